package com.sybetec.aktuel;

/**
 * A catalog of one category, shown by the Category screen (InListAdapter mode 1).
 */
public final class StoreItem {

    public final String catalogId;
    public final String name;
    // "dd MM yyyy"
    public final String startDate;
    public final String endDate;
    // number of pages
    public final int total;

    public StoreItem(String catalogId, String name, String startDate, String endDate, int total) {
        this.catalogId = catalogId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.total = total;
    }
}
