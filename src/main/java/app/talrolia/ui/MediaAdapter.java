/*
 * Binds MediaEntity items to grid cells: each bind loads the thumbnail through Glide, shows a
 * duration only for video mime types, shows the selection number, and attaches three click
 * listeners that carry this adapter and the bound position. Selection numbers live on the entities
 * and in SelectionManager, and refreshItem redraws a cell after they change. listener must hold
 * the hosting TalroLiaActivity before a thumbnail tap, since the preview listener casts it.
 */
package app.talrolia.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.utils.CommonUtils;

import mediaselect.SelectionManager;
import timeformat.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class MediaAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final SelectionManager selection;

    public ItemListener listener;
    public List<MediaEntity> items;

    public MediaAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        selection = SelectionManager.getInstance();
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so no cell is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_recycle_item_media_local, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, final int position) {
        MediaViewHolder holder = (MediaViewHolder) holderRaw;
        MediaEntity entity = items.get(position);

        Context contextLocal = context;

        CommonUtils
                .glideWithContext(contextLocal)
                .load(entity.uri)
                .placeholder(R.drawable.media_ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.thumbnail);

        boolean showDuration = false;
        // Null or empty mime types count as non-video; the prefix test ignores case, so VIDEO/mp4
        // also matches.
        if (!TextUtils.isEmpty(entity.mimeType)) {
            if (entity.mimeType.toLowerCase().startsWith("video")) {
                showDuration = true;
            }
        }

        if (showDuration) {
            holder.durationView.setVisibility(View.VISIBLE);
            // Duration is in milliseconds and rounded up to whole seconds: 61500 ms gives 62 s and
            // args 0, 1, 1, 62, 2. From 3600 s the save2 format replaces save3: 3725000 ms gives
            // 1, 62, 2, 3725, 5.
            int seconds = (int) Math.ceil(entity.duration / 1000.0F);
            String format = contextLocal.getString(seconds < 3600 ? R.string.save3 : R.string.save2);
            // The builder, args array and formatter are static and shared, so the builder is
            // cleared first and binding has to stay on one thread.
            TimeFormatter.builder.setLength(0);
            // args: hours, total minutes, minutes of hour, total seconds, seconds of minute
            Object[] args = TimeFormatter.formatArgs;
            args[0] = seconds / 3600;
            int minutes = seconds / 60;
            args[1] = minutes;
            args[2] = minutes % 60;
            args[3] = seconds;
            args[4] = seconds % 60;
            holder.durationView.setText(TimeFormatter.formatter.format(format, args).toString());
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        // A selectedIndex of 0 means unselected; any other value is shown and marks the badge
        // selected.
        if (entity.selectedIndex != 0) {
            holder.indexView.setText(String.valueOf(entity.selectedIndex));
            holder.indexView.setSelected(true);
        } else {
            holder.indexView.setText("");
            holder.indexView.setSelected(false);
        }
        // Listeners keep the bind-time position, which the selection listeners use to read the
        // entity's index back from items.
        holder.indexView.setOnClickListener(new MediaSelectListener(this, entity, position));
        holder.indexLayout.setOnClickListener(new MediaToggleListener(this, entity, position));
        holder.thumbnail.setOnClickListener(new PreviewClickListener(this, position));
    }

    /**
     * Rebinds the cell at index after its selection changed; an index of -1 (media not in this
     * list) changes nothing.
     */
    public void refreshItem(int index) {
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Looks up the four cell views once per holder, so later binds reuse them.
     */
    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final TextView durationView;
        public final TextView indexView;
        public final RelativeLayout indexLayout;

        public MediaViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_media);
            durationView = v.findViewById(R.id.tv_duration);
            indexView = v.findViewById(R.id.tv_index);
            indexLayout = v.findViewById(R.id.ll_index);
        }
    }

    public interface ItemListener {

    }

}
