/*
 * Text view that adjusts its font according to the current language from LocaleHelper. For
 * languages other than two values from StringDecoder, it swaps in the app's shared bold or regular
 * typeface and keeps the existing boldness. For those two values it shrinks the text size instead.
 * The adjustment runs only from the attribute-taking constructors.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syrovio.fantasy.base.MainApp;

import unnamed.DimensionUtils;
import unnamed.LocaleHelper;
import unnamed.StringDecoder;

public class FantasyTextView extends AppCompatTextView {

    public FantasyTextView(@NonNull Context context) {
        super(context);
    }

    public FantasyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateFontStyle();
    }

    public FantasyTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFontStyle();
    }

    public final void updateFontStyle() {
        if (!LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.get("", ""))
                && !LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.get("", ""))) {
            // Other languages use the app's custom typefaces
            try {
                // An exception here, such as one from a null typeface, is logged and leaves the
                // current typeface in place.
                if(getTypeface().isBold()){
                    this.setTypeface(MainApp.boldTypeface);
                }else{
                    this.setTypeface(MainApp.regularTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // getTextSize is in pixels, so the thresholds are pixels; for example 48 px is not
            // above 61 but is above 41, becomes 40 px, and pxToDp(40) is passed to setTextSize,
            // which reads it as sp.
            if (getTextSize() > 61.0F)
                setTextSize(DimensionUtils.pxToDp(getTextSize() - 12));
            else if (getTextSize() > 41.0F)
                setTextSize(DimensionUtils.pxToDp(getTextSize() - 8));
            else
                setTextSize(DimensionUtils.pxToDp(getTextSize() - 6));
        }
    }
}
