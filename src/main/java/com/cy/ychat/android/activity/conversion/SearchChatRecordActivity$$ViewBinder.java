/*
 * Looks up each required view of a SearchChatRecordActivity in the given source, casts it and
 * stores it in the matching activity field, and routes debounced clicks on the cancel view to
 * onViewClicked. bind returns an InnerUnbinder that keeps the cancel view, so unbind can later
 * detach that listener and null every bound field.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.cy.ychat.android.view.CustomListView;

public class SearchChatRecordActivity$$ViewBinder<T extends SearchChatRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.flyt_search, "field 'flytSearch'");
    target.flytSearch = finder.castView(view, R.id.flyt_search, "field 'flytSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Kept apart from target.tvCancel so the listener can still be removed after the target is
    // cleared.
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchChatRecordActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; target becomes null afterwards, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edtSearch = null;
      target.flytSearch = null;
      // The listener is removed through the stored view, because the target's fields are being
      // nulled around it.
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.tvMsg = null;
      target.lvData = null;
    }
  }
}
