/*
 * Binds the collection detail screen's image, back row and send button to the activity's fields,
 * and sends clicks on the two clickable views to onViewClicked(View), which tells them apart by
 * id. The unbinder keeps both clickable views so unbind can remove their listeners before nulling
 * the fields. It may run once; a second call throws.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class CollectionDetailActivity$$ViewBinder<T extends CollectionDetailActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description names both the field and the handler, and it appears in the error raised
        // when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_send_collection, "field 'tv_send_collection' and method 'onViewClicked'");
        target.tv_send_collection = finder.castView(view, R.id.tv_send_collection, "field 'tv_send_collection'");
        unbinder.tvSendCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed on so the shared handler can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llyt_back, "field 'llyt_back' and method 'onViewClicked'");
        target.llyt_back = finder.castView(view, R.id.llyt_back, "field 'llyt_back'");
        unbinder.llytBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The image view is bound without a listener, so unbinding only nulls its field.
        view = finder.findRequiredView(source, R.id.iv_img_detail, "field 'iv_img_detail'");
        target.iv_img_detail = finder.castView(view, R.id.iv_img_detail, "field 'iv_img_detail'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CollectionDetailActivity> implements Unbinder {
        private T target;

        View tvSendCollectionView;
        View llytBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // The target is cleared so that a later unbind call hits the check above and throws.
            target = null;
        }

        protected void unbind(T target) {
            // Each listener is detached through its saved view, since the matching field is nulled
            // on the next line.
            tvSendCollectionView.setOnClickListener(null);
            target.tv_send_collection = null;
            llytBackView.setOnClickListener(null);
            target.llyt_back = null;
            target.iv_img_detail = null;
        }
    }
}
