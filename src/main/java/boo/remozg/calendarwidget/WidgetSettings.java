/*
 * Holds nine widget settings as plain strings, each read and written through its own getter and
 * setter; nothing here validates, converts or links the values.
 */
package boo.remozg.calendarwidget;

public class WidgetSettings {
    /**
     * Each field stays null until its setter runs, so a getter returns null for any setting never
     * assigned.
     */
    private String firstDayOfWeek;
    private String spaceGrid;
    private String textSize;
    private String textPadding;
    private String theme;
    private String widgetColor;
    private String widgetAlpha;
    private String customTheme;
    private String rate;

    public String getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * Stores the argument unchanged, including null or empty strings; a later call replaces the
     * earlier value.
     */
    public void setFirstDayOfWeek(String firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public String getSpaceGrid() {
        return spaceGrid;
    }

    public void setSpaceGrid(String spaceGrid) {
        this.spaceGrid = spaceGrid;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getTextPadding() {
        return textPadding;
    }

    public void setTextPadding(String textPadding) {
        this.textPadding = textPadding;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * theme, widgetColor, widgetAlpha and customTheme are separate fields, so setting one leaves
     * the others as they were.
     */
    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getWidgetColor() {
        return widgetColor;
    }

    public void setWidgetColor(String widgetColor) {
        this.widgetColor = widgetColor;
    }

    public String getWidgetAlpha() {
        return widgetAlpha;
    }

    public void setWidgetAlpha(String widgetAlpha) {
        this.widgetAlpha = widgetAlpha;
    }

    public String getCustomTheme() {
        return customTheme;
    }

    public void setCustomTheme(String customTheme) {
        this.customTheme = customTheme;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Overwrites the previous rate without checking its format.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }
}
