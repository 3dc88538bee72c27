/*
 * Holds an id, a title and the number of unlocked levels for one list row; only the title and the
 * count can be read back.
 */
package com.dalvolio.arabe.model;

/**
 * One row of the level list.
 */
public class LevelItem {

    private String id;
    private String title;
    private int unlockedLevels;

    public LevelItem(String id, String title, int unlockedLevels) {
        this.id = id;
        this.title = title;
        this.unlockedLevels = unlockedLevels;
    }

    public String getTitle() {
        return title;
    }

    public int getUnlockedLevels() {
        return unlockedLevels;
    }
}
