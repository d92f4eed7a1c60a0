package app.glide;

import android.content.res.Resources;

import b3.j_2;

import j3.a_2;
import j3.g_2;

import s2.f_2;

import u2.DiskCacheStrategy;

/**
 * Each override only delegates to the superclass and casts the result to this class, so chained
 * calls keep returning GlideRequestOptions.
 */
public final class GlideRequestOptions extends g_2 {
    @Override
    public final a_2 A(b3.g_2 option) {
        // A delegates to D with true. Passing false would change the call's behaviour.
        return (GlideRequestOptions) super.D(option, true);
    }

    @Override
    public final a_2 E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    public final GlideRequestOptions a(a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone goes through d_4 rather than Object.clone, so the copy comes back as this
        // subclass.
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final a_2 d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final a_2 e(Class type) {
        return (GlideRequestOptions) super.e(type);
    }

    @Override
    public final a_2 f(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public final a_2 h(j_2 transformation) {
        return (GlideRequestOptions) super.h(transformation);
    }

    @Override
    public final a_2 i(int value) {
        return (GlideRequestOptions) super.i(value);
    }

    @Override
    public final a_2 k() {
        // k only sets t and returns this same instance, without calling the superclass.
        t = true;
        return this;
    }

    @Override
    public final a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final a_2 r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @Override
    public final a_2 s(int value) {
        return (GlideRequestOptions) super.s(value);
    }

    @Override
    public final a_2 t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public final a_2 w(s2.g_2 option, Object value) {
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public final a_2 x(f_2 key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final a_2 y(boolean flag) {
        return (GlideRequestOptions) super.y(flag);
    }

    @Override
    public final a_2 z(Resources.Theme theme) {
        return (GlideRequestOptions) super.z(theme);
    }
}
