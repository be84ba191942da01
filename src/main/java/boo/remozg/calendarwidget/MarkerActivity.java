/*
 * Shows the user's markers, lets them pick several and delete the picked ones, and opens
 * NewMarkerActivity to add more. onResume reloads the list from the marker table each time the
 * screen returns, so a newly saved marker appears. Each tap toggles a marker's picker flag, and
 * showDeleteButton shows the toolbar's right button only while at least one marker is picked.
 * onClickRightControl removes picked markers from both the table and the in-memory list, and
 * onDestroy later deletes calendar rows whose marker no longer exists.
 */
package boo.remozg.calendarwidget;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MarkerActivity extends AppCompatActivity {
    ListView lvList;
    MarkerAdapter adapter;
    ArrayList<Marker> markerList;
    DatBaz dbHelper;
    TextView toolbar_button_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker);
        initialization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calendar rows are pruned once, when the screen is destroyed, not after each deletion.
        deleteMarkersFromCalendar();
    }


    public void initialization() {
        //toolbar верхняя панель
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.s_act_my_markers));
        toolbar_button_right = findViewById(R.id.toolbar_button_right);
        // Starts hidden and unclickable because nothing is picked on first display.
        toolbar_button_right.setVisibility(View.INVISIBLE);
        toolbar_button_right.setClickable(false);

        //подключение БД
        dbHelper = new DatBaz(this);

        lvList = findViewById(R.id.lvList);
        markerList = new ArrayList<Marker>();
    }

    /**
     * Each call rebuilds the list from the marker table and installs a fresh adapter and click
     * listener. Rows are read last to first, so they show in reverse of the query's order. When
     * the table is empty, markerList is not replaced: it stays empty on first load, or keeps the
     * already filtered list after every marker was deleted.
     */
    public void setList() {
        //вытаскиваю из БД
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("marker", null, null, null, null, null, null);
        if (c.getCount() > 0) {
            markerList = new ArrayList<Marker>();
            if (c.moveToLast()) {
                int nameColIndex = c.getColumnIndex("name");
                int colorColIndex = c.getColumnIndex("color");
                do {
                    Marker marker = new Marker();
                    marker.setColor(c.getString(colorColIndex));
                    marker.setName(c.getString(nameColIndex));
                    markerList.add(marker);
                } while (c.moveToPrevious());
            }
        }
        c.close();
        db.close();

        // список
        adapter = new MarkerAdapter(this, markerList);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips that marker's selection.
                if (markerList.get(position).isPicker()) {
                    markerList.get(position).setPicker(false);
                } else {
                    markerList.get(position).setPicker(true);
                }
                // Redraws so the highlight follows the new flag, then rechecks whether the delete
                // button should show.
                adapter.notifyDataSetChanged();
                showDeleteButton();
            }
        });
    }

    // появление/исчезание кнопки удаления в верхнем тулбаре
    public void showDeleteButton() {
        boolean flag = false;
        for (int i = 0; i < markerList.size(); i++) {
            if (markerList.get(i).isPicker()) {
                flag = true;
                break;
            }
        }
        if (flag) {
            toolbar_button_right.setVisibility(View.VISIBLE);
            toolbar_button_right.setClickable(true);
        } else {
            toolbar_button_right.setVisibility(View.INVISIBLE);
            toolbar_button_right.setClickable(false);
        }
    }

    public void onClickAddNewMarker(View view) {
        Intent intent = new Intent(this, NewMarkerActivity.class);
        startActivity(intent);
        setPickerFalse();
    }

    public void onClickLeftControl(View view) {
        onBackPressed();
    }

    /**
     * Acts only while the button is visible, meaning at least one marker is picked. For each
     * picked marker it scans the table from the last row and deletes the first row whose name
     * matches, so at most one row goes per picked marker even when names repeat.
     */
    public void onClickRightControl(View view) {
        if (toolbar_button_right.getVisibility() == View.VISIBLE) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            for (int i = 0; i < markerList.size(); i++) {
                if (markerList.get(i).isPicker()) {
                    Cursor c = db.query("marker", null, null, null, null, null, null);
                    if (c.getCount() > 0) {
                        if (c.moveToLast()) {
                            int idColIndex = c.getColumnIndex("_ID");
                            int nameColIndex = c.getColumnIndex("name");
                            do {
                                if (c.getString(nameColIndex).equals(markerList.get(i).getName())) {
                                    db.delete("marker", "_ID=" + c.getString(idColIndex), null);
                                    break;
                                }
                            } while (c.moveToPrevious());
                        }
                    }
                    c.close();
                }
            }

            // The index advances only when nothing is removed, because remove shifts later items
            // left. Example: [A*, B*, C] removes A at 0, then B at 0, then keeps C and ends as
            // [C]. This must run before setList, which leaves markerList untouched once the table
            // is empty.
            for (int i = 0; i < markerList.size(); ) {
                if (markerList.get(i).isPicker()) {
                    markerList.remove(i);
                } else {
                    i++;
                }
            }
            setList();
            showDeleteButton();
            db.close();
        }
    }

    /**
     * Clears every pick. The button is hidden inside the loop, so an empty list leaves it as it
     * is.
     */
    public void setPickerFalse() {
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).setPicker(false);
            toolbar_button_right.setVisibility(View.INVISIBLE);
            toolbar_button_right.setClickable(false);
        }
    }

    //удаление лишних событий из календарика
    public void deleteMarkersFromCalendar() {
        // Gathers every current marker name, then reads each calendar row's count column as the
        // name of the marker it uses. Rows naming no existing marker are collected, and if no
        // markers exist, every row is collected. Example: with markers {Work}, rows with count
        // "Work" and "Training" leave only "Work". Deletions run after the scan, not while the
        // cursor is walked.
        ArrayList<Marker> markers = new ArrayList<Marker>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("marker", null, null, null, null, null, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                int nameColIndex = c.getColumnIndex("name");
                do {
                    Marker marker = new Marker();
                    marker.setName(c.getString(nameColIndex));
                    markers.add(marker);
                } while (c.moveToNext());
            }
        }
        c.close();

        c = db.query("calendar", null, null, null, null, null, null);
        ArrayList<String> deleteList = new ArrayList<String>();
        boolean all = false;
        if (markers.size() == 0) {
            all = true;
        }
        if (c.getCount() > 0) {
            if (c.moveToLast()) {
                int idColIndex = c.getColumnIndex("_ID");
                int countColIndex = c.getColumnIndex("count");
                do {
                    if (!all) {
                        String name = c.getString(countColIndex);
                        boolean in = false;
                        for (int i = 0; i < markers.size(); i++) {
                            if (name.equals(markers.get(i).getName())) {
                                in = true;
                                break;
                            }
                        }
                        if (!in) {
                            deleteList.add(c.getString(idColIndex));
                        }
                    } else {
                        deleteList.add(c.getString(idColIndex));
                    }
                } while (c.moveToPrevious());
            }
        }
        for (int i = 0; i < deleteList.size(); i++) {
            db.delete("calendar", "_ID=" + deleteList.get(i), null);
        }
        c.close();
        db.close();
    }
}
