/*
 * Copies layout attributes from an AttributeSet onto a view that has already been created. Each
 * attribute name is looked up in the secondary attribute table from the ResourceResolver singleton
 * to get an AttrType. Attributes that apply to any view (id, padding, visibility, background,
 * content description) go through one switch. The same AttrType then goes to a widget-specific
 * switch chosen by the view's runtime class. Values are converted by ResourceResolver (dimensions,
 * colors, strings, gravity constants, resource ids) or looked up in ResourceHolder.strings.
 * Exceptions are caught and logged through LogUtils rather than passed to the caller.
 */
package com.mbridge.msdk.dycreator.attribute;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.mbridge.msdk.dycreator.inflate.AttrType;
import com.mbridge.msdk.dycreator.inflate.ResourceResolver;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.playercommon.PlayerView;

import unnamed.StringDecoder;

/**
 * Holds no state; all work is done by the static method below, so it can be called from any
 * inflation step without setup.
 */
public final class AttributeBinder {
    /**
     * Attributes are applied in the order the AttributeSet lists them, so a later attribute can
     * override an earlier one on the same view; a null view or null attribute set returns without
     * doing anything.
     */
    public static void applyAttributes(android.view.View v, android.util.AttributeSet attrs) {
        if (v == null || attrs == null) return;
        try {
            // The table maps attribute names to AttrType values; a missing or empty table means
            // there is nothing this method can recognise, so it returns early.
            java.util.HashMap<String, AttrType> secondaryAttrs = ResourceResolver.getInstance().getSecondaryAttrs();
            if (secondaryAttrs == null || secondaryAttrs.isEmpty()) return;
            int count = attrs.getAttributeCount();
            // Single padding sides are kept so that later attributes keep the earlier ones
            int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;
            // Each attribute passes through at most two switches: the common one, then the
            // widget-specific one for the view's class.
            for (int i = 0; i < count; i++) {
                String name = attrs.getAttributeName(i);
                // Names not present in the table give null and are skipped entirely, so unknown
                // attributes have no effect on the view.
                AttrType attrType = secondaryAttrs.get(name);
                if (attrType != null) {
                    switch (attrType) {
                        // The id value must start with one of two prefixes from StringDecoder; the
                        // text after the prefix is turned into an int with String.hashCode, so the
                        // same name always maps to the same view id across inflations.
                        case ID: {
                            String idStr = attrs.getAttributeValue(i);
                            try {
                                String id = "";
                                // If neither prefix matches, id stays empty and the view keeps
                                // whatever id it already had.
                                if (idStr.startsWith(StringDecoder.decode("", ""))) {
                                    id = idStr.substring(StringDecoder.decode("", "").length());
                                } else if (idStr.startsWith(StringDecoder.decode("", ""))) {
                                    id = idStr.substring(StringDecoder.decode("", "").length());
                                }
                                if (!TextUtils.isEmpty(id)) {
                                    v.setId(id.hashCode());
                                }
                            } catch (Exception e) {
                                // A null value throws inside this try; it is logged and only this
                                // attribute is skipped.
                                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                            }
                            break;
                        }
                        case PADDING: {
                            // Setting all four sides and storing them in the locals lets a later
                            // single-side attribute change just that side: padding 8 followed by
                            // paddingTop 2 gives left 8, top 2, right 8, bottom 8.
                            int padding = ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
                            pLeft = pTop = pRight = pBottom = padding;
                            v.setPadding(padding, padding, padding, padding);
                            break;
                        }
                        // Each single-side case updates its stored side and reapplies all four, so
                        // sides set earlier in the loop are kept; these padding cases have no
                        // inner try, so a parse failure here reaches the outer catch and stops
                        // processing of the remaining attributes.
                        case PADDING_TOP: pTop = ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
                            v.setPadding(pLeft, pTop, pRight, pBottom); break;
                        case PADDING_BOTTOM: pBottom = ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
                            v.setPadding(pLeft, pTop, pRight, pBottom); break;
                        case PADDING_LEFT: pLeft = ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
                            v.setPadding(pLeft, pTop, pRight, pBottom); break;
                        case PADDING_RIGHT: pRight = ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
                            v.setPadding(pLeft, pTop, pRight, pBottom); break;
                        case PADDING_START:
                            v.setPadding(ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i)), pTop, pRight, pBottom); break;
                        case PADDING_END:
                            v.setPadding(pLeft, pTop, ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i)), pBottom); break;
                        // Only two values change visibility: an exact match gives INVISIBLE and a
                        // case-insensitive match gives GONE; any other value, empty or null leaves
                        // the current visibility.
                        case VISIBILITY: {
                            String visStr = attrs.getAttributeValue(i);
                            try {
                                if (!TextUtils.isEmpty(visStr)) {
                                    if (visStr.equals(StringDecoder.decode("", ""))) {
                                        v.setVisibility(View.INVISIBLE);
                                    } else if (visStr.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                                        v.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                            }
                            break;
                        }
                        // The first prefix test picks between the split-value path in the else
                        // branch and the single-value path: a color prefix is parsed as a color,
                        // and a resource prefix is resolved as a named resource.
                        case BACKGROUND: {
                            String bgColor = attrs.getAttributeValue(i);
                            try {
                                if (!bgColor.startsWith(StringDecoder.decode("", ""))) {
                                    if (bgColor.startsWith(StringDecoder.decode("", ""))) {
                                        v.setBackgroundColor(ResourceResolver.getInstance().parseColor(bgColor));
                                    } else if (bgColor.startsWith(StringDecoder.decode("", ""))) {
                                        // The first 10 characters are dropped and the rest is used
                                        // as the resource name, which getIdentifier looks up with
                                        // a type string from StringDecoder in the app's own
                                        // package.
                                        String resName = bgColor.substring(10);
                                        v.setBackgroundResource(SdkContextHolder.getInstance().getAppContext().getResources().getIdentifier(resName, StringDecoder.decode("", ""), SdkContextHolder.getInstance().getAppContext().getPackageName()));
                                    }
                                } else {
                                    String[] split;
                                    // A failing split is turned into null so the checks below can
                                    // decide what to do instead of jumping to the catch.
                                    try { split = bgColor.split(StringDecoder.decode("", "")); }
                                    catch (Exception e) { split = null; }
                                    // Three parts describe a gradient, fewer a plain color
                                    if (split == null || split.length > 2) {
                                        // A null split or more than three parts applies no
                                        // background at all; this break leaves only the common
                                        // switch, so the widget-specific handling below still
                                        // runs.
                                        if (split == null || split.length != 3) {
                                            break;
                                        }
                                        // If createGradient returns null, control falls through to
                                        // parsing the whole value as one color.
                                        android.graphics.drawable.GradientDrawable gd = ResourceResolver.getInstance().createGradient(split);
                                        if (gd != null) {
                                            v.setBackground(gd);
                                            // Breaking here stops the color fallback below from
                                            // replacing the gradient just set.
                                            break;
                                        }
                                    }
                                    // Reached for one or two parts or a null gradient, and the
                                    // full unsplit value is passed to parseColor.
                                    v.setBackgroundColor(ResourceResolver.getInstance().parseColor(bgColor));
                                }
                            } catch (Exception e) {
                                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                            }
                            break;
                        }
                        case CONTENT_DESCRIPTION: {
                            String desc = attrs.getAttributeValue(i);
                            try {
                                if (!TextUtils.isEmpty(desc)) {
                                    // The prefix length is cut off without checking that the value
                                    // really starts with it, and the remainder is used as a key
                                    // into ResourceHolder.strings.
                                    String real = ResourceHolder.strings.get(desc.substring(StringDecoder.decode("", "").length()));
                                    // A missing or empty lookup result leaves the existing content
                                    // description unchanged.
                                    if (!TextUtils.isEmpty(real)) v.setContentDescription(real);
                                }
                            } catch (Exception e) {
                                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                            }
                            break;
                        }
                        default: break;
                    }
                    // The first matching instanceof branch wins, so a subclass must be tested
                    // before a class it extends; Button comes before TextView, and EditText,
                    // itself a TextView, is excluded here so it receives only the common
                    // attributes handled above.
                    if (!(v instanceof android.widget.EditText)) {
                        if (v instanceof android.widget.Button) {
                            // Each widget branch has its own try around its switch, so a bad value
                            // is logged and the loop moves on to the next attribute.
                            android.widget.Button btn = (android.widget.Button) v;
                            try {
                                switch (attrType) {
                                    case TEXT: {
                                        String str = attrs.getAttributeValue(i);
                                        // Unlike the TextView branch, a Button always passes its
                                        // text through resolveString, whatever prefix the value
                                        // has.
                                        btn.setText(ResourceResolver.getInstance().resolveString(str)); break;
                                    }
                                    case ELLIPSIZE: {
                                        // For a Button this attribute is read as a boolean, not as
                                        // a truncation mode; false or an unreadable value leaves
                                        // the Button unchanged.
                                        boolean marquee = attrs.getAttributeBooleanValue(i, false);
                                        if (marquee) {
                                            // A marquee only scrolls on a focused or selected
                                            // single-line view, so focus is enabled and requested
                                            // here together with single-line and horizontal
                                            // scrolling.
                                            btn.setFocusable(true);
                                            btn.setFocusableInTouchMode(true);
                                            btn.setSingleLine(true);
                                            btn.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
                                            // The marquee is set to repeat 1000 times.
                                            btn.setMarqueeRepeatLimit(1000);
                                            btn.setSingleLine();
                                            btn.setHorizontallyScrolling(true);
                                            btn.requestFocus();
                                        }
                                        break;
                                    }
                                    case FADING_EDGE: {
                                        btn.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i, false)); break;
                                    }
                                    case SCROLL_HORIZONTALLY: {
                                        btn.setHorizontallyScrolling(attrs.getAttributeBooleanValue(i, false)); break;
                                    }
                                    case TEXT_COLOR: {
                                        btn.setTextColor(ResourceResolver.getInstance().parseColor(attrs.getAttributeValue(i))); break;
                                    }
                                    case TEXT_SIZE: {
                                        String str = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(str)) {
                                            // setTextSize(float) reads the number as scaled
                                            // pixels, so the parsed dimension is taken as an sp
                                            // value.
                                            btn.setTextSize(ResourceResolver.getInstance().parseDimension(str));
                                        }
                                        break;
                                    }
                                    case TEXT_STYLE: {
                                        String font = attrs.getAttributeValue(i);
                                        // Typeface style 1 is bold, applied only when the value
                                        // equals the StringDecoder string ignoring case; any other
                                        // value keeps the current typeface.
                                        if (StringDecoder.decode("", "").equalsIgnoreCase(font)) btn.setTypeface(android.graphics.Typeface.defaultFromStyle(1)); break;
                                    }
                                    case TEXT_APPEARANCE: {
                                        String style = attrs.getAttributeValue(i);
                                        // The style name is the text after the first separator; if
                                        // the separator is absent, indexOf gives -1 and
                                        // substring(0) keeps the whole value.
                                        String styleName = style.substring(style.indexOf(StringDecoder.decode("", "")) + 1);
                                        // A prefix from StringDecoder is put before the style name
                                        // to build the name that getResourceId resolves.
                                        int resId = ResourceResolver.getInstance().getResourceId(StringDecoder.decode("", "") + styleName);
                                        btn.setTextAppearance(SdkContextHolder.getInstance().getAppContext(), resId); break;
                                    }
                                    case GRAVITY: {
                                        // The attribute's value is not read; any gravity attribute
                                        // on a Button centers it horizontally.
                                        btn.setGravity(Gravity.CENTER_HORIZONTAL); break;
                                    }
                                    case TAG: {
                                        String tag = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(tag)) {
                                            // As with content description, the prefix length is
                                            // removed and the rest is used as a key into
                                            // ResourceHolder.strings; only a non-empty result
                                            // becomes the tag.
                                            String real = ResourceHolder.strings.get(tag.substring(StringDecoder.decode("", "").length()));
                                            if (!TextUtils.isEmpty(real)) btn.setTag(real);
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.TextView) {
                            android.widget.TextView tv = (android.widget.TextView) v;
                            try {
                                switch (attrType) {
                                    case TEXT: {
                                        String str = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(str)) {
                                            // Only values with the StringDecoder prefix go through
                                            // resolveString; any other non-empty value is shown as
                                            // literal text.
                                            if (str.startsWith(StringDecoder.decode("", ""))) {
                                                str = ResourceResolver.getInstance().resolveString(attrs.getAttributeValue(i));
                                                tv.setText(str);
                                            } else tv.setText(str);
                                        }
                                        break;
                                    }
                                    // A missing or non-boolean value reads as false.
                                    case SINGLE_LINE: tv.setSingleLine(attrs.getAttributeBooleanValue(i, false)); break;
                                    case FADING_EDGE: tv.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i, false)); break;
                                    case TEXT_STYLE: {
                                        String font = attrs.getAttributeValue(i);
                                        if (StringDecoder.decode("", "").equalsIgnoreCase(font)) tv.setTypeface(android.graphics.Typeface.defaultFromStyle(1)); break;
                                    }
                                    case SCROLL_HORIZONTALLY: tv.setHorizontallyScrolling(attrs.getAttributeBooleanValue(i, false)); break;
                                    case TEXT_APPEARANCE: {
                                        String style = attrs.getAttributeValue(i);
                                        String styleName = style.substring(style.indexOf(StringDecoder.decode("", "")) + 1);
                                        tv.setTextAppearance(SdkContextHolder.getInstance().getAppContext(), ResourceResolver.getInstance().getResourceId(StringDecoder.decode("", "") + styleName)); break;
                                    }
                                    case TAG: {
                                        String tag = attrs.getAttributeValue(i);
                                        // continue moves straight to the next attribute; nothing
                                        // else runs for this attribute after the switch, so it
                                        // ends the same way a break would.
                                        if (TextUtils.isEmpty(tag)) continue;
                                        String real = ResourceHolder.strings.get(tag.substring(StringDecoder.decode("", "").length()));
                                        if (TextUtils.isEmpty(real)) continue;
                                        tv.setTag(real); break;
                                    }
                                    case GRAVITY: {
                                        // getConstantValue turns the gravity text into the int
                                        // passed to setGravity.
                                        tv.setGravity(ResourceResolver.getInstance().getConstantValue(attrs.getAttributeValue(i))); break;
                                    }
                                    case TEXT_COLOR: {
                                        tv.setTextColor(ResourceResolver.getInstance().parseColor(attrs.getAttributeValue(i))); break;
                                    }
                                    case TEXT_SIZE: {
                                        String ts = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(ts)) tv.setTextSize(ResourceResolver.getInstance().parseDimension(ts)); break;
                                    }
                                    case ELLIPSIZE: {
                                        String ell2 = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(ell2)) {
                                            // The four checks are independent ifs against
                                            // StringDecoder strings; a value that matches none
                                            // leaves the current ellipsize setting.
                                            if (ell2.equals(StringDecoder.decode("", ""))) tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
                                            if (ell2.equals(StringDecoder.decode("", ""))) tv.setEllipsize(android.text.TextUtils.TruncateAt.START);
                                            if (ell2.equals(StringDecoder.decode("", ""))) tv.setEllipsize(android.text.TextUtils.TruncateAt.MIDDLE);
                                            if (ell2.equals(StringDecoder.decode("", ""))) tv.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
                                        }
                                        break;
                                    }
                                    // A value that cannot be read as an int gives one line.
                                    case LINES: tv.setLines(attrs.getAttributeIntValue(i, 1)); break;
                                    case DRAWABLE_PADDING: tv.setCompoundDrawablePadding(ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i))); break;
                                    case DRAWABLE_LEFT: {
                                        String drawableRes = attrs.getAttributeValue(i);
                                        String resName = "";
                                        // Only values with the StringDecoder prefix are used; the
                                        // first 10 characters are dropped to get the resource
                                        // name, and any other value leaves resName empty so
                                        // nothing is set.
                                        if (drawableRes.startsWith(StringDecoder.decode("", ""))) resName = drawableRes.substring(10);
                                        if (!TextUtils.isEmpty(resName)) {
                                            // getIdByName looks up the name with a type string
                                            // from StringDecoder in the app context.
                                            int drawable = ResourceUtils.getIdByName(SdkContextHolder.getInstance().getAppContext(), resName, StringDecoder.decode("", ""));
                                            android.graphics.drawable.Drawable d = tv.getResources().getDrawable(drawable);
                                            // The drawable goes only to the left slot; top, right
                                            // and bottom compound drawables are cleared to null.
                                            tv.setCompoundDrawables(d, null, null, null);
                                        }
                                        break;
                                    }
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.ImageView) {
                            android.widget.ImageView iv = (android.widget.ImageView) v;
                            try {
                                switch (attrType) {
                                    case SCALE_TYPE: {
                                        String st2 = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(st2)) {
                                            // Three exact values map to FIT_XY, CENTER_INSIDE and
                                            // CENTER_CROP; anything else keeps the current scale
                                            // type.
                                            if (st2.equals(StringDecoder.decode("", ""))) iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                                            else if (st2.equals(StringDecoder.decode("", ""))) iv.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                                            else if (st2.equals(StringDecoder.decode("", ""))) iv.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                                        }
                                        break;
                                    }
                                    case SRC: {
                                        String src = attrs.getAttributeValue(i);
                                        // The source value is passed as-is;
                                        // ResourceResolver.setImageByName decides how to load it
                                        // into the ImageView.
                                        ResourceResolver.getInstance().setImageByName(src, iv); break;
                                    }
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.ListView) {
                            android.widget.ListView lv = (android.widget.ListView) v;
                            try {
                                switch (attrType) {
                                    case DIVIDER: {
                                        String div = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(div)) {
                                            // A non-empty value without the StringDecoder prefix
                                            // skips to the next attribute; a prefixed value
                                            // removes the divider by setting it to null.
                                            if (!div.startsWith(StringDecoder.decode("", ""))) continue;
                                            lv.setDivider(null);
                                        }
                                        break;
                                    }
                                    case SCROLLBARS: {
                                        String style = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(style)) {
                                            // The two checks are independent: one value turns off
                                            // the vertical scrollbar and another turns off
                                            // scrollbar fading, so a value can affect at most one
                                            // of them.
                                            if (style.equals(StringDecoder.decode("", ""))) lv.setVerticalScrollBarEnabled(false);
                                            if (style.equals(StringDecoder.decode("", ""))) lv.setScrollbarFadingEnabled(false);
                                        }
                                        break;
                                    }
                                    case LIST_SELECTOR: {
                                        String sel = attrs.getAttributeValue(i);
                                        if (!TextUtils.isEmpty(sel)) lv.setSelector(ResourceResolver.getInstance().parseColor(sel)); break;
                                    }
                                    // Splitting stays enabled unless the value equals the
                                    // StringDecoder string; a null value throws and is logged by
                                    // the catch below.
                                    case SPLIT_MOTION_EVENTS: lv.setMotionEventSplittingEnabled(!attrs.getAttributeValue(i).equals(StringDecoder.decode("", ""))); break;
                                    // The cache color hint is parsed with the same color parser
                                    // used for backgrounds.
                                    case CACHE_COLOR_HINT: lv.setCacheColorHint(ResourceResolver.getInstance().parseColor(attrs.getAttributeValue(i))); break;
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.GridView) {
                            android.widget.GridView gv = (android.widget.GridView) v;
                            try {
                                switch (attrType) {
                                    // The parsed dimension is passed through DisplayUtils.pxToDp
                                    // with the app context before it is set as the vertical
                                    // spacing.
                                    case VERTICAL_SPACING: gv.setVerticalSpacing(DisplayUtils.pxToDp(SdkContextHolder.getInstance().getAppContext(), ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i)))); break;
                                    // A value that cannot be read as an int gives two columns.
                                    case NUM_COLUMNS: gv.setNumColumns(attrs.getAttributeIntValue(i, 2)); break;
                                    case SPLIT_MOTION_EVENTS: gv.setMotionEventSplittingEnabled(!attrs.getAttributeValue(i).equals(StringDecoder.decode("", ""))); break;
                                    case CACHE_COLOR_HINT: gv.setCacheColorHint(ResourceResolver.getInstance().parseColor(attrs.getAttributeValue(i))); break;
                                    // Horizontal spacing is converted the same way as vertical
                                    // spacing.
                                    case HORIZONTAL_SPACING: gv.setHorizontalSpacing(DisplayUtils.pxToDp(SdkContextHolder.getInstance().getAppContext(), ResourceResolver.getInstance().parseDimension(attrs.getAttributeValue(i)))); break;
                                    case ID: {
                                        String idStr = attrs.getAttributeValue(i);
                                        // Uses the same hashing as the common id case but accepts
                                        // only the first prefix, so it gives the same id the
                                        // common case gives for that prefix.
                                        if (idStr.startsWith(StringDecoder.decode("", ""))) gv.setId(idStr.substring(StringDecoder.decode("", "").length()).hashCode());
                                        break;
                                    }
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.ScrollView) {
                            android.widget.ScrollView sv = (android.widget.ScrollView) v;
                        } else if (v instanceof PlayerView) {
                            PlayerView lv = (PlayerView) v;
                            try {
                                switch (attrType) {
                                    case ORIENTATION: {
                                        String ori = attrs.getAttributeValue(i);
                                        // Only a case-insensitive match gives orientation 0; any
                                        // other value, including null, gives orientation 1.
                                        if (StringDecoder.decode("", "").equalsIgnoreCase(ori)) lv.setOrientation(0);
                                        else lv.setOrientation(1); break;
                                    }
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView) {
                            com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView sv = (com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView) v;
                        } else if (v instanceof android.widget.LinearLayout) {
                            android.widget.LinearLayout ll = (android.widget.LinearLayout) v;
                            try {
                                switch (attrType) {
                                    case ORIENTATION: {
                                        String ori = attrs.getAttributeValue(i);
                                        // On a LinearLayout, 0 is horizontal and 1 is vertical;
                                        // any value other than the matching string, including
                                        // null, gives a vertical layout.
                                        if (StringDecoder.decode("", "").equalsIgnoreCase(ori)) ll.setOrientation(0);
                                        else ll.setOrientation(1); break;
                                    }
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.RelativeLayout) {
                            android.widget.RelativeLayout rl = (android.widget.RelativeLayout) v;
                            try {
                                switch (attrType) {
                                    // Gravity text is converted with getConstantValue, the same
                                    // way as in the TextView branch.
                                    case GRAVITY: rl.setGravity(ResourceResolver.getInstance().getConstantValue(attrs.getAttributeValue(i))); break;
                                    default: break;
                                }
                            } catch (Exception e) { LogUtils.d(StringDecoder.decode("", ""), e.getMessage()); }
                        } else if (v instanceof android.widget.FrameLayout) {
                            android.widget.FrameLayout fl = (android.widget.FrameLayout) v;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reached when the table lookup or a padding value fails; the remaining attributes are
            // not applied, and the exception is logged instead of being thrown to the caller.
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }
}
