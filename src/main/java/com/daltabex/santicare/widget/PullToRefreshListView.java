package com.daltabex.santicare.widget;

import com.daltabex.santicare.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Pull-to-refresh list with a "加载更多" footer; the footer loads the next page when tapped or
 * when the list is scrolled to its end. The footer is not selectable, so it gives no item click.
 */
public class PullToRefreshListView extends PullToRefreshListViewDrag implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnRefreshListener listener;
	private View footerProgress;
	private TextView footerText;
	private boolean loading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(R.layout.loadmore_footer, this, false);
		footerProgress = footer.findViewById(R.id.loadmore_progress);
		footerText = (TextView) footer.findViewById(R.id.loadmore_text);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected void doRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	// 刷新完成，显示最近更新时间
	public void onRefreshComplete(String lastUpdated) {
		if (lastUpdated != null) {
			updatedAt.setText(getContext().getString(R.string.pull_to_refresh_updated_at_label, lastUpdated));
			updatedAt.setVisibility(View.VISIBLE);
		}
		onRefreshComplete();
	}

	private void loadMore() {
		if (loading || listener == null) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.loading_label);
		listener.onLoadMore();
	}

	// 加载更多完成
	public void onLoadMoreComplete() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.loadmore_label);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
