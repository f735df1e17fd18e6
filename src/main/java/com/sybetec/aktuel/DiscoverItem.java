package com.sybetec.aktuel;

/**
 * A slide card of the discover tab (DiscoverFragment, InListAdapter mode 8).
 */
public final class DiscoverItem {

    public final String id;
    public final String storeName;
    // may be null
    public final String info;
    // may be null
    public final String link;
    public final int height;
    public final int width;
    public final int slideCount;

    /**
     * height, width and slideCount are all int, so only their order keeps them apart.
     */
    public DiscoverItem(String id, String storeName, String info, String link, int height, int width, int slideCount) {
        this.id = id;
        this.storeName = storeName;
        this.info = info;
        this.link = link;
        this.height = height;
        this.width = width;
        this.slideCount = slideCount;
    }
}
