/*
 * Converts and formats money strings: cents to a two-decimal amount and back, and
 * thousands-separated prices built on priceStringFormat. It also holds small helpers for coloured
 * spans, Bundle lookups and card-number tails.
 */
package com.mivaro.mobile.paysdk.utils;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 字符串处理工具类
 *
 */
public class StringUtil {

	/**
	 * Empty input becomes "0". The value is parsed as a double, divided by 100 and printed with
	 * two decimals, so "12345" gives "123.45" and "5" gives "0.05"; non-numeric text throws
	 * NumberFormatException.
	 */
	public static String fenToYuan(String fen) {
		if (TextUtils.isEmpty(fen)) {
			fen = "0";
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		double d1 = Double.valueOf(fen) / 100;
		String yuan = df.format(d1);
		return yuan;
	}

	/**
	 * @Title: formatStringColor
	 * @Description: 不同颜色显示文本
	 *
	 */
	public static Spannable formatStringColor(int color, String string,
			int start, int end) {
		// The color argument is passed to ResUtil.getColor rather than used directly. start and
		// end must lie within the string, with end exclusive.
		Spannable spanText = new SpannableString(string);
		ForegroundColorSpan span = new ForegroundColorSpan(
				ResUtil.getColor(color));
		spanText.setSpan(span, start, end, 0);
		return spanText;
	}

	/**
	 * 格式化金额，每三位添加“,”，保留两位小数位
	 *
	 * @return 格式化后的金额 String
	 */
	public static String formatToPrice(final String pMoney) {
		// Empty input yields "0.00" without calling the formatter.
		String newMoney = "0.00";
		if (!TextUtils.isEmpty(pMoney)) {
			newMoney = priceStringFormat(pMoney, 3, 2, ',');
		}
		return newMoney;
	}

	/**
	 * 格式化金额，每三位添加“,”，保留两位小数位
	 *
	 * @return 格式化后的金额 String
	 */
	public static String formatToPrice(final Double pMoney) {
		String newMoney = "0.00";
		// Double.toString always includes a decimal point, so 1234.5 becomes "1234.5" and then
		// "1,234.50".
		if (!TextUtils.isEmpty(pMoney.toString())) {
			newMoney = priceStringFormat(pMoney.toString(), 3, 2, ',');
		}
		return newMoney;
	}

	/**
	 * 浅显易懂的获取bundle里面的字符串的方法
	 *
	 * @param bundle
	 *            数据bundle
	 * @param key
	 *            数据bundle的key值
	 * @param defValue
	 *            根据key值没有获取到数据的时候，需要返回的默认值
	 * @return 如果数据正常获取到值，则返回bundle取的的数据，否则返回defValue
	 */
	public static String getBundleString(final Bundle bundle, final String key,
			final String defValue) {
		String str = defValue;
		// A missing key or a stored null returns defValue; an empty string is returned as it is.
		if (null != bundle.getString(key)) {
			str = bundle.getString(key);
		}
		return str;
	}

	public static String getBankCardTailNum(String bankId)
	{
		String bankCardTail = "";
		// Empty input or input under four characters gives "", and "6222021234" gives "1234".
		if(!TextUtils.isEmpty(bankId) && bankId.length() >= 4)
		{
			bankCardTail = bankId.substring(bankId.length() - 4);
		}
		else
		{
			return bankCardTail;
		}

		return bankCardTail;
	}

	/**
	 * @参数 String str 要进行处理的字符串，其中小数点后只关注2位数
	 * @参数 int everyGroupNum 每组数字量，即每隔多少位添加字符
	 * @参数 int preciseNum 精度
	 * @参数 char appendChar 要添加的特定字符
	 * @返回值 String
	 * @功能描述 输入为价格字符串，返回为每隔三位添加“，”后的 价格字符串
	 */
	public static String priceStringFormat(final String pStr,
			final int everyGroupNum, final int preciseNum,
			final char appendChar) {
		// Invalid arguments skip all formatting and return "0.00".
		String retStr = "0.00";
		if (pStr != null && pStr.length() >= 1 && everyGroupNum > 0
				&& preciseNum >= 0 && appendChar > 0) {

			final StringBuffer sb;

			final int pointIndex;
			final int preciNum;
			final int lastpointIndex;
			int lastIndex;
			final boolean containPoint;

			sb = new StringBuffer();
			pointIndex = pStr.indexOf('.');
			containPoint = (pointIndex == -1 ? false : true);
			preciNum = preciseNum;
			// 整数部分的结束位置，没有小数点时为字符串末尾
			final int intLength = containPoint ? pointIndex : pStr.length();
			// A positive partNum means the integer part is longer than one group and needs
			// separators.
			final int partNum = intLength - everyGroupNum;

			if (partNum > 0) {
				int appIndex = intLength;
				lastIndex = 0;
				int appdIndex;
				// Stepping down past zero leaves appIndex at (intLength mod group) minus group.
				// For "1234" that is -2, so the first step up places a separator after "1".
				while (appIndex > 0) {
					appIndex -= everyGroupNum;
				}
				while (true) {
					appIndex += everyGroupNum;
					if (appIndex >= intLength) {
						break;
					}
					appdIndex = appIndex;
					sb.append(pStr.substring(lastIndex, appdIndex));
					sb.append(appendChar);
					lastIndex = appdIndex;
				}
				// Appends the last full group after the final separator.
				sb.append(pStr.substring(lastIndex, intLength));
				if (containPoint) {
					// Here decimals are cut to preciseNum digits without rounding, so "1234.567"
					// gives "1,234.56"; shorter fractions are padded, so "1234.5" gives
					// "1,234.50".
					lastpointIndex = pointIndex + preciNum;
					int out = pStr.length() - 1;
					int newPreci;
					if (preciseNum != 0) {
						if (lastpointIndex <= out) {
							sb.append(pStr.substring(pointIndex, lastpointIndex + 1));
						} else if (lastpointIndex > out) {
							sb.append(pStr.substring(pointIndex, out + 1));
							newPreci = lastpointIndex - out;
							appdIndex = 0;
							while (appdIndex < newPreci) {
								sb.append('0');
								appdIndex++;
							}
						}
					}
				} else if (preciseNum > 0) {
					sb.append('.');
					appIndex = 0;
					while (appIndex < preciseNum) {
						sb.append('0');
						appIndex++;
					}
				}
			} else if (containPoint) {

				lastpointIndex = pointIndex + preciNum;
				int out = pStr.length() - 1;
				int newPreci;
				int appdIndex;
				String number;

				if (preciseNum == 0) {
					sb.append(pStr.substring(0, pointIndex));
				} else if (lastpointIndex < out) {
					if(Integer.parseInt(pStr.substring(pointIndex + 3, pointIndex + 4)) > 4){
						number = new BigDecimal(pStr.substring(0, lastpointIndex + 1)).add(new BigDecimal("0.01")).toString();
					}else{
						number = pStr.substring(0, lastpointIndex + 1);
					}
					sb.append(number);
				} else if (lastpointIndex >= out) {
					sb.append(pStr);
					newPreci = lastpointIndex - out;
					appdIndex = 0;
					while (appdIndex < newPreci) {
						sb.append('0');
						appdIndex++;
					}
				}
			} else if (preciseNum > 0) {
				sb.append(pStr);
				sb.append('.');
				int appIndex = 0;
				while (appIndex < preciseNum) {
					sb.append('0');
					appIndex++;
				}
			} else {
				// A zero precision with no point returns the input unchanged.
				sb.append(pStr);
			}
			retStr = sb.toString();
		}
		return retStr;
	}
	
	/**
	 * 元转换为分
	 * 
	 * @param strm
	 * @return
	 */
    public static String yuanToFen(String strm) {
        // Strips "$", "￥" and ",", then keeps at most two decimals by truncating and removing the
        // point: "1,234.5" gives "123450" and "12.345" gives "1234".
        if (TextUtils.isEmpty(strm)) {
            strm = "0";
        }
        // 去除所有的","、"$"、"￥"
        strm = strm.replaceAll("\\$|\\￥|\\,", "");
        // 得到小数点的存在位置
        int dotPosition = strm.indexOf(".");
        // 字符串总长度
        int strmLength = strm.length();
        // 去除小数点之后得到的正整数
        Long pureInteger = 0l;
        // 判断逻辑
        if (dotPosition == -1) { // 不存在小数点
            // With no point, "12" gives "1200".
            pureInteger = Long.valueOf(strm + "00");
        } else if ((strmLength - dotPosition) >= 3) { // 存在小数点
            // 如果大于等于三则取前两个数字
            pureInteger = Long.valueOf(strm.substring(0, dotPosition + 3).replace(".", ""));
        } else if ((strmLength - dotPosition) == 2) {
            // 等于2则是一位
            pureInteger = Long.valueOf(strm.substring(0, dotPosition + 2).replace(".", "") + "0");
        } else {
            // A trailing point such as "12." gives "1200".
            pureInteger = Long.valueOf(strm.substring(0, dotPosition + 1).replace(".", "") + "00");
        }
        // Long parsing drops leading zeros, so "0.05" becomes "005" and then "5".
        return pureInteger.toString();
    }
}
