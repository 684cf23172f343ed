/*
 * Binds ForgotLoginPwdActivity's eleven views and routes clicks on llyt_back and tv_next to the
 * activity's onViewClicked. bind looks up each id in source and casts it into the matching field.
 * For the two clickable views it also keeps the view in the InnerUnbinder and sets a
 * DebouncingOnClickListener. unbind, allowed once, removes those two listeners and nulls every
 * field, so the activity stops receiving clicks through this binding.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ForgotLoginPwdActivity$$ViewBinder<T extends ForgotLoginPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The description names both the field and the method, so a missing llyt_back reports that the
    // click binding failed too.
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Kept on the unbinder rather than read back from target, so the listener can still be removed
    // when the fields are cleared.
    unbinder.llytBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on back or next calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click bindings call the same method with the clicked view; onViewClicked tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.tv_question1, "field 'tvQuestion1'");
    target.tvQuestion1 = finder.castView(view, R.id.tv_question1, "field 'tvQuestion1'");
    view = finder.findRequiredView(source, R.id.edt_question1, "field 'edtQuestion1'");
    target.edtQuestion1 = finder.castView(view, R.id.edt_question1, "field 'edtQuestion1'");
    view = finder.findRequiredView(source, R.id.tv_question2, "field 'tvQuestion2'");
    target.tvQuestion2 = finder.castView(view, R.id.tv_question2, "field 'tvQuestion2'");
    view = finder.findRequiredView(source, R.id.edt_question2, "field 'edtQuestion2'");
    target.edtQuestion2 = finder.castView(view, R.id.edt_question2, "field 'edtQuestion2'");
    view = finder.findRequiredView(source, R.id.tv_question3, "field 'tvQuestion3'");
    target.tvQuestion3 = finder.castView(view, R.id.tv_question3, "field 'tvQuestion3'");
    view = finder.findRequiredView(source, R.id.edt_question3, "field 'edtQuestion3'");
    target.edtQuestion3 = finder.castView(view, R.id.edt_question3, "field 'edtQuestion3'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity plus the two views that got click listeners, which unbind needs in order to
   * detach them.
   */
  protected static class InnerUnbinder<T extends ForgotLoginPwdActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // Detaching the listener drops the anonymous class's captured reference to target, which
      // would otherwise keep the activity reachable from the view.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.edtPhone = null;
      target.tvQuestion1 = null;
      target.edtQuestion1 = null;
      target.tvQuestion2 = null;
      target.edtQuestion2 = null;
      target.tvQuestion3 = null;
      target.edtQuestion3 = null;
      tvNextView.setOnClickListener(null);
      target.tvNext = null;
    }
  }
}
