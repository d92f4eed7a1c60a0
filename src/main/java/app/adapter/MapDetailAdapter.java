/*
 * Binds MapInfoEntity records into RecyclerView rows in one of two layouts, chosen by the
 * selectable flag given at construction. Each bind sets the selection marker, the name, a 1-based
 * index, the phone, the address and a row of action icons. The icons' images and enabled state
 * follow the entity's phone and its export, WeChat, call, CRM and navigation flags. Clicks are not
 * handled here: each bind attaches new listeners that capture the position and report through the
 * static itemChildClickListener, which every instance shares.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import helper.JsonTextBinder;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.util.List;

public final class MapDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Static, so the most recently assigned listener receives clicks from every instance of this
    * adapter and from the listener classes that read it.
    */
   public static MapDetailAdapter.OnItemChildClickListener itemChildClickListener;
   public final List<com.zalvivex.tankeapp.dao.MapInfoEntity> entities;
   /**
    * True shows the store photo with a wide left margin and hides the check icon. False does the
    * reverse.
    */
   public final boolean selectable;

   public MapDetailAdapter(List<com.zalvivex.tankeapp.dao.MapInfoEntity> list,
         boolean selectable
   ) {
      super();
      this.entities = list;
      this.selectable = selectable;
   }

   /**
    * Converts dp to pixels using the screen density, rounding to nearest by adding 0.5 before
    * truncation. With density 2.0, 45dp gives 90.5, truncated to 90. With density 1.5, 45dp gives
    * 67.5 + 0.5 = 68.
    */
   public static int dpToPx(int dp, View view) {
      return (int) ((dp * view.getResources().getDisplayMetrics().density) + 0.5f);
   }

   @Override
   public int getItemCount() {
      // Reads the size directly, so the list passed to the constructor must not be null.
      return this.entities.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
      MapDetailViewHolder holder = (MapDetailViewHolder) viewHolder;
      if (this.entities.get(position).isCheck()) {
         holder.checkIcon.setImageResource(R.drawable.xq_xz_c);
      } else {
         holder.checkIcon.setImageResource(R.drawable.xq_wxz_c);
      }
      String entName = this.entities.get(position).getEntName();
      holder.titleLabel.setText(entName);
      // The index shown is position plus one, so the first row reads 1.
      holder.indexLabel.setText(position + 1 + "");
      ViewGroup.LayoutParams layoutParams = holder.contentContainer.getLayoutParams();
      // The cast expects the container to carry margin layout params. Margins are set on every
      // bind because a recycled row may hold the other mode's values.
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
      View view = holder.itemView;
      // Non-selectable rows hide the photo and use 45dp left and 55dp right margins. Selectable
      // rows show it and use 100dp left and 15dp right.
      if (!this.selectable) {
         holder.storePhoto.setVisibility(View.GONE);
         marginLayoutParams.leftMargin = dpToPx(45, view);
         marginLayoutParams.rightMargin = dpToPx(55, view);
         holder.contentContainer.setLayoutParams(layoutParams);
      } else {
         holder.storePhoto.setVisibility(View.VISIBLE);
         marginLayoutParams.leftMargin = dpToPx(100, view);
         marginLayoutParams.rightMargin = dpToPx(15, view);
         holder.contentContainer.setLayoutParams(layoutParams);
         String companyImage = this.entities.get(position).getCompanyImage();
         // A null or empty image URL gets the bundled placeholder directly instead of a Glide
         // request.
         if (TextUtils.isEmpty(companyImage)) {
            holder.storePhoto.setImageResource(R.drawable.placeholder_icon);
         } else {
            CommonUtils.glideWithContext(view.getContext()
            ).load(companyImage
            ).placeholder(R.drawable.placeholder_icon
            ).error(R.drawable.placeholder_icon
            ).centerCrop().into(holder.storePhoto);
         }
      }
      // In selectable mode the index label stands in for the hidden check icon. Its background and
      // text color show whether the entity is checked, and taps on it go through
      // MapCheckClickListener2.
      if (!this.selectable) {
         holder.checkIcon.setVisibility(View.VISIBLE);
         holder.indexLabel.setBackgroundResource(R.drawable.bg_result_index);
         holder.indexLabel.setTextColor(view.getResources().getColor(R.color.white));
      } else {
         holder.checkIcon.setVisibility(View.GONE);
         if (this.entities.get(position).isCheck()) {
            holder.indexLabel.setBackgroundResource(R.drawable.bg_result_index);
            holder.indexLabel.setTextColor(view.getResources().getColor(R.color.white));
         } else {
            holder.indexLabel.setBackgroundResource(R.drawable.bg_result_index_unselected);
            holder.indexLabel.setTextColor(-7696487);
         }
      }
      String phone = this.entities.get(position).getPhone();
      // A phone counts as present only when non-null and non-empty. The same test sets hasPhone
      // below.
      if (phone != null && !phone.isEmpty()) {
         // Without VIP only the first two numbers are shown in full
         if (JsonTextBinder.valueEquals("is_vip", "0") && phone.length() > 7) {
            if (position < 2) {
               holder.phoneLabel.setText("电话：" + phone);
            } else {
               holder.phoneLabel.setText("电话：" + phone.substring(0, 3) + "****" + phone.substring(7));
            }
         } else {
            holder.phoneLabel.setText("电话：" + phone);
         }
      } else {
         holder.phoneLabel.setText("电话：暂无号码");
      }
      holder.addressLabel.setText(this.entities.get(position).getRegAddr());
      // Without a phone, the dc, WeChat, call and CRM icons are grayed and disabled. With a phone
      // they stay enabled and turn gray only once the matching flag is set.
      boolean hasPhone = phone != null && !phone.isEmpty();
      if (!hasPhone) {
         holder.exportIcon.setImageResource(R.drawable.xiangqing_wdc_bj);
         holder.dcIcon.setImageResource(R.drawable.xq_tjkh_gray);
         holder.dcIcon.setEnabled(false);
      } else if (this.entities.get(position).getIsExport()) {
         holder.exportIcon.setImageResource(R.drawable.xiangqing_ydc_bj);
         holder.dcIcon.setImageResource(R.drawable.xq_tjkh_gray);
         holder.dcIcon.setEnabled(true);
      } else {
         holder.exportIcon.setImageResource(R.drawable.xiangqing_wdc_bj);
         holder.dcIcon.setImageResource(R.drawable.xq_tjkh);
         holder.dcIcon.setEnabled(true);
      }
      if (!hasPhone) {
         holder.wechatIcon.setImageResource(R.drawable.xq_jwx_gray);
         holder.wechatIcon.setEnabled(false);
      } else if (this.entities.get(position).getIsWechat()) {
         holder.wechatIcon.setImageResource(R.drawable.xq_jwx_gray);
         holder.wechatIcon.setEnabled(true);
      } else {
         holder.wechatIcon.setImageResource(R.drawable.xq_jwx);
         holder.wechatIcon.setEnabled(true);
      }
      if (!hasPhone) {
         holder.callIcon.setImageResource(R.drawable.xq_dh_gray);
         holder.callIcon.setEnabled(false);
      } else if (this.entities.get(position).getIsCalled()) {
         holder.callIcon.setImageResource(R.drawable.xq_dh_gray);
         holder.callIcon.setEnabled(true);
      } else {
         holder.callIcon.setImageResource(R.drawable.xq_dh);
         holder.callIcon.setEnabled(true);
      }
      if (!hasPhone) {
         holder.copyIcon.setImageResource(R.drawable.add_to_crm_gray);
         holder.copyIcon.setEnabled(false);
      } else if (this.entities.get(position).getIsCRM()) {
         holder.copyIcon.setImageResource(R.drawable.add_to_crm_gray);
         holder.copyIcon.setEnabled(true);
      } else {
         holder.copyIcon.setImageResource(R.drawable.zwkh);
         holder.copyIcon.setEnabled(true);
      }
      // Navigation does not depend on the phone, so this icon is always enabled and only its image
      // follows the nav flag.
      if (this.entities.get(position).getIsNav()) {
         holder.navIcon.setImageResource(R.drawable.nav_icon_gray);
         holder.navIcon.setEnabled(true);
      } else {
         holder.navIcon.setImageResource(R.drawable.nav_icon);
         holder.navIcon.setEnabled(true);
      }
      // New listeners are created on every bind so that each carries the current position. None is
      // stored on the holder.
      holder.dcIcon.setOnClickListener(new MapDcClickListener(position));
      holder.wechatIcon.setOnClickListener(new MapJwxClickListener(position));
      holder.callIcon.setOnClickListener(new MapBhClickListener(position));
      holder.copyIcon.setOnClickListener(new MapCopyClickListener(position));
      holder.navIcon.setOnClickListener(new MapNavIconClickListener(position));
      holder.storePhoto.setOnClickListener(new MapStorePhotoClickListener(position));
      holder.checkIcon.setOnClickListener(new MapCheckClickListener(position));
      // Only this listener receives the adapter, because it must check the selectable flag before
      // reporting.
      holder.indexLabel.setOnClickListener(new MapCheckClickListener2(this, position));
      holder.deleteButton.setOnClickListener(new MapDeleteClickListener(position));
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
      return new MapDetailViewHolder(
            LayoutInflater.from(parent.getContext()
            ).inflate(R.layout.item_map_details, parent, false
            )
      );
   }
   /**
    * Callback through which row clicks reach the screen. The action string names the control, such
    * as "ivCheck" or "btnDelete".
    */
   public interface OnItemChildClickListener {

      public void onItemChildClick(View view, int position, String action);
   }

   public static final class MapDetailViewHolder extends RecyclerView.ViewHolder {

      public final TextView indexLabel;
      public final ImageView exportIcon;
      public final ImageView checkIcon;
      public final ImageView dcIcon;
      public final TextView phoneLabel;
      public final TextView addressLabel;
      public final TextView deleteButton;
      public final ImageView navIcon;
      public final LinearLayout contentContainer;
      public final ImageView wechatIcon;
      public final ImageView callIcon;
      public final TextView titleLabel;
      public final ImageView storePhoto;
      public final ImageView copyIcon;

      public MapDetailViewHolder(final View view) {
         super(view);
         this.indexLabel = (TextView) view.findViewById(R.id.tv_index);
         this.titleLabel = (TextView) view.findViewById(R.id.tv_title);
         this.phoneLabel = (TextView) view.findViewById(R.id.tv_phone);
         this.addressLabel = (TextView) view.findViewById(R.id.tv_address);
         this.checkIcon = (ImageView) view.findViewById(R.id.iv_check);
         this.storePhoto = (ImageView) view.findViewById(R.id.iv_store_photo);
         this.contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
         this.exportIcon = (ImageView) view.findViewById(R.id.iv_export);
         this.dcIcon = (ImageView) view.findViewById(R.id.iv_dc);
         this.wechatIcon = (ImageView) view.findViewById(R.id.iv_jwx);
         this.callIcon = (ImageView) view.findViewById(R.id.iv_bh);
         this.copyIcon = (ImageView) view.findViewById(R.id.iv_copy);
         this.navIcon = (ImageView) view.findViewById(R.id.iv_navicon);
         this.deleteButton = (TextView) view.findViewById(R.id.btn_delete);
      }
   }
}
