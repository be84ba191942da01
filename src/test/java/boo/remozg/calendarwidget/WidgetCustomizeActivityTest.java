/*
 * Tests the settings screen the widget reads. Each switch and seek bar changes the text shown
 * beside it, teardown writes the stored settings rows, and a new screen shows those values again.
 * Other tests check that the custom-theme switch swaps which controls are enabled, that the
 * padding warning shows once per screen until its never-show button is used, and that the colour
 * dialog's OK applies a pick while Cancel keeps the stored colour. The controller and activity
 * fields are built anew for each test. shown joins the five value labels into one string, swatch
 * reads the background colour button's paint, and release sends a touch down and up.
 */
package boo.remozg.calendarwidget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetCustomizeActivityTest {
    ActivityController<WidgetCustomizeActivity> controller =
            Robolectric.buildActivity(WidgetCustomizeActivity.class).setup();
    WidgetCustomizeActivity activity = controller.get();

    @Test
    public void changedSettingsAreStoredAndShownAgain() {
        // Defaults read Monday, Light, 17sp, 5dp and 80%, matching the seeded settings rows.
        assertEquals("Monday Light 17sp 5dp 80%", shown(activity));
        assertFalse(activity.spaceGridSwitch.isChecked());

        Screen.tap(activity, R.string.s_first_day);
        Screen.tap(activity, R.string.s_space_grid);
        // themeSwitch is clicked directly rather than tapped by text, because Screen.tap matches a
        // view's exact text and this switch's text changes with its state.
        activity.themeSwitch.performClick();
        // Progress 5 shows 20sp, 8 shows 8dp and 40 shows 40%, as the next assert expects.
        activity.textSizeSeekBar.setProgress(5);
        activity.textPaddingSeekBar.setProgress(8);
        activity.alphaValueSeekBar.setProgress(40);
        assertEquals("Sunday Dark 20sp 8dp 40%", shown(activity));
        // The rows are read only after teardown; widgetColor and customTheme keep their defaults
        // because neither was touched.
        controller.pause().stop().destroy();

        assertEquals("firstDayOfWeek 7, spaceGrid true, textSize 20, textPadding 8, theme dark, "
                        + "widgetColor 0D0ADB, widgetAlpha 40, customTheme false, rate false",
                DatBazTest.rows(activity.dbHelper.getReadableDatabase(), "settings", "name", "value"));
        // A second screen opened on the same database must show the same labels and have all three
        // switches on.
        WidgetCustomizeActivity again = Robolectric.buildActivity(WidgetCustomizeActivity.class).setup().get();
        assertEquals("Sunday Dark 20sp 8dp 40%", shown(again));
        assertTrue(again.firstDayOfWeakSwitch.isChecked() && again.spaceGridSwitch.isChecked()
                && again.themeSwitch.isChecked());
    }

    @Test
    public void customThemeSwapsWhichSectionIsEnabled() {
        // Without the custom theme the theme switch and its row are enabled while the colour
        // swatch and opacity bar are not; each tap on the custom-theme switch swaps the two
        // sections and stores customTheme as the string true or false.
        assertTrue(activity.themeSwitch.isEnabled() && activity.themeLayout.getChildAt(0).isEnabled());
        assertFalse(activity.backgroundColor.isEnabled() || activity.alphaValueSeekBar.isEnabled());

        Screen.tap(activity, R.string.s_custom_theme);
        assertFalse(activity.themeSwitch.isEnabled() || activity.themeLayout.getChildAt(0).isEnabled());
        assertTrue(activity.backgroundColor.isEnabled() && activity.alphaValueSeekBar.isEnabled());
        assertEquals("true", activity.widgetSettings.getCustomTheme());

        Screen.tap(activity, R.string.s_custom_theme);
        assertTrue(activity.themeSwitch.isEnabled() && activity.themeLayout.getChildAt(0).isEnabled());
        assertFalse(activity.backgroundColor.isEnabled() || activity.alphaValueSeekBar.isEnabled());
        assertEquals("false", activity.widgetSettings.getCustomTheme());
    }

    @Test
    public void paddingWarningShowsOncePerScreenAndNeverAfterNeverShow() {
        // Lifting a finger off the padding bar shows the warning; after OK, a second release on
        // the same screen adds no dialog.
        release(activity.textPaddingSeekBar);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        release(activity.textPaddingSeekBar);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A new screen warns again, so the once is counted per screen.
        WidgetCustomizeActivity second = Robolectric.buildActivity(WidgetCustomizeActivity.class).setup().get();
        release(second.textPaddingSeekBar);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();

        // After never-show, even a new screen shows no warning, so the choice outlives the screen.
        WidgetCustomizeActivity third = Robolectric.buildActivity(WidgetCustomizeActivity.class).setup().get();
        release(third.textPaddingSeekBar);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void colourDialogMarksTheCurrentColourOkAppliesCancelKeeps() {
        // The custom theme is switched on first, because the colour swatch is disabled without it.
        Screen.tap(activity, R.string.s_custom_theme);
        activity.backgroundColor.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gvList);
        // On open, the stored default colour is marked, and it sits at index 0 of this screen's
        // list.
        assertTrue(activity.colorList.get(0).isPicker());
        // Picking cell 2 moves the mark there; OK then stores it without the '#' and recolours the
        // swatch to #DB0A22.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(activity.colorList.get(2).isPicker() && !activity.colorList.get(0).isPicker());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.parseColor("#DB0A22"), swatch(activity));
        assertEquals("DB0A22", activity.widgetSettings.getWidgetColor());

        activity.backgroundColor.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(activity.colorList.get(2).isPicker());
        grid = dialog.findViewById(R.id.gvList);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // Cancel drops the pick of cell 3, so the swatch and the stored colour stay #DB0A22.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.parseColor("#DB0A22"), swatch(activity));
        assertEquals("DB0A22", activity.widgetSettings.getWidgetColor());

        // reopened after Cancel, the stored colour is marked and OK keeps it
        activity.backgroundColor.performClick();
        assertTrue(activity.colorList.get(2).isPicker() && !activity.colorList.get(3).isPicker());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("DB0A22", activity.widgetSettings.getWidgetColor());
    }

    static String shown(WidgetCustomizeActivity a) {
        return a.firstDayOfWeakSwitch.getText() + " " + a.themeSwitch.getText() + " " + a.textSizeTextView.getText()
                + " " + a.paddingSizeTextView.getText() + " " + a.alphaValueTextView.getText();
    }

    static int swatch(WidgetCustomizeActivity a) {
        // The swatch's background is a PaintDrawable, and its paint colour is the one the dialog
        // applied.
        return ((PaintDrawable) a.backgroundColor.getBackground()).getPaint().getColor();
    }

    // a finger put on the seek bar and lifted
    static void release(SeekBar seekBar) {
        // Down and up at the same point and time, so the bar sees a finger lifted without any
        // drag.
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 5, 0));
    }
}
