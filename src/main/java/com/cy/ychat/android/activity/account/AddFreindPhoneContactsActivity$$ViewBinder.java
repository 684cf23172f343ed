/*
 * Binds the activity's view fields to the views found in the source by resource id, and wires the
 * close view's click to onViewClicked. bind fills every field and returns an Unbinder that keeps
 * the close view; calling unbind detaches that view's listener and clears every field again. Each
 * Unbinder can be unbound only once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.cy.ychat.android.view.CustomIndexBar;

public class AddFreindPhoneContactsActivity$$ViewBinder<T extends AddFreindPhoneContactsActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    unbinder.tvCloseView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.cub_index, "field 'cubIndex'");
    target.cubIndex = finder.castView(view, R.id.cub_index, "field 'cubIndex'");
    view = finder.findRequiredView(source, R.id.tv_dialog, "field 'tvDialog'");
    target.tvDialog = finder.castView(view, R.id.tv_dialog, "field 'tvDialog'");
    view = finder.findRequiredView(source, R.id.test_time, "field 'testTime'");
    target.testTime = finder.castView(view, R.id.test_time, "field 'testTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddFreindPhoneContactsActivity> implements Unbinder {
    private T target;

    /**
     * Only the close view is kept, so unbind can detach its click listener; the other views have
     * no listener and just have their fields cleared.
     */
    View tvCloseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // the cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvCloseView.setOnClickListener(null);
      target.tvClose = null;
      target.lvData = null;
      target.cubIndex = null;
      target.tvDialog = null;
      target.testTime = null;
    }
  }
}
