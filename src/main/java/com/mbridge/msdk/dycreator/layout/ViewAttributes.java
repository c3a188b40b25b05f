/*
 * Copies attribute values from an AttributeSet onto a View that has already been built. The one
 * static method looks up each attribute name in the value map held by the shared ResourceHelper
 * instance to get an AttributeKey, and it skips names that are not in the map. A first switch
 * handles keys that apply to every view: id, background, visibility, content description and
 * padding. A second switch is chosen by the view's runtime class and handles keys that belong to
 * buttons, text views, images, lists, grids and layouts. Colors, dimensions, strings, constants
 * and images are resolved through ResourceHelper, Android resources through the context from
 * AppInfoManager, and caught exceptions are logged with LogUtil.
 */
package com.mbridge.msdk.dycreator.layout;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView;
import com.mbridge.msdk.dycreator.resources.AttributeKey;
import com.mbridge.msdk.dycreator.resources.ResourceHelper;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.playercommon.PlayerView;

import java.util.HashMap;

import unnamed.StringDecoder;

/**
 * 根据AttributeSet中的属性 设置View的对应属性
 * <p>
 * 属性名通过HashMap映射成枚举 再根据View的类型差异化处理
 */
public final class ViewAttributes {

    /**
     * 根据Attribute的name 处理不同的属性赋值
     */
    public static void applyAttributes(View view, AttributeSet attrs) {
        // With no view or no attribute set there is nothing to apply, so the method returns
        // without doing anything.
        if (view == null || attrs == null) {
            return;
        }
        try {
            // Attribute names can only be recognised through this map. When it is null or empty,
            // the method returns before it changes the view at all.
            HashMap<String, AttributeKey> valueMap = ResourceHelper.getInstance().getValueMap();
            if (valueMap == null || valueMap.isEmpty()) {
                return;
            }
            // These running values persist across loop iterations, so a later one-side attribute
            // keeps the sides set earlier. Example: padding 8 followed by paddingTop 2 gives left
            // 8, top 2, right 8, bottom 8. The reverse order gives 8 on all four sides, because
            // padding overwrites every recorded value.
            int paddingTop = 0;
            int paddingLeft = 0;
            int paddingBottom = 0;
            int paddingRight = 0;
            AttributeKey key; // 属性名 枚举类型
            // The count is read once into j. Each index i is then used for both the attribute name
            // and its value.
            for (int i = 0, j = attrs.getAttributeCount(); i < j; i++) { // attrs范围为View标签内的所有源生或定制属性
                // The raw attribute name is the map key. Names with no entry give null, and the
                // check below skips them.
                key = valueMap.get(attrs.getAttributeName(i)); // View范围的属性不一定在HashMap中
                if (key == null) { // 不在HashMap中的属性 跳过
                    continue;
                }
                // Shared keys are handled here for every view type. Any key not listed falls
                // through without effect and goes on to the type-specific switch, so some keys,
                // such as ID on a GridView, are handled in both places.
                switch (key) {
                    case ID: // ID
                        // The id value is tested against two decoded prefixes in order, and the
                        // first match is stripped off. The remaining name's String.hashCode
                        // becomes the view id, so the same name always gives the same id. If
                        // neither prefix matches, idName stays empty and the id is left alone. A
                        // null value throws inside the try and is logged.
                        String id = attrs.getAttributeValue(i);
                        try {
                            String idName = "";
                            if (id.startsWith(StringDecoder.decode("", ""))) {
                                idName = id.substring(
                                        StringDecoder.decode("", "").length());
                            } else if (id.startsWith(StringDecoder.decode("", ""))) {
                                idName = id
                                        .substring(StringDecoder.decode("", "")
                                                .length());
                            }
                            if (!TextUtils.isEmpty(idName)) {
                                view.setId(idName.hashCode());
                            }
                        } catch (Exception e) {
                            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                        break;
                    case BACKGROUND: // background
                        // The background is chosen by the prefix of the value: the first decoded
                        // prefix means a split form (gradient or color), the second means a plain
                        // color, and the third means an image resource. A value matching none of
                        // them changes nothing.
                        String bg = attrs.getAttributeValue(i);
                        try {
                            if (bg.startsWith(StringDecoder.decode("", ""))) {
                                // 是 渐变颜色
                                String[] bgs;
                                try {
                                    // If split fails, bgs is set to null so the branch below can
                                    // treat it like an unusable value.
                                    bgs = bg.split(StringDecoder.decode("", ""));
                                } catch (Exception e) {
                                    bgs = null;
                                }
                                // Trace of the split result: three parts try a gradient; more than
                                // three parts, or a failed split, set nothing; one or two parts go
                                // to the else branch, where the whole value is resolved as a
                                // single color.
                                if (bgs == null || bgs.length > 2) {
                                    boolean shaderColor = false;
                                    // shaderColor marks that a color fallback is still needed. It
                                    // becomes true only for exactly three parts and is cleared
                                    // once createGradientDrawable returns a drawable and it has
                                    // been applied.
                                    if (bgs != null && bgs.length == 3) {
                                        shaderColor = true;
                                        GradientDrawable gradientDrawable = ResourceHelper
                                                .getInstance()
                                                .createGradientDrawable(bgs);
                                        if (gradientDrawable != null) {
                                            view.setBackground(gradientDrawable);
                                            shaderColor = false;
                                        }
                                    }
                                    // This runs only when the three parts did not give a gradient.
                                    // The whole unsplit value is then resolved as one color.
                                    if (shaderColor) {
                                        view.setBackgroundColor(ResourceHelper.getInstance().resolveColor(bg));
                                    }
                                    // This break leaves the outer switch, just as the break after
                                    // the catch block does.
                                    break;
                                } else {
                                    // 顺便直接判断一下颜色
                                    view.setBackgroundColor(ResourceHelper.getInstance().resolveColor(bg));
                                }
                            } else if (bg.startsWith(StringDecoder.decode("", ""))) {
                                // 直接读取的颜色
                                view.setBackgroundColor(ResourceHelper.getInstance().resolveColor(bg));
                            } else if (bg.startsWith(StringDecoder.decode("", ""))) {
                                // 读取的图片
                                String imgName = bg.substring(10);
                                // In the image form the first 10 characters are dropped, and the
                                // rest is looked up with getIdentifier under a decoded resource
                                // type in the app's package. getIdentifier returns 0 when there is
                                // no match, and setBackgroundResource(0) removes the background.
                                view.setBackgroundResource(
                                        AppInfoManager.getInstance().getContext().getResources().getIdentifier(imgName,
                                                StringDecoder.decode("", ""), AppInfoManager.getInstance().getContext().getPackageName()));
                            }
                        } catch (Exception e) {
                            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                        break;
                    case VISIBILITY: // visibility
                        // Visibility uses one decoded value, compared case-sensitively, for
                        // INVISIBLE and another, compared ignoring case, for GONE. Any other value
                        // leaves the current visibility as it is.
                        String visibility = attrs.getAttributeValue(i);
                        try {
                            if (!TextUtils.isEmpty(visibility)) {
                                if (visibility.equals(StringDecoder.decode("", ""))) {
                                    view.setVisibility(View.INVISIBLE);
                                } else if (visibility.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                        break;
                    case CONTENT_DESCRIPTION: // contentDescription
                        String tag = attrs.getAttributeValue(i);
                        try {
                            if (!TextUtils.isEmpty(tag)) {
                                // The first characters are cut off, as many as the decoded
                                // prefix's length, without checking that the prefix is actually
                                // there. The rest is the key into StringTable.strings. Only a
                                // non-empty result is set, and a value shorter than the cut throws
                                // and is logged.
                                String tag1 = StringTable.strings
                                        .get(tag.substring(StringDecoder.decode("", "").length()));
                                if (!TextUtils.isEmpty(tag1)) {
                                    view.setContentDescription(tag1);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                        break;
                    case PADDING: // padding
                        // Padding is parsed once and applied to all four sides. It is also
                        // recorded in every running value, so later single-side attributes start
                        // from it.
                        int padding = ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i));
                        // This step sits outside a per-case try. If parseDimension throws here,
                        // the outer catch ends the whole attribute loop.
                        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
                        view.setPadding(padding, padding, padding, padding);
                        break;
                    case PADDING_TOP: // paddingTop
                        // Each single-side case updates its own running value and reapplies all
                        // four sides. Sides set by earlier attributes are kept because the running
                        // values are reused.
                        paddingTop = ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_BOTTOM: // paddingBottom
                        paddingBottom = ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_LEFT: // paddingLeft
                        paddingLeft = ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_RIGHT: //paddingRight
                        paddingRight = ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    // Start and end set one side for this call only and do not update the running
                    // values. A later padding-side attribute reapplies the recorded left value:
                    // paddingStart 5 followed by paddingTop 3 gives left 0 if no left was
                    // recorded.
                    case PADDING_START: // 只设置左边距 不记录
                        view.setPadding(ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i)),
                                paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_END: // 只设置右边距 不记录
                        view.setPadding(paddingLeft, paddingTop,
                                ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i)), paddingBottom);
                        break;
                }
                // EditText is a subclass of TextView. This continue skips all type-specific
                // handling, so an EditText receives only the shared keys above.
                if (view instanceof EditText) {
                    continue;
                }
                // Button is also a subclass of TextView, so it must be tested before the TextView
                // branch. In this if/else chain only the first class that matches gets its switch.
                if (view instanceof Button) {
                    Button btn = (Button) view;
                    try {
                        switch (key) {
                            case TEXT: // 设置text文字
                                // Button text always goes through resolveString. In the TextView
                                // branch that happens only when the value has a decoded prefix.
                                btn.setText(ResourceHelper.getInstance().resolveString(attrs.getAttributeValue(i)));
                                break;
                            case ELLIPSIZE: // 设置text连续滚动
                                // For a button, ellipsize is read as a boolean. When it is true
                                // the button becomes a single-line marquee, which is why it is
                                // made focusable and given focus: the marquee moves only while the
                                // view is focused. The repeat limit is 1000.
                                if (attrs.getAttributeBooleanValue(i, false)) {
                                    btn.setFocusable(true);
                                    btn.setFocusableInTouchMode(true);
                                    btn.setSingleLine(true);
                                    btn.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    btn.setMarqueeRepeatLimit(1000);
                                    btn.setSingleLine();
                                    btn.setHorizontallyScrolling(true);
                                    btn.requestFocus();
                                }
                                break;
                            case FADING_EDGE: // 左右渐变效果
                                btn.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i, false));
                                break;
                            case SCROLL_HORIZONTALLY: // 设置横向滚动
                                btn.setHorizontallyScrolling(attrs.getAttributeBooleanValue(i, false));
                                break;
                            case TEXT_COLOR: // 文字颜色 textColor
                                btn.setTextColor(ResourceHelper.getInstance().resolveColor(attrs.getAttributeValue(i)));
                                break;
                            case TEXT_SIZE: // 文字大小 textSize
                                String btnSize = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(btnSize)) {
                                    // parseDimension's result is passed to setTextSize(float),
                                    // which the platform reads as scaled pixels (sp). An empty
                                    // value leaves the size unchanged.
                                    btn.setTextSize(ResourceHelper.getInstance().parseDimension(btnSize));
                                }
                                break;
                            case TEXT_STYLE: // 文字加粗
                                // Only a value equal to a decoded string, ignoring case, sets a
                                // bold default typeface. Any other style leaves the typeface as it
                                // is.
                                if (StringDecoder.decode("", "")
                                        .equalsIgnoreCase(attrs.getAttributeValue(i))) {
                                    btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }
                                break;
                            case TEXT_APPEARANCE: // 读取资源文件
                                String resourceName3 = attrs.getAttributeValue(i);
                                // The resource name is the text after the first decoded separator.
                                // If the separator is missing, indexOf returns -1 and the whole
                                // value is kept. A decoded prefix is then added to form the field
                                // name for getIntField, and the int it returns is used as the
                                // style id.
                                String resourceName4 = resourceName3
                                        .substring(resourceName3.indexOf(StringDecoder.decode("", "")) + 1);
                                int resId = ResourceHelper.getInstance().getIntField(StringDecoder.decode("", "") + resourceName4);
                                btn.setTextAppearance(AppInfoManager.getInstance().getContext(), resId);
                                break;
                            case TAG: // tag
                                String text3 = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(text3)) {
                                    // The tag is looked up the same way as the content
                                    // description: the prefix length is cut off and the rest is
                                    // the key into StringTable.strings. An empty lookup result
                                    // leaves the tag unchanged.
                                    String text33 = StringTable.strings.get(text3.substring(StringDecoder.decode("", "").length()));
                                    if (!TextUtils.isEmpty(text33)) {
                                        btn.setTag(text33);
                                    }
                                }
                                break;

                            case GRAVITY: // gravity
                                // For a Button the gravity value is not read. Any gravity
                                // attribute gives CENTER_HORIZONTAL.
                                btn.setGravity(Gravity.CENTER_HORIZONTAL);
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    try {
                        switch (key) {
                            case TEXT: // 设置text文字
                                // A value with a decoded prefix is resolved through resolveString.
                                // Any other non-empty value is used as literal text, and an empty
                                // value leaves the existing text.
                                String text1 = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(text1)) {
                                    if (text1.startsWith(StringDecoder.decode("", ""))) {
                                        // 国际化 使用Resource替换位置
                                        tv.setText(ResourceHelper.getInstance().resolveString(attrs.getAttributeValue(i)));
                                    } else {
                                        tv.setText(text1); // 用原生属性
                                    }
                                }
                                break;
                            case ELLIPSIZE: // 省略方式
                                // The value is compared with four decoded strings, and each match
                                // sets its own truncation mode. A value matching none of them
                                // leaves the ellipsize setting unchanged.
                                String ellipsize = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(ellipsize)) {
                                    if (ellipsize.equals(StringDecoder.decode("", ""))) {
                                        tv.setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                    if (ellipsize.equals(StringDecoder.decode("", ""))) {
                                        tv.setEllipsize(TextUtils.TruncateAt.START);
                                    }
                                    if (ellipsize.equals(StringDecoder.decode("", ""))) {
                                        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                    }
                                    if (ellipsize.equals(StringDecoder.decode("", ""))) {
                                        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    }
                                }
                                break;
                            case TEXT_COLOR: // 文字颜色 textColor
                                tv.setTextColor(ResourceHelper.getInstance().resolveColor(attrs.getAttributeValue(i)));
                                break;
                            case TEXT_SIZE: // 文字大小 textSize
                                String size = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(size)) {
                                    // As with buttons, the parsed dimension is passed to
                                    // setTextSize(float) and read as sp.
                                    tv.setTextSize(ResourceHelper.getInstance().parseDimension(size));
                                }
                                break;
                            case TEXT_APPEARANCE:
                                String resourceName = attrs.getAttributeValue(i);
                                String resourceName11 = resourceName.substring(resourceName.indexOf(StringDecoder.decode("", "")) + 1);
                                // The style id comes from the same separator-and-prefix lookup as
                                // in the Button branch, where a missing separator keeps the whole
                                // value.
                                tv.setTextAppearance(AppInfoManager.getInstance().getContext(),
                                        ResourceHelper.getInstance().getIntField(StringDecoder.decode("", "") + resourceName11));
                                break;

                            case TAG: // tag
                                String text = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(text)) {
                                    String text2 = StringTable.strings.get(text.substring(StringDecoder.decode("", "").length()));
                                    if (!TextUtils.isEmpty(text2)) {
                                        tv.setTag(text2);
                                    }
                                }
                                break;
                            case GRAVITY:
                                // The gravity name is turned into an int by
                                // ResourceHelper.getConstantValue and passed straight to
                                // setGravity.
                                tv.setGravity(ResourceHelper.getInstance()
                                        .getConstantValue(attrs.getAttributeValue(i)));
                                break;
                            case TEXT_STYLE: // 文字加粗
                                if (StringDecoder.decode("", "").equalsIgnoreCase(attrs.getAttributeValue(i))) {
                                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }
                                break;
                            case FADING_EDGE: // 左右渐变效果
                                tv.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i, false));
                                break;
                            case SCROLL_HORIZONTALLY: // 设置横向滚动
                                tv.setHorizontallyScrolling(attrs.getAttributeBooleanValue(i, false));
                                break;
                            case SINGLE_LINE: // 单行
                                tv.setSingleLine(attrs.getAttributeBooleanValue(i, false));
                                break;
                            case LINES: // 行数
                                // 1 is passed as the default value for the line count.
                                tv.setLines(attrs.getAttributeIntValue(i, 1));
                                break;

                            case DRAWABLE_LEFT: // 改用drawableleft图片
                                String source = attrs.getAttributeValue(i);
                                String imageName = "";
                                // Only a value starting with the decoded prefix gives a name, with
                                // its first 10 characters dropped. Any other value leaves
                                // imageName empty and the left drawable unchanged.
                                if (source.startsWith(StringDecoder.decode("", ""))) {
                                    imageName = source.substring(10);
                                }
                                if (!TextUtils.isEmpty(imageName)) {
                                    // The resource id comes from the foundation tools
                                    // ResourceHelper.getResId, which is a different class from the
                                    // ResourceHelper used elsewhere in this method.
                                    int pic = com.mbridge.msdk.foundation.tools.ResourceHelper.getResId(AppInfoManager.getInstance().getContext(), imageName, StringDecoder.decode("", ""));
                                    tv.setCompoundDrawables(tv.getResources().getDrawable(pic), null, null, null);
                                }
                                break;
                            case DRAWABLE_PADDING: // 设置drawable的文字间距
                                // The drawable padding is a parsed dimension, like the padding
                                // cases, and it is set without any emptiness check.
                                tv.setCompoundDrawablePadding(ResourceHelper.getInstance()
                                        .parseDimension(attrs.getAttributeValue(i)));
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof ImageView) {
                    ImageView iv = (ImageView) view;
                    try {
                        switch (key) {
                            case SRC:
                                String source = attrs.getAttributeValue(i);
                                // Loading the image and attaching it to the view are both
                                // delegated to ResourceHelper.loadImage.
                                ResourceHelper.getInstance().loadImage(source, iv);
                                break;
                            case SCALE_TYPE:
                                // Three decoded values map to FIT_XY, CENTER_INSIDE and
                                // CENTER_CROP. Any other value keeps the view's current scale
                                // type.
                                String scaleType = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(scaleType)) {
                                    if (scaleType.equals(StringDecoder.decode("", ""))) {
                                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    } else if (scaleType.equals(StringDecoder.decode("", ""))) {
                                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    } else if (scaleType.equals(StringDecoder.decode("", ""))) {
                                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof ListView) {
                    ListView lv = (ListView) view;
                    try {
                        switch (key) {
                            case DIVIDER: // 分割线
                                String color = attrs.getAttributeValue(i);
                                // Only a non-empty value starting with the decoded prefix removes
                                // the divider. Any other value leaves the list's existing divider.
                                if (!TextUtils.isEmpty(color) && color.startsWith(StringDecoder.decode("", ""))) {
                                    lv.setDivider(null);
                                }

                                break;
                            case SCROLLBARS:
                                String fading = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(fading)) {
                                    // These are two separate comparisons: one value turns off the
                                    // vertical scrollbar, and the other turns off scrollbar
                                    // fading.
                                    if (fading.equals(StringDecoder.decode("", ""))) {
                                        lv.setVerticalScrollBarEnabled(false);
                                    }

                                    if (fading.equals(StringDecoder.decode("", ""))) {
                                        lv.setScrollbarFadingEnabled(false);
                                    }
                                }
                                break;
                            case LIST_SELECTOR: // 选择器
                                String selector = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(selector)) {
                                    // The int returned by resolveColor is passed to setSelector.
                                    // An empty value leaves the selector unchanged.
                                    lv.setSelector(ResourceHelper.getInstance().resolveColor(selector));
                                }
                                break;
                            case SPLIT_MOTION_EVENTS: // 多点触控事件分发
                                // Motion event splitting is on unless the value equals a decoded
                                // string. A null value throws here and is logged.
                                lv.setMotionEventSplittingEnabled(!attrs.getAttributeValue(i).equals(StringDecoder.decode("", "")));
                                break;
                            case CACHE_COLOR_HINT: // 缓存色调的提示
                                // The int from resolveColor is passed directly to
                                // setCacheColorHint.
                                lv.setCacheColorHint(ResourceHelper.getInstance().resolveColor(attrs.getAttributeValue(i)));
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof GridView) {
                    GridView gv = (GridView) view;
                    try {
                        switch (key) {
                            case ID:
                                // This runs after the shared ID case above, but it tests only one
                                // decoded prefix. It sets the same kind of hashCode-based id from
                                // the stripped name.
                                String id1 = attrs.getAttributeValue(i);
                                if (id1.startsWith(StringDecoder.decode("", ""))) {
                                    String resourceName6 = id1.substring(StringDecoder.decode("", "").length());
                                    gv.setId(resourceName6.hashCode());
                                }
                                break;
                            case VERTICAL_SPACING:
                                // The parsed dimension is converted with DisplayUtils.pxToDp
                                // before it becomes the grid's vertical spacing. Horizontal
                                // spacing below uses the same conversion.
                                gv.setVerticalSpacing(DisplayUtils.pxToDp(AppInfoManager.getInstance().getContext(),
                                        ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i))));
                                break;
                            case SPLIT_MOTION_EVENTS: // 多点触控事件分发
                                gv.setMotionEventSplittingEnabled(!attrs.getAttributeValue(i).equals(StringDecoder.decode("", "")));
                                break;
                            case CACHE_COLOR_HINT: // 缓存色调的提示
                                gv.setCacheColorHint(ResourceHelper.getInstance().resolveColor(attrs.getAttributeValue(i)));
                                break;
                            case HORIZONTAL_SPACING:
                                gv.setHorizontalSpacing(DisplayUtils.pxToDp(AppInfoManager.getInstance().getContext(),
                                        ResourceHelper.getInstance().parseDimension(attrs.getAttributeValue(i))));
                                break;
                            case NUM_COLUMNS:
                                // 2 is passed as the default number of columns.
                                gv.setNumColumns(attrs.getAttributeIntValue(i, 2));
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof ScrollView) {
                    ScrollView sv = (ScrollView) view;
                } else if (view instanceof PlayerView) {
                    PlayerView lv = (PlayerView) view;
                    try {
                        switch (key) {
                            case ORIENTATION: // 元素排列方向
                                String orientation1 = attrs.getAttributeValue(i);
                                // Orientation is horizontal only when the value equals a decoded
                                // string, ignoring case. Any other value, including null, gives
                                // vertical, using the LinearLayout constants.
                                if (StringDecoder.decode("", "").equalsIgnoreCase(orientation1)) {
                                    lv.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    lv.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof MBHorizontalScrollView) {
                    MBHorizontalScrollView hsv = (MBHorizontalScrollView) view;
                } else if (view instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) view;
                    try {
                        switch (key) {
                            case ORIENTATION: // 元素排列方向
                                String orientation1 = attrs.getAttributeValue(i);
                                // This uses the same rule as the PlayerView branch: a
                                // case-insensitive match with the decoded value gives HORIZONTAL,
                                // and anything else gives VERTICAL.
                                if (StringDecoder.decode("", "").equalsIgnoreCase(orientation1)) {
                                    ll.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    ll.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) view;
                    try {
                        switch (key) {
                            case GRAVITY:
                                // The gravity name is turned into an int by getConstantValue, as
                                // in the TextView branch, and applied to the RelativeLayout.
                                rl.setGravity(ResourceHelper.getInstance()
                                        .getConstantValue(attrs.getAttributeValue(i)));
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                } else if (view instanceof FrameLayout) {
                    FrameLayout fl = (FrameLayout) view;
                }
            }

        } catch (Exception e) {
            // Exceptions not caught inside a case, such as from getValueMap or from padding
            // parsing, end up here. They are logged, and any attributes after the failing one are
            // not applied.
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

}
