/*
 * Binds an item layout whose root is a CardView to typed references to its child views. bind looks
 * up fifty ids beneath the given root in a fixed order. It stops at the first id with no matching
 * view and throws an exception naming that id; otherwise it passes the root and every found view
 * to the constructor. The constructor stores the root and the views it exposes in public final
 * fields, and getRoot returns the root. No state is shared between instances, and the only call
 * order required is that bind receives the layout's root view, which must itself be a CardView.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Every field is final and set once in the constructor, so a binding's references never change
 * after bind returns.
 */
public final class ItemBatchArtViewBinding implements ViewBinding {
  /**
   * The very view passed to bind, not a looked-up child, cast to CardView; getRoot returns it.
   */
  @NonNull
  public final CardView rootCard;

  /**
   * Holds the child with id add_count, the first id bind checks.
   */
  @NonNull
  public final ImageView addCountIcon;

  /**
   * Holds the child with id add_scale.
   */
  @NonNull
  public final ImageView addScaleIcon;

  /**
   * Holds the child with id add_step.
   */
  @NonNull
  public final ImageView addStepIcon;

  /**
   * Holds the child with id count_edit, not the view bind finds under the Material library's
   * clear_text id.
   */
  @NonNull
  public final TextView clearText;

  /**
   * Holds the child with id definition2.
   */
  @NonNull
  public final TextView countEdit;

  /**
   * Holds the child with id definition_edit.
   */
  @NonNull
  public final TextView definitionEdit;

  /**
   * Holds the CardView with id definition_selector.
   */
  @NonNull
  public final CardView definitionSelector;

  /**
   * Holds the child with id delete_item; the view found under definition_up_arrow goes to a
   * different constructor parameter.
   */
  @NonNull
  public final ImageView definitionUpArrow;

  /**
   * Holds the PrompEditText found under diy_text.
   */
  @NonNull
  public final PrompEditText diyText;

  /**
   * Holds the child with id first_definition.
   */
  @NonNull
  public final TextView firstDefinition;

  /**
   * Holds the child with id first_proportions; with the four fields below for proportions2 to
   * proportions5 this gives five proportion views.
   */
  @NonNull
  public final TextView firstProportions;

  /**
   * Holds the child with id first_sampler; with the fields for sampler2 to sampler6 this gives six
   * sampler views.
   */
  @NonNull
  public final TextView firstSampler;

  /**
   * Holds the child with id more_arrow.
   */
  @NonNull
  public final ImageView moreArrow;

  /**
   * Holds the ConstraintLayout Group under more_group; setting the Group's visibility applies it
   * to every view the Group references.
   */
  @NonNull
  public final Group moreGroup;

  /**
   * Holds the child with id proportions2.
   */
  @NonNull
  public final TextView secondProportions;

  /**
   * Holds the child with id proportions3.
   */
  @NonNull
  public final TextView thirdProportions;

  /**
   * Holds the child with id proportions4.
   */
  @NonNull
  public final TextView fourthProportions;

  /**
   * Holds the child with id proportions5.
   */
  @NonNull
  public final TextView fifthProportions;

  /**
   * Holds the child with id proportions_edit.
   */
  @NonNull
  public final TextView proportionsEdit;

  /**
   * Holds the CardView with id proportions_selector.
   */
  @NonNull
  public final CardView proportionsSelector;

  /**
   * Holds the child with id reduce_count, not the view found under proportions_up_arrow.
   */
  @NonNull
  public final ImageView proportionsUpArrow;

  /**
   * Holds the child with id reduce_scale.
   */
  @NonNull
  public final ImageView reduceCountIcon;

  /**
   * Holds the child with id reduce_step.
   */
  @NonNull
  public final ImageView reduceScaleIcon;

  /**
   * Holds the child with id sampler2.
   */
  @NonNull
  public final TextView secondSampler;

  /**
   * Holds the child with id sampler3.
   */
  @NonNull
  public final TextView thirdSampler;

  /**
   * Holds the child with id sampler4.
   */
  @NonNull
  public final TextView fourthSampler;

  /**
   * Holds the child with id sampler5.
   */
  @NonNull
  public final TextView fifthSampler;

  /**
   * Holds the child with id sampler6.
   */
  @NonNull
  public final TextView sixthSampler;

  /**
   * Holds the child with id sampler_edit.
   */
  @NonNull
  public final TextView samplerEdit;

  /**
   * Holds the CardView with id sampler_selector.
   */
  @NonNull
  public final CardView samplerSelector;

