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

    /** Decrypts Base64 content to text; mode is Cipher.DECRYPT_MODE (2), as the callers pass it. */
    public static String des(String key, String content, int mode) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
