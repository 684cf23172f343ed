/*
 * Binds AuthFragment's scope text, icon, app name and auth button from the fragment's inflated
 * view, routes auth button clicks to onViewClicked, and returns an unbinder. The fragment calls
 * bind in onCreateView and unbind in onDestroyView. The unbinder nulls all four bound fields and
 * removes the click listener, so the fragment holds no views once its view is gone.
 */
package com.cy.ychat.android.activity.auth2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AuthFragment$$ViewBinder<T extends AuthFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.scopeTV, "field 'scopeTV'");
    target.scopeTV = finder.castView(view, R.id.scopeTV, "field 'scopeTV'");
    view = finder.findRequiredView(source, R.id.appIcon, "field 'appIcon'");
    target.appIcon = finder.castView(view, R.id.appIcon, "field 'appIcon'");
    view = finder.findRequiredView(source, R.id.appName, "field 'appName'");
    target.appName = finder.castView(view, R.id.appName, "field 'appName'");
    // authButton is both a bound field and the click source, so a single lookup serves both and
    // the view is also kept in view1.
    view = finder.findRequiredView(source, R.id.authButton, "field 'authButton' and method 'onViewClicked'");
    target.authButton = finder.castView(view, R.id.authButton, "field 'authButton'");
    unbinder.view1 = view;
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

  protected static class InnerUnbinder<T extends AuthFragment> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, since target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.scopeTV = null;
      target.appIcon = null;
      target.appName = null;
      // view1 holds its own reference to the button, so removing the listener does not depend on
      // target.authButton still being set.
      view1.setOnClickListener(null);
      target.authButton = null;
    }
  }
}
