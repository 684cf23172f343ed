/*
 * Binds the payment-password activity's views into its fields and sends clicks on the back row and
 * the complete button to its single click handler. bind looks up each required view by id, casts
 * it into the matching field of the target, and keeps the two clickable views in the returned
 * unbinder. unbind later nulls those fields and detaches both listeners, and may be called only
 * once.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class PaymentPwdAboutActivity$$ViewBinder<T extends PaymentPwdAboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder; the unbinder
    // holds the target until unbind clears it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is stored in the unbinder because unbind sets target.llytBack to null and still
    // needs a reference to remove this listener.
    unbinder.llytBackView = view;
    // The debouncing listener passes only the first of several quick clicks to doClick, which
    // forwards the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.ps, "field 'ps'");
    target.ps = finder.castView(view, R.id.ps, "field 'ps'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.llyt_alert, "field 'llytAlert'");
    target.llytAlert = finder.castView(view, R.id.llyt_alert, "field 'llytAlert'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    // Stored for the same reason as llytBackView: unbind detaches its click listener after the
    // field is cleared.
    unbinder.tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PaymentPwdAboutActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.tvMsg = null;
      target.ps = null;
      target.tvAlert = null;
      target.llytAlert = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
    }
  }
}
