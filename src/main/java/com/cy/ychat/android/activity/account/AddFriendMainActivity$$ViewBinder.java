/*
 * Connects the add-friend main screen's layout to its activity. bind finds nine views by id and
 * stores eight of them in the activity's fields. It attaches a click listener to six of them, each
 * forwarding to the activity's single onViewClicked, which tells them apart by id. The invite view
 * gets a listener but no field, so the unbinder's stored reference is the only handle to it. Each
 * view with a listener is recorded on an InnerUnbinder, whose unbind detaches the listeners, nulls
 * the fields and refuses a second call.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AddFriendMainActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.AddFriendMainActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Built before the lookups so each view with a listener can be stored on it as soon as it
        // is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // tvBack and tvTitle only receive fields; no listener is attached to them here.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The back click is taken on llyt_back rather than on tv_back, so onViewClicked receives
        // llyt_back's id for a back tap.
        view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
        target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
        unbinder.llytBackView = view;
        // Each clickable view gets its own debouncing listener, which drops a repeat tap until the
        // previous click is released, but all of them call the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.flyt_search, "field 'flytSearch' and method 'onViewClicked'");
        target.flytSearch = finder.castView(view, R.id.flyt_search, "field 'flytSearch'");
        unbinder.flytSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_phone_contact, "field 'flytPhoneContact' and method 'onViewClicked'");
        target.flytPhoneContact = finder.castView(view, R.id.flyt_phone_contact, "field 'flytPhoneContact'");
        unbinder.flytPhoneContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_qr_scan, "field 'flytQrScan' and method 'onViewClicked'");
        target.flytQrScan = finder.castView(view, R.id.flyt_qr_scan, "field 'flytQrScan'");
        unbinder.flytQrScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_phone, "field 'tvMyPhone'");
        target.tvMyPhone = finder.castView(view, R.id.tv_my_phone, "field 'tvMyPhone'");
        view = finder.findRequiredView(source, R.id.llyt_my_qr_card, "field 'llytMyQrCard' and method 'onViewClicked'");
        target.llytMyQrCard = finder.castView(view, R.id.llyt_my_qr_card, "field 'llytMyQrCard'");
        unbinder.llytMyQrCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names only the method because there is no field for flyt_invite;
        // findRequiredView still throws if that id is missing from the layout.
        view = finder.findRequiredView(source, R.id.flyt_invite, "method 'onViewClicked'");
        unbinder.flytInviteView = view;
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


    protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.AddFriendMainActivity>
            implements Unbinder {
        private T target;

        View llytBackView;

        View flytSearchView;

        View flytPhoneContactView;

        View flytQrScanView;

        View llytMyQrCardView;

        View flytInviteView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because target is cleared after the first pass, a repeated unbind fails here rather
            // than running against a destroyed activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Follows the order of bind. Fields without listeners are just nulled, and flytInviteView
         * has no matching target field, so only its listener is cleared.
         */
        protected void unbind(T target) {
            target.tvBack = null;
            llytBackView.setOnClickListener(null);
            target.llytBack = null;
            target.tvTitle = null;
            flytSearchView.setOnClickListener(null);
            target.flytSearch = null;
            flytPhoneContactView.setOnClickListener(null);
            target.flytPhoneContact = null;
            flytQrScanView.setOnClickListener(null);
            target.flytQrScan = null;
            target.tvMyPhone = null;
            llytMyQrCardView.setOnClickListener(null);
            target.llytMyQrCard = null;
            flytInviteView.setOnClickListener(null);
        }
    }
}