  /**
   * Holds the child with id scale_edit.
   */
  @NonNull
  public final TextView scaleEdit;

  /**
   * Typed as plain View, so any view class under select_shadow is accepted.
   */
  @NonNull
  public final View selectShadow;

  /**
   * Holds the child with id setting_text.
   */
  @NonNull
  public final TextView settingText;

  /**
   * Holds the child with id step_edit, the last id bind checks.
   */
  @NonNull
  public final TextView stepEdit;

  public ItemBatchArtViewBinding(@NonNull CardView rootCard, @NonNull ImageView addCountIcon,
      @NonNull ImageView addScaleIcon, @NonNull ImageView addStepIcon,
      @NonNull TextView clearTextView, @NonNull TextView clearText, @NonNull TextView countEdit,
      @NonNull ImageView definitionArrowView, @NonNull TextView definitionEdit,
      @NonNull CardView definitionSelector, @NonNull ImageView definitionUpArrowView,
      @NonNull ImageView definitionUpArrow, @NonNull ConstraintLayout diyBackgroundView,
      @NonNull PrompEditText diyText, @NonNull TextView firstDefinition,
      @NonNull TextView firstProportions, @NonNull TextView firstSampler,
      @NonNull TextView inputTextView, @NonNull TextView itemCountView,
      @NonNull TextView itemDefinitionView, @NonNull TextView itemProportionsView,
      @NonNull TextView itemSamplerView, @NonNull TextView itemScaleView,
      @NonNull TextView itemStepView, @NonNull TextView leftWordView, @NonNull ImageView moreArrow,
      @NonNull Group moreGroup, @NonNull TextView secondProportions,
      @NonNull TextView thirdProportions, @NonNull TextView fourthProportions,
      @NonNull TextView fifthProportions, @NonNull ImageView proportionsArrowView,
      @NonNull TextView proportionsEdit, @NonNull CardView proportionsSelector,
      @NonNull ImageView proportionsUpArrowView, @NonNull ImageView proportionsUpArrow,
      @NonNull ImageView reduceCountIcon, @NonNull ImageView reduceScaleIcon,
      @NonNull TextView secondSampler, @NonNull TextView thirdSampler,
      @NonNull TextView fourthSampler, @NonNull TextView fifthSampler, @NonNull TextView sixthSampler,
      @NonNull ImageView samplerArrowView, @NonNull TextView samplerEdit,
      @NonNull CardView samplerSelector, @NonNull ImageView samplerUpArrowView,
      @NonNull TextView scaleEdit, @NonNull View selectShadow, @NonNull TextView settingText,
      @NonNull TextView stepEdit) {
    this.rootCard = rootCard;
    this.addCountIcon = addCountIcon;
    this.addScaleIcon = addScaleIcon;
    this.addStepIcon = addStepIcon;
    this.clearText = clearText;
    this.countEdit = countEdit;
    this.definitionEdit = definitionEdit;
    this.definitionSelector = definitionSelector;
    this.definitionUpArrow = definitionUpArrow;
    this.diyText = diyText;
    this.firstDefinition = firstDefinition;
    this.firstProportions = firstProportions;
    this.firstSampler = firstSampler;
    this.moreArrow = moreArrow;
    this.moreGroup = moreGroup;
    this.secondProportions = secondProportions;
    this.thirdProportions = thirdProportions;
    this.fourthProportions = fourthProportions;
    this.fifthProportions = fifthProportions;
    this.proportionsEdit = proportionsEdit;
    this.proportionsSelector = proportionsSelector;
    this.proportionsUpArrow = proportionsUpArrow;
    this.reduceCountIcon = reduceCountIcon;
    this.reduceScaleIcon = reduceScaleIcon;
    this.secondSampler = secondSampler;
    this.thirdSampler = thirdSampler;
    this.fourthSampler = fourthSampler;
    this.fifthSampler = fifthSampler;
    this.sixthSampler = sixthSampler;
    this.samplerEdit = samplerEdit;
    this.samplerSelector = samplerSelector;
    this.scaleEdit = scaleEdit;
    this.selectShadow = selectShadow;
    this.settingText = settingText;
    this.stepEdit = stepEdit;
  }

  /**
   * The covariant CardView return type lets callers use the root without casting it from View.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches below rootView rather
   * than matching rootView itself. A null result therefore means the id is absent from the
   * inflated layout.
   */
  @NonNull
  public static ItemBatchArtViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is read after this block. The compiler accepts that because every break follows an
    // assignment to id, and the only other exit is the return.
    missingId: {
      // Lookups run in alphabetical id order, so only the first missing id is reported. For
      // example, if add_step and scale_edit are both absent, the exception names add_step.
      id = R.id.add_count;
      ImageView addCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCountIcon == null) {
        break missingId;
      }

