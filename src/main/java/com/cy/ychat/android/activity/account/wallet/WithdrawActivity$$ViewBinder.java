/*
 * Binds the withdraw screen's views into the fields of a WithdrawActivity and wires its clickable
 * views to that activity's onViewClicked. bind looks up each view by id in the given source and
 * casts it to its field's type. For the five clickable views it keeps the view on the returned
 * unbinder and attaches a DebouncingOnClickListener. That unbinder later removes those listeners
 * and nulls the fields, and it may be used only once.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * The type bound lets a subclass of WithdrawActivity reuse the same bindings.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is wired,
    // ready for listener removal in unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // binding stops at the first missing view and later fields stay unset.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    // Every listener forwards to the one onViewClicked, which tells the views apart by id; the
    // debouncing base drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_withdraw_type, "field 'ivWithdrawType'");
    target.ivWithdrawType = finder.castView(view, R.id.iv_withdraw_type, "field 'ivWithdrawType'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_type, "field 'tvWithdrawType'");
    target.tvWithdrawType = finder.castView(view, R.id.tv_withdraw_type, "field 'tvWithdrawType'");
    view = finder.findRequiredView(source, R.id.tv_msg_rate, "field 'tvMsgRate'");
    target.tvMsgRate = finder.castView(view, R.id.tv_msg_rate, "field 'tvMsgRate'");
    view = finder.findRequiredView(source, R.id.flyt_withdraw_type, "field 'flytWithdrawType' and method 'onViewClicked'");
    target.flytWithdrawType = finder.castView(view, R.id.flyt_withdraw_type, "field 'flytWithdrawType'");
    unbinder.flytWithdrawTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_withdraw_money, "field 'edtWithdrawMoney'");
    target.edtWithdrawMoney = finder.castView(view, R.id.edt_withdraw_money, "field 'edtWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.tv_msg_money, "field 'tvMsgMoney'");
    target.tvMsgMoney = finder.castView(view, R.id.tv_msg_money, "field 'tvMsgMoney'");
    view = finder.findRequiredView(source, R.id.tv_msg_all, "field 'tvMsgAll' and method 'onViewClicked'");
    target.tvMsgAll = finder.castView(view, R.id.tv_msg_all, "field 'tvMsgAll'");
    unbinder.tvMsgAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    unbinder.tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_more has no field on the target; only its view is kept, on the unbinder, so its listener
    // can be cleared.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    unbinder.ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that carry click listeners until unbind is called.
   */
  protected static class InnerUnbinder<T extends WithdrawActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    View flytWithdrawTypeView;

    View tvMsgAllView;

    View tvWithdrawView;

    View ivMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind throws rather
      // than touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views because iv_more has no target field; plain
     * fields are just set to null.
     */
    protected void unbind(T target) {
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.tvTitle = null;
      target.ivWithdrawType = null;
      target.tvWithdrawType = null;
      target.tvMsgRate = null;
      flytWithdrawTypeView.setOnClickListener(null);
      target.flytWithdrawType = null;
      target.edtWithdrawMoney = null;
      target.tvMsgMoney = null;
      tvMsgAllView.setOnClickListener(null);
      target.tvMsgAll = null;
      tvWithdrawView.setOnClickListener(null);
      target.tvWithdraw = null;
      ivMoreView.setOnClickListener(null);
    }
  }
}
