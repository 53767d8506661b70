/*
 * Downloads an image over HTTP and decodes it into a Bitmap. getNetworkType classifies the active
 * connection, and on a "wap" connection downloadBitmap reopens through an HTTP proxy. The response
 * is buffered and wrapped in FullySkippingInputStream before decoding. Errors are logged, not
 * thrown, and the stream and connection are released in finally.
 */
package com.mivaro.mobile.ebuy.cloud.utils.image.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

/**
 * 
 * HTTP请求图片下载工具类
 * 
 */
public class HttpBitmapLoader {
	/**
	 * 获取网络地址图片
	 */
	public static Bitmap downloadBitmap(Context context, String url) {

		// 低版本系统关闭HTTP连接复用
		if (Build.VERSION.SDK_INT < 1) {
			System.setProperty("http.keepAlive", "false");
		}

		HttpURLConnection urlConnection = null;
		BufferedInputStream in = null;
		Bitmap bitmap = null;
		try {
			URL imageUrl = new URL(url);
			urlConnection = (HttpURLConnection) imageUrl.openConnection();

			// 获取网络类型
			String net = getNetworkType(context);
			// Only the exact value "wap" from getNetworkType triggers the proxy; wifi, null and
			// plain APN names use the direct connection.
			if (!TextUtils.isEmpty(net) && net.toLowerCase().equals("wap")) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						"10.0.0.172", 80));
				urlConnection = (HttpURLConnection) imageUrl
						.openConnection(proxy);
			}

			// Calling getInputStream here starts the request, so connection failures surface at
			// this point as IOException.
			LogUtil.logInfo("getView",
					"inputstream: " + urlConnection.getInputStream());

			in = new BufferedInputStream(
					urlConnection.getInputStream(), 8 * 1024);

			// The decoder's skips go through the wrapper, so a short skip from the network stream
			// does not misalign decoding.
			FullySkippingInputStream skippingIn = new FullySkippingInputStream(in);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// False means full pixel data is decoded, not only the image size.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(skippingIn, null, opts);
		} catch (final IOException e) {
			LogUtil.logDebug("ImageGetFromHttp",
					"I/O error while retrieving bitmap from " + url);
		} catch (final IllegalStateException e) {
			LogUtil.logDebug("ImageGetFromHttp", "Incorrect URL: " + url);
		} catch (final Exception e) {
			LogUtil.logDebug("ImageGetFromHttp",
					"Error while retrieving bitmap from " + url);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.logDebug("ImageGetFromHttp",
							"Error while closing stream for " + url);
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		LogUtil.logInfo("getView", "bitmap: " + bitmap);
		// Null on any failure or undecodable data; the connection is disconnected before returning.
		return bitmap;
	}

	/**
	 * 获取网络类型：wifi、wap，或移动网络的接入点名称
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mConnectivityManager == null) {
			return null;
		} else {
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo == null) {
				return null;
			}

			// Returns "wifi", "wap", the lowercased APN name of a mobile network, or null for
			// other network types.
			String type = mNetworkInfo.getTypeName().toLowerCase();
			if (type.equals("wifi")) {
				type = "wifi";
			} else if (type.equals("mobile")) {

				String extraInfo = mNetworkInfo.getExtraInfo();
				String apnType = extraInfo == null ? null : extraInfo.toLowerCase(
						Locale.getDefault());
				// binarySearch 要求数组有序
				String[] wapAPNs = { "3gwap", "cmwap", "ctwap", "uniwap" };

				// Example: extra info "CMWAP" becomes "cmwap", which is found in the list, so
				// "wap" is returned, while "3gnet" is returned as is.
				type = apnType;
				if (apnType != null && Arrays.binarySearch(wapAPNs, apnType) >= 0) {
					type = "wap";
				}

			} else {
				type = null;
			}
			return type;
		}
	}
}
