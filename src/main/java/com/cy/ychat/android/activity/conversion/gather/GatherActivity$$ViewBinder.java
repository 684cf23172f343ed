/*
 * Connects GatherActivity's view fields to the views in its layout and sends clicks on four of
 * them to onViewClicked. bind looks up each required view by resource id in source and casts it
 * into the matching target field. For the back row, set-money, save and send views, it also stores
 * the view in the unbinder and attaches a debouncing click listener that forwards the clicked
 * view. The returned InnerUnbinder keeps the target and those four views until unbind detaches the
 * listeners and nulls every field; a second unbind throws because the target is then null.
 */
package com.cy.ychat.android.activity.conversion.gather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GatherActivity$$ViewBinder<T extends GatherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found; unbind later needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field, and the method where there is one, in the error it raises.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // After debouncing, each click passes the clicked view to onViewClicked, which switches on its
    // id, so all four listeners share one body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'");
    target.ivQr = finder.castView(view, R.id.iv_qr, "field 'ivQr'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_set_money, "field 'tvSetMoney' and method 'onViewClicked'");
    target.tvSetMoney = finder.castView(view, R.id.tv_set_money, "field 'tvSetMoney'");
    unbinder.tvSetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    unbinder.tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    unbinder.tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'tvMoney1'");
    target.tvMoney1 = finder.castView(view, R.id.tv_money1, "field 'tvMoney1'");
    view = finder.findRequiredView(source, R.id.tv_remark1, "field 'tvRemark1'");
    target.tvRemark1 = finder.castView(view, R.id.tv_remark1, "field 'tvRemark1'");
    view = finder.findRequiredView(source, R.id.iv_qr1, "field 'ivQr1'");
    target.ivQr1 = finder.castView(view, R.id.iv_qr1, "field 'ivQr1'");
    view = finder.findRequiredView(source, R.id.riv_avatar1, "field 'rivAvatar1'");
    target.rivAvatar1 = finder.castView(view, R.id.riv_avatar1, "field 'rivAvatar1'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.llyt_qr_view, "field 'llytQrView'");
    target.llytQrView = finder.castView(view, R.id.llyt_qr_view, "field 'llytQrView'");
    return unbinder;
  }

  /**
   * Factory method, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind and the four views that carry click listeners, because the
   * listeners are removed through these views rather than through the target's fields.
   */
  protected static class InnerUnbinder<T extends GatherActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvSetMoneyView;

    View tvSaveView;

    View tvSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as the bound flag: it becomes null after the first unbind, so a
      // repeated call throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached from its stored view next to the nulling of the matching field; by
     * the end all sixteen bound fields of the target are null.
     */
    protected void unbind(final T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.ivQr = null;
      target.rivAvatar = null;
      tvSetMoneyView.setOnClickListener(null);
      target.tvSetMoney = null;
      tvSaveView.setOnClickListener(null);
      target.tvSave = null;
      tvSendView.setOnClickListener(null);
      target.tvSend = null;
      target.tvMoney = null;
      target.tvRemark = null;
      target.tvMoney1 = null;
      target.tvRemark1 = null;
      target.ivQr1 = null;
      target.rivAvatar1 = null;
      target.tvNickname = null;
      target.llytQrView = null;
    }
  }
}
