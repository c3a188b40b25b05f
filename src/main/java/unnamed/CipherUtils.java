/*
 * Static helpers that encrypt data with a public key or a raw secret key and check JSON items.
 * encryptWithPublicKey and encryptWithAesKey both return Base64 text, or null when input is
 * missing or any step fails. generateAesKey yields raw key bytes of the kind encryptWithAesKey
 * wraps in a SecretKeySpec. hasValidItem scans an array for an object that passes isValidObject.
 */
package unnamed;

import android.text.TextUtils;

import cn.thinkingdata.android.utils.TDLog;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class CipherUtils {

    /**
     * Decodes the Base64 key into X.509 bytes and builds a public key through KeyFactory. It then
     * encrypts content in a single doFinal call and returns the ciphertext Base64-encoded as a
     * String. An empty or null key is logged and returns null before any work.
     */
    public static String encryptWithPublicKey(String publicKey, byte[] content) {
        if (TextUtils.isEmpty(publicKey)) {
            TDLog.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return null;
        }

        try {
            byte[] pubBytes = Base64Decoder.decode(publicKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode("", ""));
            PublicKey localKey = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, localKey);
            byte[] encrypt = cipher.doFinal(content);

            return new String(Base64Encoder.encode(encrypt));
        } catch (Exception e) {
            // Failures in key decoding, key parsing, cipher lookup or encryption all land here.
            // Only the message is logged, and the method falls through to return null, so callers
            // must null-check.
            TDLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

        return null;
    }

    public static String encryptWithAesKey(byte[] aesKey, String content) {
        if (aesKey == null || content == null) {
            return null;
        }

        // getBytes here and new String below both use the platform default charset, so whoever
        // decrypts must use the same one.
        byte[] contentBytes = content.getBytes();

        try {
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, StringDecoder.decode("", ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypt = cipher.doFinal(contentBytes);

            return new String(Base64Encoder.encode(encrypt));
        } catch (Exception e) {
            TDLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

        return null;
    }

    /**
     * Returns the raw bytes of a fresh random 128-bit key. A NoSuchAlgorithmException is passed to
     * the caller instead of being caught.
     */
    public static byte[] generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance(StringDecoder.decode("", ""));
        generator.init(128);
        SecretKey secretKey = generator.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * Returns true at the first object that passes isValidObject. A null array, or an element that
     * is not an object, throws inside the loop and makes the whole call return false, even if a
     * later element would pass.
     */
    public static boolean hasValidItem(JSONArray items) {
        try {
            for (int idx = 0; idx < items.length(); ++idx) {
                JSONObject item = items.getJSONObject(idx);

                if (isValidObject(item)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // Valid when the object holds exactly the three expected keys.
    public static boolean isValidObject(JSONObject item) {
        if (item == null) {
            return false;
        } else {
            return item.length() == 3
                    && item.has(StringDecoder.decode("", ""))
                    && item.has(StringDecoder.decode("", ""))
                    && item.has(StringDecoder.decode("", ""));
        }
    }

}
