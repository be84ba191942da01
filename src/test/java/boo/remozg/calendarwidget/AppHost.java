/*
 * Drives the app the way a home screen would and prints what appears, asserting nothing. start
 * first walks the launcher activities, then the widget receivers, and hands each resulting view
 * tree to print. print recurses down to rows of plain views and writes one line for each row.
 * Widget ids are handed out from 1 in the order the receivers resolve, and each update broadcast
 * only reaches its receiver once the main looper is idled.
 */
package boo.remozg.calendarwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric stands in for Android and this class for the home
 * screen. It resolves the launcher entries through the PackageManager and starts each, places the
 * widget of each APPWIDGET_UPDATE receiver and asks it to update, and prints what each shows.
 * It is no test: surefire's default run leaves it out, `mvn -q test -Dtest=AppHost` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        // setPackage limits both queries to this app's own components.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(context, info.activityInfo.name);
            // setup() takes the activity through create, start and resume, so its layout is built
            // before it is printed; asSubclass throws if the resolved class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== launcher entry \"" + info.loadLabel(packageManager) + "\": " + info.activityInfo.name);
            print(activity.getWindow().getDecorView());
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        // Ids start at 0 here and are pre-incremented, so the first widget gets id 1.
        int id = 0;
        for (ResolveInfo info : packageManager.queryBroadcastReceivers(update, 0)) {
            ComponentName provider = new ComponentName(context, info.activityInfo.name);
            // Binding the id on the shadow manager ties it to this provider, so getViewFor can
            // later return the views the provider pushes for it.
            shadowOf(appWidgetManager).bindAppWidgetId(++id, provider);
            // The broadcast names one receiver by component and carries only its own new id, so
            // each provider draws just its own widget.
            context.sendBroadcast(new Intent(update).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            // sendBroadcast only queues delivery; idling the main looper runs the receiver, and
            // with it the update, before the views are read.
            shadowOf(getMainLooper()).idle();
            System.out.println("== widget " + id + " placed and updated: " + info.activityInfo.name);
            print(shadowOf(appWidgetManager).getViewFor(id));
        }
    }

    // One line for each group of plain views (a row), the text or swatch of each shown view in it.
    static void print(View view) {
        // An invisible view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A group counts as a row only when none of its children is itself a group. An empty group
        // also counts, because the loop never runs, and it then prints nothing.
        ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
        boolean row = group != null;
        for (int i = 0; row && i < group.getChildCount(); i++) {
            row = !(group.getChildAt(i) instanceof ViewGroup);
        }
        // A group holding nested groups is not printed itself but descended into, child by child,
        // in order.
        if (!row && group != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
            return;
        }
        StringBuilder line = new StringBuilder();
        // A lone view that is not a group is treated as a one-cell row of itself.
        for (int i = 0; i < (group == null ? 1 : group.getChildCount()); i++) {
            View v = group == null ? view : group.getChildAt(i);
            String shown = "";
            // Hidden cells are dropped from the line, not left as blanks, so columns after them
            // shift left.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            } else if (v instanceof CompoundButton) {
                shown = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((TextView) v).getText();
            } else if (v instanceof TextView) {
                shown = ((TextView) v).getText().toString().trim();
            }
            // A PaintDrawable background is shown as its RGB in hex with alpha masked off, e.g. a
            // paint colour of 0xFFDB0A22 prints as (#DB0A22).
            if (v.getBackground() instanceof PaintDrawable) {
                shown += String.format("(#%06X)", ((PaintDrawable) v.getBackground()).getPaint().getColor() & 0xFFFFFF);
            }
            // Each cell is padded to at least three characters plus a space, so day numbers 1 to
            // 31 line up in columns.
            line.append(String.format("%-3s ", shown));
        }
        // A line of only empty cells, such as a row of blanks, is not printed, and trailing spaces
        // are cut from the rest.
        if (line.toString().trim().length() > 0) {
            System.out.println("  " + line.toString().replaceAll("\\s+$", ""));
        }
    }
}
