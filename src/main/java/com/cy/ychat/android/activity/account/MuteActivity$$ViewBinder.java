/*
 * Binds MuteActivity's views by resource id and sends clicks on its three clickable containers to
 * onViewClicked. bind looks up each view in source, casts it into the target's field, and records
 * the clickable ones in an InnerUnbinder so their listeners can be removed later. The returned
 * Unbinder may be used once: unbind clears every field and listener, and a second call throws.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class MuteActivity$$ViewBinder<T extends MuteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded in it as binding goes on;
    // createUnbinder lets a subclass supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is not found in source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Kept in the unbinder so that unbind can remove this listener without going through the
    // target's field.
    unbinder.llytBackView = view;
    // The debouncing listener filters rapid repeat clicks and passes the rest to onViewClicked,
    // which tells the three containers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sw_mute, "field 'swMute'");
    target.swMute = finder.castView(view, R.id.sw_mute, "field 'swMute'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.flyt_start_time, "field 'flytStartTime' and method 'onViewClicked'");
    target.flytStartTime = finder.castView(view, R.id.flyt_start_time, "field 'flytStartTime'");
    unbinder.flytStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.flyt_end_time, "field 'flytEndTime' and method 'onViewClicked'");
    target.flytEndTime = finder.castView(view, R.id.flyt_end_time, "field 'flytEndTime'");
    unbinder.flytEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_time, "field 'llytTime'");
    target.llytTime = finder.castView(view, R.id.llyt_time, "field 'llytTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {  return new InnerUnbinder<>(target); }

  /**
   * Holds the target and the three views that were given click listeners; a non-null target is
   * what marks the bindings as still active.
   */
  protected static class InnerUnbinder<T extends MuteActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytStartTimeView;

    View flytEndTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each click listener through its stored view and sets every bound field to null, so
     * the activity keeps no view references after unbinding.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.swMute = null;
      target.tvMsg = null;
      target.tvStartTime = null;
      flytStartTimeView.setOnClickListener(null);
      target.flytStartTime = null;
      target.tvEndTime = null;
      flytEndTimeView.setOnClickListener(null);
      target.flytEndTime = null;
      target.llytTime = null;
    }
  }
}
