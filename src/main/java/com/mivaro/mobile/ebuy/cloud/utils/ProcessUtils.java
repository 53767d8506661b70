/*
 * Finds the current process name by matching this pid against the running app processes, and
 * compares it with the package name to tell whether code runs in the main process.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
	
	/** 通过判断包名和进程名来判断是否主进程*/  
    public static boolean isMainProcess(Context ctx) {  
        return ctx.getPackageName().equals(getCurrentProcessName(ctx));  
    }  
  
    /** 获取当前進程名称*/  
    public static String getCurrentProcessName(Context ctx) {  
        int pid = android.os.Process.myPid();  
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);  
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {  
            if (process.pid == pid) {  
                return process.processName;  
            }  
        }  
        // When no pid matches, the result is null, and isMainProcess then returns false.
        return null;  
    }  
}
