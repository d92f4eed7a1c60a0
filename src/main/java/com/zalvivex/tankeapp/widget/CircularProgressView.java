/*
 * Draws a circular progress ring with a filled centre, a progress arc with a round dot at its end,
 * and optional centred text. The constructor reads colours, bold flag and stroke width from XML
 * attributes. setProgress and setText store values and call invalidate, and onDraw turns them into
 * the picture. All geometry comes from the view's width alone, with the centre at (width/2,
 * width/2).
 */
package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvivex.tankeapp.R;

/**
 * 带进度文字的背景和圆形进度条
 */
public class CircularProgressView extends View {

    //绘制工具
    public Paint paint = new Paint();

    //进度条背景圆环颜色
    public int trackColor;

    //中间背景颜色
    public int innerColor;

    //进度条颜色
    public int arcColor;

    //文字是否加粗
    public boolean bold;

    //文字颜色
    public int textColor;

    //进度条圆弧宽度
    public int strokeWidth;

    //进度值
    public int progress = 0;

    //进度条弧长度
    public int sweepAngle;

    //进度条中间文字的大小
    public float textSize;

    //进度条中显示的文字
    public String text;

    public CircularProgressView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性值
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        // Attributes are read by index in the CircularProgressView styleable array. Three colours
        // fall back to colorPrimary, text colour falls back to black, and stroke width falls back
        // to 20 px.
        this.trackColor = attributes.getColor(2,
                getResources().getColor(R.color.colorPrimary));
        this.innerColor = attributes.getColor(0,
                getResources().getColor(R.color.colorPrimary));
        this.arcColor = attributes.getColor(3,
                getResources().getColor(R.color.colorPrimary));
        this.bold = attributes.getBoolean(4,false);
        this.textColor = attributes.getColor(5,
                Color.BLACK);
        this.strokeWidth = attributes.getDimensionPixelOffset(1,20);
        // The TypedArray is recycled only after every value has been copied into a field.
        attributes.recycle();

    }

    public int getProgress() {
        return progress;
    }

    public String getText(){
        return text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        //外圈圆环半径
        int radius = width / 2 - strokeWidth / 2;

        //1、绘制进度条外empty圆（即：进度条的背景圆）
        this.paint.setColor(trackColor);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        canvas.drawCircle(width/2, width/2, radius, this.paint);

        //2、绘制内部实心圆（即：中间的背景色）
        int insideRadius = radius - strokeWidth;

        //2.1 绘制内部带颜色的实心圆
        this.paint.setColor(innerColor);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width/2, width/2, insideRadius, this.paint);

        //3、绘制进度条弧(标准进度条)
        this.paint.setColor(arcColor);
        this.paint.setStyle(Paint.Style.STROKE);
        // The arc runs on the inner radius, not the ring radius. With stroke 20 it covers 60..80,
        // over the edge of the filled circle.
        RectF oval = new RectF(width / 2 - insideRadius, width / 2 - insideRadius, width / 2 + insideRadius, width / 2 + insideRadius);
        // Starting at -90 puts the arc's start at 12 o'clock, and it sweeps clockwise by
        // sweepAngle.
        canvas.drawArc(oval, -90, sweepAngle, false, this.paint);

        //4、绘制进度条圆头
        canvas.save();
        this.paint.setStyle(Paint.Style.FILL);
        canvas.translate(width/2,width/2);
        // Rotating by sweepAngle - 90 and stepping out insideRadius lands on the arc's end point.
        // At sweepAngle 90 that is 3 o'clock.
        canvas.rotate(sweepAngle - 90);
        canvas.translate(insideRadius,0);
        // The dot's radius equals the full stroke width, so it is twice as wide as the arc.
        canvas.drawCircle(0,0,strokeWidth,this.paint);
        canvas.restore();

        //5、绘制进度条文字
        canvas.translate(width/2,width/2);
        this.paint.setStrokeWidth(0);
        this.paint.setColor(textColor);
        // The typeface is only ever set to bold here and is never switched back.
        if(bold){
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if(!TextUtils.isEmpty(text)){
            //文字大小
            textSize = (float) insideRadius / text.length();
            this.paint.setTextSize(textSize);
            //文字的实际像素宽度
            float textWidth = this.paint.measureText(text);
            // x is minus half the measured width to centre the text horizontally. The baseline at
            // +textSize/2 roughly centres it vertically.
            canvas.drawText(text,-textWidth/2,textSize/2, this.paint);
        }
    }

    public void setProgress(int progress){
        // Values above 100 are stored as 100 with a full 360° sweep.
        if(progress > 100 ){
            this.progress = 100;
            sweepAngle = 360;
        }else{
            this.progress = progress;
            // Integer arithmetic truncates the angle. 25 gives 90°, and 33 gives 11880/100 = 118°.
            sweepAngle = progress * 360 / 100;
        }
        //重新绘制
        invalidate();
    }

    public void setText(String text){
        this.text = text;
        invalidate();
    }
}
