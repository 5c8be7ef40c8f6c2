/*
 * Holds one page of playlistItems read by Gson: the next page's token, and for each item a snippet
 * with its title, a thumbnails map and the video id under resourceId. Fields are filled by
 * matching JSON keys, so a key absent from the page leaves its field null.
 */
package com.sample.gsons;

import java.util.List;
import java.util.Map;

/**
 * One page of the YouTube Data API's playlistItems, as Gson reads it.
 */
public class PlayListGson {
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private Snippet snippet;

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String title;
        /**
         * A generic map, so any nested thumbnail sizes arrive as plain maps; an item without a
         * thumbnails key leaves it null.
         */
        private Map<String, Object> thumbnails;
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        public Map<String, Object> getThumbnails() {
            return thumbnails;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
