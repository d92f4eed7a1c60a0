/*
 * Backs a ListView with the rows list, inflating the item layout and leaving each subclass's bind
 * to fill a row's views; show loads the data array of a JSON reply into it.
 */
package com.zalvivex.tankeapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表页的适配器：rows 一项一行，layout 是行布局，bind 把一项的值填进行视图。
 */
abstract class RowsAdapter<T> extends BaseAdapter {
    final List<T> rows = new ArrayList<>();
    private final int mLayout;

    RowsAdapter(int layout) {
        mLayout = layout;
    }

    abstract void bind(View view, T row);

    /** 把回复里 data 数组的行接到列表后面（clear 时先清空），刷新列表，列表为空时显示 empty；返回接上的行数。 */
    static int show(RowsAdapter<JSONObject> adapter, JSONObject json, boolean clear, View empty) {
        if (clear) {
            adapter.rows.clear();
        }
        JSONArray data = json.optJSONArray("data");
        // A reply without a data array counts as zero rows, which the list page treats as the last
        // page.
        int count = data == null ? 0 : data.length();
        for (int i = 0; i < count; i++) {
            adapter.rows.add(data.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
        // Emptiness is judged on all rows, so an empty later page keeps the earlier rows and
        // leaves the empty view hidden.
        empty.setVisibility(adapter.rows.isEmpty() ? View.VISIBLE : View.GONE);
        return count;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so bind must set every view it touches or old values show
        // through.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        }
        bind(convertView, rows.get(position));
        return convertView;
    }
}
