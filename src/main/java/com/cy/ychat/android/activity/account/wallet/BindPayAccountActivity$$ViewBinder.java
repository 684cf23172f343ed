/*
 * Connects the view fields and click handler of BindPayAccountActivity to its inflated layout, and
 * later undoes that link. bind looks up each view by id and casts it into the matching target
 * field. For the five clickable views it also attaches a debouncing listener that forwards to
 * onViewClicked, and records the view in an InnerUnbinder. The returned unbinder is the only
 * handle for clearing: its unbind removes those listeners, nulls every bound field, and may run
 * only once.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class BindPayAccountActivity$$ViewBinder<T extends BindPayAccountActivity>
			implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created first so each clickable view can be recorded in it as soon as
		// its listener is set.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails instead of returning null when the id is absent, and the quoted
		// text names the field in that error.
		view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
		target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'"
			);
		view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
		target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'"
			);
		// Kept here because unbind later clears the listener through this reference, not through
		// the target field.
		unbinder.llytBackView = view;
		// DebouncingOnClickListener drops a second click that arrives before the first is handled,
		// so a double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'"
			);
		view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
		target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'"
			);
		unbinder.tvCompleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
		target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'"
			);
		view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
		target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'"
			);
		view = finder.findRequiredView(source, R.id.edt_account, "field 'edtAccount'");
		target.edtAccount = finder.castView(view, R.id.edt_account, "field 'edtAccount'"
			);
		view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'ivClearAccount' and method 'onViewClicked'");
		target.ivClearAccount = finder.castView(view, R.id.iv_clear_account, "field 'ivClearAccount'"
			);
		unbinder.ivClearAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'");
		target.edtRealName = finder.castView(view, R.id.edt_real_name, "field 'edtRealName'"
			);
		view = finder.findRequiredView(source, R.id.iv_clear_real_name, "field 'ivClearRealName' and method 'onViewClicked'");
		target.ivClearRealName = finder.castView(view, R.id.iv_clear_real_name, "field 'ivClearRealName'"
			);
		unbinder.ivClearRealNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_rebind, "field 'tvRebind' and method 'onViewClicked'");
		target.tvRebind = finder.castView(view, R.id.tv_rebind, "field 'tvRebind'"
			);
		unbinder.tvRebindView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		return unbinder;
	}

	/**
	 * Protected so a subclass of this binder can supply its own InnerUnbinder.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends BindPayAccountActivity> implements Unbinder {
		private T target;

		/**
		 * These are the five views given a click listener in bind. Each is set before bind
		 * returns, so unbind can dereference them without a null check.
		 */
		View llytBackView;
		View tvCompleteView;
		View ivClearAccountView;
		View ivClearRealNameView;
		View tvRebindView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A second call fails here because target is cleared after the first.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Each listener is removed before its field is nulled. Because the listeners capture the
		 * target, this leaves the views with no reference back to the activity.
		 */
		protected void unbind(T target) {
			target.tvBack = null;
			llytBackView.setOnClickListener(null);
			target.llytBack = null;
			target.tvTitle = null;
			tvCompleteView.setOnClickListener(null);
			target.tvComplete = null;
			target.tvMsg = null;
			target.tvAccount = null;
			target.edtAccount = null;
			ivClearAccountView.setOnClickListener(null);
			target.ivClearAccount = null;
			target.edtRealName = null;
			ivClearRealNameView.setOnClickListener(null);
			target.ivClearRealName = null;
			tvRebindView.setOnClickListener(null);
			target.tvRebind = null;
		}
	}
}
