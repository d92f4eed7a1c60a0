/*
 * Lists the signed-in user's saved query records from a local database as swipeable rows, each of
 * which can be deleted or opened. Each onResume sends an "update_db_data" broadcast that receiver1
 * picks up, and receiver1 reloads the records, trims their entries and rebuilds the adapter and
 * the empty-state text. A clear button, after login and contact-permission checks and a confirm
 * dialog, clears exported contacts on a background thread. Each new view advances a counter in
 * SessionCache to pick the pull-to-refresh header, and a tap on a row opens a detail screen chosen
 * by the record's type, source and mark name.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.header.DeliveryHeader;
import com.scwang.smartrefresh.header.DropBoxHeader;
import com.scwang.smartrefresh.header.PhoenixHeader;
import com.scwang.smartrefresh.header.TaurusHeader;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import smartrefresh.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.dialog.DialogHelper;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;
import app.home.HomeSettings;
import androidx.core.content.PermissionChecker;
import support.CustomerServiceLauncher;
import prefs.PreferenceStore;

public class MainFourFragment extends BaseFragment {
    View MainView;
    ListView lvListView;
    /**
     * 数据
     */
    List<MapDataEntity> listDatas;
    /**
     * 适配器
     */
    MyAdapter adapter;
    /**
     * Shared by the reload in receiver1 and by row deletion.
     */
    MapDataDaoUtil mapDataDaoUtil;
    SmartRefreshLayout refreshlayout3;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without a parent; the fragment returns this view, and later lookups such as
        // tv_nodata and ll_permission_contacts go through it.
        MainView = layoutInflater.inflate(R.layout.fragment_mainfour, null);
        refreshlayout3 = MainView.findViewById(R.id.refreshlayout3);
        lvListView = (ListView) MainView.findViewById(R.id.lv_listView);
        // The empty-state text stays hidden until receiver1 has loaded the records and knows
        // whether any exist.
        MainView.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        // Kept in a field so the refresh listener can vibrate on each pull.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        mapDataDaoUtil = new MapDataDaoUtil(getActivity());


        // The broadcast sent in onResume arrives here, so the list reloads each time the fragment
        // resumes.
        IntentFilter updateDbFilter = new IntentFilter("update_db_data");
        getActivity().registerReceiver(receiver1, updateDbFilter);

        MainView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // A false result from the login check stops the clear action before any permission is
            // checked.
            boolean share = HomeSettings.isLoggedIn(getContext(),true);
            if(!share)return;

                // If contact writing is not granted and the stored flag for it is true, only the
                // permission dialog for contacts is shown and nothing is requested.
                if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    Boolean isPermission = PreferenceStore.get(Boolean.FALSE, Manifest.permission.WRITE_CONTACTS);
                    if (isPermission) {
                        PermissionUtils2.showPermissionDialog(getContext(), "通讯录");
                        return;
                    }
                }

                // Either contact permission missing, with no value stored yet under the write key,
                // shows the explanatory banner while the request runs.
                int check = PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS);
                int contactsCheck = PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS);
                if (check != PackageManager.PERMISSION_GRANTED || contactsCheck != PackageManager.PERMISSION_GRANTED) {
                    if (PreferenceStore.get(Manifest.permission.WRITE_CONTACTS) == null)
                        MainView.findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                }
                // Both permissions are requested together; the callback below decides between the
                // confirm dialog and the denial path.
                String[] needPermissions = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
                PermissionUtils permissionUtils = new PermissionUtils(needPermissions);
                permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            TipDialog tipDialog = new TipDialog(getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only the confirm button starts the clearing; any other click
                                    // on the dialog does nothing here.
                                    if (view.getId() == R.id.dialog_btn_sure) {
                                            DialogHelper.showLoading(getActivity(), "删除中...");
                                            // Taken now: after the wait the fragment may have left its activity.
                                            final Activity activity = getActivity();

                                            // Clearing runs off the UI thread, and the loading
                                            // dialog stays up until the UI-thread step below.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    CustomerServiceLauncher.clearExportedContacts(activity);
                                                    try {
                                                        // After the clear, this holds the loading dialog
                                                        // open for 1.5 s more before the result is shown; an
                                                        // interrupt is rethrown unchecked.
                                                        Thread.sleep(1500);
                                                    } catch (InterruptedException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                    // The toast and the dialog dismissal touch views, so
                                                    // they go back to the UI thread.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("清除成功");
                                                            DialogHelper.dismissLoading();
                                                        }
                                                    });
                                                }
                                            }).start();
                                    }
                                }
                            });
                            tipDialog.showTitle("温馨提示");
                            tipDialog.setMessage("只清除探客导出的数据，您原来通讯录的联系人不受影响");
                            tipDialog.setMessageSize(15);
                            tipDialog.setSureText("确定清除");
                            tipDialog.setCancelText("取消");
                            tipDialog.show();
                            MainView.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when building or showing the dialog threw, so the banner never
                        // stays up after a grant.
                        MainView.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                    }

                    @Override
                    public void onDenied() {
                        // Stores false under the write-contacts key, so the null check above no
                        // longer shows the banner on later taps.
                        PreferenceStore.put(false, Manifest.permission.WRITE_CONTACTS);
                        MainView.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(getContext(), "通讯录");
                    }
                };
                permissionUtils.request();
            }


        });
        // Picks this view's header from the stored counter and stores the next value: 0 gives
        // BezierRadarHeader and stores 1, up to 6 giving DeliveryHeader and storing 0. With 3
        // stored, this view gets TaurusHeader and the next gets WaveSwipeHeader. A value outside 0
        // to 6 matches no branch, so the layout keeps its default header and the counter stays as
        // it is.
        if (SessionCache.getInstance().getRefresh() == 0) {
            SessionCache.getInstance().putInt(1, "refresh");
            refreshlayout3.setRefreshHeader(new BezierRadarHeader(getActivity(), null));
        } else if (SessionCache.getInstance().getRefresh() == 1) {
            SessionCache.getInstance().putInt(2, "refresh");
            refreshlayout3.setRefreshHeader(new DropBoxHeader(getActivity(), null));
        } else if (SessionCache.getInstance().getRefresh() == 2) {
            SessionCache.getInstance().putInt(3, "refresh");
            refreshlayout3.setRefreshHeader(new PhoenixHeader(getActivity(), null));
        } else if (SessionCache.getInstance().getRefresh() == 3) {
            SessionCache.getInstance().putInt(4, "refresh");
            refreshlayout3.setRefreshHeader(new TaurusHeader(getActivity(), null));
        } else if (SessionCache.getInstance().getRefresh() == 4) {
            SessionCache.getInstance().putInt(5, "refresh");
            refreshlayout3.setRefreshHeader(new WaveSwipeHeader(getActivity(), null));
        } else if (SessionCache.getInstance().getRefresh() == 5) {
            SessionCache.getInstance().putInt(6, "refresh");
            refreshlayout3.setRefreshHeader(new BezierCircleHeader(getActivity(), null));
        } else if (SessionCache.getInstance().getRefresh() == 6) {
            SessionCache.getInstance().putInt(0, "refresh");
            refreshlayout3.setRefreshHeader(new DeliveryHeader(getActivity(), null));
        }
        // Sets the listener field directly; a pull loads no data and only ends the refresh
        // animation.
        refreshlayout3.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the pull 1500 ms later, with the flags passed as false and true.
                refreshlayout3.finishRefresh(1500, false, true);
                // A 70 ms vibration gives feedback for each pull.
                vibrator.vibrate(70);
            }
        };

        return MainView;
    }

    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; the filter registered above only admits this one.
            if (intent.getAction().equals("update_db_data")) {
                listDatas = new ArrayList<>();
                // Only records stored for the current user id from SessionCache are loaded, and
                // their order is then reversed for display.
                List<MapDataEntity> list = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
                Collections.reverse(list);
                listDatas.clear();
                listDatas.addAll(list);

                // Drops every map-info entry whose phone equals the literal below, so the count in
                // each row leaves them out. With entries [A, X, X, B] and X matching, j=1 removes
                // the first X, j steps back to 0 and then forward to 1, removes the second X, and
                // B is kept.
                for (int i = 0; i < listDatas.size(); i++) {
                    for (int j = 0; j < listDatas.get(i).getMapInfo().size(); j++) {
                        if (listDatas.get(i).getMapInfo().get(j).getPhone().equals("123456789")) {
                            listDatas.get(i).getMapInfo().remove(j);
                            // stay on this index, the next entry has moved into it
                            j--;
                        }
                    }
                }

                // A new adapter each time resets the list to its first row; it shares listDatas,
                // so later removals from that list show in it.
                adapter = new MyAdapter(getActivity(), listDatas);
                lvListView.setAdapter(adapter);

                // The empty-state text follows the trimmed list: shown when no records remain,
                // hidden otherwise.
                if (listDatas.isEmpty()) {
                    MainView.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                } else {
                    MainView.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, which runs again for each new view.
        requireActivity().unregisterReceiver(receiver1);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().sendBroadcast(new Intent("update_db_data"));

    }

    /**
     * Assigned in onCreateView and used only by the refresh listener.
     */
    Vibrator vibrator;

    /**
     * Binds each saved record to a swipeable row with a delete button and a click that opens the
     * record's detail screen.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * 数据
         */
        private List<MapDataEntity> mDataList_;

        public MyAdapter(Context mContext, List<MapDataEntity> mDataList_) {
            this.mContext = mContext;
            // The list is kept by reference, not copied, so it is the fragment's listDatas when
            // built by receiver1.
            this.mDataList_ = mDataList_;
        }

        /**
         * 设置当前数据源
         *
         * @param mDataList_
         */
        public void setPhotos(List<MapDataEntity> mDataList_) {
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final MapDataEntity itemData = mDataList_.get(position);
            final ViewHolder holder;
            // A new row is inflated only when none can be reused; a reused row brings its
            // ViewHolder back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_source, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Without a stored source the label follows the type: type 1 shows the map query label
            // and any other type shows the business query label.
            if (itemData.getSource() == null) {
                if (String.valueOf(itemData.getType()).equals("1"))
                    holder.source_lb.setText("来源：地图查询");
                else holder.source_lb.setText("来源：工商查询");
            } else {
                String source = itemData.getSource();
                holder.source_lb.setText("来源：" + source);
            }
            // Counts map-info entries after receiver1 removed the matching phone entries.
            holder.tvSize.setText("数量：" + itemData.getMapInfo().size() + " " + "条");
            holder.tvArea.setText("城市：" + itemData.getArea());
            holder.tvTitle.setText("名称：" + itemData.getTitle());
            holder.tvDate.setText("时间：" + itemData.getDate());
            holder.swipeMenuLayout.setSwipeEnable(true);
            // The row's position is fixed when it is bound, so the tapped record is taken from
            // listDatas at that position when the delete button is pressed.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion waits 150 ms on a Timer thread and then moves to the UI thread,
                    // because the list, the adapter and the views may only be changed there. The
                    // tapped record is looked up again there, as the list can change meanwhile.
                    final MapDataEntity item = listDatas.get(position);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.swipeMenuLayout.quickClose();
                                    // A record already gone from the list, for example after a
                                    // reload, gives -1, and nothing is deleted.
                                    int index = listDatas.indexOf(item);
                                    if (index < 0) {
                                        return;
                                    }
                                    // The database row is deleted before the list entry, and
                                    // setPhotos then redraws the rows.
                                    mapDataDaoUtil.deleteMapDataEntity(listDatas.get(index));
                                    listDatas.remove(index);
                                    adapter.setPhotos(listDatas);

                                    // The empty-state text appears when the last record is
                                    // deleted; it is not hidden here, because a delete cannot add
                                    // rows.
                                    if (listDatas.isEmpty()) {
                                        MainView.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }, 150);
                }
            });
            // Type 2 opens the industry detail screen. Any other record with a source checks the
            // mark name: the two short-video names open the short-video screen with type "1" or
            // "0", and every other case opens the map detail screen. A record with type 1, a
            // source and mark name "短视频客源" gets type "0".
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData.getType() == 2) {
                        startActivity(new Intent(getActivity(), InduRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                    } else if (itemData.getSource() != null) {
                        if (itemData.getMark_name() != null) {
                            if (itemData.getMark_name().equals("短视频爆粉")) {
                                startActivity(new Intent(getActivity(), ShortVideoRecordDetailsActivity.class).putExtra("id", itemData.getId()).putExtra("type", "1"));
                            } else if (itemData.getMark_name().equals("短视频客源")) {
                                startActivity(new Intent(getActivity(), ShortVideoRecordDetailsActivity.class).putExtra("id", itemData.getId()).putExtra("type", "0"));
                            } else {
                                startActivity(new Intent(getActivity(), MapRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), MapRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                        }
                    } else {
                        startActivity(new Intent(getActivity(), MapRecordDetailsActivity.class).putExtra("id", itemData.getId()));
                    }
                }


            });

            return convertView;
        }

        /**
         * Holds the row's views, found once when the row is inflated, so reused rows skip the
         * lookups.
         */
        public class ViewHolder {
            TextView tvSize;
            TextView tvArea;
            TextView tvTitle;
            TextView tvDate;
            TextView btnDelete;
            TextView source_lb;
            SwipeMenuLayout swipeMenuLayout;
            LinearLayout llItem;

            public ViewHolder(View convertView) {
                tvSize = convertView.findViewById(R.id.tv_size);
                tvArea = convertView.findViewById(R.id.tv_area);
                tvTitle = convertView.findViewById(R.id.tv_title);
                source_lb = convertView.findViewById(R.id.source_lb);
                tvDate = convertView.findViewById(R.id.tv_date);
                btnDelete = convertView.findViewById(R.id.btnDelete);
                swipeMenuLayout = convertView.findViewById(R.id.swipeMenuLayout);
                llItem = convertView.findViewById(R.id.ll_item);
            }
        }
    }
}
