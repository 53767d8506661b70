/*
 * Accepts a match that contains at least two digits; unlike the five-digit filter, it scans the
 * whole range before returning.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

class TwoDigitFilter implements MatchFilter {

    public final boolean acceptMatch(CharSequence s, int start, int end) {
        int i = 0;
        boolean flag = false;

        for (int j = start; j < end; j++) {
            if (Character.isDigit(s.charAt(j))) {
                i++;
            }
            if (i >= 2) {
                flag = true;
            }
        }
        return flag;

    }
}
