/*
 * Lets the user pick phone contacts and returns their numbers to the caller. onCreate shows a
 * loading view and then reads the device's phone rows into contacts through getContacts, which
 * keeps only 11-digit numbers starting with 1. getContacts then hands the list to MyAdapter via
 * showsetAdapter. Row taps, the select-all toggle and the confirm button all act on the selected
 * flag of the shared contacts list; each recounts the flags and refreshes the adapter and the
 * "selected N" label. Confirm copies the selected entries into contacts2 and sends a comma-joined
 * phone string plus the count back with RESULT_OK.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.model.MyContacts;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingDrawable;

/**
 * 添加通讯录
 */

public class ContactListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvSelect;
    private ListView listView;
    private MyAdapter myAdapter;
    /**
     * Holds all numbers read from the device. MyAdapter shows this same list, so the selection
     * flags set here are what the rows draw.
     */
    ArrayList<MyContacts> contacts;
    /**
     * Scratch list that is refilled from contacts on each confirm; its size is sent back as the
     * count extra.
     */
    ArrayList<MyContacts> contacts2;
    Cursor cursor;
    /**
     * Select-all state, toggled by tv_all and iv_all; row taps do not change it.
     */
    boolean allSelect;
    int amount;
    TextView tvTitle;
    RelativeLayout llLoadingView;
    private TextView tvRight, tvAll;
    private ImageView ivAll;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Minimum gap in milliseconds between handled confirm taps. mLastClickTime holds the time of
     * the last accepted tap and starts at 0, so the first tap always passes.
     */
    public static final long TIME_INTERVAL = 2000;
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                long mCurrentClickTime = System.currentTimeMillis();
                // A second tap within 2000 ms of the last accepted one is ignored, so quick double
                // taps do not call setResult and finish twice.
                if (mCurrentClickTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = mCurrentClickTime;
                    amount = 0;
                    contacts2.clear();
                    for (int i = 0; i < contacts.size(); i++) {
                        if (contacts.get(i).isSelected()) {
                            contacts2.add(contacts.get(i));
                        }
                    }
                    if (contacts2.size() == 0) {
                        showToast2("请选择联系人");
                        return;
                    }
                    // Only non-empty phones are appended, each followed by a comma, and the
                    // substring below drops the final comma. Selections with phones a and b give
                    // "a,b," and then "a,b".
                    String data = "";
                    for (int i = 0; i < contacts2.size(); i++) {
                        if (contacts2.get(i).getPhone() != null && contacts2.get(i).getPhone().length() != 0) {
                            data = data + contacts2.get(i).getPhone() + ",";
                        }
                    }
                    Log.v("getStringExtra", data.substring(0, data.length() - 1));
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("phone", data.substring(0, data.length() - 1));
                    // The count is sent as a string and includes every selected entry, even one
                    // whose phone was skipped above.
                    resultIntent.putExtra("contacts2", contacts2.size() + "");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                break;
            case R.id.tv_all:
            case R.id.iv_all:
                // The flag, not the current selection, decides the action. The first tap selects
                // every contact and shows the checked icon, and the next tap clears all of them
                // and shows the unchecked icon. The label is then recounted from the flags.
                if (!allSelect) {
                    allSelect = true;
                    ivAll.setImageResource(R.drawable.xq_xz_c);
                    for (int i = 0; i < contacts.size(); i++) {
                        contacts.get(i).setSelected(true);
                    }
                    myAdapter.setPhotos(contacts);
                    int amount = 0;
                    for (int i = 0; i < contacts.size(); i++) {
                        if (contacts.get(i).isSelected()) {
                            amount += 1;
                        }
                    }
                    tvSelect.setText("已选择" + amount + "人");
                } else {
                    allSelect = false;
                    ivAll.setImageResource(R.drawable.xq_wxz_c);
                    for (int i = 0; i < contacts.size(); i++) {
                        contacts.get(i).setSelected(false);
                    }
                    myAdapter.setPhotos(contacts);
                    int amount = 0;
                    for (int i = 0; i < contacts.size(); i++) {
                        if (contacts.get(i).isSelected()) {
                            amount += 1;
                        }
                    }
                    tvSelect.setText("已选择" + amount + "人");
                }

                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactlist);
        allSelect = false;
        contacts2 = new ArrayList<>();
        contacts = new ArrayList<MyContacts>();
        ivAll = findViewById(R.id.iv_all);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvSelect = findViewById(R.id.tv_select);
        listView = findViewById(R.id.listView);
        tvRight = findViewById(R.id.tv_right);
        tvAll = findViewById(R.id.tv_all);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#ffffff"));
        tvRight.setText("确定");
        tvRight.setTextSize(14);

        tvTitle.setText("选择联系人");
        llLoadingView = findViewById(R.id.ll_loadingView);
        llLoadingView.setVisibility(View.VISIBLE);
        // Toggles one contact's flag, redraws the list and recounts. The all-select icon shows
        // gouxuan when at least one contact is selected and gouxuan_pre when none are, while
        // allSelect keeps its value.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (contacts.get(position).isSelected()) {
                    contacts.get(position).setSelected(false);
                } else {
                    contacts.get(position).setSelected(true);
                }
                myAdapter.setPhotos(contacts);
                int amount = 0;
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).isSelected()) {
                        amount += 1;
                    }
                }
                tvSelect.setText("已选择" + amount + "人");
                if (amount > 0) {
                    ivAll.setImageResource(R.drawable.gouxuan);
                }
                else {
                    ivAll.setImageResource(R.drawable.gouxuan_pre);
                }
            }
        });
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        ivAll.setOnClickListener(this);
        ImageView ivPhotograph = findViewById(R.id.iv_shape_loading);
        LoadingDrawable animationDrawable = new LoadingDrawable();
        ivPhotograph.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // getContacts runs synchronously here and ends in showsetAdapter, which hides the loading
        // view again.
        getContacts();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Each Phone row is one number. A contact with two mobile numbers therefore yields two
     * entries, and a number stored twice appears twice.
     */
    private void getContacts() {
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Whitespace is removed before the check. "1xx xxxx xxxx" becomes 11 characters
                // and is kept, while a number written with a leading "+" country code fails
                // startsWith("1") and is dropped.
                phone = phone.replaceAll("\\s", "");
                if (phone.startsWith("1") && phone.length() == 11) {
                    MyContacts contacts2 = new MyContacts();
                    contacts2.setName(name);
                    contacts2.setPhone(phone);
                    contacts.add(contacts2);
                }
            }
            cursor.close();
        }
        // Called even when the query returned null, so the loading view is still hidden and an
        // empty list is shown.
        showsetAdapter();
    }

    private void showsetAdapter() {
        if (contacts != null) {
            llLoadingView.setVisibility(View.GONE);
            // The adapter is created once and reused; later calls only rebind and refresh it.
            if (myAdapter == null) {
                myAdapter = new MyAdapter(ContactListActivity.this, contacts);
            }
            listView.setAdapter(myAdapter);
            myAdapter.setPhotos(contacts);
            int amount = 0;
            for(int i=0;i<contacts.size();i++){
                if(contacts.get(i).isSelected()){
                    amount+=1;
                }
            }
            tvSelect.setText("已选择"+amount+"人");
        }
    }

    /**
     * Renders each MyContacts as a name, a phone and a check icon chosen from its selected flag,
     * reading positions straight from mDataList_.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<MyContacts> mDataList_;

        public MyAdapter(Context context, List<MyContacts> list) {
            mContext = context;
            mDataList_ = list;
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
            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when no convertView is given, and otherwise the stored holder is reused. Every
            // field, including the icon, is set on each call, so a reused row never keeps the
            // previous contact's state.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(mDataList_.get(position).getName());
            viewHolder.tvPhone.setText(mDataList_.get(position).getPhone());
            if (mDataList_.get(position).isSelected()) {
                viewHolder.ivSelected.setImageResource(R.drawable.xq_xz_c);
            } else {
                viewHolder.ivSelected.setImageResource(R.drawable.xq_wxz_c);
            }
            return convertView;
        }

        /**
         * Replaces the backing list and redraws. The activity passes the same contacts list each
         * time, so this mainly makes the rows re-read the selected flags.
         */
        public void setPhotos(List<MyContacts> list) {
            mDataList_ = list;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's three child views so that getView avoids repeated findViewById calls.
         */
        public class ViewHolder {
            TextView tvName;
            TextView tvPhone;
            ImageView ivSelected;

            public ViewHolder(View view) {
                tvName = view.findViewById(R.id.tv_name);
                tvPhone = view.findViewById(R.id.tv_phone);
                ivSelected = view.findViewById(R.id.iv_selected);
            }
        }
    }
}
