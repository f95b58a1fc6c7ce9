/*
 * Lays adapter items left to right and scrolls them sideways, keeping views only for the items on
 * screen. The GestureListener handlers move mNextX or start a fling on mScroller, then request a
 * layout. Each layout with an adapter clamps mNextX to 0..mMaxX, recycles children pushed off
 * either edge, fills the gaps from the adapter by reusing those views, then shifts every child by
 * the scroll delta. When mDataChanged is set, the next layout rebuilds the items at the same
 * scroll position.
 */
package com.jaldevio.sdk.android.wight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表: 适配器的条目从左到右排列, 只创建可见的条目, 移出屏幕的条目回收再用
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter mAdapter;
	// 数据已变: 下次布局时按当前位置重建条目
	boolean mDataChanged;
	// 本次布局已经投递过重新布局的Runnable
	boolean mHasNotifiedRetryRunnable;
	GestureDetector gestureDetector;

	private Scroller mScroller;
	private DataSetObserver mDataObserver = new HorizontalDataObserver(this);
	private Queue<View> mRecycledViews = new LinkedList<View>();
	// 最左/最右可见条目的前一个/后一个位置
	private int mLeftIndex;
	private int mRightIndex;
	// 当前与下一次布局的滚动位置, 以及最大滚动位置
	private int mCurrentX;
	private int mNextX;
	/**
	 * Integer.MAX_VALUE stands for unknown until fillRight adds the last item.
	 */
	private int mMaxX;
	// 最左可见条目的左边相对于本控件左边的偏移
	private int mDisplayOffset;

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
		setOnTouchListener(new HorizontalTouchListener(this));
		reset();
	}

	/**
	 * 数据变化时停止滑动, 最大滚动位置等最后一个条目布局后重新算出
	 */
	void handleDataSetChange() {
		mScroller.forceFinished(true);
		mMaxX = Integer.MAX_VALUE;
	}

	/**
	 * 回到最左边, 清空所有条目
	 */
	void reset() {
		mLeftIndex = -1;
		mRightIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Views from the old adapter are not handed to the new one.
		mRecycledViews.clear();
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		mHasNotifiedRetryRunnable = false;
		if (mDataChanged) {
			// E.g. with oldX 300 and width 480, dx is -300 after reset. fillRight then adds items
			// from 0 until their edge passes 780, and positionChildren starts them at -300.
			int oldX = mCurrentX;
			reset();
			mNextX = oldX;
			mDataChanged = false;
		}
		// A running fling sets the next position; scroll gestures set mNextX directly.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// E.g. mCurrentX 100 and mNextX 160 give dx -60, which moves every child 60 px left.
		int dx = mCurrentX - mNextX;
		// Removing first lets the fills below reuse the dropped views in this same pass.
		removeHiddenChildren(dx);
		fillRight(dx);
		fillLeft(dx);
		positionChildren(dx);
		mCurrentX = mNextX;
		// 还在滑动时, 下一帧接着布局
		if (!mScroller.isFinished() && !mHasNotifiedRetryRunnable) {
			mHasNotifiedRetryRunnable = true;
			post(new HorizontalLayoutRunnable(this));
		}
	}

	/**
	 * Index -1 appends and 0 prepends; the width may not exceed this view's width, and the height
	 * matches it exactly.
	 */
	private void addChild(View child, int index) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
				getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
	}

	private void fillRight(int dx) {
		int edge = 0;
		View last = getChildAt(getChildCount() - 1);
		if (last != null) {
			edge = last.getRight();
		}
		// edge + dx is where the right edge will sit after the shift.
		while (edge + dx < getWidth() && mRightIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightIndex, mRecycledViews.poll(), this);
			addChild(child, -1);
			edge += child.getMeasuredWidth();
			// 最后一个条目放下后才知道能滚动多远
			if (mRightIndex == mAdapter.getCount() - 1) {
				// E.g. mCurrentX 0, items totalling 1000 px and width 480 give mMaxX 520.
				mMaxX = Math.max(0, mCurrentX + edge - getWidth());
			}
			mRightIndex++;
		}
	}

	private void fillLeft(int dx) {
		int edge = 0;
		View first = getChildAt(0);
		if (first != null) {
			edge = first.getLeft();
		}
		while (edge + dx > 0 && mLeftIndex >= 0) {
			View child = mAdapter.getView(mLeftIndex, mRecycledViews.poll(), this);
			addChild(child, 0);
			edge -= child.getMeasuredWidth();
			mLeftIndex--;
			// Moves the start leftward so positionChildren places the prepended child before the
			// old first one.
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeHiddenChildren(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// Keeps the remaining first child where it was once this one is gone.
			mDisplayOffset += child.getMeasuredWidth();
			mRecycledViews.offer(child);
			removeViewInLayout(child);
			mLeftIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRecycledViews.offer(child);
			removeViewInLayout(child);
			mRightIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionChildren(int dx) {
		if (getChildCount() > 0) {
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				// E.g. offset -80 and widths of 200 place the children at -80, 120 and 320.
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Stops a fling on touch; returning true lets the detector report the rest of the
			// gesture.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because a leftward swipe moves toward later items; the fling
			// stays within 0..mMaxX.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Not clamped here; onLayout clamps it.
			mNextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					// mLeftIndex is the item before the first child, so mLeftIndex 3 and i 2 give
					// item 6.
					int position = mLeftIndex + 1 + i;
					if (getOnItemClickListener() != null) {
						getOnItemClickListener().onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
					}
					return true;
				}
			}
			return true;
		}
	}
}
