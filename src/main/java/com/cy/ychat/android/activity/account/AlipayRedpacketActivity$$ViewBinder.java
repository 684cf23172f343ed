/*
 * Binds AlipayRedpacketActivity's back button and list view to its fields and sends back-button
 * taps to its onViewClicked handler. Only the back view gets a listener, so it is the only view
 * the InnerUnbinder keeps. unbind detaches that listener, nulls both fields, and throws if it is
 * called a second time.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AlipayRedpacketActivity$$ViewBinder<T extends AlipayRedpacketActivity>
        implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field and method for the finder's report when the id is
        // missing.
        view = finder.findRequiredView(source, R.id.llyt_back, "field 'llyt_back' and method 'onViewClicked'");
        target.llyt_back = finder.castView(view, R.id.llyt_back, "field 'llyt_back'");
        unbinder.llytBackView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_my_collections, "field 'lv_my_collections'");
        target.lv_my_collections = finder.castView(view, R.id.lv_my_collections, "field 'lv_my_collections'");
        return unbinder;
    }

    /**
     * Protected hook that lets a subclass binder supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AlipayRedpacketActivity>
            implements Unbinder {
        private T target;

        View llytBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so the bindings are not cleared twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches the back listener first, then nulls both bound fields.
         */
        protected void unbind(T target) {
            llytBackView.setOnClickListener(null);
            target.llyt_back = null;
            target.lv_my_collections = null;
        }
    }
}
