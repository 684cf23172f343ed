/*
 * Binds SelectCityActivity.ViewHolder's search box, the two layouts around it and the
 * current-location label. It returns an InnerUnbinder that nulls those four fields when unbind is
 * called once. The lookups run in the order edt_search, flyt_search, llyt_search, tv_location_now.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for SelectCityActivity.ViewHolder,
 * the holder of the search and location header. It looks up each bound id in the holder's view and casts it to
 * the field's type; the holder has no click bindings.
 */
public class SelectCityActivity$ViewHolder$$ViewBinder<T extends SelectCityActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before the lookups so it can be returned with the holder after the last
    // one.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws naming edtSearch if edt_search is absent; no later field is then bound.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.flyt_search, "field 'flytSearch'");
    target.flytSearch = finder.castView(view, R.id.flyt_search, "field 'flytSearch'");
    view = finder.findRequiredView(source, R.id.llyt_search, "field 'llytSearch'");
    target.llytSearch = finder.castView(view, R.id.llyt_search, "field 'llytSearch'");
    view = finder.findRequiredView(source, R.id.tv_location_now, "field 'tvLocationNow'");
    target.tvLocationNow = finder.castView(view, R.id.tv_location_now, "field 'tvLocationNow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {  return new InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends SelectCityActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No listeners were set in bind, so clearing the four fields is all that is needed.
     */
    protected void unbind(T target) {
      target.edtSearch = null;
      target.flytSearch = null;
      target.llytSearch = null;
      target.tvLocationNow = null;
    }
  }
}
