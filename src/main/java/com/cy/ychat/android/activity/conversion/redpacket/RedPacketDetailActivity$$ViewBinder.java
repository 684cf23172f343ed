/*
 * Connects RedPacketDetailActivity's view fields to its layout. bind looks up each required view
 * by id in source, casts it into the matching field of target, and routes clicks on the back
 * container to onViewClicked. It returns an InnerUnbinder holding the target and that clicked
 * view. Unbinding nulls every bound field and detaches the listener, and it is allowed once.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RedPacketDetailActivity$$ViewBinder<T extends RedPacketDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so the back container view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not in the layout, so every
    // view bound here must exist.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Kept on the unbinder because target.llytBack is nulled during unbind, yet the click listener
    // still has to be removed from this view.
    unbinder.llytBackView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so rapid
    // taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.llyt_money, "field 'llytMoney'");
    target.llytMoney = finder.castView(view, R.id.llyt_money, "field 'llytMoney'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.llyt_items, "field 'llytItems'");
    target.llytItems = finder.castView(view, R.id.llyt_items, "field 'llytItems'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RedPacketDetailActivity> implements Unbinder {
    private T target;

    View llytBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // The listener is removed through the view stored during bind, because the target field for
      // it was just nulled.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.rivAvatar = null;
      target.tvNickname = null;
      target.tvRemark = null;
      target.tvMoney = null;
      target.llytMoney = null;
      target.tvMsg = null;
      target.tvAlert = null;
      target.llytItems = null;
    }
  }
}
