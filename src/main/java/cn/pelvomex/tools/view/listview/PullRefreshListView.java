/*
 * Splits the SDK list's single three-method listener into two separate listeners. init runs from
 * the constructor and installs one SDK listener. That listener forwards onRefresh and onMore to
 * whichever of the two listeners is set when the event fires. Listeners can therefore be set or
 * replaced at any time, and with none set the event is dropped.
 */
package cn.pelvomex.tools.view.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevio.sdk.android.wight.PullToRefreshListView;

/**
 * The SDK's pull-to-refresh list with separate refresh and load-more listeners. A pull calls
 * OnRefreshListener.onRefresh, scrolling to the last row calls OnLoadMoreListener.onLoadMore;
 * onRefreshComplete() (inherited) closes the header after either.
 */
public class PullRefreshListView extends PullToRefreshListView {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // setonRefreshListener is the SDK's own method. The setOnRefreshListener below is a
        // different method, so this call does not loop back into it.
        setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }

            @Override
            public void onMore() {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }

            // Visibility changes are deliberately not passed on to either listener.
            @Override
            public void onVisibleOrGone() {
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
