/*
 * Maps a server error code string to a local int code. Unknown strings give 0, and a null code
 * throws NullPointerException.
 */
package com.mivaro.mobile.ebuy.cloud.common.task;

public final class ErrorCodes {

	public static int toErrorCode(String code){
		int rt = 0;
		// For example, "0" gives 257, which is the default code in SimpleTaskInfo.
		if(code.equals("0")){
			rt = 257;
		}else if(code.equals("209004002")){
			rt = 263;
		}else if(code.equals("209004003")){
			rt = 261;
		}else if(code.equals("209004004")){
			rt = 271;
		}else if(code.equals("209004001")){
			rt = 270;
		}else if(code.equals("209004006")){
			rt = 273;
		}
		
		return rt;
	}
}
