/*
 * Binds PrivateQRCardActivity's ten view fields to views found by id in the given source. It wires
 * the back row and the more icon to onViewClicked through debouncing listeners. Those two views
 * are stored on the returned InnerUnbinder, because unbind needs them to remove the listeners
 * after the target's fields are cleared. Every id is looked up as required, so a layout missing
 * any one makes bind fail rather than leave a field null. unbind clears every bound field and
 * throws if called a second time.
 */
package com.cy.ychat.android.activity.account;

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

public class PrivateQRCardActivity$$ViewBinder<T extends PrivateQRCardActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so that clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The description names both the field and the method, so a failed lookup reports everything
    // that depends on this id.
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // ivMore both fills a field and takes clicks, so like llytBack it is recorded on the unbinder.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    unbinder.ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only fill fields; with no listeners attached they need no entry on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'");
    target.ivQr = finder.castView(view, R.id.iv_qr, "field 'ivQr'");
    view = finder.findRequiredView(source, R.id.lltv_card, "field 'lltvCard'");
    target.lltvCard = finder.castView(view, R.id.lltv_card, "field 'lltvCard'");
    view = finder.findRequiredView(source, R.id.riv_avatar1, "field 'rivAvatar1'");
    target.rivAvatar1 = finder.castView(view, R.id.riv_avatar1, "field 'rivAvatar1'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the views whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends PrivateQRCardActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View ivMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      // Detaches through the stored view, since target.ivMore is nulled right after.
      ivMoreView.setOnClickListener(null);
      target.ivMore = null;
      target.rivAvatar = null;
      target.tvNickname = null;
      target.tvAddress = null;
      target.ivQr = null;
      target.lltvCard = null;
      target.rivAvatar1 = null;
    }
  }
}
