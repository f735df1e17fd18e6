package com.sybetec.aktuel;

/**
 * A catalog of a favourite store, shown by the Favorite screen (InListAdapter mode 4).
 */
public final class FavoriteItem extends CatalogItem {

    /**
     * Same argument order as CatalogItem. Only the type sets it apart from the other CatalogItem
     * kinds.
     */
    public FavoriteItem(int total, String catalogId, String name, String startDate, String endDate) {
        super(total, catalogId, name, startDate, endDate);
    }
}
