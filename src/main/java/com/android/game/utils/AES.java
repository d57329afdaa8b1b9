package com.android.game.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The body encoding of the app info request: AES/ECB/PKCS5Padding, Base64.
 */
public class AES {

    /**
     * Returns "" when the key is not a valid AES key.
     */
    public static String encodeData(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            JkLogger.e("AES " + e.getMessage());
            return "";
        }
    }
}
