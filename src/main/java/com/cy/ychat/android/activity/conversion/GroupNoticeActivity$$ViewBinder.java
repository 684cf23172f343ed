/*
 * Connects GroupNoticeActivity's layout views to its fields and routes clicks on the back row and
 * the edit label to one handler, onViewClicked(View). Each required view is looked up by id and
 * cast into its field. The two clickable views are also kept in the returned InnerUnbinder. When
 * unbind is called, it removes their debouncing listeners and clears every field. unbind may be
 * called once; a second call throws.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupNoticeActivity$$ViewBinder<T extends GroupNoticeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can tell the back row from the edit
        // label by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // Kept so unbind can remove this listener without going through the target's field.
    unbinder.tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views carry no listener, so only their fields are set and later cleared.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.edt_notice, "field 'edtNotice'");
    target.edtNotice = finder.castView(view, R.id.edt_notice, "field 'edtNotice'");
    view = finder.findRequiredView(source, R.id.flyt_edit_history, "field 'flytEditHistory'");
    target.flytEditHistory = finder.castView(view, R.id.flyt_edit_history, "field 'flytEditHistory'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupNoticeActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvEditView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so repeating the call fails here instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      // Listeners are removed as well as fields cleared, since each listener holds the target
      // activity.
      tvEditView.setOnClickListener(null);
      target.tvEdit = null;
      target.rivAvatar = null;
      target.tvName = null;
      target.tvTime = null;
      target.edtNotice = null;
      target.flytEditHistory = null;
    }
  }
}
