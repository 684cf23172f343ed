/*
 * Binds the views of the join-by-QR screen into the activity's fields and routes clicks on the
 * back row and the join button to the activity's onViewClicked. bind looks up each required view
 * by id and casts it into its field. For the two clickable views it also keeps the view on the
 * unbinder, so their listeners can be removed later. The returned unbinder must be used once,
 * after bind; calling it again throws.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class JoinGroupByQrActivity$$ViewBinder<T extends JoinGroupByQrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before any view is found, so clickable views can be recorded on it as
    // they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails here, and the description string names the field in the error.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_membercount, "field 'tvMembercount'");
    target.tvMembercount = finder.castView(view, R.id.tv_membercount, "field 'tvMembercount'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    unbinder.tvJoinView = view;
    // The join button shares the same handler as the back row; onViewClicked tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_can_join_group, "field 'llytCanJoinGroup'");
    target.llytCanJoinGroup = finder.castView(view, R.id.llyt_can_join_group, "field 'llytCanJoinGroup'");
    view = finder.findRequiredView(source, R.id.llyt_can_not_join_group, "field 'llytCanNotJoinGroup'");
    target.llytCanNotJoinGroup = finder.castView(view, R.id.llyt_can_not_join_group, "field 'llytCanNotJoinGroup'");
    return unbinder;
  }

  /**
   * A protected factory lets a subclass binder return a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JoinGroupByQrActivity> implements Unbinder {
    private T target;

    /**
     * These hold the clickable views so unbind can detach their listeners even though the target's
     * fields get nulled.
     */
    View llytBackView;

    View tvJoinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind fails instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after the reset keeps the reset from running twice.
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // Clearing the listener breaks the view's link to the anonymous class that captured the
      // activity.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.rivAvatar = null;
      target.tvGroupName = null;
      target.tvMembercount = null;
      tvJoinView.setOnClickListener(null);
      target.tvJoin = null;
      target.llytCanJoinGroup = null;
      target.llytCanNotJoinGroup = null;
    }
  }
}
