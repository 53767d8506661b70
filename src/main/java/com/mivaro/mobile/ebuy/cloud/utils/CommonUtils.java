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
  private static double cacheSize = 0.0D;
  private static long lastClickTime = 0L;
  public static final String cacheDir = CachePaths.getCacheDirectory();
  private static final String addressDir = Environment.getExternalStorageDirectory() + "/suning.ebuy.cloud/address";
  
  public static int dpToPx(Context paramContext, float paramFloat)
  {
    // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density 1.5
    // gives (int) 15.5 = 15, and 10.3 dp gives 16.
    return (int)(paramFloat * paramContext.getResources().getDisplayMetrics().density + 0.5F);
  }
  
  public static int dpToPxInt(Context paramContext, int paramInt)
  {
    return (int)(paramInt * paramContext.getResources().getDisplayMetrics().density + 0.5F);
  }
  
  /** Minutes between two "yyyyMMddHHmmss" timestamps; 0 if either cannot be parsed. */
  public static long minutesBetween(String paramString1, String paramString2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    long l = 0L;
    try
    {
      Date localDate1 = localSimpleDateFormat.parse(paramString1);
      Date localDate2 = localSimpleDateFormat.parse(paramString2);
      // The first time minus the second, in whole minutes truncated toward zero; the result is
      // negative when the first is earlier.
      l = (localDate1.getTime() - localDate2.getTime()) / 60000L;
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    return l;
  }
  
  public static void dialPhone(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.CALL");
    localIntent.setData(Uri.parse(paramString));
    paramContext.startActivity(localIntent);
  }
  
  public static void setDefaultImage(ImageView paramImageView, Context paramContext)
  {
    paramImageView.setBackgroundDrawable(null);
    paramImageView.setImageBitmap(loadRawBitmap(2130838272, paramContext));
    paramImageView.invalidate();
    paramImageView.setScaleType(ImageView.ScaleType.FIT_XY);
  }
  
  /** Sizes the list view so that all of its rows are shown without scrolling. */
  public static void setListViewHeightBasedOnChildren(ListView paramListView)
  {
    ListAdapter localListAdapter = paramListView.getAdapter();
    if (localListAdapter == null) {
      return;
    }
    int j = 0;
    int i = 0;
    while (i < localListAdapter.getCount())
    {
      // A fresh row view is built for each position (convertView is null) so that each one can be
      // measured.
      View localView = localListAdapter.getView(i, null, paramListView);
      localView.measure(0, 0);
      j += localView.getMeasuredHeight();
      i += 1;
    }
    ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
    // Add one divider between each pair of rows. Example: 3 rows of 40 px with 2 px dividers gives
    // 124 px. Rows are measured unconstrained, with measure(0, 0), so width-dependent heights may
    // be off.
    localLayoutParams.height = paramListView.getDividerHeight() * (localListAdapter.getCount() - 1) + j;
    paramListView.setLayoutParams(localLayoutParams);
  }
  
  public static void ensureCacheDir()
  {
    File localFile = new File(CachePaths.getCacheDirectory());
    if (!localFile.exists())
    {
      if (!localFile.mkdirs()) {
        LogUtil.error("make file dir fail", "");
      }
      return;
    }
    // The result is unused; an existing non-directory at this path is left as it is.
    localFile.isDirectory();
  }
  
  public static String formatDecimal(String paramString)
  {
    // A numeric zero returns "0", not "0.00". Non-numeric input throws NumberFormatException.
    if ((paramString == null) || ("".equals(paramString)) || (Double.parseDouble(paramString) == 0.0D)) {
      return "0";
    }
    // Two decimals are always shown, with at least one integer digit. Example: "3.456" gives
    // "3.46".
    return new DecimalFormat("##0.00").format(Double.parseDouble(paramString));
  }
  
  public static String formatDirectorySize(String paramString)
  {
    String str;
    DecimalFormat localDecimalFormat = new DecimalFormat("0.0");
    calculateDirSize(paramString);
    // cacheSize is static and shared, so it is reset to zero on every path. Without the reset the
    // next call would add to the old total. Calls from two threads at once would mix their totals.
    if (cacheSize == 0.0D)
    {
      cacheSize = 0.0D;
      str = null;
    }
    else
    {
      // The byte total is scaled to K below 1 MiB, to M below 1 GiB, and to G above that. Example:
      // 1572864 bytes gives "1.5M". An empty or missing directory gives null, not "0K".
      if (cacheSize < 1048576.0D) {
        str = new StringBuilder(String.valueOf(localDecimalFormat.format(cacheSize / 1024.0D))).append("K").toString();
      } else if (cacheSize < 1.073741824E9D) {
        str = new StringBuilder(String.valueOf(localDecimalFormat.format(cacheSize / 1048576.0D))).append("M").toString();
      } else {
        str = new StringBuilder(String.valueOf(localDecimalFormat.format(cacheSize / 1.073741824E9D))).append("G").toString();
      }
      cacheSize = 0.0D;
    }
    return str;
  }
  
  public static String formatPrice(String paramString)
  {
    if ((paramString == null) || (paramString.length() < 1) || (paramString.equals("null")))
    {
      LogUtil.warn("SuningFunctionUtils", "Format Price String Error!");
      paramString = "0";
      return paramString;
    }
    paramString = ActivityNavigator.formatNumber(paramString, 3, 2, ',');
    // Grouping can put a separator right after the minus sign, as in "-,123.00", so it is removed.
    if (paramString.startsWith("-,")) {
      paramString = paramString.replace("-,", "-");
    }
    return paramString;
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
  
  public static String getDeviceId2(Context paramContext)
  {
    return ((TelephonyManager)paramContext.getSystemService("phone")).getDeviceId();
  }
  
  /** Returns "wifi", "wap" (carrier WAP access point), "net" or null when not connected. */
  public static String getNetworkType(Context paramContext)
  {
    if (paramContext != null)
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
      if (localConnectivityManager != null)
      {
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.isConnected()))
        {
          String str = localNetworkInfo.getTypeName().toLowerCase();
          if (str != null)
          {
            if ("mobile".equals(str))
            {
              String localExtraInfo = localNetworkInfo.getExtraInfo();
              if (localExtraInfo != null)
              {
                String localApn = localExtraInfo.toLowerCase();
                // Only these three APN names count as WAP; any other mobile APN is "net". A mobile
                // network with no extra info returns null.
                if ((!"cmwap".equals(localApn)) && (!"3gwap".equals(localApn)) && (!"uniwap".equals(localApn))) {
                  return "net";
                }
                return "wap";
              }
            }
            else if ("wifi".equals(str))
            {
              return "wifi";
            }
          }
        }
      }
    }
    return null;
  }
  
  public static String getVersionName(Context paramContext)
  {
    String str = "";
    try
    {
      str = paramContext.getPackageManager().getPackageInfo(EnvConfig.getInstance().getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      LogUtil.error("NameNotFoundException", localNameNotFoundException.getMessage());
    }
    return str;
  }
  
  /** Reports whether the device has an id; warns when the SIM card is not ready. */
  public static boolean checkPhoneState(AuthedActivity paramAuthedActivity)
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)paramAuthedActivity.getSystemService("phone");
    if (localTelephonyManager == null) {
      return false;
    }
    String str = localTelephonyManager.getDeviceId();
    int i = localTelephonyManager.getSimState();
    if (str == null)
    {
      paramAuthedActivity.showToastRes(2131362176);
      return false;
    }
    // SIM state 5 is TelephonyManager.SIM_STATE_READY. Other states only show a message and still
    // return true.
    if (i != 5) {
      paramAuthedActivity.showToastRes(2131362177);
    }
    return true;
  }
  
  public static boolean isAppInForeground(SuningEBuyActivity paramSuningEBuyActivity)
  {
    ActivityManager localActivityManager = (ActivityManager)paramSuningEBuyActivity.getApplicationContext().getSystemService("activity");
    String str = paramSuningEBuyActivity.getApplicationContext().getPackageName();
    List<ActivityManager.RunningAppProcessInfo> localList = localActivityManager.getRunningAppProcesses();
    if (localList != null)
    {
      Iterator<ActivityManager.RunningAppProcessInfo> localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = localIterator.next();
        // Importance 100 is IMPORTANCE_FOREGROUND.
        if ((localRunningAppProcessInfo.processName.equals(str)) && (localRunningAppProcessInfo.importance == 100)) {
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
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /** True if the file exists and is not empty; an empty file is deleted. */
  public static boolean isFileValid(String paramString)
  {
    boolean bool = false;
    File localFile = new File(paramString);
    if (localFile.exists())
    {
      // A zero-length file counts as invalid and is deleted so that it can be created again.
      if (localFile.length() == 0L)
      {
        if (!localFile.delete()) {
          LogUtil.error("isExists", "文件删除失败");
        }
      }
      else {
        bool = true;
      }
    }
    return bool;
  }
  
  public static boolean isPackageInstalled(Context paramContext, String paramString)
  {
    List localList = paramContext.getPackageManager().getInstalledPackages(0);
    int j = localList.size();
    int i = 0;
    while (i < j)
    {
      // This compares the visible app label with paramString, not the package name.
      if (((PackageInfo)localList.get(i)).applicationInfo.loadLabel(paramContext.getPackageManager()).equals(paramString)) {
        return true;
      }
      i += 1;
    }
    return false;
  }
  
  /** True when called again less than a second after the last accepted call. */
  public static boolean isRapidClick()
  {
    long l = System.currentTimeMillis();
    // The difference must be above zero, so a clock moved backwards, or a second call in the same
    // millisecond, counts as an accepted click. Example: calls at 5000 ms and 5400 ms: the second
    // is rapid and lastClickTime stays 5000.
    if ((0L < l - lastClickTime) && (l - lastClickTime < 1000L)) {
      return true;
    }
    // Only accepted clicks reset the window, so a run of rapid taps is measured from the first
    // accepted one.
    lastClickTime = l;
    return false;
  }
  
  public static String joinLabelNames(List<SpecialtyListBean> paramList)
  {
    int j = paramList.size();
    String str = "";
    // The size checks are repeated inside the loop. Names are joined with "/". Example: ["a","b"]
    // gives "a/b"; an empty list gives "".
    for (int i = 0; i < j; i++)
    {
      if (j == 0)
      {
        str = "";
      }
      else if (j == 1)
      {
        str = paramList.get(i).getLabelName();
      }
      else if (j > 1)
      {
        if (i + 1 < j)
        {
          str = new StringBuilder(String.valueOf(str)).append(paramList.get(i).getLabelName()).append("/").toString();
        }
        else
        {
          str = new StringBuilder(String.valueOf(str)).append(paramList.get(i).getLabelName()).toString();
        }
      }
    }
    return str;
  }
  
  public static String joinUserLabelNames(List<UserNameCard.Label> paramList)
  {
    int j = paramList.size();
    String str = "";
    for (int i = 0; i < j; i++)
    {
      if (j == 0)
      {
        str = "";
      }
      else if (j == 1)
      {
        str = paramList.get(i).getLabelName();
      }
      else if (j > 1)
      {
        if (i + 1 < j)
        {
          str = new StringBuilder(String.valueOf(str)).append(paramList.get(i).getLabelName()).append("/").toString();
        }
        else
        {
          str = new StringBuilder(String.valueOf(str)).append(paramList.get(i).getLabelName()).toString();
        }
      }
    }
    return str;
  }
  
  public static void linkifyAtMentions(TextView paramTextView)
  {
    paramTextView.setAutoLinkMask(0);
    paramTextView.setTextSize(14.0F);
    paramTextView.setText(paramTextView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(paramTextView, 1);
    Pattern localPattern = Pattern.compile("@([A-Z0-9a-z一-龥_-]+)");
    String str = UserSessionManager.getInstance().getUserId2();
    Linkify.addLinks(paramTextView, localPattern, "devdiv://", null, new ProfileLinkFilter(str));
    Spannable localSpannable = (Spannable)paramTextView.getText();
    // Each URL span is removed and added again without an underline. Links starting with http also
    // get an image span over the same range.
    for (URLSpan localURLSpan : localSpannable.getSpans(0, localSpannable.length(), URLSpan.class))
    {
      int k = localSpannable.getSpanStart(localURLSpan);
      int m = localSpannable.getSpanEnd(localURLSpan);
      localSpannable.removeSpan(localURLSpan);
      // a link cut off by a trailing ellipsis stays plain text
      if ((m == localSpannable.length()) && (localSpannable.toString().endsWith("..."))) {
        break;
      }
      if (localURLSpan.getURL().contains("http")) {
        localSpannable.setSpan(new ImageSpan(StorePlusApplication.getInstance(), 2130838957), k, m, 17);
      }
      localSpannable.setSpan(new URLSpanNoUnderline(localURLSpan.getURL()), k, m, 0);
    }
    paramTextView.setText(localSpannable);
  }
  
  public static void linkifyLabels(TextView paramTextView, List<DynamicLable.DynamicLableItem> paramList, String paramString)
  {
    paramTextView.setAutoLinkMask(0);
    paramTextView.setText(paramTextView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(paramTextView, 1);
    Spannable localSpannable = (Spannable)paramTextView.getText();
    int j = 0;
    for (int i = 0; i < paramList.size(); i++)
    {
      DynamicLable.DynamicLableItem localDynamicLableItem = paramList.get(i);
      int k = j;
      // each label takes its name plus two enclosing characters
      j = localDynamicLableItem.getLableName().length() + k + 2;
      URLSpanNoUnderline localURLSpanNoUnderline = new URLSpanNoUnderline("devdiv://suning_profile2/?uid=" + localDynamicLableItem.getLableId() + "&topicTitle=" + localDynamicLableItem.getLableName() + "&userId=" + paramString);
      localSpannable.setSpan(localURLSpanNoUnderline, k, j, 0);
    }
    paramTextView.setText(localSpannable);
  }
  
  public static void linkifyTopics(TextView paramTextView, List<BlogTopicBean> paramList)
  {
    paramTextView.setAutoLinkMask(0);
    paramTextView.setText(paramTextView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(paramTextView, 1);
    Spannable localSpannable = (Spannable)paramTextView.getText();
    int j = 0;
    for (int i = 0; i < paramList.size(); i++)
    {
      BlogTopicBean localBlogTopicBean = paramList.get(i);
      int k = j;
      // each topic takes its title plus two enclosing characters
      j = localBlogTopicBean.getTopicTitle().length() + k + 2;
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("devdiv://suning_profile2/?uid=" + localBlogTopicBean.getId() + "&topicTitle=" + URLEncoder.encode(localBlogTopicBean.getTopicTitle()));
      if (!TextUtils.isEmpty(localBlogTopicBean.getTopicCategoryName())) {
        localStringBuffer.append("&topicCategoryName=" + URLEncoder.encode(localBlogTopicBean.getTopicCategoryName()));
      }
      URLSpanNoUnderline localURLSpanNoUnderline = new URLSpanNoUnderline(localStringBuffer.toString());
      localSpannable.setSpan(localURLSpanNoUnderline, k, j, 0);
    }
    paramTextView.setText(localSpannable);
  }
  
  public static void linkifyUserIds(TextView paramTextView, List<String> paramList)
  {
    paramTextView.setAutoLinkMask(0);
    paramTextView.setText(paramTextView.getText(), TextView.BufferType.SPANNABLE);
    Linkify.addLinks(paramTextView, 1);
    Spannable localSpannable = (Spannable)paramTextView.getText();
    String str = paramTextView.getText().toString();
    for (String localObject : paramList)
    {
      // Only the first occurrence of each id is linked. An id not found in the text gives an index
      // of -1, and setSpan then fails.
      int i = str.indexOf(localObject);
      int j = i + localObject.length();
      localSpannable.setSpan(localObject.equals(UserSessionManager.getInstance().getUserId2())
          ? new URLSpanNoUnderline("devdiv://suning_profile_self")
          : new URLSpanNoUnderline("devdiv://suning_profile/?uid=" + localObject), i, j, 0);
    }
    paramTextView.setText(localSpannable);
  }
  
  public static Bitmap loadBitmapFromFile(String paramString)
  {
    Bitmap localBitmap = null;
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inDither = false;
    localOptions.inPurgeable = true;
    localOptions.inTempStorage = new byte[12288];
    localOptions.inInputShareable = true;
    File localFile = new File(paramString);
    FileInputStream localFileInputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(localFile);
      localBitmap = BitmapFactory.decodeFileDescriptor(localFileInputStream.getFD(), null, localOptions);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      LogUtil.error("FileNotFoundException", localFileNotFoundException.getMessage());
    }
    catch (IOException localIOException)
    {
      LogUtil.error("IOException", localIOException.getMessage());
    }
    finally
    {
      if (localFileInputStream != null) {
        try
        {
          localFileInputStream.close();
        }
        catch (IOException localIOException)
        {
          LogUtil.error("IOException", localIOException.getMessage());
        }
      }
    }
    return localBitmap;
  }
  
  public static Bitmap loadBitmapFromUrl(String paramString)
  {
    InputStream localInputStream = null;
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inDither = false;
    localOptions.inPurgeable = true;
    localOptions.inTempStorage = new byte[12288];
    URL localURL;
    try
    {
      localURL = new URL(paramString);
    }
    catch (MalformedURLException localMalformedURLException)
    {
      LogUtil.error("MalformedURLException", "MalformedURLException");
      localURL = null;
    }
    if (localURL == null) {
      return null;
    }
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      String str = getNetworkType(StorePlusApplication.getInstance());
      // WAP access points must go through the carrier's gateway proxy
      if ((!TextUtils.isEmpty(str)) && (str.toLowerCase().equals("wap"))) {
        localHttpURLConnection = (HttpURLConnection)localURL.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80)));
      }
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.connect();
      localInputStream = localHttpURLConnection.getInputStream();
      byte[] arrayOfByte = readStreamToBytes(localInputStream);
      // The whole body is read into memory before it is decoded; decodeByteArray returns null for
      // data that is not an image.
      return BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
    }
    catch (IOException localIOException)
    {
      LogUtil.error("IOException", localIOException.getMessage());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      try
      {
        if (localInputStream != null) {
          localInputStream.close();
        }
        if (localHttpURLConnection != null) {
          localHttpURLConnection.disconnect();
        }
      }
      catch (IOException localIOException)
      {
        LogUtil.error("IOException", localIOException.getMessage());
      }
    }
    return null;
  }
  
  public static Bitmap loadRawBitmap(int paramInt, Context paramContext)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    localOptions.inPurgeable = true;
    localOptions.inInputShareable = true;
    return BitmapFactory.decodeStream(paramContext.getResources().openRawResource(paramInt), null, localOptions);
  }
  
  public static String md5(String paramString)
  {
    MessageDigest localMessageDigest = null;
    try
    {
      localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      localMessageDigest.update(paramString.getBytes("UTF-8"));
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      // A missing MD5 provider ends the process. If UTF-8 is not supported, the digest of empty
      // input is returned.
      System.exit(-1);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      LogUtil.error("UnsupportedEncodingException", localUnsupportedEncodingException.getMessage());
    }
    byte[] arrayOfByte = localMessageDigest.digest();
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    while (i < arrayOfByte.length)
    {
      // Bytes below 0x10 are padded with a leading zero, so the result is always 32 hex
      // characters.
      if (Integer.toHexString(arrayOfByte[i] & 0xFF).length() == 1) {
        localStringBuffer.append("0").append(Integer.toHexString(arrayOfByte[i] & 0xFF));
      } else {
        localStringBuffer.append(Integer.toHexString(arrayOfByte[i] & 0xFF));
      }
      i += 1;
    }
    return localStringBuffer.toString();
  }
  
  public static LayoutAnimationController createListAnimation()
  {
    AnimationSet localAnimationSet = new AnimationSet(true);
    Animation localAnimation = new AlphaAnimation(0.0F, 1.0F);
    localAnimation.setDuration(50L);
    localAnimationSet.addAnimation(localAnimation);
    localAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
    localAnimation.setDuration(100L);
    localAnimationSet.addAnimation(localAnimation);
    return new LayoutAnimationController(localAnimationSet, 0.5F);
  }
  
  public static String[] padTwoDigits(int[] paramArrayOfInt)
  {
    String arrayOfString[] = null;
    if ((paramArrayOfInt != null) && (paramArrayOfInt.length > 0))
    {
      arrayOfString = new String[paramArrayOfInt.length];
      int i = 0;
      while (i < paramArrayOfInt.length)
      {
        // Only values below 10 are padded, so negatives come out as, for example, "0-5". Null or
        // empty input gives null.
        if (paramArrayOfInt[i] < 10) {
          arrayOfString[i] = ("0" + paramArrayOfInt[i]);
        } else {
          arrayOfString[i] = new StringBuilder(String.valueOf(paramArrayOfInt[i])).toString();
        }
        i += 1;
      }
    }
    return arrayOfString;
  }
  
  /** Adds the size of every file below the directory to cacheSize. */
  private static void calculateDirSize(String paramString)
  {
    // listFiles() returns null for a missing path or a non-directory, so those add nothing to the
    // total.
    File[] arrayOfFile = new File(paramString).listFiles();
    if (arrayOfFile != null)
    {
      int i = 0;
      while (i < arrayOfFile.length)
      {
        if (arrayOfFile[i].isDirectory()) {
          calculateDirSize(arrayOfFile[i].getAbsolutePath());
        } else {
          cacheSize += arrayOfFile[i].length();
        }
        i += 1;
      }
    }
  }
  
  public static void clearCityLocation()
  {
    LocationCache.getInstance().saveLocation((CityLocationBean) null);
  }
  
  public static void clearUserData(SuningTabActivity paramSuningTabActivity)
  {
    UserSessionManager.getInstance().setCartList((List) null);
    EditShoppingcartDao.getInstance().delAllCartProduct("table_product");
    EditShoppingcartDao.getInstance().delAllCartProduct("table_package");
    if ((paramSuningTabActivity != null) && (paramSuningTabActivity.getCartCountView() != null)) {
      paramSuningTabActivity.getCartCountView().setVisibility(8);
    }
  }
  
  public static boolean shouldLoadImages()
  {
    int i = ((Integer)SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMAGE_LOAD_MODEL, "imageModel", Integer.valueOf(1))).intValue();
    // The image mode defaults to 1; modes 1 and 3 allow images to load.
    return (i == 1) || (i == 3);
  }
  
  /** Removes tags and character entities from the text. */
  public static CharSequence stripHtml(CharSequence paramCharSequence)
  {
    // Reluctant matching stops each tag at its first '>'. Example: "<b>hi</b>" becomes "hi".
    Pattern localPattern1 = Pattern.compile("<(.*?)>");
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(paramCharSequence);
    Matcher localMatcher1 = localPattern1.matcher(paramCharSequence);
    while (localMatcher1.find())
    {
      localSpannableStringBuilder.delete(localMatcher1.start(), localMatcher1.end());
      localMatcher1 = localPattern1.matcher(localSpannableStringBuilder);
      paramCharSequence = localSpannableStringBuilder;
    }
    // paramCharSequence now points at the builder if any tag was removed, so this search sees the
    // text without its tags.
    Pattern localPattern2 = Pattern.compile("&(.*?);");
    Matcher localMatcher2 = localPattern2.matcher(paramCharSequence);
    while (localMatcher2.find())
    {
      localSpannableStringBuilder.delete(localMatcher2.start(), localMatcher2.end());
      localMatcher2 = localPattern2.matcher(localSpannableStringBuilder);
    }
    return localSpannableStringBuilder.toString();
  }
  
  public static String toIntegerString(String paramString)
  {
    if ((paramString == null) || (paramString.length() < 1) || (paramString.equals("null")))
    {
      LogUtil.warn("SuningFunctionUtils", "Format Price String Error!");
      paramString = "0";
      return paramString;
    }
    String str = "0";
    try
    {
      // The value is truncated toward zero, so "12.9" gives "12". Input that is not a number gives
      // "0".
      int i = (int)Double.parseDouble(paramString);
      str = Integer.toString(i);
    }
    catch (NumberFormatException localNumberFormatException)
    {
    }
    return str;
  }
  
  public static String toPlainString2(String paramString)
  {
    // new BigDecimal throws NumberFormatException for null or non-numeric text. Scientific
    // notation is written out in full, so "1E+3" gives "1000".
    return new BigDecimal(paramString).toPlainString();
  }
  
  public static void saveBitmap(String paramString, Bitmap paramBitmap, boolean paramBoolean, Bitmap.CompressFormat paramCompressFormat)
    throws IOException
  {
    if ((paramBitmap == null) || ((paramBoolean) && (!isExternalStorageMounted()))) {
      return;
    }
    // Each '?' in the path is swapped for '%' before the file is created.
    String str = replaceToken("?", "%", paramString);
    LogUtil.debug("json", "str_replace bitmName= " + str);
    File localFile = new File(str);
    // An existing file at the path is deleted first, so createNewFile below can succeed; if the
    // delete fails the save stops with an IOException.
    if ((localFile.exists()) && (!localFile.delete())) {
      throw new IOException("delete dir fail.");
    }
    if ((!localFile.getParentFile().exists()) && (!localFile.getParentFile().mkdirs())) {
      throw new IOException("make parent dir fail.");
    }
    if (!localFile.createNewFile()) {
      throw new IOException("make new dir fail.");
    }
    FileOutputStream localFileOutputStream;
    try
    {
      localFileOutputStream = new FileOutputStream(localFile);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      LogUtil.error("FileNotFoundException", localFileNotFoundException.getMessage());
      localFileOutputStream = null;
    }
    // Quality 75 applies to lossy formats such as JPEG; PNG ignores it. If the stream could not be
    // opened it is null here.
    paramBitmap.compress(paramCompressFormat, 75, localFileOutputStream);
    if (localFileOutputStream != null) {
      try
      {
        localFileOutputStream.flush();
        localFileOutputStream.close();
      }
      catch (IOException localIOException)
      {
        LogUtil.error("IOException", localIOException.getMessage());
      }
    }
  }
  
  /** Replaces every occurrence of the token paramString1 in paramString3 with paramString2. */
  public static String replaceToken(String paramString1, String paramString2, String paramString3)
  {
    StringBuffer localStringBuffer = new StringBuffer("");
    // With returnDelims set to true, every character of paramString1 comes back as its own token.
    // So each single character of a multi-character paramString1 is matched on its own, not the
    // whole string. Example: replaceToken("?", "%", "a?b") gives "a%b".
    StringTokenizer localStringTokenizer = new StringTokenizer(paramString3, paramString1, true);
    while (localStringTokenizer.hasMoreTokens())
    {
      String str = localStringTokenizer.nextToken();
      if (str.equals(paramString1)) {
        localStringBuffer.append(paramString2);
      } else {
        localStringBuffer.append(str);
      }
    }
    return localStringBuffer.toString();
  }
  
  public static byte[] readStreamToBytes(InputStream paramInputStream)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte = new byte[1024];
    for (;;)
    {
      int i = paramInputStream.read(arrayOfByte);
      if (i == -1) {
        break;
      }
      localByteArrayOutputStream.write(arrayOfByte, 0, i);
    }
    localByteArrayOutputStream.close();
    paramInputStream.close();
    return localByteArrayOutputStream.toByteArray();
  }
  
  public static NetworkInfo getActiveNetworkInfo(Context paramContext)
  {
    if (paramContext != null)
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
      if (localConnectivityManager != null) {
        return localConnectivityManager.getActiveNetworkInfo();
      }
    }
    return null;
  }
  
  public static boolean allNotEmpty(String... paramVarArgs)
  {
    int j = paramVarArgs.length;
    int i = 0;
    while (i < j)
    {
      // An empty argument list returns true.
      if (TextUtils.isEmpty(paramVarArgs[i])) {
        return false;
      }
      i += 1;
    }
    return true;
  }
  
  public static boolean containsSpecialChars(String paramString)
  {
    boolean bool = false;
    char[] arrayOfChar = paramString.toCharArray();
    int j = arrayOfChar.length;
    Pattern localPattern = Pattern.compile("[`~!$%^&*()+=|{}':;',\"\\[\\].<>/?~！￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\]");
    int i = 0;
    while (i < j)
    {
      // Every character is tested, and one match is enough to make the result true.
      if (localPattern.matcher(String.valueOf(arrayOfChar[i])).matches()) {
        bool = true;
      }
      i += 1;
    }
    return bool;
  }
  
  /** Deletes the directory's contents recursively; the cache root itself is kept. */
  public static void deleteDirectory(String paramString)
  {
    File localFile = new File(paramString);
    File[] arrayOfFile = localFile.listFiles();
    if (arrayOfFile == null) {
      return;
    }
    int i = 0;
    while (i < arrayOfFile.length)
    {
      if (arrayOfFile[i].isDirectory())
      {
        // An empty subdirectory is deleted here directly; a non-empty one is emptied, and then
        // removed, by the recursive call.
        if (arrayOfFile[i].listFiles().length == 0)
        {
          if (!arrayOfFile[i].delete()) {
            LogUtil.error("file delete fail", "file delete fail");
          }
        }
        else {
          deleteDirectory(arrayOfFile[i].getAbsolutePath());
        }
      }
      else {
        arrayOfFile[i].delete();
      }
      i += 1;
    }
    // The given directory is removed once it is empty, unless its path equals cacheDir. Recursive
    // calls remove emptied subdirectories in the same way.
    if ((!localFile.getAbsolutePath().equals(cacheDir)) && (localFile.listFiles().length == 0) && (!localFile.delete())) {
      LogUtil.error("file delete fail", "file delete fail");
    }
  }
}
