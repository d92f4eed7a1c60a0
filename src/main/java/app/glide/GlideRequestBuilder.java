package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import b3.g_2;
import b3.o_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import j3.a_2;
import j3.f_2;

import java.io.File;

import r2.n_2;

import u2.DiskCacheStrategy;

/**
 * Each override only narrows the returned type to this builder through a cast, so chains that
 * start here stay GlideRequestBuilder.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final a_2 A(g_2 option) {
        // A passes true to D, while p passes false. Keep the flags as they are when editing either
        // one.
        return (GlideRequestBuilder) super.D(option, true);
    }

    @Override
    public final RequestBuilder F(f_2 requestListener) {
        return (GlideRequestBuilder) super.F(requestListener);
    }

    @Override
    public final a_2 E() {
        return (GlideRequestBuilder<TranscodeType>) super.E();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public final RequestBuilder L(r1.f_2 requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.L(requestListener);
    }

    @Override
    public final RequestBuilder M(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.M(uri);
    }

    @Override
    public final RequestBuilder N(File file) {
        // The File, p2.a_2 and String model setters all end in the same Q call. Only the argument
        // type differs.
        return (GlideRequestBuilder<TranscodeType>) super.Q(file);
    }

    @Override
    public final RequestBuilder P(p2.a_2 model) {
        return (GlideRequestBuilder<TranscodeType>) super.Q(model);
    }

    @Override
    public final RequestBuilder S(RequestBuilder request) {
        return (GlideRequestBuilder<TranscodeType>) super.S(request);
    }

    public final GlideRequestBuilder<TranscodeType> a(a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public final RequestBuilder I_2() {
        return (GlideRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> f(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> i(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.i(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> O(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.Q(model);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> s(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.s(value);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone and d_4 both delegate to I_2, so both copy the builder the same way.
        return (GlideRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final a_2 d_4() {
        return (GlideRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final a_2 e(Class clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.e(clazz);
    }

    @Override
    public final a_2 g() {
        return (GlideRequestBuilder<TranscodeType>) super.g();
    }

    @Override
    public final a_2 h(b3.j_2 transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.h(transformation);
    }

    @Override
    public final a_2 k() {
        // Sets t on this builder and returns it without a superclass call, so no copy is made.
        t = true;
        return this;
    }

    @Override
    public final a_2 l() {
        return (GlideRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public final a_2 m() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public final a_2 n() {
        return (GlideRequestBuilder<TranscodeType>) super.n();
    }

    @Override
    public final a_2 p(o_2 strategy) {
        // Reuses D with false. A uses the same path with true.
        return (GlideRequestBuilder<TranscodeType>) super.D(strategy, false);
    }

    @Override
    public final a_2 q(n_2 option) {
        // Registers the option under r2.k_2.class through C with false, not through the general w
        // option setter.
        return (GlideRequestBuilder<TranscodeType>) super.C(r2.k_2.class, option, false);
    }

    @Override
    public final a_2 r(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.r(width, height);
    }

    @Override
    public final a_2 t() {
        return (GlideRequestBuilder<TranscodeType>) super.t();
    }

    @Override
    public final a_2 w(s2.g_2 option, Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.w(option, value);
    }

    @Override
    public final a_2 x(s2.f_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.x(key);
    }

    @Override
    public final a_2 y(boolean isFlagged) {
        return (GlideRequestBuilder<TranscodeType>) super.y(true);
    }

    @Override
    public final a_2 z(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.z(theme);
    }
}