      id = R.id.add_scale;
      ImageView addScaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (addScaleIcon == null) {
        break missingId;
      }

      id = R.id.add_step;
      ImageView addStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (addStepIcon == null) {
        break missingId;
      }

      // This id comes from the Material library's R class, unlike every other id looked up here.
      id = com.google.android.material.R.id.clear_text;
      // findChildViewById is generic. A view of an unexpected class under an id therefore throws
      // ClassCastException at the assignment instead of reaching the null check.
      TextView clearTextView = ViewBindings.findChildViewById(rootView, id);
      if (clearTextView == null) {
        break missingId;
      }

      id = R.id.count_edit;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.definition2;
      TextView countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.definition_arrow;
      ImageView definitionArrowView = ViewBindings.findChildViewById(rootView, id);
      if (definitionArrowView == null) {
        break missingId;
      }

      id = R.id.definition_edit;
      TextView definitionEdit = ViewBindings.findChildViewById(rootView, id);
      if (definitionEdit == null) {
        break missingId;
      }

      id = R.id.definition_selector;
      CardView definitionSelector = ViewBindings.findChildViewById(rootView, id);
      if (definitionSelector == null) {
        break missingId;
      }

      id = R.id.definition_up_arrow;
      ImageView definitionUpArrowView = ViewBindings.findChildViewById(rootView, id);
      if (definitionUpArrowView == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageView definitionUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (definitionUpArrow == null) {
        break missingId;
      }

      // The layout must contain a ConstraintLayout under diy_bg for bind to succeed.
      id = R.id.diy_bg;
      ConstraintLayout diyBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (diyBackgroundView == null) {
        break missingId;
      }

      id = R.id.diy_text;
      PrompEditText diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.first_definition;
      TextView firstDefinition = ViewBindings.findChildViewById(rootView, id);
      if (firstDefinition == null) {
        break missingId;
      }

      id = R.id.first_proportions;
      TextView firstProportions = ViewBindings.findChildViewById(rootView, id);
      if (firstProportions == null) {
        break missingId;
      }

      id = R.id.first_sampler;
      TextView firstSampler = ViewBindings.findChildViewById(rootView, id);
      if (firstSampler == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextView inputTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCountView = ViewBindings.findChildViewById(rootView, id);
      if (itemCountView == null) {
        break missingId;
      }

      id = R.id.item_definition;
      TextView itemDefinitionView = ViewBindings.findChildViewById(rootView, id);
      if (itemDefinitionView == null) {
        break missingId;
      }

      id = R.id.item_proportions;
      TextView itemProportionsView = ViewBindings.findChildViewById(rootView, id);
      if (itemProportionsView == null) {
        break missingId;
      }

      id = R.id.item_sampler;
      TextView itemSamplerView = ViewBindings.findChildViewById(rootView, id);
      if (itemSamplerView == null) {
        break missingId;
      }

      id = R.id.item_scale;
      TextView itemScaleView = ViewBindings.findChildViewById(rootView, id);
      if (itemScaleView == null) {
        break missingId;
      }

      id = R.id.item_step;
      TextView itemStepView = ViewBindings.findChildViewById(rootView, id);
      if (itemStepView == null) {
        break missingId;
      }

      id = R.id.left_word;
      TextView leftWordView = ViewBindings.findChildViewById(rootView, id);
      if (leftWordView == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.more_group;
      // A Group is a ConstraintHelper view, so it is found by id like any other child.
      Group moreGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreGroup == null) {
        break missingId;
      }

      id = R.id.proportions2;
      TextView secondProportions = ViewBindings.findChildViewById(rootView, id);
      if (secondProportions == null) {
        break missingId;
      }

      id = R.id.proportions3;
      TextView thirdProportions = ViewBindings.findChildViewById(rootView, id);
      if (thirdProportions == null) {
        break missingId;
      }

      id = R.id.proportions4;
      TextView fourthProportions = ViewBindings.findChildViewById(rootView, id);
      if (fourthProportions == null) {
        break missingId;
      }

      id = R.id.proportions5;
      TextView fifthProportions = ViewBindings.findChildViewById(rootView, id);
      if (fifthProportions == null) {
        break missingId;
      }

      id = R.id.proportions_arrow;
      ImageView proportionsArrowView = ViewBindings.findChildViewById(rootView, id);
      if (proportionsArrowView == null) {
        break missingId;
      }

      id = R.id.proportions_edit;
      TextView proportionsEdit = ViewBindings.findChildViewById(rootView, id);
      if (proportionsEdit == null) {
        break missingId;
      }

      id = R.id.proportions_selector;
      CardView proportionsSelector = ViewBindings.findChildViewById(rootView, id);
      if (proportionsSelector == null) {
        break missingId;
      }

      id = R.id.proportions_up_arrow;
      ImageView proportionsUpArrowView = ViewBindings.findChildViewById(rootView, id);
      if (proportionsUpArrowView == null) {
        break missingId;
      }

      id = R.id.reduce_count;
      ImageView proportionsUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (proportionsUpArrow == null) {
        break missingId;
      }

      id = R.id.reduce_scale;
      ImageView reduceCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (reduceCountIcon == null) {
        break missingId;
      }

      id = R.id.reduce_step;
      ImageView reduceScaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (reduceScaleIcon == null) {
        break missingId;
      }

      id = R.id.sampler2;
      TextView secondSampler = ViewBindings.findChildViewById(rootView, id);
      if (secondSampler == null) {
        break missingId;
      }

      id = R.id.sampler3;
      TextView thirdSampler = ViewBindings.findChildViewById(rootView, id);
      if (thirdSampler == null) {
        break missingId;
      }

      id = R.id.sampler4;
      TextView fourthSampler = ViewBindings.findChildViewById(rootView, id);
      if (fourthSampler == null) {
        break missingId;
      }

      id = R.id.sampler5;
      TextView fifthSampler = ViewBindings.findChildViewById(rootView, id);
      if (fifthSampler == null) {
        break missingId;
      }

      id = R.id.sampler6;
      TextView sixthSampler = ViewBindings.findChildViewById(rootView, id);
      if (sixthSampler == null) {
        break missingId;
      }

      id = R.id.sampler_arrow;
      ImageView samplerArrowView = ViewBindings.findChildViewById(rootView, id);
      if (samplerArrowView == null) {
        break missingId;
      }

      id = R.id.sampler_edit;
      TextView samplerEdit = ViewBindings.findChildViewById(rootView, id);
      if (samplerEdit == null) {
        break missingId;
      }

      id = R.id.sampler_selector;
      CardView samplerSelector = ViewBindings.findChildViewById(rootView, id);
      if (samplerSelector == null) {
        break missingId;
      }

      id = R.id.sampler_up_arrow;
      ImageView samplerUpArrowView = ViewBindings.findChildViewById(rootView, id);
      if (samplerUpArrowView == null) {
        break missingId;
      }

      id = R.id.scale_edit;
      TextView scaleEdit = ViewBindings.findChildViewById(rootView, id);
      if (scaleEdit == null) {
        break missingId;
      }

      id = R.id.select_shadow;
      View selectShadow = ViewBindings.findChildViewById(rootView, id);
      if (selectShadow == null) {
        break missingId;
      }

      id = R.id.setting_text;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // If this lookup succeeds, all fifty ids have resolved and the block ends in the return
      // below.
      id = R.id.step_edit;
      TextView stepEdit = ViewBindings.findChildViewById(rootView, id);
      if (stepEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, and it runs only after
      // every child lookup has passed.
      return new ItemBatchArtViewBinding((CardView) rootView, addCountIcon, addScaleIcon,
          addStepIcon, clearTextView, clearText, countEdit, definitionArrowView, definitionEdit,
          definitionSelector, definitionUpArrowView, definitionUpArrow, diyBackgroundView, diyText,
          firstDefinition, firstProportions, firstSampler, inputTextView, itemCountView,
          itemDefinitionView, itemProportionsView, itemSamplerView, itemScaleView, itemStepView,
          leftWordView, moreArrow, moreGroup, secondProportions, thirdProportions,
          fourthProportions, fifthProportions, proportionsArrowView, proportionsEdit,
          proportionsSelector, proportionsUpArrowView, proportionsUpArrow, reduceCountIcon,
          reduceScaleIcon, secondSampler, thirdSampler, fourthSampler, fifthSampler, sixthSampler,
          samplerArrowView, samplerEdit, samplerSelector, samplerUpArrowView, scaleEdit,
          selectShadow, settingText, stepEdit);
    }
    // Labels and variables live in separate namespaces in Java, so this local String can share the
    // label's name. getResourceName turns the int id into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing id's resource name. Throwing here means a caller never
    // receives a partly filled binding.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
