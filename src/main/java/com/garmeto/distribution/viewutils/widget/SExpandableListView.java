package com.garmeto.distribution.viewutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with pull to refresh and load more. A downward drag that starts and ends
 * with the list at its top asks the listener to refresh; scrolling the last item into view asks it to load
 * more.
 */
public class SExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    /**
     * True from a pull until refreshComplete; no second refresh starts meanwhile.
     */
    private boolean mRefreshing;
    /**
     * Whether the last item was in view at the previous scroll report, so that reaching the end
     * loads more only once.
     */
    private boolean mAtEnd;
    private float mDownY = -1;
    private final int mPullDistance;

    public SExpandableListView(Context context) {
        this(context, null);
    }

    public SExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public SExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends the refresh started by a pull, so the next pull refreshes again.
     */
    public void refreshComplete() {
        mRefreshing = false;
    }

    private boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here rather than in onTouchEvent, so a drag that starts on a clickable row counts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && ev.getY() - mDownY > mPullDistance && isAtTop()
                        && mPullRefreshEnabled && !mRefreshing && mLoadingListener != null) {
                    mRefreshing = true;
                    mLoadingListener.onRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a list that has been scrolled off its first row counts, so a short list that fits
        // on screen does not load more on its own.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && !mAtEnd && mLoadingMoreEnabled && !mRefreshing && mLoadingListener != null) {
            mLoadingListener.onLoadMore();
        }
        mAtEnd = atEnd;
    }
}
