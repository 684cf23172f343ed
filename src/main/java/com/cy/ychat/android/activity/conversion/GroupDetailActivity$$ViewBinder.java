/*
 * Binds GroupDetailActivity's view fields to its layout and sends clicks on the ten clickable rows
 * to the activity's single onViewClicked handler, and can undo all of it later. bind looks up each
 * id through the Finder, casts the view into the matching target field, and for a clickable view
 * also stores it in the InnerUnbinder and attaches a debounced listener. The returned unbinder
 * holds the target and those stored views. Its unbind clears every listener and field and may run
 * only once. bind must run before the activity reads any bound field.
 */
package com.cy.ychat.android.activity.conversion;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.cy.ychat.android.view.GridViewForScrollView;

/**
 * The bound on T lets the same binder fill the fields of GroupDetailActivity or of any subclass of
 * it.
 */
public class GroupDetailActivity$$ViewBinder<T extends GroupDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found. Going through the protected factory lets a subclass supply its own
    // unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field only for the error the Finder raises when the layout
    // lacks the id, so a missing view fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // Clickable rows follow a three-step pattern: cast into the field, keep the same view in the
    // unbinder, then attach a listener. The separate copy lets unbind detach the listener even
    // though the field itself is cleared in the same pass.
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All ten listeners call the same method, which tells the rows apart by view id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_members, "field 'gvMembers'");
    target.gvMembers = finder.castView(view, R.id.gv_members, "field 'gvMembers'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.flyt_group_name, "field 'flytGroupName' and method 'onViewClicked'");
    target.flytGroupName = finder.castView(view, R.id.flyt_group_name, "field 'flytGroupName'");
    unbinder.flytGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_group_code, "field 'flytGroupCode' and method 'onViewClicked'");
    target.flytGroupCode = finder.castView(view, R.id.flyt_group_code, "field 'flytGroupCode'");
    unbinder.flytGroupCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_notice, "field 'tvGroupNotice'");
    target.tvGroupNotice = finder.castView(view, R.id.tv_group_notice, "field 'tvGroupNotice'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'");
    target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    view = finder.findRequiredView(source, R.id.flyt_group_notice, "field 'flytGroupNotice' and method 'onViewClicked'");
    target.flytGroupNotice = finder.castView(view, R.id.flyt_group_notice, "field 'flytGroupNotice'");
    unbinder.flytGroupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_group_manage, "field 'flytGroupManage' and method 'onViewClicked'");
    target.flytGroupManage = finder.castView(view, R.id.flyt_group_manage, "field 'flytGroupManage'");
    unbinder.flytGroupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_group_nick_name, "field 'tvMyGroupNickName'");
    target.tvMyGroupNickName = finder.castView(view, R.id.tv_my_group_nick_name, "field 'tvMyGroupNickName'");
    view = finder.findRequiredView(source, R.id.flyt_my_group_nick_name, "field 'flytMyGroupNickName' and method 'onViewClicked'");
    target.flytMyGroupNickName = finder.castView(view, R.id.flyt_my_group_nick_name, "field 'flytMyGroupNickName'");
    unbinder.flytMyGroupNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The two switches and their rows are bound without click listeners; the activity attaches
    // checked-change listeners to the switches itself.
    view = finder.findRequiredView(source, R.id.sw_notif, "field 'swNotif'");
    target.swNotif = finder.castView(view, R.id.sw_notif, "field 'swNotif'");
    view = finder.findRequiredView(source, R.id.flyt_notif, "field 'flytNotif'");
    target.flytNotif = finder.castView(view, R.id.flyt_notif, "field 'flytNotif'");
    view = finder.findRequiredView(source, R.id.sw_top, "field 'swTop'");
    target.swTop = finder.castView(view, R.id.sw_top, "field 'swTop'");
    view = finder.findRequiredView(source, R.id.flyt_top, "field 'flytTop'");
    target.flytTop = finder.castView(view, R.id.flyt_top, "field 'flytTop'");
    view = finder.findRequiredView(source, R.id.flyt_search_chat_record, "field 'flytSearchChatRecord' and method 'onViewClicked'");
    target.flytSearchChatRecord = finder.castView(view, R.id.flyt_search_chat_record, "field 'flytSearchChatRecord'");
    unbinder.flytSearchChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_clear_chat_record, "field 'flytClearChatRecord' and method 'onViewClicked'");
    target.flytClearChatRecord = finder.castView(view, R.id.flyt_clear_chat_record, "field 'flytClearChatRecord'");
    unbinder.flytClearChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_complain, "field 'flytComplain' and method 'onViewClicked'");
    target.flytComplain = finder.castView(view, R.id.flyt_complain, "field 'flytComplain'");
    unbinder.flytComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quite, "field 'tvQuite' and method 'onViewClicked'");
    target.tvQuite = finder.castView(view, R.id.tv_quite, "field 'tvQuite'");
    unbinder.tvQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Override point: a subclass binder can return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the ten views that carry listeners. Each stored view is set in bind
   * before the unbinder is returned.
   */
  protected static class InnerUnbinder<T extends GroupDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, so it also marks whether the bindings have already been
     * released.
     */
    private T target;

    View llytBackView;

    View flytGroupNameView;

    View flytGroupCodeView;

    View flytGroupNoticeView;

    View flytGroupManageView;

    View flytMyGroupNickNameView;

    View flytSearchChatRecordView;

    View flytClearChatRecordView;

    View flytComplainView;

    View tvQuiteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails at once instead of clearing an activity that is already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared. The listeners capture the target, so
     * removing them stops the views from keeping the activity reachable. Subclasses can override
     * this to clear more fields and should call it.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.gvMembers = null;
      target.tvGroupName = null;
      flytGroupNameView.setOnClickListener(null);
      target.flytGroupName = null;
      flytGroupCodeView.setOnClickListener(null);
      target.flytGroupCode = null;
      target.tvGroupNotice = null;
      target.ivNotice = null;
      flytGroupNoticeView.setOnClickListener(null);
      target.flytGroupNotice = null;
      flytGroupManageView.setOnClickListener(null);
      target.flytGroupManage = null;
      target.tvMyGroupNickName = null;
      flytMyGroupNickNameView.setOnClickListener(null);
      target.flytMyGroupNickName = null;
      target.swNotif = null;
      target.flytNotif = null;
      target.swTop = null;
      target.flytTop = null;
      flytSearchChatRecordView.setOnClickListener(null);
      target.flytSearchChatRecord = null;
      flytClearChatRecordView.setOnClickListener(null);
      target.flytClearChatRecord = null;
      flytComplainView.setOnClickListener(null);
      target.flytComplain = null;
      tvQuiteView.setOnClickListener(null);
      target.tvQuite = null;
    }
  }
}
