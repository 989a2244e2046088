package com.garmeto.distribution.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pager pages: inflates the layout from setContentView, binds it with ButterKnife and
 * then calls initData. onVisible and onInvisible follow the page being shown or left in the
 * ViewPager; they can run before the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting activity.
     */
    protected Activity mContext;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // The pager may create the view again after destroying it; the new views replace the old.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Bindings are released only with the fragment, so replies that arrive while the page's view
     * is destroyed still find the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract int setContentView();

    protected abstract void initData();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
