/*
 * Lets the user name a new marker, choose its color from the palette table, and save it to the
 * marker table. The grid allows at most one pick: pickedColor holds that color string, or "1" when
 * nothing is picked, and onResume resets both the picks and that value. Saving compares the
 * entered name and picked color against every stored marker and refuses duplicates. Otherwise it
 * inserts the marker and finishes, so MarkerActivity reloads its list in onResume.
 */
package boo.remozg.calendarwidget;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class NewMarkerActivity extends AppCompatActivity {
    GridView gvList;
    EditText etName;
    MyColorAdapter adapter;
    ArrayList<MyColor> colorList;
    DatBaz dbHelper;
    /**
     * "1" means no color is chosen; a real value is a color string read from the color table.
     */
    String pickedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_marker);
        initialization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //обнуление перед получением цветов
        clearPiker();
        //обнуление pickedColor
        pickedColor = "1";
        // The clearPiker call above matters only when the color table is empty, since setList
        // otherwise replaces colorList with fresh, unpicked items.
        setList();
        gvList.setOnItemClickListener(oneColor);
    }

    public void initialization() {
        //toolbar верхняя панель
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.s_act_new_marker));

        //подключение БД
        dbHelper = new DatBaz(this);
        gvList = findViewById(R.id.gvList);
        etName = findViewById(R.id.etName);
        colorList = new ArrayList<MyColor>();
        //обнуление pickedColor
        pickedColor = "1";
    }

    /**
     * Reads palette rows last to first into new unpicked MyColor objects; an empty table leaves
     * colorList as it was.
     */
    public void setList() {
        //вытаскиваю из БД
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("color", null, null, null, null, null, null);
        if (c.getCount() > 0) {
            colorList = new ArrayList<MyColor>();
            if (c.moveToLast()) {
                int colorColIndex = c.getColumnIndex("color");
                do {
                    MyColor color = new MyColor();
                    color.setColor(c.getString(colorColIndex));
                    color.setPicker(false);
                    colorList.add(color);
                } while (c.moveToPrevious());
            }
        }

        // список
        adapter = new MyColorAdapter(this, colorList);
        gvList.setAdapter(adapter);

        c.close();
        db.close();
    }


    public void clearPiker() {
        for (int i = 0; i < colorList.size(); i++) {
            colorList.get(i).setPicker(false);
        }
    }

    AdapterView.OnItemClickListener oneColor = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            changePiker(position);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Keeps the selection single: every other item is cleared, and tapping the picked item again
     * unpicks it. Example: with item 2 picked, tapping 5 clears 2, picks 5 and sets pickedColor to
     * item 5's string; tapping 5 again leaves nothing picked and pickedColor "1".
     */
    public void changePiker(int n) {
        for (int i = 0; i < colorList.size(); i++) {
            if (i == n) {
                if (colorList.get(i).isPicker()) {
                    colorList.get(i).setPicker(false);
                    pickedColor = "1";
                } else {
                    colorList.get(i).setPicker(true);
                    pickedColor = colorList.get(i).getColor();
                }
            } else {
                colorList.get(i).setPicker(false);
            }
        }
    }

    /**
     * With no color picked, this only shows a toast. Otherwise it scans markers last to first and
     * stops at the first conflict. Within a row the name is tested before the color, so the
     * message shown depends on which conflicting row comes first. Both tests are exact,
     * case-sensitive string comparisons.
     */
    public void onClickRightControl(View view) {
        if (!pickedColor.equals("1")) {
            boolean flag = false;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor c = db.query("marker", null, null, null, null, null, null);
            if (c.getCount() > 0) {
                if (c.moveToLast()) {
                    int nameColIndex = c.getColumnIndex("name");
                    int colorColIndex = c.getColumnIndex("color");
                    do {
                        if (c.getString(nameColIndex).equals(etName.getText().toString())) {
                            flag = true;
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.s_toast_new_marker_name), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.show();
                            etName.setText("");
                            etName.setHint(getString(R.string.s_hint_enter_name));
                            break;
                        } else {
                            // While the seeded markers remain, picking "#0D0ADB" or "#DB0A22"
                            // lands here.
                            if (c.getString(colorColIndex).equals(pickedColor)) {
                                flag = true;
                                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.s_toast_new_marker_color), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.show();
                                break;
                            }
                        }
                    } while (c.moveToPrevious());
                }
            }
            c.close();
            if (flag) {
                db.close();
            } else {
                // The empty-name check runs after the scan, so an empty name with a taken color
                // gets the color message first.
                if (etName.getText().toString().length() > 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("name", etName.getText().toString());
                    cv.put("color", pickedColor);
                    db.insert("marker", null, cv);
                    db.close();
                    // Returns to the previous screen; when that is MarkerActivity, its onResume
                    // reloads the list with the new row.
                    finish();
                } else {
                    db.close();
                    etName.setText("");
                    etName.setHint(getString(R.string.s_hint_enter_name));
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.s_toast_enter_name), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.show();
                }
            }
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.s_toast_color), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }
    }

    public void onClickLeftControl(View view) {
        onBackPressed();
    }

}
