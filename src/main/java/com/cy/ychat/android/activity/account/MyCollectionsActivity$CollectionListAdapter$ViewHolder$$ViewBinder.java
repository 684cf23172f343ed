/*
 * Binds seven views of a MyCollectionsActivity.CollectionListAdapter.ViewHolder row. Four of them
 * (avatar, nickname, timestamp and collection image) are the same ids that
 * AlipayRedpacketActivity's row holder binds; the others are btnDelete, itemview and ll_item. bind
 * assigns them in that order and returns an InnerUnbinder that nulls all seven on a single unbind
 * call.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * ButterKnife binder for MyCollectionsActivity.CollectionListAdapter.ViewHolder,
 * the holder of a collection row. It looks up each bound id in the holder's view and casts it to
 * the field's type; the holder has no click bindings.
 */
public class MyCollectionsActivity$CollectionListAdapter$ViewHolder$$ViewBinder<T extends MyCollectionsActivity.CollectionListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so it can be returned, holding the holder, once every lookup succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'riv_avatar'");
    target.riv_avatar = finder.castView(view, R.id.riv_avatar, "field 'riv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'");
    target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
    // btnDelete is only stored; no click listener is set on it in this binder.
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.itemview, "field 'itemview'");
    // castView checks itemview against its declared field type and throws if the view under that
    // id is of another class.
    target.itemview = finder.castView(view, R.id.itemview, "field 'itemview'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {  return new InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends MyCollectionsActivity.CollectionListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; target is null afterwards, and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields in bind order; a subclass may override this to clear more.
     */
    protected void unbind(T target) {
      target.riv_avatar = null;
      target.tv_nickname = null;
      target.tv_timestamp = null;
      target.iv_collection = null;
      target.btnDelete = null;
      target.itemview = null;
      target.ll_item = null;
    }
  }
}
