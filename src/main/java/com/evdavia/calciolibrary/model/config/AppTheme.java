/*
 * Describes a selectable theme by id, three resource ids (theme, thumbnail, name) and whether it
 * is dark.
 */
package com.evdavia.calciolibrary.model.config;

public class AppTheme {

    // Vars
    private String id;
    private int nameResourceId;
    private int themeResourceId;
    private int thumbResourceId;
    /**
     * Defines if the theme is a dark one
     */
    private boolean isDark;

    // Types
    public AppTheme(String id, int themeResourceId, int thumbResourceId, int nameResourceId, boolean isDark) {
        this.id = id;
        this.thumbResourceId = thumbResourceId;
        this.themeResourceId = themeResourceId;
        this.nameResourceId = nameResourceId;
        this.isDark = isDark;
    }

    // Public Methods
    public String getId() {
        return id;
    }

    public int getThumbResourceId() {
        return thumbResourceId;
    }

    public int getThemeResourceId() {
        return themeResourceId;
    }

    /**
     * Returns the name's resource id, not the text; callers resolve it through resources.
     */
    public int getName() {
        return nameResourceId;
    }

    public boolean isDark() {
        return isDark;
    }
}
