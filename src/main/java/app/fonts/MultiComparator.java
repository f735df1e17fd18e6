/*
 * Holds many orderings in one Comparator, chosen by the kind given at construction. Each kind
 * casts both arguments to the type it expects, so passing another type throws ClassCastException.
 * The kinds include byte-array ordering, delegation to other classes' static compare methods,
 * field-based orderings (several of them descending), and comparisons of candidate lists. Kind 18
 * creates instances of kinds 20 to 25 to pick the maximum of each list and chains the results
 * through ComparisonSteps. Kind 10 and any number not listed fall to the default weight
 * comparison.
 */
package app.fonts;

import com.applovin.exoplayer2.v_2;
import com.applovin.impl.sdk.utils.w_2;
import com.sybetec.aktuel.NamedCount;
import com.sybetec.aktuel.StoreFragment;
import com.sybetec.aktuel.StringIntPair;
import com.sybetec.aktuel.ToDoList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import selection.Candidate;
import selection.GroupedCandidate;
import selection.RankedCandidate;
import selection.SelectionDefaults;

import weighting.WeightedEntry;

import chains.ComparisonSteps;
import chains.SortOrder;

import ordering.OrderedItem;

import ranking.RankedEntry;

import scores.ScoredEntry;

import timeline.TimedEntry;
import timeline.TimelineEntry;

/**
 * Comparator whose ordering is selected by its kind.
 */
