/*
 * Connects the views of the safety-question screen to fields of a SetSafeQuestionActivity and
 * sends clicks back to it. bind looks up each required view under the given source, casts it to
 * the field's type and stores it on the target. The two clickable views, tvCimplete and llytBack,
 * also get a debounced listener that calls target.onViewClicked. bind returns an InnerUnbinder
 * that holds the target and those two views. Its unbind reverses every assignment and can run only
 * once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class SetSafeQuestionActivity$$ViewBinder<T extends SetSafeQuestionActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind (Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded in it as soon as
        // its listener is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout,
        // so a missing view stops binding here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.sp_question1, "field 'spQuestion1'");
        target.spQuestion1 = finder.castView(view, R.id.sp_question1, "field 'spQuestion1'");
        view = finder.findRequiredView(source, R.id.edt_question1, "field 'edtQuestion1'");
        target.edtQuestion1 = finder.castView(view, R.id.edt_question1, "field 'edtQuestion1'");
        view = finder.findRequiredView(source, R.id.sp_question2, "field 'spQuestion2'");
        target.spQuestion2 = finder.castView(view, R.id.sp_question2, "field 'spQuestion2'");
        view = finder.findRequiredView(source, R.id.edt_question2, "field 'edtQuestion2'");
        target.edtQuestion2 = finder.castView(view, R.id.edt_question2, "field 'edtQuestion2'");
        view = finder.findRequiredView(source, R.id.sp_question3, "field 'spQuestion3'");
        target.spQuestion3 = finder.castView(view, R.id.sp_question3, "field 'spQuestion3'");
        view = finder.findRequiredView(source, R.id.edt_question3, "field 'edtQuestion3'");
        target.edtQuestion3 = finder.castView(view, R.id.edt_question3, "field 'edtQuestion3'");
        view = finder.findRequiredView(source, R.id.tv_cimplete, "field 'tvCimplete' and method 'onViewClicked'");
        target.tvCimplete = finder.castView(view, R.id.tv_cimplete, "field 'tvCimplete'");
        // Kept on the unbinder so unbind can remove this view's listener before the target field
        // is cleared.
        unbinder.tvCimpleteView = view;
        // The debouncing listener collapses rapid repeat taps into one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
        target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
        unbinder.llytBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }
    /**
     * Protected so a subclass can supply its own InnerUnbinder with extra cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }
    protected static class InnerUnbinder<T extends SetSafeQuestionActivity> implements Unbinder {
        private T target;
        View tvCimpleteView;
        View llytBackView;
        protected InnerUnbinder(T target) {
            this.target = target;
        }
        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call throws instead of
            // clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }
        /**
         * Nulls each bound field and detaches the two click listeners, so the views no longer
         * reach the activity through them.
         */
        protected void unbind(T target) {
            target.tvTitle = null;
            target.spQuestion1 = null;
            target.edtQuestion1 = null;
            target.spQuestion2 = null;
            target.edtQuestion2 = null;
            target.spQuestion3 = null;
            target.edtQuestion3 = null;
            tvCimpleteView.setOnClickListener(null);
            target.tvCimplete = null;
            target.tvBack = null;
            llytBackView.setOnClickListener(null);
            target.llytBack = null;
        }
    }
}
