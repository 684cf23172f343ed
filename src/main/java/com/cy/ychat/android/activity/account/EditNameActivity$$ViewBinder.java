/*
 * Binds EditNameActivity's views and click handlers for ButterKnife. bind looks up each required
 * view by id, casts it into the activity's field, and gives the three clickable views a debouncing
 * listener that forwards to onViewClicked. It returns an InnerUnbinder that holds those three
 * views, so unbind can later detach their listeners and null every bound field. Each bind result
 * can be unbound only once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the id is missing from the layout. The text
    // names both the field and the method, so the error shows which binding needed the view.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get fields only and no listener, so the unbinder does not track them.
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'");
    target.edtNickname = finder.castView(view, R.id.edt_nickname, "field 'edtNickname'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    return unbinder;
  }

  /**
   * Because this factory is protected, a subclass binder can return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditNameActivity> implements Unbinder {
    private T target;

    /**
     * Kept so unbind can clear the listener without going through the target's field.
     */
    View cancelView;

    View completeView;

    View clearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, and then every field bound in bind is set to
     * null.
     */
    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      target.tvCancel = null;

      completeView.setOnClickListener(null);
      target.tvComplete = null;

      clearView.setOnClickListener(null);
      target.ivClear = null;

      target.edtNickname = null;
      target.tvTitle = null;
      target.tvMsg = null;
    }
  }
}
