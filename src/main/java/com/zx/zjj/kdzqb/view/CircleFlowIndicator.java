package com.zx.zjj.kdzqb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per real banner page, the current one filled. ViewFlow tells it the page through
 * onSwitched.
 */
public class CircleFlowIndicator extends View {

    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        mPaintActive.setStyle(Paint.Style.FILL);
        mPaintActive.setColor(Color.WHITE);
        mPaintInactive.setStyle(Paint.Style.STROKE);
        mPaintInactive.setStrokeWidth(1);
        mPaintInactive.setColor(Color.WHITE);
    }

    /**
     * Called by ViewFlow when its page changes: current is the real page, count the real pages.
     */
    public void onSwitched(int current, int count) {
        boolean resize = this.count != count;
        this.current = current;
        this.count = count;
        if (resize) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 4 * radius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are 4 radii apart, centred in the view.
        float left = (getWidth() - count * 4 * radius) / 2 + 2 * radius;
        float top = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * 4 * radius, top, radius, i == current ? mPaintActive : mPaintInactive);
        }
    }
}
