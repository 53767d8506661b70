/*
 * Turns web addresses and phone numbers in text into clickable MegafonURLSpan links. addLinks
 * passes the text to addSpanLinks, which clears old URL spans and collects LinkMatch candidates
 * for each pattern enabled in the mask. It then drops overlapping candidates and attaches one span
 * to each that remains. addLinks then installs link movement so the spans receive clicks.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

  private static final String applyPrefix(String matchedText, String[] prefixes, Matcher matcher, TransformFilter transformFilter) {

    String url;

    if(transformFilter != null){
      url = transformFilter.transformMatch(matcher, matchedText);

    }else{
      url = matchedText;
    }

    boolean prefixFound = false;
    int i = 0;

    while(i < prefixes.length){
      if(url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())){
        prefixFound = true;

        if(!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())){
          url = new StringBuilder(String.valueOf(prefixes[i])).append(url.substring(prefixes[i].length())).toString();
        }
        break;

      }else{
        i += 1;
      }
    }

    // Requires a non-empty prefixes array; the first entry is the default scheme.
    if(prefixFound == false){
      url = new StringBuilder(String.valueOf(prefixes[0])).append(url).toString();
    }

    return url;
  }

  /**
   * Clicks reach the spans only through LinkMovementMethod. It is installed when some other
   * movement method or none is set, and only if the view allows clickable links.
   */
  private static final void enableLinkMovement(TextView textView){

    MovementMethod movementMethod = textView.getMovementMethod();

    if(movementMethod == null || !(movementMethod instanceof LinkMovementMethod)){
      if(textView.getLinksClickable()){
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
  }

  private static final void applySpan(String url, int linkFlags, int start, int end, Spannable sp){

    MegafonURLSpan urlSpan = new MegafonURLSpan(url, linkFlags);
    // Exclusive on both ends, so text later inserted at either edge does not join the link.
    sp.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * After sorting, compares neighbours. When two overlap, the shorter or nested one is removed and
   * the same index is checked again: (5,20) with (10,18) keeps (5,20), and (0,8) with (5,15) keeps
   * (5,15). Overlapping matches of equal length both remain.
   */
  private static final void removeOverlaps(ArrayList<LinkMatch> linkMatches) {
    Collections.sort(linkMatches, new SpanRangeComparator());
    int size = linkMatches.size();
    int j = 0;

    while (j < size - 1) {

      LinkMatch first = linkMatches.get(j);
      LinkMatch second = linkMatches.get(j + 1);
      int removeIndex = -1;

      if ((first.start > second.start) || (first.end <= second.start)) {
        j += 1;
      }
      else {
        if (second.end <= first.end)
          removeIndex = j + 1;

        if ((first.end - first.start) > (second.end - second.start))
          removeIndex = j + 1;

        if ((first.end - first.start) < (second.end - second.start))
          removeIndex = j;

        if (removeIndex != -1) {
          linkMatches.remove(removeIndex);
          size -= 1;
        }
        else
          j += 1;
      }
    }
  }

  private static final void findPhoneLinks(ArrayList<LinkMatch> linkMatches, Spannable text) {
    // Matches eleven digits starting with 1, or seven or eight digits after an optional prefix
    // made of a +code of two to four digits, digits optionally in brackets and an optional hyphen.
    // No filter applies: "(010)-12345678" links to "tel:(010)-12345678".
    Matcher matcher = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}").matcher(text);

    while (matcher.find()) {
      int start = matcher.start();
      int end = matcher.end();
      LinkMatch linkMatch = new LinkMatch();
      linkMatch.text = new StringBuilder("tel:").append(text.subSequence(start, end).toString()).toString();
      linkMatch.start = start;
      linkMatch.end = end;
      linkMatches.add(linkMatch);
    }
  }

  private static final void findLinks(ArrayList<LinkMatch> linkMatches, Spannable text, Pattern pattern, String[] prefixes, MatchFilter matchFilter, TransformFilter transformFilter) {
    Matcher matcher = pattern.matcher(text);

    while (matcher.find()) {
      int start = matcher.start();
      int end = matcher.end();

      if ((matchFilter == null) || (matchFilter.acceptMatch(text, start, end))) {
        LinkMatch linkMatch = new LinkMatch();
        linkMatch.text = applyPrefix(matcher.group(0), prefixes, matcher, transformFilter);
        linkMatch.start = start;
        linkMatch.end = end;
        linkMatches.add(linkMatch);
      }
    }
  }

  /**
   * Mask bit 0x1 finds web links, 0x4 finds phone numbers, and 0x10 gives every created span flag
   * 16. Returns whether any link was added; a zero mask leaves the text untouched.
   */
  public static final boolean addSpanLinks(Spannable sp, int mask)
  {
      if(mask == 0)
          return false;

      // All existing URL spans are removed first, even when no new link is found afterwards.
      URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
      int i = spans.length - 1;

      while (i >= 0) {
          sp.removeSpan(spans[i]);
          i--;
      }

      ArrayList<LinkMatch> linkMatches = new ArrayList<LinkMatch>();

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
      for (LinkMatch linkMatch : linkMatches) {
          applySpan(linkMatch.text, linkFlags, linkMatch.start, linkMatch.end, sp);
      }

    return true;
  }

    /**
     * Spannable text is linked in place; other text is copied into a SpannableString that is set
     * back on the view only when links were added.
     */
    public static final boolean addLinks(TextView textView, int mask) {
        if (mask == 0) {
            return false;
        }
        CharSequence charSequence = textView.getText();

        if (charSequence instanceof Spannable) {
            if (addSpanLinks((Spannable) charSequence, mask)) {
                enableLinkMovement(textView);
                return true;
            }

            return false;
        }

        SpannableString spannable = SpannableString.valueOf(charSequence);

        if (addSpanLinks(spannable, mask)) {
            enableLinkMovement(textView);
            textView.setText(spannable);
            return true;
        }

        return false;
    }
}
