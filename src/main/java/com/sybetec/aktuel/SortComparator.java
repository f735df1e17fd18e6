/*
 * One comparator with three behaviours chosen by mode. Mode 0 compares StoreItem2 names with a
 * Collator, and modes 1 and 2 compare StringPair keys with a Collator. Any other mode orders
 * StringIntPair values by number, largest first. The sorter must be a Collator for modes 0 to 2,
 * and the default mode does not read it.
 */
package com.sybetec.aktuel;

import java.text.Collator;
import java.util.Comparator;
import java.util.regex.Pattern;

public final class SortComparator implements Comparator {

    public final int mode;
    public final Object sorter;

    public SortComparator(Object sorter, int mode) {
        this.mode = mode;
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {

        switch (mode) {
            case 0: {
                Collator collator = (Collator) sorter;
                StoreItem2 item1 = (StoreItem2) obj1;
                StoreItem2 item2 = (StoreItem2) obj2;
                // A Collator compares by locale rules rather than by raw char codes.
                return collator.compare(item1.name, item2.name);
            }
            case 1:
            case 2: {
                Collator collator = (Collator) sorter;
                StringPair pair1 = (StringPair) obj1;
                StringPair pair2 = (StringPair) obj2;
                return collator.compare(pair1.key, pair2.key);
            }
            default: {
                StringIntPair pair1 = (StringIntPair) obj1;
                StringIntPair pair2 = (StringIntPair) obj2;
                // The subtraction gives descending order. For example, numbers 5 and 2 give 2 - 5
                // = -3, so the pair with 5 sorts first.
                return pair2.number - pair1.number;
            }
        }
    }
}
