package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for SelectCityActivity.CitysAdapter.ViewHolder,
 * the holder of a city row. It looks up each bound id in the holder's view and casts it to
 * the field's type; the holder has no click bindings.
 */
public class SelectCityActivity$CitysAdapter$ViewHolder$$ViewBinder<T extends SelectCityActivity.CitysAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {  return new InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends SelectCityActivity.CitysAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvLetter = null;
      target.tvCity = null;
    }
  }
}
