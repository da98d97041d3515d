/*
 * Encrypts a string with the RSA public key loaded from a PEM asset and returns the ciphertext as
 * single-line Base64. Every exception is printed and turns into an empty return value.
 */
package com.minevia.modus.util;

import android.content.Context;
import android.util.Base64;

import com.minevia.modus.time.RsaCrypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;

public final class RsaUtils {

    public static String encryptToBase64(Context context, String plainTxt) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("minevia_public.pem");
            PublicKey publicKey = RsaCrypto.loadPublicKey(inputStream);
            // The text is encoded as UTF-8 before encryption.
            byte[] bytes = RsaCrypto.encrypt(plainTxt.getBytes("utf-8"), publicKey);
            // NO_WRAP keeps the Base64 output free of line breaks.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

}
