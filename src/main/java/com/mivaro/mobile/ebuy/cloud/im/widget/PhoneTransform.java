package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.util.Patterns;

import java.util.regex.Matcher;

class PhoneTransform
  implements TransformFilter
{
  public final String transformMatch(Matcher matcher, String url)
  {
    // Ignores url and keeps only the digits and '+' of the whole match, e.g. "(010)
    // 1234-5678" → "01012345678".
    return Patterns.digitsAndPlusOnly(matcher);
  }
}
