package com.zalvivex.tankeapp.activity;

import android.util.Log;

import com.zalvivex.tankeapp.model.home.category.HomeCategory;

import app.home.FragmentUtils;
import app.home.NetworkToast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the home page's store-category request: the "data" array is read into
 * HomeCategory items and handed, with the array itself, to the fragment on the UI thread through
 * FragmentListRunnable.
 */
final class HomeCategoriesCallback implements Callback {
    final MainHomeFragment fragment;

    HomeCategoriesCallback(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("MainHomeFragment", "GetCategories failed: " + e);
        NetworkToast.showNetworkError(fragment);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str = response.body() == null ? null : response.body().string();
        JSONArray array;
        try {
            JSONObject json = new JSONObject(str == null ? "" : str);
            if (!"01".equals(json.optString("resultCode"))) {
                return;
            }
            array = json.optJSONArray("data");
        } catch (JSONException e) {
            Log.e("MainHomeFragment", "GetCategories json", e);
            return;
        }
        if (array == null || !FragmentUtils.isAlive(fragment)) {
            return;
        }
        ArrayList items = parseCategories(array);
        fragment.requireActivity().runOnUiThread(new FragmentListRunnable(this, items, array));
    }

    /**
     * Entries that are not objects or fail to read are skipped.
     */
    static ArrayList<HomeCategory> parseCategories(JSONArray array) {
        ArrayList<HomeCategory> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            HomeCategory category = new HomeCategory();
            try {
                category.fillFromJSON(object);
                items.add(category);
            } catch (JSONException e) {
                Log.e("MainHomeFragment", "category " + i, e);
            }
        }
        return items;
    }

    /**
     * Runs on the UI thread: shows the categories and caches the array, unless the fragment has
     * gone in the meantime.
     */
    static void applyListData(HomeCategoriesCallback callback, List items, JSONArray array) {
        MainHomeFragment fragment = callback.fragment;
        if (!FragmentUtils.isAlive(fragment)) {
            return;
        }
        fragment.applyCategories(items, array);
    }
}
