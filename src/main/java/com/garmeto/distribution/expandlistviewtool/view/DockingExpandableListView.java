package com.garmeto.distribution.expandlistviewtool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.garmeto.distribution.expandlistviewtool.controller.IDockingHeaderUpdateListener;

/**
 * An ExpandableListView that keeps a header for the expanded group at the top of the list while
 * that group's children scroll under it; the next group's row pushes it up. Scrolling the last
 * item into view asks the loading listener for more.
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface LoadingListener {
        void onLoadMore();
    }

    private View mDockingHeader;
    private IDockingHeaderUpdateListener mHeaderUpdateListener;
    private boolean mDockingHeaderVisible;
    private int mDockingHeaderTop;

    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled;
    /**
     * Whether the last item was in view at the previous scroll report, so that reaching the end
     * loads more only once.
     */
    private boolean mAtEnd;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    /**
     * The header is drawn by this list, not added to it as a child.
     */
    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        mDockingHeader = header;
        mHeaderUpdateListener = listener;
        requestLayout();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateDockingHeader();
    }

    private void layoutDockingHeader() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mDockingHeader.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mDockingHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        mDockingHeader.layout(0, 0, mDockingHeader.getMeasuredWidth(), mDockingHeader.getMeasuredHeight());
    }

    /**
     * Works out which group is at the top, lets the listener fill the header for it and places
     * the header: at the top, or pushed up by the next group's row.
     */
    private void updateDockingHeader() {
        boolean wasVisible = mDockingHeaderVisible;
        mDockingHeaderVisible = false;
        if (mDockingHeader != null && getChildCount() > 0) {
            int firstVisible = getFirstVisiblePosition();
            long packed = getExpandableListPosition(firstVisible);
            int group = getPackedPositionGroup(packed);
            // Header views above the groups give no group.
            if (packed != PACKED_POSITION_VALUE_NULL && group >= 0 && isGroupExpanded(group)) {
                mHeaderUpdateListener.onUpdate(mDockingHeader, group, true);
                layoutDockingHeader();
                int headerHeight = mDockingHeader.getMeasuredHeight();
                mDockingHeaderTop = 0;
                int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
                int nextIndex = nextGroupFlat - firstVisible;
                if (group + 1 < getExpandableListAdapter().getGroupCount()
                        && nextIndex >= 0 && nextIndex < getChildCount()) {
                    int nextTop = getChildAt(nextIndex).getTop();
                    if (nextTop < headerHeight) {
                        mDockingHeaderTop = nextTop - headerHeight;
                    }
                }
                mDockingHeaderVisible = true;
            }
        }
        if (mDockingHeaderVisible || wasVisible) {
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDockingHeaderVisible) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), mDockingHeaderTop);
            canvas.clipRect(0, 0, mDockingHeader.getWidth(), mDockingHeader.getHeight());
            mDockingHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDockingHeader();
        // Only a list that has been scrolled off its first row counts, so a short list that fits
        // on screen does not load more on its own.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && !mAtEnd && mLoadingMoreEnabled && mLoadingListener != null) {
            mLoadingListener.onLoadMore();
        }
        mAtEnd = atEnd;
    }
}
