package com.sybetec.aktuel;

/**
 * A catalog of the catalogs tab (CatalogFragment, InListAdapter mode 6).
 */
public final class StoreRowItem extends CatalogItem {

    /**
     * Same argument order as CatalogItem, with total first.
     */
    public StoreRowItem(int total, String catalogId, String name, String startDate, String endDate) {
        super(total, catalogId, name, startDate, endDate);
    }
}
