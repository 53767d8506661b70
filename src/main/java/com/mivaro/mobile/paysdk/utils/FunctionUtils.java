/*
 * Helpers for strings and input. Login IDs are partly masked with asterisks through hideString.
 * Text is hashed to a 32-character lowercase hex MD5. Text can be cut at the first '&' or '<'. The
 * soft-keyboard helper goes through the InputMethodManager obtained from CashierApplication.
 */
package com.mivaro.mobile.paysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 共用的函数
 */
public class FunctionUtils{

    /**
     * 获取格式化后的登录ID
     * @param logonId
     * @return
     */
	public static String getFormatLogonId(String logonId){
		String retStr="";
		if(TextUtils.isEmpty(logonId))
			return retStr;
		if(logonId.contains("@")){
			String name=logonId.substring(0,logonId.indexOf("@"));
			name=hideString(name, 2, 1, "***");
			logonId=name+logonId.substring(logonId.indexOf("@"));
		}else{
			// Other IDs keep 3 leading and 2 trailing characters, e.g. "13812345678" becomes
			// "138******78".
			logonId=hideString(logonId, 3, 2, "******");
		}
		return logonId;
	}

    /**
     *  获取32位的MD5校验
     * @param inStr
     * @return
     */
    public static String getMD5Str(String inStr) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");// 加密工具
            md.reset();
            md.update(inStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.exit(-1); // 如果出错 退出程序
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("UnsupportedEncodingException", e.getMessage());
        }
        // java 中byte范围是-128~127 必须经过 &0xFF 去符号 转成16进制
        byte[] byteArray = md.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Byte values below 16 give a single hex digit, so a zero is prepended: byte 5 yields
            // "05", and byte -1 yields "ff".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * 隐藏软键盘
     * @param activity 窗口
     */
    public static void hideSoftInputFromWindow(Activity activity){
    	// Without a focused view that holds a window token there is nothing to hide, so the call
    	// does nothing.
    	if(activity.getCurrentFocus()!=null&&activity.getCurrentFocus().getWindowToken()!=null){
            InputMethodManager imm = (InputMethodManager) CashierApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    	}
    }

    /**
     * 隐藏字符串
	 * @param src 源字符串
	 * @param begin 开始处理的位置(从0开始)
	 * @param end 结束处理的位置(到原串长度的end个字符 )
	 * @param pre 中间转换字符
	 * @return 隐藏后的字符串
	 */
	private static String hideString(String src,int begin,int end,String pre){
		StringBuilder bf=new StringBuilder();
		int srcLength=src.length();
		// A string shorter than begin is padded by repeating its last character, and the tail is
		// padded the same way with its first character; e.g. "a" with begin 2, end 1 and "***"
		// becomes "aa***a".
		if(srcLength<begin){
			bf.append(src);
			int relen=begin-srcLength;
			while(relen>0){
				bf.append(src.substring(srcLength-1, srcLength));
				relen--;
			}
		}else{
			bf.append(src.substring(0, begin));
		}
		bf.append(pre);
		if(srcLength<end){
			int relen=end-srcLength;
			while (relen > 0) {
				bf.append(src.substring(0, 1));
				relen--;
			}
			bf.append(src);
		}else{
			bf.append(src.substring(srcLength-end, srcLength));
		}
		return bf.toString();
    }

    /**
     * 截去从第一个'&'或'<'开始的内容
     *
     * @param text
     * @return String
     */
    public static String removeHtml(String text) {
        // The first '&' is used when one is present, otherwise the first '<'; a cut point at index
        // 0 leaves the text unchanged.
        int index = text.indexOf('&');
        if (index == -1)
            index = text.indexOf('<');
        if (index > 0) {
            text = text.substring(0, index);
        }
        return text;
    }
}
