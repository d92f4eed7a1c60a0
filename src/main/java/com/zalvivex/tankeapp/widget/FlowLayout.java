/*
 * Measures children as wrapping rows, in the manner of words in a paragraph. Each child's margins
 * come from the MarginLayoutParams produced by generateLayoutParams. A row breaks when the next
 * child would exceed the width left after padding. The widest row and the summed row heights give
 * the content size, unless the parent demands an exact size.
 */
package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    protected FlowLayout() {
        super(null);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父容器可分配的宽和高
        int allowedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int allowedHeight = MeasureSpec.getSize(heightMeasureSpec);
        //上面两个值的模式mode
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //最终确认好的宽和高
        int finalWidthSize = 0;
        int finalHeightSize = 0;

        //根据子View的数量，循环测量
        int childCount = this.getChildCount();
        //一行的总宽和高
        int lineWidth = 0;
        int lineHeight = 0;
        for(int i = 0 ; i < childCount ; i++){
            //获取到下标对应的子View
            View childView = this.getChildAt(i);
            //子View测量
            this.measureChild(childView,widthMeasureSpec,heightMeasureSpec);
            //获取到子view经过测量得到的宽和高
            int childMeasureWidth = childView.getMeasuredWidth();
            int childMeasureHeight = childView.getMeasuredHeight();
            //子View的LayoutParams（用来获取margin值）
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int totalChildWidth = childMeasureWidth + lp.leftMargin + lp.rightMargin;
            int totalChildHeight = childMeasureHeight + lp.topMargin + lp.bottomMargin;
            //判断，放在这一行或者换行
            if(lineWidth + totalChildWidth > allowedWidth - this.getPaddingLeft() - this.getPaddingRight()){
                //换行
                //将上一行宽度叠加至父容器宽度上面
                finalWidthSize = Math.max(finalWidthSize,lineWidth);
                //将上一行高度叠加至父容器高度上面
                finalHeightSize += lineHeight;
                //当前子View作为新的一行的第一项添加到新行上
                lineWidth = totalChildWidth;
                lineHeight = totalChildHeight;
            }else  {
                //不需要换行：将当前子View添加到行上
                lineWidth += totalChildWidth;
                lineHeight = Math.max(lineHeight,totalChildHeight);
            }
            // The last row is never closed by a wrap, so it is added here. With no children the
            // loop is skipped and only padding remains.
            if (i == childCount -1 ){
                //最后一行宽和高计算到整体宽高之中
                finalWidthSize = Math.max(lineWidth, finalWidthSize);
                finalHeightSize += lineHeight;
            }
        }
        //确认最终的宽和高
        finalWidthSize = widthMode == MeasureSpec.EXACTLY ? allowedWidth : finalWidthSize + this.getPaddingLeft() + this.getPaddingRight();
        finalHeightSize = heightMode == MeasureSpec.EXACTLY ? allowedHeight : finalHeightSize +this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(finalWidthSize,finalHeightSize);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        throw new NullPointerException();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Building from XML attributes lets children's layout_margin values reach onMeasure.
        return new ViewGroup.MarginLayoutParams(getContext(),attrs);
    }
}
