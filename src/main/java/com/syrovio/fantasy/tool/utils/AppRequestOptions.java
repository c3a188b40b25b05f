/*
 * Subclass of BaseRequestOptions whose overrides pass each call to the superclass and cast the
 * result to AppRequestOptions, so chains of option calls keep this type. It adds no fields or
 * logic of its own. Unlike AppRequestBuilder it overrides h under that name and has no
 * counterparts to withPreset, withIntOption or withTransforms.
 */
package com.syrovio.fantasy.tool.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.f;
import com.bumptech.glide.load.DecodeFormat;

import unnamed.BaseRequestOptions;
import unnamed.CacheKey;
import unnamed.DiskStrategy;
import unnamed.ImageTransform;
import unnamed.Option;
import unnamed.OptionsSource;
import unnamed.SampleStrategy;

/**
 * Declared final, so each cast succeeds only when the superclass returns an instance of exactly
 * this class and throws ClassCastException for any other type.
 */
public final class AppRequestOptions extends BaseRequestOptions {
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions U(int width, int height) {
        return (AppRequestOptions) super.U(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions V(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.V(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions W(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.W(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions X(@NonNull f value) {
        return (AppRequestOptions) super.X(value);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions b0(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.b0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions c0(@NonNull CacheKey key) {
        return (AppRequestOptions) super.c0(key);
    }

    /**
     * Only constant arguments are checked against 0.0 to 1.0 by lint; a value such as 2f computed
     * at runtime reaches the superclass unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions d0(@FloatRange(from = 0.0, to = 1.0) float ratio) {
        return (AppRequestOptions) super.d0(ratio);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions e0(boolean enabled) {
        return (AppRequestOptions) super.e0(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g0(@NonNull ImageTransform<Bitmap> transform) {
        return (AppRequestOptions) super.g0(transform);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions k0(boolean enabled) {
        return (AppRequestOptions) super.k0(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull OptionsSource<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * The covariant return lets a copied options object be chained further without a cast.
     */
    @Override
    @CheckResult
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions e(@NonNull Class<?> type) {
        return (AppRequestOptions) super.e(type);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions f(@NonNull DiskStrategy strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g(@NonNull SampleStrategy strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    /**
     * Takes a DecodeFormat such as PREFER_RGB_565 or PREFER_ARGB_8888, the two values
     * FantasyModule chooses between.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions h(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.h(format);
    }

    @Override
    @NonNull
    public AppRequestOptions N() {
        return (AppRequestOptions) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions O() {
        return (AppRequestOptions) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }
}
