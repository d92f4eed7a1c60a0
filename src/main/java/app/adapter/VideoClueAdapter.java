package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.clue.VideoClueItem;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;

import java.util.ArrayList;
import java.util.List;

public final class VideoClueAdapter extends BaseAdapter {
    /**
     * May be null; every use below checks for null before calling.
     */
    public final ToastHost callback;
    /**
     * May be null, in which case getCount returns 0 and no row is bound.
     */
    public List<VideoClueItem> items;
    public final Context context;

    /**
     * Stored in each row's tag so recycled rows reuse these lookups.
     */
    public static final class VideoClueViewHolder {
        public final TextView title;
        public final TextView nickname;
        public final TextView account;
        public final TextView content;
        public final TextView commentTime;
        public final ImageView copyIcon;
        public final TextView chatView;
        public final TextView spbtView;

        public VideoClueViewHolder(View view) {
            this.title = view.findViewById(R.id.tv_title);
            this.nickname = view.findViewById(R.id.tv_nickname);
            this.account = view.findViewById(R.id.tv_account);
            this.content = view.findViewById(R.id.tv_content);
            this.commentTime = view.findViewById(R.id.tv_comment_time);
            this.copyIcon = view.findViewById(R.id.iv_copy);
            this.chatView = view.findViewById(R.id.tv_chat);
            this.spbtView = view.findViewById(R.id.tv_spbt);
        }
    }

    public VideoClueAdapter(FragmentActivity activity, ArrayList<VideoClueItem> items, ToastHost callBackActivity) {
        this.context = activity;
        this.items = items;
        this.callback = callBackActivity;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here and id 0 below; row data is read from items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Context c = this.context;
        final VideoClueViewHolder holder;
        if (view == null) {
            // A null root means the item root's layout_* attributes are not applied against the
            // parent.
            view = LayoutInflater.from(c).inflate(R.layout.item_videoclue, null);
            holder = new VideoClueViewHolder(view);
            view.setTag(holder);
        } else {
            // Relies on every recycled view having been inflated in the branch above with this
            // holder type as its tag.
            holder = (VideoClueViewHolder) view.getTag();
        }

        // 设置字体
        holder.title.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));
        holder.nickname.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));
        holder.account.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));
        holder.commentTime.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));
        holder.content.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));
        holder.chatView.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));
        holder.spbtView.setTypeface(NavigationDialUtils.loadOpenSansTypeface(c));

        // 设置数据
        holder.title.setText(this.items.get(position).getTitle());
        // Each label is concatenated directly, so a null field from the item shows as the text
        // "null".
        holder.nickname.setText(("用户名：" + this.items.get(position).getNickname()));
        holder.account.setText(("抖音号：" + this.items.get(position).getAccount()));
        holder.commentTime.setText(("评论时间：" + this.items.get(position).getComment_time()));

        // Requires words to be non-null and present in content. start is its first occurrence, and
        // only that occurrence is highlighted.
        String content = "评论内容： " + this.items.get(position).getContent();
        String words = this.items.get(position).getWords();
        // Example: content "评论内容： 好价格" is 9 chars and words "价格" gives wordsLength=2 and start=7. The slices
        // are [0,7), [7,9) and an empty [9,9).
        int contentLength = content.length();
        int wordsLength = words.length();
        int start = content.indexOf(words);
        // 高亮关键词，其余文本转义后再作为 HTML 解析
        content = TextUtils.htmlEncode(content.substring(0, start))+"<font color=red>"+TextUtils.htmlEncode(content.substring(start, start+wordsLength))+"</font>"+TextUtils.htmlEncode(content.substring(start+wordsLength,contentLength));
        // Because each slice was escaped first, any "<" or "&" in the comment or keyword shows as
        // literal text, and only the added font tag is read as markup.
        holder.content.setText(Html.fromHtml(content));

        // 设置点击事件
        holder.title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                Intent intent = new Intent();
                // The intent has no action set and is resolved by its data URI alone, here the
                // video detail path plus the aweme id.
                intent.setData(Uri.parse("snssdk1128://aweme/detail/" + VideoClueAdapter.this.items.get(position).getAweme_id()));

                // An empty query result means no installed app handles the URI, so the prompt is
                // shown instead of calling startActivity, which would throw
                // ActivityNotFoundException. A null context is treated the same way.
                if (c != null ? !c.getPackageManager().queryIntentActivities(intent, 0).isEmpty() : false) {
                    c.startActivity(intent);
                    if (callback != null)
                        callback.hideSoftKey();
                } else {
                    if (callback != null)
                        callback.showToast("请先安装抖音");
                }
            }
        });

        holder.chatView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                Intent intent = new Intent();
                // Same check-then-launch flow as the title click, but the URI targets the user
                // profile by uid.
                intent.setData(Uri.parse("snssdk1128://user/profile/" + VideoClueAdapter.this.items.get(position).getUid()));

                if (c != null ? !c.getPackageManager().queryIntentActivities(intent, 0).isEmpty() : false) {
                    c.startActivity(intent);
                    if (callback != null)
                        callback.hideSoftKey();
                } else {
                    if (callback != null)
                        callback.showToast("请先安装抖音");
                }
            }
        });
        // Made anew on each bind and captures this position; at click time the index is looked up
        // in the current items list.
        View.OnClickListener copyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the account string as plain text; the clip label does not affect what is
                // pasted.
                ClipData cd = ClipData.newPlainText("mail and password", items.get(position).getAccount());
                cm.setPrimaryClip(cd);
                if (callback != null) {
                    callback.showToast("已复制至剪贴板");
                }
            }
        };
        holder.copyIcon.setOnClickListener(copyClickListener);
        return view;
    }
}
