/*
 * Turns the text values of a dynamic layout description into Android values: string references,
 * colors, dimensions, images, gradients and reflected int constants, plus two tables that map
 * attribute names and attribute values to AttributeKey entries. One lazily created instance is set
 * up through either init overload, which records the context, picks a density qualifier from the
 * screen height and fills StringStore.strings from an XML strings asset. Several lookups then read
 * that stored context and return a fallback such as 0, null or a default color when it is missing
 * or the lookup fails. The attribute tables and the string map sit behind SoftReference, so each
 * is rebuilt on the first call after the garbage collector clears it.
 */
package com.mbridge.msdk.dycreator.resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.dycreator.baseview.GradientOrientationUtils;
import com.mbridge.msdk.dycreator.layout.DebugUtils;
import com.mbridge.msdk.dycreator.layout.DisplayUtils;
import com.mbridge.msdk.dycreator.layout.StringStore;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import unnamed.StringDecoder;

/**
 * Resolves resources (strings, colors, dimensions, images, constants) used by dynamically created views.
 */
public class ResourceHelper {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ResourceHelper instance;
    /**
     * Stays null until an init overload runs; until then getIntField returns 0, loadImage does
     * nothing, createView returns null and parseStringsXml cannot open its asset.
     */
    private Context context;
    /**
     * Set only by the two-argument init: the app's files directory in debug mode, otherwise the
     * caller's value.
     */
    private String filesDir;
    /**
     * One of two decoded values, chosen in init from the screen height and the debug flag.
     */
    private String densityQualifier;
    /**
     * Soft caches: the maps are rebuilt whenever the reference is missing or has been cleared
     * under memory pressure.
     */
    private SoftReference<HashMap<String, AttributeKey>> typeMapCache;
    private SoftReference<HashMap<String, AttributeKey>> valueMapCache;
    private SoftReference<HashMap<String, String>> stringCache;

    private ResourceHelper() {

    }

