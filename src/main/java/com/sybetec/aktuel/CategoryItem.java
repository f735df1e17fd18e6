package com.sybetec.aktuel;

/**
 * An immutable pair of a category name and its drawable resource, used to fill the category list.
 */
public final class CategoryItem {

    public final String name;
    public final int iconResId;

    /**
     * @param name display name of the category
     * @param iconResId resource id of the category drawable
     */
    public CategoryItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }
}
