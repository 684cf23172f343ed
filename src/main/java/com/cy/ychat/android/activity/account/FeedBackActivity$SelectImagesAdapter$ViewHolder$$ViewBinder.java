/*
 * Binds the four views of one FeedBackActivity.SelectImagesAdapter.ViewHolder grid cell: flyt_add,
 * iv_delete, pv_image and rlyt_photo. bind assigns them in that order from source. The returned
 * InnerUnbinder later nulls the same four fields, once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for FeedBackActivity.SelectImagesAdapter.ViewHolder,
 * the holder of a photo grid cell. It looks up each bound id in the holder's view and casts it to
 * the field's type; the holder has no click bindings.
 */
public class FeedBackActivity$SelectImagesAdapter$ViewHolder$$ViewBinder<T extends FeedBackActivity.SelectImagesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup; it keeps the holder so unbind can reach its fields after bind
    // returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.flyt_add, "field 'flytAdd'");
    target.flytAdd = finder.castView(view, R.id.flyt_add, "field 'flytAdd'");
    // iv_delete is stored as a field only; this binder attaches no listener to it.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.pv_image, "field 'pvImage'");
    target.pvImage = finder.castView(view, R.id.pv_image, "field 'pvImage'");
    view = finder.findRequiredView(source, R.id.rlyt_photo, "field 'rlytPhoto'");
    target.rlytPhoto = finder.castView(view, R.id.rlyt_photo, "field 'rlytPhoto'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {  return new InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends FeedBackActivity.SelectImagesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable so a subclass can clear more fields; the final unbind above still enforces the
     * single call.
     */
    protected void unbind(T target) {
      target.flytAdd = null;
      target.ivDelete = null;
      target.pvImage = null;
      target.rlytPhoto = null;
    }
  }
}
