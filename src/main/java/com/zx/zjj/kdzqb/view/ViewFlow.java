/*
 * At most three children exist, for the pages before, at and after mCurrentAdapterIndex.
 * resetViews rebuilds them from the adapter on each page change, and onLayout sets them one
 * view-width apart. scrollX decides which page shows: setSelection and onLayout jump to the
 * current child, while snapToPage animates through mScroller, which computeScroll steps each
 * frame. The auto-flow runnable reposts itself on the main-thread handler until the view is
 * detached.
 */
package com.zx.zjj.kdzqb.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * A horizontally paging adapter view: the current page and its two neighbours are laid out side by
 * side and the view scrolls to the current one. startAutoFlowTimer moves to the next page every
 * time span. mSideBuffer holds the real page count, so the indicator shows position % mSideBuffer.
 */
public class ViewFlow extends AdapterView<Adapter> {

    private Adapter mAdapter;
    private int mCurrentAdapterIndex;
    /** Adapter position of the first laid-out child. */
    private int mFirstIndex;
    /**
     * With the default of 1, the indicator shows one dot.
     */
    private int mSideBuffer = 1;
    private CircleFlowIndicator mIndicator;
    /**
     * Milliseconds between automatic page turns.
     */
    private long timeSpan = 3000;
    private Scroller mScroller;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable autoFlow = new Runnable() {
        @Override
        public void run() {
            // At the last page it stops advancing but keeps rescheduling.
            if (mAdapter != null && mCurrentAdapterIndex + 1 < mAdapter.getCount()) {
                snapToPage(mCurrentAdapterIndex + 1);
            }
            handler.postDelayed(this, timeSpan);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // A new adapter always starts at page 0.
        mCurrentAdapterIndex = 0;
        resetViews();
    }

    @Override
    public View getSelectedView() {
        // E.g. current 5 and mFirstIndex 4 give child 1.
        int child = mCurrentAdapterIndex - mFirstIndex;
        return child < getChildCount() ? getChildAt(child) : null;
    }

    @Override
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        mCurrentAdapterIndex = position;
        resetViews();
        scrollTo((mCurrentAdapterIndex - mFirstIndex) * getWidth(), 0);
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        notifyIndicator();
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        // Removing first keeps repeated calls from stacking runnables.
        handler.removeCallbacks(autoFlow);
        handler.postDelayed(autoFlow, timeSpan);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoFlow);
        super.onDetachedFromWindow();
    }

    /**
     * Makes position current at once and scrolls there from where the view stands.
     */
    private void snapToPage(int position) {
        // Measures the scroll in adapter-page terms, which survives resetViews changing
        // mFirstIndex. E.g. width 720, going from page 3 to page 4: mFirstIndex 2 and scrollX 720
        // give 2160. After the rebuild mFirstIndex is 3, so from is 0 and to is 720.
        int virtualX = getScrollX() + mFirstIndex * getWidth();
        mScroller.forceFinished(true);
        mCurrentAdapterIndex = position;
        resetViews();
        int from = virtualX - mFirstIndex * getWidth();
        int to = (mCurrentAdapterIndex - mFirstIndex) * getWidth();
        // The new children appear where the old page stood before the animation starts.
        scrollTo(from, 0);
        mScroller.startScroll(from, 0, to - from, 0, 500);
        invalidate();
    }

    /**
     * Rebuilds the children for the current page and its neighbours.
     */
    private void resetViews() {
        removeAllViewsInLayout();
        // E.g. current 0 gives children 0 and 1; current 7 of 8 gives children 6 and 7.
        mFirstIndex = Math.max(0, mCurrentAdapterIndex - 1);
        if (mAdapter != null) {
            // An empty adapter gives last -1 and no children.
            int last = Math.min(mAdapter.getCount() - 1, mCurrentAdapterIndex + 1);
            for (int i = mFirstIndex; i <= last; i++) {
                // Views are always built anew; no old view is passed in for reuse.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        notifyIndicator();
        requestLayout();
        invalidate();
    }

    private void notifyIndicator() {
        // The check also keeps the modulo from dividing by zero.
        if (mIndicator != null && mSideBuffer > 0) {
            mIndicator.onSwitched(mCurrentAdapterIndex % mSideBuffer, mSideBuffer);
        }
    }

    @Override
    public void computeScroll() {
        // postInvalidate keeps frames coming until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets exactly this view's size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Skipped while animating, or the layout would jump to the end of the snap.
        if (mScroller.isFinished()) {
            scrollTo((mCurrentAdapterIndex - mFirstIndex) * width, 0);
        }
    }
}
