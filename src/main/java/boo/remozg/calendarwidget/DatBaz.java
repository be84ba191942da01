/*
 * Creates and seeds the app's SQLite database "myDB" at schema version 2. On a fresh install,
 * onCreate builds the calendar, color, marker and settings tables, and fills the last three from
 * the parallel arrays held as fields. onUpgrade brings a version 1 database to version 2 by adding
 * only the settings table, seeded with the same defaults. The activities open it through
 * getWritableDatabase and query the tables by name.
 */
package boo.remozg.calendarwidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.Locale;

public class DatBaz extends SQLiteOpenHelper implements BaseColumns {
    public static final String LOG_TAG = "CalendarWidget";

    //маркеры для меню
    final String[] marker_name_ru = new String[]{"Работа", "Тренировка"};
    final String[] marker_name_en = new String[]{"Work", "Training"};
    /**
     * These are the same strings as colors[0] and colors[4], so NewMarkerActivity's exact-match
     * color check treats those two palette colors as already taken.
     */
    final String[] marker_value = new String[]{"#0D0ADB", "#DB0A22"};

    //цвета в меню
    final String[] colors = new String[]{"#0D0ADB", "#820ADB", "#BC0ADB", "#DB0AA4", "#DB0A22", "#DB680A", "#DBD90A", "#98DB0A", "#15DB0A", "#0ADB61", "#0ADBB2", "#0AB8DB", "#0A82DB", "#7E94A5", "#BDF410", "#F41040", "#D55D76", "#6C4BDD", "#3BBF73", "#23591C", "#CF6E6E", "#EC7E7E", "#E67D5B", "#FC6A3B", "#F8C26D", "#F9FC5F", "#B8DA67", "#83DA67", "#67DA93", "#67DABF", "#67B9DA", "#6788DA", "#B7BBEB", "#C1B7EB", "#CDB7EB", "#D8B7EB", "#D8A0DE", "#DD92D3", "#BF4F80", "#E3C4CD", "#B4AF31", "#B48D31", "#B47231", "#B44B31", "#B43A31", "#B4314D", "#ABB431", "#57B431", "#31B483", "#31AFB4", "#000000", "#7131B4"};

    //значения настроек
    final String[] settings_name = new String[]{"firstDayOfWeek", "spaceGrid", "textSize", "textPadding", "theme", "widgetColor", "widgetAlpha", "customTheme", "rate"};
    /**
     * Index i pairs with settings_name[i]; for example, "textSize" gets "17". All values are
     * stored as text.
     */
    final String[] settings_value = new String[]{"1", "false", "17", "5", "light", "0D0ADB", "80", "false", "false"};

    public DatBaz(Context context) {
        // Raising the version to 2 is what makes SQLiteOpenHelper call onUpgrade for databases
        // created at version 1.
        super(context, "myDB", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "onCreate DataBase");
        ContentValues cv = new ContentValues();

        //таблица с маркерами и событиями в календаре
        db.execSQL("create table calendar("
                + "_ID integer primary key autoincrement,"
                + "name,"
                + "count"
                + ");");

        //таблица с цветами для меню
        db.execSQL("create table color("
                + "_ID integer primary key autoincrement,"
                + "color"
                + ");");
        // Inserts one row per palette string in array order, so the autoincrement _ID rises with
        // the array index.
        for (int i = 0; i < colors.length; i++) {
            cv.clear();
            cv.put("color", colors[i]);
            db.insert("color", null, cv);
        }

        //таблица с событиями календаря
        String locale = Locale.getDefault().toString();
        db.execSQL("create table marker("
                + "_ID integer primary key autoincrement,"
                + "name,"
                + "color"
                + ");");
        for (int i = 0; i < marker_name_en.length; i++) {
            cv.clear();
            // lastIndexOf only tests whether "ru" appears anywhere in the locale string, so
            // "ru_RU" gets the Russian names and "en_US" gets the English ones.
            if (locale.lastIndexOf("ru") != -1) {
                cv.put("name", marker_name_ru[i]);
            } else {
                cv.put("name", marker_name_en[i]);
            }
            cv.put("color", marker_value[i]);
            db.insert("marker", null, cv);
        }

        //таблица с настройками приложения
        db.execSQL("create table settings("
                + "_ID integer primary key autoincrement,"
                + "name,"
                + "value"
                + ");");
        for (int i = 0; i < settings_name.length; i++) {
            cv.clear();
            cv.put("name", settings_name[i]);
            cv.put("value", settings_value[i]);
            db.insert("settings", null, cv);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "Обновляемся с версии " + oldVersion + " на версию " + newVersion);
        // Only the 1 to 2 step is handled; any other version pair leaves the schema unchanged. The
        // transaction commits the table and its seed rows together: if anything throws before
        // setTransactionSuccessful, endTransaction rolls it all back.
        if (oldVersion == 1 && newVersion == 2) {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            try {
                db.execSQL("create table settings("
                        + "_ID integer primary key autoincrement,"
                        + "name,"
                        + "value"
                        + ");");
                for (int i = 0; i < settings_name.length; i++) {
                    cv.clear();
                    cv.put("name", settings_name[i]);
                    cv.put("value", settings_value[i]);
                    db.insert("settings", null, cv);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
