/*
 * A ListView with a pull-down header that starts a refresh, plus callbacks for when scrolling
 * settles, including settling at the last item. The header is measured once at construction and
 * hidden by a negative top padding equal to its height. Touch moves reveal it by a third of the
 * finger's travel and drive the states DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING,
 * which updateHeaderState renders. Pulls are handled only after setonRefreshListener is called.
 * Once onRefresh fires, the header stays open until the owner calls onRefreshComplete.
 */
package com.jaldevio.sdk.android.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevio.sdk.android.tools.MResource;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = PullToRefreshListView.class.getSimpleName();
	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	/**
	 * Divisor on finger travel: a 150 px drag moves the header 50 px.
	 */
	private final static int PADDING = 3;

	private LayoutInflater inflater;
	private LinearLayout headerLayout;

	private ImageView indicator;
	private ProgressBar progressBar;

	private TextView hintText;
	private int state;

	/**
	 * Set on entering RELEASE_TO_REFRESH so that a return to PULL_TO_REFRESH plays the rotate-back
	 * animation.
	 */
	private boolean arrowFlipped;
	private RotateAnimation arrowUpAnimation;
	private RotateAnimation arrowDownAnimation;

	private int headerWidth;
	private int headerHeight;

	private int firstVisibleItem;
	private int lastVisibleItem;
	/**
	 * Y where tracking began; every pull distance is measured from it.
	 */
	private int startY;

	private boolean atListEnd;
	/**
	 * True while a gesture that reached the top of the list is being followed.
	 */
	private boolean tracking;

	/**
	 * Stays false until a listener is set, so pulls are ignored before then.
	 */
	private boolean refreshEnabled;
	
	private OnRefreshListener refreshListener;

	private Context mContext;
	public PullToRefreshListView(Context context) {
		
		super(context);
		this.mContext = context;
		initHeaderView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		this.mContext = context;
		initHeaderView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		
		super(context, attrs, defStyle);
		this.mContext = context;
		initHeaderView(context);
	}

	private void initHeaderView(Context context) {
		inflater = LayoutInflater.from(context);

		headerLayout = (LinearLayout) inflater.inflate(MResource.getIdByName(context, "layout","sdk_refresh_top_item"),
				null);
		
		indicator = (ImageView) headerLayout.findViewById(MResource
				.getIdByName(context, "id", "indicator"));
		indicator.setMinimumWidth(70);
		indicator.setMinimumHeight(50);
		progressBar = (ProgressBar) headerLayout.findViewById(MResource
				.getIdByName(context, "id", "progress1"));
		hintText = (TextView) headerLayout.findViewById(MResource
				.getIdByName(context, "id", "refresh_hint"));

		// A view inflated with no parent has no layout params, so a match-parent by wrap-content
		// default is used for measuring.
		ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 	ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Measured with no parent size so that headerHeight is known before the first layout; a
		// positive fixed height is measured exactly, anything else unbounded.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		headerLayout.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();
		// Padding equal to minus the full height hides the header, e.g. -80 for an 80 px header.
		headerLayout.setPadding(0, headerHeight * -1, 0, 0);
		headerLayout.invalidate();
		// Added as a non-selectable header at position 0, so firstVisibleItem 0 means the header
		// row is at the top.
		addHeaderView(headerLayout, null, false);

		setOnScrollListener(this);

		// The arrow turns up over 250 ms and back over 200 ms; each animation keeps its end
		// rotation.
		arrowUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpAnimation.setInterpolator(new LinearInterpolator());
		arrowUpAnimation.setDuration(250);
		arrowUpAnimation.setFillAfter(true);

		arrowDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownAnimation.setInterpolator(new LinearInterpolator());
		arrowDownAnimation.setDuration(200);
		arrowDownAnimation.setFillAfter(true);

		state = DONE;
		refreshEnabled = false;
	}

	/**
	 * Shows the current state through the arrow, spinner, text and padding; it never changes state
	 * itself.
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			indicator.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			indicator.clearAnimation();
			indicator.startAnimation(arrowUpAnimation);
			hintText.setText("释放刷新");
			break;
		case PULL_TO_REFRESH:
			hintText.setVisibility(View.VISIBLE);
			indicator.clearAnimation();
			indicator.setVisibility(View.VISIBLE);
			if (arrowFlipped) {
				arrowFlipped = false;
				indicator.clearAnimation();
				indicator.startAnimation(arrowDownAnimation);
				hintText.setText("下拉刷新");
			} else {
				hintText.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			// Zero padding keeps the header fully open while the refresh runs.
			headerLayout.setPadding(0, 0, 0, 0);
			indicator.clearAnimation();
			indicator.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText("刷新中...");
			break;
		case DONE:
			headerLayout.setPadding(0, headerHeight * -1, 0, 0);
			progressBar.setVisibility(View.GONE);
			indicator.clearAnimation();
			indicator.setImageResource(MResource.getIdByName(mContext, "drawable", "sdk_refresh_arrow_down"));
			
			hintText.setText("下拉刷新");
			break;
		}
	}

	public int getFirstItemIndex() {
		
		return firstVisibleItem;
	}

	/**
	 * Until the owner calls this, state stays REFRESHING and touch moves no longer shift the
	 * header.
	 */
	public void onRefreshComplete() {
		state = DONE;

		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date(System.currentTimeMillis());
		format.format(date);
		updateHeaderState();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = view.getLastVisiblePosition();
		// True once the last visible position is past the first screenful, e.g. 10 items visible
		// with the last at position 12.
		this.atListEnd = this.lastVisibleItem > visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// onMore fires when scrolling settles with the final item visible, e.g. count 30 and last
		// visible 29, and again on each later settle there.
		if (atListEnd && lastVisibleItem == view.getCount() - 1){
			if (scrollState == SCROLL_STATE_IDLE && refreshListener != null){
				refreshListener.onMore();
			}}
		
        switch (scrollState) {
        // Every idle settle calls onVisibleOrGone, after onMore when both apply.
        case SCROLL_STATE_IDLE:
			if(refreshListener != null)
			{
				refreshListener.onVisibleOrGone();
			}
            break;
        default:
            break;
		}
        
	}

	/**
	 * The pull logic runs only when enabled, and the event still goes to ListView in every case,
	 * so normal scrolling continues.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Tracking starts only with the header row at the top; otherwise ACTION_MOVE can
				// start it once the list reaches the top.
				if (firstVisibleItem == 0) {
					if (!tracking) {
						tracking = true;
						startY = (int) event.getY();
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int tempY = (int) event.getY();
				if (!tracking && firstVisibleItem == 0) {
					tracking = true;
					startY = tempY;
				}

				// No pull handling while refreshing, so the open header stays pinned.
				if (state != REFRESHING && tracking && state != LOADING) {
					if (state == RELEASE_TO_REFRESH) {
							// Keeps the list at its top while the header is dragged.
							setSelection(0);
							// With an 80 px header, pulling back under 240 px returns to
							// PULL_TO_REFRESH, and dragging to or above the start collapses to
							// DONE.
							if(((tempY - startY) / PADDING < headerHeight) && (tempY - startY) > 0){
								state = PULL_TO_REFRESH;
								updateHeaderState();
							}
							else if (tempY - startY <= 0) {
								state = DONE;
								updateHeaderState();
							}
					}

					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						// A drag of 240 px or more on an 80 px header arms the refresh and marks
						// the arrow as flipped.
						if ((tempY - startY) / PADDING >= headerHeight) {
							state = RELEASE_TO_REFRESH;
							arrowFlipped = true;
							updateHeaderState();
						}
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}

					// Any downward move from DONE starts a pull.
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}
					

					// With an 80 px header and a 120 px drag, the padding is -80 + 40 = -40, so
					// half the header shows.
					if (state == PULL_TO_REFRESH) {
						headerLayout.setPadding(0, headerHeight * -1
								+ (tempY - startY) / PADDING, 0, 0);
					
					}

					// Past the threshold the header is pushed further down, e.g. a 300 px drag
					// gives 100 - 80 = 20 px of space above it.
					if (state == RELEASE_TO_REFRESH) {
						headerLayout.setPadding(0, (tempY - startY) / PADDING
								- headerHeight, 0, 0);
					}

				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				// A parent took the gesture: falls through to collapse as a short release does, with no refresh.
				if (state == RELEASE_TO_REFRESH) {
					state = PULL_TO_REFRESH;
				}
			case MotionEvent.ACTION_UP: {
				// A short release collapses the header; a release past the threshold switches to
				// REFRESHING, keeps the header open and calls onRefresh once.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;

						updateHeaderState();
					}
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeaderState();

						if (refreshListener != null) {
							refreshListener.onRefresh();
						}

					}
				}
				// Cleared on every up or cancel, so the next gesture measures from a fresh start
				// point.
				tracking = false;
				arrowFlipped = false;
				break;
			}
			}
		}

		return super.onTouchEvent(event);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	/**
	 * Setting a listener turns pull handling on, and nothing turns it off again, even when null is
	 * passed.
	 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}
	
	/**
	 * onRefresh follows a release past the threshold, onMore a settle at the last item, and
	 * onVisibleOrGone every idle settle.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
		public void onMore();
		public void onVisibleOrGone();
	}
}
