/*
 * Lists recommended keywords in a BaseAdapter, each row showing a keyword title. Tapping a row
 * hands its RecommendKeyword to the OnKeywordSelectedListener given at construction. Rows are
 * reused through a holder stored in the view tag. The keyword list is a public mutable field, and
 * a null list yields no rows.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.recommend.RecommendKeyword;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAdapter extends BaseAdapter {

   public final Context context;
   public final OnKeywordSelectedListener listener;
   public List<RecommendKeyword> keywords;

   public RecommendAdapter(final FragmentActivity homeFragment, final ArrayList list,
         final OnKeywordSelectedListener onKeywordSelectedListener)
   {
      super();
      this.context = homeFragment;
      this.keywords = list;
      this.listener = onKeywordSelectedListener;
   }

   @Override
   public int getCount() {
      return this.keywords == null ? 0 : this.keywords.size();
   }

   @Override
   public Object getItem(final int position) {
      return null;
   }

   @Override
   public long getItemId(final int position) {
      return 0L;
   }

   @SuppressLint("SetTextI18n")
   @Override
   public View getView(final int position, View view, final ViewGroup parent) {
      RecommendViewHolder holder;
      if (view == null) {
         view = LayoutInflater.from(this.context).inflate(R.layout.recommand_layout, (ViewGroup) null);
         holder = new RecommendViewHolder(view);
         view.setTag(holder);
      } else {
         holder = (RecommendViewHolder) view.getTag();
      }
      final RecommendKeyword recommendKeyword = this.keywords.get(position);
      holder.titleLabel.setText(recommendKeyword.getTitle());
      // A new click listener is set on every bind so that it captures the keyword at the current
      // position. Keeping the old one would report the keyword the recycled row showed before.
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(final View clicked) {
            // With a null listener, taps do nothing.
            OnKeywordSelectedListener selectedListener = RecommendAdapter.this.listener;
            if (selectedListener != null) {
               selectedListener.onKeywordSelected(recommendKeyword);
            }
         }
      });
      return view;
   }

   public static final class RecommendViewHolder {

      public final TextView titleLabel;

      public RecommendViewHolder(final View view) {
         super();
         this.titleLabel = (TextView) view.findViewById(R.id.title_lb);
      }
   }

   /**
    * The callback receives the tapped keyword object itself rather than its position.
    */
   public interface OnKeywordSelectedListener {

      public void onKeywordSelected(final RecommendKeyword keyword);
   }
}
