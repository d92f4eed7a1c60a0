/*
 * Lists the current user's saved query records from the local database and lets the user delete
 * them or open their details. onCreate loads every record stored for the session's appuser_id and
 * reverses the order the query returned. It then hands the list to MyAdapter by reference. A row's
 * delete button waits 150 ms on a Timer, then on the UI thread removes the record from both the
 * database and data. Tapping a row opens one of three detail screens, chosen by type, source and
 * mark_name. The top-right action clears exported contacts on a background thread once the user
 * confirms.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;

import support.CustomerServiceLauncher;
import app.dialog.DialogHelper;
import app.dialog.TipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SourceRecordActivity extends BaseActivity {
    ListView lvListView;
    MyAdapter adapter;
    /**
     * Shared by reference with the adapter, so removing a record here removes its row.
     */
    List<MapDataEntity> data;
    /**
     * Used by the delete handlers to remove records from the database.
     */
    MapDataDaoUtil mapDataDaoUtil;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_record);

        lvListView = findViewById(R.id.lv_listView);

        mapDataDaoUtil = new MapDataDaoUtil( this);
        // The no-data view starts hidden and is shown again below, or after a delete, when the
        // list is empty.
        findViewById(R.id.tv_nodata).setVisibility(View.GONE);

        MapDataDaoUtil mapDataDaoUtil = new MapDataDaoUtil(this);
        //查询所有queryAllMapDataEntity
        data = new ArrayList<>();
        // Records are looked up by the appuser_id string held in SessionCache.
        List<MapDataEntity> mapDataEntities = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
        // Reverses the query result in place: [A, B, C] becomes [C, B, A].
        Collections.reverse(mapDataEntities);
        data.addAll(mapDataEntities);
        adapter = new MyAdapter(this, data);
        lvListView.setAdapter(adapter);


        if (data.isEmpty()) {
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens a confirmation dialog. Only a click on the dialog_btn_sure button starts clearing;
        // any other button does nothing in this listener.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog tipDialog = new TipDialog(SourceRecordActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.dialog_btn_sure) {
                            // The loading dialog is shown on the UI thread while the clearing runs
                            // on a new thread. It is dismissed from runOnUiThread once that work
                            // and the pause have finished.
                            DialogHelper.showLoading(SourceRecordActivity.this, "删除中...");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 在新线程中执行耗时操作
                                    CustomerServiceLauncher.clearExportedContacts(SourceRecordActivity.this);
                                    try {
                                        // A 1.5 s pause before the success toast; an interruption
                                        // is rethrown as a RuntimeException on the worker thread.
                                        Thread.sleep(1500);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast2("清除成功");
                                            DialogHelper.dismissLoading();
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                tipDialog.showTitle("温馨提示");
                // The message names the app from its string resource and tells the user that only
                // exported entries are cleared.
                tipDialog.setMessage("只清除" + getString(R.string.app_name) + "导出的数据，您原来通讯录的联系人不受影响");
                tipDialog.setMessageSize(15.0F);
                tipDialog.setSureText("确定清除");
                tipDialog.setCancelText("取消");
                tipDialog.show();
            }
        });

    }



    /**
     * Draws each MapDataEntity as an item_source row with a swipe-out delete button. Rows are
     * reused through a ViewHolder stored in the view tag.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<MapDataEntity> mDataList_;

        public MyAdapter(Context context, List<MapDataEntity> dataList) {
            mContext = context;
            mDataList_ = dataList;
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_source, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Captured by the click handlers so each acts on the record the row showed when bound;
            // a recycled row gets new handlers for its new record on each bind.
            final MapDataEntity itemData = mDataList_.get(position);
            // With no source, the label comes from type: 1 reads as map query and any other value
            // as business query. A set source is shown as it stands.
            if (itemData.getSource() == null) {
                if (String.valueOf(itemData.getType()).equals("1")) {
                    holder.source_lb.setText("来源：地图查询");
                } else {
                    holder.source_lb.setText("来源：工商查询");
                }
            } else {
                String source = itemData.getSource();
                holder.source_lb.setText("来源：" + source);
            }
            // The count is the number of entries in the record's map info list.
            holder.tvSize.setText("数量：" + itemData.getMapInfo().size() + " 条");
            holder.tvArea.setText("城市：" + itemData.getArea());
            holder.tvTitle.setText("名称：" + itemData.getTitle());
            holder.tvDate.setText("时间：" + itemData.getDate());

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh Timer per click. Its task cancels the timer, then posts to the UI
                    // thread, so the swipe menu closes and the delete runs 150 ms after the tap
                    // rather than inside the click itself.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    holder.swipeMenuLayout.quickClose();
                                    // The entity is deleted from the database before it is removed
                                    // from data; a record that was already removed is skipped.
                                    int index = data.indexOf(itemData);
                                    if (index < 0) {
                                        return;
                                    }
                                    mapDataDaoUtil.deleteMapDataEntity(itemData);
                                    data.remove(index);
                                    // The same list is passed back to the adapter so that it
                                    // redraws without the removed row.
                                    adapter.setPhotos(data);
                                    // Deleting the last record brings back the no-data view.
                                    if (data.size()==0){
                                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(task, 150); // 延迟
                }
            });


            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 2 opens the business detail screen. Otherwise a record whose mark_name
                    // is "短视频爆粉" opens the short-video detail screen, and all others open the map
                    // detail screen. Each passes the record id, the short-video one type "1" too.
                    if (itemData.getType()==2){
                        startActivity(new Intent(SourceRecordActivity.this, InduRecordDetailsActivity.class)
                                .putExtra("id", itemData.getId()));

                    }else {
                        // A record with no source always opens the map detail screen; mark_name is
                        // only checked when a source is set.
                        if (itemData.getSource() == null) {
                            startActivity(new Intent(SourceRecordActivity.this, MapRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                        } else {
                            // A set source with a null mark_name also falls back to the map detail
                            // screen.
                            if (itemData.getMark_name()!=null) {
                            if (itemData.getMark_name().equals("短视频爆粉")){
                                Log.i("trace-----", "onClick: 短视频爆粉");
                                startActivity(new Intent(SourceRecordActivity.this, ShortVideoRecordDetailsActivity.class).putExtra("id", itemData.getId()).putExtra("type", "1"));
                            }else {
                                startActivity(new Intent(SourceRecordActivity.this, MapRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                            }
                            }else {
                                startActivity(new Intent(SourceRecordActivity.this, MapRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                            }

                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Replaces the adapter's list reference and redraws; the activity passes back its own data
         * list.
         */
        public void setPhotos(List<MapDataEntity> dataList) {
            mDataList_ = dataList;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views. swipeMenuLayout is closed before the record is deleted.
         */
        public class ViewHolder {
            TextView tvSize;
            TextView tvArea;
            TextView tvTitle;
            TextView tvDate;
            TextView source_lb;
            LinearLayout llItem;
            TextView btnDelete;
            SwipeMenuLayout swipeMenuLayout;

            public ViewHolder(View itemView) {
                tvSize = itemView.findViewById(R.id.tv_size);
                tvArea = itemView.findViewById(R.id.tv_area);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvDate = itemView.findViewById(R.id.tv_date);
                source_lb = itemView.findViewById(R.id.source_lb);
                btnDelete = itemView.findViewById(R.id.btnDelete);
                swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
                llItem = itemView.findViewById(R.id.ll_item);
            }
        }

    }




}
