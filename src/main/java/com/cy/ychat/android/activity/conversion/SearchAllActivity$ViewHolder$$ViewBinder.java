/*
 * Assigns four views of a search-result row to the holder and returns an unbinder that nulls the
 * same four fields. Every field takes two calls in the order written: findRequiredView to locate
 * the id within the source view, then castView to fit it to the field's type. If a lookup fails,
 * fields set before it stay set and the caller receives no unbinder.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for SearchAllActivity.ViewHolder; ButterKnife.bind(holder, view) finds it by
 * name. It looks up each bound id of a row of itemlist_chat_record and casts it to the field's type.
 */
public class SearchAllActivity$ViewHolder$$ViewBinder<T extends SearchAllActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in ButterKnife's error when this id is absent from the row.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchAllActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Releasing the holder lets it be collected even while this unbinder is still referenced.
      target = null;
    }

    protected void unbind(T target) {
      target.rivAvatar = null;
      target.tvTime = null;
      target.tvName = null;
      target.tvContent = null;
    }
  }
}
