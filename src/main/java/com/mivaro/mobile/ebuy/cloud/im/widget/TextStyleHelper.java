package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextStyleHelper
{
  public static final MatchFilter noAtFilter = new NoAtSignFilter();
  public static final MatchFilter fiveDigitFilter = new FiveDigitFilter();
  public static final MatchFilter twoDigitFilter = new TwoDigitFilter();

  public static final TransformFilter phoneTransform = new PhoneTransform();

  private static final String applyPrefix(String paramString, String[] paramArrayOfString, Matcher paramMatcher, TransformFilter paramTransformFilter) {

    String str;

    if(paramTransformFilter != null){
      str = paramTransformFilter.transformMatch(paramMatcher, paramString);

    }else{
      str = paramString;
    }

    boolean prefixFound = false;
    int i = 0;

    while(i < paramArrayOfString.length){
      if(str.regionMatches(true, 0, paramArrayOfString[i], 0, paramArrayOfString[i].length())){
        prefixFound = true;

        if(!str.regionMatches(false, 0, paramArrayOfString[i], 0, paramArrayOfString[i].length())){
          StringBuilder localStringBuilder = new StringBuilder(String.valueOf(paramArrayOfString[i]));
          String str2 = localStringBuilder.append(str.substring(paramArrayOfString[i].length())).toString();
          str = str2;
        }
        break;

      }else{
        i += 1;
      }
    }

    if(prefixFound == false){
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(paramArrayOfString[0]));
      String str3 = localStringBuilder.append(str).toString();
      str = str3;
    }

    return str;
  }

  /**
   * Keeps an existing LinkMovementMethod, and sets one only when the view's links are clickable.
   */
  private static final void enableLinkMovement(TextView paramTextView){

    MovementMethod localMovementMethod = paramTextView.getMovementMethod();

    if(localMovementMethod == null || !(localMovementMethod instanceof LinkMovementMethod)){
      if(paramTextView.getLinksClickable()){
      paramTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
  }

  private static final void applySpan(String url, int linkFlags, int start, int end, Spannable sp){

    MegafonURLSpan urlSpan = new MegafonURLSpan(url, linkFlags);
    sp.setSpan(urlSpan, start, end, 33);
  }

  /**
   * After sorting, each overlapping neighbour pair keeps the longer match, e.g. [0,10) and [5,20)
   * keeps [5,20). A contained match is dropped. Equal-length overlaps where neither contains the
   * other are both kept.
   */
  private static final void removeOverlaps(ArrayList<LinkMatch> localArrayList) {
    Collections.sort(localArrayList, new SpanRangeComparator());
    int i = localArrayList.size();
    int j = 0;

    while (j < i - 1) {

      LinkMatch localLinkMatch1 = (LinkMatch)localArrayList.get(j);
      LinkMatch localLinkMatch2 = (LinkMatch)localArrayList.get(j + 1);
      int k = -1;

      if ((localLinkMatch1.start > localLinkMatch2.start) || (localLinkMatch1.end <= localLinkMatch2.start)) {
        j += 1;
      }
      else {
        if (localLinkMatch2.end <= localLinkMatch1.end)
          k = j + 1;

        if ((localLinkMatch1.end - localLinkMatch1.start) > (localLinkMatch2.end - localLinkMatch2.start))
          k = j + 1;

        if ((localLinkMatch1.end - localLinkMatch1.start) < (localLinkMatch2.end - localLinkMatch2.start))
          k = j;

        // j is not advanced after a removal, so the entry now at j is compared with its new
        // neighbour.
        if (k != -1) {
          localArrayList.remove(k);
          i -= 1;
        }
        else
          j += 1;
      }
    }
  }

  private static final void findPhoneLinks(ArrayList<LinkMatch> paramArrayList, Spannable paramSpannable) {
    // Matches 1 followed by ten digits, or 7–8 digits with an optional +2–4-digit country code, an
    // optional (area code) and an optional hyphen. These matches get "tel:" with no filter or
    // transform.
    Matcher localMatcher = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}").matcher(paramSpannable);

    while (localMatcher.find()) {
      int i = localMatcher.start();
      int j = localMatcher.end();
      LinkMatch localLinkMatch = new LinkMatch();
      StringBuilder localStringBuilder = new StringBuilder("tel:");
        String str = localStringBuilder.append(paramSpannable.subSequence(i, j).toString()).toString();
      localLinkMatch.text = str;
      localLinkMatch.start = i;
      localLinkMatch.end = j;
      paramArrayList.add(localLinkMatch);
    }
  }

  private static final void findLinks(ArrayList<LinkMatch> paramArrayList, Spannable paramSpannable, Pattern paramPattern, String[] paramArrayOfString, MatchFilter paramMatchFilter, TransformFilter paramTransformFilter) {
    Matcher localMatcher = paramPattern.matcher(paramSpannable);

    while (localMatcher.find()) {
      int i = localMatcher.start();
      int j = localMatcher.end();

      if ((paramMatchFilter == null) || (paramMatchFilter.acceptMatch(paramSpannable, i, j))) {
        LinkMatch localLinkMatch = new LinkMatch();
        localLinkMatch.text = applyPrefix(localMatcher.group(0), paramArrayOfString, localMatcher, paramTransformFilter);
        localLinkMatch.start = i;
        localLinkMatch.end = j;
        paramArrayList.add(localLinkMatch);
      }
    }
  }

  /**
   * A mask of 0 returns false without touching spans. Otherwise every existing URLSpan is removed
   * first, even when nothing new is found, so repeated calls never stack spans.
   */
  public static final boolean addSpanLinks(Spannable sp, int mask)
  {
      if(mask == 0)
          return false;

      URLSpan[] localSpans = sp.getSpans(0, sp.length(), URLSpan.class);
      int i = localSpans.length - 1;

      while (i >= 0) {
          sp.removeSpan(localSpans[i]);
          i--;
      }

      ArrayList<LinkMatch> linkMatches = new ArrayList<LinkMatch>();

      // Bit 0x1 adds web links, 0x4 adds phone links, and 0x10 sets flag 16 on every new span.
      if ((mask & 0x1) != 0) {
          findLinks(linkMatches, sp, Patterns.WEB_URL, new String[]{"http://", "https://", "rtsp://"}, noAtFilter, null);
      }
      if ((mask & 0x4) != 0) {
          findPhoneLinks(linkMatches, sp);
      }
      int linkFlags = -1;

      if ((mask & 0x10) != 0) {
          linkFlags = 16;

      }
      removeOverlaps(linkMatches);

      if (linkMatches.size() == 0) {
          return false;
      }
      for (LinkMatch localLinkMatch : linkMatches) {
          applySpan(localLinkMatch.text, linkFlags, localLinkMatch.start, localLinkMatch.end, sp);
      }

    return true;
  }

    public static final boolean addLinks(TextView textView, int mask) {
        if (mask == 0) {
            return false;
        }
        // Spannable text is changed in place. Other text is copied and set back only when a link
        // was added.
        CharSequence charSequence = textView.getText();

        if (charSequence instanceof Spannable) {
            if (addSpanLinks((Spannable) charSequence, mask)) {
                enableLinkMovement(textView);
                return true;
            }

            return false;
        }

        SpannableString localSpannableString = SpannableString.valueOf(charSequence);

        if (addSpanLinks(localSpannableString, mask)) {
            enableLinkMovement(textView);
            textView.setText(localSpannableString);
            return true;
        }

        return false;
    }
}
