/*
 * Binds map detail entries to a RecyclerView. Each row shows a checked or unchecked icon, the
 * entity name, a 1-based index, a phone line and an exported or not-exported icon. How the phone
 * is shown depends on the is_vip value read through JsonTextBinder. Taps on the check icon and the
 * delete button go to ToolCheckClickListener and ToolDeleteClickListener, each built with the
 * bound position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import helper.JsonTextBinder;

import java.util.List;

public final class MapDetailAdapter2 extends RecyclerView.Adapter<MapDetailAdapter2.MapDetailViewHolder> {
    /**
     * Static, so a single listener slot is shared by every instance of this adapter; the value set
     * last is the one all instances see.
     */
    public static OnItemChildClickListener onItemChildClickListener;
    public final List<MapInfoEntity> items;

    public static final class MapDetailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final TextView deleteButton;
        public final ImageView exportIcon;
        public final TextView indexText;
        public final TextView phoneText;
        public final TextView titleText;

        public MapDetailViewHolder(View view) {
            super(view);
            indexText = (TextView) view.findViewById(R.id.tv_index);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            phoneText = (TextView) view.findViewById(R.id.tv_phone);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            exportIcon = (ImageView) view.findViewById(R.id.iv_export);
            deleteButton = (TextView) view.findViewById(R.id.btn_delete);
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position, String type);
    }

    public MapDetailAdapter2(List<MapInfoEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Unlike the BaseAdapter classes alongside it, there is no null check here, so items must
        // be non-null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(MapDetailViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MapDetailViewHolder holder = viewHolder;
        List<MapInfoEntity> itemsList = this.items;
        boolean check = itemsList.get(position).isCheck();
        // Both branches set an image because a recycled holder still shows the icon of its
        // previous row.
        if (check) {
            holder.checkIcon.setImageResource(R.drawable.xq_xz_c);
        } else {
            holder.checkIcon.setImageResource(R.drawable.xq_wxz_c);
        }
        String entName = itemsList.get(position).getEntName();
        holder.titleText.setText(entName);
        // The index is position plus one, so the first row reads 1 and the tenth reads 10.
        String index = "" + (position + 1);
        holder.indexText.setText(index);
        String phone = itemsList.get(position).getPhone();
        if (phone != null && !phone.isEmpty()) {
            // Masking keeps characters 0 to 2, inserts four asterisks and resumes at index 7, so
            // 13812345678 becomes 138****5678. The length > 7 check keeps substring(7) in range.
            // Any other is_vip value, or a number of seven characters or fewer, is shown in full.
            if (JsonTextBinder.valueEquals("is_vip", "0") && phone.length() > 7) {
                // Only the first two entries show the full number; the rest are masked
                if (position < 2) {
                    holder.phoneText.setText("\u7535\u8bdd\uff1a".concat(phone));
                } else {
                    holder.phoneText.setText("\u7535\u8bdd\uff1a" + phone.substring(0, 3) + "****" + phone.substring(7));
                }
            } else {
                holder.phoneText.setText("\u7535\u8bdd\uff1a".concat(phone));
            }
        } else {
            // A null or empty phone gets a fixed text after the same prefix instead of a number.
            holder.phoneText.setText("\u7535\u8bdd\uff1a\u6682\u65e0\u53f7\u7801");
        }
        boolean isExport = itemsList.get(position).getIsExport();
        if (isExport) {
            holder.exportIcon.setImageResource(R.drawable.xiangqing_ydc_bj);
        } else {
            holder.exportIcon.setImageResource(R.drawable.xiangqing_wdc_bj);
        }
        // Listeners capture the position at bind time, which lint flags for RecyclerView; the
        // suppression on the parameter accepts that a row moved without being rebound would report
        // its old position.
        holder.checkIcon.setOnClickListener(new ToolCheckClickListener(position));
        ToolDeleteClickListener deleteListener = new ToolDeleteClickListener(position);
        holder.deleteButton.setOnClickListener(deleteListener);
    }

    @Override
    public MapDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_shortvideo_map_details, parent, false);
        return new MapDetailViewHolder(itemView);
    }
}
