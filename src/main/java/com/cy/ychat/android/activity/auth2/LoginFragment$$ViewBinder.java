/*
 * Wires the login fragment's views to its fields by resource id and routes taps on the login
 * button to onViewClicked. It returns an unbinder that undoes all of it. bind fills every field in
 * one pass. InnerUnbinder keeps the target and the button view so unbind can later null the fields
 * and drop the click listener, and it accepts only one unbind call.
 */
package com.cy.ychat.android.activity.auth2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the button view can be recorded on it while
    // binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.scopeTV, "field 'scopeTV'");
    target.scopeTV = finder.castView(view, R.id.scopeTV, "field 'scopeTV'");
    view = finder.findRequiredView(source, R.id.appIcon, "field 'appIcon'");
    target.appIcon = finder.castView(view, R.id.appIcon, "field 'appIcon'");
    view = finder.findRequiredView(source, R.id.appName, "field 'appName'");
    target.appName = finder.castView(view, R.id.appName, "field 'appName'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = finder.castView(view, R.id.tv_login, "field 'loginButton'");
    // Kept so unbind can remove the click listener, which refers back to the fragment through the
    // view.
    unbinder.loginButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    private T target;

    View loginButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any later unbind fail here rather than clear a
      // fragment twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this, together with createUnbinder, to clear fields of their own as
     * well.
     */
    protected void unbind(T target) {
      target.scopeTV = null;
      target.appIcon = null;
      target.appName = null;
      target.edtPhone = null;
      target.edtPwd = null;
      loginButtonView.setOnClickListener(null);
      target.loginButton = null;
    }
  }
}
