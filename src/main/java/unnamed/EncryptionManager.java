/*
 * Encrypts JSON payloads for an analytics config. It picks a TitleSource whose two algorithm names
 * match the config's secret key, encrypts the public key and the serialized body with it, and
 * returns a new object holding the encrypted key, the key version and the encrypted body. One
 * manager per id is kept in a shared static map. The chosen encryptor is cached and is searched
 * for again only when it no longer matches the current key. Any missing piece, empty result or
 * exception returns the input object unchanged.
 */
package unnamed;

import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.encrypt.TDSecreteKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EncryptionManager {

    /**
     * Both static accessors synchronize on this map before reading or writing it.
     */
    public static final Map<String, EncryptionManager> instances = new HashMap<>();
    public final TDConfig config;
    /**
     * Last matching encryptor; it stays null until encryptData finds one.
     */
    public TitleSource encryptor;
    /**
     * The constructor puts one AesCipher in this list, so that is the only candidate findEncryptor
     * can return.
     */
    public final List<TitleSource> encryptors = new ArrayList<>();

    public EncryptionManager(TDConfig tDConfig) {
        this.config = tDConfig;
        encryptors.add(new AesCipher());
    }

    /**
     * Returns null for an unknown id; it never creates a manager.
     */
    public static EncryptionManager getSubtitleFor(String app_id) {
        synchronized (instances) {
            return instances.get(app_id);
        }
    }

    /**
     * The first config registered for an id wins, and later calls with the same id get that
     * manager and ignore their config argument.
     */
    public static EncryptionManager getOrCreateInstance(String str, TDConfig tDConfig) {
        synchronized (instances) {
            EncryptionManager tDEncrypt = instances.get(str);
            if (tDEncrypt != null) {
                return tDEncrypt;
            }
            EncryptionManager tDEncrypt2 = new EncryptionManager(tDConfig);
            instances.put(str, tDEncrypt2);
            return tDEncrypt2;
        }
    }

    /**
     * A key with no public key counts as invalid.
     */
    public final boolean isKeyInvalid(TDSecreteKey tDSecreteKey) {
        return tDSecreteKey == null || TextUtils.isEmpty(tDSecreteKey.publicKey);
    }

    public TitleSource findEncryptor(TDSecreteKey tDSecreteKey) {
        if (isKeyInvalid(tDSecreteKey)) {
            return null;
        }
        for (TitleSource encryptor : encryptors) {
            if (encryptor != null && matches(encryptor, tDSecreteKey)) {
                return encryptor;
            }
        }
        return null;
    }

    /**
     * getSubtitle must equal the key's asymmetric name and getTitle its symmetric name. The null
     * check comes first, so the unset encryptor field can be passed in.
     */
    public boolean matches(TitleSource tDEncryptor, TDSecreteKey tDSecreteKey) {
        return tDEncryptor != null
                && !isKeyInvalid(tDSecreteKey)
                && !isIncomplete(tDEncryptor)
                && tDEncryptor.getSubtitle().equals(tDSecreteKey.asymmetricEncryption)
                && tDEncryptor.getTitle().equals(tDSecreteKey.symmetricEncryption);
    }

    public final boolean isIncomplete(TitleSource tDEncryptor) {
        return TextUtils.isEmpty(tDEncryptor.getSubtitle())
                || TextUtils.isEmpty(tDEncryptor.getTitle());
    }

    public JSONObject encryptData(JSONObject jSONObject) {
        TDSecreteKey secreteKey;
        try {
            if (config == null) {
                return jSONObject;
            }
            secreteKey = config.getSecreteKey();
            if (isKeyInvalid(secreteKey)) {
                return jSONObject;
            }
            // The cached encryptor is kept while it still matches, and a key with different
            // algorithm names triggers a new search.
            if (!matches(this.encryptor, secreteKey)) {
                encryptor = findEncryptor(secreteKey);
            }
            TitleSource tDEncryptor = this.encryptor;
            if (tDEncryptor == null) {
                return jSONObject;
            }
            String str = secreteKey.publicKey;
            // When the public key begins with one marker string, it is cut at one past the first
            // index of a second string, and only the rest is used.
            if (str.startsWith(StringDecoder.decode("", ""))) {
                str = str.substring(str.indexOf(StringDecoder.decode("", "")) + 1);
            }
            // The asymmetric step encrypts the key string, and an empty result returns the plain
            // object.
            String contentType = tDEncryptor.getSubtitleFor(str);
            if (TextUtils.isEmpty(contentType)) {
                return jSONObject;
            }
            // The symmetric step encrypts the whole serialized object.
            String str3 = this.encryptor.getTitleFor(jSONObject.toString());
            if (TextUtils.isEmpty(str3)) {
                return jSONObject;
            }
            // The replacement object carries three fields: the encrypted key, the key version and
            // the encrypted payload.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode("", ""), contentType);
            jSONObject2.put(StringDecoder.decode("", ""), secreteKey.version);
            jSONObject2.put(StringDecoder.decode("", ""), str3);
            return jSONObject2;
        } catch (Exception ignored) {
        }
        // Reached only when an exception was thrown above.
        return jSONObject;
    }
}
