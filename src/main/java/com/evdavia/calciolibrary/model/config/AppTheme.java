package com.evdavia.calciolibrary.model.config;

public class AppTheme {

    // Vars
    private String id;
    /**
     * A resource id, not display text.
     */
    private int name;
    private int themeId;
    private int thumbResourceId;
    /**
     * Defines if the theme is a dark one
     */
    private boolean isDark;

    // Types
    public AppTheme(String id, int themeId, int thumbResourceId, int name, boolean isDark) {
        this.id = id;
        this.thumbResourceId = thumbResourceId;
        this.themeId = themeId;
        this.name = name;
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
        return themeId;
    }

    public int getName() {
        return name;
    }

    /**
     * Returns the isDark flag given at construction.
     */
    public boolean idDark() {
        return isDark;
    }
}
