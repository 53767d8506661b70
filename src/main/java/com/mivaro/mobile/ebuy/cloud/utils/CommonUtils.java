/*
 * Static helpers used across the app for unit conversion, price, date and number formatting,
 * network and device checks, bitmap loading and saving, link spans in text views, and cache
 * directory housekeeping. The class keeps two pieces of mutable static state: cacheSize, which
 * calculateDirSize adds to and formatDirectorySize reads and then resets, and lastClickTime, which
 * isRapidClick reads and updates. loadBitmapFromUrl asks getNetworkType whether to route the
 * request through a proxy, then reads the body with readStreamToBytes. Each linkify helper first
 * turns the text view's text into a Spannable with web links added, then lays URLSpanNoUnderline
 * spans over ranges that come from a pattern, a search or item lengths. deleteDirectory and
 * calculateDirSize both walk directory trees recursively.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserNameCard;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.im.model.DynamicLable;
import com.mivaro.mobile.ebuy.cloud.im.model.SpecialtyListBean;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.utils.image2.CachePaths;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils
{
  /**
   * Running byte total filled by calculateDirSize. formatDirectorySize sets it back to zero after
   * each use, so the next measurement starts from nothing.
   */
  private static double cacheSize = 0.0D;
  /**
   * Time in milliseconds of the last click that isRapidClick accepted. It starts at zero, so the
   * first call is always accepted.
   */
  private static long lastClickTime = 0L;
  /**
   * Read once when the class loads. deleteDirectory compares paths against it so that it never
   * removes this root folder.
   */
  public static final String cacheDir = CachePaths.getCacheDirectory();
  private static final String addressDir = Environment.getExternalStorageDirectory() + "/suning.ebuy.cloud/address";
  
  public static int dpToPx(Context context, float dp)
  {
    // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For example,
    // 10 dp at density 1.5 gives 15.5, which becomes 15, and 11 dp gives 17.0, which becomes 17.
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }
  
  public static int dpToPxInt(Context context, int dp)
  {
    // Same rounding as dpToPx, for callers that already hold a whole number of dp.
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }
  
  /** Minutes between two "yyyyMMddHHmmss" timestamps; 0 if either cannot be parsed. */
  public static long minutesBetween(String time1, String time2)
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    long minutes = 0L;
    try
    {
      Date date1 = format.parse(time1);
      Date date2 = format.parse(time2);
      // The result is time1 minus time2, so it is positive when time1 is the later time. Integer
      // division truncates toward zero, so a gap of 90 seconds gives 1 and a gap of -90 seconds
      // gives -1.
      minutes = (date1.getTime() - date2.getTime()) / 60000L;
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return minutes;
  }
  
  public static void dialPhone(Context context, String telUri)
  {
    // ACTION_CALL places the call at once instead of opening the dialer, so the app needs the
    // CALL_PHONE permission. telUri is expected in "tel:" form.
    Intent intent = new Intent("android.intent.action.CALL");
    intent.setData(Uri.parse(telUri));
    context.startActivity(intent);
  }
  
  public static void setDefaultImage(ImageView imageView, Context context)
  {
    // The background is cleared first so that only the placeholder bitmap shows. That bitmap is
    // decoded in RGB_565 by loadRawBitmap and then stretched to the view's bounds by FIT_XY.
    imageView.setBackgroundDrawable(null);
    imageView.setImageBitmap(loadRawBitmap(2130838272, context));
    imageView.invalidate();
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
  }
  
  /** Sizes the list view so that all of its rows are shown without scrolling. */
  public static void setListViewHeightBasedOnChildren(ListView listView)
  {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null) {
      return;
    }
    int totalHeight = 0;
    int i = 0;
    while (i < adapter.getCount())
    {
      View itemView = adapter.getView(i, null, listView);
      // A spec of zero is UNSPECIFIED in both directions, so each row reports its natural height
      // and the list's real width is not taken into account.
      itemView.measure(0, 0);
      totalHeight += itemView.getMeasuredHeight();
      i += 1;
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // Dividers sit only between rows, hence count minus one. For example, three rows of 50 px with
    // a 2 px divider give 150 + 2 × 2 = 154.
    params.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
    listView.setLayoutParams(params);
  }
  
  public static void ensureCacheDir()
  {
    // Builds the directory and any missing parents. A failure is only logged, so callers still
    // have to cope with the directory not being there.
    File dir = new File(CachePaths.getCacheDirectory());
    if (!dir.exists())
    {
      if (!dir.mkdirs()) {
        LogUtil.error("make file dir fail", "");
      }
      return;
    }
    dir.isDirectory();
  }
  
  public static String formatDecimal(String price)
  {
    // Values that parse to zero return "0" rather than "0.00". Any other value is shown with
    // exactly two decimals, so "12.5" becomes "12.50" and "3.456" becomes "3.46". The input must
    // parse as a double.
    if ((price == null) || ("".equals(price)) || (Double.parseDouble(price) == 0.0D)) {
      return "0";
    }
    return new DecimalFormat("##0.00").format(Double.parseDouble(price));
  }
  
  public static String formatDirectorySize(String dirPath)
  {
    String size;
    DecimalFormat format = new DecimalFormat("0.0");
    // Fills the shared cacheSize counter, which this method reads and then resets. A zero total
    // gives null rather than a string.
    calculateDirSize(dirPath);
    if (cacheSize == 0.0D)
    {
      cacheSize = 0.0D;
      size = null;
    }
    else
    {
      // Units step at 1024-based limits. For example, 1572864 bytes is below 1073741824, so it is
      // divided by 1048576 and shown as "1.5M".
      if (cacheSize < 1048576.0D) {
        size = new StringBuilder(String.valueOf(format.format(cacheSize / 1024.0D))).append("K").toString();
      } else if (cacheSize < 1.073741824E9D) {
        size = new StringBuilder(String.valueOf(format.format(cacheSize / 1048576.0D))).append("M").toString();
      } else {
        size = new StringBuilder(String.valueOf(format.format(cacheSize / 1.073741824E9D))).append("G").toString();
      }
      cacheSize = 0.0D;
    }
    return size;
  }
  
  public static String formatPrice(String price)
  {
    if ((price == null) || (price.length() < 1) || (price.equals("null")))
    {
      LogUtil.warn("SuningFunctionUtils", "Format Price String Error!");
      price = "0";
      return price;
    }
    price = ActivityNavigator.formatNumber(price, 3, 2, ',');
    // When the formatted result begins with a minus sign followed by a grouping comma, the comma
    // is dropped so that the sign touches the digits.
    if (price.startsWith("-,")) {
      price = price.replace("-,", "-");
    }
    return price;
  }
  
  public static String getCurrentDate()
  {
    return new SimpleDateFormat("yyyyMMdd").format(new Date());
  }
  
  public static String getCurrentDateTime()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
  }
  
  public static String getCurrentTimestamp()
  {
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
  }
  
  public static String getDeviceId(Context context)
  {
    // Needs the READ_PHONE_STATE permission. The value comes straight from TelephonyManager, with
    // no fallback.
    return ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
  }
  
  /** Returns "wifi", "wap" (carrier WAP access point), "net" or null when not connected. */
  public static String getNetworkType(Context context)
  {
    if (context != null)
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager != null)
      {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable()) && (networkInfo.isConnected()))
        {
          String typeName = networkInfo.getTypeName().toLowerCase();
          if (typeName != null)
          {
            // Mobile connections are told apart by access point name. A null extra info, or any
            // type other than mobile or wifi, falls through to null.
            if ("mobile".equals(typeName))
            {
              String extraInfo = networkInfo.getExtraInfo();
              if (extraInfo != null)
              {
                String apn = extraInfo.toLowerCase();
                if ((!"cmwap".equals(apn)) && (!"3gwap".equals(apn)) && (!"uniwap".equals(apn))) {
                  return "net";
                }
                return "wap";
              }
            }
            else if ("wifi".equals(typeName))
            {
              return "wifi";
            }
          }
        }
      }
    }
    return null;
  }
  
  public static String getVersionName(Context context)
  {
    String versionName = "";
    try
    {
      // The version is looked up for the package name held by EnvConfig, not for the context's own
      // package. If that package is not found, the result is "".
      versionName = context.getPackageManager().getPackageInfo(EnvConfig.getInstance().getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      LogUtil.error("NameNotFoundException", e.getMessage());
    }
    return versionName;
  }
  
  /** Reports whether the device has an id; warns when the SIM card is not ready. */
  public static boolean checkPhoneState(AuthedActivity activity)
  {
    TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService("phone");
    // With no telephony service, nothing can be checked, so the method reports failure without
    // showing a toast.
    if (telephonyManager == null) {
      return false;
    }
    String deviceId = telephonyManager.getDeviceId();
    int simState = telephonyManager.getSimState();
    if (deviceId == null)
    {
      activity.showToastRes(2131362176);
      return false;
    }
    // Other states only show a message and still return true.
    if (simState != TelephonyManager.SIM_STATE_READY) {
      activity.showToastRes(2131362177);
    }
    return true;
  }
  
  public static boolean isAppInForeground(SuningEBuyActivity activity)
  {
    ActivityManager activityManager = (ActivityManager)activity.getApplicationContext().getSystemService("activity");
    String packageName = activity.getApplicationContext().getPackageName();
    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
    if (processes != null)
    {
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
      while (iterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
        // The check passes only when a process whose name equals the app's package name is at
        // foreground importance. Processes of other packages, and lower importance levels, are
        // skipped.
        if ((processInfo.processName.equals(packageName)) && (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /** True on screens of high density (240 dpi) or more. */
  public static boolean isHighDensityScreen()
  {
    return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
  }
  
  public static boolean isExternalStorageMounted()
  {
    // "mounted" is the value of Environment.MEDIA_MOUNTED. A read-only mount reports a different
    // state, so this returns false for it.
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /** True if the file exists and is not empty; an empty file is deleted. */
  public static boolean isFileValid(String path)
  {
    boolean valid = false;
    File file = new File(path);
    if (file.exists())
    {
      if (file.length() == 0L)
      {
        if (!file.delete()) {
          LogUtil.error("isExists", "文件删除失败");
        }
      }
      else {
        valid = true;
      }
    }
    return valid;
  }
  
  public static boolean isPackageInstalled(Context context, String appLabel)
  {
    List packages = context.getPackageManager().getInstalledPackages(0);
    int count = packages.size();
    int i = 0;
    while (i < count)
    {
      // This compares the visible app label with appLabel, not the package name.
      if (((PackageInfo)packages.get(i)).applicationInfo.loadLabel(context.getPackageManager()).equals(appLabel)) {
        return true;
      }
      i += 1;
    }
    return false;
  }
  
  /** True when called again less than a second after the last accepted call. */
  public static boolean isRapidClick()
  {
    long now = System.currentTimeMillis();
    // lastClickTime moves only on accepted calls, so repeated rejected clicks do not extend the
    // window. For example, with an accepted click at 0 ms, a click at 500 ms is rejected and a
    // click at 1200 ms is accepted. A zero or negative gap, such as after a clock change, is also
    // accepted.
    if ((0L < now - lastClickTime) && (now - lastClickTime < 1000L)) {
      return true;
    }
    lastClickTime = now;
    return false;
  }
  
  public static String joinLabelNames(List<SpecialtyListBean> labels)
  {
    int size = labels.size();
    String names = "";
    // Names are joined with "/" and no slash after the last one, so labels a, b, c give "a/b/c". A
    // single label gives just its name, and an empty list gives "".
    for (int i = 0; i < size; i++)
    {
      if (size == 0)
      {
        names = "";
      }
      else if (size == 1)
      {
        names = labels.get(i).getLabelName();
      }
      else if (size > 1)
      {
        if (i + 1 < size)
        {
          names = new StringBuilder(String.valueOf(names)).append(labels.get(i).getLabelName()).append("/").toString();
        }
        else
        {
          names = new StringBuilder(String.valueOf(names)).append(labels.get(i).getLabelName()).toString();
        }
      }
    }
    return names;
  }
  
  public static String joinUserLabelNames(List<UserNameCard.Label> labels)
  {
    // Same joining rule as joinLabelNames, for the label type of a user name card.
    int size = labels.size();
    String names = "";
    for (int i = 0; i < size; i++)
    {
      if (size == 0)
      {
        names = "";
      }
      else if (size == 1)
      {
        names = labels.get(i).getLabelName();
      }
      else if (size > 1)
      {
        if (i + 1 < size)
        {
          names = new StringBuilder(String.valueOf(names)).append(labels.get(i).getLabelName()).append("/").toString();
        }
        else
        {
          names = new StringBuilder(String.valueOf(names)).append(labels.get(i).getLabelName()).toString();
        }
      }
    }
    return names;
  }
  
  public static void linkifyAtMentions(TextView textView)
  {
    textView.setAutoLinkMask(0);
    textView.setTextSize(14.0F);
    textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
    // Web URLs are linked before the mention pattern runs, so both kinds of span exist when the
    // loop below rewrites them.
    Linkify.addLinks(textView, Linkify.WEB_URLS);
    Pattern mentionPattern = Pattern.compile("@([A-Z0-9a-z一-龥_-]+)");
    String userId = UserSessionManager.getInstance().getUserId();
    Linkify.addLinks(textView, mentionPattern, "devdiv://", null, new ProfileLinkFilter(userId));
    Spannable spannable = (Spannable)textView.getText();
    for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class))
    {
      int start = spannable.getSpanStart(urlSpan);
      int end = spannable.getSpanEnd(urlSpan);
      // The original span is removed before its replacement is added, so each range ends up with
      // one link span. When the loop breaks, the spans it has not reached keep their original
      // URLSpan.
      spannable.removeSpan(urlSpan);
      // a link cut off by a trailing ellipsis stays plain text
      if ((end == spannable.length()) && (spannable.toString().endsWith("..."))) {
        break;
      }
      // Links whose URL contains "http" also have their text drawn over by an image span of the
      // same range, in addition to the link span added next.
      if (urlSpan.getURL().contains("http")) {
        spannable.setSpan(new ImageSpan(StorePlusApplication.getInstance(), 2130838957), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
    }
    textView.setText(spannable);
  }
  
  public static void linkifyLabels(TextView textView, List<DynamicLable.DynamicLableItem> labels, String userId)
  {
    textView.setAutoLinkMask(0);
    textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(textView, Linkify.WEB_URLS);
    Spannable spannable = (Spannable)textView.getText();
    // Spans are laid end to end from offset 0, so the text must begin with the labels placed back
    // to back. For example, names "ab" and "cde" give ranges [0,4) and [4,9).
    int end = 0;
    for (int i = 0; i < labels.size(); i++)
    {
      DynamicLable.DynamicLableItem label = labels.get(i);
      int start = end;
      // each label takes its name plus two enclosing characters
      end = label.getLableName().length() + start + 2;
      // The link carries the label id, its name and the given user id as query parameters.
      spannable.setSpan(new URLSpanNoUnderline("devdiv://suning_profile2/?uid=" + label.getLableId() + "&topicTitle=" + label.getLableName() + "&userId=" + userId), start, end, 0);
    }
    textView.setText(spannable);
  }
  
  public static void linkifyTopics(TextView textView, List<BlogTopicBean> topics)
  {
    textView.setAutoLinkMask(0);
    textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(textView, Linkify.WEB_URLS);
    Spannable spannable = (Spannable)textView.getText();
    int end = 0;
    for (int i = 0; i < topics.size(); i++)
    {
      BlogTopicBean topic = topics.get(i);
      int start = end;
      // each topic takes its title plus two enclosing characters
      end = topic.getTopicTitle().length() + start + 2;
      StringBuffer url = new StringBuffer();
      // The topic title is URL-encoded before it goes into the link.
      url.append("devdiv://suning_profile2/?uid=" + topic.getId() + "&topicTitle=" + URLEncoder.encode(topic.getTopicTitle()));
      // The category parameter is added only when the topic has a non-empty category name.
      if (!TextUtils.isEmpty(topic.getTopicCategoryName())) {
        url.append("&topicCategoryName=" + URLEncoder.encode(topic.getTopicCategoryName()));
      }
      spannable.setSpan(new URLSpanNoUnderline(url.toString()), start, end, 0);
    }
    textView.setText(spannable);
  }
  
  public static void linkifyUserIds(TextView textView, List<String> userIds)
  {
    textView.setAutoLinkMask(0);
    textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(textView, Linkify.WEB_URLS);
    Spannable spannable = (Spannable)textView.getText();
    String text = textView.getText().toString();
    for (String userId : userIds)
    {
      // Only the first occurrence of each id in the text gets a span.
      int start = text.indexOf(userId);
      int end = start + userId.length();
      // The signed-in user's own id links to the self-profile URL. Any other id links to a profile
      // URL that carries that id.
      spannable.setSpan(userId.equals(UserSessionManager.getInstance().getUserId())
          ? new URLSpanNoUnderline("devdiv://suning_profile_self")
          : new URLSpanNoUnderline("devdiv://suning_profile/?uid=" + userId), start, end, 0);
    }
    textView.setText(spannable);
  }
  
  public static Bitmap loadBitmapFromFile(String path)
  {
    Bitmap bitmap = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Purgeable, input-shareable decoding with a fixed scratch buffer. Dithering is turned off.
    options.inDither = false;
    options.inPurgeable = true;
    options.inTempStorage = new byte[12288];
    options.inInputShareable = true;
    File file = new File(path);
    FileInputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(file);
      // Decoding goes through the file descriptor of the open stream. Any open or read error is
      // logged and leaves the result null. The finally block closes the stream on every path.
      bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
    }
    catch (FileNotFoundException e)
    {
      LogUtil.error("FileNotFoundException", e.getMessage());
    }
    catch (IOException e)
    {
      LogUtil.error("IOException", e.getMessage());
    }
    finally
    {
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          LogUtil.error("IOException", e.getMessage());
        }
      }
    }
    return bitmap;
  }
  
  public static Bitmap loadBitmapFromUrl(String url)
  {
    InputStream inputStream = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = false;
    options.inPurgeable = true;
    options.inTempStorage = new byte[12288];
    URL imageUrl;
    try
    {
      imageUrl = new URL(url);
    }
    catch (MalformedURLException e)
    {
      LogUtil.error("MalformedURLException", "MalformedURLException");
      imageUrl = null;
    }
    if (imageUrl == null) {
      return null;
    }
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)imageUrl.openConnection();
      // A first connection is opened directly. On a WAP access point it is then replaced by one
      // opened through the fixed HTTP gateway proxy, before connect() is called.
      String networkType = getNetworkType(StorePlusApplication.getInstance());
      // WAP access points must go through the carrier's gateway proxy
      if ((!TextUtils.isEmpty(networkType)) && (networkType.toLowerCase().equals("wap"))) {
        connection = (HttpURLConnection)imageUrl.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80)));
      }
      connection.setDoInput(true);
      connection.connect();
      inputStream = connection.getInputStream();
      byte[] data = readStreamToBytes(inputStream);
      // The whole body is buffered by readStreamToBytes, which also closes the stream, and then
      // decoded in one step.
      return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
    catch (IOException e)
    {
      LogUtil.error("IOException", e.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (inputStream != null) {
          inputStream.close();
        }
        if (connection != null) {
          connection.disconnect();
        }
      }
      catch (IOException e)
      {
        LogUtil.error("IOException", e.getMessage());
      }
    }
    // Reached after any exception, so every failure ends in null.
    return null;
  }
  
  public static Bitmap loadRawBitmap(int resId, Context context)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // RGB_565 stores two bytes per pixel and has no alpha channel, which halves the memory of
    // ARGB_8888 for opaque images.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inPurgeable = true;
    options.inInputShareable = true;
    return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
  }
  
  public static String md5(String text)
  {
    MessageDigest messageDigest = null;
    try
    {
      messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.reset();
      messageDigest.update(text.getBytes("UTF-8"));
    }
    catch (NoSuchAlgorithmException e)
    {
      // A platform without MD5 ends the whole process rather than returning a value.
      System.exit(-1);
    }
    catch (UnsupportedEncodingException e)
    {
      LogUtil.error("UnsupportedEncodingException", e.getMessage());
    }
    byte[] digest = messageDigest.digest();
    StringBuffer hex = new StringBuffer();
    int i = 0;
    while (i < digest.length)
    {
      // Masking with 0xFF turns a signed byte into 0–255, so -1 becomes "ff". Single-digit values
      // get a leading zero, as 0x0A gives "0a", so the result is always 32 lowercase hex
      // characters.
      if (Integer.toHexString(digest[i] & 0xFF).length() == 1) {
        hex.append("0").append(Integer.toHexString(digest[i] & 0xFF));
      } else {
        hex.append(Integer.toHexString(digest[i] & 0xFF));
      }
      i += 1;
    }
    return hex.toString();
  }
  
  public static LayoutAnimationController createListAnimation()
  {
    AnimationSet set = new AnimationSet(true);
    Animation animation = new AlphaAnimation(0.0F, 1.0F);
    animation.setDuration(50L);
    set.addAnimation(animation);
    // Each row fades in over 50 ms while it slides down, over 100 ms, from one of its own heights
    // above its final place to that place.
    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
    animation.setDuration(100L);
    set.addAnimation(animation);
    // A delay of 0.5 makes each child start half an animation duration after the one before it, so
    // the rows come in one after another.
    return new LayoutAnimationController(set, 0.5F);
  }
  
  public static String[] padTwoDigits(int[] numbers)
  {
    String padded[] = null;
    if ((numbers != null) && (numbers.length > 0))
    {
      padded = new String[numbers.length];
      int i = 0;
      while (i < numbers.length)
      {
        // Values below 10 get a leading zero and all others are kept as they are, so {5, 12} gives
        // {"05", "12"}. A null or empty array gives null.
        if (numbers[i] < 10) {
          padded[i] = ("0" + numbers[i]);
        } else {
          padded[i] = new StringBuilder(String.valueOf(numbers[i])).toString();
        }
        i += 1;
      }
    }
    return padded;
  }
  
  /** Adds the size of every file below the directory to cacheSize. */
  private static void calculateDirSize(String dirPath)
  {
    // listFiles returns null for a path that is not a readable directory, and such a path adds
    // nothing. The total builds up in cacheSize across the recursive calls.
    File[] files = new File(dirPath).listFiles();
    if (files != null)
    {
      int i = 0;
      while (i < files.length)
      {
        if (files[i].isDirectory()) {
          calculateDirSize(files[i].getAbsolutePath());
        } else {
          cacheSize += files[i].length();
        }
        i += 1;
      }
    }
  }
  
  public static void clearCityLocation()
  {
    // Saving a null location into LocationCache clears the cached city.
    LocationCache.getInstance().saveLocation((CityLocationBean) null);
  }
  
  public static void clearUserData(SuningTabActivity tabActivity)
  {
    // Clears the in-memory cart list and both cart tables in the local database. The cart badge is
    // hidden only when a tab activity that has one is passed in.
    UserSessionManager.getInstance().setCartList((List) null);
    EditShoppingcartDao.getInstance().delAllCartProduct("table_product");
    EditShoppingcartDao.getInstance().delAllCartProduct("table_package");
    if ((tabActivity != null) && (tabActivity.getCartCountView() != null)) {
      tabActivity.getCartCountView().setVisibility(View.GONE);
    }
  }
  
  public static boolean shouldLoadImages()
  {
    // An unset preference counts as mode 1. Modes 1 and 3 allow images, and every other value
    // stops them.
    int imageMode = ((Integer)SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMAGE_LOAD_MODEL, "imageModel", Integer.valueOf(1))).intValue();
    return (imageMode == 1) || (imageMode == 3);
  }
  
  /** Removes tags and character entities from the text. */
  public static CharSequence stripHtml(CharSequence text)
  {
    Pattern tagPattern = Pattern.compile("<(.*?)>");
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    Matcher tagMatcher = tagPattern.matcher(text);
    while (tagMatcher.find())
    {
      builder.delete(tagMatcher.start(), tagMatcher.end());
      // Each deletion shifts later offsets, so the matcher is rebuilt on the shortened builder and
      // searches again from the start. For example, "<b>Hi</b> &amp;x" becomes "Hi x".
      tagMatcher = tagPattern.matcher(builder);
      text = builder;
    }
    // text now points at the builder if any tag was removed, so this search sees the
    // text without its tags.
    Pattern entityPattern = Pattern.compile("&(.*?);");
    Matcher entityMatcher = entityPattern.matcher(text);
    while (entityMatcher.find())
    {
      builder.delete(entityMatcher.start(), entityMatcher.end());
      entityMatcher = entityPattern.matcher(builder);
    }
    return builder.toString();
  }
  
  public static String toIntegerString(String value)
  {
    if ((value == null) || (value.length() < 1) || (value.equals("null")))
    {
      LogUtil.warn("SuningFunctionUtils", "Format Price String Error!");
      value = "0";
      return value;
    }
    String result = "0";
    try
    {
      // The cast truncates toward zero, so "12.9" gives "12" and "-3.7" gives "-3". Text that does
      // not parse leaves the result at "0".
      result = Integer.toString((int)Double.parseDouble(value));
    }
    catch (NumberFormatException e)
    {
    }
    return result;
  }
  
  public static String toPlainString(String number)
  {
    // Prints the number without exponent notation, so "1E+3" gives "1000". Text that is not a
    // valid decimal makes BigDecimal throw NumberFormatException.
    return new BigDecimal(number).toPlainString();
  }
  
  public static void saveBitmap(String path, Bitmap bitmap, boolean needsExternalStorage, Bitmap.CompressFormat format)
    throws IOException
  {
    if ((bitmap == null) || ((needsExternalStorage) && (!isExternalStorageMounted()))) {
      return;
    }
    // Every "?" in the path becomes "%" before the file is created.
    String filePath = replaceToken("?", "%", path);
    LogUtil.debug("json", "str_replace bitmName= " + filePath);
    File file = new File(filePath);
    // Any existing file is deleted and parent folders are created as needed. A failure at any of
    // these steps throws IOException instead of writing.
    if ((file.exists()) && (!file.delete())) {
      throw new IOException("delete dir fail.");
    }
    if ((!file.getParentFile().exists()) && (!file.getParentFile().mkdirs())) {
      throw new IOException("make parent dir fail.");
    }
    if (!file.createNewFile()) {
      throw new IOException("make new dir fail.");
    }
    FileOutputStream outputStream;
    try
    {
      outputStream = new FileOutputStream(file);
    }
    catch (FileNotFoundException e)
    {
      LogUtil.error("FileNotFoundException", e.getMessage());
      outputStream = null;
    }
    // Quality 75 is applied for lossy formats such as JPEG and has no effect on PNG.
    bitmap.compress(format, 75, outputStream);
    if (outputStream != null) {
      try
      {
        outputStream.flush();
        outputStream.close();
      }
      catch (IOException e)
      {
        LogUtil.error("IOException", e.getMessage());
      }
    }
  }
  
  /** Replaces every occurrence of token in text with replacement. */
  public static String replaceToken(String token, String replacement, String text)
  {
    StringBuffer result = new StringBuffer("");
    // With returnDelims set to true, every character of token comes back as its own token.
    // So each single character of a multi-character token is matched on its own, not the
    // whole string. Example: replaceToken("?", "%", "a?b") gives "a%b".
    StringTokenizer tokenizer = new StringTokenizer(text, token, true);
    while (tokenizer.hasMoreTokens())
    {
      String part = tokenizer.nextToken();
      if (part.equals(token)) {
        result.append(replacement);
      } else {
        result.append(part);
      }
    }
    return result.toString();
  }
  
  public static byte[] readStreamToBytes(InputStream inputStream)
    throws IOException
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    for (;;)
    {
      // Reads in chunks of 1024 bytes until read reports end of stream with -1.
      int count = inputStream.read(buffer);
      if (count == -1) {
        break;
      }
      outputStream.write(buffer, 0, count);
    }
    outputStream.close();
    // The caller's stream is closed here, so callers must not read from it after this method
    // returns.
    inputStream.close();
    return outputStream.toByteArray();
  }
  
  public static NetworkInfo getActiveNetworkInfo(Context context)
  {
    if (context != null)
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager != null) {
        // Null when the context or the connectivity service is missing, and also when no network
        // is active.
        return connectivityManager.getActiveNetworkInfo();
      }
    }
    return null;
  }
  
  public static boolean allNotEmpty(String... values)
  {
    // With no arguments the loop never runs and the result is true. Any null or "" value gives
    // false.
    int length = values.length;
    int i = 0;
    while (i < length)
    {
      if (TextUtils.isEmpty(values[i])) {
        return false;
      }
      i += 1;
    }
    return true;
  }
  
  public static boolean containsSpecialChars(String text)
  {
    boolean found = false;
    char[] chars = text.toCharArray();
    int length = chars.length;
    // Covers ASCII punctuation and their full-width forms. Letters, digits, spaces, "@", "#", "-"
    // and "_" are not in the class.
    Pattern pattern = Pattern.compile("[`~!$%^&*()+=|{}':;',\"\\[\\].<>/?~！￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\]");
    int i = 0;
    while (i < length)
    {
      // Each character is tested on its own, so "a!b" gives true. The scan runs to the end even
      // after a match.
      if (pattern.matcher(String.valueOf(chars[i])).matches()) {
        found = true;
      }
      i += 1;
    }
    return found;
  }
  
  /** Deletes the directory's contents recursively; the cache root itself is kept. */
  public static void deleteDirectory(String dirPath)
  {
    File dir = new File(dirPath);
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    int i = 0;
    while (i < files.length)
    {
      if (files[i].isDirectory())
      {
        // An empty subdirectory is deleted directly. A subdirectory with content is handed to the
        // recursive call, which empties it and then removes it.
        if (files[i].listFiles().length == 0)
        {
          if (!files[i].delete()) {
            LogUtil.error("file delete fail", "file delete fail");
          }
        }
        else {
          deleteDirectory(files[i].getAbsolutePath());
        }
      }
      else {
        files[i].delete();
      }
      i += 1;
    }
    // After its contents are handled, the directory itself is removed only if it is now empty and
    // is not the cacheDir root.
    if ((!dir.getAbsolutePath().equals(cacheDir)) && (dir.listFiles().length == 0) && (!dir.delete())) {
      LogUtil.error("file delete fail", "file delete fail");
    }
  }
}
