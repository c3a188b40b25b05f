/*
 * Loads typefaces from app assets and caches them at two levels: the raw asset by font name, and
 * the styled result by name plus style. getTypeface checks the styled cache first. On a miss it
 * loads the asset through loadAssetTypeface and derives the style through applyStyle. The
 * AssetManager comes from the callback's View context. When the callback is not a View, a warning
 * is logged and assets stays null.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 从资源中加载字体，并按名称和样式缓存
 */

public class TypefaceLoader {
    @Nullable
    public final AssetManager assets;
    /**
     * One key object is reused for every lookup; set rewrites it in place before each get.
     */
    public final MutablePair<String> currentKey = new MutablePair<>();

    public final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    /**
     * Raw asset typefaces by name, shared by every style of that font.
     */
    public final Map<String, Typeface> typefaceByName = new HashMap<>();
    @Nullable
    public String fileSuffix = StringDecoder.decode("","");

    public TypefaceLoader(Drawable.Callback callback, @Nullable FontAssetDelegate fontAssetDelegate) {
        if (!(callback instanceof View)) {
            AppLogger.warning(StringDecoder.decode("",""));
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }

    public void applyOptions(@Nullable FontAssetDelegate fontAssetDelegate) {
    }


    public final Typeface loadAssetTypeface(String name) {
        Typeface loaded = typefaceByName.get(name);
        if (loaded != null) return loaded;
        // The path is a decoded prefix, then the name, then fileSuffix. Changing fileSuffix
        // affects only names not yet cached.
        String filePath = StringDecoder.decode("","") + name + fileSuffix;
        // createFromAsset throws a RuntimeException when the asset is missing, and nothing is
        // cached in that case.
        loaded = Typeface.createFromAsset(assets, filePath);
        typefaceByName.put(name, loaded);
        return loaded;
    }

    public Typeface getTypeface(String typeface, String style) {
        currentKey.set(typeface, style);
        Typeface tf = typefaceByKey.get(currentKey);
        if (tf != null) return tf;
        tf = loadAssetTypeface(typeface);
        tf = applyStyle(tf, style);
        typefaceByKey.put(currentKey, tf);
        return tf;
    }

    public final Typeface applyStyle(Typeface typeface, String style) {
        int styleInt = Typeface.NORMAL;
        // style is searched for two decoded markers. Both present gives BOLD_ITALIC, one gives
        // that single style, and neither gives NORMAL.
        boolean italic = style.contains(StringDecoder.decode("",""));
        boolean bold = style.contains(StringDecoder.decode("",""));
        if (bold && italic) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (bold) {
            styleInt = Typeface.BOLD;
        } else if (italic) {
            styleInt = Typeface.ITALIC;
        }
        // When the style already matches, the same instance is returned and no derived typeface is
        // created.
        return typeface.getStyle() == styleInt
                ? typeface
                : Typeface.create(typeface, styleInt);
    }
}
