/*
 * Binds the six views of AddFriendSendRequestActivity's layout to its fields and routes taps on
 * the cancel, complete and two clear icons to the activity's single onViewClicked handler. bind
 * looks up each required view by id, casts it into the matching field, and records every clickable
 * view in an InnerUnbinder so its listener can later be detached. unbind may run once: it clears
 * those listeners and nulls every bound field, and a second call throws. The two EditText fields
 * get no listener, so the unbinder keeps no reference to them.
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

public class AddFriendSendRequestActivity$$ViewBinder<T extends AddFriendSendRequestActivity>
        implements ViewBinder<T> {
    /**
     * Each step finds a view by id, then assigns the target's field, then attaches the listener.
     * The description string is what the finder reports if the layout lacks that id.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // Kept so InnerUnbinder.unbind can remove this view's click listener.
        unbinder.tvCancelView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on a button reaches
        // onViewClicked once. The view that was tapped is passed on, and onViewClicked switches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
        unbinder.tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_msg, "field 'edtMsg'");
        target.edtMsg = finder.castView(view, R.id.edt_msg, "field 'edtMsg'");
        view = finder.findRequiredView(source, R.id.iv_clear_msg, "field 'ivClearMsg' and method 'onViewClicked'");
        target.ivClearMsg = finder.castView(view, R.id.iv_clear_msg, "field 'ivClearMsg'");
        unbinder.ivClearMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_note_name, "field 'edtNoteName'");
        target.edtNoteName = finder.castView(view, R.id.edt_note_name, "field 'edtNoteName'");
        view = finder.findRequiredView(source, R.id.iv_clear_note_name, "field 'ivClearNoteName' and method 'onViewClicked'");
        target.ivClearNoteName = finder.castView(view, R.id.iv_clear_note_name, "field 'ivClearNoteName'");
        unbinder.ivClearNoteNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected hook: a subclass binder can return its own InnerUnbinder whose unbind(T) also
     * clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound activity and the four clickable views until unbind runs. A null target marks
     * the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends AddFriendSendRequestActivity>
            implements Unbinder {
        private T target;

        View tvCancelView;

        View tvCompleteView;

        View ivClearMsgView;

        View ivClearNoteNameView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the guard and the nulling of target always wrap the overridable unbind(T).
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Depends on bind having set all four view fields. Each listener is detached before the
         * matching field is nulled.
         */
        protected void unbind(T target) {
            tvCancelView.setOnClickListener(null);
            target.tvCancel = null;

            tvCompleteView.setOnClickListener(null);
            target.tvComplete = null;
            target.edtMsg = null;
            ivClearMsgView.setOnClickListener(null);
            target.ivClearMsg = null;
            target.edtNoteName = null;
            ivClearNoteNameView.setOnClickListener(null);
            target.ivClearNoteName = null;
        }
    }
}
