/*
 * Covers the add-marker screen. A colour picked from the 52-cell grid together with a name is
 * saved as a new marker row and the screen closes. A save with no colour, with a name or colour
 * some marker already has, or with an empty name shows a toast and saves nothing. JUnit builds a
 * new test instance for each test method, so each test starts from a newly set-up screen and its
 * grid and name field.
 */
package boo.remozg.calendarwidget;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMarkerActivityTest {
    NewMarkerActivity activity = Robolectric.buildActivity(NewMarkerActivity.class).setup().get();
    GridView grid = activity.findViewById(R.id.gvList);
    EditText name = activity.findViewById(R.id.etName);

    @Test
    public void savesTheNameWithThePickedColourAndCloses() {
        assertEquals(52, grid.getCount());
        // Grid cell 0 is picked, and the saved row shows it holds #7131B4.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(activity.colorList.get(0).isPicker());
        name.setText("Home");
        Screen.tap(activity, R.string.s_save);
        assertEquals("Work #0D0ADB, Training #DB0A22, Home #7131B4",
                DatBazTest.rows(activity.dbHelper.getReadableDatabase(), "marker", "name", "color"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAMissingColourAUsedNameOrColourAndAnEmptyName() {
        name.setText("Home");
        Screen.tap(activity, R.string.s_save);
        // With no colour picked, the colour toast wins even though a name was given.
        assertEquals(activity.getString(R.string.s_toast_color), ShadowToast.getTextOfLatestToast());

        // a second tap unpicks the colour
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(activity.colorList.get(0).isPicker());
        ShadowToast.reset();
        Screen.tap(activity, R.string.s_save);
        assertEquals(activity.getString(R.string.s_toast_color), ShadowToast.getTextOfLatestToast());

        // Cell 0 is picked again, but Work is a name a marker already has, so the save is refused
        // and the name field is cleared.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        name.setText("Work");
        Screen.tap(activity, R.string.s_save);
        assertEquals(activity.getString(R.string.s_toast_new_marker_name), ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());

        // the palette is listed from its end, so Work's #0D0ADB is the last cell
        grid.performItemClick(null, 51, 51);
        // The colour is in use by Work, so a free name still gets the used-colour toast.
        name.setText("Home");
        Screen.tap(activity, R.string.s_save);
        assertEquals(activity.getString(R.string.s_toast_new_marker_color), ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        name.setText("");
        // A writable handle is opened before the empty-name save; the assert expects that save to
        // have closed the database.
        SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
        Screen.tap(activity, R.string.s_save);
        assertEquals(activity.getString(R.string.s_toast_enter_name), ShadowToast.getTextOfLatestToast());
        assertFalse(db.isOpen());

        // Every refusal above left the two seeded markers alone, and the screen stays open.
        assertEquals(2, DatabaseUtils.queryNumEntries(
                activity.dbHelper.getReadableDatabase(), "marker"));
        assertFalse(activity.isFinishing());
    }
}
