/*
 * Lets the user edit the calendar widget's appearance and saves it. Settings are read from the
 * SQLite "settings" table into a WidgetSettings object, shown on switches, sliders, a checkbox and
 * a color swatch, and changed in memory as the user taps. Switch, checkbox and color choices go
 * into widgetSettings at once, while text size, padding and alpha are read back from their sliders
 * only when saving. onDestroy writes every value to rows with _ID 1 to 9 and then broadcasts a
 * widget update to CalendarProvider. The color dialog keeps a palette list and a pending color in
 * fields between taps.
 */
package boo.remozg.calendarwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class WidgetCustomizeActivity extends AppCompatActivity {

    final String LOG_TAG = "CalendarWidget";
    /**
     * Created in initialization and used both for the initial load and for the save in onDestroy.
     */
    DatBaz dbHelper;
    /**
     * In-memory copy of the settings, all held as strings such as "true"/"false", "dark"/"light"
     * and "1"/"7"; loaded once per activity instance and written back on destroy.
     */
    WidgetSettings widgetSettings;
    SwitchCompat firstDayOfWeakSwitch, spaceGridSwitch, themeSwitch;
    TextView toolbar_button_right, textSizeTextView, paddingSizeTextView, alphaValueTextView,
            backgroundColor;
    SeekBar textSizeSeekBar, textPaddingSeekBar, alphaValueSeekBar;
    RelativeLayout themeLayout, backgroundThemeLayout;
    LinearLayout alphaThemeLayout;
    /**
     * Palette entries for the open color dialog, rebuilt each time it opens; changePiker keeps at
     * most one of them marked.
     */
    ArrayList<MyColor> colorList;
    /**
     * Pending "#RRGGBB" chosen in the open dialog; it reaches widgetSettings only when OK is
     * pressed.
     */
    String finalColor;

    SharedPreferences sharedPreferences;
    /**
     * Limits the padding warning to one showing per activity instance, separately from the
     * persisted "neverShow" choice.
     */
    boolean dialogShowFlag;

    CheckBox customTheme;

    /**
     * Palette offered by the color dialog, as uppercase "#RRGGBB" strings; a stored color is
     * marked in the grid only if it matches one of these text for text.
     */
    final String[] colors = new String[]{
            "#0D0ADB", "#BC0ADB", "#DB0A22", "#DB680A", "#DBD90A", "#98DB0A", "#15DB0A",
            "#0ADB61", "#0ADBB2", "#0AB8DB", "#0A82DB", "#7E94A5", "#BDF410", "#F41040",
            "#D55D76", "#6C4BDD", "#3BBF73", "#23591C", "#CF6E6E", "#EC7E7E", "#E67D5B",
            "#FC6A3B", "#F8C26D", "#BF4F80", "#57B431", "#31B483", "#7131B4", "#B4AF31",
            "#B48D31", "#B47231", "#B44B31", "#B43A31", "#B4314D", "#ABB431", "#31AFB4",
            "#000000"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_customize);
        // Must follow setContentView, because initialization looks up views from this layout.
        initialization();
    }

    /**
     * For each control, the matching setUp method runs before its listener is registered, so the
     * initial setChecked and setProgress calls do not trigger listeners that would rewrite
     * settings.
     */
    public void initialization() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.s_widget_customize));

        toolbar_button_right = findViewById(R.id.toolbar_button_right);
        // The right toolbar button is hidden and made inert; this screen saves in onDestroy
        // instead.
        toolbar_button_right.setVisibility(View.INVISIBLE);
        toolbar_button_right.setClickable(false);

        // Reset on every creation, so a new instance, including one recreated after rotation, may
        // show the padding warning once more.
        dialogShowFlag = false;

        // Data Base
        dbHelper = new DatBaz(this);

        // Theme Chewier Layout
        themeLayout = findViewById(R.id.themeLayout);
        // background Theme Chewier Layout
        backgroundThemeLayout = findViewById(R.id.backgroundThemeLayout);
        // Alpha Theme Chewier Layout
        alphaThemeLayout = findViewById(R.id.alphaThemeLayout);

        // Switch of first day of week
        firstDayOfWeakSwitch = findViewById(R.id.firsDayPicker);
        // Switch of grid space
        spaceGridSwitch = findViewById(R.id.spacePicker);
        // Switch of theme
        themeSwitch = findViewById(R.id.themePicker);

        // Widget text size and padding slider initialization
        textSizeSeekBar = findViewById(R.id.textSizeSeekBar);
        textPaddingSeekBar = findViewById(R.id.textPaddingSeekBar);

        // alpha value slider initialization
        alphaValueSeekBar = findViewById(R.id.alphaValueSeekBar);

        // Widget text size and padding text view initialization
        textSizeTextView = findViewById(R.id.textSize);
        paddingSizeTextView = findViewById(R.id.paddingSize);

        // alpha value text view
        alphaValueTextView = findViewById(R.id.alphaValue);

        // background Color text view
        backgroundColor = findViewById(R.id.backgroundColor);

        // Create and get object of widget settings
        widgetSettings = getWidgetSettingsFromDB(dbHelper);

        // custom theme
        customTheme = findViewById(R.id.checkbox);
        // The checkbox is first set in onResume through setUpCheckBoxTheme, which fires this
        // listener whenever that changes its state. Checking greys out the light/dark controls and
        // enables color and alpha; unchecking does the reverse.
        customTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // disable theme
                    customTheme.setChecked(true);
                    disableTheme();
                    // enable custom them
                    enableCustomTheme();
                    // write in Object Settings
                    widgetSettings.setCustomTheme("true");
                } else {
                    // enable theme
                    customTheme.setChecked(false);
                    enableTheme();
                    // disable custom them
                    disableCustomTheme();
                    // write in Object Settings
                    widgetSettings.setCustomTheme("false");
                }
            }
        });

        // initialization first day of week switch
        setUpFirstDayOfWeakSwitch();
        // Fires both on direct toggles and when onClickFirstDayPicker calls setChecked, writing
        // the same value either way: checked stores "7", unchecked stores "1".
        firstDayOfWeakSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // write in Object Settings
                    widgetSettings.setFirstDayOfWeek("7");
                    firstDayOfWeakSwitch.setText(getResources().getString(R.string.s_dow_7));
                } else {
                    // write in Object Settings
                    widgetSettings.setFirstDayOfWeek("1");
                    firstDayOfWeakSwitch.setText(getResources().getString(R.string.s_dow_1));
                }
            }
        });

        // initialization space grid switch
        setUpSpaceGridSwitch();
        spaceGridSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // write in Object Settings
                    widgetSettings.setSpaceGrid("true");
                } else {
                    // write in Object Settings
                    widgetSettings.setSpaceGrid("false");
                }
            }
        });

        // initialization theme switch
        setUpThemeSwitch();
        // Checked stores "dark" and unchecked "light"; the labels here are fixed English text.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    themeSwitch.setChecked(true);
                    // write in Object Settings
                    widgetSettings.setTheme("dark");
                    themeSwitch.setText("Dark");
                } else {
                    themeSwitch.setChecked(false);
                    widgetSettings.setTheme("light");
                    themeSwitch.setText("Light");
                }
            }
        });

        // initialization text size slider
        setUpTextSizeSeekBar();
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an offset from 15sp: progress 0 shows 15sp, progress 5 shows 20sp.
                // The value is only displayed here; setWidgetSettingsInDB reads the slider itself
                // when saving.
                String s = (progress + 15) + "sp";
                textSizeTextView.setText(s);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // initialization text padding slider
        setUpTextPaddingSeekBar();
        textPaddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Padding progress is the dp value itself, with no offset.
                String s = progress + "dp";
                paddingSizeTextView.setText(s);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The warning appears when a drag ends, unless "neverShow" is "true" in this
                // activity's private preferences or it was already shown in this instance.
                sharedPreferences = getPreferences(MODE_PRIVATE);
                if (sharedPreferences.getString("neverShow", "false").equals("false") && !dialogShowFlag) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(WidgetCustomizeActivity.this);

                    alert.setTitle(getString(R.string.warning));
                    alert.setMessage(getString(R.string.warning_text));
                    alert.setPositiveButton(getString(R.string.s_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    alert.setNeutralButton(getString(R.string.never_show), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Persisting "neverShow" makes later instances skip the warning;
                            // apply() writes the change in the background.
                            sharedPreferences = getPreferences(MODE_PRIVATE);
                            SharedPreferences.Editor ed = sharedPreferences.edit();
                            ed.putString("neverShow", "true");
                            ed.apply();
                        }
                    });
                    alert.show();
                    // Set after show, so later drags in this instance skip the dialog whichever
                    // button is pressed.
                    dialogShowFlag = true;
                }
            }
        });

        // initialization alpha value slider
        setUpAlphaValueSeekBar();
        alphaValueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha progress is used directly as a percentage and is saved from the slider in
                // setWidgetSettingsInDB.
                String s = progress + "%";
                alphaValueTextView.setText(s);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // initialization background color
        setUpBackgroundColor();
    }

    @Override
    protected void onResume() {
        // Reapplies the checkbox and the enable/disable state from widgetSettings each time the
        // screen returns; the setChecked call there fires the checkbox listener when the state
        // differs from the view's current one.
        super.onResume();
        // initialization eanbling/disebling themes
        setUpCheckBoxTheme();
    }

    @Override
    protected void onDestroy() {
        // Settings reach the database only here, so they are saved whenever the activity is
        // destroyed, including on a configuration change, where the new instance reloads them. The
        // write runs before the broadcast, so the update is sent after the rows have changed.
        super.onDestroy();
        // record current settings in DB
        setWidgetSettingsInDB();
        // refresh widget
        refreshWidget();
    }

    // refresh widget
    private void refreshWidget() {
        // refresh widget
        Intent intent = new Intent(this, CalendarProvider.class);
        // Explicit intent to CalendarProvider with the standard update action; ids lists every
        // placed instance of this widget, so all of them are refreshed.
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(getApplication())
                .getAppWidgetIds(new ComponentName(getApplication(), CalendarProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    // Left arrow toolbar button
    public void onClickLeftControl(View view) {
        // Default back handling finishes the activity, which leads to onDestroy and so to the
        // save.
        onBackPressed();
    }

    // click on DOW picker
    public void onClickFirstDayPicker(View view) {
        // Flips the switch; because the state changes, the listener set in initialization also
        // fires and writes the same value and label.
        if (firstDayOfWeakSwitch.isChecked()) {
            firstDayOfWeakSwitch.setChecked(false);
            firstDayOfWeakSwitch.setText(getResources().getString(R.string.s_dow_1));
            // write in Object Settings
            widgetSettings.setFirstDayOfWeek("1");
        } else {
            firstDayOfWeakSwitch.setChecked(true);
            firstDayOfWeakSwitch.setText(getResources().getString(R.string.s_dow_7));
            // write in Object Settings
            widgetSettings.setFirstDayOfWeek("7");
        }
    }

    // initialization first day of week switch
    private void setUpFirstDayOfWeakSwitch() {
        // get object of widget settings
        if (widgetSettings.getFirstDayOfWeek().equals("1")) {
            // Only "1" leaves the switch unchecked; any other stored value, including "7", shows
            // it checked.
            firstDayOfWeakSwitch.setChecked(false);
            firstDayOfWeakSwitch.setText(getResources().getString(R.string.s_dow_1));
        } else {
            firstDayOfWeakSwitch.setChecked(true);
            firstDayOfWeakSwitch.setText(getResources().getString(R.string.s_dow_7));
        }
    }

    // click on space grid picker

    public void onClickSpacePicker(View view) {

        // Toggling the state also fires the spaceGridSwitch listener, which stores the same
        // "true"/"false" value.
        if (spaceGridSwitch.isChecked()) {
            spaceGridSwitch.setChecked(false);
            // write in Object Settings
            widgetSettings.setSpaceGrid("false");
        } else {
            spaceGridSwitch.setChecked(true);
            // write in Object Settings
            widgetSettings.setSpaceGrid("true");

        }
    }

    // initialization space grid
    private void setUpSpaceGridSwitch() {

        // Only the exact string "true" checks the switch.
        if (widgetSettings.getSpaceGrid().equals("true")) {
            spaceGridSwitch.setChecked(true);
        } else {
            spaceGridSwitch.setChecked(false);
        }
    }



    public void onClickThemePicker(View view) {

        // The toggle also fires the theme switch listener, which repeats the same label and value.
        if (themeSwitch.isChecked()) {
            themeSwitch.setChecked(false);
            themeSwitch.setText("Light");
            // write in Object Settings
            widgetSettings.setTheme("light");
        } else {
            themeSwitch.setChecked(true);
            themeSwitch.setText("Dark");
            // write in Object Settings
            widgetSettings.setTheme("dark");
        }
    }

    private void setUpThemeSwitch() {
        // Any value other than "dark" is treated as light and written back as "light", so
        // widgetSettings holds only one of the two after this runs.
        if (widgetSettings.getTheme().equals("dark")) {
            themeSwitch.setChecked(true);
            widgetSettings.setTheme("dark");
            themeSwitch.setText("Dark");
        } else {
            themeSwitch.setChecked(false);
            widgetSettings.setTheme("light");
            themeSwitch.setText("Light");
        }
    }

    /**
     * Builds a grid dialog of the palette; taps change only finalColor and the marks, and nothing
     * reaches widgetSettings or the swatch until OK.
     */
    public void onClickBackgroundColor(View view) {

        // Each open starts from the stored color, so a color tapped before Cancel is not kept. It is
        // stored without '#', while the picker works with "#RRGGBB".
        finalColor = "#" + widgetSettings.getWidgetColor();
        // The marked cell is found by exact text match: stored "0D0ADB" becomes "#0D0ADB" and
        // marks the first cell, while a lowercase or off-palette value leaves no cell marked.
        colorList = getColorList(finalColor);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View linearLayout = inflater.inflate(R.layout.dialog_color_picker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        GridView gridView = linearLayout.findViewById(R.id.gvList);
        final MyColorAdapter adapter = new MyColorAdapter(WidgetCustomizeActivity.this, colorList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks are updated first, then the adapter is told to redraw so the grid shows
                // the new mark.
                changePiker(position);
                // finalColor takes the tapped color even when this tap unmarks that cell.
                finalColor = colorList.get(position).getColor();
                adapter.notifyDataSetChanged();
            }
        });

        builder.setView(linearLayout);
        builder.setTitle(getString(R.string.pick_the_color));
        builder.setPositiveButton(getString(R.string.s_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // View.setBackground exists only from API 16, so older devices get a plain square
                // color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backgroundColor.setBackground(
                            getRoundedColorDrawable(Color.parseColor(finalColor), 100, 2));
                } else {
                    backgroundColor.setBackgroundColor(Color.parseColor(finalColor));
                }
                // write in Object Settings
                widgetSettings.setWidgetColor(finalColor.substring(1));
            }
        });
        builder.setNegativeButton(getString(R.string.s_alert_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    private void setUpBackgroundColor(){
        // create background color

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Color.parseColor throws IllegalArgumentException if the stored text, once '#' is
            // added, is not a valid hex color.
            backgroundColor.setBackground(
                    getRoundedColorDrawable(Color.parseColor("#"+widgetSettings.getWidgetColor()), 100, 2));
        } else {
            backgroundColor.setBackgroundColor(Color.parseColor("#"+widgetSettings.getWidgetColor()));
        }
    }

    // create background color
    public static PaintDrawable getRoundedColorDrawable(int color, float radius, int padding) {
        // Static helper returning a PaintDrawable in the given color, with corner radius in pixels
        // and equal padding on all four sides.
        PaintDrawable shape = new PaintDrawable(color);
        shape.setCornerRadius(radius);
        shape.setPadding(padding, padding, padding, padding);
        return shape;
    }

    // setUp value of textSizeSeekBar
    private void setUpTextSizeSeekBar() {
        // Stored size minus 15 gives the progress, e.g. "18" gives progress 3 and label "18sp";
        // non-numeric text makes parseInt throw NumberFormatException.
        int progress = Integer.parseInt(widgetSettings.getTextSize()) - 15;
        String textProgress = Integer.parseInt(widgetSettings.getTextSize()) + "sp";

        textSizeSeekBar.setProgress(progress);
        // The label is set here because the slider listener is not yet registered when setProgress
        // runs.
        textSizeTextView.setText(textProgress);
    }

    // setUp value of textPaddingSeekBar
    private void setUpTextPaddingSeekBar() {
        // Stored padding maps one to one onto progress; SeekBar clamps values outside its range.
        int p = Integer.parseInt(widgetSettings.getTextPadding());
        String textP = p+"dp";

        textPaddingSeekBar.setProgress(p);
        paddingSizeTextView.setText(textP);
    }

    // setUp value of alphaSeekBar
    private void setUpAlphaValueSeekBar() {
        // Stored alpha is a percentage that maps one to one onto progress, shown with a "%"
        // suffix.
        int a = Integer.parseInt(widgetSettings.getWidgetAlpha());
        String alphaP = a+"%";

        alphaValueSeekBar.setProgress(a);
        alphaValueTextView.setText(alphaP);
    }

    // get widget settings from DB
    static WidgetSettings getWidgetSettingsFromDB(DatBaz dbHelper) {

        // Static, needing only a DatBaz. Reads every row of "settings" and dispatches on the name
        // column; unknown names are skipped, and fields with no row keep the values a new
        // WidgetSettings starts with. An empty table returns that new object unchanged.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("settings", null, null, null, null, null, null);
        WidgetSettings widgetSettings = new WidgetSettings();
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                int nameColIndex = c.getColumnIndex("name");
                int valueColIndex = c.getColumnIndex("value");
                // A later row with the same name overwrites the value from an earlier one.
                do {
                    if (c.getString(nameColIndex).equals("firstDayOfWeek")) {
                        widgetSettings.setFirstDayOfWeek(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("spaceGrid")) {
                        widgetSettings.setSpaceGrid(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("textSize")) {
                        widgetSettings.setTextSize(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("textPadding")) {
                        widgetSettings.setTextPadding(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("theme")) {
                        widgetSettings.setTheme(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("widgetColor")) {
                        widgetSettings.setWidgetColor(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("widgetAlpha")) {
                        widgetSettings.setWidgetAlpha(c.getString(valueColIndex));
                    } else if (c.getString(nameColIndex).equals("customTheme")) {
                        widgetSettings.setCustomTheme(c.getString(valueColIndex));
                    }
                    else if (c.getString(nameColIndex).equals("rate")) {
                        widgetSettings.setRate(c.getString(valueColIndex));
                    }

                } while (c.moveToNext());
            }

        }
        db.close();
        c.close();

        return widgetSettings;
    }

    // set widget settings to DB
    private void setWidgetSettingsInDB() {
        // Alpha, text size and padding are saved from their sliders, not from widgetSettings.
        int alpha = alphaValueSeekBar.getProgress();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One ContentValues is reused; each put replaces "value" before the next update.
        ContentValues cv = new ContentValues();

        // Rows are addressed by fixed _ID, so row 1 must hold firstDayOfWeek, 2 spaceGrid, 3
        // textSize and so on up to 9 rate; update never inserts, so a value whose row is missing
        // is not saved.
        cv.put("value", widgetSettings.getFirstDayOfWeek());
        db.update("settings", cv, "_ID=1", null);
        cv.put("value", widgetSettings.getSpaceGrid());
        db.update("settings", cv, "_ID=2", null);
        // Progress plus the 15 offset gives the stored size, e.g. progress 3 saves "18".
        cv.put("value", "" + (textSizeSeekBar.getProgress() + 15));
        db.update("settings", cv, "_ID=3", null);
        cv.put("value", textPaddingSeekBar.getProgress());
        db.update("settings", cv, "_ID=4", null);
        cv.put("value", widgetSettings.getTheme());
        db.update("settings", cv, "_ID=5", null);
        cv.put("value", widgetSettings.getWidgetColor());
        db.update("settings", cv, "_ID=6", null);
        cv.put("value", ""+alpha);
        db.update("settings", cv, "_ID=7", null);
        cv.put("value", widgetSettings.getCustomTheme());
        db.update("settings", cv, "_ID=8", null);
        cv.put("value", widgetSettings.getRate());
        db.update("settings", cv, "_ID=9", null);
        db.close();
    }

    // setUp disable of theme
    private void disableTheme() {
        // Only direct children of themeLayout are disabled, plus themeSwitch, and the row gets a
        // translucent tint to look inactive.
        for (int i=0; i < themeLayout.getChildCount();  i++){
            themeLayout.getChildAt(i).setEnabled(false);
        }
        themeSwitch.setEnabled(false);

        themeLayout.setBackgroundColor(Color.parseColor("#20000000"));
    }

    // setUp enable of theme
    private void enableTheme() {
        // Undoes disableTheme, restoring a white background.
        for (int i=0; i < themeLayout.getChildCount();  i++){
            themeLayout.getChildAt(i).setEnabled(true);
        }
        themeSwitch.setEnabled(true);
        themeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    // setUp disable custom theme
    private void disableCustomTheme() {
        // Disables direct children of the color row and the alpha slider; other children of the
        // alpha row stay enabled, and only its background is tinted.
        for (int i=0; i < backgroundThemeLayout.getChildCount();  i++){
            backgroundThemeLayout.getChildAt(i).setEnabled(false);
        }
        alphaValueSeekBar.setEnabled(false);

        alphaThemeLayout.setBackgroundColor(Color.parseColor("#20000000"));
        backgroundThemeLayout.setBackgroundColor(Color.parseColor("#20000000"));
    }

    // setUp enable custom theme
    private void enableCustomTheme() {
        // Undoes disableCustomTheme for both rows.
        for (int i=0; i < backgroundThemeLayout.getChildCount();  i++){
            backgroundThemeLayout.getChildAt(i).setEnabled(true);
        }
        alphaValueSeekBar.setEnabled(true);

        alphaThemeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        backgroundThemeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    // initialization eanbling/disebling themes
    private void setUpCheckBoxTheme() {
        // Only "true" enables custom colors. The enable states are applied here directly; if
        // setChecked flips the box, its listener reruns the same steps and writes the same
        // customTheme value.
        if (widgetSettings.getCustomTheme().equals("true")){
            customTheme.setChecked(true);
            disableTheme();
            enableCustomTheme();
        } else {
            customTheme.setChecked(false);
            enableTheme();
            disableCustomTheme();
        }
    }

    // create list pf color
    public ArrayList<MyColor> getColorList(String pickedColor) {

        // One MyColor per palette entry in palette order, so a list position equals both the index
        // into colors and the grid position.
        ArrayList<MyColor> colorList = new ArrayList<>();

        for (int i = 0; i < colors.length; i++) {
            MyColor myColor = new MyColor();
            myColor.setColor(colors[i]);
            // Case-sensitive match against the "#RRGGBB" text built in onClickBackgroundColor.
            if (colors[i].equals(pickedColor)) {
                pickedColor = "" + (colorList.size() - 1);
                myColor.setPicker(true);
            } else {
                myColor.setPicker(false);
            }
            colorList.add(myColor);
        }

        return colorList;
    }

    // mark the color you want to select
    public void changePiker(int n) {
        // Tapping an unmarked cell marks it and clears all others; tapping the marked cell clears
        // it, leaving none marked. An n outside the list clears every mark.
        for (int i=0; i<colorList.size(); i++) {
            if (i == n) {
                if (colorList.get(i).isPicker()) {
                    colorList.get(i).setPicker(false);
                } else {
                    colorList.get(i).setPicker(true);
                }
            } else {
                colorList.get(i).setPicker(false);
            }
        }
    }
}
