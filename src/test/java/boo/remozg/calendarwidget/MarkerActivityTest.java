/*
 * Exercises the marker list screen through its views and checks the marker and calendar tables
 * behind it. The first test follows the delete button's visibility as list items are picked and
 * unpicked, then deletes one marker, opens the add screen and goes back. The second checks that
 * after the screen is destroyed, calendar rows whose count column names no remaining marker are
 * gone. Each test instance gets its own helper on the Robolectric application for reading the
 * tables back.
 */
package boo.remozg.calendarwidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarkerActivityTest {
    DatBaz dbHelper = new DatBaz(RuntimeEnvironment.getApplication());

    @Test
    public void listsSelectsDeletesAddsAndGoesBack() {
        MarkerActivity activity = Robolectric.buildActivity(MarkerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvList);
        // The list shows Training, the second seeded marker, at position 0, so it runs newest
        // first.
        View row = list.getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("Training", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(Color.parseColor("#DB0A22"),
                ((PaintDrawable) row.findViewById(R.id.picture).getBackground()).getPaint().getColor());

        TextView delete = activity.findViewById(R.id.toolbar_button_right);
        // Delete stays hidden until a marker is picked; a second click on the same item unpicks it
        // and hides the button again.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        list.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        list.performItemClick(row, 0, 0);
        assertEquals(View.INVISIBLE, delete.getVisibility());

        // Picking Training and deleting removes only its row, leaving Work, and the button hides
        // because nothing is picked any more.
        list.performItemClick(row, 0, 0);
        Screen.tap(activity, R.string.s_delete);
        assertEquals("Work #0D0ADB", DatBazTest.rows(dbHelper.getReadableDatabase(), "marker", "name", "color"));
        assertEquals(1, list.getCount());
        assertEquals(View.INVISIBLE, delete.getVisibility());

        // Work is picked before the add screen is opened; afterwards its pick is cleared and
        // delete is hidden, so the list is back with nothing selected.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Screen.tap(activity, R.string.s_add_marker);
        assertEquals(NewMarkerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.markerList.get(0).isPicker());
        assertEquals(View.INVISIBLE, delete.getVisibility());

        Screen.tap(activity, R.string.s_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingPurgesCalendarRowsWhoseMarkerIsGone() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Calendar rows keep a date in name and a marker name in count; Gone names no marker.
        for (String marker : new String[]{"Work", "Gone", "Training"}) {
            ContentValues cv = new ContentValues();
            cv.put("name", "2026-12-01");
            cv.put("count", marker);
            db.insert("calendar", null, cv);
        }
        db.close();
        // The screen is set up and destroyed at once, and the calendar is read only afterwards.
        Robolectric.buildActivity(MarkerActivity.class).setup().destroy();
        assertEquals("2026-12-01 Work, 2026-12-01 Training",
                DatBazTest.rows(dbHelper.getReadableDatabase(), "calendar", "name", "count"));

        // with no marker left, every calendar row goes
        ActivityController<MarkerActivity> controller = Robolectric.buildActivity(MarkerActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lvList);
        // Both remaining markers are picked at once and removed by one delete, leaving no markers
        // at all.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Screen.tap(controller.get(), R.string.s_delete);
        controller.destroy();
        assertEquals("", DatBazTest.rows(dbHelper.getReadableDatabase(), "calendar", "name", "count"));
    }
}
