/*
 * Image view whose height is measured from its width.
 */
package com.zalvivex.tankeapp.talrolia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 正方形ImageView
 */
public class SquareImageView extends AppCompatImageView {

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Passing the width spec twice means a 100px-wide cell measures 100px tall.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
