/*
 * Binds the child views of an item layout whose root is a CardView to typed final fields, so
 * callers reach each child without repeated lookups. The static bind method walks a fixed list of
 * resource ids under the given root, casts each found view to its expected class, and passes them
 * to the constructor only when every id resolves. getRoot then hands back the root card. If any id
 * is missing, the walk stops at that id and bind throws a NullPointerException naming it, so bind
 * never returns a partly filled binding. Instances hold no state beyond these view references.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * The fields are final, so a binding cannot be pointed at new views; call bind again after
 * inflating a fresh layout. Since bind constructs only after every lookup succeeds, a binding it
 * returns has no null field.
 */
public final class ItemBatchArtViewBinding implements ViewBinding {
    /**
     * The root card given to bind, kept as CardView because bind casts it. A root of any other
     * class makes bind throw ClassCastException at the last step, after all child lookups have
     * already succeeded.
     */
    @NonNull
    public final CardView rootView;
    /**
     * Holds the view that ViewBindings.findChildViewById returned for R.id.add_count, the first id
     * bind checks. It pairs by name with reduceCount and countEdit, which are bound the same way.
     */
    @NonNull
    public final ImageView addCount;
    /**
     * Bound to R.id.add_scale, the second id bind checks; if add_count is missing, this one is
     * never looked up.
     */
    @NonNull
    public final ImageView addScale;
    /**
     * Bound to R.id.add_step. The add_ ids come first in bind because the lookups follow the
     * alphabetical order of the id names.
     */
    @NonNull
    public final ImageView addStep;
    /**
     * Typed as FantasyTextView, so the layout's clear_negative view must be that class or a
     * subclass. Any other class makes the cast in bind throw ClassCastException instead of the
     * missing-view NullPointerException.
     */
    @NonNull
    public final FantasyTextView clearNegative;
    /**
     * Unlike the other fields, its id comes from the Material Components R class
     * (com.google.android.material.R.id.clear_text). The layout must tag this view with that
     * library id, not an app-defined one.
     */
    @NonNull
    public final FantasyTextView clearText;
    /**
     * Same class as scaleEdit, stepEdit, samplerEdit and proportionsEdit, while negativeEdit and
     * promptEdit use PrompEditText. Changing the layout class of either group means changing these
     * declarations and the matching casts in bind.
     */
    @NonNull
    public final FantasyTextView countEdit;
    /**
     * Bound to R.id.delete_item as a plain ImageView. No listener is attached here, so any click
     * behaviour comes from code that uses this binding.
     */
    @NonNull
    public final ImageView deleteItem;
    @NonNull
    public final FantasyTextView firstProportions;
    /**
     * firstSampler and firstProportions sit beside the numbered sampler2 to sampler6 and
     * proportions2 to proportions5 fields. Each set therefore has its first entry under its own
     * id, and there is no sampler1 or proportions1.
     */
    @NonNull
    public final FantasyTextView firstSampler;
    /**
     * Bound to R.id.left_word, the first id checked after the item_ ids.
     */
    @NonNull
    public final FantasyTextView leftWord;
    /**
     * An ImageView separate from moreGroup. Whether this arrow is one of the group's referenced
     * views is set by the layout or by other code, not by this binding.
     */
    @NonNull
    public final ImageView moreArrow;
    /**
     * A ConstraintLayout Group is a helper rather than a drawn view. Changing its visibility or
     * elevation applies to the views it references, so toggling it shows or hides several children
     * at once.
     */
    @NonNull
    public final Group moreGroup;
    /**
     * negativeEdit and promptEdit are both PrompEditText. bind looks up negative_edit before
     * prompt_edit, which matters only for which name the error reports when both are absent.
     */
    @NonNull
    public final PrompEditText negativeEdit;
    @NonNull
    public final PrompEditText promptEdit;
    /**
     * proportions2 to proportions5 are four separate fields rather than an array, each bound to
     * its own id. Code that iterates them must list them by name.
     */
    @NonNull
    public final FantasyTextView proportions2;
    @NonNull
    public final FantasyTextView proportions3;
    @NonNull
    public final FantasyTextView proportions4;
    @NonNull
    public final FantasyTextView proportions5;
    /**
     * Bound to R.id.proportions_edit, which bind looks up after proportions_arrow; a layout
     * missing both reports proportions_arrow.
     */
    @NonNull
    public final FantasyTextView proportionsEdit;
    /**
     * The second CardView in the binding besides the root, found under R.id.proportions_selector;
     * samplerSelector is the third.
     */
    @NonNull
    public final CardView proportionsSelector;
    /**
     * reduceCount, reduceScale and reduceStep are looked up in that order, right after
     * proportions_up_arrow, all as ImageView.
     */
    @NonNull
    public final ImageView reduceCount;
    @NonNull
    public final ImageView reduceScale;
    @NonNull
    public final ImageView reduceStep;
    /**
     * sampler2 through sampler6 are five fields bound to ids sampler2 to sampler6. They mirror the
     * proportions fields but have one more entry.
     */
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
    /**
     * samplerQs, scaleQs and stepQs are ImageView fields bound to ids ending in _qs. bind checks
     * each one right after its matching _edit id.
     */
    @NonNull
    public final ImageView samplerQs;
    @NonNull
    public final CardView samplerSelector;
    /**
     * Found under scale_edit, immediately before scale_qs; if scale_edit is missing, scale_qs is
     * never checked.
     */
    @NonNull
    public final FantasyTextView scaleEdit;
    @NonNull
    public final ImageView scaleQs;
    /**
     * Declared as plain View, so bind needs no cast for select_shadow and accepts any view class
     * under that id.
     */
    @NonNull
    public final View selectShadow;
    /**
     * Bound to R.id.setting_text, the third to last lookup in bind.
     */
    @NonNull
    public final FantasyTextView settingText;
    /**
     * stepEdit precedes step_qs in bind, so a layout lacking both reports step_edit.
     */
    @NonNull
    public final FantasyTextView stepEdit;
    /**
     * The last field bound. step_qs is the final id checked, so a binding exists only once this
     * lookup succeeds.
     */
    @NonNull
    public final ImageView stepQs;

