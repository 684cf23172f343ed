/*
 * Looks up five views of a red-packet record row, among them tv_money and llyt_best_luck, and
 * stores each in the matching holder field. The returned InnerUnbinder owns the only reference
 * this binder keeps to the holder and nulls all five fields when unbind is called. Calls must go
 * bind, then at most one unbind on the object bind returned.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for RedPacketDetailActivity.ViewHolder; ButterKnife.bind(holder, view) finds it by
 * name. It looks up each bound id of a row of item_red_packet and casts it to the field's type.
 */
public class RedPacketDetailActivity$ViewHolder$$ViewBinder<T extends RedPacketDetailActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // source is the row view handed to ButterKnife.bind, so only ids inside that row can be found
    // here.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.llyt_best_luck, "field 'llytBestLuck'");
    target.llytBestLuck = finder.castView(view, R.id.llyt_best_luck, "field 'llytBestLuck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RedPacketDetailActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field that bind assigns must appear here, otherwise its view stays reachable through
     * the holder after unbinding.
     */
    protected void unbind(T target) {
      target.rivAvatar = null;
      target.tvName = null;
      target.tvTime = null;
      target.tvMoney = null;
      target.llytBestLuck = null;
    }
  }
}
