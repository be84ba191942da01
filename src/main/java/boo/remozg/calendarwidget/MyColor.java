/*
 * Holds one palette color string and whether it is currently picked in the new-marker grid.
 */
package boo.remozg.calendarwidget;

public class MyColor {
    String color;
    boolean picker;

    public boolean isPicker() {
        return picker;
    }

    public void setPicker(boolean picker) {
        this.picker = picker;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
