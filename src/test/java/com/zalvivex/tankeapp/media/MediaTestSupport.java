package com.zalvivex.tankeapp.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.network.HttpClientProvider;

/** What the picture and video tool tests share: the gallery's pictures and the server's files. */
public final class MediaTestSupport {
    private MediaTestSupport() {
    }

    /**
     * The picture a gallery pick hands over, read as the framework reads it (Robolectric's own stand-in
     * answers every pick with a blank 100x100 picture).
     */
    @Implements(android.provider.MediaStore.Images.Media.class)
    public static class PickedPictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The bytes of a file the server publishes, fetched as the app fetches it. */
    public static byte[] download(String url) throws Exception {
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
