package com.garmeto.distribution.viewutils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A bar that shows a custom view at the bottom of a parent layout until close is called. The view
 * slides in from the side given by setWhereFrom, taking the set duration.
 */
public class GoodSnackbar {

    public enum From {
        BOTTOM
    }

    private final ViewGroup mParent;
    private View mView;
    private int mDuration;
    private From mFrom = From.BOTTOM;

    private GoodSnackbar(ViewGroup parent) {
        mParent = parent;
    }

    public static GoodSnackbar make(ViewGroup parent) {
        return new GoodSnackbar(parent);
    }

    public GoodSnackbar setMyView(View view) {
        mView = view;
        return this;
    }

    /**
     * Length of the slide-in, in milliseconds.
     */
    public GoodSnackbar setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public GoodSnackbar setWhereFrom(From from) {
        mFrom = from;
        return this;
    }

    /**
     * Adds the view at the bottom of the parent. Showing it again while shown does nothing.
     */
    public void show() {
        if (mView.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mParent.addView(mView, params);
        if (mFrom == From.BOTTOM) {
            Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            slideIn.setDuration(mDuration);
            mView.startAnimation(slideIn);
        }
    }

    /**
     * Removes the view from the parent at once. Closing a bar that is not shown does nothing.
     */
    public void close() {
        if (mView.getParent() == mParent) {
            mView.clearAnimation();
            mParent.removeView(mView);
        }
    }
}
