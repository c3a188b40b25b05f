/*
 * Binds the bottom_dialog_edit layout to typed views, including two PrompEditText inputs, an
 * aspect-ratio RecyclerView and a ConstraintLayout Group. inflate builds the tree from the layout
 * and passes it to bind. bind checks each expected child id in a fixed order and only then calls
 * the constructor, and getRoot returns the ConstraintLayout root. The first id not found aborts
 * binding with a NullPointerException naming that resource, so callers never receive a binding
 * with null fields.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class BottomDialogEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView aspectRatioRecycler;

    @NonNull
    public final FantasyTextView cancelBtn;

    @NonNull
    public final FantasyTextView createBtn;

    @NonNull
    public final PrompEditText nameEditText;

    /**
     * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
     * references; it is not a container holding them.
     */
    @NonNull
    public final Group optionGroup;

    @NonNull
    public final PrompEditText promptEditText;

    @NonNull
    public final FantasyTextView ratioModelHint;

    @NonNull
    public final FantasyTextView saveBtn;

    @NonNull
    public final FantasyTextView sheetText;

    /**
     * Found through an id from another package's R class (see bind) and typed as plain View.
     */
    @NonNull
    public final View topLine;

    /**
     * Parameters follow bind's lookup order. Several neighbours share the FantasyTextView or
     * PrompEditText type, so a swapped argument compiles but binds the wrong view.
     */
    public BottomDialogEditBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView aspectRatioRecycler, @NonNull FantasyTextView cancelBtn,
            @NonNull ImageView cancelReport, @NonNull FantasyTextView createBtn,
            @NonNull PrompEditText nameEditText, @NonNull Group optionGroup,
            @NonNull PrompEditText promptEditText, @NonNull FantasyTextView promptText,
            @NonNull FantasyTextView proportionsText, @NonNull FantasyTextView ratioModelHint,
            @NonNull FantasyTextView saveBtn, @NonNull FantasyTextView sheetText,
            @NonNull View topLine) {
        this.rootLayout = rootLayout;
        this.aspectRatioRecycler = aspectRatioRecycler;
        this.cancelBtn = cancelBtn;
        this.createBtn = createBtn;
        this.nameEditText = nameEditText;
        this.optionGroup = optionGroup;
        this.promptEditText = promptEditText;
        this.ratioModelHint = ratioModelHint;
        this.saveBtn = saveBtn;
        this.sheetText = sheetText;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BottomDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is always the layout root. parent, if
        // given, only supplies layout params until the explicit addView below.
        View root = inflater.inflate(R.layout.bottom_dialog_edit, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        // The attach happens first, so if bind then throws, the view is already inside parent.
        return bind(root);
    }

    @NonNull
    public static BottomDialogEditBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id.
        int id;
        // Each step stores the id before searching, so after a break id points at the missing
        // view. aspect_ratio_recycler is checked first, and a layout lacking both save_btn and
        // sheet_text reports save_btn.
        missingId: {
            id = R.id.aspect_ratio_recycler;
            RecyclerView aspectRatioRecycler = ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioRecycler == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            FantasyTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.cancel_report;
            ImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
            if (cancelReport == null) {
                break missingId;
            }

            id = R.id.create_btn;
            FantasyTextView createBtn = ViewBindings.findChildViewById(rootView, id);
            if (createBtn == null) {
                break missingId;
            }

            id = R.id.name_edit_text;
            PrompEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.option_group;
            // Group is a View subclass, so it is found by id like any other child even though it
            // draws nothing itself.
            Group optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = R.id.prompt_edit_text;
            PrompEditText promptEditText = ViewBindings.findChildViewById(rootView, id);
            if (promptEditText == null) {
                break missingId;
            }

            id = R.id.prompt_text;
            FantasyTextView promptText = ViewBindings.findChildViewById(rootView, id);
            if (promptText == null) {
                break missingId;
            }

            id = R.id.proportions_text;
            FantasyTextView proportionsText = ViewBindings.findChildViewById(rootView, id);
            if (proportionsText == null) {
                break missingId;
            }

            id = R.id.ratio_model_hint;
            FantasyTextView ratioModelHint = ViewBindings.findChildViewById(rootView, id);
            if (ratioModelHint == null) {
                break missingId;
            }

            id = R.id.save_btn;
            FantasyTextView saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.sheet_text;
            FantasyTextView sheetText = ViewBindings.findChildViewById(rootView, id);
            if (sheetText == null) {
                break missingId;
            }

            // This id comes from another package's R class rather than the app's own. The matching
            // view in bottom_dialog_edit must carry that exact id for the lookup to succeed.
            id = com.luck.picture.lib.R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new BottomDialogEditBinding((ConstraintLayout) rootView, aspectRatioRecycler,
                    cancelBtn, cancelReport, createBtn, nameEditText, optionGroup, promptEditText,
                    promptText, proportionsText, ratioModelHint, saveBtn, sheetText, topLine);
        }
        // Turns the recorded id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message is StringDecoder.decode's result with the resource name appended.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
