/*
 * Binds RepeatActivity's search box, cancel button and the contact and group list containers to
 * its fields, and returns an unbinder that clears them again. bind finds each view in source by
 * id, casts it to the field's type and assigns it to the target. Only tv_cancel also gets a click
 * listener, and the unbinder keeps that view so unbind can detach the listener. The unbinder works
 * once: it nulls every field, and a second call throws.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class RepeatActivity$$ViewBinder<T extends RepeatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so a layout
    // lacking any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.flyt_search, "field 'flytSearch'");
    target.flytSearch = finder.castView(view, R.id.flyt_search, "field 'flytSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Kept so that unbind can remove the click listener later.
    unbinder.tvCancelView = view;
    // Clicks go to onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_contacts_items, "field 'llytContactsItems'");
    target.llytContactsItems = finder.castView(view, R.id.llyt_contacts_items, "field 'llytContactsItems'");
    view = finder.findRequiredView(source, R.id.llyt_contacts, "field 'llytContacts'");
    target.llytContacts = finder.castView(view, R.id.llyt_contacts, "field 'llytContacts'");
    view = finder.findRequiredView(source, R.id.llyt_groups_items, "field 'llytGroupsItems'");
    target.llytGroupsItems = finder.castView(view, R.id.llyt_groups_items, "field 'llytGroupsItems'");
    view = finder.findRequiredView(source, R.id.llyt_groups, "field 'llytGroups'");
    target.llytGroups = finder.castView(view, R.id.llyt_groups, "field 'llytGroups'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RepeatActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null until the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edtSearch = null;
      target.flytSearch = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.llytContactsItems = null;
      target.llytContacts = null;
      target.llytGroupsItems = null;
      target.llytGroups = null;
    }
  }
}
