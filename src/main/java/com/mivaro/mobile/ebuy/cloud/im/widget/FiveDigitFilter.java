/*
 * Accepts a match range only if it contains at least five digits, returning as soon as the fifth
 * is counted.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

class FiveDigitFilter
  implements MatchFilter
{
  public final boolean acceptMatch(CharSequence s, int start, int end)
  {
    int i = 0;
    for (int j = start; j < end; j++)
    {
      if (Character.isDigit(s.charAt(j)))
        i++;
      if (i >= 5)
        return true;
    }
    return false;
  }
}
