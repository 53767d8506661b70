/*
 * Password-based encryption of local strings: createRandomPass stores an 8-character pass in a
 * static field, pbeLocalEncrypt derives a PBEWITHMD5andDES key from it with the fixed salt and 50
 * iterations and returns uppercase hex, and pbeLocalDecrypt reverses this through hex2byte. Both
 * directions read the same static pass and salt, so createRandomPass must run first, and calling
 * it again leaves earlier ciphertext undecryptable. Failures are logged and become an empty string
 * instead of being thrown. getMD5Str separately returns a lowercase hex MD5 digest of UTF-8 text.
 */
package com.mivaro.mobile.paysdk.utils;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * SDK加密类
 */
public class SdkEncrypt {

	//密钥算法
	private static final String ALGORITHM = "PBEWITHMD5andDES";
	//加密迭代次数为50
	private static final int ITERATIONSNUM = 50;
	//加密默认SALT
	private static final String DEFAULTSALT = "sn201209";
	//SDKSALT
	private static byte[] salt = DEFAULTSALT.getBytes();
	//随机生成的code
	private static String randomPass = null;

	/**
	 * Each byte is masked to 0-255 and written as two hex digits, e.g. {-1, 10} gives "FF0A"; the
	 * zero padding lets hex2byte split the result in pairs.
	 */
	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		String tmp = "";
		for (int n = 0; n < b.length; n++) {
			// 整数转成十六进制表示
			tmp = (Integer.toHexString(b[n] & 0XFF));
			if (tmp.length() == 1) {
				sb.append("0" + tmp);
			} else {
				sb.append(tmp);
			}
		}
		return sb.toString().toUpperCase(); // 转成大写
	}

	/**
	 * Replaces the pass shared by both pbeLocal methods until the next call.
	 */
	public static String createRandomPass(){
		randomPass = MathUtil.getRandomDigitalLetter(8);
		return randomPass;
	}

	/**
	 * 解密
	 *
	 * @param key 密钥
	 * @param data 需要解密的数据
	 * @param salt 加密的salt
	 * @return
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] decrypt(String key, byte[] data, byte[] salt)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Key k = toKey(key);

		// Salt and iteration count must match those given to encrypt, otherwise doFinal fails on
		// padding.
		PBEParameterSpec paramSpec = new PBEParameterSpec(salt, ITERATIONSNUM);
		Cipher deCipher = Cipher.getInstance(ALGORITHM);
		deCipher.init(Cipher.DECRYPT_MODE, k, paramSpec);
		byte[] ds = deCipher.doFinal(data);
		return ds;
	}

	/**
	 * 加密
	 *
	 * @param password 密钥
	 * @param data 数据
	 * @param salt 盐
	 * @return
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] encrypt(String password, byte[] data, byte[] salt)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Key key = toKey(password);
		PBEParameterSpec paramSpec = new PBEParameterSpec(salt, ITERATIONSNUM);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
		byte[] returnData = cipher.doFinal(data);
		return returnData;
	}

	/**
	 * MD5加密
	 *
	 * @param plainPass
	 * @return
	 */
	public static String getMD5Str(String plainPass) {

		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(plainPass.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			LogUtils.e(e);
			// Without MD5 no digest can be made, so the process ends instead of going on with md
			// still null.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			// md already exists here, so the digest below covers no input at all rather than
			// plainPass.
			LogUtils.e(e);
		}

		//结果转换成字符串
		byte[] byteArray = md.digest();

		StringBuffer md5StrBuff = new StringBuffer(byteArray.length + 10);

		for (int i = 0; i < byteArray.length; i++) {
			// Same two-digit padding as byte2hex, but the result stays lowercase.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				//如果是一位，则前一位补零
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}

	/**
	 *
	 * byte类型转换
	 *
	 * @param str
	 * @return
	 */
	public static byte[] hex2byte(String str) {
		byte[] arr = null;
		if (str != null) {
			str = str.trim();
			int len = str.length();
			// Empty or odd-length text leaves arr null, since each byte takes two characters.
			if (len > 0 && len % 2 == 0) {
				arr = new byte[len / 2];
				try {
					for (int i = 0; i < str.length(); i = i + 2) {
						String sub = "0x" + str.substring(i, i + 2);
						// Integer.decode reads e.g. "0x0A" as 10; "FF" gives 255, which the cast
						// turns into -1. A non-hex pair throws, and the catch returns null rather
						// than a partly filled array.
						arr[i / 2] = (byte) Integer.decode(sub).intValue();
					}
				} catch (Exception ex) {
					LogUtils.e(ex);
					arr = null;
				}
			}
		}
		return arr;
	}

	public static String pbeLocalDecrypt(String str) {
		byte[] src = hex2byte(str);
		String decrypted = "";
		try {
			// A null pass, unparseable hex or a wrong pass all throw here and leave the result
			// empty.
			byte[] rs = decrypt(randomPass, src, salt);
			decrypted = new String(rs);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		return decrypted;
	}

	public static String pbeLocalEncrypt(String str) {
		String encryted = "";
		// Runs outside the try, so str must not be null; trimming means decryption returns the
		// trimmed text.
		byte[] src = str.trim().getBytes();
		byte[] rs = null;
		try {
			rs = encrypt(randomPass, src, salt);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		// rs stays null when encryption threw, e.g. before any pass was created.
		if (rs == null) {
			encryted = "";
		} else {
			encryted = byte2hex(rs);
		}
		return encryted;
	}

	/**
	 * 密钥生成
	 *
	 * @param password
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private static Key toKey(String password) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		//实例化PBE密钥材料
		PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
		//实例化
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		// The key holds only the password characters; salt and iterations go to Cipher.init
		// separately.
		SecretKey key = keyFactory.generateSecret(keySpec);
		return key;
	}
}
