/*
 * Decrypts byte arrays with a DES cipher whose transformation, charset and key-factory names come
 * from StringDecoder, using a key that setKey must supply first.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 使用des算法对数据进行解密
 */
public final class DesDecryptor implements Decryptor {

    public String mKey = null;

    @Override
    public final byte[] decrypt(byte[] data) throws Exception {
        // With no key set or null data it returns null instead of throwing; cipher and key errors
        // propagate to the caller.
        if (mKey == null || data == null) {
            return null;
        } else {
            Cipher cipher = Cipher.getInstance(StringDecoder.decrypt("", ""));
            DESKeySpec desKeySpec = new DESKeySpec(mKey.getBytes(StringDecoder.decrypt("", "")));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecoder.decrypt("", ""));
            // 创建偏移量
            IvParameterSpec iv = new IvParameterSpec(mKey.getBytes(StringDecoder.decrypt("", "")));
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(data);
        }
    }

    @Override
    public final void setKey(String key)
    {
        // A null key is ignored, so any earlier key stays in effect.
        if(key != null)
        {
            mKey = key;
        }
    }
}
