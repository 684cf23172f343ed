/*
 * Wires SettingActivity's layout views into its fields and routes clicks on nine rows to its
 * single onViewClicked handler. bind looks up each required view in the source, casts it and
 * stores it on the target. For each clickable row it also records the view in an InnerUnbinder so
 * the listener can be removed later. The returned unbinder is the only holder of those recorded
 * views, and calling unbind on it clears the listeners and the target's fields, which is allowed
 * once. Every view is looked up during bind, so the layout must already be set on the source when
 * bind runs.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that message, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // Each click listener passes the clicked view to the same target method, which then dispatches
    // on the view's id; the debouncing base drops a repeat click that arrives before it re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_private, "field 'flytPrivate' and method 'onViewClicked'");
    target.flytPrivate = finder.castView(view, R.id.flyt_private, "field 'flytPrivate'");
    unbinder.flytPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_about, "field 'flytAbout' and method 'onViewClicked'");
    target.flytAbout = finder.castView(view, R.id.flyt_about, "field 'flytAbout'");
    unbinder.flytAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_help, "field 'flytHelp' and method 'onViewClicked'");
    target.flytHelp = finder.castView(view, R.id.flyt_help, "field 'flytHelp'");
    unbinder.flytHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_feedback, "field 'flytFeedback' and method 'onViewClicked'");
    target.flytFeedback = finder.castView(view, R.id.flyt_feedback, "field 'flytFeedback'");
    unbinder.flytFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_logout, "field 'flytLogout' and method 'onViewClicked'");
    target.flytLogout = finder.castView(view, R.id.flyt_logout, "field 'flytLogout'");
    unbinder.flytLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.flyt_update, "field 'flytUpdate' and method 'onViewClicked'");
    target.flytUpdate = finder.castView(view, R.id.flyt_update, "field 'flytUpdate'");
    unbinder.flytUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_change_pwd, "field 'flytChangePwd' and method 'onViewClicked'");
    target.flytChangePwd = finder.castView(view, R.id.flyt_change_pwd, "field 'flytChangePwd'");
    unbinder.flytChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_contact_alert, "field 'ivContactAlert'");
    target.ivContactAlert = finder.castView(view, R.id.iv_contact_alert, "field 'ivContactAlert'");
    // flyt_mute is bound only for its click, so no target field is set and its view is kept only
    // in the unbinder.
    view = finder.findRequiredView(source, R.id.flyt_mute, "method 'onViewClicked'");
    unbinder.flytMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views found in bind, so unbind can remove listeners without
   * looking the views up again.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytPrivateView;

    View flytMuteView;

    View flytAboutView;

    View flytHelpView;

    View flytFeedbackView;

    View flytUpdateView;

    View flytChangePwdView;

    View flytLogoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind call throws
      // instead of touching old views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the protected unbind makes this method succeed only once per
      // bind.
      target = null;
    }

    /**
     * Removes the listener from each recorded view and nulls the matching target fields, so the
     * views no longer hold listeners that reach the activity; the mute row only loses its listener
     * because it has no field.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      flytPrivateView.setOnClickListener(null);
      target.flytPrivate = null;
      flytAboutView.setOnClickListener(null);
      target.flytAbout = null;
      flytHelpView.setOnClickListener(null);
      target.flytHelp = null;
      flytFeedbackView.setOnClickListener(null);
      target.flytFeedback = null;
      flytLogoutView.setOnClickListener(null);
      target.flytLogout = null;
      target.tvAbout = null;
      flytUpdateView.setOnClickListener(null);
      target.flytUpdate = null;
      flytChangePwdView.setOnClickListener(null);
      target.flytChangePwd = null;
      target.ivContactAlert = null;
      flytMuteView.setOnClickListener(null);
    }
  }
}
