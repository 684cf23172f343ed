/*
 * Connects the fields of a ContactInfoActivity to the views with matching ids in the given source,
 * and routes clicks on six of those views to the activity's onViewClicked. bind looks up each view
 * by id, casts it into the target field and, for each clickable view, also keeps the view in an
 * InnerUnbinder. unbind later needs those kept views to detach their listeners. The returned
 * Unbinder can be used only once: after unbind it refuses a second call. createUnbinder is the
 * hook that decides which InnerUnbinder class holds this state.
 */
package com.cy.ychat.android.activity.account;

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

public class ContactInfoActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.ContactInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and the finder uses it in its error message if no
    // view with this id exists in the source, so a layout without the id fails during binding.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is kept in the unbinder as well as in the target field, because unbind nulls the
    // target field and still needs the view to remove the listener.
    unbinder.llytBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onViewClicked once; the view itself is passed on so
    // the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_showname, "field 'tvShowname'");
    target.tvShowname = finder.castView(view, R.id.tv_showname, "field 'tvShowname'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.flyt_preview, "field 'flytPreview' and method 'onViewClicked'");
    target.flytPreview = finder.castView(view, R.id.flyt_preview, "field 'flytPreview'");
    unbinder.flytPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_remark, "field 'flytRemark' and method 'onViewClicked'");
    target.flytRemark = finder.castView(view, R.id.flyt_remark, "field 'flytRemark'");
    unbinder.flytRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.flyt_signature, "field 'flytSignature'");
    target.flytSignature = finder.castView(view, R.id.flyt_signature, "field 'flytSignature'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.flyt_address, "field 'flytAddress'");
    target.flytAddress = finder.castView(view, R.id.flyt_address, "field 'flytAddress'");
    view = finder.findRequiredView(source, R.id.sw_black, "field 'swBlack'");
    target.swBlack = finder.castView(view, R.id.sw_black, "field 'swBlack'");
    view = finder.findRequiredView(source, R.id.flyt_black, "field 'flytBlack'");
    target.flytBlack = finder.castView(view, R.id.flyt_black, "field 'flytBlack'");
    view = finder.findRequiredView(source, R.id.flyt_complain, "field 'flytComplain' and method 'onViewClicked'");
    target.flytComplain = finder.castView(view, R.id.flyt_complain, "field 'flytComplain'");
    unbinder.flytComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_delete, "field 'flytDelete' and method 'onViewClicked'");
    target.flytDelete = finder.castView(view, R.id.flyt_delete, "field 'flytDelete'");
    unbinder.flytDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    unbinder.tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The caller keeps this object and calls unbind once, when the views should no longer be
    // referenced.
    return unbinder;
  }

  /**
   * Subclasses can override this to return a subclass of InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six views that received click listeners, which is exactly what
   * unbinding needs to undo.
   */
  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.ContactInfoActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    View llytBackView;

    View flytPreviewView;

    View flytRemarkView;

    View flytComplainView;

    View flytDeleteView;

    View tvSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, so a double release shows up
      // during development.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the saved view before its field is nulled, so no stored
     * click callback keeps the activity reachable; this relies on bind having completed, since
     * every saved view is dereferenced here.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.rivAvatar = null;
      target.tvShowname = null;
      target.ivSex = null;
      target.tvRemark = null;
      target.tvGroupName = null;
      flytPreviewView.setOnClickListener(null);
      target.flytPreview = null;
      flytRemarkView.setOnClickListener(null);
      target.flytRemark = null;
      target.tvSignature = null;
      target.flytSignature = null;
      target.tvAddress = null;
      target.flytAddress = null;
      target.swBlack = null;
      target.flytBlack = null;
      flytComplainView.setOnClickListener(null);
      target.flytComplain = null;
      flytDeleteView.setOnClickListener(null);
      target.flytDelete = null;
      tvSendView.setOnClickListener(null);
      target.tvSend = null;
    }
  }
}
