/*
 * Binds MyCollectionsActivity's back container and its collection list by id, and sends back
 * clicks to onViewClicked. The clickable view is stored in the InnerUnbinder so that unbind can
 * remove its listener and clear both fields. unbind may run only once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class MyCollectionsActivity$$ViewBinder<T extends MyCollectionsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so if llyt_back is missing the error
    // message points at both.
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llyt_back' and method 'onViewClicked'");
    target.llyt_back = finder.castView(view, R.id.llyt_back, "field 'llyt_back'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_my_collections, "field 'lv_my_collections'");
    target.lv_my_collections = finder.castView(view, R.id.lv_my_collections, "field 'lv_my_collections'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {  return new InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends MyCollectionsActivity> implements Unbinder {
    private T target;

    View llytBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared below, this check rejects any second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      llytBackView.setOnClickListener(null);
      target.llyt_back = null;
      target.lv_my_collections = null;
    }
  }
}
