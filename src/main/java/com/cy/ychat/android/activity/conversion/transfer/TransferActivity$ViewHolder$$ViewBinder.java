/*
 * Attaches thirteen views of the pay-type dialog to TransferActivity.ViewHolder and gives back an
 * InnerUnbinder that undoes the binding. bind resolves each id inside source with
 * findRequiredView, casts the result to the target field's type with castView, and assigns it, in
 * the order written. The unbinder stores only the holder. Its unbind() nulls all thirteen fields
 * once and rejects any later call.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for TransferActivity.ViewHolder; ButterKnife.bind(holder, view) finds it by
 * name. It looks up each bound id of the view_select_pay_type dialog view and casts it to the field's type.
 */
public class TransferActivity$ViewHolder$$ViewBinder<T extends TransferActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string appears only in ButterKnife's error text, so it must name the field
    // it belongs to for that message to help.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.flyt_pay_type, "field 'flytPayType'");
    target.flytPayType = finder.castView(view, R.id.flyt_pay_type, "field 'flytPayType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ps, "field 'ps'");
    target.ps = finder.castView(view, R.id.ps, "field 'ps'");
    // If this lookup fails, the five fields above are already set but no unbinder is returned, so
    // nothing will clear them.
    view = finder.findRequiredView(source, R.id.llyt_pay, "field 'llytPay'");
    target.llytPay = finder.castView(view, R.id.llyt_pay, "field 'llytPay'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_pay_type, "field 'ivPayType'");
    target.ivPayType = finder.castView(view, R.id.iv_pay_type, "field 'ivPayType'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.flyt_balance, "field 'flytBalance'");
    target.flytBalance = finder.castView(view, R.id.flyt_balance, "field 'flytBalance'");
    view = finder.findRequiredView(source, R.id.flyt_alipay, "field 'flytAlipay'");
    target.flytAlipay = finder.castView(view, R.id.flyt_alipay, "field 'flytAlipay'");
    view = finder.findRequiredView(source, R.id.flyt_wx, "field 'flytWx'");
    target.flytWx = finder.castView(view, R.id.flyt_wx, "field 'flytWx'");
    view = finder.findRequiredView(source, R.id.llyt_pay_type, "field 'llytPayType'");
    target.llytPayType = finder.castView(view, R.id.llyt_pay_type, "field 'llytPayType'");
    // Returned only after all thirteen assignments succeed; only then does the caller hold a way
    // to undo them.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static, so it keeps no reference to the binder, only to the holder passed in.
   */
  protected static class InnerUnbinder<T extends TransferActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clears fields while target still points at the holder; nulling target first would leave
      // unbind(T) with nothing to clear.
      unbind(target);
      target = null;
    }

    /**
     * Each field set in bind is nulled here, in the same order.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.ivClose = null;
      target.flytPayType = null;
      target.tvMoney = null;
      target.ps = null;
      target.llytPay = null;
      target.ivBack = null;
      target.ivPayType = null;
      target.tvPayType = null;
      target.flytBalance = null;
      target.flytAlipay = null;
      target.flytWx = null;
      target.llytPayType = null;
    }
  }
}
