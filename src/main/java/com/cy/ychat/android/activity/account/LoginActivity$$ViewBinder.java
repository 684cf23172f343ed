/*
 * Wires LoginActivity's views from its layout. bind looks up each view by resource id and stores
 * it in the matching activity field, and for the five clickable views it attaches a listener that
 * forwards to onViewClicked. Those clickable views are also kept in the returned InnerUnbinder, so
 * a later unbind can detach the listeners and null every field. bind must run after the layout is
 * set, and unbind may run only once per bind.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails, using the quoted description in its message, if the layout has
		// no view with this id; castView then converts the view to the field's type and reports
		// that same description if the types do not match.
		view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
		target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
		view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
		target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
		// The view is kept on the unbinder so unbind can remove the click listener through its own
		// reference, without depending on the activity's field.
		unbinder.llytBackView = view;
		// The debouncing listener drops a click that arrives before the previous one has been
		// handled, so a fast double tap reaches onViewClicked once. All clickable views here share
		// that one handler, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
		target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
		view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
		target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
		view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
		target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
		view = finder.findRequiredView(source, R.id.flyt_pwd_login, "field 'flytPwdLogin'");
		target.flytPwdLogin = finder.castView(view, R.id.flyt_pwd_login, "field 'flytPwdLogin'");
		view = finder.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
		target.tvForgotPwd = finder.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'");
		unbinder.tvForgotPwdView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
		target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
		view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
		target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
		unbinder.tvGetCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.flyt_code_login, "field 'flytCodeLogin'");
		target.flytCodeLogin = finder.castView(view, R.id.flyt_code_login, "field 'flytCodeLogin'");
		view = finder.findRequiredView(source, R.id.tv_change_login_way, "field 'tvChangeLoginWay' and method 'onViewClicked'");
		target.tvChangeLoginWay = finder.castView(view, R.id.tv_change_login_way, "field 'tvChangeLoginWay'");
		unbinder.tvChangeLoginWayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
		target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
		unbinder.tvLoginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		return unbinder;
	}

	/**
	 * Hook for subclasses to supply their own unbinder; bind fills in its view references before
	 * returning it.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/**
	 * Holds the target and the clickable views between bind and unbind.
	 */
	protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
		private T target;

		View llytBackView;

		View tvForgotPwdView;

		View tvGetCodeView;

		View tvChangeLoginWayView;

		View tvLoginView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target marks an unbinder that was already used: the first unbind sets it to
			// null, so a second call throws instead of touching the views twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Detaches each click listener before its field is cleared; afterwards every view field of
		 * the activity is null and must not be used.
		 */
		protected void unbind(T target) {
			target.tvBack = null;
			llytBackView.setOnClickListener(null);
			target.llytBack = null;
			target.tvTitle = null;
			target.rivAvatar = null;
			target.edtPhone = null;
			target.edtPwd = null;
			target.flytPwdLogin = null;
			tvForgotPwdView.setOnClickListener(null);
			target.tvForgotPwd = null;
			target.edtCode = null;
			tvGetCodeView.setOnClickListener(null);
			target.tvGetCode = null;
			target.flytCodeLogin = null;
			tvChangeLoginWayView.setOnClickListener(null);
			target.tvChangeLoginWay = null;
			tvLoginView.setOnClickListener(null);
			target.tvLogin = null;
		}
	}
}
