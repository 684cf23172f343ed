/*
 * Connects PrivateActivity's four view fields to the views with matching ids in the given source.
 * It also routes clicks on the back row and the black-list row to onViewClicked. The returned
 * InnerUnbinder keeps those two clickable views so it can detach their listeners later. Each id is
 * looked up as required, so bind only succeeds once the activity's layout is set. unbind clears
 * the fields and may be called only once.
 */
package com.cy.ychat.android.activity.account;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class PrivateActivity$$ViewBinder<T extends PrivateActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while a just-handled click is still
    // pending, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sw_block, "field 'swBlock'");
    target.swBlock = finder.castView(view, R.id.sw_block, "field 'swBlock'");
    view = finder.findRequiredView(source, R.id.flyt_black_list, "field 'flytBlackList' and method 'onViewClicked'");
    target.flytBlackList = finder.castView(view, R.id.flyt_black_list, "field 'flytBlackList'");
    unbinder.flytBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PrivateActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytBlackListView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound marker: it is nulled after the first call, so a
      // second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // The listener is removed through the view held here rather than the target's field, which
      // is being nulled in the same pass.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.swBlock = null;
      flytBlackListView.setOnClickListener(null);
      target.flytBlackList = null;
    }
  }
}
