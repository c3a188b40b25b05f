/*
 * Draws a text span bold, black and without underline using the app's shared bold typeface, and
 * ignores taps; GalleryPreviewActivity uses it for the style name.
 */
package com.syrovio.fantasy.preview;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.base.MainApp;

public class PromptSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setTypeface(MainApp.boldTypeface);
        ds.setColor(Color.BLACK);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

}
