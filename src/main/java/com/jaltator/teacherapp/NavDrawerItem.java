package com.jaltator.teacherapp;

/**
 * One row of the navigation drawer: its title (also the key MainActivity.displayView switches on)
 * and its icon.
 */
public class NavDrawerItem {

    private String title;
    private int icons;

    /**
     * Titles should stay unique, since displayView tells rows apart by title alone.
     */
    public NavDrawerItem(String title, int icons) {
        this.title = title;
        this.icons = icons;
    }

    public String getTitle() {
        return title;
    }

    public int getIcons() {
        return icons;
    }
}
