/*
 * Binds MapInfoEntity records into RecyclerView rows showing a company contact: a 1-based index,
 * the check state, the phone, the company name, a colored initial badge and action icons. The
 * action icons turn gray once the entity's matching export, WeChat, call, CRM or navigation flag
 * is set. Rows without a phone hide four of those icons. Each bind attaches new click listeners
 * that capture the position. The static onItemChildClickListener field is shared by every
 * instance.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import java.util.List;
import java.util.Random;

public final class MapInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Static, so one assignment serves every instance of this adapter.
    */
   public static MapInfoAdapter.OnItemChildClickListener onItemChildClickListener;
   public final List<com.zalvivex.tankeapp.dao.MapInfoEntity> entities;

   public MapInfoAdapter(List<com.zalvivex.tankeapp.dao.MapInfoEntity> list)
   {
      super();
      this.entities = list;
   }

   @Override
   public int getItemCount() {
      // Reads the size directly, so the list passed to the constructor must not be null.
      return this.entities.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
      MapInfoViewHolder holder = (MapInfoViewHolder) viewHolder;
      MapInfoEntity dao = this.entities.get(position);
      if (dao.isCheck()) {
         holder.checkIcon.setImageResource(R.drawable.xq_xz_c);
      } else {
         holder.checkIcon.setImageResource(R.drawable.xq_wxz_c);
      }
      holder.indexLabel.setText(position + 1 + "");
      // getPhone is dereferenced without a check, so this expects a non-null phone. An empty phone
      // hides the dc, WeChat, call and copy icons, and both branches reset visibility for recycled
      // rows.
      if (dao.getPhone().isEmpty()) {
         holder.dcIcon.setVisibility(View.GONE);
         holder.wechatIcon.setVisibility(View.GONE);
         holder.callIcon.setVisibility(View.GONE);
         holder.copyIcon.setVisibility(View.GONE);
      } else {
         holder.dcIcon.setVisibility(View.VISIBLE);
         holder.wechatIcon.setVisibility(View.VISIBLE);
         holder.callIcon.setVisibility(View.VISIBLE);
         holder.copyIcon.setVisibility(View.VISIBLE);
      }
      if (dao.getPhone().isEmpty()) {
         // An empty phone shows a fixed placeholder text in place of the number.
         holder.phoneLabel.setText("号码未公示");
      } else {
         holder.phoneLabel.setText(dao.getPhone());
      }
      holder.nameLabel.setText(dao.getEntName());
      // A new Random on each bind picks every RGB channel in 0..255. The badge color therefore
      // changes whenever the row is rebound or scrolled back into view.
      final Random random = new Random();
      final int color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
      holder.headLabel.setBackgroundColor(color);
      // A null or empty name shows "-".
      if (dao.getLegalPerson() == null) {
         holder.headLabel.setText("-");
      } else {
         final String legalPerson = dao.getLegalPerson();
         if (!legalPerson.isEmpty()) {
            // The badge shows only the first character of the legal person's name.
            holder.headLabel.setText(legalPerson.substring(0, 1));
         } else {
            holder.headLabel.setText("-");
         }
      }
      // The export flag drives two views: the dc icon turns gray and the export marker switches to
      // its exported image.
      if (dao.getIsExport()) {
         holder.dcIcon.setImageResource(R.drawable.xq_tjkh_gray);
         holder.exportIcon.setImageResource(R.drawable.xiangqing_ydc_bj);
      } else {
         holder.dcIcon.setImageResource(R.drawable.xq_tjkh);
         holder.exportIcon.setImageResource(R.drawable.xiangqing_wdc_bj);
      }
      if (dao.getIsWechat()) {
         holder.wechatIcon.setImageResource(R.drawable.xq_jwx_gray);
      } else {
         holder.wechatIcon.setImageResource(R.drawable.xq_jwx);
      }
      if (dao.getIsCalled()) {
         holder.callIcon.setImageResource(R.drawable.xq_dh_gray);
      } else {
         holder.callIcon.setImageResource(R.drawable.xq_dh);
      }
      if (dao.getIsCRM()) {
         holder.copyIcon.setImageResource(R.drawable.add_to_crm_gray);
      } else {
         holder.copyIcon.setImageResource(R.drawable.zwkh);
      }
      // The nav icon stays visible even without a phone. Only its image follows the nav flag.
      if (dao.getIsNav()) {
         holder.navIcon.setImageResource(R.drawable.nav_icon_gray);
      } else {
         holder.navIcon.setImageResource(R.drawable.nav_icon);
      }
      holder.dcIcon.setOnClickListener(new ContactDcClickListener(position));
      holder.wechatIcon.setOnClickListener(new ContactJwxClickListener(position));
      holder.callIcon.setOnClickListener(new ContactBhClickListener(position));
      holder.copyIcon.setOnClickListener(new ContactCopyClickListener(position));
      holder.navIcon.setOnClickListener(new ContactNavIconClickListener(position));
      holder.checkIcon.setOnClickListener(new ContactCheckClickListener(position));
      holder.deleteButton.setOnClickListener(new ContactDeleteClickListener(position));
      // The whole company background gets its own listener bound to this position, separate from
      // the icon listeners.
      holder.companyBg.setOnClickListener(new ContactTitleClickListener(position));
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
      return new MapInfoViewHolder(
            LayoutInflater.from(parent.getContext()
            ).inflate(R.layout.item_findboss_details, parent, false
            )
      );
   }
   public interface OnItemChildClickListener {

      public void onItemChildClick(View view, int position, String action);
   }

   public static final class MapInfoViewHolder extends RecyclerView.ViewHolder {

      public final TextView indexLabel;
      public final ImageView exportIcon;
      public final RelativeLayout companyBg;
      public final ImageView checkIcon;

      public final ImageView dcIcon;
      public final ImageView callIcon;
      public final TextView deleteButton;
      public final ImageView navIcon;
      public final ImageView wechatIcon;
      public final TextView headLabel;
      public final ImageView copyIcon;
      public final TextView nameLabel;
      public final TextView phoneLabel;

      public MapInfoViewHolder(final View view) {
         super(view);
         this.indexLabel = (TextView) view.findViewById(R.id.tv_index);
         this.exportIcon = (ImageView) view.findViewById(R.id.iv_export);
         this.companyBg = (RelativeLayout) view.findViewById(R.id.company_bg);
         this.checkIcon = (ImageView) view.findViewById(R.id.iv_check);
         this.headLabel = (TextView) view.findViewById(R.id.tv_head);
         this.phoneLabel = (TextView) view.findViewById(R.id.phone_lb);
         this.nameLabel = (TextView) view.findViewById(R.id.name_lb);
         this.dcIcon = (ImageView) view.findViewById(R.id.iv_dc2);
         this.wechatIcon = (ImageView) view.findViewById(R.id.iv_jwx2);
         this.callIcon = (ImageView) view.findViewById(R.id.iv_bh2);
         this.copyIcon = (ImageView) view.findViewById(R.id.iv_copy2);
         this.navIcon = (ImageView) view.findViewById(R.id.iv_navicon);
         this.deleteButton = (TextView) view.findViewById(R.id.btn_delete);
      }
   }


}
