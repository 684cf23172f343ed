/*
 * ButterKnife binder for MainActivity. bind looks up the title and the three tab views and stores
 * them in the target's fields. It then gives each tab, plus the search and add views, a debounced
 * listener that forwards to target.onViewClicked. The returned InnerUnbinder keeps its own
 * references to the five clickable views. unbind uses them to remove the listeners and also nulls
 * the target fields, so the activity holds no views after teardown.
 */
package com.cy.ychat.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the field's declared type. The title gets no listener,
    // so the unbinder keeps no reference to it.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_chat, "field 'tvTabChat' and method 'onViewClicked'");
    target.tvTabChat = finder.castView(view, R.id.tv_tab_chat, "field 'tvTabChat'");
    // The unbinder keeps its own copy because unbind clears the target field first and still needs
    // the view to remove its listener.
    unbinder.viewTvTabChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_contacts, "field 'tvTabContacts' and method 'onViewClicked'");
    target.tvTabContacts = finder.castView(view, R.id.tv_tab_contacts, "field 'tvTabContacts'");
    unbinder.viewTvTabContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_me, "field 'tvTabMe' and method 'onViewClicked'");
    target.tvTabMe = finder.castView(view, R.id.tv_tab_me, "field 'tvTabMe'");
    unbinder.viewTvTabMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Search and add are click-only, with no field in the activity, so the unbinder's reference is
    // the only one kept.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    unbinder.viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    unbinder.viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds only the clickable views and the target; the field-only title is reached through target.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View viewTvTabChat;

    View viewTvTabContacts;

    View viewTvTabMe;

    View viewTvSearch;

    View viewTvAdd;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvTabChat = null;
      viewTvTabChat.setOnClickListener(null);
      viewTvTabChat = null;
      target.tvTabContacts = null;
      viewTvTabContacts.setOnClickListener(null);
      viewTvTabContacts = null;
      target.tvTabMe = null;
      viewTvTabMe.setOnClickListener(null);
      viewTvTabMe = null;
      viewTvSearch.setOnClickListener(null);
      viewTvSearch = null;
      viewTvAdd.setOnClickListener(null);
      viewTvAdd = null;
      target = null;
    }
  }
}
