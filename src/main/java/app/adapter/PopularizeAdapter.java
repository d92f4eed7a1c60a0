/*
 * Lists items that each show a logo, name, phone, content, creation time, company name, a type tag
 * and up to nine photos arranged as three rows of three. The comma-separated image field decides
 * how many photo slots are filled. The second and third rows appear only once there are at least
 * four and seven images. Tapping a photo opens ImagePreview on the full image list at that photo's
 * index. The copy icon puts the item's phone on the clipboard after a login check and reports back
 * through ToastHost. Rows are recycled through a PopularizeViewHolder kept in the view tag.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import cc.shinichi.library.ImagePreview;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.popularize.PopularizeItem;
import com.zalvivex.tankeapp.utils.CommonUtils;

import app.home.HomeSettings;

import java.util.ArrayList;
import java.util.List;

public final class PopularizeAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Not final and may be null; getCount treats null as an empty list.
     */
    public List<PopularizeItem> items;
    /**
     * Optional receiver for the copy confirmation; when it is null the copy still happens, but no
     * toast is shown.
     */
    public final ToastHost listener;

    public static final class PopularizeViewHolder {
        public final RoundedImageView logoImage;
        public final ImageView copyIcon;
        public final TextView contentText;
        public final ImageView photo1;
        public final ImageView photo2;
        public final ImageView photo3;
        public final ImageView photo4;
        public final ImageView photo5;
        public final ImageView photo6;
        public final ImageView photo7;
        public final ImageView photo8;
        public final ImageView photo9;
        public final TextView firmNameText;
        public final TextView nameText;
        public final TextView phoneText;
        /**
         * The photo container; it is made visible only for items whose image string is non-empty.
         */
        public final View root;
        public final LinearLayout row2;
        public final LinearLayout row3;
        public final TextView timeText;
        public final TextView typeText;

        public PopularizeViewHolder(View view) {
            this.root = view.findViewById(R.id.image_bg);
            this.logoImage = (RoundedImageView) view.findViewById(R.id.iv_logo_img);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.phoneText = (TextView) view.findViewById(R.id.tv_phone);
            this.copyIcon = (ImageView) view.findViewById(R.id.iv_copy);
            this.contentText = (TextView) view.findViewById(R.id.tv_content);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.typeText = (TextView) view.findViewById(R.id.tv_type);
            this.photo1 = (ImageView) view.findViewById(R.id.imageView1);
            this.photo2 = (ImageView) view.findViewById(R.id.imageView2);
            this.photo3 = (ImageView) view.findViewById(R.id.imageView3);
            this.row2 = (LinearLayout) view.findViewById(R.id.ll_LinearLayout2);
            this.row3 = (LinearLayout) view.findViewById(R.id.ll_LinearLayout3);
            this.photo4 = (ImageView) view.findViewById(R.id.imageView4);
            this.photo5 = (ImageView) view.findViewById(R.id.imageView5);
            this.photo6 = (ImageView) view.findViewById(R.id.imageView6);
            this.photo7 = (ImageView) view.findViewById(R.id.imageView7);
            this.photo8 = (ImageView) view.findViewById(R.id.imageView8);
            this.photo9 = (ImageView) view.findViewById(R.id.imageView9);
            this.firmNameText = (TextView) view.findViewById(R.id.firm_name);
        }

    }

    public PopularizeAdapter(FragmentActivity context, ArrayList items, ToastHost listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Static and given the adapter explicitly so the anonymous click listeners can call it. It
     * configures the ImagePreview singleton with the adapter's context, the image list and the
     * start index, with the indicator on and download off, then starts it. Any exception is caught
     * and only printed, so a failed preview does not propagate into the click handler.
     */
    public static void openImagePreview(PopularizeAdapter adapter, ArrayList images, int position) {
        try {
            ImagePreview.getInstance()
                    .setContext(adapter.context)
                    .setImageList(images)
                    .setIndex(position)
                    .setShowIndicator(true)
                    .setEnableDownload(false)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        List<PopularizeItem> list = this.items;
        // A null list yields an empty adapter; the framework never requests a position at or
        // beyond this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        View view;
        PopularizeViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and tagged
        // with its holder; otherwise the holder stored on inflation is read back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pop1, null);
            holder = new PopularizeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PopularizeViewHolder) convertView.getTag();
            view = convertView;
        }

        // Glide's into() replaces any request still pending on the same view, so a recycled row
        // does not finish loading the previous item's logo over this one.
        CommonUtils.glideWithContext(context)
                .load(items.get(position).getLogo_img())
                .into(holder.logoImage);

        String name = items.get(position).getName();
        holder.nameText.setText(name);
        String phone = items.get(position).getPhone();
        holder.phoneText.setText(phone);
        String content = items.get(position).getContent();
        holder.contentText.setText(content);
        String create_time = items.get(position).getCreate_time();
        holder.timeText.setText(create_time);
        String firm_name = items.get(position).getFirm_name();
        holder.firmNameText.setText(firm_name);

        // All nine slots and both lower rows are reset first because recycled rows keep the
        // visibility set for their previous item. The branches below then reveal only what the
        // current image count needs.
        holder.row2.setVisibility(View.GONE);
        holder.row3.setVisibility(View.GONE);
        holder.photo1.setVisibility(View.INVISIBLE);
        holder.photo2.setVisibility(View.INVISIBLE);
        holder.photo3.setVisibility(View.INVISIBLE);
        holder.photo4.setVisibility(View.INVISIBLE);
        holder.photo5.setVisibility(View.INVISIBLE);
        holder.photo6.setVisibility(View.INVISIBLE);
        holder.photo7.setVisibility(View.INVISIBLE);
        holder.photo8.setVisibility(View.INVISIBLE);
        holder.photo9.setVisibility(View.INVISIBLE);

        // Types 1 and 2 each get a fixed tag text; any other type value sets no text here.
        if (items.get(position).getType() == 1) {
            holder.typeText.setText("#\u4f9b\u5e94\u5e02\u573a");
        } else if (items.get(position).getType() == 2) {
            holder.typeText.setText("#\u9700\u6c42\u5e02\u573a");
        }

        String image = items.get(position).getImage();
        View root = holder.root;
        // A null or empty image string means no photos, and the whole container is hidden in the
        // else branch.
        if (image != null && items.get(position).getImage().length() > 0) {
            // split drops trailing empty strings, so "a.jpg,b.jpg," yields two cells, filling
            // slots 1 and 2. A string of only commas such as ",," yields an empty array.
            String[] cells = items.get(position).getImage().split(",");
            // This is false only in the all-commas case, where every slot becomes GONE but the
            // container is still made visible below.
            if (cells.length > 0) {
                CommonUtils.glideWithContext(context)
                        .load(cells[0])
                        .into(holder.photo1);
                holder.photo1.setVisibility(View.VISIBLE);
            } else {
                // Inside this branch each slot ends either VISIBLE or GONE, overriding the
                // INVISIBLE reset above; INVISIBLE remains only while the whole container is
                // hidden.
                holder.photo1.setVisibility(View.GONE);
            }

            if (cells.length > 1) {
                CommonUtils.glideWithContext(context)
                        .load(cells[1])
                        .into(holder.photo2);
                holder.photo2.setVisibility(View.VISIBLE);
            } else {
                holder.photo2.setVisibility(View.GONE);
            }

            if (cells.length > 2) {
                CommonUtils.glideWithContext(context)
                        .load(cells[2])
                        .into(holder.photo3);
                holder.photo3.setVisibility(View.VISIBLE);
            } else {
                holder.photo3.setVisibility(View.GONE);
            }

            // The fourth image is the first one of the second row, so that row is revealed here;
            // slots 5 and 6 need no row change because they can only fill when this one has.
            if (cells.length > 3) {
                CommonUtils.glideWithContext(context)
                        .load(cells[3])
                        .into(holder.photo4);
                holder.row2.setVisibility(View.VISIBLE);
                holder.photo4.setVisibility(View.VISIBLE);
            } else {
                holder.photo4.setVisibility(View.GONE);
            }

            if (cells.length > 4) {
                CommonUtils.glideWithContext(context)
                        .load(cells[4])
                        .into(holder.photo5);
                holder.photo5.setVisibility(View.VISIBLE);
            } else {
                holder.photo5.setVisibility(View.GONE);
            }

            if (cells.length > 5) {
                CommonUtils.glideWithContext(context)
                        .load(cells[5])
                        .into(holder.photo6);
                holder.photo6.setVisibility(View.VISIBLE);
            } else {
                holder.photo6.setVisibility(View.GONE);
            }

            // The seventh image opens the third row in the same way; for example, eight cells show
            // rows one to three with slot 9 GONE.
            if (cells.length > 6) {
                CommonUtils.glideWithContext(context)
                        .load(cells[6])
                        .into(holder.photo7);
                holder.row3.setVisibility(View.VISIBLE);
                holder.photo7.setVisibility(View.VISIBLE);
            } else {
                holder.photo7.setVisibility(View.GONE);
            }

            if (cells.length > 7) {
                CommonUtils.glideWithContext(context)
                        .load(cells[7])
                        .into(holder.photo8);
                holder.photo8.setVisibility(View.VISIBLE);
            } else {
                holder.photo8.setVisibility(View.GONE);
            }

            if (cells.length > 8) {
                CommonUtils.glideWithContext(context)
                        .load(cells[8])
                        .into(holder.photo9);
                holder.photo9.setVisibility(View.VISIBLE);
            } else {
                holder.photo9.setVisibility(View.GONE);
            }

            // Every cell is copied, including any beyond the ninth, so the preview can page
            // through all images; slot n maps to index n - 1 of this list.
            ArrayList imageList = new ArrayList();
            for (String path : cells) {
                imageList.add(path);
            }

            // Each listener captures this bind's imageList and a fixed index of the slot number
            // minus one. Listeners are attached to slots left GONE as well, but a GONE view cannot
            // receive taps.
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 0);
                }
            });

            holder.photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 1);
                }
            });

            holder.photo3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 2);
                }
            });

            holder.photo4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 3);
                }
            });

            holder.photo5.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 4);
                }
            });

            holder.photo6.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 5);
                }
            });

            holder.photo7.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 6);
                }
            });

            holder.photo8.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 7);
                }
            });

            holder.photo9.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openImagePreview(PopularizeAdapter.this, imageList, 8);
                }
            });

            // Copies the item's phone number to the clipboard
            holder.copyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PopularizeAdapter adapter = PopularizeAdapter.this;
                    // When isLoggedIn returns false, nothing is copied and no toast is shown.
                    if (!HomeSettings.isLoggedIn(adapter.context, true)) return;

                    ClipboardManager clipboard =
                            (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // The phone is read from items at click time through the captured position, so
                    // the list must still hold an entry at that position when the icon is tapped.
                    ClipData clip =
                            ClipData.newPlainText("mail and password", adapter.items.get(position).getPhone());

                    clipboard.setPrimaryClip(clip);

                    ToastHost listener = adapter.listener;
                    if (listener != null) {
                        listener.showToast("已复制至剪贴板");
                    }
                }
            });

            // The container is shown whenever the image string was non-empty, even when splitting
            // produced no cells.
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }

        return view;
    }
}
