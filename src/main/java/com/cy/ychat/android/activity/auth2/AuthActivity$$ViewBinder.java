/*
 * Binds AuthActivity's title TextView and its cancel view by id, routes cancel clicks to
 * onViewClicked, and returns an unbinder that clears those references. bind needs the layout
 * already set, since each lookup is required and fails when its id is absent.
 */
package com.cy.ychat.android.activity.auth2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AuthActivity$$ViewBinder<T extends AuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    // Kept so that unbind can detach this listener later.
    unbinder.view1 = view;
    // The debouncing listener drops a click that follows too closely on one already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AuthActivity> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      view1.setOnClickListener(null);
    }
  }
}
