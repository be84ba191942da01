/*
 * Checks the widget's month grid against values computed here from the same calendar, first with
 * default settings and then after changes made on the settings screen. The widget is placed
 * through Robolectric's ShadowAppWidgetManager, and its views are read straight after
 * createWidget, so placing it already draws it. Tearing the settings screen down and idling the
 * main looper is what brings the redraw. text, grid and cell read the host view by id and by row
 * and column, row 0 holding the weekday names.
 */
package boo.remozg.calendarwidget;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarProviderTest {

    @Test
    public void drawsThisMonthAndRedrawsWithTheSettingsLeftOnTheSettingsScreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(CalendarProvider.class, R.layout.widget_calendar);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Blank cells before the 1st with Monday first: DAY_OF_WEEK runs from Sunday=1 to
        // Saturday=7, so (d+5)%7 gives Monday 0 through Sunday 6; a month starting on Wednesday
        // (4) gets (4+5)%7 = 2 blanks.
        int mondayBlank = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // With Sunday first, the blanks are just DAY_OF_WEEK minus 1, e.g. 3 for a Wednesday.
        int sundayBlank = first.get(Calendar.DAY_OF_WEEK) - 1;
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();

        View widget = widgets.getViewFor(id);
        assertEquals(new SimpleDateFormat("LLLL yyyy").format(first.getTime()), text(widget, R.id.widget_title));
        // One weekday row plus ceil((blanks + days) / 7) week rows; 2 blanks and 31 days give 1 +
        // 39/7 = 6 rows.
        assertEquals(1 + (mondayBlank + days + 6) / 7, grid(widget).getChildCount());
        // Monday first: the 1st sits in its weekday's column of the first week
        assertEquals(weekdays[Calendar.MONDAY], cell(widget, 0, 0).getText().toString());
        assertEquals("1", cell(widget, 1, mondayBlank).getText().toString());
        // Default settings give a light theme: white background and black text, checked on the
        // last column of the first week.
        assertEquals(Color.WHITE, ((ColorDrawable) widget.getBackground()).getColor());
        assertEquals(Color.BLACK, cell(widget, 1, 6).getCurrentTextColor());

        ActivityController<WidgetCustomizeActivity> settings =
                Robolectric.buildActivity(WidgetCustomizeActivity.class).setup();
        // Switching on Sunday first and the custom theme, then setting opacity progress 40 and
        // text size progress 5, which the later asserts expect as 40% and 20sp.
        Screen.tap(settings.get(), R.string.s_first_day);
        Screen.tap(settings.get(), R.string.s_custom_theme);
        settings.get().alphaValueSeekBar.setProgress(40);
        settings.get().textSizeSeekBar.setProgress(5);
        // Teardown of the screen is expected to redraw the widget; the idle lets that queued
        // update run before the view is read again.
        settings.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();

        widget = widgets.getViewFor(id);
        // redrawn in place: the old rows are gone
        assertEquals(1 + (sundayBlank + days + 6) / 7, grid(widget).getChildCount());
        assertEquals(weekdays[Calendar.SUNDAY], cell(widget, 0, 0).getText().toString());
        assertEquals("1", cell(widget, 1, sundayBlank).getText().toString());
        // #0D0ADB at 40% of 255 opacity
        assertEquals(0x660D0ADB, ((ColorDrawable) widget.getBackground()).getColor());
        // The tolerance allows for float rounding in the size read back from the cell.
        assertEquals(20f, cell(widget, 1, 6).getTextSize(), 0.01f);
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    static ViewGroup grid(View widget) {
        return widget.findViewById(R.id.widget_grid);
    }

    /**
     * column counts from the week's first day, and row 1 is the first week.
     */
    static TextView cell(View widget, int row, int column) {
        return (TextView) ((ViewGroup) grid(widget).getChildAt(row)).getChildAt(column);
    }
}
