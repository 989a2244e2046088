/*
 * Fills each @BindView field of a MainActivity by looking up its view id in the given source, and
 * clears them again on unbind. The constructor does every lookup at once, so the layout must
 * contain all thirteen ids. findRequiredViewAsType fails when a view is missing or has another
 * type, and its message names the quoted field. unbind nulls the same thirteen fields and then the
 * target. headerView is not bound and stays untouched.
 */
package com.garmeto.distribution.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;
import com.garmeto.distribution.viewutils.CircleImageView;

/**自动生成*/
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set only in the constructor. unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.btn_start = finder.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", Button.class);
    target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ib_menu = finder.findRequiredViewAsType(source, R.id.ib_menu, "field 'ib_menu'", ImageButton.class);
    target.rl_topbar = finder.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rl_topbar'", RelativeLayout.class);
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.cv_header_nav = finder.findRequiredViewAsType(source, R.id.cv_header_nav, "field 'cv_header_nav'", CircleImageView.class);
    target.tv_name_nav = finder.findRequiredViewAsType(source, R.id.tv_name_nav, "field 'tv_name_nav'", TextView.class);
    target.tv_status_nav = finder.findRequiredViewAsType(source, R.id.tv_status_nav, "field 'tv_status_nav'", TextView.class);
    target.ll_exit = finder.findRequiredViewAsType(source, R.id.ll_exit, "field 'll_exit'", LinearLayout.class);
    target.ll_history = finder.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.ll_statistics = finder.findRequiredViewAsType(source, R.id.ll_statistics, "field 'll_statistics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.btn_start = null;
    target.tv_status = null;
    target.ib_menu = null;
    target.rl_topbar = null;
    target.drawer = null;
    target.cv_header_nav = null;
    target.tv_name_nav = null;
    target.tv_status_nav = null;
    target.ll_exit = null;
    target.ll_history = null;
    target.ll_statistics = null;

    // Clearing the reference last means a failed check leaves every field as it was.
    this.target = null;
  }
}