    public ItemBatchArtViewBinding(@NonNull CardView rootView, @NonNull ImageView addCount, @NonNull ImageView addScale, @NonNull ImageView addStep, @NonNull FantasyTextView clearNegative, @NonNull FantasyTextView clearText, @NonNull FantasyTextView countEdit, @NonNull ImageView deleteItem, @NonNull FantasyTextView firstProportions, @NonNull FantasyTextView firstSampler, @NonNull FantasyTextView inputText, @NonNull FantasyTextView itemCount, @NonNull FantasyTextView itemNegative, @NonNull FantasyTextView itemProportions, @NonNull FantasyTextView itemSampler, @NonNull FantasyTextView itemScale, @NonNull FantasyTextView itemStep, @NonNull FantasyTextView leftWord, @NonNull ImageView moreArrow, @NonNull Group moreGroup, @NonNull PrompEditText negativeEdit, @NonNull PrompEditText promptEdit, @NonNull FantasyTextView proportions2, @NonNull FantasyTextView proportions3, @NonNull FantasyTextView proportions4, @NonNull FantasyTextView proportions5, @NonNull ImageView proportionsArrow, @NonNull FantasyTextView proportionsEdit, @NonNull CardView proportionsSelector, @NonNull ImageView proportionsUpArrow, @NonNull ImageView reduceCount, @NonNull ImageView reduceScale, @NonNull ImageView reduceStep, @NonNull FantasyTextView sampler2, @NonNull FantasyTextView sampler3, @NonNull FantasyTextView sampler4, @NonNull FantasyTextView sampler5, @NonNull FantasyTextView sampler6, @NonNull ImageView samplerArrow, @NonNull FantasyTextView samplerEdit, @NonNull ImageView samplerQs, @NonNull CardView samplerSelector, @NonNull ImageView samplerUpArrow, @NonNull FantasyTextView scaleEdit, @NonNull ImageView scaleQs, @NonNull View selectShadow, @NonNull FantasyTextView settingText, @NonNull FantasyTextView stepEdit, @NonNull ImageView stepQs) {
        this.rootView = rootView;
        this.addCount = addCount;
        this.addScale = addScale;
        this.addStep = addStep;
        this.clearNegative = clearNegative;
        this.clearText = clearText;
        this.countEdit = countEdit;
        this.deleteItem = deleteItem;
        this.firstProportions = firstProportions;
        this.firstSampler = firstSampler;
        this.leftWord = leftWord;
        this.moreArrow = moreArrow;
        this.moreGroup = moreGroup;
        this.negativeEdit = negativeEdit;
        this.promptEdit = promptEdit;
        this.proportions2 = proportions2;
        this.proportions3 = proportions3;
        this.proportions4 = proportions4;
        this.proportions5 = proportions5;
        this.proportionsEdit = proportionsEdit;
        this.proportionsSelector = proportionsSelector;
        this.reduceCount = reduceCount;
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
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to CardView, so callers get the card
     * without casting.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be the inflated card itself, not a parent of it, because lookups search below
     * rootView and the root is cast to CardView at the end. bind inflates nothing: it resolves ids
     * in an existing tree and returns a new binding on every call. A call that gets all the way to
     * step_qs has made forty-eight separate searches under rootView.
     */
    @NonNull
    public static ItemBatchArtViewBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup and never after a failure. When the chain falls
        // through, it still holds the id that was not found, and the error message relies on that.
        int id = R.id.add_count;
        // findChildViewById returns null when no view below rootView has the id. The cast passes
        // null through, so only a view of the wrong class throws here.
        ImageView addCount = (ImageView)ViewBindings.findChildViewById(rootView, id);
        // Each null check guards the next lookup, so the nesting means "stop at the first missing
        // id". For example, with add_count present and add_scale absent, control skips every inner
        // block and reaches the throw with id equal to R.id.add_scale.
        if (addCount != null) {
            id = R.id.add_scale;
            ImageView addScale = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (addScale != null) {
                id = R.id.add_step;
                ImageView addStep = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (addStep != null) {
                    id = R.id.clear_negative;
                    FantasyTextView clearNegative = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                    if (clearNegative != null) {
                        id = com.google.android.material.R.id.clear_text;
                        FantasyTextView clearText = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                        if (clearText != null) {
                            id = R.id.count_edit;
                            FantasyTextView countEdit = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                            if (countEdit != null) {
                                // No id in the chain is optional; every one from here down must be
                                // present for bind to return.
                                id = R.id.delete_item;
                                ImageView deleteItem = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                if (deleteItem != null) {
                                    id = R.id.first_proportions;
                                    FantasyTextView firstProportions = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (firstProportions != null) {
                                        id = R.id.first_sampler;
                                        FantasyTextView firstSampler = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (firstSampler != null) {
                                            // input_text and the item_count through item_step ids
                                            // are required too. A layout lacking any of them makes
                                            // bind throw with that id's name, even if every other
                                            // view is present.
                                            id = R.id.input_text;
                                            FantasyTextView inputText = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                            if (inputText != null) {
                                                id = R.id.item_count;
                                                FantasyTextView itemCount = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                if (itemCount != null) {
                                                    id = R.id.item_negative;
                                                    FantasyTextView itemNegative = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (itemNegative != null) {
                                                        id = R.id.item_proportions;
                                                        FantasyTextView itemProportions = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (itemProportions != null) {
                                                            id = R.id.item_sampler;
                                                            FantasyTextView itemSampler = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (itemSampler != null) {
                                                                id = R.id.item_scale;
                                                                FantasyTextView itemScale = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (itemScale != null) {
                                                                    id = R.id.item_step;
                                                                    FantasyTextView itemStep = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (itemStep != null) {
                                                                        id = R.id.left_word;
                                                                        FantasyTextView leftWord = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (leftWord != null) {
                                                                            // The order of these checks decides which name the
                                                                            // error reports. When several ids are missing, only
                                                                            // the first in this sequence is named.
                                                                            id = R.id.more_arrow;
                                                                            ImageView moreArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (moreArrow != null) {
                                                                                id = R.id.more_group;
                                                                                // The cast means the view under more_group must be a
                                                                                // ConstraintLayout Group. It is found like any child
                                                                                // because a Group is itself a View in the tree.
                                                                                Group moreGroup = (Group)ViewBindings.findChildViewById(rootView, id);
                                                                                if (moreGroup != null) {
                                                                                    id = R.id.negative_edit;
                                                                                    PrompEditText negativeEdit = (PrompEditText)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (negativeEdit != null) {
                                                                                        id = R.id.prompt_edit;
                                                                                        PrompEditText promptEdit = (PrompEditText)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (promptEdit != null) {
                                                                                            id = R.id.proportions2;
                                                                                            FantasyTextView proportions2 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                            if (proportions2 != null) {
                                                                                                id = R.id.proportions3;
                                                                                                FantasyTextView proportions3 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                if (proportions3 != null) {
                                                                                                    id = R.id.proportions4;
                                                                                                    FantasyTextView proportions4 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (proportions4 != null) {
                                                                                                        id = R.id.proportions5;
                                                                                                        FantasyTextView proportions5 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (proportions5 != null) {
                                                                                                            // proportions_arrow, and later proportions_up_arrow,
                                                                                                            // sampler_arrow and sampler_up_arrow, are looked up
                                                                                                            // and required in the same way as the other
                                                                                                            // ImageView ids.
                                                                                                            id = R.id.proportions_arrow;
                                                                                                            ImageView proportionsArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (proportionsArrow != null) {
                                                                                                                id = R.id.proportions_edit;
                                                                                                                FantasyTextView proportionsEdit = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (proportionsEdit != null) {
                                                                                                                    id = R.id.proportions_selector;
                                                                                                                    // Cast to CardView. The sampler_selector lookup
                                                                                                                    // later uses the same class, so both selectors must
                                                                                                                    // be cards in the layout.
                                                                                                                    CardView proportionsSelector = (CardView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (proportionsSelector != null) {
                                                                                                                        id = R.id.proportions_up_arrow;
                                                                                                                        ImageView proportionsUpArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (proportionsUpArrow != null) {
                                                                                                                            // From here the reduce_ buttons are checked. A
                                                                                                                            // failure at reduce_count means every earlier id,
                                                                                                                            // including all the proportions ids, was found.
                                                                                                                            id = R.id.reduce_count;
                                                                                                                            ImageView reduceCount = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (reduceCount != null) {
                                                                                                                                id = R.id.reduce_scale;
                                                                                                                                ImageView reduceScale = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (reduceScale != null) {
                                                                                                                                    id = R.id.reduce_step;
                                                                                                                                    ImageView reduceStep = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (reduceStep != null) {
                                                                                                                                        id = R.id.sampler2;
                                                                                                                                        FantasyTextView sampler2 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (sampler2 != null) {
                                                                                                                                            id = R.id.sampler3;
                                                                                                                                            FantasyTextView sampler3 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (sampler3 != null) {
                                                                                                                                                id = R.id.sampler4;
                                                                                                                                                FantasyTextView sampler4 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (sampler4 != null) {
                                                                                                                                                    id = R.id.sampler5;
                                                                                                                                                    FantasyTextView sampler5 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (sampler5 != null) {
                                                                                                                                                        // sampler6 is the last numbered sampler. There is no
                                                                                                                                                        // proportions6, so the two numbered sets differ in
                                                                                                                                                        // size by one.
                                                                                                                                                        id = R.id.sampler6;
                                                                                                                                                        FantasyTextView sampler6 = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (sampler6 != null) {
                                                                                                                                                            id = R.id.sampler_arrow;
                                                                                                                                                            ImageView samplerArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (samplerArrow != null) {
                                                                                                                                                                id = R.id.sampler_edit;
                                                                                                                                                                FantasyTextView samplerEdit = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (samplerEdit != null) {
                                                                                                                                                                    id = R.id.sampler_qs;
                                                                                                                                                                    ImageView samplerQs = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (samplerQs != null) {
                                                                                                                                                                        // Like proportions_selector, sampler_selector must
                                                                                                                                                                        // be a CardView or a subclass for the cast to pass.
                                                                                                                                                                        id = R.id.sampler_selector;
                                                                                                                                                                        CardView samplerSelector = (CardView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (samplerSelector != null) {
                                                                                                                                                                            id = R.id.sampler_up_arrow;
                                                                                                                                                                            ImageView samplerUpArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (samplerUpArrow != null) {
                                                                                                                                                                                id = R.id.scale_edit;
                                                                                                                                                                                FantasyTextView scaleEdit = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (scaleEdit != null) {
                                                                                                                                                                                    id = R.id.scale_qs;
                                                                                                                                                                                    ImageView scaleQs = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (scaleQs != null) {
                                                                                                                                                                                        id = R.id.select_shadow;
                                                                                                                                                                                        View selectShadow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (selectShadow != null) {
                                                                                                                                                                                            // Only setting_text, step_edit and step_qs remain. A
                                                                                                                                                                                            // failure here reports setting_text, and nothing
                                                                                                                                                                                            // after it is searched.
                                                                                                                                                                                            id = R.id.setting_text;
                                                                                                                                                                                            FantasyTextView settingText = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (settingText != null) {
                                                                                                                                                                                                id = R.id.step_edit;
                                                                                                                                                                                                FantasyTextView stepEdit = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (stepEdit != null) {
                                                                                                                                                                                                    id = R.id.step_qs;
                                                                                                                                                                                                    ImageView stepQs = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    // Reaching this block means all forty-eight ids
                                                                                                                                                                                                    // resolved. This is the only return in bind, so
                                                                                                                                                                                                    // every other path ends in the throw below.
                                                                                                                                                                                                    if (stepQs != null) {
                                                                                                                                                                                                        // rootView is cast to CardView only here, after
                                                                                                                                                                                                        // every child lookup. Arguments go in the
                                                                                                                                                                                                        // constructor's positional order, which is the
                                                                                                                                                                                                        // alphabetical order of the id names, so a new view
                                                                                                                                                                                                        // must sit at the same position in both lists.
                                                                                                                                                                                                        return new ItemBatchArtViewBinding((CardView)rootView, addCount, addScale, addStep, clearNegative, clearText, countEdit, deleteItem, firstProportions, firstSampler, inputText, itemCount, itemNegative, itemProportions, itemSampler, itemScale, itemStep, leftWord, moreArrow, moreGroup, negativeEdit, promptEdit, proportions2, proportions3, proportions4, proportions5, proportionsArrow, proportionsEdit, proportionsSelector, proportionsUpArrow, reduceCount, reduceScale, reduceStep, sampler2, sampler3, sampler4, sampler5, sampler6, samplerArrow, samplerEdit, samplerQs, samplerSelector, samplerUpArrow, scaleEdit, scaleQs, selectShadow, settingText, stepEdit, stepQs);
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns id into the full
        // resource name in Android's package:type/entry form, so the message names the exact
        // missing view, for example reduce_step if that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps callers from ever receiving a binding with
        // missing views. The message is the StringDecoder.decode result followed by the resource
        // name.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
