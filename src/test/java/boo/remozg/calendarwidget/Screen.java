package boo.remozg.calendarwidget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What a user does on a screen, for the tests.
 */
final class Screen {

    // taps the shown, enabled view whose text is exactly this string
    static void tap(Activity activity, int stringId) {
        String text = activity.getString(stringId);
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                assertTrue(view.isEnabled());
                view.performClick();
                return;
            }
        }
        fail("no view shows " + text);
    }
}
