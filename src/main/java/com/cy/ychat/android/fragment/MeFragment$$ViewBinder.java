/*
 * Binds MeFragment's views to its fields by resource id and wires five clickable frames to its
 * single onViewClicked handler. bind expects source to be the inflated fragment layout and returns
 * an unbinder that reverses the work. Three of the clickable frames are also fields, while the
 * Alipay red-packet and collection frames get only a listener. The unbinder keeps every view that
 * has a listener so unbind can detach them, and it may run only once.
 */
package com.cy.ychat.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ButterKnife uses this binder for MeFragment targets; the type parameter lets a subclass target
 * reuse it.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The description names both the field and the method because this one view fills a field and
    // also receives clicks.
    view = finder.findRequiredView(source, R.id.flyt_edit, "field 'flytEdit' and method 'onViewClicked'");
    target.flytEdit = finder.castView(view, R.id.flyt_edit, "field 'flytEdit'");
    // The view is kept here so unbind can clear its listener after the fragment field has been
    // nulled.
    unbinder.viewFlytEdit = view;
    // The debouncing listener drops rapid repeat clicks, so one tap launches at most one screen
    // from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_wallet, "field 'flytWallet' and method 'onViewClicked'");
    target.flytWallet = finder.castView(view, R.id.flyt_wallet, "field 'flytWallet'");
    unbinder.viewFlytWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_setting, "field 'flytSetting' and method 'onViewClicked'");
    target.flytSetting = finder.castView(view, R.id.flyt_setting, "field 'flytSetting'");
    unbinder.viewFlytSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_number, "field 'tv_platform_number'");
    target.tv_platform_number = finder.castView(view, R.id.tv_platform_number, "field 'tv_platform_number'");
    // This frame has no fragment field, so the unbinder holds the only reference used to detach
    // its listener.
    view = finder.findRequiredView(source, R.id.flyt_alipay_redpackage, "method 'onViewClicked'");
    unbinder.viewFlytAlipayRedpackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_collection, "method 'onViewClicked'");
    unbinder.viewFlytCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to return its own InnerUnbinder subclass with extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus each of the five views that were given a click listener.
   */
  protected static class InnerUnbinder<T extends MeFragment> implements Unbinder {
    private T target;

    View viewFlytEdit;

    View viewFlytWallet;

    View viewFlytSetting;

    View viewFlytAlipayRedpackage;

    View viewFlytCollection;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind call throws
      // instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and detaches each listener through the stored views, so the two
     * frames without fields are detached as well.
     */
    protected void unbind(T target) {
      target.rivAvatar = null;
      target.tvNickname = null;
      target.tvPhone = null;
      viewFlytEdit.setOnClickListener(null);
      target.flytEdit = null;
      viewFlytWallet.setOnClickListener(null);
      target.flytWallet = null;
      viewFlytSetting.setOnClickListener(null);
      target.flytSetting = null;
      target.tv_platform_number = null;
      viewFlytAlipayRedpackage.setOnClickListener(null);
      viewFlytCollection.setOnClickListener(null);
    }
  }
}
