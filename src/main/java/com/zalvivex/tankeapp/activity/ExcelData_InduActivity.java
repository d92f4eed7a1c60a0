/*
 * Shows the entries held in MapModel2Registry.mapModels2 as a table in a ListView, with a header
 * row of column titles placed first, and lets the user share a file whose path arrives in the
 * launching intent's "file" extra. onCreate copies the registry list, inserts the header and hands
 * the copy to MyAdapter, which fills one row per entry through a ViewHolder cached in the row
 * view's tag. The share button wraps the path in a FileProvider content URI and offers it through
 * a chooser to apps that accept ACTION_SEND.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.model.MapModel2;
import com.zalvivex.tankeapp.utils.MapModel2Registry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExcelData_InduActivity extends BaseActivity {
    ListView listView1;
    MyAdapter myAdapter;
    /**
     * 分享时的文件uri
     */
    private Uri getUriForFile(File file) {
        // Builds a content URI through the FileProvider registered under this authority, so the
        // receiving app reads the file through the provider rather than a raw path; the file must
        // lie under a path the provider is set up to share, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(this,"com.zalvivex.tankeapp.fileprovider", file);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel_data);

        ArrayList<MapModel2> list = new ArrayList<>(MapModel2Registry.mapModels2);


        // The header goes into a copy of the shared registry list, not the list itself, so adapter position 0
        // is this header row.
        list.add(0,new MapModel2("     号码","公司","座机号码","            公司地址","法人","注册时间","注册资本"));

        listView1 = findViewById(R.id.lv_listView);
        // myAdapter starts null on every new activity instance, so this check always builds a
        // fresh adapter over the copied list.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, list);
        }
        listView1.setAdapter(myAdapter);


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                builder.detectFileUriExposure();

                // The launching intent must carry a "file" extra holding the path to share; it is
                // read only when the button is tapped, not in onCreate.
                Bundle bundle= getIntent().getExtras();
                String file = bundle.getString("file");
                Intent imageIntent = new Intent(Intent.ACTION_SEND);
                imageIntent.putExtra(Intent.EXTRA_STREAM,getUriForFile(new File(file)));
                // A wildcard MIME type lets the chooser list any app that accepts ACTION_SEND,
                // whatever the file's format.
                imageIntent.setType("*/*");
                startActivity(Intent.createChooser(imageIntent, "分享到："));
            }
        });

    }

    /**
     * Binds each MapModel2 to one item_excle_data row; because the header sits at position 0,
     * every data row's position is one more than its index in the registry.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<MapModel2> mDataList_;

        public MyAdapter(Context mContext,List<MapModel2> mDataList_) {
            this.mContext = mContext;
            this.mDataList_ = mDataList_;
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A new row is inflated only when ListView offers no recycled view; a recycled row
                // brings its ViewHolder in its tag, so findViewById runs once per row view.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_excle_data, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The first column shows the position as a row number: the header is 0, so the first
            // registry entry shows 1, the second 2, and so on; the header itself gets a blank
            // instead.
            viewHolder.tv_textview0.setText(position+"");
            if (position==0){
                viewHolder.tv_textview0.setText(" ");
            }
            viewHolder.tv_textview1.setText(mDataList_.get(position).getName());
            String phone =mDataList_.get(position).getPhone();
            // An empty phone value shows as a dash; isEmpty is called directly, so getPhone is
            // expected to return a string, not null.
            if (phone.isEmpty()){
                viewHolder.tv_textview2.setText("-");
            }else {
                viewHolder.tv_textview2.setText(mDataList_.get(position).getPhone());
            }

            viewHolder.tv_textview3.setText(mDataList_.get(position).getAddress());
            String man = mDataList_.get(position).getMan();


            // With limit -1 split keeps trailing empty pieces and always returns at least one
            // element, so split[0] exists: "A-B" shows "A", and a value with no dash shows whole.
            String[] split = man.split("-", -1);

            viewHolder.tv_textview4.setText(split[0]);
            // Every slash in the telephone value is shown as a dash, so "123/456" becomes
            // "123-456".
            viewHolder.tv_textview7.setText(mDataList_.get(position).getTelephone().replace("/","-"));
            // Visibility is set on every bind, not only on inflate, because a recycled row keeps
            // whatever visibility an earlier bind left; here columns 5 and 6 are shown and column
            // 8 hidden.
            viewHolder.tv_textview5.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the start time into text whatever type
            // getStartTime returns.
            viewHolder.tv_textview5.setText(mDataList_.get(position).getStartTime()+"");
            viewHolder.tv_textview8.setVisibility(View.GONE);
            viewHolder.tv_textview6.setVisibility(View.VISIBLE);
            viewHolder.tv_textview6.setText(mDataList_.get(position).getRegCapital());

            return convertView;
        }

        /**
         * Holds the nine TextViews of one row, looked up once when the row is inflated and reused
         * each time ListView recycles that row.
         */
        public class ViewHolder {
            TextView tv_textview0,tv_textview1,tv_textview2,tv_textview3,tv_textview4,tv_textview5,tv_textview6,tv_textview7,tv_textview8;

            public ViewHolder(View convertView) {
                tv_textview0 = convertView.findViewById(R.id.tv_textview0);


                tv_textview1 = convertView.findViewById(R.id.tv_textview1);
                tv_textview2 = convertView.findViewById(R.id.tv_textview2);
                tv_textview3 = convertView.findViewById(R.id.tv_textview3);
                tv_textview4 = convertView.findViewById(R.id.tv_textview4);
                tv_textview5 = convertView.findViewById(R.id.tv_textview5);
                tv_textview6 = convertView.findViewById(R.id.tv_textview6);
                tv_textview7 = convertView.findViewById(R.id.tv_textview7);
                tv_textview8 = convertView.findViewById(R.id.tv_textview8);
            }

        }

        /**
         * 更新adapter列表数据
         *
         * @param mDataList_
         */
        public void setPhotos(List<MapModel2> mDataList_) {
            // Replaces the list reference that getCount and getView read; it does not call
            // notifyDataSetChanged itself.
            this.mDataList_ = mDataList_;

        }



    }
}
