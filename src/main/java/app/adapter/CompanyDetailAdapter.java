/*
 * Binds company records (MapInfoEntity) to RecyclerView rows. Each row shows the index, name,
 * phone, status, legal person, capital, start date, industry, address and a set of action icons.
 * onCreateViewHolder inflates a row and caches its views in CompanyDetailHolder. onBindViewHolder
 * fills them from entities at that position and attaches a fresh click listener to each action
 * view. Those listeners report clicks through the static itemListener with the bound position and
 * a fixed id string, so whoever sets itemListener receives every row's clicks and tells them apart
 * by that id.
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

import java.util.List;

/**
 * 企业信息列表
 */
public final class CompanyDetailAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in onBindViewHolder and sized by getItemCount; the adapter keeps the
     * caller's list reference, so changes to it appear on the next bind.
     */
    public final List<MapInfoEntity> entities;
    /**
     * Static, so every instance of this adapter shares it and the click listener classes read it
     * directly. While it is null their clicks do nothing, and setting it through one adapter
     * replaces it for all.
     */
    public static CompanyItemListener itemListener; // 点击事件

    // 点击事件
    public interface CompanyItemListener {
        /**
         * id names the tapped child, such as "ivCheck", "btnDelete" or "iv_navIcon"; position is
         * the row index captured at bind time.
         */
        void onItemChildClick(View view, int position, String id);
    }

    /**
     * 构造函数
     */
    public CompanyDetailAdapter(List<MapInfoEntity> entities) {
        this.entities = entities;
    }

    // 自定义ViewHolder持有的控件
    public static final class CompanyDetailHolder extends RecyclerView.ViewHolder {
        public final TextView indexView;
        public final ImageView exportView;
        public final TextView titleView;     // 标题
        public final TextView phoneView;     // 电话
        public final ImageView checkView;    // 选择

        public final TextView openStatusView;// 经营状态
        public final TextView legalPersonView; // 法定代表人
        public final TextView capitalView;   // 注册资本
        public final TextView startDateView; // 成立时间

        public final TextView industryView;  // 所属行业

        public final ImageView dcView;      //拓展功能
        public final ImageView wechatView;
        public final ImageView callView;
        public final ImageView crmView;

        public final ImageView navIconView;
        public final TextView deleteView;   // 删除按钮
        public final TextView addressView;  // 注册地址

        public CompanyDetailHolder(View root) {
            super(root);
            indexView = root.findViewById(R.id.tv_index);
            exportView = root.findViewById(R.id.iv_export);
            titleView = root.findViewById(R.id.tv_title2);
            phoneView = root.findViewById(R.id.tv_phone2);
            checkView = root.findViewById(R.id.iv_check);

            openStatusView = root.findViewById(R.id.tv_openStatus);
            legalPersonView = root.findViewById(R.id.tv_fddbr);
            capitalView = root.findViewById(R.id.tv_zczb);
            startDateView = root.findViewById(R.id.tv_clsj);

            industryView = root.findViewById(R.id.tv_industry);

            dcView = root.findViewById(R.id.iv_dc2);
            wechatView = root.findViewById(R.id.iv_jwx2);
            callView = root.findViewById(R.id.iv_bh2);
            crmView = root.findViewById(R.id.iv_copy2);

            navIconView = root.findViewById(R.id.iv_navicon);
            deleteView = root.findViewById(R.id.btn_delete);
            addressView = root.findViewById(R.id.tv_adress);
        }
    }

    // 创建新的View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the view itself while the parent
        // still supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_details, parent, false);
        return new CompanyDetailHolder(itemView);
    }

    // 绑定数据, 把数据与控件绑定，由framework调用
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CompanyDetailHolder h = (CompanyDetailHolder) holder;
        MapInfoEntity map = entities.get(position);

        // 是否被选中
        if (map.isCheck()) {
            h.checkView.setImageResource(R.drawable.xq_xz_c);
        } else {
            h.checkView.setImageResource(R.drawable.xq_wxz_c);
        }

        // The shown index is one-based: position 0 displays "1".
        String number = (position + 1) + "";
        h.indexView.setText(number);

        String phoneStr = map.getPhone();
        // With no phone (null or empty), all four action icons turn gray and are disabled so they
        // cannot be tapped.
        if (phoneStr == null || phoneStr.isEmpty()) {
            h.phoneView.setText("暂无号码");
            h.dcView.setImageResource(R.drawable.xq_tjkh_gray);
            h.dcView.setEnabled(false);
            h.wechatView.setImageResource(R.drawable.xq_jwx_gray);
            h.wechatView.setEnabled(false);
            h.callView.setImageResource(R.drawable.xq_dh_gray);
            h.callView.setEnabled(false);
            h.crmView.setImageResource(R.drawable.add_to_crm_gray);
            h.crmView.setEnabled(false);

        } else {
            // With a phone, every action stays enabled. A gray icon only reflects that the
            // entity's isExport, isWechat, isCalled or isCRM flag is true.
            h.phoneView.setText(phoneStr);
            if (map.getIsExport()) {
                h.dcView.setImageResource(R.drawable.xq_tjkh_gray);
                h.dcView.setEnabled(true);
            } else {
                h.dcView.setImageResource(R.drawable.xq_tjkh);
                h.dcView.setEnabled(true);
            }

            if (map.getIsWechat()) {
                h.wechatView.setImageResource(R.drawable.xq_jwx_gray);
                h.wechatView.setEnabled(true);
            } else {
                h.wechatView.setImageResource(R.drawable.xq_jwx);
                h.wechatView.setEnabled(true);
            }

            if (map.getIsCalled()) {
                h.callView.setImageResource(R.drawable.xq_dh_gray);
                h.callView.setEnabled(true);
            } else {
                h.callView.setImageResource(R.drawable.xq_dh);
                h.callView.setEnabled(true);
            }

            if (map.getIsCRM()) {
                h.crmView.setImageResource(R.drawable.add_to_crm_gray);
                h.crmView.setEnabled(true);
            } else {
                h.crmView.setImageResource(R.drawable.zwkh);
                h.crmView.setEnabled(true);
            }
        }
        h.titleView.setText(map.getEntName());

        if (map.getOpenStatus() != null) {
            String status = map.getOpenStatus();
            // The status is cut to its first two characters, e.g. "存续（在营）" shows "存续"; a null
            // status shows "-".
            if (status.length() > 2) {
                h.openStatusView.setText(status.substring(0, 2));
            } else {
                h.openStatusView.setText(status);
            }
        } else {
            h.openStatusView.setText("-");
        }

        h.industryView.setText(map.getIndustry());
        h.legalPersonView.setText(map.getLegalPerson());
        h.capitalView.setText(map.getRegCapital());
        h.startDateView.setText(map.getStartDate());
        // A null address shows "-", while the four fields set just above have no null check.
        if (map.getRegAddr() != null) {
            h.addressView.setText(map.getRegAddr());
        } else {
            h.addressView.setText("-");
        }

        if (map.getIsExport()) {
            h.exportView.setImageResource(R.drawable.xiangqing_ydc_bj);
        } else {
            h.exportView.setImageResource(R.drawable.xiangqing_wdc_bj);
        }

        // As with the action icons, the nav icon turns gray when getIsNav is true but stays
        // enabled either way.
        if (map.getIsNav()) {
            h.navIconView.setImageResource(R.drawable.nav_icon_gray);
            h.navIconView.setEnabled(true);
        } else {
            h.navIconView.setImageResource(R.drawable.nav_icon);
            h.navIconView.setEnabled(true);
        }

        // 绑定点击事件
        h.dcView.setOnClickListener(new DcImageClickListener(position));
        h.wechatView.setOnClickListener(new JwxImageClickListener(position));
        h.callView.setOnClickListener(new BhImageClickListener(position));
        h.crmView.setOnClickListener(new CopyImageClickListener(position));
        h.titleView.setOnClickListener(new TitleTextClickListener(position));

        h.navIconView.setOnClickListener(new CompanyNavIconClickListener(position));
        h.checkView.setOnClickListener(new CompanyCheckClickListener(position));
        CompanyDeleteClickListener deleteListener = new CompanyDeleteClickListener(position);
        h.deleteView.setOnClickListener(deleteListener);
    }

    // 获取元素数量
    @Override
    public int getItemCount() {
        return entities.size();
    }
}
