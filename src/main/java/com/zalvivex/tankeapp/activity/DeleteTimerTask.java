/*
 * Deletes one row of the owner activity's list when the timer fires, posting the work to the UI
 * thread because the list, adapter and views belong to it. It removes the entity from storage and
 * from the list, recounts checked rows for the count label, toggles the empty-state view and
 * broadcasts update_db_data.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.R;

import java.util.TimerTask;

import app.home.ActivityGuard;

class DeleteTimerTask extends TimerTask {
    final InduRecordDetailsActivity owner;

    final int position;

    public DeleteTimerTask(InduRecordDetailsActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Timer threads are not the UI thread, so all list and view work is posted with
        // runOnUiThread.
        this.owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When ActivityGuard reports the activity as blocked, nothing is changed.
                if (ActivityGuard.isBlocked(8, owner)) {
                    return;
                }
                // The entity gets a fixed phone value and is saved before it is deleted, so the
                // stored record is changed first and then removed.
                owner.listDatas.get(position).setPhone("123456789");
                owner.mapInfoDaoUtil.updateMapInfoEntity(owner.listDatas.get(position));
                owner.mapInfoDaoUtil.deleteMapInfoEntity(owner.listDatas.get(position));
                // position is fixed when the task is built; if the list changed since then, it may
                // name a different row or be out of range.
                owner.listDatas.remove(position);
                owner.myIndustryAdapter.notifyDataSetChanged();
                int count = 0;

                // Counts checked rows after the removal, e.g. three checked rows with one of them
                // deleted shows 2个.
                for (int i = 0; i < owner.listDatas.size(); ++i) {
                    if (owner.listDatas.get(i).getIsCheck()) {
                        ++count;
                    }
                }

                InduRecordDetailsActivity activity = owner;
                StringBuilder countText = new StringBuilder();
                countText.append(count);
                countText.append("个");
                activity.tv_count.setText(countText.toString());
                if (owner.listDatas.isEmpty()) {
                    owner.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                } else {
                    owner.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                }

                owner.sendBroadcast(new Intent("update_db_data"));
            }
        });
    }
}
