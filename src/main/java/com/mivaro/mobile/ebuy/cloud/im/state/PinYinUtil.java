/*
 * Turns Chinese text into Hanyu Pinyin with pinyin4j, either as uppercase initials or as lowercase
 * full spelling without tones. Each method builds its own output format, walks the input char by
 * char, converts characters that qualify and copies the others unchanged. Where a character has
 * several readings, the first one pinyin4j returns is used. The methods differ in which characters
 * qualify, in how they treat null or empty input, and in whether a failure drops one character or
 * ends the conversion.
 */
package com.mivaro.mobile.ebuy.cloud.im.state;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * @name 拼音转换工具类
 */
public class PinYinUtil {

    /**
     * @des 将字符串中的非ASCII字符转化为拼音首字母 ,其他字符不变
     */
    public static String toPinyinInitials(String inputString) {
        // A null input throws NullPointerException here; an empty input returns "".
        StringBuilder pinyin = new StringBuilder();
        char[] chars = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();//支持拼音的输出格式定制
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < chars.length; i++) {//遍历字符串每一个字符,转化为拼音
            // Only chars above 128 are looked up, so 128 itself is copied unchanged; a char above
            // 128 with no reading is also copied. For example "张3" gives "Z3".
            if (chars[i] > 128) {  //非ASCII字符，取拼音首字母
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    if (pinyins != null && pinyins.length > 0 && !TextUtils.isEmpty(pinyins[0])) {
                        pinyin.append(pinyins[0].charAt(0));
                    } else {
                        pinyin.append(chars[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // On a format exception nothing is appended for this char, so it disappears
                    // from the output and the loop goes on.
                    LogUtil.logError("PinYinUtil", " Exception : " + e);
                }
            } else {//其他字符原样保留
                pinyin.append(chars[i]);
            }
        }
        return pinyin.toString();
    }

    /**
     * @des 获得字符串的全拼
     */
    public static String toPinyin(String str) {

        // Null or empty input returns ""; otherwise the text is trimmed before conversion.
        if (!TextUtils.isEmpty(str)) {
            HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();
            mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // WITH_V writes the ü vowel as the letter v.
            mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] arr = str.trim().toCharArray();
            StringBuilder buffer = new StringBuilder();
            try {
                for (int i = 0; i < arr.length; i++) {
                    // Only characters in the U+4E00 to U+9FA5 range are converted; for example
                    // "中国A" gives "zhongguoA". A converted char with no readings is left out of
                    // the result.
                    if (Character.toString(arr[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], mFormat);
                        if (temp != null && !TextUtils.isEmpty(temp[0])) {
                            buffer.append(temp[0]);
                        }
                    } else {
                        buffer.append(Character.toString(arr[i]));
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtil.logError("PinYinUtil", " Exception : " + e);
            }
            return buffer.toString();
        } else {
            return "";
        }

    }

    /**
     * @des 获得一个字符串的全拼并在前面加一位标识：首字为汉字为1，否则为0
     */
    public static String toPinyinWithPrefix(String inputString) {
        // Null input throws NullPointerException here, before the try block.
        char[] inputChar = inputString.toCharArray();
        String[] temp = new String[inputChar.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        int i;
        StringBuilder buffer = new StringBuilder();
        int length = inputChar.length;
        try {
            // For an empty string this index throws, the catch below logs it, and the result is
            // "". For "张a" the result is "1zhanga".
            if (Character.toString(inputChar[0]).matches("[\\u4E00-\\u9FA5]+")) {
                buffer.append("1");
            } else {
                buffer.append("0");
            }
            for (i = 0; i < length; i++) {
                if (Character.toString(inputChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    temp = PinyinHelper.toHanyuPinyinStringArray(inputChar[i], defaultFormat);
                    // A null reading array throws here, and the catch returns only the prefix flag
                    // and the part converted so far.
                    buffer.append(temp[0]);
                } else {
                    buffer.append(Character.toString(inputChar[i]));
                }

            }
        } catch (Exception e) {
            LogUtil.logError("pinyinUtil", e.getMessage());
        }
        return buffer.toString();
    }

    /**
     * @des 获得字符串的全拼，出错时返回已转换的部分
     */
    public static String toPinyinSafe(String str) {

        // Unlike toPinyin there is no null or empty check and no trim: null throws here, and empty
        // returns "".
        char[] arr = str.toCharArray();
        String[] temp = new String[arr.length];
        HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder buffer = new StringBuilder();
        int i = 0;
        int length = arr.length;
        try {
            for (; i < length; i++) {
                if (Character.toString(arr[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], mFormat);
                    buffer.append(temp[0]);
                } else {
                    buffer.append(Character.toString(arr[i]));
                }

            }
        } catch (Exception e) {
            // Any exception, including a char with no readings, ends conversion and returns the
            // part built so far.
            LogUtil.logError("pinyinUtil", e.getMessage());
        }
        return buffer.toString();
    }


}
