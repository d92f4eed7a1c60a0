/*
 * Binds clue entries into list rows through the BaseAdapter contract. getView reuses a recycled
 * row's holder from its tag, loads the avatar URL through CommonUtils.glideWithContext, and fills
 * the source, last-visit and count texts. It then wires two buttons: one opens CustomerAddActivity
 * with the nickname as the "WeChat" extra, the other copies the nickname to the clipboard. Both
 * report back through the optional ToastHost. Every bind and every click reads the items field
 * afresh, so replacing the list changes what later clicks act on.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CustomerAddActivity;
import com.zalvivex.tankeapp.model.home.clue.ClueItem;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class ClueAdapter extends BaseAdapter {
    /**
     * May be null; each use below checks for null first.
     */
    public final ToastHost callback;
    public final Context context;
    /**
     * May be null, in which case getCount returns 0.
     */
    public List<ClueItem> items;

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static final class ClueViewHolder {
        public final TextView addCustomerView;
        public final TextView articleViewsText;
        public final ImageView avatar;
        public final TextView copyView;
        public final TextView dataViewsText;
        public final TextView nameText;
        public final TextView sourceText;
        public final TextView updateTimeText;
        public final TextView viewCountText;
        public final TextView visitCountText;

        public ClueViewHolder(View view) {
            this.avatar = view.findViewById(R.id.iv_ImageView);
            this.nameText = view.findViewById(R.id.tv_name);
            this.sourceText = view.findViewById(R.id.tv_source);
            this.updateTimeText = view.findViewById(R.id.tv_update_time);
            this.addCustomerView = view.findViewById(R.id.tv_zwkh);
            this.copyView = view.findViewById(R.id.tv_fznc);
            this.viewCountText = view.findViewById(R.id.tv_fwcs);
            this.articleViewsText = view.findViewById(R.id.tv_ckwz);
            this.dataViewsText = view.findViewById(R.id.tv_ckzl);
            this.visitCountText = view.findViewById(R.id.tv_fwmp);
        }
    }

    public ClueAdapter(FragmentActivity context, ArrayList<ClueItem> items, ToastHost callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gets null here and id 0 below, so callers needing row data must read
        // items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Context c = this.context;
        final ClueViewHolder holder;
        if (view == null) {
            // A null root means the layout_* attributes on the item's root are not applied against
            // the parent.
            view = LayoutInflater.from(c).inflate(R.layout.item_clues, null);
            holder = new ClueViewHolder(view);
            view.setTag(holder);
        } else {
            // Works because every recycled view was created by the branch above and so carries a
            // ClueViewHolder tag.
            holder = (ClueViewHolder) view.getTag();
        }

        // 设置头像
        CommonUtils.glideWithContext(c).load(this.items.get(position).getHeadimgurl()).into(holder.avatar);

        // 设置名字
        String nickname = this.items.get(position).getNickname();
        holder.nameText.setText(nickname);

        //来源
        if (this.items.get(position).getSource()==1)
            holder.sourceText.setText("来自名片");
        else if(this.items.get(position).getSource()==2){
            // Source codes 1, 2 and 3 pick the card, article and library labels.
            holder.sourceText.setText("来自文章");
        }else if(this.items.get(position).getSource()==3){
            holder.sourceText.setText("来自资料库");
        }else{
            // Any other code clears the text, so a recycled row does not keep the previous row's
            // label.
            holder.sourceText.setText("");
        }

        //最近访问
        String update_time = "最近访问：  "+this.items.get(position).getUpdate_time();
        holder.updateTimeText.setText(update_time);

        //访问次数
        int viewCountText = this.items.get(position).getView_data_num() + this.items.get(position).getView_article_num();
        // The total counts only data views plus article views, with card visits shown separately.
        // For example, 3 data views and 2 article views give "访问次数5次".
        String viewCount = "访问次数"+viewCountText +"次";
        holder.viewCountText.setText(viewCount);

        //文章
        String articleViewsText = "查看文章"+this.items.get(position).getView_article_num() +"次";
        holder.articleViewsText.setText(articleViewsText);

        //资料
        String dataCount = "查看资料"+this.items.get(position).getView_data_num() +"次";
        holder.dataViewsText.setText(dataCount);

        //访问名片
        String visitCount = "访问名片"+ this.items.get(position).getVisit_num()+ "次";
        holder.visitCountText.setText(visitCount);

        // A new listener is made on each bind and captures this position, replacing the one from
        // the row's earlier binding. At click time the index is looked up in items again, so the
        // list must still hold it.
        View.OnClickListener addContomer = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CustomerAddActivity.class).putExtra("WeChat",items.get(position).getNickname()));
                if (callback != null) {
                    // Called only after the activity has been started.
                    callback.hideSoftKey();
                }
            }
        };
        holder.addCustomerView.setOnClickListener(addContomer);

        View.OnClickListener copyLabel = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the nickname as plain text under the clip label "Label".
                ClipData clip = ClipData.newPlainText("Label", items.get(position).getNickname());
                clipboard.setPrimaryClip(clip);
                if (callback != null) {
                    callback.showToast("已复制到剪贴板");
                }
            }
        };
        holder.copyView.setOnClickListener(copyLabel);
        return view;
    }
}
