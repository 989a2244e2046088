/*
 * Binds StatisticsActivity's views and click handling. The constructor looks each id up in source
 * through the finder, writes the views into the activity's fields and keeps its own references to
 * the five clickable views. Every click listener passes the tapped view to onViewClicked, which
 * switches on its id. unbind reverses this by nulling the activity fields, detaching the listeners
 * and dropping the target, so it can run only once.
 */
package com.garmeto.distribution.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.garmeto.distribution.R;

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
  protected T target;

  private View tvItmeStartView;

  private View tvItmeEndView;

  private View tvInquireYearView;

  private View ibMenuView;

  private View tvInquireView;

  /**
   * Each lookup is required: a missing id fails with the given description naming the field or
   * method. Views that are both fields and click targets are found once, cast to their type and
   * then given a listener.
   */
  public StatisticsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_itme_start, "field 'tvItmeStart' and method 'onViewClicked'");
    target.tvItmeStart = finder.castView(view, R.id.tv_itme_start, "field 'tvItmeStart'", TextView.class);
    tvItmeStartView = view;
    // The debouncing listener drops a tap that arrives before the current one has finished being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_itme_end, "field 'tvItmeEnd' and method 'onViewClicked'");
    target.tvItmeEnd = finder.castView(view, R.id.tv_itme_end, "field 'tvItmeEnd'", TextView.class);
    tvItmeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineChart = finder.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.pieChart = finder.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvTotalYear = finder.findRequiredViewAsType(source, R.id.tv_total_year, "field 'tvTotalYear'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_inquire_year, "field 'tvInquireYear' and method 'onViewClicked'");
    target.tvInquireYear = finder.castView(view, R.id.tv_inquire_year, "field 'tvInquireYear'", TextView.class);
    tvInquireYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu button and the search label have no field in the activity; they are kept here only
    // so that unbind can detach their listeners.
    view = finder.findRequiredView(source, R.id.ib_menu, "method 'onViewClicked'");
    ibMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inquire, "method 'onViewClicked'");
    tvInquireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTotal = null;
    target.tvItmeStart = null;
    target.tvItmeEnd = null;
    target.lineChart = null;
    target.pieChart = null;
    target.tvTotalYear = null;
    target.tvInquireYear = null;

    // The listeners are removed so these views no longer hold the anonymous listeners that refer
    // to the activity.
    tvItmeStartView.setOnClickListener(null);
    tvItmeStartView = null;
    tvItmeEndView.setOnClickListener(null);
    tvItmeEndView = null;
    tvInquireYearView.setOnClickListener(null);
    tvInquireYearView = null;
    ibMenuView.setOnClickListener(null);
    ibMenuView = null;
    tvInquireView.setOnClickListener(null);
    tvInquireView = null;

    this.target = null;
  }
}
