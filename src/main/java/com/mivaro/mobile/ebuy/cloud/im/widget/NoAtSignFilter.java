/*
 * Rejects a match whose preceding character is '@'; a match at index 0 always passes.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

class NoAtSignFilter
  implements MatchFilter
{
  public final boolean acceptMatch(CharSequence s, int start, int end)
  {
    boolean flag1;
    if (start == 0)
      flag1 = true;
    else
      flag1 = s.charAt(start - 1) != '@';
    return flag1;
  }
}
