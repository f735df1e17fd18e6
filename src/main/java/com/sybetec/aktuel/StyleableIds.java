/*
 * Holds four public static int arrays of fixed values and no behaviour; the class is abstract, so
 * it cannot be instantiated and is read only through its static fields.
 */
package com.sybetec.aktuel;

public abstract class StyleableIds
{
    public static final int[] firstAttrIds = new int[]{2130969099, 2130969100, 2130969587};
    public static final int[] secondAttrIds = new int[]{2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018};
    public static final int[] thirdAttrIds = new int[]{2130969067, 2130969501, 2130969513};
    public static final int[] fourthAttrIds = new int[]{2130969666, 2130969667, 2130969668};
}
