/*
 * Lists the comma-separated phone numbers passed in the "tvPhone" extra, each shown in 3-4-4
 * groups, with a search box that scrolls to and highlights a number. onCreate splits the extra
 * into a string array and builds one Entity per element. The search handler therefore relies on
 * list index i and array index i naming the same number. A search marks at most one Entity as
 * checked, and the adapter draws that row in red.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NumberDetailsActivity extends BaseActivity {

    ListView lvListview;
    EditText etSearch;
    private MyAdapter myAdapter;
    private List<Entity> mDataList;
    String [] string;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_details);
        lvListview = findViewById(R.id.lv_listview);
        etSearch = findViewById(R.id.et_search);
        mDataList = new ArrayList<>();
        // A missing extra throws here. "111,222" yields two rows, and String.split drops trailing
        // empty pieces, so "111,222," also yields two.
        string = getIntent().getStringExtra("tvPhone").split(",");
        for (int i = 0; i < string.length ; i++) {
            Entity entity = new Entity();
            entity.setPhone(string[i]);
            mDataList.add(entity);
        }

        // The adapter wraps mDataList itself, so changes to the entities show after a notify.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListview.setAdapter(myAdapter);


        findViewById(R.id.iv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_qingchu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every number containing the query calls setSelection, so the list ends on the last
            // match. An empty query matches all numbers and scrolls to the last one. An exact
            // match clears every check, checks that index, redraws and hides the keyboard.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (int i = 0; i < string.length; i++) {
                    if (string[i].contains(etSearch.getText().toString())){
                        // 将 onTextChanged 的位置通过 listview的 setSelection函数传递给列表项
                        lvListview.setSelection(i);
                    }
                    if (string[i].equals(etSearch.getText().toString())){
                        for (int j = 0; j < mDataList.size(); j++) {
                            mDataList.get(j).setCheck(false);
                        }
                        mDataList.get(i).setCheck(true);
                        myAdapter.setPhotos(mDataList);
                        hideKeyboard();
                    }
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Rows are bound by position from dataList only. getItem and getItemId return fixed
     * placeholder values that nothing here reads.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<Entity> dataList;

        public MyAdapter(Context mContext, List<Entity> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is supplied. Its ViewHolder is
                // stored in the tag so recycled rows skip findViewById.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message2, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A position beyond the data returns the row unchanged, keeping whatever text it last
            // had.
            if (null == dataList || dataList.size() <= position) {
                return convertView;
            } else {
                try {
                    // "13812345678" becomes "138 1234 5678". A number shorter than 11 characters
                    // makes substring throw, leaving the text blank, and characters past the 11th
                    // are dropped.
                    viewHolder.tvSubtitle.setText(dataList.get(position).getPhone().substring(0,3) + " "+dataList.get(position).getPhone().substring(3,7)+" "+dataList.get(position).getPhone().substring(7,11));
                }catch (Exception e){
                    e.printStackTrace();
                    viewHolder.tvSubtitle.setText("");
                }

                // Both colours are set on every bind because recycled rows would otherwise keep a
                // previous row's red.
                if(dataList.get(position).isCheck()){
                    viewHolder.tvSubtitle.setTextColor(Color.parseColor("#ff0000"));
                }else{
                    viewHolder.tvSubtitle.setTextColor(Color.parseColor("#333333"));
                }

            }
            return convertView;
        }

        /**
         * Replaces the list reference and redraws. The search handler passes the same mDataList
         * back, so this acts as a refresh.
         */
        public void setPhotos(List<Entity> photos) {
            dataList = photos;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tvSubtitle;

            public ViewHolder(View convertView) {
                tvSubtitle = convertView.findViewById(R.id.tv_subtitle);
            }
        }
    }
    /**
     * One row's data: the number text and whether the search picked it. The SerializedName
     * annotations give Gson the JSON key names.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("phone")
        private String phone;
        @com.google.gson.annotations.SerializedName("check")
        private boolean check;

        public String getPhone() {
            return phone;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
