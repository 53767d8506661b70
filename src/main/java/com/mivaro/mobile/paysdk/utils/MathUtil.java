/*
 * Small numeric helpers: the Euclidean distance between two points, the angle of a vector in
 * degrees, and random alphanumeric strings drawn from SecureRandom.
 */
package com.mivaro.mobile.paysdk.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 
 * 数学计算
 */
public class MathUtil {
    
    /**
	 * 获取两点之间的距离
	 */
	public static double distance(double x1,double y1,double x2, double y2){
		// E.g. (0,0) to (3,4) gives sqrt(9+16) = 5.
		return Math.sqrt(Math.abs(x1-x2)*Math.abs(x1-x2)+Math.abs(y1-y2)*Math.abs(y1-y2));
	}
	
    /**
     * 获取角度
     * @param y
     * @param x
     * @return
     */
	public static double pointTotoDegrees(double y, double x) {
		// atan2 keeps the quadrant, so the result lies in -180 to 180; y 1, x -1 gives 135.
		return Math.toDegrees(Math.atan2(y, x));
	}
	
	/**
     * 
     * 功能:生成0-9 A-Z a-z 组成的随机字符串.
     * 参数:int len生成长度
     */
    public static String getRandomDigitalLetter(int len) { 
    	//长度不能小于0
    	if(len<0)
    		return "";
        Random rand = new SecureRandom();
        StringBuffer sb = new StringBuffer(8);
        int rd = 0;
        
        for (int j = 0; j < len; j++) {
            // The unsigned shift clears the sign bit, so every remainder is non-negative; rd picks
            // a digit, a lowercase letter ('a' is 97) or an uppercase letter ('A' is 65).
            rd = (rand.nextInt() >>> 1) % 3;
            if(rd==0){
            	sb.append((rand.nextInt() >>> 1) % 10);
            }else if(rd==1){
            	sb.append((char)(97+(rand.nextInt() >>> 1) % 26));
            }else{
            	sb.append((char)(65+(rand.nextInt() >>> 1) % 26));
            }
        }  
        return sb.toString();
    }
}
