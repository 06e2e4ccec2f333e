/*
 * Sizes an image view from design units, measured on a 360 by 640 px reference screen, to the
 * device screen size that Global.wh_setting returns, and can tint it. The constructor reads
 * designWidth, designHeight and designColor once and converts the two sizes. onMeasure then
 * replaces the measured size with the converted values.
 */
package com.veltanor.training2020s;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.veltanor.gastro.R;

public class CustomImgView extends AppCompatImageView {

    private Context context;
    private double default_W = 360; //개발기준 사이즈 (px)
    private double default_H = 640; //개발기준 사이즈 (px)
    public int deviceW = 0; //유저기기 width (px)
    public int deviceH = 0; //유저기기 height (px)
    int[] data;
    private int scaledWidth; //변경되는 width 사이즈 (px)
    private int scaledHeight; //변경되는 height 사이즈 (px)
    private int offsetX; //이미지의 변경된 x좌표
    private int offsetY; //이미지의 변경된 y좌표

    public CustomImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {

        // This must come before the scale calls below, since they multiply by deviceW and deviceH.
        data = Global.wh_setting(context);
        deviceW = data[0];
        deviceH = data[1];

        @SuppressLint("CustomViewStyleable")
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);

        int color = typedArray.getColor(R.styleable.CustomView_designColor, Color.TRANSPARENT);
        // Example: designWidth 180 on a 1080 px wide device gives 180 / 360 = 0.5, and 1080 * 0.5
        // = 540 px. A missing attribute reads 0 and scales to 0.
        scaledWidth = scaleWidth(typedArray.getInt(R.styleable.CustomView_designWidth, 0));
        scaledHeight = scaleHeight(typedArray.getInt(R.styleable.CustomView_designHeight, 0));
        // The TypedArray must not be read after recycle, so all three attributes are read first.
        typedArray.recycle();


        // The TRANSPARENT default means no tint. An explicit transparent designColor also leaves
        // the image untinted.
        if (color != Color.TRANSPARENT) {
            setColorFilter(color);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero scaled size keeps the size from super.onMeasure, which must run first so
        // getMeasuredWidth holds a value.
        int w = scaledWidth > 0 ? scaledWidth : getMeasuredWidth();
        int h = scaledHeight > 0 ? scaledHeight : getMeasuredHeight();
        setMeasuredDimension(w, h);
    }


    public int scaleWidth(int value) {
        double ratio = value / default_W;
        // The int cast truncates. For example, 100 / 360 * 1000 is 277.7, which gives 277 px.
        return (int) (deviceW * ratio);
    }


    public int scaleHeight(int value) {
        double ratio = value / default_H;
        return (int) (deviceH * ratio);
    }

}
