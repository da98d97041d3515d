/*
 * Static helpers with no state: loadPublicKey turns PEM text into the PublicKey that encrypt
 * takes. Both pass errors from the stream, Base64 or JCA calls straight up as exceptions.
 */
package com.minevia.modus.time;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding, the padding the server decrypts with.
 */
public final class RsaCrypto {

    /**
     * Reads a PEM "PUBLIC KEY" (X.509 SubjectPublicKeyInfo) and closes the stream.
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        // Removes the BEGIN and END armour lines and leaves the Base64 body; Base64.DEFAULT skips
        // the line breaks that remain.
        String pem = out.toString("US-ASCII").replaceAll("-----[A-Z ]+-----", "");
        byte[] der = Base64.decode(pem, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encrypt(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 leaves room for the key size in bytes minus 11, e.g. 245 bytes for a
        // 2048-bit key; longer data makes doFinal throw.
        return cipher.doFinal(data);
    }
}
