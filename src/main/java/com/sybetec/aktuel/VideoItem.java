package com.sybetec.aktuel;

/**
 * A store video of the Video screen (InListAdapter mode 13).
 */
public final class VideoItem {

    /**
     * All three fields are set once here; none is checked for null.
     */
    public final String catalogId;
    public final String storeName;
    public final String content;

    public VideoItem(String catalogId, String storeName, String content) {
        this.catalogId = catalogId;
        this.storeName = storeName;
        this.content = content;
    }
}
