/*
 * Rewrites a match into link text, given the Matcher and the matched string.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import java.util.regex.Matcher;

public abstract interface TransformFilter
{
  public abstract String transformMatch(Matcher matcher, String url);
}
