package de.milatia.app.fetch;

import java.util.Iterator;
import java.util.List;

public final class RangeSet$Companion {
    /**
     * Builds a set from [start, end] pairs such as those toList produces; entries that are not
     * exactly two elements are skipped, and add merges overlaps.
     */
    public static RangeSet from(List list) {
        RangeSet set = new RangeSet();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            List range = (List) iterator.next();
            if (range.size() == 2) {
                set.add(((Number) range.get(0)).longValue(), ((Number) range.get(1)).longValue());
            }
        }
        return set;
    }
}
