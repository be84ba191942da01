package boo.remozg.calendarwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Home-screen widget. Draws the current month with the settings stored by WidgetCustomizeActivity
 * whenever the host or WidgetCustomizeActivity.refreshWidget() asks for an update.
 */
public class CalendarProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetSettings widgetSettings = WidgetCustomizeActivity.getWidgetSettingsFromDB(new DatBaz(context));
        appWidgetManager.updateAppWidget(appWidgetIds, drawMonth(context, widgetSettings));
    }

    // title, a row of weekday names, then the weeks of day numbers
    private RemoteViews drawMonth(Context context, WidgetSettings widgetSettings) {
        String packageName = context.getPackageName();
        boolean dark = widgetSettings.getTheme().equals("dark");
        int textColor = dark ? Color.WHITE : Color.BLACK;
        int background = dark ? Color.parseColor("#212121") : Color.WHITE;
        if (widgetSettings.getCustomTheme().equals("true")) {
            // widgetColor is stored without '#', widgetAlpha as a percentage of opacity
            int alpha = Integer.parseInt(widgetSettings.getWidgetAlpha()) * 255 / 100;
            background = (Color.parseColor("#" + widgetSettings.getWidgetColor()) & 0xFFFFFF) | (alpha << 24);
        }
        // Cells always keep a margin; with spaceGrid they get a faint tile, so the margins show as gaps.
        int cellColor = widgetSettings.getSpaceGrid().equals("true")
                ? (textColor & 0xFFFFFF) | 0x30000000 : Color.TRANSPARENT;
        float textSize = Float.parseFloat(widgetSettings.getTextSize());
        int padding = Math.round(Integer.parseInt(widgetSettings.getTextPadding())
                * context.getResources().getDisplayMetrics().density);

        Calendar calendar = Calendar.getInstance();
        RemoteViews views = new RemoteViews(packageName, R.layout.widget_calendar);
        views.setInt(R.id.widget_root, "setBackgroundColor", background);
        views.setTextViewText(R.id.widget_title,
                new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.getTime()));
        views.setTextColor(R.id.widget_title, textColor);
        // An update is reapplied to the widget already drawn, which would keep the old rows.
        views.removeAllViews(R.id.widget_grid);

        // "7" starts the week on Sunday, anything else on Monday
        int firstDay = widgetSettings.getFirstDayOfWeek().equals("7") ? Calendar.SUNDAY : Calendar.MONDAY;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int blank = (calendar.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();

        // cell -7 to -1 is the weekday row, cell 0 the first cell of the first week
        for (int cell = -7; cell < blank + days; ) {
            RemoteViews row = new RemoteViews(packageName, R.layout.widget_row);
            for (int i = 0; i < 7; i++, cell++) {
                String text = "";
                if (cell < 0) {
                    text = weekdays[(firstDay - 1 + i) % 7 + 1];
                } else if (cell >= blank && cell < blank + days) {
                    text = "" + (cell - blank + 1);
                }
                RemoteViews day = new RemoteViews(packageName, R.layout.widget_cell);
                day.setTextViewText(R.id.widget_cell, text);
                day.setTextColor(R.id.widget_cell, textColor);
                day.setFloat(R.id.widget_cell, "setTextSize", textSize);
                day.setInt(R.id.widget_cell, "setBackgroundColor", cellColor);
                // RemoteViews.setViewPadding exists only from API 16
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    day.setViewPadding(R.id.widget_cell, padding, padding, padding, padding);
                }
                row.addView(R.id.widget_row, day);
            }
            views.addView(R.id.widget_grid, row);
        }
        return views;
    }
}
