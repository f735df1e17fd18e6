package com.sybetec.aktuel;

/**
 * A catalog of a favourite store, shown by the Favorite screen (InListAdapter mode 4).
 */
public final class FavoriteItem {

    // number of pages
    public final int total;
    public final String catalogId;
    public final String name;
    // "dd MM yyyy"
    public final String startDate;
    public final String endDate;

    public FavoriteItem(int total, String catalogId, String name, String startDate, String endDate) {
        this.total = total;
        this.catalogId = catalogId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
