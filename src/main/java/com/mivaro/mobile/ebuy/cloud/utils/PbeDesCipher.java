/*
 * Provides password-based encryption with the PBEWITHMD5andDES algorithm, plus a helper that
 * prints bytes as uppercase hex. encrypt gets a key from deriveKey, pairs it with the caller's
 * salt and a fixed iteration count, and returns raw ciphertext bytes, which toHexString can turn
 * into text.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PbeDesCipher {

    private static byte[] salt = "sn201209".getBytes();

    // 将字节数组转成十六进制字符串
    public static String toHexString(byte b[]) {
        String str = "";
        String sTemp;
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes into 0..255, so (byte)0xFA gives "fa" and not
            // a sign-extended value.
            sTemp = Integer.toHexString(0xFF & b[i]);

            // Single-digit values get a leading zero so every byte takes two characters, e.g.
            // {0x0A, 0x3F} becomes "0A3F".
            if (sTemp.length() == 1) {
                str += "0" + sTemp;

            } else {
                str += sTemp;
            }

        }
        return str.toUpperCase();
    }

    private static Key deriveKey(String passphrase)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec pbeKeySpec;
        SecretKeyFactory keyFac;

        // Create PBE Secret Key
        pbeKeySpec = new PBEKeySpec(passphrase.toCharArray());
        // The factory builds the key from the passphrase characters; a null passphrase already
        // throws at toCharArray.
        keyFac = SecretKeyFactory.getInstance("PBEWITHMD5andDES");
        return keyFac.generateSecret(pbeKeySpec);
    }

    /**
     * Uses the salt argument, which shadows the static salt field, with 50 iterations, so the same
     * passphrase, salt and cleartext always give the same ciphertext.
     */
    public static byte[] encrypt(byte[] cleartext, String passPhrase,
                                 byte[] salt) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher pbeCipher;
        PBEParameterSpec pbeParamSpec;
        Key pbeKey;

        // 从原始密钥数据创建PBE密钥
        pbeKey = deriveKey(passPhrase);

        // 使用盐值和迭代次数创建PBE参数
        pbeParamSpec = new PBEParameterSpec(salt, 50);

        // 创建PBE Cipher
        pbeCipher = Cipher.getInstance("PBEWITHMD5andDES");

        // 使用PBE密钥和PBE参数初始化cipher
        pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

        // 加密
        return pbeCipher.doFinal(cleartext);
    }
}
