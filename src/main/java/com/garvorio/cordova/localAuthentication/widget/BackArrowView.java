/*
 * Draws a two-stroke chevron whose size follows the view's shorter side, so it scales with
 * whatever size the layout gives it.
 */
package com.garvorio.cordova.localAuthentication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Back button of the title bars: draws a left-pointing chevron centred in the view. The screen
 * sets the click listener.
 */
public class BackArrowView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public BackArrowView(Context context) {
        this(context, null);
    }

    public BackArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Two dp converted to pixels, e.g. 6px at density 3.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the arm span: a quarter of the shorter side.
        float half = Math.min(getWidth(), getHeight()) / 4f;
        // The path is reused on every draw. Without the reset, each frame would add more segments
        // to it.
        mPath.reset();
        // In a 48x48 view cx = cy = 24 and half = 12, so the stroke runs from (30,12) to (18,24)
        // to (30,36).
        mPath.moveTo(cx + half / 2, cy - half);
        mPath.lineTo(cx - half / 2, cy);
        mPath.lineTo(cx + half / 2, cy + half);
        canvas.drawPath(mPath, mPaint);
    }
}
