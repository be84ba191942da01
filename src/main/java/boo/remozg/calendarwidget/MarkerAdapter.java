/*
 * Feeds the marker list into a ListView, where each row shows the marker's name, a rounded swatch
 * of its color, and a highlight while picked. It keeps the very list passed in, so picks the
 * activity toggles show after notifyDataSetChanged.
 */
package boo.remozg.calendarwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MarkerAdapter extends BaseAdapter {
    Context c;
    private LayoutInflater layoutInflater;
    ArrayList<Marker> markerList;

    public MarkerAdapter(Context c, ArrayList<Marker> marker) {
        this.c = c;
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        markerList = marker;
    }

    @Override
    public int getCount() {
        return markerList.size();
    }

    @Override
    public Object getItem(int position) {
        return markerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View listItem, ViewGroup parent) {
        View view = listItem;
        // Recycled rows are reused, so both branches below set the background to clear an earlier
        // item's highlight.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_list_marker, null);
        }
        Marker l = (Marker) getItem(position);
        if (l.isPicker()) {
            LinearLayout rl = view.findViewById(R.id.rlItem);
            rl.setBackgroundColor(Color.parseColor("#3CE2DE"));
        } else {
            LinearLayout rl = view.findViewById(R.id.rlItem);
            rl.setBackgroundColor(Color.parseColor("#00000000"));
        }
        ((TextView) view.findViewById(R.id.name)).setText(l.getName());
        // Only a 7-character string such as "#0D0ADB" sets the swatch; any other length leaves the
        // swatch view as it was.
        if (l.getColor().length() == 7) {
            // View.setBackground exists from Jelly Bean on; older devices get a plain square fill
            // instead of the rounded one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                TextView circle = view.findViewById(R.id.picture);
                circle.setBackground(getRoundedColorDrawable(Color.parseColor(l.getColor()), 100, 2));
            } else {
                view.findViewById(R.id.picture).setBackgroundColor(Color.parseColor(l.getColor()));
            }
        }
        return view;
    }

    /**
     * Returns a solid fill in the given color, with the given corner radius and equal padding on
     * all four sides.
     */
    public static PaintDrawable getRoundedColorDrawable(int color, float radius, int padding) {
        PaintDrawable paintDrawable = new PaintDrawable(color);
        paintDrawable.setCornerRadius(radius);
        paintDrawable.setPadding(padding, padding, padding, padding);
        return paintDrawable;
    }
}
