/*
 * Binds an inflated layout whose root is a CardView to typed references for the text views, edit
 * fields, image views, nested cards, a ConstraintLayout Group and a RecyclerView inside it. The
 * static bind method runs 49 id lookups below the root in alphabetical order of id name. It leaves
 * a labeled block at the first lookup that returns null and throws a NullPointerException carrying
 * that id's resource name. Only when all 49 succeed does it cast the root to CardView and pass
 * everything, in the same alphabetical order, to the constructor, which assigns the public final
 * fields. getRoot returns the card.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemBatchMatrixViewBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to CardView; it is not among the 49 looked-up ids.
     */
    @NonNull
    public final CardView rootCard;

    @NonNull
    public final ImageView addScale;

    @NonNull
    public final ImageView addStep;

    @NonNull
    public final CardView addTestCard;

    @NonNull
    public final FantasyTextView clearNegative;

    @NonNull
    public final FantasyTextView clearText;

    @NonNull
    public final ImageView deleteItem;

    /**
     * diyText and negativeEdit are PrompEditText instances; bind casts the generic lookup result
     * to that class, so a plain EditText carrying one of these ids fails with ClassCastException.
     */
    @NonNull
    public final PrompEditText diyText;

    @NonNull
    public final FantasyTextView firstProportions;

    @NonNull
    public final FantasyTextView firstSampler;

    @NonNull
    public final FantasyTextView leftWord;

    @NonNull
    public final ImageView moreArrow;

    /**
     * A ConstraintLayout Group is itself a View, which is why the same child lookup finds it;
     * changing its visibility applies to every view it references.
     */
    @NonNull
    public final Group moreGroup;

    @NonNull
    public final PrompEditText negativeEdit;

    @NonNull
    public final FantasyTextView proportions2;

    @NonNull
    public final FantasyTextView proportions3;

    @NonNull
    public final FantasyTextView proportions4;

    @NonNull
    public final FantasyTextView proportions5;

    @NonNull
    public final FantasyTextView proportionsEdit;

    /**
     * proportionsSelector, samplerSelector and addTestCard are nested CardViews; views placed
     * inside them are still found by bind, because each search descends through every child of
     * rootView and all of their descendants.
     */
    @NonNull
    public final CardView proportionsSelector;

    @NonNull
    public final ImageView reduceScale;

    @NonNull
    public final ImageView reduceStep;

    @NonNull
    public final FantasyTextView sampler2;

    @NonNull
    public final FantasyTextView sampler3;

    @NonNull
    public final FantasyTextView sampler4;

    @NonNull
    public final FantasyTextView sampler5;

    @NonNull
    public final FantasyTextView sampler6;

    @NonNull
    public final FantasyTextView samplerEdit;

    @NonNull
    public final ImageView samplerQs;

    @NonNull
    public final CardView samplerSelector;

    @NonNull
    public final FantasyTextView scaleEdit;

    @NonNull
    public final ImageView scaleQs;

    @NonNull
    public final View selectShadow;

    @NonNull
    public final FantasyTextView settingText;

    @NonNull
    public final FantasyTextView stepEdit;

    @NonNull
    public final ImageView stepQs;

    /**
     * Bound here only as a view; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView testPromptsRecycler;

    public ItemBatchMatrixViewBinding(
            @NonNull CardView rootCard,
            @NonNull ImageView addScale,
            @NonNull ImageView addStep,
            @NonNull CardView addTestCard,
            @NonNull FantasyTextView addTestText,
            @NonNull FantasyTextView clearNegative,
            @NonNull FantasyTextView clearText,
            @NonNull ImageView deleteItem,
            @NonNull PrompEditText diyText,
            @NonNull FantasyTextView firstProportions,
            @NonNull FantasyTextView firstSampler,
            @NonNull ImageView icAddTest,
            @NonNull FantasyTextView inputText,
            @NonNull FantasyTextView itemNegative,
            @NonNull FantasyTextView itemProportions,
            @NonNull FantasyTextView itemSampler,
            @NonNull FantasyTextView itemScale,
            @NonNull FantasyTextView itemStep,
            @NonNull FantasyTextView itemTestText,
            @NonNull FantasyTextView leftWord,
            @NonNull ImageView moreArrow,
            @NonNull Group moreGroup,
            @NonNull PrompEditText negativeEdit,
            @NonNull FantasyTextView proportions2,
            @NonNull FantasyTextView proportions3,
            @NonNull FantasyTextView proportions4,
            @NonNull FantasyTextView proportions5,
            @NonNull ImageView proportionsArrow,
            @NonNull FantasyTextView proportionsEdit,
            @NonNull CardView proportionsSelector,
            @NonNull ImageView proportionsUpArrow,
            @NonNull ImageView reduceScale,
            @NonNull ImageView reduceStep,
            @NonNull FantasyTextView sampler2,
            @NonNull FantasyTextView sampler3,
            @NonNull FantasyTextView sampler4,
            @NonNull FantasyTextView sampler5,
            @NonNull FantasyTextView sampler6,
            @NonNull ImageView samplerArrow,
            @NonNull FantasyTextView samplerEdit,
            @NonNull ImageView samplerQs,
            @NonNull CardView samplerSelector,
            @NonNull ImageView samplerUpArrow,
            @NonNull FantasyTextView scaleEdit,
            @NonNull ImageView scaleQs,
            @NonNull View selectShadow,
            @NonNull FantasyTextView settingText,
            @NonNull FantasyTextView stepEdit,
            @NonNull ImageView stepQs,
            @NonNull RecyclerView testPromptsRecycler
    ) {
        // Assignments copy references only; the views stay owned by the inflated hierarchy under
        // rootCard.
        this.rootCard = rootCard;
        this.addScale = addScale;
        this.addStep = addStep;
        this.addTestCard = addTestCard;
        this.clearNegative = clearNegative;
        this.clearText = clearText;
        this.deleteItem = deleteItem;
        this.diyText = diyText;
        this.firstProportions = firstProportions;
        this.firstSampler = firstSampler;
        this.leftWord = leftWord;
        this.moreArrow = moreArrow;
        this.moreGroup = moreGroup;
        this.negativeEdit = negativeEdit;
        this.proportions2 = proportions2;
        this.proportions3 = proportions3;
        this.proportions4 = proportions4;
        this.proportions5 = proportions5;
        this.proportionsEdit = proportionsEdit;
        this.proportionsSelector = proportionsSelector;
        this.reduceScale = reduceScale;
        this.reduceStep = reduceStep;
        this.sampler2 = sampler2;
        this.sampler3 = sampler3;
        this.sampler4 = sampler4;
        this.sampler5 = sampler5;
        this.sampler6 = sampler6;
        this.samplerEdit = samplerEdit;
        this.samplerQs = samplerQs;
        this.samplerSelector = samplerSelector;
        this.scaleEdit = scaleEdit;
        this.scaleQs = scaleQs;
        this.selectShadow = selectShadow;
        this.settingText = settingText;
        this.stepEdit = stepEdit;
        this.stepQs = stepQs;
        this.testPromptsRecycler = testPromptsRecycler;
    }

    /**
     * Returns CardView rather than View, a covariant override of ViewBinding.getRoot, so callers
     * get card methods without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    /**
     * rootView must be the root of the inflated layout itself: the lookups search only below it,
     * so passing one of its children instead leaves ids outside that subtree unfound and ends in
     * the exception.
     */
    @NonNull
    public static ItemBatchMatrixViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // Because id is assigned just before each lookup, after a break it holds exactly the id
        // that returned null; the return inside the block is the only exit that skips the throw
        // below.
        missingId: {
            // Lookups run in alphabetical order of id name, not layout order: if both add_step and
            // more_arrow are absent, the break happens at add_step and only that id is reported.
            id = R.id.add_scale;
            // findChildViewById is generic, so the class check happens at this assignment: a view
            // with this id that is not an ImageView throws ClassCastException instead of breaking
            // out of the block.
            ImageView addScale = ViewBindings.findChildViewById(rootView, id);
            if (addScale == null) {
                break missingId;
            }
            id = R.id.add_step;
            ImageView addStep = ViewBindings.findChildViewById(rootView, id);
            if (addStep == null) {
                break missingId;
            }
            id = R.id.add_test_card;
            // Each lookup walks the tree under rootView again, so a full bind costs 49 searches;
            // keeping the returned binding avoids repeating them for the same view.
            CardView addTestCard = ViewBindings.findChildViewById(rootView, id);
            if (addTestCard == null) {
                break missingId;
            }
            id = R.id.add_test_text;
            FantasyTextView addTestText = ViewBindings.findChildViewById(rootView, id);
            if (addTestText == null) {
                break missingId;
            }
            id = R.id.clear_negative;
            FantasyTextView clearNegative = ViewBindings.findChildViewById(rootView, id);
            if (clearNegative == null) {
                break missingId;
            }
            // This id is read from the Material Components library's R class rather than the app's
            // R; the lookup matches whichever view in the layout carries that library id.
            id = com.google.android.material.R.id.clear_text;
            FantasyTextView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }
            id = R.id.delete_item;
            ImageView deleteItem = ViewBindings.findChildViewById(rootView, id);
            if (deleteItem == null) {
                break missingId;
            }
            id = R.id.diy_text;
            PrompEditText diyText = ViewBindings.findChildViewById(rootView, id);
            if (diyText == null) {
                break missingId;
            }
            id = R.id.first_proportions;
            FantasyTextView firstProportions = ViewBindings.findChildViewById(rootView, id);
            if (firstProportions == null) {
                break missingId;
            }
            id = R.id.first_sampler;
            FantasyTextView firstSampler = ViewBindings.findChildViewById(rootView, id);
            if (firstSampler == null) {
                break missingId;
            }
            id = R.id.ic_add_test;
            ImageView icAddTest = ViewBindings.findChildViewById(rootView, id);
            if (icAddTest == null) {
                break missingId;
            }
            id = R.id.input_text;
            FantasyTextView inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }
            id = R.id.item_negative;
            FantasyTextView itemNegative = ViewBindings.findChildViewById(rootView, id);
            if (itemNegative == null) {
                break missingId;
            }
            id = R.id.item_proportions;
            FantasyTextView itemProportions = ViewBindings.findChildViewById(rootView, id);
            if (itemProportions == null) {
                break missingId;
            }
            id = R.id.item_sampler;
            FantasyTextView itemSampler = ViewBindings.findChildViewById(rootView, id);
            if (itemSampler == null) {
                break missingId;
            }
            id = R.id.item_scale;
            FantasyTextView itemScale = ViewBindings.findChildViewById(rootView, id);
            if (itemScale == null) {
                break missingId;
            }
            id = R.id.item_step;
            FantasyTextView itemStep = ViewBindings.findChildViewById(rootView, id);
            if (itemStep == null) {
                break missingId;
            }
            id = R.id.item_test_text;
            FantasyTextView itemTestText = ViewBindings.findChildViewById(rootView, id);
            if (itemTestText == null) {
                break missingId;
            }
            id = R.id.left_word;
            FantasyTextView leftWord = ViewBindings.findChildViewById(rootView, id);
            if (leftWord == null) {
                break missingId;
            }
            id = R.id.more_arrow;
            ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
            if (moreArrow == null) {
                break missingId;
            }
            id = R.id.more_group;
            // more_group must be a ConstraintLayout Group or a subclass; bind checks only the
            // Group's own id, not the ids it references.
            Group moreGroup = ViewBindings.findChildViewById(rootView, id);
            if (moreGroup == null) {
                break missingId;
            }
            id = R.id.negative_edit;
            PrompEditText negativeEdit = ViewBindings.findChildViewById(rootView, id);
            if (negativeEdit == null) {
                break missingId;
            }
            // proportions2 sorts before proportions_arrow because the character 2 precedes the
            // underscore; with proportions3 and proportions_edit both absent, proportions3 is the
            // one named.
            id = R.id.proportions2;
            FantasyTextView proportions2 = ViewBindings.findChildViewById(rootView, id);
            if (proportions2 == null) {
                break missingId;
            }
            id = R.id.proportions3;
            FantasyTextView proportions3 = ViewBindings.findChildViewById(rootView, id);
            if (proportions3 == null) {
                break missingId;
            }
            id = R.id.proportions4;
            FantasyTextView proportions4 = ViewBindings.findChildViewById(rootView, id);
            if (proportions4 == null) {
                break missingId;
            }
            id = R.id.proportions5;
            FantasyTextView proportions5 = ViewBindings.findChildViewById(rootView, id);
            if (proportions5 == null) {
                break missingId;
            }
            id = R.id.proportions_arrow;
            ImageView proportionsArrow = ViewBindings.findChildViewById(rootView, id);
            if (proportionsArrow == null) {
                break missingId;
            }
            id = R.id.proportions_edit;
            // proportions_edit is typed FantasyTextView despite the edit suffix in its id, as are
            // sampler_edit, scale_edit and step_edit, so replacing one with a widget not derived
            // from FantasyTextView fails the cast.
            FantasyTextView proportionsEdit = ViewBindings.findChildViewById(rootView, id);
            if (proportionsEdit == null) {
                break missingId;
            }
            id = R.id.proportions_selector;
            CardView proportionsSelector = ViewBindings.findChildViewById(rootView, id);
            if (proportionsSelector == null) {
                break missingId;
            }
            id = R.id.proportions_up_arrow;
            ImageView proportionsUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (proportionsUpArrow == null) {
                break missingId;
            }
            id = R.id.reduce_scale;
            ImageView reduceScale = ViewBindings.findChildViewById(rootView, id);
            if (reduceScale == null) {
                break missingId;
            }
            id = R.id.reduce_step;
            ImageView reduceStep = ViewBindings.findChildViewById(rootView, id);
            if (reduceStep == null) {
                break missingId;
            }
            // sampler2 to sampler6 are five separate ids; if sampler4 alone is absent, sampler2
            // and sampler3 have already succeeded and sampler5 onward are never checked.
            id = R.id.sampler2;
            FantasyTextView sampler2 = ViewBindings.findChildViewById(rootView, id);
            if (sampler2 == null) {
                break missingId;
            }
            id = R.id.sampler3;
            FantasyTextView sampler3 = ViewBindings.findChildViewById(rootView, id);
            if (sampler3 == null) {
                break missingId;
            }
            id = R.id.sampler4;
            FantasyTextView sampler4 = ViewBindings.findChildViewById(rootView, id);
            if (sampler4 == null) {
                break missingId;
            }
            id = R.id.sampler5;
            FantasyTextView sampler5 = ViewBindings.findChildViewById(rootView, id);
            if (sampler5 == null) {
                break missingId;
            }
            id = R.id.sampler6;
            FantasyTextView sampler6 = ViewBindings.findChildViewById(rootView, id);
            if (sampler6 == null) {
                break missingId;
            }
            id = R.id.sampler_arrow;
            ImageView samplerArrow = ViewBindings.findChildViewById(rootView, id);
            if (samplerArrow == null) {
                break missingId;
            }
            id = R.id.sampler_edit;
            FantasyTextView samplerEdit = ViewBindings.findChildViewById(rootView, id);
            if (samplerEdit == null) {
                break missingId;
            }
            id = R.id.sampler_qs;
            ImageView samplerQs = ViewBindings.findChildViewById(rootView, id);
            if (samplerQs == null) {
                break missingId;
            }
            id = R.id.sampler_selector;
            CardView samplerSelector = ViewBindings.findChildViewById(rootView, id);
            if (samplerSelector == null) {
                break missingId;
            }
            id = R.id.sampler_up_arrow;
            // Every arrow id (proportions_arrow, proportions_up_arrow, sampler_arrow,
            // sampler_up_arrow) must exist in the layout for bind to succeed whatever its
            // visibility; a view hidden with GONE is still found.
            ImageView samplerUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (samplerUpArrow == null) {
                break missingId;
            }
            id = R.id.scale_edit;
            FantasyTextView scaleEdit = ViewBindings.findChildViewById(rootView, id);
            if (scaleEdit == null) {
                break missingId;
            }
            id = R.id.scale_qs;
            ImageView scaleQs = ViewBindings.findChildViewById(rootView, id);
            if (scaleQs == null) {
                break missingId;
            }
            id = R.id.select_shadow;
            // Typed as plain View, so whatever widget class carries select_shadow is accepted and
            // this lookup cannot throw ClassCastException.
            View selectShadow = ViewBindings.findChildViewById(rootView, id);
            if (selectShadow == null) {
                break missingId;
            }
            id = R.id.setting_text;
            FantasyTextView settingText = ViewBindings.findChildViewById(rootView, id);
            if (settingText == null) {
                break missingId;
            }
            id = R.id.step_edit;
            FantasyTextView stepEdit = ViewBindings.findChildViewById(rootView, id);
            if (stepEdit == null) {
                break missingId;
            }
            id = R.id.step_qs;
            ImageView stepQs = ViewBindings.findChildViewById(rootView, id);
            if (stepQs == null) {
                break missingId;
            }
            id = R.id.test_prompts_recycler;
            // Last lookup: reaching it means the 48 earlier ids were all found, and a null here is
            // the last case that can reach the throw.
            RecyclerView testPromptsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (testPromptsRecycler == null) {
                break missingId;
            }

            // Arguments are positional and most share the FantasyTextView type, so swapping two
            // still compiles but wires the wrong view into a field; keep this list in the
            // constructor's parameter order. The CardView cast throws ClassCastException when the
            // layout's root is another class, even after every child was found.
            return new ItemBatchMatrixViewBinding((CardView) rootView, addScale, addStep, addTestCard,
                    addTestText, clearNegative, clearText, deleteItem, diyText, firstProportions,
                    firstSampler, icAddTest, inputText, itemNegative, itemProportions, itemSampler,
                    itemScale, itemStep, itemTestText, leftWord, moreArrow, moreGroup, negativeEdit,
                    proportions2, proportions3, proportions4, proportions5, proportionsArrow,
                    proportionsEdit, proportionsSelector, proportionsUpArrow, reduceScale, reduceStep,
                    sampler2, sampler3, sampler4, sampler5, sampler6, samplerArrow, samplerEdit,
                    samplerQs, samplerSelector, samplerUpArrow, scaleEdit, scaleQs, selectShadow,
                    settingText, stepEdit, stepQs, testPromptsRecycler);
        }
        // getResourceName turns the numeric id into package:type/entry form, for example ending in
        // id/step_qs when only step_qs is absent; an id these resources do not know makes it throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the string returned by StringDecoder.decode followed by that resource
        // name, so the absent view can be identified from the stack trace.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
