/*
 * Wires a MyWalletActivity instance to its layout. bind looks up each required view by resource id
 * and stores the ones the activity keeps as fields. It attaches debouncing click listeners that
 * all forward to the activity's single onViewClicked. Every view given a listener is recorded on
 * an InnerUnbinder, which bind returns. Calling unbind on it later detaches those listeners and
 * nulls the activity's view fields, and it can be done only once.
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

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the source. The
    // quoted text names the field or method so that the failure message says what needed the view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // This view is kept on the unbinder so unbind can remove its listener without relying on the
    // activity field still being set.
    unbinder.llytBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // flyt_money and the frame layouts after it have no field on the activity. They are looked up
    // only to receive a click listener, so the unbinder is the only holder of their reference.
    view = finder.findRequiredView(source, R.id.flyt_money, "method 'onViewClicked'");
    unbinder.flytMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_gather, "method 'onViewClicked'");
    unbinder.flytGatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_pay_account, "method 'onViewClicked'");
    unbinder.flytPayAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_pay_manage, "method 'onViewClicked'");
    unbinder.flytPayManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_trading_record, "method 'onViewClicked'");
    unbinder.flytTradingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to supply a different InnerUnbinder while reusing the same
   * binding steps.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the six views that got listeners, so the listeners can be released later.
   */
  protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytMoneyView;

    View flytGatherView;

    View flytPayAccountView;

    View flytPayManageView;

    View flytTradingRecordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners on all six clickable views and nulls the three view fields. The unbinder's
     * own view references stay set until the unbinder itself is dropped.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvMoney = null;
      flytMoneyView.setOnClickListener(null);
      flytGatherView.setOnClickListener(null);
      flytPayAccountView.setOnClickListener(null);
      flytPayManageView.setOnClickListener(null);
      flytTradingRecordView.setOnClickListener(null);
    }
  }
}
