/*
 * Orders link matches by ascending start and, when starts are equal, by descending end, so the
 * longer match comes first: (0,10) sorts before (0,5), and identical ranges compare as 0.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import java.util.Comparator;

class SpanRangeComparator implements Comparator {
    public final int compareSpans(LinkMatch first, LinkMatch second) {
        int result = -1;
        if (first.start >= second.start) {
            if (first.start > second.start) {
                result = 1;
            } else if (first.end < second.end) {
                result = 1;
            } else if (first.end <= second.end) {
                result = 0;
            }
        }

        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSpans((LinkMatch) lhs, (LinkMatch) rhs);
    }

    public final boolean equals(Object o) {
        return false;
    }
}