public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        int i;
        boolean z = true;
        switch (this.kind) {
            case 0:
                // A shorter array always sorts first, whatever its contents. Equal lengths compare
                // byte by byte as signed values, so {1, 2} against {1, 5} gives 2 - 5 = -3, and a
                // byte of -1 sorts before 0.
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (i = 0; i < bArr.length; i++) {
                    if (bArr[i] != bArr2[i]) {
                        return bArr[i] - bArr2[i];
                    }
                }
                return 0;
            case 1:
                return com.applovin.exoplayer2.g.f.c_2.a_2.b((com.applovin.exoplayer2.g.f.c_2.a_2) obj, (com.applovin.exoplayer2.g.f.c_2.a_2) obj2);
            case 2:
                return com.applovin.exoplayer2.j.b_2.b((v_2) obj, (v_2) obj2);
            case 3:
                return com.applovin.exoplayer2.j.c_2.e((Integer) obj, (Integer) obj2);
            case 4:
                return com.applovin.exoplayer2.j.c_2.c((Integer) obj, (Integer) obj2);
            case 5:
                return w_2.d((String) obj, (String) obj2);
            case 6:
                // Orders strings alphabetically, ignoring letter case.
                return ((String) obj).compareToIgnoreCase((String) obj2);
            case 7:
                // Subtracting the first argument's number from the second's gives descending
                // order: numbers 3 and 8 return 5, so the pair with 8 sorts first.
                StringIntPair pair = (StringIntPair) obj;
                StringIntPair pair2 = (StringIntPair) obj2;
                int initialMode = StoreFragment.INITIAL_MODE;
                return pair2.number - pair.number;
            case 8:
                // Kinds 8 and 9 behave identically: descending by count.
                NamedCount named = (NamedCount) obj;
                NamedCount named2 = (NamedCount) obj2;
                int defaultZero = ToDoList.defaultZero;
                return named2.count - named.count;
            case 9:
                NamedCount named3 = (NamedCount) obj;
                NamedCount named4 = (NamedCount) obj2;
                int defaultZero2 = ToDoList.defaultZero;
                return named4.count - named3.count;
            default:
                // Ascending by weight. Float.compare places NaN after every other value and -0.0
                // before 0.0.
                WeightedEntry weighted3 = (WeightedEntry) obj;
                WeightedEntry weighted4 = (WeightedEntry) obj2;
                return Float.compare(weighted3.weight, weighted4.weight);
            case 11:
                // The arguments are swapped, so higher scores sort first.
                return Integer.compare(((ScoredEntry) obj2).score, ((ScoredEntry) obj).score);
            case 12:
                // Ascending by the index of each entry's sample.
                return Integer.compare(((TimelineEntry) obj).sample.index, ((TimelineEntry) obj2).sample.index);
            case 13:
                return Long.compare(((TimedEntry) obj).time, ((TimedEntry) obj2).time);
            case 14:
                // Descending by position, because the first argument is subtracted from the
                // second.
                return ((OrderedItem) obj2).position - ((OrderedItem) obj).position;
            case 15:
                // Lists are compared only by their first elements; an empty list makes get(0)
                // throw.
                return ((GroupedCandidate) ((List) obj).get(0)).compareWith((GroupedCandidate) ((List) obj2).get(0));
            case 16:
                // -1 sorts before every other value, and two -1 values are equal. Otherwise values
                // are ascending. Examples: (-1, 5) gives -1, (5, -1) gives 1, (3, 7) gives -4.
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                SortOrder sortOrder = SelectionDefaults.SORT_ORDER;
                if (num.intValue() == -1) {
                    if (num2.intValue() == -1) {
                        z = false;
                    }
                    return !z ? 0 : -1;
                }
                if (num2.intValue() != -1) {
                    return num.intValue() - num2.intValue();
                }
                return 1;
            case 17:
                // All values are treated as equal.
                Integer num3 = (Integer) obj;
                Integer num4 = (Integer) obj2;
                SortOrder sortOrder2 = SelectionDefaults.SORT_ORDER;
                return 0;
            case 18:
                List list = (List) obj;
                List list1 = (List) obj2;
                // Each list's best candidate is taken by comparePrimary, and the two are compared
                // with kind 22. A tie falls to the list sizes, then to each list's maximum by
                // compareSecondary, compared with kind 25. An empty list makes Collections.max
                // throw NoSuchElementException.
                Candidate best = (Candidate) Collections.max(list, new MultiComparator(20));
                Candidate best1 = (Candidate) Collections.max(list1, new MultiComparator(21));
                return ComparisonSteps.startWith(new MultiComparator(22).compare(best, best1))
                        .thenCompareInts(list.size(), list1.size())
                        .thenCompareWith((Candidate) Collections.max(list, new MultiComparator(23)),
                                (Candidate) Collections.max(list1, new MultiComparator(24)), new MultiComparator(25))
                        .result();
            case 19:
                List list2 = (List) obj;
                List list3 = (List) obj2;
                // Compares the two lists' maxima, each chosen by the elements' natural ordering.
                return ((RankedCandidate) Collections.max(list2)).compareWith((RankedCandidate) Collections.max(list3));
            case 20:
                // Kinds 20, 21 and 22 all apply comparePrimary; kinds 23, 24 and 25 all apply
                // compareSecondary.
                return Candidate.comparePrimary((Candidate) obj, (Candidate) obj2);
            case 21:
                return Candidate.comparePrimary((Candidate) obj, (Candidate) obj2);
            case 22:
                return Candidate.comparePrimary((Candidate) obj, (Candidate) obj2);
            case 23:
                return Candidate.compareSecondary((Candidate) obj, (Candidate) obj2);
            case 24:
                return Candidate.compareSecondary((Candidate) obj, (Candidate) obj2);
            case 25:
                return Candidate.compareSecondary((Candidate) obj, (Candidate) obj2);
            case 26:
                RankedEntry ranked = (RankedEntry) obj;
                RankedEntry ranked2 = (RankedEntry) obj2;
                // Higher priority sorts first, then name ascending, then detail ascending.
                int compare = Integer.compare(ranked2.priority, ranked.priority);
                if (compare != 0) {
                    return compare;
                }
                int compareTo = ranked.name.compareTo(ranked2.name);
                return compareTo == 0 ? ranked.detail.compareTo(ranked2.detail) : compareTo;
            case 27:
                RankedEntry ranked3 = (RankedEntry) obj;
                RankedEntry ranked4 = (RankedEntry) obj2;
                // Higher rank sorts first. Ties are broken by name and then detail in descending
                // order, since ranked4 is the receiver here.
                int compare2 = Integer.compare(ranked4.rank, ranked3.rank);
                if (compare2 != 0) {
                    return compare2;
                }
                int compareTo2 = ranked4.name.compareTo(ranked3.name);
                return compareTo2 == 0 ? ranked4.detail.compareTo(ranked3.detail) : compareTo2;
            case 28:
                WeightedEntry weighted = (WeightedEntry) obj;
                WeightedEntry weighted2 = (WeightedEntry) obj2;
                // Ascending by order.
                return weighted.order - weighted2.order;
        }
    }
}
