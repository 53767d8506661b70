/*
 * Validates user input for payment forms: CJK personal names, 18-character ID numbers, 11-digit
 * mobile numbers, passwords and verification codes. Each public check is a static boolean test.
 * The name and password checks combine private helpers. The length constants are enforced in code
 * and also appear as counts inside the regular expressions.
 */
package com.mivaro.mobile.paysdk.utils;

import android.text.TextUtils;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpaInputRuleUtil {

	public static final int REALNAME_MIN_LEN = 2;
	public static final int REALNAME_MAX_LEN = 32;
	public static final int CD_CRAD_LEN = 18;
	public static final int PWD_MIN_LEN = 6;
	public static final int PWD_MAX_LEN = 20;
	public static final int VERIFY_CODE_MIN_LEN = 4;
	public static final int VERIFY_CODE_MAX_LEN = 10;
	/**
	 * U+00B7 lies outside the CJK blocks, so each name check allows it explicitly.
	 */
	private static final String STR_CHINESE_DIAN = "·";//中文输入法的点

	public static boolean checkNameChese(String name) {
		boolean res = false;
		if (name == null || name.length() > REALNAME_MAX_LEN
				|| name.length() < REALNAME_MIN_LEN) {
			return res;
		}

		if(name.contains(STR_CHINESE_DIAN)){
			//不能以"·"开头或者结尾，一组名字中不能有连续两个以上的"·"
			if(name.startsWith(STR_CHINESE_DIAN)||name.endsWith(STR_CHINESE_DIAN)){
				return res;
			}
			
			// An empty piece appears wherever two dots touch, e.g. "张··三" splits into "张", "", "三"
			// and is rejected.
			String[] nameArray = name.split(STR_CHINESE_DIAN);
			for(int i = 0;i < nameArray.length; i++){
				if(nameArray[i].length() == 0){
					return res;
				}
			}
		}

		// Characters are tested by Unicode block via isChinese, which also admits general, CJK and
		// full-width punctuation.
		char[] chara = name.toCharArray();
		for (int i = 0; i < name.length(); i++) {
			if (!isChinese(chara[i]) && chara[i] !='·') {
				return res;
			}
		}

		return true;
	}

	private static boolean isChinese(char a) {
		UnicodeBlock ub = UnicodeBlock.of(a);
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}

	/**
	 * There is no length limit or adjacent-dot check here, and each character is tested against
	 * the narrower 一 to 龥 range; an empty string passes because no character is checked.
	 */
	public static boolean isChineseName(String src) {
		boolean res = false;
		if (src == null || src.startsWith(STR_CHINESE_DIAN) 
				|| src.endsWith(STR_CHINESE_DIAN)) {
			return res;
		}
		for (int i = 0; i < src.length(); i++) {
			char ch = src.charAt(i);
			if(ch != '·' && !isHaveChinese(String.valueOf(ch))){
				return res;
			}
		}
		return true;
	}

	public static boolean isIDCardNo(String src) {
		boolean res = false;
		if (src != null) {
			// Spaces are removed first, so "110101 19900101 123X" still counts as 18 characters.
			src = src.replaceAll(" ", "");
			if (src.length() == CD_CRAD_LEN) {
				Pattern p = Pattern.compile("^[0-9]{17}[0-9Xx]{1}$");
				Matcher m = p.matcher(src);
				res = m.find();
			}
		}
		return res;
	}

	public static boolean isMobileNo(String src) {

		// Once spaces are removed, the number must be exactly 11 digits beginning with 1.
		src = src.replaceAll(" ", "");
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher m = p.matcher(src);
		return m.find();
	}

	private static boolean isPwdRightStr(String src) {

		Pattern p = Pattern
				.compile("[•~!@#$%\\^\\&*()=\\-_+\\[\\]{}|;:,.<>? 0-9a-zA-Z]{6,20}");
		Matcher m = p.matcher(src);
		return m.matches();
	}

	private static boolean isDigits(String src) {
		Pattern p = Pattern.compile("[0-9]{6,20}");
		Matcher m = p.matcher(src);
		return m.matches();
	}

	private static boolean isLowercaseLetters(String src) {
		Pattern p = Pattern.compile("[a-z]{6,20}");
		Matcher m = p.matcher(src);
		return m.matches();
	}

	private static boolean isUppercaseLetters(String src) {
		Pattern p = Pattern.compile("[A-Z]{6,20}");
		Matcher m = p.matcher(src);
		return m.matches();
	}

	private static boolean isEnPunctuation(String src) {
		Pattern p = Pattern
				.compile("[•~!@#$%\\^\\&*()=\\-_+\\[\\]{}|;:,.<>? ]{6,20}");
		Matcher m = p.matcher(src);
		return m.matches();
	}

	/**
	 * True when the string fits the allowed set but is not made of one class alone: "abcdef" and
	 * "123456" fail, while "abc123" and "abcDEF" pass.
	 */
	public static boolean isPwdHas2Type(String src) {
		return isPwdRightStr(src) && !isEnPunctuation(src) && !isDigits(src)
				&& !isUppercaseLetters(src) && !isLowercaseLetters(src);
	}

	public static boolean isPwdRight(String s) {
		return isPwdRight(s, s);
	}

	/**
	 * s2 is the repeated entry; the checks run as length 6 to 20, then no CJK ideograph, then
	 * equality, then the mixed-class rule.
	 */
	public static boolean isPwdRight(String s1, String s2) {
		if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
			return false;
		}
		if (s1.length() < PWD_MIN_LEN || s1.length() > PWD_MAX_LEN) {
			return false;
		}
		if (isHaveChinese(s1)) {
			return false;
		}
		if (!s1.equals(s2)) {
			return false;
		}
		return isPwdHas2Type(s1);
	}

	/**
	 * find() succeeds if any one character is in the 一 to 龥 range.
	 */
	private static boolean isHaveChinese(String src) {
		Pattern p = Pattern.compile("[一-龥]");
		Matcher m = p.matcher(src);
		return m.find();

	}

	public static boolean isVerifyCode(String src) {
		boolean res = false;
		if (src == null || src.equals("")) {
			return res;
		}
		if (src.length() < VERIFY_CODE_MIN_LEN
				|| src.length() > VERIFY_CODE_MAX_LEN) {
			return res;
		}
		if (isHaveChinese(src)) {
			return res;
		}
		
		Pattern p = Pattern.compile("^[a-zA-Z0-9]{4,10}$");
		Matcher m = p.matcher(src);
		return m.find();
	}
}
