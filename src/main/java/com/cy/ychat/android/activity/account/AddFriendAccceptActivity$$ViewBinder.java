/*
 * Wires the friend-request accept screen's views into the activity's fields and sends clicks on
 * the cancel, complete and clear-note views to the activity's single onViewClicked. bind looks up
 * each view by id and casts it into the target's field. It records each clickable view on an
 * InnerUnbinder so that its listener can be detached later. The note edit field is only assigned,
 * because it has no click handler. bind must run after the layout is inflated, since
 * findRequiredView fails when an id is missing, and unbind may be called only once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AddFriendAccceptActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.AddFriendAccceptActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be recorded on it as binding
        // proceeds; createUnbinder is the hook a subclass can override to supply its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        unbinder.tvCancelView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // released, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = finder.findRequiredView(source, R.id.edt_note_name, "field 'edtNoteName'");
        target.edtNoteName = finder.castView(view, R.id.edt_note_name, "field 'edtNoteName'");
        view = finder.findRequiredView(source, R.id.iv_clear_note_name, "field 'ivClearNoteName' and method 'onViewClicked'");
        target.ivClearNoteName = finder.castView(view, R.id.iv_clear_note_name, "field 'ivClearNoteName'");
        unbinder.clearNoteNameView = view;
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


    protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.AddFriendAccceptActivity>
            implements Unbinder {
        private T target;

        View tvCancelView;

        View tvCompleteView;

        View clearNoteNameView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // clearing fields on an activity that may already be torn down.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed from the stored views so that the anonymous listeners, which
         * capture the activity, no longer keep it reachable from the views.
         */
        protected void unbind(T target) {
            tvCancelView.setOnClickListener(null);
            target.tvCancel = null;
            tvCompleteView.setOnClickListener(null);
            target.tvComplete = null;
            target.edtNoteName = null;
            clearNoteNameView.setOnClickListener(null);
            target.ivClearNoteName = null;
        }
    }
}
