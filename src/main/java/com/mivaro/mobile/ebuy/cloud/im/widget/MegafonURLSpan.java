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

/**
 * URL span that dials tel: links and opens other links in UnifyWebView. The colour and the removed
 * underline are set in updateDrawState.
 */
public class MegafonURLSpan
  extends URLSpan
  implements ParcelableSpan
{
  /**
   * Shared by every instance: while true, clicks on all these spans do nothing.
   */
  public static boolean clickDisabled = false;

  /**
   * Stays -1 unless the two-argument constructor sets it. Only the value 16 changes click
   * handling.
   */
  private int linkFlags = -1;
  private final String url;

  public MegafonURLSpan(String paramString)
  {
    super(paramString);
    this.url = paramString;
  }

  public MegafonURLSpan(String paramString, int paramInt)
  {
    this(paramString);
    this.linkFlags = paramInt;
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
      int i;
      try {
          Class localObject = Class.forName("android.text.TextUtils");
          Object obj1 = ((Class) localObject).newInstance();
          i = Integer.parseInt(((Class) localObject).getField("URL_SPAN").get(obj1).toString());
      } catch (Exception localException) {
          i = 11;
          localException.printStackTrace();
      }
    return i;
  }

  public String getURL()
  {
    return this.url;
  }

  public void onClick(View paramView)
  {
    if (!clickDisabled)
      try
      {
        String str = getURL();
        Context localContext = paramView.getContext();
        if (str.startsWith("tel:"))
        {
          // '#' is escaped to %23 because an unescaped '#' would start the URI fragment and drop
          // out of the number.
          Uri localUri = Uri.parse(str.replaceAll("#", "%23"));
          Intent localIntent = new Intent("android.intent.action.DIAL", localUri);
          localIntent.setFlags(268435456);
          localContext.startActivity(localIntent);
        }
        else
        {
            // With flag 16, a link carrying all three of the prmId, randomCode and fromCode
            // parameters opens nothing.
            if (this.linkFlags == 16 && str.contains("?prmId=") && str.contains("&randomCode=") && str.contains("&fromCode="))
                return;
            localContext.startActivity(UnifyWebView.createIntent(str, 3));
        }
      }

      catch(ActivityNotFoundException localActivityNotFoundException)
      {
        LogUtil.logError("MegafonURLSpan", null, localActivityNotFoundException);
      }
  }

  public void updateDrawState(TextPaint paramTextPaint)
  {
    super.updateDrawState(paramTextPaint);
    paramTextPaint.setUnderlineText(false);
    Context localContext = StorePlusApplication.getInstance().getApplicationContext();
    // Uses the application context, so the application instance must exist before the span is
    // drawn.
    paramTextPaint.setColor(localContext.getResources().getColor(2131230938));
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Only the URL is written; linkFlags is not.
    paramParcel.writeString(this.url);
  }
}
