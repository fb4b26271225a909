/*
 * Tracks which byte ranges of a stream are present as sorted, non-overlapping half-open ranges
 * [start, end) held in two parallel lists. add merges every new range into that list, and
 * contiguousEnd, total and toList only read it.
 */
package de.milatia.app.fetch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public final class RangeSet {
    public static final RangeSet$Companion Companion = new RangeSet$Companion();
    /**
     * starts.get(i) and ends.get(i) describe range i; both lists always change together and stay
     * sorted by start.
     */
    public final ArrayList<Long> starts = new ArrayList();
    public final ArrayList<Long> ends = new ArrayList();

    /** RangeSet.from as Kotlin callers write it; the factory lives in the companion. */
    public static RangeSet from(List list) {
        return RangeSet$Companion.from(list);
    }

    /**
     * Returns each range as a two-element list [start, end]; with no ranges the index range 0..-1
     * is empty and so is the result.
     */
    public final ArrayList<List<Long>> toList() {
        IntProgression indices = new IntRange(0, this.starts.size() - 1);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator it = indices.iterator();
        while (true) {
            IntProgressionIterator intProgressionIterator = (IntProgressionIterator) it;
            if (!intProgressionIterator.hasNext()) {
                return arrayList;
            }
            int index = intProgressionIterator.nextInt();
            arrayList.add(CollectionsKt.listOf(new Long[]{this.starts.get(index), this.ends.get(index)}));
        }
    }

    /**
     * Sums end minus start; because add keeps ranges disjoint, this counts each stored byte once.
     */
    public final long total() {
        int size = this.starts.size();
        long sum = 0;
        for (int i = 0; i < size; i++) {
            sum += this.ends.get(i) - this.starts.get(i);
        }
        return sum;
    }

    // Inserts [start, end) and merges it with every overlapping or touching range.
    public final void add(long start, long end) {
        // Empty or reversed ranges are ignored.
        if (end <= start) {
            return;
        }
        int first = 0;
        while (true) {
            // Skips ranges ending before start; a range ending exactly at start is kept so that
            // touching ranges join.
            if (first >= this.starts.size() || this.ends.get(first) >= start) {
                break;
            } else {
                first++;
            }
        }
        int index = first;
        // Takes in every range that starts at or before the new end and widens the bounds. With
        // [0,10) and [20,30), add(10,20) absorbs both, and the two ranges are replaced by [0,30).
        while (index < this.starts.size() && this.starts.get(index) <= end) {
            long rangeStart = this.starts.get(index);
            end = Math.max(end, this.ends.get(index));
            start = Math.min(start, rangeStart);
            index++;
        }
        // index now points at the last absorbed range; removal walks backward so earlier indices
        // stay valid.
        index--;
        if (first <= index) {
            while (true) {
                this.starts.remove(index);
                this.ends.remove(index);
                if (index == first) {
                    break;
                } else {
                    index--;
                }
            }
        }
        // The merged range goes where the first absorbed range was, which keeps the lists sorted.
        this.starts.add(first, Long.valueOf(start));
        this.ends.add(first, Long.valueOf(end));
    }

    /**
     * With [0,100) and [200,300): position 50 gives 100, position 150 gives 150 (a gap) and
     * position 300 gives 300, since end is exclusive.
     */
    public final long contiguousEnd(long position) {
        int size = this.starts.size();
        for (int i = 0; i < size; i++) {
            long rangeStart = this.starts.get(i);
            if (rangeStart <= position && position < this.ends.get(i)) {
                return this.ends.get(i);
            }
            // Ranges are sorted, so a start beyond position means no later range can contain it.
            if (this.starts.get(i) > position) {
                return position;
            }
        }
        return position;
    }
}
