package com.zaldevex.literature.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chapter text encoding: AES/ECB/PKCS5Padding with the MD5 digest of the key as the AES key,
 * the cipher text in Base64.
 */
public class AESUtil {

    /** mode Cipher.DECRYPT_MODE: Base64 content to text; Cipher.ENCRYPT_MODE: text to Base64. */
    public static String des(String key, String content, int mode) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        }
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
