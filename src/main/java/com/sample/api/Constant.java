package com.sample.api;

/**
 * Server addresses, JSON keys and intent extra keys. When the JVM property "api.url" is set, it is
 * the base of every server address instead of the production hosts.
 */
public class Constant {
    public static final String API_PROPERTY_NAME = "name";
    public static final String API_PROPERTY_ID = "id";
    public static final String API_PROPERTY_CHILDREN = "children";
    public static final String API_PROPERTY_URLICON = "urlIcon";

    public static final String API_URL_CATEGORY = System.getProperty("api.url", "https://api.example/") + "category.json";

    public static final String API_YOUTUBE_KEY = "YOUR_YOUTUBE_API_KEY";
    // The two %s are the playlist id, then the page token.
    public static final String API_YOUTUBE_PLAYLIST = System.getProperty("api.url", "https://www.googleapis.com/")
            + "youtube/v3/playlistItems?part=snippet&playlistId=%s&pageToken=%s&key=" + API_YOUTUBE_KEY;

    public static final String INTENT_PROPERTY_PLAYLISTID = "playListId";
    public static final String INTENT_PROPERTY_PLAYLISTNAME = "playListName";
    public static final String INTENT_PROPERTY_YOUTUBEID = "youTubeId";
}
