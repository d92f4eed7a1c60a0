/*
 * Builds a filter panel of seven tag groups and broadcasts the user's choices as an Intent with
 * the "SEND" action. onCreateView finds the seven FlexTags containers and creates seven empty
 * lists. GetCategoryDatas then fills the lists with CategoryItem objects, and InitDatas attaches
 * one adapter per list. Tapping a tag flips that item's is_select flag between "0" and "1",
 * redraws its group and calls updateSelect. updateSelect joins every group's selected values into
 * ";"-separated extras and broadcasts them. The cancel button clears all flags through restPose,
 * and the result button sends the same extras without the "donnotclose" key.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chockqiu.libflextags.view.FlexTags;
import com.zalvivex.tankeapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own two buttons: onCreateView registers this fragment as the click listener for
 * tv_cancel and tv_ckjg, and onClick switches on the view id.
 */
public class IndustrialFragment extends Fragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; every findViewById in this class runs against it.
     */
    View view;

    /**
     * One adapter per tag group, each reading the matching itemList by position; restPose sets
     * them on their containers again to redraw after clearing.
     */
    FlexTags.Adapter adapter1;
    FlexTags.Adapter adapter2;
    FlexTags.Adapter adapter3;
    FlexTags.Adapter adapter4;
    FlexTags.Adapter adapter5;
    FlexTags.Adapter adapter6;
    FlexTags.Adapter adapter7;

    /**
     * Each inflater is obtained from getContext() in InitDatas and used only by the same-numbered
     * adapter's onCreateView.
     */
    private LayoutInflater mLayoutInflater1;
    private LayoutInflater mLayoutInflater2; private LayoutInflater mLayoutInflater3;
    private LayoutInflater mLayoutInflater4;
    private LayoutInflater mLayoutInflater5;
    private LayoutInflater mLayoutInflater6;
    private LayoutInflater mLayoutInflater7;

    /**
     * FlexTags containers looked up in onCreateView; group N is always shown in recyclerViewN with
     * adapterN and itemListN.
     */
    FlexTags recyclerView1;
    FlexTags recyclerView2;
    FlexTags recyclerView3;
    FlexTags recyclerView4;
    FlexTags recyclerView5;
    FlexTags recyclerView6;
    FlexTags recyclerView7;

    /**
     * Mutable selection state shared by the adapters' click handlers, updateSelect, onClick and
     * restPose. Each list is created empty in onCreateView and filled once by GetCategoryDatas.
     */
    List<CategoryItem> itemList1;
    List<CategoryItem> itemList2;
    List<CategoryItem> itemList3;
    List<CategoryItem> itemList4;
    List<CategoryItem> itemList5;
    List<CategoryItem> itemList6;
    List<CategoryItem> itemList7;


    /**
     * Fills the seven lists in display order, and every item starts with is_select "0". The lists
     * must already exist and getArguments() must be non-null, because group 2 reads the "NEW"
     * argument.
     */
    private void GetCategoryDatas() {
        CategoryItem lb1_child1 = new CategoryItem();
        // In group 1 each item's value equals its label, so the broadcast carries the label text
        // itself.
        lb1_child1.setWords("在业/存续"); lb1_child1.setIs_select("0"); lb1_child1.setValue("在业/存续");
        CategoryItem lb1_child2 = new CategoryItem();
        lb1_child2.setWords("迁入"); lb1_child2.setIs_select("0"); lb1_child2.setValue("迁入");
        CategoryItem lb1_child3 = new CategoryItem();
        lb1_child3.setWords("迁出"); lb1_child3.setIs_select("0"); lb1_child3.setValue("迁出");
        CategoryItem lb1_child4 = new CategoryItem();
        lb1_child4.setWords("停业"); lb1_child4.setIs_select("0"); lb1_child4.setValue("停业");
        CategoryItem lb1_child5 = new CategoryItem();
        lb1_child5.setWords("撤销"); lb1_child5.setIs_select("0"); lb1_child5.setValue("撤销");
        CategoryItem lb1_child6 = new CategoryItem();
        lb1_child6.setWords("吊销"); lb1_child6.setIs_select("0"); lb1_child6.setValue("吊销");
        CategoryItem lb1_child7 = new CategoryItem();
        lb1_child7.setWords("注销"); lb1_child7.setIs_select("0"); lb1_child7.setValue("注销");
        itemList1.add(lb1_child1);
        itemList1.add(lb1_child2);
        itemList1.add(lb1_child3);
        itemList1.add(lb1_child4);
        itemList1.add(lb1_child5);
        itemList1.add(lb1_child6);
        itemList1.add(lb1_child7);
        // 成立时长
        CategoryItem lb2_child1 = new CategoryItem();
        lb2_child1.setWords("1年内"); lb2_child1.setIs_select("0");

        // Builds the rest of group 2 as a chain: each call receives the item before it, a string,
        // this fragment, the next label and "0", and returns the next item. Only the last item's
        // value is set directly here.
        CategoryItem lb2_child2=ViewCategoryHelper.createCategoryItem(lb2_child1,"0,1",this,"1-2年","0");
        CategoryItem lb2_child3=ViewCategoryHelper.createCategoryItem(lb2_child2,"1,2",this,"2-3年","0");
        CategoryItem lb2_child4=ViewCategoryHelper.createCategoryItem(lb2_child3,"2,3",this,"3-5年","0");
        CategoryItem lb2_child5=ViewCategoryHelper.createCategoryItem(lb2_child4,"3,5",this,"5-10年","0");
        CategoryItem lb2_child6=ViewCategoryHelper.createCategoryItem(lb2_child5,"5,10",this,"10年以上","0");
        lb2_child6.setValue("10,100");
        // Group 2 is filled only when there is no "NEW" argument, matching the register_time
        // section that onCreateView shows only in that case. With "NEW" present the list stays
        // empty, so adapter2 shows no tags and no broadcast ever gets a "foundStatus" value.
        if (getArguments().getString("NEW")==null){
            itemList2.add(lb2_child1);itemList2.add(lb2_child2);itemList2.add(lb2_child3);itemList2.add(lb2_child4);itemList2.add(lb2_child5);itemList2.add(lb2_child6);
        }

        CategoryItem lb3_child1 = new CategoryItem();
        // Group 3 sends codes "1" to "5" instead of labels; selecting 200-500万 and 1000万以上
        // produces "3;5".
        lb3_child1.setWords("100万以下"); lb3_child1.setIs_select("0"); lb3_child1.setValue("1");
        CategoryItem lb3_child2 = new CategoryItem();
        lb3_child2.setWords("100-200万"); lb3_child2.setIs_select("0"); lb3_child2.setValue("2");
        CategoryItem lb3_child3 = new CategoryItem();
        lb3_child3.setWords("200-500万"); lb3_child3.setIs_select("0"); lb3_child3.setValue("3");
        CategoryItem lb3_child4 = new CategoryItem();
        lb3_child4.setWords("500-1000万"); lb3_child4.setIs_select("0"); lb3_child4.setValue("4");
        CategoryItem lb3_child5 = new CategoryItem();
        lb3_child5.setWords("1000万以上"); lb3_child5.setIs_select("0"); lb3_child5.setValue("5");
        itemList3.add(lb3_child1);
        itemList3.add(lb3_child2);
        itemList3.add(lb3_child3);
        itemList3.add(lb3_child4);
        itemList3.add(lb3_child5);
        CategoryItem lb4_child1 = new CategoryItem();
        lb4_child1.setWords("个体工商户"); lb4_child1.setIs_select("0");
        // Same chaining pattern as group 2, with a label string passed alongside the first item;
        // the second item's value is then set to its own label.
        CategoryItem lb4_child2=ViewCategoryHelper.createCategoryItem(lb4_child1,"个体工商户",this,"非个体工商户","0");
        lb4_child2.setValue("非个体工商户");
        itemList4.add(lb4_child1);
        itemList4.add(lb4_child2);


        // 人员规模
        CategoryItem lb5_child1 = new CategoryItem();
        lb5_child1.setWords("50人以下"); lb5_child1.setIs_select("0");
        // Group 5 chains seven items the same way, passing the strings "1" to "6" in order.
        CategoryItem lb5_child2=ViewCategoryHelper.createCategoryItem(lb5_child1,"1",this,"50-99人","0");
        CategoryItem lb5_child3=ViewCategoryHelper.createCategoryItem(lb5_child2,"2",this,"100-499人","0");
        CategoryItem lb5_child4=ViewCategoryHelper.createCategoryItem(lb5_child3,"3",this,"500-999人","0");
        CategoryItem lb5_child5=ViewCategoryHelper.createCategoryItem(lb5_child4,"4",this,"1000-4999人","0");
        CategoryItem lb5_child6=ViewCategoryHelper.createCategoryItem(lb5_child5,"5",this,"5000-9999人","0");
        CategoryItem lb5_child7=ViewCategoryHelper.createCategoryItem(lb5_child6,"6",this,"10000人以上","0");
        // The last item of group 5 gets its value "7" set directly, as with the other chains.
        lb5_child7.setValue("7");
        itemList5.add(lb5_child1);
        itemList5.add(lb5_child2);
        itemList5.add(lb5_child3);
        itemList5.add(lb5_child4);
        itemList5.add(lb5_child5);
        itemList5.add(lb5_child6); itemList5.add(lb5_child7);
        CategoryItem lb6_child1 = new CategoryItem();
        lb6_child1.setWords("有商标"); lb6_child1.setIs_select("0");
        // Group 6 chains ten items, each call passing the previous item's label text as the
        // string.
        CategoryItem lb6_child2=ViewCategoryHelper.createCategoryItem(lb6_child1,"有商标",this,"无商标","0");
        CategoryItem lb6_child3=ViewCategoryHelper.createCategoryItem(lb6_child2,"无商标",this,"有专利","0");
        CategoryItem lb6_child4=ViewCategoryHelper.createCategoryItem(lb6_child3,"有专利",this,"无专利","0");
        CategoryItem lb6_child5=ViewCategoryHelper.createCategoryItem(lb6_child4,"无专利",this,"有软件著作权","0");
        CategoryItem lb6_child6=ViewCategoryHelper.createCategoryItem(lb6_child5,"有软件著作权",this,"无软件著作权","0");
        CategoryItem lb6_child7=ViewCategoryHelper.createCategoryItem(lb6_child6,"无软件著作权",this,"有域名备案","0");
        CategoryItem lb6_child8=ViewCategoryHelper.createCategoryItem(lb6_child7,"有域名备案",this,"无域名备案","0");
        CategoryItem lb6_child9=ViewCategoryHelper.createCategoryItem(lb6_child8,"无域名备案",this,"有官网","0");
        CategoryItem lb6_child10=ViewCategoryHelper.createCategoryItem(lb6_child9,"有官网",this,"无官网","0");
        lb6_child10.setValue("无官网");
        itemList6.add(lb6_child1);
        itemList6.add(lb6_child2);
        itemList6.add(lb6_child3);
        itemList6.add(lb6_child4);
        itemList6.add(lb6_child5);
        itemList6.add(lb6_child6);
        itemList6.add(lb6_child7);itemList6.add(lb6_child8);
        itemList6.add(lb6_child9);itemList6.add(lb6_child10);

        CategoryItem lb7_child1 = new CategoryItem();
        lb7_child1.setWords("有被执行人"); lb7_child1.setIs_select("0");
        // Group 7 follows the two-item pattern of group 4.
        CategoryItem lb7_child2=ViewCategoryHelper.createCategoryItem(lb7_child1,"有被执行人",this,"无被执行人","0");
        lb7_child2.setValue("无被执行人");
        itemList7.add(lb7_child1);
        itemList7.add(lb7_child2);
    }

    /**
     * Clears every selection, redraws all seven groups and broadcasts a reset. The flags must be
     * cleared before the adapters are set again so the redraw shows every tag as unselected.
     */
    private void restPose(){
        for (int i=0; i<itemList1.size();i++){
            CategoryItem categoryItem = itemList1.get(i);
            categoryItem.setIs_select("0");
        }

        for (int i=0; i<itemList2.size();i++){
            CategoryItem categoryItem = itemList2.get(i);
            categoryItem.setIs_select("0");
        }

        for (int i=0; i<itemList3.size();i++){
            CategoryItem categoryItem = itemList3.get(i);
            categoryItem.setIs_select("0");
        }

        for (int i=0; i<itemList4.size();i++){
            CategoryItem categoryItem = itemList4.get(i);
            categoryItem.setIs_select("0");
        }
        for (int i=0; i<itemList5.size();i++){
            CategoryItem categoryItem = itemList5.get(i);
            categoryItem.setIs_select("0");
        }
        for (int i=0; i<itemList6.size();i++){
            CategoryItem categoryItem = itemList6.get(i);
            categoryItem.setIs_select("0");
        }
        for (int i=0; i<itemList7.size();i++){
            CategoryItem categoryItem = itemList7.get(i);
            categoryItem.setIs_select("0");
        }

        // Setting each adapter on its container again is how this method redraws the groups,
        // because the adapters here never get notifyDataSetChanged.
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);
        recyclerView3.setAdapter(adapter3);
        recyclerView4.setAdapter(adapter4);
        recyclerView5.setAdapter(adapter5);
        recyclerView6.setAdapter(adapter6);
        recyclerView7.setAdapter(adapter7);

        // Unlike updateSelect, which leaves out keys with no selection, this broadcast carries
        // every key, including "donnotclose", each with an empty string.
        Intent intent = new Intent("SEND");
        intent.putExtra("openStatus", "");
        intent.putExtra("foundStatus", "");
        intent.putExtra("regCapital", "");
        intent.putExtra("entType", "");
        intent.putExtra("insuredNum", "");
        intent.putExtra("knowledge", "");
        intent.putExtra("risk", "");
        intent.putExtra("donnotclose", "");
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Runs after every tag toggle. It walks each list in display order, appends the value of every
     * item whose flag is "1" followed by ";", and broadcasts the result so the current selection
     * across all seven groups goes out on each tap.
     */
    private void updateSelect(){

        StringBuilder sbFoundStatus = new StringBuilder();
        for (int i=0; i<itemList1.size();i++){
            CategoryItem categoryItem = itemList1.get(i);
            // Only the exact string "1" counts as selected; any other value, including "0", is
            // skipped.
            if (categoryItem.getIs_select().equals("1")){
                sbFoundStatus.append(categoryItem.getValue());
                sbFoundStatus.append(";");
            }
        }
        StringBuilder sbBulidTime = new StringBuilder();
        for (int i=0; i<itemList2.size();i++){
            CategoryItem categoryItem = itemList2.get(i);
            if (categoryItem.getIs_select().equals("1")){
                sbBulidTime.append(categoryItem.getValue());
                sbBulidTime.append(";");
            }
        }
        StringBuilder sbRegCapital = new StringBuilder();
        for (int i=0; i<itemList3.size();i++){
            CategoryItem categoryItem = itemList3.get(i);
            if (categoryItem.getIs_select().equals("1")){
                sbRegCapital.append(categoryItem.getValue());
                sbRegCapital.append(";");
            }
        }
        StringBuilder sbEntType = new StringBuilder();
        for (int i=0; i<itemList4.size();i++){
            CategoryItem categoryItem = itemList4.get(i);
            if (categoryItem.getIs_select().equals("1")){
                sbEntType.append(categoryItem.getValue());
                sbEntType.append(";");
            }
        }
        StringBuilder sbRlgm = new StringBuilder();
        for (int i=0; i<itemList5.size();i++){
            CategoryItem categoryItem = itemList5.get(i);
            if (categoryItem.getIs_select().equals("1")){
                sbRlgm.append(categoryItem.getValue());
                sbRlgm.append(";");
            }
        }

        StringBuilder sbZszc = new StringBuilder();
        for (int i=0; i<itemList6.size();i++){
            CategoryItem categoryItem = itemList6.get(i);
            if (categoryItem.getIs_select().equals("1")){
                sbZszc.append(categoryItem.getValue());
                sbZszc.append(";");
            }
        }

        StringBuilder sbFxyx = new StringBuilder();
        for (int i=0; i<itemList7.size();i++){
            CategoryItem categoryItem = itemList7.get(i);
            if (categoryItem.getIs_select().equals("1")){
                sbFxyx.append(categoryItem.getValue());
                sbFxyx.append(";");
            }
        }


        // A group with nothing selected adds no extra, so its key is absent rather than empty.
        // substring drops the trailing separator: "停业;注销;" has length 6, and substring(0, 5) gives
        // "停业;注销".
        Intent intent = new Intent("SEND");
        if (sbFoundStatus.length()>0) {
            intent.putExtra("openStatus", sbFoundStatus.substring(0, sbFoundStatus.length() - 1));
        }
        if (sbBulidTime.length()>0) {
            // The keys follow this code's mapping: list 1 goes out as "openStatus" and list 2 as
            // "foundStatus".
            intent.putExtra("foundStatus", sbBulidTime.substring(0, sbBulidTime.length() - 1));
        }

        if (sbRegCapital.length()>0){
            intent.putExtra("regCapital",  sbRegCapital.substring(0, sbRegCapital.length() - 1));
        }

        if (sbEntType.length()>0){
            intent.putExtra("entType", sbEntType.substring(0, sbEntType.length() - 1));
        }

        if (sbRlgm.length()>0){
            // List 5 values go out under "insuredNum", list 6 under "knowledge" and list 7 under
            // "risk".
            intent.putExtra("insuredNum", sbRlgm.substring(0, sbRlgm.length() - 1));
        }

        if (sbZszc.length()>0) {
            intent.putExtra("knowledge",  sbZszc.substring(0, sbZszc.length() - 1));

        }

        if (sbFxyx.length()>0) {
            intent.putExtra("risk",  sbFxyx.substring(0, sbFxyx.length() - 1));
        }


        // This extra is always present here and always empty. It is the only extra that differs
        // from the broadcast sent by the tv_ckjg button.
        intent.putExtra("donnotclose", "");
        requireActivity().sendBroadcast(intent);

    }

    /**
     * Creates seven adapters that differ only in their list, their inflater and group 7's
     * drawables, and attaches each to its container. recyclerView1 to 7 and itemList1 to 7 must
     * already be set, so this runs after the lookups in onCreateView and after GetCategoryDatas.
     */
    public void InitDatas(){

        mLayoutInflater1 = LayoutInflater.from(getContext());
        adapter1 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList1.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);
                CategoryItem selectedItem = itemList1.get(position);

                // The flag is read once at bind time, and the click handler below compares against
                // this snapshot rather than re-reading the field. An item bound with "0" is set to
                // "1" on click, whatever the field holds by then.
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());
                if (is_select.equals("1")){
                    title_lb.setBackgroundResource(R.drawable.bg_selectlhc);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_graylhc);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                // Toggles the item bound here, then redraws this group and broadcasts the whole
                // panel's selection.
                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    // This redraws only this group, but updateSelect then rebuilds and sends the
                    // extras for all seven groups.
                    adapter1.notifyDataSetChanged();
                    updateSelect();
                });

            }

            @Override
            public View onCreateView(ViewGroup parent) {
                // The tag view is inflated from industry_item with attachToRoot false: parent only
                // supplies layout parameters, and the view is not attached by inflate.
                return mLayoutInflater1.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView1.setAdapter(adapter1);

        mLayoutInflater2 = LayoutInflater.from(getContext());
        // Same as adapter1, but for group 2, which is empty when the "NEW" argument is present.
        adapter2 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList2.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);

                CategoryItem selectedItem = itemList2.get(position);
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());

                if (is_select.equals("1")){
                    title_lb.setBackgroundResource(R.drawable.bg_selectlhc);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_graylhc);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    adapter2.notifyDataSetChanged();
                    updateSelect();
                });
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater2.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView2.setAdapter(adapter2);

        mLayoutInflater3 = LayoutInflater.from(getContext());
        // Same as adapter1, for the group-3 capital codes.
        adapter3 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList3.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);

                CategoryItem selectedItem = itemList3.get(position);
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());
                if (is_select.equals("1")){
                    title_lb.setBackgroundResource(R.drawable.bg_selectlhc);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_graylhc);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    adapter3.notifyDataSetChanged();
                    updateSelect();
                });
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater3.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView3.setAdapter(adapter3);

        mLayoutInflater4 = LayoutInflater.from(getContext());
        // Same as adapter1, for the two group-4 items.
        adapter4 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList4.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);

                CategoryItem selectedItem = itemList4.get(position);
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());
                if (is_select.equals("1")){
                    title_lb.setBackgroundResource(R.drawable.bg_selectlhc);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_graylhc);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    adapter4.notifyDataSetChanged();
                    updateSelect();
                });
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater4.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView4.setAdapter(adapter4);

        mLayoutInflater5 = LayoutInflater.from(getContext());
        // Same as adapter1, for the seven group-5 items.
        adapter5 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList5.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);

                CategoryItem selectedItem = itemList5.get(position);
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());
                if (is_select.equals("1")){
                    title_lb.setBackgroundResource(R.drawable.bg_selectlhc);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_graylhc);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    adapter5.notifyDataSetChanged();
                    updateSelect();
                });
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater5.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView5.setAdapter(adapter5);

        mLayoutInflater6 = LayoutInflater.from(getContext());
        // Same as adapter1, for the ten group-6 items.
        adapter6 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList6.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);

                CategoryItem selectedItem = itemList6.get(position);
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());
                if (is_select.equals("1")){
                    title_lb.setBackgroundResource(R.drawable.bg_selectlhc);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_graylhc);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    adapter6.notifyDataSetChanged();
                    updateSelect();
                });
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater6.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView6.setAdapter(adapter6);

        mLayoutInflater7 = LayoutInflater.from(getContext());
        // Same as the others except for the drawables below; the text colors match groups 1 to 6.
        adapter7 = new FlexTags.Adapter() {
            @Override
            public int getItemCount() {
                return itemList7.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBindView(View itemView, int position) {
                final TextView title_lb = (TextView) itemView.findViewById(R.id.title_lb);
                CategoryItem selectedItem = itemList7.get(position);
                String is_select=selectedItem.getIs_select();
                title_lb.setText(selectedItem.getWords());
                if (is_select.equals("1")){
                    // Group 7 uses bg_blue_building and bg_gray_building instead of the lhc
                    // backgrounds used by the other six groups.
                    title_lb.setBackgroundResource(R.drawable.bg_blue_building);
                    title_lb.setTextColor(0xFFFFFFFF);
                }
                else {
                    title_lb.setBackgroundResource(R.drawable.bg_gray_building);
                    title_lb.setTextColor(0xFFA2A2A2);
                }

                title_lb.setOnClickListener(v -> {
                    if (is_select.equals("1")){
                        selectedItem.setIs_select("0");
                    }
                    else {

                        selectedItem.setIs_select("1");
                    }
                    adapter7.notifyDataSetChanged();
                    updateSelect();
                });
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater7.inflate(R.layout.industry_item, parent, false);
            }
        };
        recyclerView7.setAdapter(adapter7);



    }

    /**
     * Dispatches the two buttons registered in onCreateView; other ids fall through the switch and
     * do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
              // Clears every group and broadcasts empty values for all keys.
              restPose();
                break;
            //查看结果
            case R.id.tv_ckjg:

                // Rebuilds the same per-group strings as updateSelect, inline and in the same
                // order. A change to the keys or separators in one place needs the same change in
                // the other, or the two broadcasts will disagree.
                StringBuilder sbFoundStatus = new StringBuilder();
                for (int i=0; i<itemList1.size();i++){
                    CategoryItem categoryItem = itemList1.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbFoundStatus.append(categoryItem.getValue());
                        sbFoundStatus.append(";");
                    }
                }
                StringBuilder sbBulidTime = new StringBuilder();
                for (int i=0; i<itemList2.size();i++){
                    CategoryItem categoryItem = itemList2.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbBulidTime.append(categoryItem.getValue());
                        sbBulidTime.append(";");
                    }
                }
                StringBuilder sbRegCapital = new StringBuilder();
                for (int i=0; i<itemList3.size();i++){
                    CategoryItem categoryItem = itemList3.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbRegCapital.append(categoryItem.getValue());
                        sbRegCapital.append(";");
                    }
                }
                StringBuilder sbEntType = new StringBuilder();
                for (int i=0; i<itemList4.size();i++){
                    CategoryItem categoryItem = itemList4.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbEntType.append(categoryItem.getValue());
                        sbEntType.append(";");
                    }
                }
                StringBuilder sbRlgm = new StringBuilder();
                for (int i=0; i<itemList5.size();i++){
                    CategoryItem categoryItem = itemList5.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbRlgm.append(categoryItem.getValue());
                        sbRlgm.append(";");
                    }
                }

                StringBuilder sbZszc = new StringBuilder();
                for (int i=0; i<itemList6.size();i++){
                    CategoryItem categoryItem = itemList6.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbZszc.append(categoryItem.getValue());
                        sbZszc.append(";");
                    }
                }

                StringBuilder sbFxyx = new StringBuilder();
                for (int i=0; i<itemList7.size();i++){
                    CategoryItem categoryItem = itemList7.get(i);
                    if (categoryItem.getIs_select().equals("1")){
                        sbFxyx.append(categoryItem.getValue());
                        sbFxyx.append(";");
                    }
                }


               // Same action and same conditional extras as updateSelect, but no "donnotclose"
               // extra is added.
               Intent intent = new Intent("SEND");
                if (sbFoundStatus.length()>0) {
                    intent.putExtra("openStatus", sbFoundStatus.substring(0, sbFoundStatus.length() - 1));
                }
                if (sbBulidTime.length()>0) {
                    intent.putExtra("foundStatus", sbBulidTime.substring(0, sbBulidTime.length() - 1));
                }

                if (sbRegCapital.length()>0){
                    intent.putExtra("regCapital",  sbRegCapital.substring(0, sbRegCapital.length() - 1));
                }

                if (sbEntType.length()>0){
                    intent.putExtra("entType", sbEntType.substring(0, sbEntType.length() - 1));
                }

                if (sbRlgm.length()>0){
                    intent.putExtra("insuredNum", sbRlgm.substring(0, sbRlgm.length() - 1));
                }

                if (sbZszc.length()>0) {
                    intent.putExtra("knowledge",  sbZszc.substring(0, sbZszc.length() - 1));

                }

                if (sbFxyx.length()>0) {
                    intent.putExtra("risk",  sbFxyx.substring(0, sbFxyx.length() - 1));
                }


                requireActivity().sendBroadcast(intent);

                break;
        }
    }

    /**
     * One tag in a group. is_select holds "1" when selected and "0" after reset, value is the text
     * joined into the broadcast extras, and words is the label shown on the tag. All three fields
     * start null until set.
     */
    public class CategoryItem  implements Serializable {
        private String is_select;
        private String value;
        private String words;//汉字
        public String getIs_select() {
            return is_select;
        }
        public String getValue() {
            return value;
        }
        public String getWords() {
            return words;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }
        public void setValue(String value) {
            this.value = value;
        }
        public void setWords(String words) {
            this.words = words;
        }
    }

    /**
     * Order matters here: the containers are found, the lists are created, GetCategoryDatas fills
     * them and only then does InitDatas bind adapters to them. Reordering would leave the adapters
     * or the fill step working on null fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root parameters are not resolved against a
        // parent; the fragment host attaches the returned view.
        view = inflater.inflate(R.layout.fragment_industrial, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ckjg).setOnClickListener(this);

        // Same "NEW" check as in GetCategoryDatas, and the two must stay in step. Without "NEW"
        // the register_time section is shown and group 2 is filled; with it, the section is gone
        // and group 2 is empty. getArguments() must be non-null here.
        if (getArguments().getString("NEW")==null){
            view.findViewById(R.id.register_time).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.register_time).setVisibility(View.GONE);
        }

        recyclerView1 =  view.findViewById(R.id.recycler_view1);
        recyclerView2 =  view.findViewById(R.id.recycler_view2);
        recyclerView3 =  view.findViewById(R.id.recycler_view3);
        recyclerView4 =  view.findViewById(R.id.recycler_view4);
        recyclerView5 =  view.findViewById(R.id.recycler_view5);
        recyclerView6 =  view.findViewById(R.id.recycler_view6);
        recyclerView7 =  view.findViewById(R.id.recycler_view7);
        // Fresh lists on every view creation, so selections do not carry over when the view is
        // rebuilt. The lists must exist before GetCategoryDatas adds to them.
        itemList1 = new ArrayList<>();
        itemList2 = new ArrayList<>();
        itemList3 = new ArrayList<>();
        itemList4 = new ArrayList<>();
        itemList5 = new ArrayList<>();
        itemList6 = new ArrayList<>();
        itemList7 = new ArrayList<>();
        // Fills the data before InitDatas attaches adapters, so the first layout already shows
        // every tag.
        GetCategoryDatas();
        InitDatas();


        return view;
    }
}
