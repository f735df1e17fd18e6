package com.sybetec.aktuel;

/**
 * A campaign card of the campaigns tab (DiscoverFragment2, InListAdapter mode 5).
 */
public final class CampaignItem {

    public final String catalogId;
    public final String storeName;
    // may be null
    public final String link;
    public final int height;
    public final int width;

    /**
     * height comes before width. Both are int, so swapped arguments still compile.
     */
    public CampaignItem(String catalogId, String storeName, String link, int height, int width) {
        this.catalogId = catalogId;
        this.storeName = storeName;
        this.link = link;
        this.height = height;
        this.width = width;
    }
}
