/*
 * Links SearchAllActivity's annotated view fields to the views in its layout, and makes the cancel
 * view call onViewClicked. bind looks up each id through the Finder and casts the view into its
 * field. It keeps the cancel view in the returned unbinder, and unbind later nulls every field and
 * removes that click listener. An unbinder clears its bindings once; a second call throws.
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

public class SearchAllActivity$$ViewBinder<T extends SearchAllActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent; the quoted text names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
        view = finder.findRequiredView(source, R.id.flyt_search, "field 'flytSearch'");
        target.flytSearch = finder.castView(view, R.id.flyt_search, "field 'flytSearch'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // The cancel view is kept here so unbind can remove its listener after the target's field
        // is nulled.
        unbinder.tvCancelView = view;
        // Clicks pass through ButterKnife's debouncing listener, so a quick double tap calls
        // onViewClicked once, not twice.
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
        view = finder.findRequiredView(source, R.id.llyt_chat_record_items, "field 'llytChatRecordItems'");
        target.llytChatRecordItems = finder.castView(view, R.id.llyt_chat_record_items, "field 'llytChatRecordItems'");
        view = finder.findRequiredView(source, R.id.llyt_chat_record, "field 'llytChatRecord'");
        target.llytChatRecord = finder.castView(view, R.id.llyt_chat_record, "field 'llytChatRecord'");
        return unbinder;
    }

    /**
     * A subclass can override this to return an unbinder that also clears its own bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SearchAllActivity> implements Unbinder {
        private T target;

        View tvCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings already cleared, so a second unbind throws instead of
            // nulling fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Runs before target is nulled in unbind(), so every field it clears still belongs to a
         * live target.
         */
        protected void unbind(T target) {
            target.edtSearch = null;
            target.flytSearch = null;
            tvCancelView.setOnClickListener(null);
            target.tvCancel = null;
            target.llytContactsItems = null;
            target.llytContacts = null;
            target.llytChatRecordItems = null;
            target.llytChatRecord = null;
        }
    }
}
