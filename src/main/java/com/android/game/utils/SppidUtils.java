package com.android.game.utils;

import com.android.game.net.request.BaseRequest;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Request signing and encryption: the "sppid" header and the RSA-encrypted report data.
 */
public class SppidUtils {

    private static final String SIGN_KEY = "YOUR_SPPID_KEY";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRu+UrmgIbWTeBbFTUgl05zZBhzqsKQ2ALqz4mcVFek4GYoBkYkcX2r6wVjvB+2+fFuCqQr2cN4B4wFPHb7XD7hIju1XzbKa8uJTJP895Tv/wAX1CMgu7gaVx0V0c11OrxynRgWOsM7EO7MITdT6PAg4qqmzPVAajG21YX1oH4fQIDAQAB";

    public static String getHeaderSppid(BaseRequest request) {
        return getHeaderSppid(request, null);
    }

    /**
     * MD5 over the request's identity fields, the optional extra and the signing key.
     */
    public static String getHeaderSppid(BaseRequest request, String extra) {
        return MD5Utils.encode(request.getSysname() + request.getEquipmentid() + request.getToken()
                + request.getOptime() + (extra == null ? "" : extra) + SIGN_KEY);
    }

    /**
     * RSA/ECB/PKCS1Padding with the server's public key, Base64; "" on failure.
     */
    public static String rsa(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(RSA_PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            JkLogger.e("rsa " + e.getMessage());
            return "";
        }
    }
}
