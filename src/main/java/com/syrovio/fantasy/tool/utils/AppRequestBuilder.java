/*
 * Extends Glide's RequestBuilder so that every chained call returns AppRequestBuilder instead of
 * the base type. Each override passes its arguments straight to a superclass method and casts the
 * result back; no state is added here. Four methods give descriptive names to superclass calls:
 * withPreset to c, withDecodeFormat to h, withIntOption to T and withTransforms to j0. The casts
 * are unchecked and hold only while the superclass hands back an object of this runtime class;
 * otherwise the call fails with ClassCastException.
 */
package com.syrovio.fantasy.tool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.f;
import com.bumptech.glide.i;
import com.bumptech.glide.load.DecodeFormat;

import unnamed.CacheKey;
import unnamed.DiskStrategy;
import unnamed.GlideLoadListener;
import unnamed.ImageTransform;
import unnamed.Option;
import unnamed.OptionsSource;
import unnamed.RequestManagerRef;
import unnamed.SampleStrategy;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Passes all four arguments to the superclass unchanged; the class adds no fields, so there is
     * nothing else to set up.
     */
    public AppRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManagerRef requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> l0(@Nullable GlideLoadListener<TranscodeType> listener) {
        return (AppRequestBuilder) super.l0(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull OptionsSource<?> options) {
        return (AppRequestBuilder) super.a(options);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withPreset() {
        return (AppRequestBuilder) super.c();
    }

    /**
     * Overridden with a covariant return so a cloned builder can be chained further without a cast
     * at the call site.
     */
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> e(@NonNull Class<?> type) {
        return (AppRequestBuilder) super.e(type);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> f(@NonNull DiskStrategy strategy) {
        return (AppRequestBuilder) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> g(@NonNull SampleStrategy strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    /**
     * Gives the AppRequestBuilder return type to a call of the superclass h, which this class does
     * not override under that name.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withDecodeFormat(@NonNull DecodeFormat format) {
        return (AppRequestBuilder) super.h(format);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> y0(@Nullable GlideLoadListener<TranscodeType> listener) {
        return (AppRequestBuilder) super.y0(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> z0(@Nullable Bitmap bitmap) {
        return (AppRequestBuilder) super.z0(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> A0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder) super.A0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> B0(@Nullable Object model) {
        return (AppRequestBuilder) super.B0(model);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> C0(@Nullable String string) {
        return (AppRequestBuilder) super.C0(string);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> D0(@Nullable byte[] bytes) {
        return (AppRequestBuilder) super.D0(bytes);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> N() {
        return (AppRequestBuilder) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> O() {
        return (AppRequestBuilder) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> P() {
        return (AppRequestBuilder) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> Q() {
        return (AppRequestBuilder) super.Q();
    }

    /**
     * Forwards the int unchanged to the superclass T; any range rule on the value is left to that
     * method.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withIntOption(int value) {
        return (AppRequestBuilder) super.T(value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> U(int width, int height) {
        return (AppRequestBuilder) super.U(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> V(@DrawableRes int resourceId) {
        return (AppRequestBuilder) super.V(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> W(@Nullable Drawable drawable) {
        return (AppRequestBuilder) super.W(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> X(@NonNull f value) {
        return (AppRequestBuilder) super.X(value);
    }

    /**
     * Generic over Y, so the value's type must match the Option's type argument at compile time;
     * an Option<Integer>, for example, accepts only an Integer.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> b0(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder) super.b0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> c0(@NonNull CacheKey key) {
        return (AppRequestBuilder) super.c0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> d0(@FloatRange(from = 0.0, to = 1.0) float ratio) {
        return (AppRequestBuilder) super.d0(ratio);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> e0(boolean enabled) {
        return (AppRequestBuilder) super.e0(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> g0(@NonNull ImageTransform<Bitmap> transform) {
        return (AppRequestBuilder) super.g0(transform);
    }

    /**
     * Declared with the raw AppRequestBuilder and raw ImageTransform types, so callers lose the
     * TranscodeType parameter and get unchecked warnings when assigning the result to a typed
     * builder; the varargs array is passed on as is.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder withTransforms(@NonNull ImageTransform... transforms) {
        return (AppRequestBuilder) super.j0(transforms);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> I0(@NonNull i<?, ? super TranscodeType> transition) {
        return (AppRequestBuilder) super.I0(transition);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> k0(boolean enabled) {
        return (AppRequestBuilder) super.k0(enabled);
    }
}
