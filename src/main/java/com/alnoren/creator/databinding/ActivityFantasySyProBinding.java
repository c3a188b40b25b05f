/*
 * Binds the views of the activity_fantasy_sy_pro layout to typed fields so callers can reach them
 * without their own findViewById calls. The inflate overloads inflate the layout, add it to a
 * parent if asked, and pass the root to bind. bind looks up each expected child id in a fixed
 * order and constructs the binding only once all of them are found. Otherwise it throws a
 * NullPointerException naming the first absent id. Each field is final and assigned once in the
 * constructor, so a binding reflects exactly the view tree it was built from.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Instances come from bind or the inflate overloads. The public constructor does no lookup or
 * checking of its own, so anything passed to it directly must already meet the non-null contract
 * the annotations declare.
 */
public final class ActivityFantasySyProBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns. It is typed ConstraintLayout because bind
     * casts the bound view to it. A tree whose root is another type therefore throws
     * ClassCastException, and only after all child lookups have succeeded.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Held as a plain View, so callers get only View methods without a cast. The same holds for
     * statusBar, topShadow and topShadowWhite.
     */
    @NonNull
    public final View bottomWrapper;

    @NonNull
    public final TextView centerText;

    /**
     * TryImageView fields such as this one are assigned from generic lookups, so the cast happens
     * in bind. A view of another class under the same id fails there with ClassCastException
     * instead of producing null.
     */
    @NonNull
    public final TryImageView closeBtn;

    /**
     * lifeItem, lifeItemSelectShadow and lifeRadio come from three separate ids, in parallel with
     * yearItem, yearItemSelectShadow and yearRadio below. Each is looked up on its own, so
     * renaming one id in the layout breaks only that lookup.
     */
    @NonNull
    public final TryImageView lifeItem;

    @NonNull
    public final TryImageView lifeItemSelectShadow;

    @NonNull
    public final TryImageView lifeRadio;

    /**
     * Looked up by id like the rest, so the ScrollView need not be a direct child of the root.
     * findChildViewById searches the subtree below the bound view.
     */
    @NonNull
    public final ScrollView mainScroll;

    @NonNull
    public final TextView privacyBtn;

    @NonNull
    public final TextView restoreBtn;

    /**
     * Shares its type with rootView but comes from a different source. rootView is the bound view
     * itself, while this is a descendant found through R.id.scroll_container.
     */
    @NonNull
    public final ConstraintLayout scrollContainer;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TryImageView subsBtn;

    @NonNull
    public final FrameLayout subsContainer;

    @NonNull
    public final TextView subsText;

    @NonNull
    public final TextView termsBtn;

    @NonNull
    public final View topShadow;

    @NonNull
    public final View topShadowWhite;

    @NonNull
    public final TryImageView yearItem;

    @NonNull
    public final TryImageView yearItemSelectShadow;

    @NonNull
    public final TextView yearPerPrice;

    @NonNull
    public final TryImageView yearRadio;

    /**
     * Receives every view bind resolves, in bind's lookup order. Many neighbouring parameters
     * share a type (TextView, TryImageView), so a reordered call still compiles but binds views to
     * the wrong fields. Adding or moving a lookup means keeping this parameter list and the call
     * in bind aligned.
     */
    public ActivityFantasySyProBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bannerPrompt,
                                        @NonNull Group bottomText, @NonNull View bottomWrapper,
                                        @NonNull TextView centerText, @NonNull TryImageView closeBtn,
                                        @NonNull TryImageView lifeItem, @NonNull TryImageView lifeItemSelectShadow,
                                        @NonNull TextView lifePrice, @NonNull TryImageView lifeRadio,
                                        @NonNull ScrollView mainScroll, @NonNull ConstraintLayout priceContainer,
                                        @NonNull TextView privacyBtn, @NonNull TextView proDesc,
                                        @NonNull TryImageView proItem1, @NonNull TryImageView proItem2,
                                        @NonNull TryImageView proItem3, @NonNull TryImageView proItem4,
                                        @NonNull TryImageView proTitle, @NonNull TextView restoreBtn,
                                        @NonNull ConstraintLayout scrollContainer, @NonNull View statusBar,
                                        @NonNull TryImageView subsBtn, @NonNull FrameLayout subsContainer,
                                        @NonNull TextView subsText, @NonNull TextView termsBtn, @NonNull TextView text1,
                                        @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
                                        @NonNull ImageView topImage, @NonNull View topShadow,
                                        @NonNull View topShadowWhite, @NonNull TryImageView yearItem,
                                        @NonNull TryImageView yearItemSelectShadow, @NonNull TextView yearPerPrice,
                                        @NonNull TextView yearPrice, @NonNull TryImageView yearRadio) {
        this.rootView = rootView;
        this.bottomWrapper = bottomWrapper;
        this.centerText = centerText;
        this.closeBtn = closeBtn;
        this.lifeItem = lifeItem;
        this.lifeItemSelectShadow = lifeItemSelectShadow;
        this.lifeRadio = lifeRadio;
        this.mainScroll = mainScroll;
        this.privacyBtn = privacyBtn;
        this.restoreBtn = restoreBtn;
        this.scrollContainer = scrollContainer;
        this.statusBar = statusBar;
        this.subsBtn = subsBtn;
        this.subsContainer = subsContainer;
        this.subsText = subsText;
        this.termsBtn = termsBtn;
        this.topShadow = topShadow;
        this.topShadowWhite = topShadowWhite;
        this.yearItem = yearItem;
        this.yearItemSelectShadow = yearItemSelectShadow;
        this.yearPerPrice = yearPerPrice;
        this.yearRadio = yearRadio;
    }

    /**
     * Fulfils ViewBinding by handing back the view bind received, so each binding corresponds to
     * exactly one hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, which leaves the caller to decide later where and
     * how to attach the returned root.
     */
    @NonNull
    public static ActivityFantasySyProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFantasySyProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from that parent,
        // while false keeps the inflater from attaching it. Attaching is left to the addView
        // below, so it happens at most once.
        View root = inflater.inflate(R.layout.activity_fantasy_sy_pro, parent, false);
        // When attachToParent is true, parent must be non-null because it is dereferenced here.
        // With false and a parent, the result is an unattached root that still carries that
        // parent's layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing-id failure leaves the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Each child is looked up in a fixed order inside the missingId block. The first null lookup
     * breaks out with id still holding that resource, so the error names exactly one missing view
     * even if several are absent. Example: if banner_prompt exists but bottom_text does not, the
     * break happens at the second lookup, id equals R.id.bottom_text, and no later id is checked.
     */
    @NonNull
    public static ActivityFantasySyProBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and can be used
        // to build the error message.
        int id;
        // Each break jumps straight past the block to the throw below. The block can only be left
        // by a break, since its last statement returns.
        missingId: {
            id = R.id.banner_prompt;
            // findChildViewById returns null both when the id is absent and when rootView is not a
            // ViewGroup. In the second case bind fails on this first id.
            TextView bannerPrompt = ViewBindings.findChildViewById(rootView, id);
            if (bannerPrompt == null) {
                break missingId;
            }

            id = R.id.bottom_text;
            // Group is a View subclass, so bottom_text must exist among the descendants like any
            // visible widget, or binding stops here.
            Group bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.bottom_wrapper;
            View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
            if (bottomWrapper == null) {
                break missingId;
            }

            id = R.id.center_text;
            TextView centerText = ViewBindings.findChildViewById(rootView, id);
            if (centerText == null) {
                break missingId;
            }

            id = R.id.close_btn;
            TryImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.life_item;
            TryImageView lifeItem = ViewBindings.findChildViewById(rootView, id);
            if (lifeItem == null) {
                break missingId;
            }

            id = R.id.life_item_select_shadow;
            TryImageView lifeItemSelectShadow = ViewBindings.findChildViewById(rootView, id);
            if (lifeItemSelectShadow == null) {
                break missingId;
            }

            id = R.id.life_price;
            TextView lifePrice = ViewBindings.findChildViewById(rootView, id);
            if (lifePrice == null) {
                break missingId;
            }

            id = R.id.life_radio;
            TryImageView lifeRadio = ViewBindings.findChildViewById(rootView, id);
            if (lifeRadio == null) {
                break missingId;
            }

            id = R.id.main_scroll;
            ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
            if (mainScroll == null) {
                break missingId;
            }

            id = R.id.price_container;
            ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
            if (priceContainer == null) {
                break missingId;
            }

            id = R.id.privacy_btn;
            TextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }

            id = R.id.pro_desc;
            TextView proDesc = ViewBindings.findChildViewById(rootView, id);
            if (proDesc == null) {
                break missingId;
            }

            id = R.id.pro_item1;
            TryImageView proItem1 = ViewBindings.findChildViewById(rootView, id);
            if (proItem1 == null) {
                break missingId;
            }

            id = R.id.pro_item2;
            TryImageView proItem2 = ViewBindings.findChildViewById(rootView, id);
            if (proItem2 == null) {
                break missingId;
            }

            id = R.id.pro_item3;
            TryImageView proItem3 = ViewBindings.findChildViewById(rootView, id);
            if (proItem3 == null) {
                break missingId;
            }

            id = R.id.pro_item4;
            TryImageView proItem4 = ViewBindings.findChildViewById(rootView, id);
            if (proItem4 == null) {
                break missingId;
            }

            id = R.id.pro_title;
            TryImageView proTitle = ViewBindings.findChildViewById(rootView, id);
            if (proTitle == null) {
                break missingId;
            }

            id = R.id.restore_btn;
            TextView restoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (restoreBtn == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.subs_btn;
            TryImageView subsBtn = ViewBindings.findChildViewById(rootView, id);
            if (subsBtn == null) {
                break missingId;
            }

            id = R.id.subs_container;
            FrameLayout subsContainer = ViewBindings.findChildViewById(rootView, id);
            if (subsContainer == null) {
                break missingId;
            }

            id = R.id.subs_text;
            TextView subsText = ViewBindings.findChildViewById(rootView, id);
            if (subsText == null) {
                break missingId;
            }

            id = R.id.terms_btn;
            TextView termsBtn = ViewBindings.findChildViewById(rootView, id);
            if (termsBtn == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.top_image;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.top_shadow;
            View topShadow = ViewBindings.findChildViewById(rootView, id);
            if (topShadow == null) {
                break missingId;
            }

            id = R.id.top_shadow_white;
            View topShadowWhite = ViewBindings.findChildViewById(rootView, id);
            if (topShadowWhite == null) {
                break missingId;
            }

            id = R.id.year_item;
            TryImageView yearItem = ViewBindings.findChildViewById(rootView, id);
            if (yearItem == null) {
                break missingId;
            }

            id = R.id.year_item_select_shadow;
            TryImageView yearItemSelectShadow = ViewBindings.findChildViewById(rootView, id);
            if (yearItemSelectShadow == null) {
                break missingId;
            }

            id = R.id.year_per_price;
            TextView yearPerPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearPerPrice == null) {
                break missingId;
            }

            id = R.id.year_price;
            TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearPrice == null) {
                break missingId;
            }

            id = R.id.year_radio;
            TryImageView yearRadio = ViewBindings.findChildViewById(rootView, id);
            if (yearRadio == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The cast of rootView happens
            // here, after all the lookups, so a wrong root type shows up as ClassCastException
            // rather than as the missing-id error.
            return new ActivityFantasySyProBinding((ConstraintLayout) rootView, bannerPrompt, bottomText,
                    bottomWrapper, centerText, closeBtn, lifeItem, lifeItemSelectShadow, lifePrice, lifeRadio,
                    mainScroll, priceContainer, privacyBtn, proDesc, proItem1, proItem2, proItem3, proItem4, proTitle,
                    restoreBtn, scrollContainer, statusBar, subsBtn, subsContainer, subsText, termsBtn, text1, text2,
                    text3, text4, topImage, topShadow, topShadowWhite, yearItem, yearItemSelectShadow, yearPerPrice,
                    yearPrice, yearRadio);
        }
        // Turns the numeric id into its full name of the form package:id/entry. For example, the
        // bottom_text case yields a name ending in id/bottom_text, so the exception points at the
        // layout entry.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the result of StringDecoder.decode followed by that name. Throwing
        // instead of returning null keeps bind's @NonNull contract.
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }

}
