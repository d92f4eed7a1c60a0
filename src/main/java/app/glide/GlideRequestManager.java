package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import j3.g_2;

/**
 * Every builder created here is a GlideRequestBuilder, which lets the casts in b, c, d, f and g
 * succeed.
 */
public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder a(Class resourceClass) {
        // Passes this manager's fields a and b, so the new builders share its state.
        return new GlideRequestBuilder<Object>(this.a, this, resourceClass, this.b);
    }

    @Override
    public final GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    public final RequestBuilder c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final RequestBuilder d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder f() {
        return (GlideRequestBuilder) super.f();
    }

    public final GlideRequestBuilder<Drawable> m(Uri uri) {
        // Starts from c(), so a Uri load uses the same builder type as other Drawable loads.
        return (GlideRequestBuilder) c().M(uri);
    }

    @Override
    public final GlideRequestBuilder<Drawable> g(String string) {
        return (GlideRequestBuilder) super.g(string);
    }

    @Override
    public final void j(g_2 options) {
        // Options of another type are first copied into a new GlideRequestOptions, so super.j
        // receives only this subclass from here.
        if (options instanceof GlideRequestOptions) {
            super.j(options);
        } else {
            super.j(new GlideRequestOptions().a(options));
        }
    }
}
