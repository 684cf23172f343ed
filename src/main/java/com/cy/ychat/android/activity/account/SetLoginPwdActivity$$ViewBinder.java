/*
 * Connects a SetLoginPwdActivity to its layout: bind finds the four required views by id, casts
 * each into the matching target field, and routes clicks on both the cancel and complete views
 * through debounced listeners to the same onViewClicked(View), which tells them apart by id. The
 * InnerUnbinder keeps the two clickable views so unbind can detach their listeners before clearing
 * the fields. bind must run first, and a second unbind throws.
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

public class SetLoginPwdActivity$$ViewBinder<T extends SetLoginPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve both buttons by switching on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd_again, "field 'edtNewPwdAgain'");
    target.edtNewPwdAgain = finder.castView(view, R.id.edt_new_pwd_again, "field 'edtNewPwdAgain'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SetLoginPwdActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    View tvCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the bound flag; nulling it after the first call makes any repeated unbind
      // fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      target.edtNewPwd = null;
      target.edtNewPwdAgain = null;
    }
  }
}
