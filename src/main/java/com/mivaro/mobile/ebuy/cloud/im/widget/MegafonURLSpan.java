/*
 * Link span drawn without an underline in a resource color. A click opens tel: links in the dialer
 * and any other link through UnifyWebView. TextStyleHelper creates one span per found link and
 * passes its linkFlags, while the static clickDisabled switch turns off clicks for every instance
 * at once.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

public class MegafonURLSpan
  extends URLSpan
  implements ParcelableSpan
{
  /**
   * Global switch shared by all instances; while it is true, onClick does nothing.
   */
  public static boolean clickDisabled = false;

  /**
   * -1 means no flags; 16 turns on the query-parameter check in onClick.
   */
  private int linkFlags = -1;
  private final String url;

  public MegafonURLSpan(String url)
  {
    super(url);
    this.url = url;
  }

  public MegafonURLSpan(String url, int linkFlags)
  {
    this(url);
    this.linkFlags = linkFlags;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * 通过反射读取 TextUtils.URL_SPAN，失败时使用 11。
   */
  public int getSpanTypeId()
  {
      int spanTypeId;
      try {
          Class textUtilsClass = Class.forName("android.text.TextUtils");
          Object instance = textUtilsClass.newInstance();
          spanTypeId = Integer.parseInt(textUtilsClass.getField("URL_SPAN").get(instance).toString());
      } catch (Exception e) {
          spanTypeId = 11;
          e.printStackTrace();
      }
    return spanTypeId;
  }

  public String getURL()
  {
    return this.url;
  }

  public void onClick(View widget)
  {
    if (!clickDisabled)
      try
      {
        String link = getURL();
        Context context = widget.getContext();
        if (link.startsWith("tel:"))
        {
          // Uri.parse reads '#' as the start of a fragment, so it is escaped to stay in the
          // number: tel:*100# becomes tel:*100%23.
          Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(link.replaceAll("#", "%23")));
          // Lets the dial activity start even when the view's context is not an Activity.
          dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(dialIntent);
        }
        else
        {
            // With flag 16, a link that carries all three of the prmId, randomCode and fromCode
            // parameters is ignored.
            if (this.linkFlags == 16 && link.contains("?prmId=") && link.contains("&randomCode=") && link.contains("&fromCode="))
                return;
            context.startActivity(UnifyWebView.createIntent(link, 3));
        }
      }

      catch(ActivityNotFoundException e)
      {
        LogUtil.logError("MegafonURLSpan", null, e);
      }
  }

  public void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    // Removes the underline and replaces the link color set by the superclass with a color
    // resource read through the application context.
    ds.setUnderlineText(false);
    Context context = StorePlusApplication.getInstance().getApplicationContext();
    ds.setColor(context.getResources().getColor(2131230938));
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.url);
  }
}
