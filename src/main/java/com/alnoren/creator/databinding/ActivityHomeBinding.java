/*
 * Gives typed, direct access to the views of the home screen layout, so callers need no repeated
 * findViewById calls or casts. A caller gets an instance in one of two ways: inflate builds the
 * activity_home layout and hands its new root to bind, or the caller calls bind on a root it
 * already has. bind looks up each expected view id under that root in a fixed order and stops at
 * the first one that is absent, which ends in an exception. When every lookup succeeds, bind
 * passes the found views to the constructor, which assigns the public final fields. After that the
 * instance never changes which views it refers to.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

/**
 * A final class whose fields are all final, so an instance is complete when the constructor
 * returns. The ViewBinding contract it implements asks only for getRoot.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * The root of the inflated layout, cast from the view given to bind. getRoot returns this
     * object, so it is the view a caller attaches to a window or parent.
     */
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Declared as TryImageView, so bind needs the view with this id to be that type or a subclass.
     * A different type in the layout fails with ClassCastException when the generic lookup result
     * is assigned, not with the missing-view exception.
     */
    @NonNull public final TryImageView artistArrow;
    /**
     * RecyclerView fields are only looked up here. A caller must set an adapter and a layout
     * manager on each one before it can show items.
     */
    @NonNull public final RecyclerView artistRecycler;
    @NonNull public final TextView artistSeeAll;
    @NonNull public final TextView artistText;
    /**
     * Only the reference to this BlurView is stored. Any blur setup is left to the code that holds
     * the binding.
     */
    @NonNull public final BlurView blurView;
    /**
     * Fields typed as plain View accept any view class in the layout with the matching id. Only
     * the generic View API is available through them without a cast.
     */
    @NonNull public final View bottomShadow;
    @NonNull public final View bottomWrapper;
    @NonNull public final TextView clearText;
    @NonNull public final TryImageView closeGift;
    /**
     * Typed as plain View, so click listeners and visibility can be set directly, but anything
     * more specific needs a cast that depends on the layout.
     */
    @NonNull public final View createBtn;
    /**
     * A ConstraintLayout nested under the root ConstraintLayout. It is found by id like any other
     * descendant.
     */
    @NonNull public final ConstraintLayout diyBg;
    /**
     * AppCompatEditText gives an editable field. Its current content is read through getText by
     * whoever holds the binding.
     */
    @NonNull public final AppCompatEditText diyText;
    @NonNull public final TextView expandText;
    @NonNull public final TextView exploreText;
    @NonNull public final TryImageView faceQs;
    @NonNull public final TryImageView faceSwitch;
    @NonNull public final TextView faceText;
    @NonNull public final TryImageView hdQs;
    @NonNull public final TryImageView hdSwitch;
    @NonNull public final TextView hdText;
    @NonNull public final TryImageView homeDiscord;
    @NonNull public final TryImageView homeMy;
    @NonNull public final TryImageView homePro;
    /**
     * A ScrollView accepts a single direct child. The scrolling content under it is still
     * reachable through the other fields, because lookups search the whole tree under the root.
     */
    @NonNull public final ScrollView homeScroll;
    @NonNull public final TryImageView homeSetting;
    @NonNull public final ImageView iconExplore;
    @NonNull public final ImageView iconInspiration;
    @NonNull public final TextView imageDesc;
    @NonNull public final RecyclerView imageRecycler;
    @NonNull public final TextView imageText;
    @NonNull public final TextView leftWord;
    /**
     * The Lottie view is only bound here. Playing or stopping its animation is left to the caller.
     */
    @NonNull public final LottieAnimationView loadingLottie;
    @NonNull public final TextView modelDesc;
    @NonNull public final ConstraintLayout modelHintContainer;
    @NonNull public final RecyclerView modelRecycler;
    @NonNull public final View modelShadow;
    @NonNull public final TextView modelText;
    @NonNull public final TryImageView optionsArrow;
    @NonNull public final ConstraintLayout optionsContainer;
    @NonNull public final TextView optionsDesc;
    @NonNull public final TextView optionsExpand;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views
     * whose ids it references in the same ConstraintLayout, so toggling it can hide several of the
     * fields above at once.
     */
    @NonNull public final Group optionsGroup;
    @NonNull public final TextView optionsText;
    @NonNull public final TryImageView picPresent;
    @NonNull public final TextView promptDesc;
    @NonNull public final ConstraintLayout promptHintContainer;
    @NonNull public final View promptShadow;
    @NonNull public final TextView promptText;
    @NonNull public final TextView proportion1;
    @NonNull public final TextView proportion16;
    @NonNull public final TextView proportion9;
    @NonNull public final TextView proportionsText;
    @NonNull public final TextView randomPrompt;
    @NonNull public final View statusBar;
    @NonNull public final TextView styleDesc;
    @NonNull public final ConstraintLayout styleHintContainer;
    @NonNull public final RecyclerView styleRecycler;
    @NonNull public final TextView styleSeeAll;
    @NonNull public final View styleShadow;
    @NonNull public final TextView styleText;
    @NonNull public final TextView suitModelHint;
    @NonNull public final TextView watchText;
    
    /**
     * Takes the root first, then one argument per view found by bind, in exactly the order bind
     * passes them. Many neighbouring parameters share a type, so reordering them here without
     * matching the call in bind would compile and silently swap views.
     */
    public ActivityHomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull TryImageView artistArrow, @NonNull RecyclerView artistRecycler, @NonNull TextView artistSeeAll, @NonNull TextView artistText, @NonNull BlurView blurView, @NonNull View bottomShadow, @NonNull View bottomWrapper, @NonNull TextView clearText, @NonNull TryImageView closeGift, @NonNull View createBtn, @NonNull TextView createText, @NonNull ConstraintLayout diyBg, @NonNull AppCompatEditText diyText, @NonNull TextView expandText, @NonNull TextView exploreText, @NonNull TryImageView faceQs, @NonNull TryImageView faceSwitch, @NonNull TextView faceText, @NonNull TryImageView hdQs, @NonNull TryImageView hdSwitch, @NonNull TextView hdText, @NonNull TryImageView homeDiscord, @NonNull TryImageView homeMy, @NonNull TryImageView homePro, @NonNull ScrollView homeScroll, @NonNull TryImageView homeSetting, @NonNull ImageView iconExplore, @NonNull ImageView iconInspiration, @NonNull TextView imageDesc, @NonNull RecyclerView imageRecycler, @NonNull TextView imageText, @NonNull ImageView inputImageState, @NonNull TextView inputImageText, @NonNull TextView leftWord, @NonNull LottieAnimationView loadingLottie, @NonNull TextView modelDesc, @NonNull ConstraintLayout modelHintContainer, @NonNull TextView modelHintDesc, @NonNull TextView modelHintTitle, @NonNull RecyclerView modelRecycler, @NonNull View modelShadow, @NonNull TextView modelText, @NonNull TryImageView optionsArrow, @NonNull CardView optionsBtn, @NonNull ConstraintLayout optionsContainer, @NonNull TextView optionsDesc, @NonNull TextView optionsExpand, @NonNull Group optionsGroup, @NonNull TryImageView optionsSmall, @NonNull TextView optionsText, @NonNull TryImageView picPresent, @NonNull TextView promptDesc, @NonNull ConstraintLayout promptHintContainer, @NonNull TextView promptHintDesc, @NonNull TextView promptHintTitle, @NonNull View promptShadow, @NonNull TextView promptText, @NonNull TextView proportion1, @NonNull TextView proportion16, @NonNull TextView proportion9, @NonNull TextView proportionsText, @NonNull TextView randomPrompt, @NonNull View statusBar, @NonNull TryImageView styleArrow, @NonNull TextView styleDesc, @NonNull ConstraintLayout styleHintContainer, @NonNull TextView styleHintDesc, @NonNull TextView styleHintTitle, @NonNull RecyclerView styleRecycler, @NonNull TextView styleSeeAll, @NonNull View styleShadow, @NonNull TextView styleText, @NonNull TextView suitModelHint, @NonNull TextView watchText) {
        // Each line stores a reference only. The views stay owned by the layout tree under
        // rootLayout, and the binding sees any later change made to them.
        this.rootLayout = rootLayout;
        this.artistArrow = artistArrow;
        this.artistRecycler = artistRecycler;
        this.artistSeeAll = artistSeeAll;
        this.artistText = artistText;
        this.blurView = blurView;
        this.bottomShadow = bottomShadow;
        this.bottomWrapper = bottomWrapper;
        this.clearText = clearText;
        this.closeGift = closeGift;
        this.createBtn = createBtn;
        this.diyBg = diyBg;
        this.diyText = diyText;
        this.expandText = expandText;
        this.exploreText = exploreText;
        this.faceQs = faceQs;
        this.faceSwitch = faceSwitch;
        this.faceText = faceText;
        this.hdQs = hdQs;
        this.hdSwitch = hdSwitch;
        this.hdText = hdText;
        this.homeDiscord = homeDiscord;
        this.homeMy = homeMy;
        this.homePro = homePro;
        this.homeScroll = homeScroll;
        this.homeSetting = homeSetting;
        this.iconExplore = iconExplore;
        this.iconInspiration = iconInspiration;
        this.imageDesc = imageDesc;
        this.imageRecycler = imageRecycler;
        this.imageText = imageText;
        this.leftWord = leftWord;
        this.loadingLottie = loadingLottie;
        this.modelDesc = modelDesc;
        this.modelHintContainer = modelHintContainer;
        this.modelRecycler = modelRecycler;
        this.modelShadow = modelShadow;
        this.modelText = modelText;
        this.optionsArrow = optionsArrow;
        this.optionsContainer = optionsContainer;
        this.optionsDesc = optionsDesc;
        this.optionsExpand = optionsExpand;
        this.optionsGroup = optionsGroup;
        this.optionsText = optionsText;
        this.picPresent = picPresent;
        this.promptDesc = promptDesc;
        this.promptHintContainer = promptHintContainer;
        this.promptShadow = promptShadow;
        this.promptText = promptText;
        this.proportion1 = proportion1;
        this.proportion16 = proportion16;
        this.proportion9 = proportion9;
        this.proportionsText = proportionsText;
        this.randomPrompt = randomPrompt;
        this.statusBar = statusBar;
        this.styleDesc = styleDesc;
        this.styleHintContainer = styleHintContainer;
        this.styleRecycler = styleRecycler;
        this.styleSeeAll = styleSeeAll;
        this.styleShadow = styleShadow;
        this.styleText = styleText;
        this.suitModelHint = suitModelHint;
        this.watchText = watchText;
    }


    /**
     * Builds a binding from an already inflated root. rootView must be a ConstraintLayout that
     * contains every id below somewhere under it. Worked case: if artist_arrow and artist_recycler
     * are found but artist_see_all is not, the block is left with id equal to R.id.artist_see_all,
     * and the thrown message ends with that id's full resource name.
     */
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last assigned value survives a break.
        // That value names the view that could not be found.
        int id;
        // The labeled block serves as a forward jump. Any break missingId goes straight to the
        // error code after the block. Reaching the end of the block means all lookups succeeded,
        // and the method returns from inside it.
        missingId: {
            // id is set before each lookup so the error path can report the right name. A new
            // lookup added without first setting id would report the previous view instead.
            id = R.id.artist_arrow;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing matches. The
            // returned type is inferred from the variable on the left.
            TryImageView artistArrow = ViewBindings.findChildViewById(rootView, id);
            if (artistArrow == null) {
                break missingId;
            }

            id = R.id.artist_recycler;
            RecyclerView artistRecycler = ViewBindings.findChildViewById(rootView, id);
            if (artistRecycler == null) {
                break missingId;
            }

            id = R.id.artist_see_all;
            TextView artistSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (artistSeeAll == null) {
                break missingId;
            }

            id = R.id.artist_text;
            TextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            id = R.id.blur_view;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.bottom_shadow;
            View bottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (bottomShadow == null) {
                break missingId;
            }

            id = R.id.bottom_wrapper;
            View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
            if (bottomWrapper == null) {
                break missingId;
            }

            // This id constant is read from the Material Components R class, unlike the app's own
            // R used for the lookups around it.
            id = com.google.android.material.R.id.clear_text;
            TextView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.close_gift;
            TryImageView closeGift = ViewBindings.findChildViewById(rootView, id);
            if (closeGift == null) {
                break missingId;
            }

            // Any view class with this id satisfies the lookup, because the variable is typed as
            // plain View.
            id = R.id.create_btn;
            View createBtn = ViewBindings.findChildViewById(rootView, id);
            if (createBtn == null) {
                break missingId;
            }

            id = R.id.create_text;
            TextView createText = ViewBindings.findChildViewById(rootView, id);
            if (createText == null) {
                break missingId;
            }

            id = R.id.diy_bg;
            ConstraintLayout diyBg = ViewBindings.findChildViewById(rootView, id);
            if (diyBg == null) {
                break missingId;
            }

            id = R.id.diy_text;
            AppCompatEditText diyText = ViewBindings.findChildViewById(rootView, id);
            if (diyText == null) {
                break missingId;
            }

            id = R.id.expand_text;
            TextView expandText = ViewBindings.findChildViewById(rootView, id);
            if (expandText == null) {
                break missingId;
            }

            id = R.id.explore_text;
            TextView exploreText = ViewBindings.findChildViewById(rootView, id);
            if (exploreText == null) {
                break missingId;
            }

            id = R.id.face_qs;
            TryImageView faceQs = ViewBindings.findChildViewById(rootView, id);
            if (faceQs == null) {
                break missingId;
            }

            id = R.id.face_switch;
            TryImageView faceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (faceSwitch == null) {
                break missingId;
            }

            id = R.id.face_text;
            TextView faceText = ViewBindings.findChildViewById(rootView, id);
            if (faceText == null) {
                break missingId;
            }

            id = R.id.hd_qs;
            TryImageView hdQs = ViewBindings.findChildViewById(rootView, id);
            if (hdQs == null) {
                break missingId;
            }

            id = R.id.hd_switch;
            TryImageView hdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hdSwitch == null) {
                break missingId;
            }

            id = R.id.hd_text;
            TextView hdText = ViewBindings.findChildViewById(rootView, id);
            if (hdText == null) {
                break missingId;
            }

            id = R.id.home_discord;
            TryImageView homeDiscord = ViewBindings.findChildViewById(rootView, id);
            if (homeDiscord == null) {
                break missingId;
            }

            id = R.id.home_my;
            TryImageView homeMy = ViewBindings.findChildViewById(rootView, id);
            if (homeMy == null) {
                break missingId;
            }

            id = R.id.home_pro;
            TryImageView homePro = ViewBindings.findChildViewById(rootView, id);
            if (homePro == null) {
                break missingId;
            }

            id = R.id.home_scroll;
            ScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
            if (homeScroll == null) {
                break missingId;
            }

            id = R.id.home_setting;
            TryImageView homeSetting = ViewBindings.findChildViewById(rootView, id);
            if (homeSetting == null) {
                break missingId;
            }

            id = R.id.icon_explore;
            ImageView iconExplore = ViewBindings.findChildViewById(rootView, id);
            if (iconExplore == null) {
                break missingId;
            }

            id = R.id.icon_inspiration;
            ImageView iconInspiration = ViewBindings.findChildViewById(rootView, id);
            if (iconInspiration == null) {
                break missingId;
            }

            id = R.id.image_desc;
            TextView imageDesc = ViewBindings.findChildViewById(rootView, id);
            if (imageDesc == null) {
                break missingId;
            }

            id = R.id.image_recycler;
            RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
            if (imageRecycler == null) {
                break missingId;
            }

            id = R.id.image_text;
            TextView imageText = ViewBindings.findChildViewById(rootView, id);
            if (imageText == null) {
                break missingId;
            }

            // This lookup must succeed like the others, even though the view is passed only to the
            // constructor. If the id is removed from the layout, bind throws here.
            id = R.id.input_image_state;
            ImageView inputImageState = ViewBindings.findChildViewById(rootView, id);
            if (inputImageState == null) {
                break missingId;
            }

            id = R.id.input_image_text;
            TextView inputImageText = ViewBindings.findChildViewById(rootView, id);
            if (inputImageText == null) {
                break missingId;
            }

            id = R.id.left_word;
            TextView leftWord = ViewBindings.findChildViewById(rootView, id);
            if (leftWord == null) {
                break missingId;
            }

            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.model_desc;
            TextView modelDesc = ViewBindings.findChildViewById(rootView, id);
            if (modelDesc == null) {
                break missingId;
            }

            id = R.id.model_hint_container;
            ConstraintLayout modelHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (modelHintContainer == null) {
                break missingId;
            }

            id = R.id.model_hint_desc;
            TextView modelHintDesc = ViewBindings.findChildViewById(rootView, id);
            if (modelHintDesc == null) {
                break missingId;
            }

            id = R.id.model_hint_title;
            TextView modelHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (modelHintTitle == null) {
                break missingId;
            }

            id = R.id.model_recycler;
            RecyclerView modelRecycler = ViewBindings.findChildViewById(rootView, id);
            if (modelRecycler == null) {
                break missingId;
            }

            id = R.id.model_shadow;
            View modelShadow = ViewBindings.findChildViewById(rootView, id);
            if (modelShadow == null) {
                break missingId;
            }

            id = R.id.model_text;
            TextView modelText = ViewBindings.findChildViewById(rootView, id);
            if (modelText == null) {
                break missingId;
            }

            id = R.id.options_arrow;
            TryImageView optionsArrow = ViewBindings.findChildViewById(rootView, id);
            if (optionsArrow == null) {
                break missingId;
            }

            id = R.id.options_btn;
            CardView optionsBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionsBtn == null) {
                break missingId;
            }

            id = R.id.options_container;
            ConstraintLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }

            id = R.id.options_desc;
            TextView optionsDesc = ViewBindings.findChildViewById(rootView, id);
            if (optionsDesc == null) {
                break missingId;
            }

            id = R.id.options_expand;
            TextView optionsExpand = ViewBindings.findChildViewById(rootView, id);
            if (optionsExpand == null) {
                break missingId;
            }

            // The Group is found like any other view, but it only has an effect while it sits
            // inside a ConstraintLayout together with the views it references.
            id = R.id.options_group;
            Group optionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionsGroup == null) {
                break missingId;
            }

            id = R.id.options_small;
            TryImageView optionsSmall = ViewBindings.findChildViewById(rootView, id);
            if (optionsSmall == null) {
                break missingId;
            }

            id = R.id.options_text;
            TextView optionsText = ViewBindings.findChildViewById(rootView, id);
            if (optionsText == null) {
                break missingId;
            }

            id = R.id.pic_present;
            TryImageView picPresent = ViewBindings.findChildViewById(rootView, id);
            if (picPresent == null) {
                break missingId;
            }

            id = R.id.prompt_desc;
            TextView promptDesc = ViewBindings.findChildViewById(rootView, id);
            if (promptDesc == null) {
                break missingId;
            }

            id = R.id.prompt_hint_container;
            ConstraintLayout promptHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptHintContainer == null) {
                break missingId;
            }

            id = R.id.prompt_hint_desc;
            TextView promptHintDesc = ViewBindings.findChildViewById(rootView, id);
            if (promptHintDesc == null) {
                break missingId;
            }

            id = R.id.prompt_hint_title;
            TextView promptHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (promptHintTitle == null) {
                break missingId;
            }

            id = R.id.prompt_shadow;
            View promptShadow = ViewBindings.findChildViewById(rootView, id);
            if (promptShadow == null) {
                break missingId;
            }

            id = R.id.prompt_text;
            TextView promptText = ViewBindings.findChildViewById(rootView, id);
            if (promptText == null) {
                break missingId;
            }

            id = R.id.proportion_1;
            TextView proportion1 = ViewBindings.findChildViewById(rootView, id);
            if (proportion1 == null) {
                break missingId;
            }

            id = R.id.proportion_16;
            TextView proportion16 = ViewBindings.findChildViewById(rootView, id);
            if (proportion16 == null) {
                break missingId;
            }

            id = R.id.proportion_9;
            TextView proportion9 = ViewBindings.findChildViewById(rootView, id);
            if (proportion9 == null) {
                break missingId;
            }

            id = R.id.proportions_text;
            TextView proportionsText = ViewBindings.findChildViewById(rootView, id);
            if (proportionsText == null) {
                break missingId;
            }

            id = R.id.random_prompt;
            TextView randomPrompt = ViewBindings.findChildViewById(rootView, id);
            if (randomPrompt == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.style_arrow;
            TryImageView styleArrow = ViewBindings.findChildViewById(rootView, id);
            if (styleArrow == null) {
                break missingId;
            }

            id = R.id.style_desc;
            TextView styleDesc = ViewBindings.findChildViewById(rootView, id);
            if (styleDesc == null) {
                break missingId;
            }

            id = R.id.style_hint_container;
            ConstraintLayout styleHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (styleHintContainer == null) {
                break missingId;
            }

            id = R.id.style_hint_desc;
            TextView styleHintDesc = ViewBindings.findChildViewById(rootView, id);
            if (styleHintDesc == null) {
                break missingId;
            }

            id = R.id.style_hint_title;
            TextView styleHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (styleHintTitle == null) {
                break missingId;
            }

            id = R.id.style_recycler;
            RecyclerView styleRecycler = ViewBindings.findChildViewById(rootView, id);
            if (styleRecycler == null) {
                break missingId;
            }

            id = R.id.style_see_all;
            TextView styleSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (styleSeeAll == null) {
                break missingId;
            }

            id = R.id.style_shadow;
            View styleShadow = ViewBindings.findChildViewById(rootView, id);
            if (styleShadow == null) {
                break missingId;
            }

            id = R.id.style_text;
            TextView styleText = ViewBindings.findChildViewById(rootView, id);
            if (styleText == null) {
                break missingId;
            }

            id = R.id.suit_model_hint;
            TextView suitModelHint = ViewBindings.findChildViewById(rootView, id);
            if (suitModelHint == null) {
                break missingId;
            }

            id = R.id.watch_text;
            TextView watchText = ViewBindings.findChildViewById(rootView, id);
            if (watchText == null) {
                break missingId;
            }

            // Reached only when no lookup broke out, so every argument is non-null, as the
            // @NonNull annotations require. The cast of rootView is checked only at runtime and
            // throws ClassCastException if the layout's root is some other type.
            return new ActivityHomeBinding((ConstraintLayout) rootView, artistArrow, artistRecycler,
                    artistSeeAll, artistText, blurView, bottomShadow, bottomWrapper, clearText,
                    closeGift, createBtn, createText, diyBg, diyText, expandText, exploreText, faceQs,
                    faceSwitch, faceText, hdQs, hdSwitch, hdText, homeDiscord, homeMy, homePro,
                    homeScroll, homeSetting, iconExplore, iconInspiration, imageDesc, imageRecycler,
                    imageText, inputImageState, inputImageText, leftWord, loadingLottie, modelDesc,
                    modelHintContainer, modelHintDesc, modelHintTitle, modelRecycler, modelShadow,
                    modelText, optionsArrow, optionsBtn, optionsContainer, optionsDesc, optionsExpand,
                    optionsGroup, optionsSmall, optionsText, picPresent, promptDesc, promptHintContainer,
                    promptHintDesc, promptHintTitle, promptShadow, promptText, proportion1, proportion16,
                    proportion9, proportionsText, randomPrompt, statusBar, styleArrow, styleDesc,
                    styleHintContainer, styleHintDesc, styleHintTitle, styleRecycler, styleSeeAll,
                    styleShadow, styleText, suitModelHint, watchText);
        }
        // getResourceName turns the numeric id into its package:type/entry form, which a
        // maintainer can match against the layout file. Every id it can receive here comes from a
        // generated R class.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the output of StringDecoder.decode followed by the resource name, so the
        // name is always at the end. NullPointerException signals that a required, non-null view
        // could not be supplied.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }


    /**
     * Inflates with no parent, so the root gets no parent-derived layout params until something
     * adds it to a container.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false means no parent is consulted for layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }


    /**
     * Inflates and binds in one step. If attachToParent is true, parent must be non-null, because
     * addView is called on it; true with a null parent throws NullPointerException.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. With true,
        // LayoutInflater would return the parent instead of the layout's own root, and bind needs
        // that root. parent is still passed so that the root receives layout params of the
        // parent's type.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            // The root is added only after inflation so that the returned binding's root is the
            // inflated view. addView then uses the layout params set during inflation.
            parent.addView(root);
        }
        // A missing view surfaces here as the exception from bind. By that point the root may
        // already have been added to parent.
        return bind(root);
    }

    /**
     * Returns the stored root instead of looking it up again, so every call gives the same object
     * that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
