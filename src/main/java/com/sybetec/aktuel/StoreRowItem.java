package com.sybetec.aktuel;

/**
 * A catalog of the catalogs tab (CatalogFragment, InListAdapter mode 6).
 */
public final class StoreRowItem {

    // number of pages
    public final int total;
    public final String catalogId;
    public final String name;
    // "dd MM yyyy"
    public final String startDate;
    public final String endDate;

    public StoreRowItem(int total, String catalogId, String name, String startDate, String endDate) {
        this.total = total;
        this.catalogId = catalogId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