    /**
     * Returns the shared instance.
     * @return the singleton instance
     */
    public static ResourceHelper getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                if (instance == null) {
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the lazily built, softly cached attribute map.
     */
    public final HashMap getTypeMap() {
        // The map is rebuilt both when it was never built and when the soft reference has been
        // cleared.
        if (this.typeMapCache == null || this.typeMapCache.get() == null) {
            // A capacity of 45 rounds up to 64 buckets with a resize threshold of 48, so the 34
            // entries below never trigger a resize. Several AttributeKey values are stored under
            // more than one key (ATTRIBUTE_11 and ATTRIBUTE_12 each appear twice), so the map is
            // many-to-one; if two keys were equal, the later put would win.
            HashMap map = new HashMap<>(45);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_1);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_2);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_3);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_4);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_5);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_11);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_12);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_16);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_17);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_18);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_23);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_48);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_46);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_0);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_6);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_7);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_9);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_8);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_10);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_42);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_13);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_14);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_11);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_12);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_20);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_21);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_19);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_22);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_55);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_54);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_57);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_58);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_56);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_24);
            this.typeMapCache = new SoftReference<>(map);
        }
        return this.typeMapCache.get();
    }

    /**
     * Returns the lazily built, softly cached attribute value map.
     */
    public final HashMap<String, AttributeKey> getValueMap() {
        // Built on the same lazy, soft-cached pattern as getTypeMap, but kept in its own cache so
        // each map can be cleared and rebuilt on its own.
        if (this.valueMapCache == null || this.valueMapCache.get() == null) {
            // A capacity of 55 rounds up to 64 buckets (threshold 48), enough for the 41 entries
            // without resizing; ATTRIBUTE_42 is stored under two keys.
            HashMap map = new HashMap<>(55);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_0);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_32);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_33);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_34);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_36);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_35);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_52);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_53);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_37);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_38);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_39);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_40);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_41);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_42);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_43);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_44);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_1);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_2);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_6);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_56);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_48);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_45);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_46);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_3);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_47);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_30);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_31);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_42);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_14);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_49);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_50);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_17);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_51);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_59);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_60);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_61);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_62);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_63);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_25);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_26);
            map.put(StringDecoder.decode("", ""), AttributeKey.ATTRIBUTE_27);
            this.valueMapCache = new SoftReference<>(map);
        }
        return this.valueMapCache.get();
    }

    /**
     * Initializes the helper with the given context and loads the local strings.
     * @param context application context
     */
    public final void init(Context context) {
        try {
            // Only a screen taller than 320 pixels outside debug mode gets the first qualifier. A
            // 1920-pixel-high release build takes the first branch, while a height of exactly 320,
            // or any height in debug mode, takes the second.
            if ((DisplayUtils.getDisplayMetrics(context).heightPixels > 320 && !DebugUtils.isDebug)) {
                densityQualifier = StringDecoder.decode("", "");
            } else {
                densityQualifier = StringDecoder.decode("", "");
            }
            // parseStringsXml opens its asset through this.context, so the context has to be
            // assigned before the strings are parsed.
            this.context = context;
            StringStore.strings = getInstance().parseStringsXml();
        } catch (Exception e) {
            // Any exception, including one from reading the display metrics, is only logged. If it
            // is thrown before the assignment above, the context stays unset.
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }

    }
    
    /**
     * Initializes the helper; in debug mode the app's files directory is used instead of the given one.
     * @param context application context
     * @param filesDir directory used outside debug mode
     */
    public final void init(Context context, String filesDir) {
        try {
            // In debug mode the caller's directory is ignored in favor of the app's own files
            // directory.
            if(DebugUtils.isDebug) {
                this.filesDir = context.getFilesDir().toString();
            } else {
                this.filesDir = filesDir;
            }

            // Uses the same height and debug rule as the one-argument init.
            if ((DisplayUtils.getDisplayMetrics(context).heightPixels > 320 && !DebugUtils.isDebug)) {
                densityQualifier = StringDecoder.decode("", "");
            } else {
                densityQualifier = StringDecoder.decode("", "");
            }
            this.context = context;
            StringStore.strings = getInstance().parseStringsXml();
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }

    }

    /**
     * Parses a dimension string; a value with a unit suffix may be converted from dip to pixels.
     * @param dimenStr dimension string
     * @return the parsed value
     */
    public final int parseDimension(String dimenStr) {
        int value;
        try {
            // A plain integer such as "12" is returned as is, with no unit conversion.
            value = Integer.parseInt(dimenStr);
        } catch (Exception e) {
            String newStr = dimenStr;
            // The first suffix position is preferred and the second is used only when the first is
            // absent. If neither is present the index is -1, substring throws, and because this
            // code runs inside the catch block the exception leaves the method.
            int suffixIndex = newStr.indexOf(StringDecoder.decode("", ""));
            int fallbackSuffixIndex = newStr.indexOf(StringDecoder.decode("", ""));
            int index = suffixIndex == -1 ? fallbackSuffixIndex : suffixIndex;
            String numStr = newStr.substring(0, index);
            value = Integer.parseInt(numStr);

            // Only strings containing this marker are converted as dip. Every other suffixed
            // string keeps its parsed number unchanged.
            if (newStr.contains(StringDecoder.decode("", ""))) {
                // applyDimension multiplies by the display density and the cast truncates. With
                // density 1.5, a value of 10 becomes 15 and a value of 3 becomes 4.5, which
                // truncates to 4.
                value = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,  context.getResources().getDisplayMetrics());
            } else if (newStr.contains(StringDecoder.decode("", ""))){
            }
        }
        return value;
    }

    /**
     * Reads a field of the app's generated resource class by reflection.
     * @param id resource reference; its second and third parts name the class and the field
     * @return the field value, or 0
     */
    public final int getIntField(String id) {
        String packageName;

        if (context != null) {
            packageName = context.getPackageName();
            // The reference must split into at least three parts. These lines run before the try,
            // so a shorter reference throws ArrayIndexOutOfBoundsException out of the method
            // instead of returning 0.
            String[] parts = id.split(StringDecoder.decode("", ""));
            String type = parts[1];
            String name = parts[2];
            Class clazz;
            try {
                // The class name is the app package, a decoded separator and the type part joined
                // together.
                clazz = Class.forName(packageName + StringDecoder.decode("", "") + type);
                // The instance is only passed to Field.get, which ignores it for static fields.
                // Creating it still requires an accessible no-argument constructor, or the method
                // returns 0.
                Object resourceval= clazz.newInstance();
                Field resourceField = clazz.getDeclaredField(name);
                resourceField.setAccessible(true);
                // The unboxing cast throws for a field that is not an Integer; that exception is
                // caught, giving 0.
                int value = (Integer)resourceField.get(resourceval);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Resolves a color string either as a hex literal or as a color resource.
     * @param colorValueStr color string
     * @return the color as int
     */
    public final int resolveColor(String colorValueStr) {
        if(!TextUtils.isEmpty(colorValueStr)) {
            // In the hex form the length counts the prefix. Long.decode keeps all 32 bits, and the
            // int cast wraps 8-digit values into negative ints, the packed ARGB form Android uses:
            // 0xFF000000 = 4278190080 becomes -16777216.
            if (colorValueStr.startsWith(StringDecoder.decode("", ""))) {
                int len = colorValueStr.length();
                if(len == 7) {
                    colorValueStr = colorValueStr.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    long l = Long.decode(colorValueStr);
                    return (int)l;
                } else if(len == 9) {
                    long l = Long.decode(colorValueStr);
                    return (int)l;
                } else {
                    // Any other length is logged and yields white rather than the black default.
                    DebugUtils.log(StringDecoder.decode("", ""));
                    return Color.WHITE;
                }

            }
            // Context.getColor(int) exists only from API 23, so on older devices a resource
            // reference falls through to black. substring(7) drops the first seven characters,
            // leaving the resource name.
            if (colorValueStr.startsWith(StringDecoder.decode("", "")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String colorName = colorValueStr.substring(7);
                return AppInfoManager.getInstance().getContext().getColor(ResourceUtil.getResId(AppInfoManager.getInstance().getContext(), colorName, StringDecoder.decode("", "")));
            }
        }

        // Reached for null or empty input, for unrecognized formats and for resource references
        // below API 23.
        return Color.BLACK;
    }

    /**
     * Resolves a string reference from the local strings file, falling back to the app's string resources.
     * @param stringValueStr string reference
     * @return the resolved string
     */
    public final String resolveString(String stringValueStr) {
        // Empty input gives null. Text without the reference prefix is treated as literal and
        // returned unchanged.
        if (TextUtils.isEmpty(stringValueStr)) {
            return null;
        }
        if (!stringValueStr.startsWith(StringDecoder.decode("", ""))) {
            return stringValueStr;
        }
        // This cache is separate from StringStore.strings filled by init, so the asset is parsed
        // again here on first use and after each clearing.
        if (this.stringCache == null || this.stringCache.get() == null) {
            this.stringCache = new SoftReference<>(parseStringsXml());
        }
        // Dropping the first eight characters leaves the string's name.
        String stringName = stringValueStr.substring(8);
        // If parsing failed (null map) or found no entries, the method returns null without trying
        // the app's own string resources.
        if (this.stringCache.get() != null && this.stringCache.get().size() > 0) {
            String str = this.stringCache.get().get(stringName);
            // An empty entry counts as missing, so lookup falls back to an app string resource of
            // the same name.
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
            int resId;
            try {
                // If no resource exists, getString throws Resources.NotFoundException; it is
                // caught and the method returns null.
                resId = ResourceUtil.getResId(AppInfoManager.getInstance().getContext(), stringName, StringDecoder.decode("", ""));
                String string = AppInfoManager.getInstance().getContext().getString(resId);
                return string;
            } catch (Exception e) {
                LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            }
        }
        return null;
    }

    /**
     * Sets an image resource looked up by name on the given view.
     * @param imageValueStr image reference
     * @param imageView target view
     */
    public final void loadImage(String imageValueStr, ImageView imageView) {
        // Only references with the decoded prefix are handled. The whole reference, prefix
        // included, is passed to getIdentifier as the resource name.
        if (imageValueStr != null && imageValueStr.startsWith(StringDecoder.decode("", ""))) {
            if (this.context != null) {
                try {
                    int imageID = this.context.getResources().getIdentifier(imageValueStr, StringDecoder.decode("", ""), 
                            this.context.getPackageName());
                    imageView.setImageResource(imageID);
                } catch (Exception e) {
                    LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }
    }

    /**
     * Creates a view from the given layout.
     * @param path      layout source
     * @return          the created view, or null
     */
    public final View createView(String path) {
        // Returns null when init has not run or when inflation throws.
        if (context != null) {
            try {
                // A new inflater is created for every call.
                AdFormat2 inflater = new AdFormat2(context);
                new String();
                // A null path throws here; the exception is caught and null is returned.
                DebugUtils.log(path.toString());
                return inflater.inflate(path, null);
            }
            catch (Exception e) {
                LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            }
        }
        return null;
    }

    /**
     * Parses the strings XML file from the assets into a name-to-text map.
     * @return  the parsed strings, or null on error
     */
    private HashMap<String, String> parseStringsXml() {
        XmlPullParser parser;
        InputStream inStream = null;
        try {
            // An open failure is only printed. setInput then receives a null stream, which
            // XmlPullParser rejects with an exception, so the method returns null.
            inStream = this.context.getAssets().open(StringDecoder.decode("", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        parser = Xml.newPullParser();
        try {
            parser.setInput(inStream, StringDecoder.decode("", ""));
            int type = parser.getEventType();
            HashMap<String, String> map = new HashMap<>();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Only elements with the decoded tag name are stored. The key is the value
                        // of the element's first attribute and the value is its text. nextText
                        // moves the parser to the matching end tag, and a repeated key keeps its
                        // last text.
                        if (StringDecoder.decode("", "").equals(parser.getName())) {
                            map.put(parser.getAttributeValue(0), parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Advancing on every event, including ignored ones, ensures the loop reaches
                // END_DOCUMENT.
                type = parser.next();
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a linear gradient from two colors and an orientation.
     *
     * @param colorStrArr start color, end color and orientation
     * @return GradientDrawable
     */
    public final GradientDrawable createGradientDrawable(String[] colorStrArr) {
        try {
            // The array needs three entries: index 2 is the orientation, 0 the start color, 1 the
            // end color. A shorter array or an unparsable color throws, is logged, and gives null.
            GradientDrawable.Orientation orientation = GradientOrientationUtils.getOrientation(colorStrArr[2]);
            int[] colors = {Color.parseColor(colorStrArr[0]), Color.parseColor(colorStrArr[1])};
            GradientDrawable gd = new GradientDrawable(orientation, colors);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return gd;
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            return null;
        }

    }

    /**
     * Looks up the named static int fields of a class; the last one found is returned.
     *
     * @param constant field names
     * @return int value, 48 if none is found
     */
    public final int getConstantValue(String constant) {
        // Names are uppercased before lookup, so lowercase input still matches uppercase constant
        // names.
        String s = constant.toUpperCase();
        String[] splits = s.split(StringDecoder.decode("", ""));
        int drawable_path = 48;
        try {
            // getField finds only public fields, inherited ones included.
            Class<?> clazz = Class.forName(StringDecoder.decode("", ""));
            // Each found field overwrites the result, so the last one wins. A missing name throws
            // NoSuchFieldException and ends the loop early: with three names where the second is
            // missing, the first one's value is returned. With no match at all the result stays
            // 48.
            for (int i = 0; i < splits.length; i++) {
                Field f = clazz.getField(splits[i]);
                // getInt(null) reads static fields only. An instance field throws
                // NullPointerException, which is caught like a missing name.
                drawable_path = f.getInt(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable_path;
    }

}
