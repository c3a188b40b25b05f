/*
 * Decrypts byte arrays with a 16-character key that setKey prepares and decrypt uses as both the
 * key bytes and the IV. The key stays null until setKey gets a non-null string, and until then
 * decrypt returns null.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor implements Decryptor {
    public String key = null;

    @Override
    public final void setKey(String str) {
        // A null argument leaves any earlier key in place.
        if (str != null) {
            // Pad the key to 16 characters before truncating it to exactly 16.
            if (str.length() < 16) {
                int length = 16 - str.length();
                for (int i2 = 0; i2 < length; i2++) {
                    str = str + StringDecoder.decode("", "");
                }
            }
            // Only the first 16 characters are kept, so longer keys are cut; a 20-character key
            // loses its last 4.
            this.key = str.substring(0, 16);
        }
    }

    @Override
    public final byte[] decrypt(byte[] data) throws Exception {
        if (this.key == null || data == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b2 : data) {
            stringBuffer.append(((int) b2) + " ");
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.key.getBytes(), StringDecoder.decode("", ""));
        Cipher instance = Cipher.getInstance(StringDecoder.decode("", ""));
        // The key bytes double as the IV.
        instance.init(2, secretKeySpec, new IvParameterSpec(this.key.getBytes()));
        byte[] decrypted = instance.doFinal(data);
        StringBuffer stringBuffer2 = new StringBuffer();
        for (byte b3 : decrypted) {
            stringBuffer2.append(((int) b3) + " ");
        }
        return decrypted;
    }
}
