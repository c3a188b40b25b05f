/*
 * Encrypts event JSON for a ThinkingData token with whichever TextCipher matches the asymmetric
 * and symmetric algorithm names in the config's secret key. Instances are kept per token in a
 * static map guarded by its own lock, and each one starts with a single KeyedTextCipher candidate.
 * encryptEvent caches the chosen cipher in encryptor and searches again only when the key's
 * algorithms stop matching it. If the key is missing, no cipher matches, a step returns an empty
 * result or an exception occurs, the original data comes back unchanged.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.encrypt.TDSecreteKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据 TDConfig 中的密钥，从 encryptors 中选择匹配的 TextCipher 对事件数据进行加密。
 */
public class ThinkingDataInstance {
    /**
     * Shared across threads, so every access goes through synchronized(instances).
     */
    public static final Map<String, ThinkingDataInstance> instances = new HashMap<>();
    public final List<TextCipher> encryptors = new ArrayList<>();
    public final TDConfig config;

    /// 缓存当前使用的加密器
    /// 如果密钥的加密算法未发生改变，则继续使用该加密器进行加密
    public TextCipher encryptor;

    public ThinkingDataInstance(TDConfig config) {
        this.config = config;
        encryptors.add(new KeyedTextCipher());
    }

    public static ThinkingDataInstance getInstance(String token) {
        synchronized (instances) {
            return instances.get(token);
        }
    }

    /**
     * The config is used only the first time a token is seen; later calls with another config get
     * the existing instance.
     */
    public static ThinkingDataInstance getOrCreateInstance(String token, TDConfig config) {
        synchronized (instances) {
            ThinkingDataInstance instance = instances.get(token);
            if (instance == null) {
                instance = new ThinkingDataInstance(config);
                instances.put(token, instance);
            }
            return instance;
        }
    }

    @Nullable
    public TextCipher findEncryptor(@Nullable TDSecreteKey pkey) {
        if (isKeyInvalid(pkey)) return null;

        for (TextCipher encryptor : encryptors) {
            if (encryptor != null && matchesKey(encryptor, pkey)) {
                return encryptor;
            }
        }
        return null;
    }

    public boolean matchesKey(@Nullable TextCipher encryptor, @Nullable TDSecreteKey pkey) {
        return encryptor != null && !isKeyInvalid(pkey) && !isKeyInvalid(encryptor) &&
               encryptor.getAsymmetricType().equals(pkey.asymmetricEncryption) &&
               encryptor.getSymmetricType().equals(pkey.symmetricEncryption);
    }

    /**
     * A key is invalid when it is null or its publicKey is empty. This check also guards the field
     * reads in matchesKey.
     */
    public final boolean isKeyInvalid(@Nullable TDSecreteKey source) {
        return source == null || TextUtils.isEmpty(source.publicKey);
    }

    public final boolean isKeyInvalid(TextCipher encryptor) {
        return TextUtils.isEmpty(encryptor.getAsymmetricType()) ||
               TextUtils.isEmpty(encryptor.getSymmetricType());
    }

    public JSONObject encryptEvent(JSONObject data) {
        try {
            if (config == null) return data;
            TDSecreteKey pkey = config.getSecreteKey();
            if (isKeyInvalid(pkey)) return data;

            // Keeps the cached cipher while it still matches; otherwise replaces it, possibly with
            // null, which the next check treats as "send unencrypted".
            if (!matchesKey(encryptor, pkey)) {
                encryptor = findEncryptor(pkey);
            }

            if (encryptor == null) return data;

            // When publicKey starts with the decoded prefix, everything up to and including the
            // first decoded separator is dropped before use.
            String publicKey = pkey.publicKey.startsWith(StringDecoder.decode("", ""))
                    ? pkey.publicKey.substring(pkey.publicKey.indexOf(StringDecoder.decode("", "")) + 1)
                    : pkey.publicKey;

            String encryptKey = encryptor.encryptKey(publicKey);
            if (TextUtils.isEmpty(encryptKey)) {
                return data;
            }

            String encryptData = encryptor.encrypt(data.toString());
            if (TextUtils.isEmpty(encryptData)) {
                return data;
            }

            // The event is replaced by three fields: the encrypted key, the key version and the
            // encrypted payload.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("", ""), encryptKey);
            jsonObject.put(StringDecoder.decode("", ""), pkey.version);
            jsonObject.put(StringDecoder.decode("", ""), encryptData);
            return jsonObject;
        } catch (Exception e) {
            return data;
        }
    }
}
