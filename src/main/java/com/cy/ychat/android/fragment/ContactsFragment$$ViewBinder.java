/*
 * Binds ContactsFragment's views. bind finds each required view by id, stores it in the fragment's
 * fields and wires the new-friend row's click to onViewClicked. It returns an InnerUnbinder that
 * later clears those fields and removes the listener.
 */
package com.cy.ychat.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_new_friend, "field 'tvNewFriend' and method 'onViewClicked'");
    target.tvNewFriend = finder.castView(view, R.id.tv_new_friend, "field 'tvNewFriend'");
    unbinder.viewTvNewFriend = view;
    // The debouncing listener collapses rapid repeated taps into one click, so one burst does not
    // open the screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ContactsFragment> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    View viewTvNewFriend;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvNewFriend = null;
      viewTvNewFriend.setOnClickListener(null);
      viewTvNewFriend = null;
      target.lvData = null;
      target = null;
    }
  }
}
