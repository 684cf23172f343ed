/*
 * Connects UserInfoActivity's view fields and click handling to its inflated layout, and undoes
 * that link later. bind looks up each required view by id in source and casts it into the matching
 * field of the target. For each clickable container it installs a listener that forwards to
 * target.onViewClicked. The containers that receive listeners are kept on the returned
 * InnerUnbinder, so unbind can detach those listeners and null the fields. bind must run before
 * any field is read, and unbind may run only once per bind.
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
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The bound on T lets subclasses of UserInfoActivity bind through this same code.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be recorded on it as it is
    // found; a subclass can override createUnbinder to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Kept on the unbinder so unbind can clear this listener even after the target field has been
    // nulled.
    unbinder.llytBackView = view;
    // The debouncing listener filters rapid repeat clicks; every container forwards the clicked
    // view to the single onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.flyt_avatar, "field 'flytAvatar' and method 'onViewClicked'");
    target.flytAvatar = finder.castView(view, R.id.flyt_avatar, "field 'flytAvatar'");
    unbinder.flytAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.flyt_nickname, "field 'flytNickname' and method 'onViewClicked'");
    target.flytNickname = finder.castView(view, R.id.flyt_nickname, "field 'flytNickname'");
    unbinder.flytNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.flyt_my_code, "field 'flytMyCode' and method 'onViewClicked'");
    target.flytMyCode = finder.castView(view, R.id.flyt_my_code, "field 'flytMyCode'");
    unbinder.flytMyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.flyt_sex, "field 'flytSex' and method 'onViewClicked'");
    target.flytSex = finder.castView(view, R.id.flyt_sex, "field 'flytSex'");
    unbinder.flytSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.flyt_address, "field 'flytAddress' and method 'onViewClicked'");
    target.flytAddress = finder.castView(view, R.id.flyt_address, "field 'flytAddress'");
    unbinder.flytAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.flyt_signature, "field 'flytSignature' and method 'onViewClicked'");
    target.flytSignature = finder.castView(view, R.id.flyt_signature, "field 'flytSignature'");
    unbinder.flytSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_number, "field 'tv_platform_number'");
    target.tv_platform_number = finder.castView(view, R.id.tv_platform_number, "field 'tv_platform_number'");
    // Only a listener is bound for flyt_platform_number; no target field receives this view, so
    // the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.flyt_platform_number, "method 'onViewClicked'");
    unbinder.flytPlatformNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this to call unbind once the views are no longer needed.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus one field per view that got a click listener, so unbind needs no fresh
   * lookups.
   */
  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytAvatarView;

    View flytNicknameView;

    View flytMyCodeView;

    View flytSexView;

    View flytAddressView;

    View flytSignatureView;
    View flytPlatformNumberView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can release extra bindings; each clickable view's listener is set to
     * null next to its field, which drops the anonymous listeners that reference the target.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.rivAvatar = null;
      flytAvatarView.setOnClickListener(null);
      target.flytAvatar = null;
      target.tvNickname = null;
      flytNicknameView.setOnClickListener(null);
      target.flytNickname = null;
      target.tvPhone = null;
      flytMyCodeView.setOnClickListener(null);
      target.flytMyCode = null;
      target.tvSex = null;
      flytSexView.setOnClickListener(null);
      target.flytSex = null;
      target.tvAddress = null;
      flytAddressView.setOnClickListener(null);
      target.flytAddress = null;
      target.tvSignature = null;
      flytSignatureView.setOnClickListener(null);
      target.flytSignature = null;
      target.tv_platform_number = null;
      flytPlatformNumberView.setOnClickListener(null);
    }
  }
}
