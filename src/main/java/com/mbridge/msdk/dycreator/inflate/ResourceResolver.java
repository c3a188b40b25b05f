/*
 * Singleton that turns text values from dynamic layout descriptions into Android values: colors,
 * pixel sizes, strings, gradient drawables, image resources, static int constants and reflected
 * resource ids. init or initScreenSize must run first; each stores the Context, picks a size
 * qualifier from the screen height and loads a key-to-text map from an XML asset into
 * ResourceHolder.stringMap. Two attribute tables map attribute names to AttrType values and are
 * rebuilt on demand whenever their soft references are cleared. resolveString keeps its own
 * soft-cached copy of the parsed asset strings and falls back to the app's string resources.
 */
package com.mbridge.msdk.dycreator.inflate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.dycreator.attribute.DisplayUtils;
import com.mbridge.msdk.dycreator.attribute.DyConfig;
import com.mbridge.msdk.dycreator.attribute.ResourceHolder;
import com.mbridge.msdk.dycreator.baseview.GradientOrientationUtils;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import unnamed.StringDecoder;

public class ResourceResolver {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ResourceResolver instance;
    /**
     * Soft references let the garbage collector drop these tables under memory pressure; the
     * getters rebuild them on the next call.
     */
    private SoftReference<HashMap<String, AttrType>> attrCache;
    private SoftReference<HashMap<String, AttrType>> attrCacheAlt;
    private SoftReference<HashMap<String, String>> stringCache;
    private Context context;
    /**
     * Chosen by screen height in init and initScreenSize.
     */
    private String sizeQualifier;
    /**
     * Set only by init: the app's files directory in local mode, otherwise the path passed in.
     */
    private String filesDir;

