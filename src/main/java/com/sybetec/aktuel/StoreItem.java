package com.sybetec.aktuel;

/**
 * A catalog of one category, shown by the Category screen (InListAdapter mode 1).
 */
public final class StoreItem extends CatalogItem {

    /**
     * Takes total last, unlike CatalogItem, and forwards it first.
     */
    public StoreItem(String catalogId, String name, String startDate, String endDate, int total) {
        super(total, catalogId, name, startDate, endDate);
    }
}
