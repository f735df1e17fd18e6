package com.sybetec.aktuel;

/**
 * A catalog of one store, shown by the Store screen (InListAdapter mode 11).
 */
public class CatalogItem {

    // number of pages
    public final int total;
    public final String catalogId;
    public final String name;
    // "dd MM yyyy"
    public final String startDate;
    public final String endDate;

    /**
     * total comes first here. The subclasses take their own argument order and forward it in this
     * one.
     */
    public CatalogItem(int total, String catalogId, String name, String startDate, String endDate) {
        this.total = total;
        this.catalogId = catalogId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
