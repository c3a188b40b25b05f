/*
 * Holds one application's dialog settings, centred on a two-level map from dialog name to feature
 * name to DialogFeature. DialogFeature.parse builds a feature from a JSON object: its name field
 * must split into exactly two non-empty parts, and it may carry a URI and a version array that
 * parseVersions turns into ints. getDialogFeature fetches the config through
 * DialogConfigManager.getConfig and walks both map levels. It returns null for empty names, a
 * missing config or a missing key.
 */
package unnamed

import android.net.Uri
import com.facebook.internal.Utility
import java.util.EnumSet
import org.json.JSONArray
import org.json.JSONObject

/**
 * Settings that include the feature configurations of dialogs, keyed by dialog name and feature name.
 */
internal class DialogConfig(
    val enabled: Boolean,
    val dialogName: String,
    val nativeEnabled: Boolean,
    val minVersion: Int,
    val dialogFlags: EnumSet<DialogFlag>,
    val featureMap: Map<String, Map<String, DialogFeature>>,
    val trackingEnabled: Boolean,
    val errorClassification: ErrorClassification,
    iconUrl: String,
    menuIconUrl: String,
    val webFallbackEnabled: Boolean,
    val monitorEnabled: Boolean,
    val fallbackUrl: JSONArray?,
    val nativeThemeName: String,
    autoLoggingEnabled: Boolean,
    uninstallTrackingEnabled: Boolean,
    val nativeThemeColor: String?,
    val dataProcessorUrlString: String?,
    val endpointUrl: String?,
    val extraRules: JSONArray?,
    val extraParams: JSONArray?
) {

    /**
     * The constructor is private, so instances come only from parse.
     */
    class DialogFeature private constructor(
        val dialogName: String,
        val featureName: String,
        uri: Uri?,
        val featureVersions: IntArray?
    ) {
        companion object {
            init {
                StringDecoder.a("", "")
                StringDecoder.a("", "")
                StringDecoder.a("", "")
                StringDecoder.a("", "")
            }

            /**
             * Parses a feature whose name holds the dialog name and the feature name joined by a separator.
             */
            fun parse(json: JSONObject): DialogFeature? {
                // optString yields an empty string for a missing key, so a missing name and a
                // blank name both end in null.
                val name = json.optString(StringDecoder.a("", ""))
                if (Utility.isNullOrEmpty(name)) {
                    return null
                }
                val parts = name.split(StringDecoder.a("", ""))
                // A name with no separator gives one part and a name with two separators gives
                // three; both are rejected.
                if (parts.size != 2) {
                    return null
                }
                val dialogName = parts.first()
                val featureName = parts.last()
                // A separator at either end of the name leaves an empty half, which is rejected
                // here.
                if (Utility.isNullOrEmpty(dialogName) || Utility.isNullOrEmpty(featureName)) {
                    return null
                }
                val uriString = json.optString(StringDecoder.a("", ""))
                val uri = if (!Utility.isNullOrEmpty(uriString)) Uri.parse(uriString) else null
                // optJSONArray gives null when the key is missing or is not an array, and
                // parseVersions then returns null.
                val featureVersions = parseVersions(json.optJSONArray(StringDecoder.a("", "")))
                return DialogFeature(dialogName, featureName, uri, featureVersions)
            }

            // Entries that are neither ints nor parsable strings become -1
            fun parseVersions(array: JSONArray?): IntArray? {
                // Null stays null, while an empty array gives an empty IntArray, so callers can
                // tell absent versions from no versions.
                if (array == null) {
                    return null
                }
                val length = array.length()
                val versions = IntArray(length)
                for (i in 0 until length) {
                    // -1 marks a failed read, so an entry that really is -1 also takes the string
                    // path and still ends as -1.
                    var version = array.optInt(i, -1)
                    if (version == -1) {
                        val text = array.optString(i)
                        if (!Utility.isNullOrEmpty(text)) {
                            // A string that will not parse is logged and stays -1; for example [2,
                            // "3", "beta"] becomes [2, 3, -1].
                            version = try {
                                text.toInt()
                            } catch (e: NumberFormatException) {
                                Utility.logd(StringDecoder.a("", ""), e)
                                -1
                            }
                        }
                    }
                    // Every index is written, so the result has the same length as the input
                    // array.
                    versions[i] = version
                }
                return versions
            }
        }
    }

    companion object {
        fun getDialogFeature(applicationId: String, dialogName: String, featureName: String): DialogFeature? {
            // Empty names return null before getConfig is called.
            if (dialogName.isNotEmpty() && featureName.isNotEmpty()) {
                val config = DialogConfigManager.getConfig(applicationId)
                // The safe calls give null when there is no config or no entry for dialogName.
                val features = config?.featureMap?.get(dialogName)
                if (features != null) {
                    return features[featureName]
                }
            }
            return null
        }
    }
}
