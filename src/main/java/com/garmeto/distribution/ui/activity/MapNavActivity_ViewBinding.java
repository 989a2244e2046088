/*
 * Binds the title, back and menu views of a MapNavActivity to its fields when constructed, and
 * sets those fields back to null on unbind.
 */
package com.garmeto.distribution.ui.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;

public class MapNavActivity_ViewBinding<T extends MapNavActivity> implements Unbinder {
  protected T target;

  public MapNavActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_back = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.ib_menu = finder.findRequiredViewAsType(source, R.id.ib_menu, "field 'ib_menu'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_back = null;
    target.ib_menu = null;

    this.target = null;
  }
}
