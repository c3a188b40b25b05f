/*
 * Encrypts text with a random symmetric key and wraps that key with a Base64-encoded X.509 public
 * key, returning both results as Base64 strings; it also checks JSON records for a fixed three-key
 * shape. generateAesKey produces the raw key bytes that encryptAes and encryptRsa both accept. The
 * class keeps no shared state. The encrypt methods log any failure and return null rather than
 * throw.
 */
package unnamed;

import android.text.TextUtils;

import cn.thinkingdata.android.utils.TDLog;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class CryptoUtils {
    /**
     * Key size in bytes. generateAesKey multiplies it by 8 because KeyGenerator.init takes bits,
     * giving 16 * 8 = 128.
     */
    private static final int AES_KEY_LENGTH = 16;

    /**
     * Decodes the key text from Base64, builds a public key from the X.509 bytes, and encrypts the
     * whole key array in one doFinal before Base64-encoding it. It returns null for a null or
     * empty key string and for any exception, such as bad Base64 or a malformed key.
     */
    public static String encryptRsa(String publicKeyString, byte[] aesKey) {
        if (TextUtils.isEmpty(publicKeyString)) {
            TDLog.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            return null;
        }

        try {
            byte[] publicKey = Base64Decoder.decode(publicKeyString);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey);
            PublicKey key = KeyFactory.getInstance(StringDecoder.decode("", "")).
                    generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
            cipher.init(Cipher.PUBLIC_KEY, key);
            byte[] resultBytes = cipher.doFinal(aesKey);
            return new String(Base642.encode(resultBytes));
        } catch (Exception e) {
            String errorMessage = StringDecoder.decode("", "") + e.getMessage();
            TDLog.d(StringDecoder.decode("", ""), errorMessage);
        }
        return null;
    }

    /**
     * Returns null when either argument is null. The text is turned into bytes with the platform
     * default charset. A key of a length the cipher rejects makes init throw, which is logged and
     * yields null.
     */
    public static String encryptAes(byte[] aesKey, String data) {
        if (aesKey == null || data == null) {
            return null;
        }
        byte[] sourceDataBytes = data.getBytes();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, StringDecoder.decode("", ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encryptedData = cipher.doFinal(sourceDataBytes);
            return new String(Base642.encode(encryptedData));
        } catch (Exception e) {
            String errorMessage = StringDecoder.decode("", "") + e.getMessage();
            TDLog.d(StringDecoder.decode("", ""), errorMessage);
        }
        return null;
    }

    /**
     * Returns true at the first element that passes isValidEntry. Any exception, including a null
     * array or a non-object element, ends the scan with false, even if a later element would have
     * matched.
     */
    public static boolean containsValidEntry(JSONArray records) {
        try {
            for (int i = 0; i < records.length(); ++i) {
                if (isValidEntry(records.getJSONObject(i))) {
                    return true;
                }
            }
        } catch (Exception igo) {
        }

        return false;
    }

    /**
     * A record is valid only with exactly three keys, and those must be the three named keys. A
     * fourth key or a missing one fails.
     */
    public static boolean isValidEntry(JSONObject jsonRecord) {
        if (jsonRecord == null) {
            return false;
        }
        return jsonRecord.length() == 3 &&
                jsonRecord.has(StringDecoder.decode("", "")) &&
                jsonRecord.has(StringDecoder.decode("", "")) &&
                jsonRecord.has(StringDecoder.decode("", ""));
    }

    /**
     * Each call returns a fresh random 16-byte key, as the raw encoded bytes.
     */
    public static byte[] generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGeneratorAes = KeyGenerator.getInstance(StringDecoder.decode("", ""));
        keyGeneratorAes.init(AES_KEY_LENGTH * 8);
        Key key = keyGeneratorAes.generateKey();
        return key.getEncoded();
    }
}
