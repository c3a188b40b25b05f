/*
 * Gives typed access to the fragment_mine_view layout: a user avatar inside a CardView, a user
 * name, a sign button, an MScrollPager, and three tab labels alongside three tab bar images.
 * inflate builds the tree from the layout and passes the root to bind. bind resolves all eleven
 * child ids in a fixed order and throws, naming the first that is missing. The fields are final
 * and set once by the constructor.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.MScrollPager;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentMineViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final MScrollPager minePager;

  /**
   * mineTab1 to mineTab3 and mineTabBar1 to mineTabBar3 come from ids mine_tab1 to mine_tab3 and
   * mine_tab_bar1 to mine_tab_bar3; the binding keeps no array or index linking them, so callers
   * pair them by field.
   */
  @NonNull
  public final FantasyTextView mineTab1;

  @NonNull
  public final FantasyTextView mineTab2;

  @NonNull
  public final FantasyTextView mineTab3;

  @NonNull
  public final ImageView mineTabBar1;

  @NonNull
  public final ImageView mineTabBar2;

  @NonNull
  public final ImageView mineTabBar3;

  @NonNull
  public final FantasyTextView signBtn;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final FantasyTextView userName;

  /**
   * Assigns every argument to its field unchanged, with no checks.
   */
  public FragmentMineViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatarContainer, @NonNull MScrollPager minePager,
      @NonNull FantasyTextView mineTab1, @NonNull FantasyTextView mineTab2,
      @NonNull FantasyTextView mineTab3, @NonNull ImageView mineTabBar1,
      @NonNull ImageView mineTabBar2, @NonNull ImageView mineTabBar3,
      @NonNull FantasyTextView signBtn, @NonNull ImageView userAvatar,
      @NonNull FantasyTextView userName) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.minePager = minePager;
    this.mineTab1 = mineTab1;
    this.mineTab2 = mineTab2;
    this.mineTab3 = mineTab3;
    this.mineTabBar1 = mineTabBar1;
    this.mineTabBar2 = mineTabBar2;
    this.mineTabBar3 = mineTabBar3;
    this.signBtn = signBtn;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; with attachToRoot
    // true, LayoutInflater would return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_mine_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineViewBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id of the failed lookup is still available after the break.
    int id;
    // Lookups stop at the first null. For example, if mine_tab2 and user_name were both missing,
    // id would be R.id.mine_tab2 and that is the name reported, because the tab ids are checked
    // before the user views.
    missingId: {
      id = R.id.avatar_container;
      CardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.mine_pager;
      MScrollPager minePager = ViewBindings.findChildViewById(rootView, id);
      if (minePager == null) {
        break missingId;
      }

      id = R.id.mine_tab1;
      FantasyTextView mineTab1 = ViewBindings.findChildViewById(rootView, id);
      if (mineTab1 == null) {
        break missingId;
      }

      id = R.id.mine_tab2;
      FantasyTextView mineTab2 = ViewBindings.findChildViewById(rootView, id);
      if (mineTab2 == null) {
        break missingId;
      }

      id = R.id.mine_tab3;
      FantasyTextView mineTab3 = ViewBindings.findChildViewById(rootView, id);
      if (mineTab3 == null) {
        break missingId;
      }

      id = R.id.mine_tab_bar1;
      ImageView mineTabBar1 = ViewBindings.findChildViewById(rootView, id);
      if (mineTabBar1 == null) {
        break missingId;
      }

      id = R.id.mine_tab_bar2;
      ImageView mineTabBar2 = ViewBindings.findChildViewById(rootView, id);
      if (mineTabBar2 == null) {
        break missingId;
      }

      id = R.id.mine_tab_bar3;
      ImageView mineTabBar3 = ViewBindings.findChildViewById(rootView, id);
      if (mineTabBar3 == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      FantasyTextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      FantasyTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; rootView must be a ConstraintLayout or the
      // cast throws.
      return new FragmentMineViewBinding((ConstraintLayout) rootView, avatarContainer, minePager,
          mineTab1, mineTab2, mineTab3, mineTabBar1, mineTabBar2, mineTabBar3, signBtn, userAvatar,
          userName);
    }
    // The message is the decoded prefix plus the package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
