/*
 * Connects a PayPwdManageActivity to its layout. bind requires the back text, the back container
 * and the change and forgot password rows, and assigns all four to the activity's fields. The
 * three clickable ones get debouncing listeners that forward to onViewClicked. The returned
 * InnerUnbinder keeps those three views so unbind can detach their listeners and null the four
 * fields, and it refuses a second unbind.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class PayPwdManageActivity$$ViewBinder<T extends PayPwdManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // tvBack only fills a field. It gets no listener, so the unbinder does not track it.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both password rows are cast into fields and also recorded on the unbinder, because each
    // serves a field and a click handler.
    view = finder.findRequiredView(source, R.id.flyt_change_pay_pwd, "field 'flytChangePayPwd' and method 'onViewClicked'");
    target.flytChangePayPwd = finder.castView(view, R.id.flyt_change_pay_pwd, "field 'flytChangePayPwd'");
    unbinder.flytChangePayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_forgot_pay_pwd, "field 'flytForgotPayPwd' and method 'onViewClicked'");
    target.flytForgotPayPwd = finder.castView(view, R.id.flyt_forgot_pay_pwd, "field 'flytForgotPayPwd'");
    unbinder.flytForgotPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to return a different InnerUnbinder for the same binding steps.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PayPwdManageActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytChangePayPwdView;

    View flytForgotPayPwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws rather than clearing
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the three tracked views before their fields are nulled, and
     * tvBack is simply cleared.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      flytChangePayPwdView.setOnClickListener(null);
      target.flytChangePayPwd = null;
      flytForgotPayPwdView.setOnClickListener(null);
      target.flytForgotPayPwd = null;
    }
  }
}
