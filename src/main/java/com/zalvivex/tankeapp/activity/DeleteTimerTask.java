package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.R.Ids;

import java.util.TimerTask;

import app.home.ActivityGuard;

/**
 * Timer-driven delete of the row at position. Timer threads must not touch views, so all the work
 * is posted to the UI thread.
 */
class DeleteTimerTask extends TimerTask {
    final InduRecordDetailsActivity$2 owner;

    final int position;

    public DeleteTimerTask(InduRecordDetailsActivity$2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the guard reports blocked, the row is neither changed nor deleted.
                if (ActivityGuard.isBlocked(8, owner.activity)) {
                    return;
                }
                owner.activity.listDatas.get(position).setPhone("123456789");
                owner.activity.mapInfoDaoUtil.updateMapInfoEntity(owner.activity.listDatas.get(position));
                owner.activity.mapInfoDaoUtil.deleteMapInfoEntity(owner.activity.listDatas.get(position));
                // The row is removed from the list only after both database calls, so position
                // stays valid for them.
                owner.activity.listDatas.remove(position);
                owner.activity.myIndustryAdapter.notifyDataSetChanged();
                // The checked count is recomputed after the removal. For example, three checked
                // rows with one of them deleted show "2个".
                int count = 0;

                for (int i = 0; i < owner.activity.listDatas.size(); ++i) {
                    if (owner.activity.listDatas.get(i).getIsCheck()) {
                        ++count;
                    }
                }

                InduRecordDetailsActivity activity = owner.activity;
                StringBuilder countText = new StringBuilder();
                countText.append(count);
                countText.append("个");
                activity.tv_count.setText(countText.toString());
                if (owner.activity.listDatas.isEmpty()) {
                    owner.activity.findViewById(Ids.tv_nodata).setVisibility(View.VISIBLE);
                } else {
                    owner.activity.findViewById(Ids.tv_nodata).setVisibility(View.GONE);
                }

                // Sends the "update_db_data" action to any receivers registered for it.
                owner.activity.sendBroadcast(new Intent("update_db_data"));
            }
        });
    }
}
