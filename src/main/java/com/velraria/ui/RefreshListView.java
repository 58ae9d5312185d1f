/*
 * A ListView with a text header and a text footer. A pull that starts while the top row is visible
 * and ends more than PULL_DISTANCE pixels lower calls onRefresh. A tap on the footer calls
 * onLoadMore. The owner calls onRefreshComplete and onLoadMoreComplete to restore the labels, and
 * setMore(false) hides the footer and blocks further loads.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more rows from a footer.
 */
public class RefreshListView extends ListView implements View.OnClickListener {

	interface OnRefreshListener {
		void onRefresh();
	}

	interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 100;

	private TextView headerView;
	private TextView footerView;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean more = true;
	/**
	 * -1 means no pull is being tracked; a value of 0 or more is the Y of a down that began at the
	 * top.
	 */
	private float downY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setText("Pull down to refresh");
		headerView.setPadding(0, 20, 0, 20);
		// isSelectable false keeps the header from acting as a selectable list item.
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setText("Load more");
		footerView.setPadding(0, 20, 0, 20);
		footerView.setOnClickListener(this);
		addFooterView(footerView, null, false);
	}

	void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down while the list is scrolled records -1, so the matching up cannot refresh. For
			// example, a down at 50 and an up at 180 gives 130 > 100, which refreshes.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && refreshListener != null) {
				headerView.setText("Refreshing...");
				refreshListener.onRefresh();
			}
			// Reset after every up so that a later gesture cannot reuse an old start point.
			downY = -1;
			break;
		}
		// Always passed on to ListView so that scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		if (more && loadMoreListener != null) {
			footerView.setText("Loading...");
			loadMoreListener.onLoadMore();
		}
	}

	void onRefreshComplete() {
		headerView.setText("Pull down to refresh");
	}

	void onLoadMoreComplete() {
		footerView.setText("Load more");
	}

	void setMore(boolean more) {
		this.more = more;
		footerView.setVisibility(more ? View.VISIBLE : View.GONE);
	}
}
