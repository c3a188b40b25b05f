/*
 * Binds the activity_refund2 layout to typed references so screen code can reach each widget
 * without doing its own id lookups. There are two ways in: callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind. Both paths end
 * in bind, which looks up every required child by id in a fixed order and only then calls the
 * constructor. The constructor just stores references, so an instance exists only when all lookups
 * succeeded. A layout missing any expected id fails inside bind with an exception that names that
 * id, instead of failing later on a null view.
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
 * All fields are final and set once in the constructor, so the references never change after bind
 * returns.
 */
public final class ActivityRefund2Binding implements ViewBinding {
  /**
   * This is the outer view of the layout, cast to ConstraintLayout in bind, and the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View createButton;

  @NonNull
  public final PrompEditText emailInput;

  @NonNull
  public final FantasyTextView emailText;

  @NonNull
  public final PrompEditText orderIdInput;

  @NonNull
  public final FantasyTextView orderIdText;

  @NonNull
  public final TextView patientText;

  @NonNull
  public final PrompEditText reasonInput;

  @NonNull
  public final FantasyTextView reasonText;

  /**
   * The refund_review_line id is bound here as an ImageView, but ActivityRefundBinding binds the
   * same id as a TextView, so code shared by the two screens cannot handle this field the same
   * way.
   */
  @NonNull
  public final ImageView refundReviewLine;

  @NonNull
  public final ImageView refundSubmitted;

  @NonNull
  public final TextView rejectDesc;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView submissionTime;

  @NonNull
  public final View toolBar;

  /**
   * The constructor is public, but bind is the normal entry because it supplies views already
   * checked for presence and type. Arguments must follow the parameter order exactly; several
   * neighbours share a type, so a swap would still compile.
   */
  public ActivityRefund2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull View createButton, @NonNull FantasyTextView createTextCenter,
      @NonNull PrompEditText emailInput, @NonNull FantasyTextView emailText,
      @NonNull PrompEditText orderIdInput, @NonNull FantasyTextView orderIdText,
      @NonNull TextView patientText, @NonNull PrompEditText reasonInput,
      @NonNull FantasyTextView reasonText, @NonNull ImageView refundReviewLine,
      @NonNull ImageView refundSubmitted, @NonNull TextView rejectDesc,
      @NonNull FantasyTextView settingTitle, @NonNull View statusBar,
      @NonNull TextView submissionTime, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.createButton = createButton;
    this.emailInput = emailInput;
    this.emailText = emailText;
    this.orderIdInput = orderIdInput;
    this.orderIdText = orderIdText;
    this.patientText = patientText;
    this.reasonInput = reasonInput;
    this.reasonText = reasonText;
    this.refundReviewLine = refundReviewLine;
    this.refundSubmitted = refundSubmitted;
    this.rejectDesc = rejectDesc;
    this.statusBar = statusBar;
    this.submissionTime = submissionTime;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the stored root, so repeated calls give the very view that was passed to bind.
    return rootView;
  }

  /**
   * No parent is given, so LayoutInflater does not turn the root element's layout attributes into
   * layout params, and nothing is attached.
   */
  @NonNull
  public static ActivityRefund2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefund2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit that container. Attaching
    // stays false because with attachToRoot true LayoutInflater returns the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_refund2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any view whose hierarchy holds every required id, including one inflated
   * elsewhere. Lookups stop at the first id that is absent.
   */
  @NonNull
  public static ActivityRefund2Binding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, with id still holding the
    // id that was not found. For example, if back_btn is found but create_btn is not, id equals
    // R.id.create_btn when control reaches the name lookup below.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but an unrelated class throws ClassCastException instead
      // of giving null.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.email_input;
      PrompEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_text;
      FantasyTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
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

      id = R.id.patient_text;
      TextView patientText = ViewBindings.findChildViewById(rootView, id);
      if (patientText == null) {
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

      id = R.id.refund_review_line;
      ImageView refundReviewLine = ViewBindings.findChildViewById(rootView, id);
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

      // The root itself is cast here, so a layout whose outer element is not a ConstraintLayout
      // fails at this point even when every child was found.
      return new ActivityRefund2Binding((ConstraintLayout) rootView, backButton, createButton,
          createTextCenter, emailInput, emailText, orderIdInput, orderIdText, patientText,
          reasonInput, reasonText, refundReviewLine, refundSubmitted, rejectDesc, settingTitle,
          statusBar, submissionTime, toolBar);
    }
    // getResourceName returns the full package:type/entry form, so the message points at the exact
    // id in the exact package.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined before the resource name and thrown as a NullPointerException.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
