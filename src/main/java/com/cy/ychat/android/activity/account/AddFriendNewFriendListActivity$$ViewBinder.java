/*
 * Connects the new-friend list screen's layout to its fields. bind looks up each required view by
 * id and casts it into the matching field of the target. For the back row and the add-friend
 * button it also installs a debouncing click listener that forwards to the target's onViewClicked.
 * The returned unbinder keeps those two clickable views so it can later detach their listeners and
 * null every bound field.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AddFriendNewFriendListActivity$$ViewBinder<T extends AddFriendNewFriendListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // unbind later calls setOnClickListener on exactly those recorded views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted string only names the field (and method) in the error ButterKnife raises when the
    // id is missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // The listener captures target and calls its onViewClicked, the same method the activity's
    // @OnClick handler switches on by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = finder.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'");
    unbinder.tvAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AddFriendNewFriendListActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvAddFriendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // Listeners are removed before the fields are nulled, so the views no longer reach the
      // activity through the captured target in their click callbacks.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      tvAddFriendView.setOnClickListener(null);
      target.tvAddFriend = null;
      target.lvData = null;
    }
  }
}
