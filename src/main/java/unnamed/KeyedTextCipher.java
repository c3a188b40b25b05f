/*
 * Text cipher whose decrypt generates a new AES key, stores it, and returns
 * CipherUtils.encryptWithPublicKey of the input with that key; encrypt then uses the stored key.
 */
package unnamed;

public class KeyedTextCipher implements TextCipher {

    /**
     * Null until decrypt first runs; each decrypt call whose key generation succeeds replaces it,
     * even if the step after it fails and null is returned.
     */
    public byte[] aesKey;

    @Override
    public String encrypt(String text) {
        return CipherUtils.encryptWithAesKey(this.aesKey, text);
    }

    @Override
    public String decrypt(String encrypted) {
        try {
            this.aesKey = CipherUtils.generateAesKey();
            return CipherUtils.encryptWithPublicKey(encrypted, this.aesKey);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getMode() {
        return StringDecoder.decode("", "");
    }

    @Override
    public String getAlgorithm() {
        return StringDecoder.decode("", "");
    }
}
