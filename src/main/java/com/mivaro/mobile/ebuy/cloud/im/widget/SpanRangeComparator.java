package com.mivaro.mobile.ebuy.cloud.im.widget;

import java.util.Comparator;

class SpanRangeComparator implements Comparator {
    /**
     * Orders by ascending start. For equal starts the longer range comes first, so a containing
     * match precedes those it contains. Identical ranges compare as 0.
     */
    public final int compareSpans(LinkMatch localLinkMatch1, LinkMatch localLinkMatch2) {
        int i = -1;
        if (localLinkMatch1.start >= localLinkMatch2.start) {
            if (localLinkMatch1.start > localLinkMatch2.start) {
                i = 1;
            } else if (localLinkMatch1.end < localLinkMatch2.end) {
                i = 1;
            } else if (localLinkMatch1.end <= localLinkMatch2.end) {
                i = 0;
            }
        }

        return i;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSpans((LinkMatch) lhs, (LinkMatch) rhs);
    }

    public final boolean equals(Object o) {
        boolean bool = false;
        return bool;
    }
}
