/*
 * Holds one video's YouTube id, title and thumbnail URL, set only in the constructor.
 * PlayListAdapter turns it into a row tagged with the id.
 */
package com.sample.models;

/**
 * One video of a playlist.
 */
public class PlayListModel {
    private String youTubeId;
    private String name;
    private String thumbnail;

    public PlayListModel(String youTubeId, String name, String thumbnail) {
        this.youTubeId = youTubeId;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getYouTubeId() {
        return youTubeId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
