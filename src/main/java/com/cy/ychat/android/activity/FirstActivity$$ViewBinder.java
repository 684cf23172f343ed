/*
 * ButterKnife binder for FirstActivity. bind finds the login and register views, routes both
 * clicks to target.onViewClicked, and returns an unbinder holding those two views. unbind later
 * uses them to detach the listeners.
 */
package com.cy.ychat.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class FirstActivity$$ViewBinder<T extends FirstActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names this binding in the error raised when the required id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    unbinder.tvLoginView = view;
    // A debouncing listener drops a rapid second tap, so one tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    unbinder.tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FirstActivity> implements Unbinder {
    private T target;

    View tvLoginView;

    View tvRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      tvLoginView.setOnClickListener(null);
      tvLoginView = null;
      tvRegisterView.setOnClickListener(null);
      tvRegisterView = null;
      target = null;
    }
  }
}
