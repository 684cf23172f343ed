/*
 * Binds the six views of a TradingRecordActivity.TradingRecordAdapter.ViewHolder row:
 * tv_year_month, tv_money_total and flyt_title, then tv_remark, tv_money and tv_time. bind fills
 * the fields in that order from source. It returns an InnerUnbinder that nulls the same six on one
 * unbind call.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for TradingRecordActivity.TradingRecordAdapter.ViewHolder; ButterKnife.bind(holder, view) finds it by
 * name. It looks up each bound id of a row of itemlist_trading_record and casts it to the field's type.
 */
public class TradingRecordActivity$TradingRecordAdapter$ViewHolder$$ViewBinder<T extends TradingRecordActivity.TradingRecordAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups; it keeps the holder so unbind can reach the fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails with an exception naming tvYearMonth if tv_year_month is not in the row; fields after
    // it are then not bound.
    view = finder.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth'");
    target.tvYearMonth = finder.castView(view, R.id.tv_year_month, "field 'tvYearMonth'");
    view = finder.findRequiredView(source, R.id.tv_money_total, "field 'tvMoneyTotal'");
    target.tvMoneyTotal = finder.castView(view, R.id.tv_money_total, "field 'tvMoneyTotal'");
    // castView throws if the view under flyt_title is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.flyt_title, "field 'flytTitle'");
    target.flytTitle = finder.castView(view, R.id.flyt_title, "field 'flytTitle'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // createUnbinder is protected so a subclass binder can return an unbinder that clears extra
    // fields.
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TradingRecordActivity.TradingRecordAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears only fields; bind attached no listeners, so there is nothing to detach.
     */
    protected void unbind(T target) {
      target.tvYearMonth = null;
      target.tvMoneyTotal = null;
      target.flytTitle = null;
      target.tvRemark = null;
      target.tvMoney = null;
      target.tvTime = null;
    }
  }
}
