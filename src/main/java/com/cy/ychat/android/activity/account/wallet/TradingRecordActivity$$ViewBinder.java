/*
 * Wires TradingRecordActivity's view fields and its click handler to views looked up by id, and
 * returns an Unbinder that undoes that wiring. bind assigns each field through the Finder, hooks
 * the back row and the date label to target.onViewClicked, and records those two views on the
 * unbinder. unbind must be called at most once, because the second call throws; it nulls the
 * fields and detaches both listeners.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class TradingRecordActivity$$ViewBinder<T extends TradingRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view that gets a listener can be stored on
    // it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is also kept on the unbinder, so unbind can clear its listener after the target
    // field has been set to null.
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another; doClick only
    // forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = finder.castView(view, R.id.tv_select_date, "field 'tvSelectDate'");
    unbinder.tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TradingRecordActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvSelectDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the used-once marker: it is nulled after unbinding, so a second call fails here
      // instead of touching the cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // The listener is removed through the stored view, not through the target field, which may
      // already be null.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      tvSelectDateView.setOnClickListener(null);
      target.tvSelectDate = null;
      target.lvData = null;
    }
  }
}
