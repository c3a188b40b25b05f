/*
 * Three-dot loading indicator: start shows the view and launches the same infinitely repeating
 * YoYo animation on each dot. The starts are staggered, so the second dot begins animationDelay ms
 * after the first and the third twice that delay after. stop hides the view and clears animations
 * on the dots. The two public timing fields are read each time start runs, so changes take effect
 * on the next start.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.YoYo;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.LoadingPointAnimator;

public class ChatLoadingView extends ConstraintLayout {

    public View point1;
    public View point2;
    public View point3;

    /**
     * Both values are milliseconds; with the defaults each cycle lasts 1000 ms, dot 2 starts at
     * 300 ms and dot 3 at 600 ms.
     */
    public int animationDuration = 1000;
    public int animationDelay = 300;

    /**
     * The layout is not inflated here, so the point fields stay null and start or stop would fail
     * on an instance built this way.
     */
    public ChatLoadingView(@NonNull Context context) {
        super(context);
    }

    public ChatLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_chat_loading_animated, this);
        point1 = findViewById(R.id.chat_loading_view_point_1);
        point2 = findViewById(R.id.chat_loading_view_point_2);
        point3 = findViewById(R.id.chat_loading_view_point_3);
    }

    public void start() {
        // Calling stop first clears any running dot animations before new ones are launched, so
        // repeated calls to start begin from a reset state.
        stop();
        setVisibility(VISIBLE);
        YoYo.with(new LoadingPointAnimator())
                .repeat(YoYo.INFINITE)
                .duration(animationDuration)
                .playOn(point1);
        // A main-looper Handler makes the delayed animations run on the UI thread whatever thread
        // called start.
        new Handler(Looper.getMainLooper()).postDelayed(this::animatePoint2, animationDelay);
        new Handler(Looper.getMainLooper()).postDelayed(this::animatePoint3, 2 * animationDelay);
    }

    public void stop() {
        // Visibility is handled here as well as in start, so callers need not toggle it
        // themselves.
        setVisibility(GONE);
        point1.clearAnimation();
        point2.clearAnimation();
        point3.clearAnimation();
    }

    private void animatePoint2() {
        YoYo.with(new LoadingPointAnimator())
                .repeat(YoYo.INFINITE)
                .duration(animationDuration)
                .playOn(point2);
    }

    private void animatePoint3() {
        YoYo.with(new LoadingPointAnimator())
                .repeat(YoYo.INFINITE)
                .duration(animationDuration)
                .playOn(point3);
    }
}
