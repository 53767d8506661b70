/*
 * Decides whether a regex match over text[start, end) may become a link.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

public abstract interface MatchFilter
{
  public abstract boolean acceptMatch(CharSequence text, int start, int end);
}
