package com.zalvivex.tankeapp.utils;

import android.util.Log;

import com.zalvivex.tankeapp.base.SessionCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import app.network.HttpClientProvider;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking uploads of the user's files to the app's server (call these off the main thread):
 * images, text recognition of an image or a video, and the source material of a digital human or
 * a cloned voice. Each post carries the session id.
 */
public final class OcrUploadClient {

    private static final String UPLOAD_IMAGE_URL = "https://api.example/app/common/uploadImage";
    private static final String IMAGE_TO_WORDS_URL = "https://api.example/app/ocr/imageToWords";
    private static final String VIDEO_TO_WORDS_URL = "https://service.example/app/video/videoToWords";
    private static final String DIGITAL_VIDEO_URL = "https://api.example/app/digital/addVideo";
    private static final String CLONE_VOICE_URL = "https://api.example/app/digital/addAudio";

    private OcrUploadClient() {
    }

    /**
     * Uploads an image; the reply JSON carries its address in data.file_url. A failed upload gives
     * "", which the callers' JSON parsing turns away.
     */
    public static String uploadImageFile(File image) {
        try {
            return post(UPLOAD_IMAGE_URL, multipart(image, "image/*").build());
        } catch (IOException e) {
            Log.w("OcrUploadClient", "image upload failed", e);
            return "";
        }
    }

    /** The text recognized in the image ("" when none). */
    public static String recognizeImageText(File image) throws IOException {
        return wordsOf(post(IMAGE_TO_WORDS_URL, multipart(image, "image/*").build()));
    }

    /** The text spoken in the video ("" when none). */
    public static String recognizeVideoText(File video) throws IOException {
        return wordsOf(post(VIDEO_TO_WORDS_URL, multipart(video, "video/*").build()));
    }

    /** Submits a training video with the text the digital human is to speak; returns the reply JSON. */
    public static String createDigitalVideo(File video, String name, String text, int modulId) throws IOException {
        MultipartBody.Builder body = multipart(video, "video/*")
                .addFormDataPart("name", name)
                .addFormDataPart("content", text)
                .addFormDataPart("modul_id", String.valueOf(modulId));
        return post(DIGITAL_VIDEO_URL, body.build());
    }

    /** Submits a voice sample to clone; gender is "1" male, "2" female. Returns the reply JSON. */
    public static String cloneVoice(File audio, String name, String gender) throws IOException {
        MultipartBody.Builder body = multipart(audio, "audio/*")
                .addFormDataPart("name", name)
                .addFormDataPart("gender", gender);
        return post(CLONE_VOICE_URL, body.build());
    }

    private static MultipartBody.Builder multipart(File file, String type) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("session_id", SessionCache.getInstance().getSessionId())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file));
    }

    private static String post(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return responseBody.string();
        }
    }

    private static String wordsOf(String reply) throws IOException {
        try {
            JSONObject json = new JSONObject(reply);
            if (!"01".equals(json.optString("resultCode"))) {
                throw new IOException(json.optString("message", "识别失败"));
            }
            JSONObject data = json.optJSONObject("data");
            return data == null ? "" : data.optString("words");
        } catch (JSONException e) {
            throw new IOException("bad reply", e);
        }
    }
}
