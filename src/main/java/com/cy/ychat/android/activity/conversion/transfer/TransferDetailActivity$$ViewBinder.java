/*
 * Connects TransferDetailActivity's view fields and its click handler to the inflated layout, and
 * can undo that link later. bind looks up each view by id, casts it into the matching target
 * field, and puts a debouncing click listener that calls onViewClicked on the back row, the resend
 * text and the confirm text. Those three views are kept in the InnerUnbinder it returns. Calling
 * unbind on that object once clears the listeners and nulls every bound field.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class TransferDetailActivity$$ViewBinder<T extends TransferDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and castView throws when the view
   * is not of the field's type. The quoted description, which names the field and any click
   * method, goes into that error, so a layout missing any of these eleven ids fails here rather
   * than later with a null field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    TransferDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The raw view is kept on the unbinder so unbind can still remove this listener after
    // target.llytBack has been nulled.
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its queued
    // work, so a fast double tap reaches onViewClicked once; the three views then share that
    // handler and are told apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_transfer_title, "field 'tvTransferTitle'");
    target.tvTransferTitle = finder.castView(view, R.id.tv_transfer_title, "field 'tvTransferTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_msg_send, "field 'tvMsgSend' and method 'onViewClicked'");
    target.tvMsgSend = finder.castView(view, R.id.tv_msg_send, "field 'tvMsgSend'");
    unbinder.tvMsgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.llyt_msg, "field 'llytMsg'");
    target.llytMsg = finder.castView(view, R.id.llyt_msg, "field 'llytMsg'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return a subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The three package-visible view fields are filled by bind before it returns this unbinder; they
   * are the only views whose listeners need removing.
   */
  protected static class InnerUnbinder<T extends TransferDetailActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvMsgSendView;

    View tvSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // the already cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields, and each field
     * is nulled so the activity no longer holds the views; an overriding subclass still receives
     * the target here before it is dropped.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.ivIcon = null;
      target.tvTransferTitle = null;
      target.tvMoney = null;
      target.tvMsg = null;
      tvMsgSendView.setOnClickListener(null);
      target.tvMsgSend = null;
      target.tvTime1 = null;
      target.tvTime2 = null;
      target.llytMsg = null;
      tvSureView.setOnClickListener(null);
      target.tvSure = null;
    }
  }
}
