/*
 * Carries a SearchResultActivity and a record id for a CallWrapper callback; it declares no
 * methods beyond its constructor.
 */
package com.zalvivex.tankeapp.activity;

import app.region.CallWrapper;

public final class SearchResultCallback implements CallWrapper.Callback {
    public final SearchResultActivity activity;
    public final long recordId;

    public SearchResultCallback(SearchResultActivity activity, long j) {
        super();
        this.activity = activity;
        this.recordId = j;
    }
}
