/*
 * Binds the activity_refund layout to typed view references using the same inflate-or-bind path as
 * ActivityRefund2Binding. This layout adds cancel, hint and expedite views and has no email
 * fields. The inflate methods produce a root and pass it to bind, which resolves each required
 * child in declaration order and calls the constructor only once all are present. Fields are final
 * and filled only by that constructor, so a live instance always holds every view. A missing id
 * stops bind at the first gap, and its resource name goes into the thrown exception.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Instances are created only after every lookup in bind succeeds, so no field is ever null.
 */
public final class ActivityRefundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * cancelButton is typed only as View, so screen code can attach listeners and change visibility
   * but needs its own cast for anything class-specific.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final FantasyTextView cancelTextCenter;

  @NonNull
  public final View createButton;

  @NonNull
  public final FantasyTextView createTextCenter;

  @NonNull
  public final TextView hasExpedited;

  @NonNull
  public final PrompEditText orderIdInput;

  @NonNull
  public final FantasyTextView orderIdText;

  @NonNull
  public final PrompEditText reasonInput;

  @NonNull
  public final FantasyTextView reasonText;

  @NonNull
  public final FantasyTextView refundHint;

  /**
   * The refund_review_line id is a TextView in this layout and an ImageView in
   * ActivityRefund2Binding, so code must not assume one type for both screens.
   */
  @NonNull
  public final TextView refundReviewLine;

  @NonNull
  public final ImageView refundSubmitted;

  @NonNull
  public final TextView rejectDesc;

  @NonNull
  public final TextView requestExpedited;

  /**
   * requestExpeditedBtn is bound as a TextView rather than a Button, so click handling goes
   * through the plain View listener API.
   */
  @NonNull
  public final TextView requestExpeditedBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView submissionTime;

  @NonNull
  public final View toolBar;

  /**
   * Parameter order must match the order in which bind passes its local variables. Many neighbours
   * are TextView or FantasyTextView, so two swapped arguments would compile and silently bind the
   * wrong widgets.
   */
  public ActivityRefundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull View cancelButton, @NonNull FantasyTextView cancelTextCenter,
      @NonNull View createButton, @NonNull FantasyTextView createTextCenter,
      @NonNull TextView hasExpedited, @NonNull PrompEditText orderIdInput,
      @NonNull FantasyTextView orderIdText, @NonNull PrompEditText reasonInput,
      @NonNull FantasyTextView reasonText, @NonNull FantasyTextView refundHint,
      @NonNull TextView refundReviewLine, @NonNull ImageView refundSubmitted,
      @NonNull TextView rejectDesc, @NonNull TextView requestExpedited,
      @NonNull TextView requestExpeditedBtn, @NonNull FantasyTextView settingTitle,
      @NonNull View statusBar, @NonNull TextView submissionTime, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.cancelTextCenter = cancelTextCenter;
    this.createButton = createButton;
    this.createTextCenter = createTextCenter;
    this.hasExpedited = hasExpedited;
    this.orderIdInput = orderIdInput;
    this.orderIdText = orderIdText;
    this.reasonInput = reasonInput;
    this.reasonText = reasonText;
    this.refundHint = refundHint;
    this.refundReviewLine = refundReviewLine;
    this.refundSubmitted = refundSubmitted;
    this.rejectDesc = rejectDesc;
    this.requestExpedited = requestExpedited;
    this.requestExpeditedBtn = requestExpeditedBtn;
    this.statusBar = statusBar;
    this.submissionTime = submissionTime;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same root that bind received and cast, never a new view.
    return rootView;
  }

  @NonNull
  public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling with a null parent means the root element's layout attributes are not resolved into
    // layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so LayoutInflater returns the layout root itself. Passing true
    // would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_refund, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id gets reported when several are missing: only the first
   * absent one in this sequence is named.
   */
  @NonNull
  public static ActivityRefundBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A break from this labeled block skips the constructor call, and id still holds the last id
    // tried. For example, if everything through order_id_text exists but reason_input does not, id
    // equals R.id.reason_input at the name lookup.
    missingId: {
      id = R.id.back_btn;
      // The generic lookup casts to ImageView at this assignment, so a mismatched view class
      // throws ClassCastException rather than reaching the null check.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_text_center;
      FantasyTextView cancelTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextCenter == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.create_text_center;
      FantasyTextView createTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (createTextCenter == null) {
        break missingId;
      }

      id = R.id.has_expedited;
      TextView hasExpedited = ViewBindings.findChildViewById(rootView, id);
      if (hasExpedited == null) {
        break missingId;
      }

      id = R.id.order_id_input;
      PrompEditText orderIdInput = ViewBindings.findChildViewById(rootView, id);
      if (orderIdInput == null) {
        break missingId;
      }

      id = R.id.order_id_text;
      FantasyTextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.reason_input;
      PrompEditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.reason_text;
      FantasyTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.refund_hint;
      FantasyTextView refundHint = ViewBindings.findChildViewById(rootView, id);
      if (refundHint == null) {
        break missingId;
      }

      // Because the variable is declared as TextView, a layout that uses an ImageView for this id
      // fails at this assignment.
      id = R.id.refund_review_line;
      TextView refundReviewLine = ViewBindings.findChildViewById(rootView, id);
      if (refundReviewLine == null) {
        break missingId;
      }

      id = R.id.refund_submitted;
      ImageView refundSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (refundSubmitted == null) {
        break missingId;
      }

      id = R.id.reject_desc;
      TextView rejectDesc = ViewBindings.findChildViewById(rootView, id);
      if (rejectDesc == null) {
        break missingId;
      }

      id = R.id.request_expedited;
      TextView requestExpedited = ViewBindings.findChildViewById(rootView, id);
      if (requestExpedited == null) {
        break missingId;
      }

      id = R.id.request_expedited_btn;
      TextView requestExpeditedBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestExpeditedBtn == null) {
        break missingId;
      }

      id = R.id.setting_title;
      FantasyTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.submission_time;
      TextView submissionTime = ViewBindings.findChildViewById(rootView, id);
      if (submissionTime == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This cast requires the layout's outer element to be a ConstraintLayout, even after all
      // child lookups succeeded.
      return new ActivityRefundBinding((ConstraintLayout) rootView, backButton, cancelButton,
          cancelTextCenter, createButton, createTextCenter, hasExpedited, orderIdInput, orderIdText,
          reasonInput, reasonText, refundHint, refundReviewLine, refundSubmitted, rejectDesc,
          requestExpedited, requestExpeditedBtn, settingTitle, statusBar, submissionTime, toolBar);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name, and it is raised as a
    // NullPointerException.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
