/*
 * Receives the geocode result for one row's address. For a non-empty result it takes the first
 * address's coordinates and opens a navigation chooser labelled with the row's entity name. It
 * then stores those coordinates and the navigated flag on the row, saves the row and redraws it.
 * Reverse geocode results are only logged.
 */
package com.zalvivex.tankeapp.activity;

import android.util.Log;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;

class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final InduRecordDetailsActivity owner;

    final int position;

    public GeocodeListener(InduRecordDetailsActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {
        Log.v("sedrftgyuhjij", "2222222222");
        // A null result, a null address list or an empty one does nothing beyond the log;
        // resultCode is not checked.
        if (result != null && result.getGeocodeAddressList() != null && !result.getGeocodeAddressList().isEmpty()) {
            InduRecordDetailsActivity activity = this.owner;
            // Only the first match is used, e.g. with two candidate addresses the coordinates come
            // from index 0.
            NavigationDialUtils.showNavigationChooser(result.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude(), result.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude(), activity, this.owner.listDatas.get(this.position).getEntName());
            this.owner.exportDatas.clear();
            this.owner.listDatas.get(this.position).setIsNav(true);
            // The coordinates are copied onto the entity so that updateMapInfoEntity persists the
            // resolved location along with the flag.
            this.owner.listDatas.get(this.position).setLatitude(result.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude());
            this.owner.listDatas.get(this.position).setLongitude(result.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude());
            activity = this.owner;
            activity.exportDatas.add(activity.listDatas.get(this.position));
            activity = this.owner;
            activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(this.position));
            this.owner.myIndustryAdapter.notifyItemChanged(this.position);
            return;
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // The reverse geocode callback only writes this log line.
        Log.i("TAG", "onRegeocodeSearched: ---");
    }
}
