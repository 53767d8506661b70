/*
 * Clears per-account media caches and checks network state. Cache paths are built as rootDir, then
 * the current account id, then .image, .video or .voice. clearCacheById narrows each of these to a
 * cacheId subfolder. Both clearing methods pass the paths to deleteRecursive, which empties them
 * from the bottom up. The network helpers read either the system connectivity service or the app's
 * own network-type string.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.io.File;

public class CacheUtil {
		
	public static void clearAllCache() {
		String cacheDir = CacheFolders.rootDir + "/" + UserSessionManager.getInstance().getAccountId() + "/.image";
		deleteRecursive(new File(cacheDir));
		
		cacheDir = CacheFolders.rootDir + "/" + UserSessionManager.getInstance().getAccountId() + "/.video";
		deleteRecursive(new File(cacheDir));
	
		cacheDir = CacheFolders.rootDir + "/" + UserSessionManager.getInstance().getAccountId() + "/.voice";
		deleteRecursive(new File(cacheDir));
	}
	
	/**
	 * Deletes everything inside dir but leaves dir itself in place. For a missing path or a plain
	 * file, listFiles returns null, so the call does nothing. Subfolders are emptied before they
	 * are deleted because File.delete fails on a non-empty folder.
	 */
	public static void deleteRecursive(File dir) {
		File[] files = dir.listFiles();
		if(files == null) return ;
		for(File file:files){
			if(file.isDirectory()){
				deleteRecursive(file);
				try{
					file.delete();
				}catch(Exception e){
				}
			}else if(file.exists()){
				deleteRecursive(file);
				try{
					file.delete();
				}catch(Exception e){
				}
			}
		}
	}
	
	public static void clearCacheById(String cacheId) {
		String cacheDir = CacheFolders.rootDir + "/" + UserSessionManager.getInstance().getAccountId() + "/.image/" + cacheId;
		deleteRecursive(new File(cacheDir));
		
		cacheDir = CacheFolders.rootDir + "/" + UserSessionManager.getInstance().getAccountId() + "/.video/" + cacheId;
		deleteRecursive(new File(cacheDir));
		
		cacheDir = CacheFolders.rootDir + "/" + UserSessionManager.getInstance().getAccountId() + "/.voice/" + cacheId;
		deleteRecursive(new File(cacheDir));
	}

    public static boolean isNetworkConnected(Context activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network counts as not connected.
        return ni != null ? ni.isConnected() : false;
    }
    
    public static boolean isWifiOrNoNetwork() {
        String curNetType = CommonUtils.getNetworkType(StorePlusApplication.getInstance().getApplicationContext());
        // A null or empty network type counts the same as wifi.
        return TextUtils.isEmpty(curNetType) || curNetType.equals("wifi");
    }
}
