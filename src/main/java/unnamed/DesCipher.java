/*
 * Decrypts a byte array using DESKeySpec over the bytes of the configured key string, and those
 * bytes also build the IV. setKey must run before decrypt, or decrypt returns null.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decrypts data with DES, using the configured key both as key and as IV.
 */
public final class DesCipher implements KeyedDecryptor {

    public String secretKey = null;

    @Override
    public final byte[] decrypt(byte[] raw) throws Exception {
        // Returns null instead of throwing when no key is set or the input is null. Cipher and key
        // errors still propagate as exceptions.
        if (this.secretKey == null || raw == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(StringDecoder.a("", ""));
        DESKeySpec keySpec = new DESKeySpec(this.secretKey.getBytes(StringDecoder.a("", "")));
        SecretKeyFactory skf = SecretKeyFactory.getInstance(StringDecoder.a("", ""));
        cipher.init(
                Cipher.DECRYPT_MODE,
                skf.generateSecret(keySpec),
                new IvParameterSpec(this.secretKey.getBytes(StringDecoder.a("", ""))));
        return cipher.doFinal(raw);
    }

    @Override
    public final void setKey(String key) {
        // A null key is ignored, so once a key is set it can be replaced but not cleared.
        if (key != null) {
            this.secretKey = key;
        }
    }
}
