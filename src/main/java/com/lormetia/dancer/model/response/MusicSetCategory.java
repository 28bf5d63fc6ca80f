/*
 * Groups MusicSet objects under a category name. The list is stored and returned as the same
 * reference, so changes made through getMusicSets change this object's list.
 */
package com.lormetia.dancer.model.response;

import java.util.List;

public class MusicSetCategory {
    private String categoryName;
    private List<MusicSet> musicSets;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<MusicSet> getMusicSets() {
        return musicSets;
    }

    public void setMusicSets(List<MusicSet> musicSets) {
        this.musicSets = musicSets;
    }
}
