/*
 * Connects ConversationActivity to its layout. bind finds each of thirteen views by resource id,
 * casts it and stores it in the matching field of the activity. Four of those views also get a
 * click listener that forwards to onViewClicked. The returned InnerUnbinder keeps the four
 * clickable views so that its unbind can later drop their listeners and null every bound field.
 * bind must run once the layout exists, and unbind may run only once.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found. createUnbinder is protected so a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so a layout missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    unbinder.ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_content, "field 'flytContent'");
    target.flytContent = finder.castView(view, R.id.flyt_content, "field 'flytContent'");
    view = finder.findRequiredView(source, R.id.iv_redp_close, "field 'ivRedpClose' and method 'onViewClicked'");
    target.ivRedpClose = finder.castView(view, R.id.iv_redp_close, "field 'ivRedpClose'");
    unbinder.ivRedpCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_redp_open, "field 'ivRedpOpen' and method 'onViewClicked'");
    target.ivRedpOpen = finder.castView(view, R.id.iv_redp_open, "field 'ivRedpOpen'");
    unbinder.ivRedpOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.flyt_red_packet, "field 'flytRedPacket'");
    target.flytRedPacket = finder.castView(view, R.id.flyt_red_packet, "field 'flytRedPacket'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_mute, "field 'ivMute'");
    target.ivMute = finder.castView(view, R.id.iv_mute, "field 'ivMute'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the four views that were given listeners. The target field doubles as the
   * bound flag: it is null once the bindings are cleared.
   */
  protected static class InnerUnbinder<T extends ConversationActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View ivMoreView;

    View ivRedpCloseView;

    View ivRedpOpenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call is rejected here rather than touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target), so an overriding unbind still receives the live target.
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than through the target's fields,
     * because those fields are nulled in the same pass. Removing them also stops the views from
     * holding the listener objects, which reference the activity.
     */
    protected void unbind(final T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      ivMoreView.setOnClickListener(null);
      target.ivMore = null;
      target.flytContent = null;
      ivRedpCloseView.setOnClickListener(null);
      target.ivRedpClose = null;
      ivRedpOpenView.setOnClickListener(null);
      target.ivRedpOpen = null;
      target.rivAvatar = null;
      target.tvNickname = null;
      target.tvAlert = null;
      target.flytRedPacket = null;
      target.tvCount = null;
      target.ivMute = null;
    }
  }
}
