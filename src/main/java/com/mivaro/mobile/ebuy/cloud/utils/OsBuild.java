/*
 * Builds a "BRAND MODEL" device name from Build and compares it with a fixed set of model codes.
 * matchesModel splits a model's code on newlines and requires every piece to appear in the
 * upper-cased device name. The Model enum supplies the codes to check.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.os.Build;
import android.util.Log;

public class OsBuild {

	public static String getDeviceName() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		brand = (brand == null) ? "" : brand;
		model = (model == null) ? "" : model;
		// Brand and model are logged at error level on every call, which includes every
		// matchesModel call.
		Log.e("yz", "brand = " + brand + ", model = " + model);
		return String.valueOf(brand) + " " + model;
	}

	public static boolean matchesModel(final Model model) {
		if (model != null) {
			// "\\n+?" matches one newline at a time, and no code here contains a newline, so each
			// code is checked as one whole string. Because the test is contains, a shorter code
			// also matches longer names: "ABC X1" matches a device named "ABC X1S".
			String[] modelValues = model.getCodeValue().split("\\n+?");
			String devName = OsBuild.getDeviceName().toUpperCase();
			if (devName != null) {
				for (String value : modelValues) {
					if (!devName.contains(value)) {
						return false;
					}
				}
				return true;
			}
		}
		// A null model never matches.
		return false;
	}

	public enum Model {

		        XIAOMI_MI_1S("XIAOMI MI 1S"), 
		        KTOUCH_V8("K-TOUCH V8"),
				KTOUCH_W760("K-TOUCH W760"), 
				KTOUCH_W806("K-TOUCH W806"), 
				MOTOROLA_ME("MOTO ME"), 
				SAMSUNG("SAMSUNG"), 
				SAMSUNG_GT_S6("SAMSUNG GT-S6"), 
				SAMSUNG_GT_S7562i("SAMSUNG GT-S7562I"), 
				SAMSUNG_GT_S6102E("SAMSUNG GT-S6102E"), 
				LENOVO_A60("LENOVO A60"), 
				LENOVO_3GW101("LENOVO 3GW101"), 
				ZTE_U_V880("ZTE-U V880"), 
				COOLPAD_7260("COOLPAD 7260"), 
				COOLPAD_7019("COOLPAD 7019"), 
				COOLPAD_7266("COOLPAD 7266"), 
				COOLPAD_7230("COOLPAD 7230"), 
				COOLPAD_5860A("COOLPAD 5860A"), 
				HS_U950("HS-U950");

		/**
		 * Codes are upper case because they are compared with the upper-cased device name.
		 */
		private String codeValue;

		private Model(String codeValue) {
			this.codeValue = codeValue;
		}

		public String getCodeValue() {
			return codeValue;
		}
	}
}
