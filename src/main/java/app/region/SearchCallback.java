/*
 * Adapts an OkHttp callback to the search screen. Each outcome, whether a network failure, an
 * unreadable body or a parsed response, becomes an ApiResult. That result goes to
 * SearchResultActivity.handleSearchResult with the activity and record id taken from the stored
 * SearchResultCallback.
 */
package app.region;

import com.zalvivex.tankeapp.activity.SearchResultActivity;
import com.zalvivex.tankeapp.activity.SearchResultCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public final class SearchCallback implements Callback {
    /**
     * Always a SearchResultCallback, because the constructor accepts only that type; both handlers
     * cast it back.
     */
    public final CallWrapper.Callback callback;

    public SearchCallback(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ApiResult result = ApiResult.failure("网络异常或查询超时，请重试");
        SearchResultCallback cb = (SearchResultCallback) callback;
        SearchResultActivity.handleSearchResult(cb.activity, cb.recordId, result);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResult result;
        // try-with-resources closes the response even when reading the body throws.
        try (response) {
            int code = response.code();
            ResponseBody responseBody = response.body();
            String body = responseBody == null ? "" : responseBody.string();
            result = ApiResult.fromResponse(code, body);
        } catch (IOException | RuntimeException e) {
            result = ApiResult.failure("查询响应读取失败，请重试");
        }
        SearchResultCallback cb = (SearchResultCallback) callback;
        SearchResultActivity.handleSearchResult(cb.activity, cb.recordId, result);
    }
}
