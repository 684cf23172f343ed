/*
 * Binds the views of the single red packet screen from a source into the activity's fields, and
 * wires the cancel and send views to the activity's onViewClicked through debouncing click
 * listeners. bind looks up each view with findRequiredView, casts it into the matching field, and
 * records the two clickable views on an InnerUnbinder. Calling unbind on that unbinder removes
 * both listeners and nulls every bound field. A second call throws.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class SendSingleRedPacketActivity$$ViewBinder<T extends SendSingleRedPacketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Kept so unbind can detach the listener from this exact view, because target.tvCancel itself
    // is nulled there.
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edt_money, "field 'edtMoney'");
    target.edtMoney = finder.castView(view, R.id.edt_money, "field 'edtMoney'");
    view = finder.findRequiredView(source, R.id.edt_remark, "field 'edtRemark'");
    target.edtRemark = finder.castView(view, R.id.edt_remark, "field 'edtRemark'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    unbinder.tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return its own InnerUnbinder subtype and extend
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SendSingleRedPacketActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    View tvSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is null after the first unbind, so a repeated call
      // fails here instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the stored views before the fields are nulled, so no click
     * can reach the target afterwards.
     */
    protected void unbind(T target) {
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.tvTitle = null;
      target.edtMoney = null;
      target.edtRemark = null;
      target.tvMoney = null;
      tvSendView.setOnClickListener(null);
      target.tvSend = null;
      target.tvAlert = null;
    }
  }
}
