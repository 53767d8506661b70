/*
 * Encrypts text for the server with its RSA public key, splitting input longer than one block into
 * chunks and joining their cipher blocks before Base64 encoding.
 */
package com.mivaro.mobile.paysdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request data with the server's public key.
 */
public class RSACoder {

    /**
     * Encrypts the UTF-8 text with the Base64 X.509 public key (RSA/ECB/PKCS1Padding, in blocks of
     * key size - 11 bytes) and returns the Base64 of the cipher text.
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] input = data.getBytes("UTF-8");
        // PKCS#1 padding takes 11 bytes per block: a 2048-bit key allows 256 - 11 = 245 plain
        // bytes, so 600 bytes become chunks of 245, 245 and 110.
        int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            // Each doFinal resets the cipher for the next chunk and returns one full key-size
            // block, so 600 bytes give 768 cipher bytes.
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
