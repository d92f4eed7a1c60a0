/*
 * Shows the rows of MapModelRegistry.mapModels as a numbered table under a header row, and lets
 * the user share a file whose path arrives in the "file" extra. The adapter puts the name, phone
 * and address of each model into three columns and hides two more views. Sharing turns the path
 * into a content URI through FileProvider and opens a chooser for an ACTION_SEND intent typed as
 * an Excel sheet.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.model.MapModel;
import com.zalvivex.tankeapp.utils.MapModelRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExcelDataActivity extends BaseActivity {
    ListView listView1;
    /**
     * Created once in onCreate over the header-prefixed copy of the registry list.
     */
    MyAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel_data);

        // Copying the registry list keeps the header inserted below out of the shared registry.
        List<MapModel> mapModels = new ArrayList<>(MapModelRegistry.mapModels);
        // The header row is inserted at index 0 of a copy of the registry list. The
        // adapter therefore treats position 0 as the header, and data rows start at 1.
        mapModels.add(0, new MapModel("     号码", "公司", "            公司地址", ""));

        listView1 = findViewById(R.id.lv_listView);
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mapModels);
        }
        listView1.setAdapter(myAdapter);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        findViewById(R.id.tv_right).setOnClickListener(v -> {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            String xlfilepath = getIntent().getExtras().getString("file");

            Uri fileUri = null;
            File file = new File(xlfilepath);

            try {
                // If the path lies outside the paths configured for the provider, FileProvider
                // throws. The error is logged and fileUri stays null, so the chooser still opens
                // with a null stream.
                fileUri = getUriForFile(file);
                Log.d("ShareFile", "Generated URI: " + fileUri.toString());
            } catch (Exception e) {
                Log.e("ShareFile", "Error generating URI: " + e.getMessage());
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("application/vnd.ms-excel");
            startActivity(Intent.createChooser(intent, "分享到："));
        });
    }

    /**
     * Must match the authority of the FileProvider declared in the manifest, or getUriForFile
     * fails.
     */
    private static final String AUTHORITY = "com.zalvivex.tankeapp.fileprovider";
    private Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(this, AUTHORITY, file);
    }

    // 表格数据适配器
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<MapModel> dataList; // 表格行数据
        public MyAdapter(Context context, List<MapModel> list) {
            mContext = context;
            dataList = list;
        }
        @Override
        public int getCount() { // 这里要注意，须获取列表长度，并避免空数据出错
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
        // 获得视图内容
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 加载视图，并缓存
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_excle_data, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 第一行是表头，不显示序号
            if (position == 0){
                holder.tv_textview0.setText("");
            }else {
                // Data rows show their list position as the row number: the first record sits at
                // index 1 behind the header and is labelled 1.
                holder.tv_textview0.setText(""+position);
            }
            MapModel mapModel = dataList.get(position);
            holder.tv_textview1.setText(mapModel.getName());
            holder.tv_textview2.setText(mapModel.getPhone());
            holder.tv_textview3.setText(mapModel.getAddress());
            // Only columns 0 to 3 are filled; the other two views in the row layout are hidden.
            holder.tv_textview4.setVisibility(View.GONE);
            holder.tv_textview7.setVisibility(View.GONE);
            return convertView;
        }
        // 更新数据
        public void setPhotos(List<MapModel> list) {
            // Replaces the list without calling notifyDataSetChanged, so a caller has to notify
            // the ListView for new rows to appear.
            dataList = list;
        }
        public class ViewHolder {
            TextView tv_textview0;
            TextView tv_textview1;
            TextView tv_textview2;
            TextView tv_textview3;
            TextView tv_textview4;
            TextView tv_textview7;

            public ViewHolder(View view) {
                tv_textview0 = view.findViewById(R.id.tv_textview0);
                tv_textview1 = view.findViewById(R.id.tv_textview1);
                tv_textview2 = view.findViewById(R.id.tv_textview2);
                tv_textview3 = view.findViewById(R.id.tv_textview3);
                tv_textview4 = view.findViewById(R.id.tv_textview4);
                tv_textview7 = view.findViewById(R.id.tv_textview7);
            }
        }
    }
}