    private ResourceResolver() {

    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static ResourceResolver getInstance() {
        if (instance == null) {
            synchronized (ResourceResolver.class) {
                if (instance == null) {
                    instance = new ResourceResolver();
                }
            }
        }
        return instance;
    }

    // Attribute name to type table, built lazily and held softly
    public final HashMap getPrimaryAttrs() {
        // Rebuilds when the reference was never set or its referent was cleared. A later put with
        // an equal key replaces the earlier entry, so the table can hold fewer entries than there
        // are puts.
        if (attrCache == null || attrCache.get() == null) {
            HashMap<String, AttrType> map = new HashMap<String, AttrType>(45);
            map.put(StringDecoder.decode("", ""), AttrType.b);
            map.put(StringDecoder.decode("", ""), AttrType.c);
            map.put(StringDecoder.decode("", ""), AttrType.d);
            map.put(StringDecoder.decode("", ""), AttrType.e);
            map.put(StringDecoder.decode("", ""), AttrType.f);
            map.put(StringDecoder.decode("", ""), AttrType.l);
            map.put(StringDecoder.decode("", ""), AttrType.m);
            map.put(StringDecoder.decode("", ""), AttrType.q);
            map.put(StringDecoder.decode("", ""), AttrType.r);
            map.put(StringDecoder.decode("", ""), AttrType.s);
            map.put(StringDecoder.decode("", ""), AttrType.x);
            map.put(StringDecoder.decode("", ""), AttrType.W);
            map.put(StringDecoder.decode("", ""), AttrType.U);
            map.put(StringDecoder.decode("", ""), AttrType.a);
            map.put(StringDecoder.decode("", ""), AttrType.g);
            map.put(StringDecoder.decode("", ""), AttrType.h);
            map.put(StringDecoder.decode("", ""), AttrType.j);
            map.put(StringDecoder.decode("", ""), AttrType.i);
            map.put(StringDecoder.decode("", ""), AttrType.k);
            map.put(StringDecoder.decode("", ""), AttrType.Q);
            map.put(StringDecoder.decode("", ""), AttrType.n);
            map.put(StringDecoder.decode("", ""), AttrType.o);
            map.put(StringDecoder.decode("", ""), AttrType.l);
            map.put(StringDecoder.decode("", ""), AttrType.m);
            map.put(StringDecoder.decode("", ""), AttrType.u);
            map.put(StringDecoder.decode("", ""), AttrType.v);
            map.put(StringDecoder.decode("", ""), AttrType.t);
            map.put(StringDecoder.decode("", ""), AttrType.w);
            map.put(StringDecoder.decode("", ""), AttrType.ad);
            map.put(StringDecoder.decode("", ""), AttrType.ac);
            map.put(StringDecoder.decode("", ""), AttrType.af);
            map.put(StringDecoder.decode("", ""), AttrType.ag);
            map.put(StringDecoder.decode("", ""), AttrType.ae);
             map.put(StringDecoder.decode("", ""), AttrType.y);
            attrCache = new SoftReference<>(map);
        }
        return attrCache.get();
    }

    /**
     * Same lazy soft-cached pattern as getPrimaryAttrs, with a separate table; several AttrType
     * values appear in both tables.
     */
    public final HashMap<String, AttrType> getSecondaryAttrs() {
        if (attrCacheAlt == null || attrCacheAlt.get() == null) {
            HashMap<String, AttrType> map = new HashMap<String, AttrType>(55);
            map.put(StringDecoder.decode("", ""), AttrType.a);
            map.put(StringDecoder.decode("", ""), AttrType.G);
            map.put(StringDecoder.decode("", ""), AttrType.H);
            map.put(StringDecoder.decode("", ""), AttrType.I);
            map.put(StringDecoder.decode("", ""), AttrType.K);
            map.put(StringDecoder.decode("", ""), AttrType.J);
            map.put(StringDecoder.decode("", ""), AttrType.aa);
            map.put(StringDecoder.decode("", ""), AttrType.ab);
            map.put(StringDecoder.decode("", ""), AttrType.L);
            map.put(StringDecoder.decode("", ""), AttrType.M);
            map.put(StringDecoder.decode("", ""), AttrType.N);
            map.put(StringDecoder.decode("", ""), AttrType.O);
            map.put(StringDecoder.decode("", ""), AttrType.P);
            map.put(StringDecoder.decode("", ""), AttrType.Q);
            map.put(StringDecoder.decode("", ""), AttrType.R);
            map.put(StringDecoder.decode("", ""), AttrType.S);
            map.put(StringDecoder.decode("", ""), AttrType.b);
            map.put(StringDecoder.decode("", ""), AttrType.c);
            map.put(StringDecoder.decode("", ""), AttrType.g);
            map.put(StringDecoder.decode("", ""), AttrType.ae);
            map.put(StringDecoder.decode("", ""), AttrType.W);
            map.put(StringDecoder.decode("", ""), AttrType.T);
            map.put(StringDecoder.decode("", ""), AttrType.U);
            map.put(StringDecoder.decode("", ""), AttrType.d);
            map.put(StringDecoder.decode("", ""), AttrType.V);
            map.put(StringDecoder.decode("", ""), AttrType.E);
            map.put(StringDecoder.decode("", ""), AttrType.F);
            map.put(StringDecoder.decode("", ""), AttrType.Q);
            map.put(StringDecoder.decode("", ""), AttrType.o);
            map.put(StringDecoder.decode("", ""), AttrType.X);
            map.put(StringDecoder.decode("", ""), AttrType.Y);
            map.put(StringDecoder.decode("", ""), AttrType.r);
            map.put(StringDecoder.decode("", ""), AttrType.Z);
            map.put(StringDecoder.decode("", ""), AttrType.ah);
            map.put(StringDecoder.decode("", ""), AttrType.ai);
            map.put(StringDecoder.decode("", ""), AttrType.aj);
            map.put(StringDecoder.decode("", ""), AttrType.ak);
            map.put(StringDecoder.decode("", ""), AttrType.al);
            map.put(StringDecoder.decode("", ""), AttrType.z);
            map.put(StringDecoder.decode("", ""), AttrType.A);
            map.put(StringDecoder.decode("", ""), AttrType.B);
            attrCacheAlt = new SoftReference<>(map);
        }
        return attrCacheAlt.get();
    }

    /**
     * Builds a class name from the package name, a separator and the second part of the split
     * value, creates an instance of that class and reflectively reads the int field named by the
     * third part. For example, if the value splits into "x", "a" and "b", the class is the package
     * name plus the separator plus "a", and the field is "b". It returns 0 when there is no
     * context or any reflection step fails.
     */
    public final int getResourceId(String value) {
        int id = 0;
        if (context != null) {
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            sb.append(StringDecoder.decode("", ""));
            // This split runs before the try, so a value with fewer than two parts throws to the
            // caller instead of returning 0.
            sb.append(value.split(StringDecoder.decode("", ""))[1]);
            try {
                Class cls = Class.forName(sb.toString());
                Object newInstance = cls.newInstance();
                Field field = cls.getDeclaredField(value.split(StringDecoder.decode("", ""))[2]);
                field.setAccessible(true);
                id = (int) field.get(newInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Returns null for null or empty input, and returns input without the reference prefix
     * unchanged. Otherwise it looks the name up in the asset strings and falls back to the app's
     * string resources.
     */
    public final String resolveString(String originStr) {
        String value = null;
        if (TextUtils.isEmpty(originStr)) {
            return value;
        }
        final String key = StringDecoder.decode("", "");
        if (!originStr.startsWith(key)) {
            // not a string reference
            return originStr;
        }

        if (stringCache == null || stringCache.get() == null) {
            // parseStringsXml can return null; the reference then holds null and the next call
            // parses the asset again.
            stringCache = new SoftReference<>(parseStringsXml());
        }
        // The first eight characters are dropped, so the name is whatever follows the prefix.
        final String name = originStr.substring(8);
        // If the map is missing or empty, the app-resource fallback is skipped as well and the
        // method returns null.
        if (stringCache.get() != null && stringCache.get().size() > 0) {
            value = stringCache.get().get(name);

            {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                } else {
                    // not found in the asset strings, fall back to the app resources
                    try {
                        // Resolves the name to a resource id in the app context and reads that
                        // string; any exception is logged and the method ends with null.
                        String stringValue = SdkController.getInstance().getAppContext().
                                getString(ResourceUtil.
                                        getResourceId(SdkController.getInstance().getAppContext(),
                                                name, StringDecoder.decode("", "")));
                        value = stringValue;
                        return value;
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null when no context is stored. Null data fails inside the try, is logged and also
     * gives null.
     */
    public final View createView(String data) {
        if (context == null) {
            return null;
        }
        try {
            ViewCreator creator = new ViewCreator(context);
            new String();
            DyConfig.log(data.toString());
            View view = creator.inflate(data, null);
            return view;
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
        return null;
    }

    /**
     * Any exception, such as a null context, is logged and leaves the fields that were not yet set
     * unchanged.
     */
    public final void init(Context context, String filesPath) {
        try {
            if (DyConfig.localMode) {
                this.filesDir = context.getFilesDir().toString();
            } else {
                this.filesDir = filesPath;
            }

            int height = DisplayUtils.getDisplayMetrics(context).heightPixels;
            // The comparison is strict: a height of 1920 outside local mode picks the first
            // qualifier, while a height of exactly 320, or any height in local mode, picks the
            // second.
            if (height > 320 && !DyConfig.localMode) {
                sizeQualifier = StringDecoder.decode("", "");
            } else {
                sizeQualifier = StringDecoder.decode("", "");
            }

            // Must be stored before parseStringsXml, which opens the asset through this context.
            this.context = context;
            {
                ResourceHolder.stringMap = getInstance().parseStringsXml();
            }
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Opens the asset and collects, for each start tag whose name matches, its first attribute
     * value as the key and its text as the value. A repeated key keeps the later text. If opening
     * fails, the stream stays null, setInput throws, and the method returns null; any parse error
     * also discards the partial map.
     */
    private HashMap<String, String> parseStringsXml() {
        InputStream is = null;
        try {
            is = context.getAssets().open(StringDecoder.decode("", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, StringDecoder.decode("", ""));
            HashMap<String, String> map = new HashMap<>();
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if (StringDecoder.decode("", "").equals(parser.getName())) {
                        // nextText moves the parser to the matching end tag, so the following
                        // next() continues after this element. The key is read by attribute index
                        // 0, not by name.
                        map.put(parser.getAttributeValue(0), parser.nextText());
                    }
                }
                type = parser.next();
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as init without setting filesDir, so a later call can refresh the qualifier and strings
     * for another context.
     */
    public final void initScreenSize(Context context) {
        try {
            int height = DisplayUtils.getDisplayMetrics(context).heightPixels;
            if(height > 320 && !DyConfig.localMode) {
                this.sizeQualifier = StringDecoder.decode("", "");
            } else {
                this.sizeQualifier = StringDecoder.decode("", "");
            }

            this.context = context;
            ResourceHolder.stringMap = getInstance().parseStringsXml();
        }catch (Exception e){
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Empty input gives black. With the first prefix, a 7-character value has a marker replaced
     * before decoding, a 9-character value is decoded as is, and any other length is logged and
     * gives white. With the second prefix, the rest after 7 characters is a color resource name,
     * read only on API 23 and above; older APIs and unknown prefixes give black.
     */
    public final int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return Color.BLACK;
        }
        if (value.startsWith(StringDecoder.decode("", ""))) {
            int length = value.length();
            if (length == 7) {
                // The long result is cast to int, which keeps the low 32 bits as ARGB; for example
                // 0xFF000000 becomes -16777216, which is opaque black.
                return (int) Long.decode(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).longValue();
            } else if (length == 9) {
                return (int) Long.decode(value).longValue();
            }
            {
                DyConfig.log(StringDecoder.decode("", ""));
            }
            return Color.WHITE;
        } else if (value.startsWith(StringDecoder.decode("", ""))) {
            String sss = value.substring(7);
            if (Build.VERSION.SDK_INT >= 23) {
                return SdkController.getInstance().getAppContext().
                        getColor(ResourceUtil.getResourceId(SdkController.getInstance().getAppContext(), sss, StringDecoder.decode("", "")));
            }
        }
        return Color.BLACK;
    }

    /**
     * Expects at least three parts: the start color, the end color and an orientation name. A
     * short array or an unparsable color is logged and gives null.
     */
    public final GradientDrawable createGradient(String[] split) {
        try {
            GradientDrawable.Orientation orientation = GradientOrientationUtils.
                    getOrientation(split[2]);
            int[] colors = new int[]{Color.parseColor(split[0]),
                    Color.parseColor(split[1])};
            GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return gradientDrawable;
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
        return null;
    }

    /**
     * A plain integer is returned unchanged as pixels. Otherwise the number before the first
     * marker found is taken, and when the dp-conversion branch applies it is scaled by the display
     * density.
     */
    public final int parseDimension(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            int dp = value.indexOf(StringDecoder.decode("", ""));
            // If neither marker is present, the index stays -1 and substring throws; because this
            // runs inside the catch block, the exception reaches the caller.
            if (dp == -1) {
                dp = value.indexOf(StringDecoder.decode("", ""));
            }
            int result = Integer.parseInt(value.substring(0, dp));

            if (value.contains(StringDecoder.decode("", ""))) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // For example, 12 at density 2.0 gives 24.0, which is then truncated to 24.
                float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, result, dm);
                return (int) dimension;
            } else if (value.contains(StringDecoder.decode("", ""))) {

            }
            return result;    // px
        }
    }

    /**
     * Does nothing for a null name, a name without the prefix, or a missing context. getIdentifier
     * returns 0 when no resource matches, and that 0 is then passed to setImageResource.
     */
    public final void setImageByName(String name, ImageView imageView) {
        if (name != null && name.startsWith(StringDecoder.decode("", ""))) {
            if (context != null) {
                try {
                    imageView.
                            setImageResource(context
                                    .getResources()
                                    .getIdentifier(name, StringDecoder.decode("", ""), context
                                            .getPackageName()));
                } catch (Exception e) {
                    LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }
    }

    // Resolves each upper-cased part as a static int field via reflection; the last one wins
    public final int getConstantValue(String key) {
        // Returned unchanged when the class cannot be loaded or when the first part names no
        // public field. The values of the parts are not combined.
        int defValue = Gravity.TOP;
        // A null key throws here, outside the try.
        String[] paramsArr = key.toUpperCase().split(StringDecoder.decode("", ""));
        try {
            Class cls = Class.forName(StringDecoder.decode("", ""));
            for (int i = 0; i < paramsArr.length; i++) {
                String param = paramsArr[i];
                // A failing part ends the loop, so the value from the last part that resolved is
                // kept.
                defValue = cls.getField(param).getInt(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
