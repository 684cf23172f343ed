/*
 * Binds EditSignatureActivity's views for ButterKnife. Cancel and complete get debouncing
 * listeners that forward to onViewClicked, and both are remembered on the returned InnerUnbinder.
 * The signature field and the counter are only assigned. unbind detaches the two listeners and
 * nulls all four fields, and it may run only once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class EditSignatureActivity$$ViewBinder<T extends EditSignatureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with this description, which names the field and
    // the click method.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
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
    // No listener is set here, so these views are not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.edt_signature, "field 'edtSignature'");
    target.edtSignature = finder.castView(view, R.id.edt_signature, "field 'edtSignature'");
    view = finder.findRequiredView(source, R.id.tv_num_left, "field 'tvNumLeft'");
    target.tvNumLeft = finder.castView(view, R.id.tv_num_left, "field 'tvNumLeft'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditSignatureActivity> implements Unbinder {
    private T target;

    View cancelView;

    View completeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a repeated unbind throw instead of acting on the
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners through the saved views, then nulls each field that bind assigned.
     */
    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      target.tvCancel = null;

      completeView.setOnClickListener(null);
      target.tvComplete = null;

      target.edtSignature = null;
      target.tvNumLeft = null;
    }
  }
}
