/*
 * Feeds the palette into NewMarkerActivity's GridView, where each cell is a rounded color swatch
 * highlighted while picked. It keeps the list passed in, so picks made there show after
 * notifyDataSetChanged.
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

public class MyColorAdapter extends BaseAdapter {
    Context c;
    private LayoutInflater layoutInflater;
    ArrayList<MyColor> colorList;

    public MyColorAdapter(Context c, ArrayList<MyColor> color) {
        this.c = c;
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorList = color;
    }

    @Override
    public int getCount() {
        return colorList.size();
    }

    @Override
    public Object getItem(int position) {
        return colorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View listItem, ViewGroup parent) {
        View view = listItem;
        // Recycled cells are reused, so the background is set in both branches to clear an old
        // highlight.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_list_color, null);
        }
        MyColor l = (MyColor) getItem(position);
        if (l.isPicker()) {
            LinearLayout rl = view.findViewById(R.id.rlItem);
            rl.setBackgroundColor(Color.parseColor("#3CE2DE"));
        } else {
            LinearLayout rl = view.findViewById(R.id.rlItem);
            rl.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // There is no length check here. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, and "#RRGGBB" palette strings parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TextView circle = view.findViewById(R.id.color);
            circle.setBackground(getRoundedColorDrawable(Color.parseColor(l.getColor()), 100, 2));
        } else {
            view.findViewById(R.id.color).setBackgroundColor(Color.parseColor(l.getColor()));
        }
        return view;
    }

    /**
     * Returns a solid fill in the given color, with rounded corners of the given radius and equal
     * padding on each side.
     */
    public static PaintDrawable getRoundedColorDrawable(int color, float radius, int padding) {
        PaintDrawable paintDrawable = new PaintDrawable(color);
        paintDrawable.setCornerRadius(radius);
        paintDrawable.setPadding(padding, padding, padding, padding);
        return paintDrawable;
    }
}
