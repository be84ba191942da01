package boo.remozg.calendarwidget;

/**
 * One user marker: its name, its color "#RRGGBB", and picker, which marks it selected in the list.
 */
public class Marker {
    String name;
    String color;
    boolean picker;

    public boolean isPicker() {
        return picker;
    }

    public void setPicker(boolean picker) {
        this.picker = picker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
