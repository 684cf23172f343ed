/*
 * Finds each required view in the activity's layout by id, stores it in the matching field of the
 * target activity, and sends clicks on five of those views to the target's single onViewClicked
 * method through debounced listeners. bind returns an InnerUnbinder that keeps its own references
 * to the clickable views. Later, unbind uses those references to detach the listeners and clears
 * the target's view fields. An unbinder works once: after its first unbind it holds no target, and
 * a second call throws.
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
import com.makeramen.roundedimageview.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class PrivateDetailActivity$$ViewBinder<T extends PrivateDetailActivity> implements ViewBinder<T> {
  /**
   * Lookups and listener wiring run in layout-field order. The description string passed to
   * findRequiredView names the field or method, and it appears in the error when the id is absent
   * from the layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is also stored on the unbinder because unbind nulls target.llytBack. Without this
    // copy there would be no reference left for removing the click listener.
    unbinder.llytBackView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that comes right after one already
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    unbinder.ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_preview, "field 'flytPreview'");
    target.flytPreview = finder.castView(view, R.id.flyt_preview, "field 'flytPreview'");
    view = finder.findRequiredView(source, R.id.flyt_chat_record, "field 'flytChatRecord' and method 'onViewClicked'");
    target.flytChatRecord = finder.castView(view, R.id.flyt_chat_record, "field 'flytChatRecord'");
    unbinder.flytChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sw_top, "field 'swTop'");
    target.swTop = finder.castView(view, R.id.sw_top, "field 'swTop'");
    view = finder.findRequiredView(source, R.id.flyt_top, "field 'flytTop'");
    target.flytTop = finder.castView(view, R.id.flyt_top, "field 'flytTop'");
    view = finder.findRequiredView(source, R.id.sw_notif, "field 'swNotif'");
    target.swNotif = finder.castView(view, R.id.sw_notif, "field 'swNotif'");
    view = finder.findRequiredView(source, R.id.flyt_notif, "field 'flytNotif'");
    target.flytNotif = finder.castView(view, R.id.flyt_notif, "field 'flytNotif'");
    view = finder.findRequiredView(source, R.id.flyt_complain, "field 'flytComplain' and method 'onViewClicked'");
    target.flytComplain = finder.castView(view, R.id.flyt_complain, "field 'flytComplain'");
    unbinder.flytComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear-history row has a click handler but no field on the target. The unbinder's
    // reference is the only one kept, and it is used solely to remove the listener.
    view = finder.findRequiredView(source, R.id.flyt_clear_chat_record, "method 'onViewClicked'");
    unbinder.flytClearChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate factory method, so a subclass binder can return its own InnerUnbinder subtype with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PrivateDetailActivity> implements Unbinder {
    /**
     * Set to null once unbinding finishes, which marks this unbinder as spent.
     */
    private T target;

    View llytBackView;

    View ivAddView;

    View flytChatRecordView;

    View flytComplainView;

    View flytClearChatRecordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind fails fast here, before reaching unbind(T), where the listener views
      // would be touched again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view loses its listener through the unbinder's stored reference, and then the
     * matching target field is nulled. The clear-history view has no target field, so only its
     * listener is removed.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.rivAvatar = null;
      target.tvNickname = null;
      ivAddView.setOnClickListener(null);
      target.ivAdd = null;
      target.flytPreview = null;
      flytChatRecordView.setOnClickListener(null);
      target.flytChatRecord = null;
      target.swTop = null;
      target.flytTop = null;
      target.swNotif = null;
      target.flytNotif = null;
      flytComplainView.setOnClickListener(null);
      target.flytComplain = null;
      flytClearChatRecordView.setOnClickListener(null);
    }
  }
}
