/*
 * Checks the database helper DatBaz: what a newly created database holds, how the seeded marker
 * names follow the default locale, and that a hand-built version-1 database is upgraded when the
 * settings screen opens. Each test opens its own helper on the Robolectric application and closes
 * what it opened. rows flattens two columns of a table into one string, so whole tables are
 * compared in a single assert.
 */
package boo.remozg.calendarwidget;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatBazTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstOpenCreatesAndSeedsTheTables() {
        SQLiteDatabase db = new DatBaz(context).getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "calendar"));
        // 52 palette colours are seeded, two default markers and nine settings rows, each compared
        // in insertion (_ID) order.
        assertEquals(52, DatabaseUtils.queryNumEntries(db, "color"));
        assertEquals("Work #0D0ADB, Training #DB0A22", rows(db, "marker", "name", "color"));
        assertEquals("firstDayOfWeek 1, spaceGrid false, textSize 17, textPadding 5, theme light, "
                + "widgetColor 0D0ADB, widgetAlpha 80, customTheme false, rate false",
                rows(db, "settings", "name", "value"));
        db.close();
    }

    @Test
    public void russianLocaleGetsRussianMarkerNames() {
        Locale locale = Locale.getDefault();
        // The locale must be switched before the helper first creates the tables for the Russian
        // names to be seeded; finally restores it so later tests see the original default.
        Locale.setDefault(new Locale("ru", "RU"));
        try {
            SQLiteDatabase db = new DatBaz(context).getReadableDatabase();
            assertEquals("Работа #0D0ADB, Тренировка #DB0A22", rows(db, "marker", "name", "color"));
            db.close();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void versionOneDatabaseGetsTheSettingsAndTheScreenOpensWithThem() {
        // Builds by hand, under the file name myDB, a version-1 database with the three old
        // tables, one marker and no settings table.
        SQLiteDatabase old = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        old.execSQL("create table calendar(_ID integer primary key autoincrement, name, count)");
        old.execSQL("create table color(_ID integer primary key autoincrement, color)");
        old.execSQL("create table marker(_ID integer primary key autoincrement, name, color)");
        old.execSQL("insert into marker(name, color) values('Home', '#15DB0A')");
        old.setVersion(1);
        old.close();

        // Opening the settings screen is the first open of the old database here; it showing the
        // default 17sp and 80% means the upgrade added the settings rows.
        WidgetCustomizeActivity activity = Robolectric.buildActivity(WidgetCustomizeActivity.class).setup().get();
        assertEquals("17sp", activity.textSizeTextView.getText().toString());
        assertEquals("80%", activity.alphaValueTextView.getText().toString());

        SQLiteDatabase db = new DatBaz(context).getReadableDatabase();
        // The upgrade leaves the database at version 2 with nine settings rows.
        assertEquals(2, db.getVersion());
        assertEquals(9, DatabaseUtils.queryNumEntries(db, "settings"));
        // The existing marker survives and no default markers are added on upgrade.
        assertEquals("Home #15DB0A", rows(db, "marker", "name", "color"));
        db.close();
    }

    // the rows of a table in _ID order, as "a b, a b"
    static String rows(SQLiteDatabase db, String table, String first, String second) {
        StringBuilder s = new StringBuilder();
        // Ordering by _ID keeps insertion order; an empty table yields the empty string.
        Cursor c = db.query(table, new String[]{first, second}, null, null, null, null, "_ID");
        while (c.moveToNext()) {
            s.append(s.length() > 0 ? ", " : "").append(c.getString(0)).append(" ").append(c.getString(1));
        }
        c.close();
        return s.toString();
    }
}
