/*
 * Drives a batch-creation screen where a horizontal strip lets the user pick either a model or a
 * character, above a two-page pager that holds an art (prompt list) page and a matrix page.
 * Explore data observed through ControlFlags is split into a model list and a character list.
 * updateSelection then fixes the current pick and setupAdapters binds the strip. Selection changes
 * are pushed to the art page's adapter and, for models, to the matrix page's adapter; both
 * adapters are fetched from the pager's registered fragments. The generate button checks the
 * selection, the input state and the credit balance before handing the prompts to
 * BatchViewModel.submitBatch, and the view model's result message comes back as a toast.
 * selectedItem, selectionType, the two positions, currentPage and creditCost are shared state read
 * by almost every handler.
 */
package com.syrovio.fantasy.main.batch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentBatchNewBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.batch.adapter.BatchArtAdapter;
import com.syrovio.fantasy.main.batch.adapter.BatchCharacterAdapter;
import com.syrovio.fantasy.main.batch.adapter.BatchMatrixAdapter;
import com.syrovio.fantasy.main.batch.adapter.BatchModelAdapter2;
import com.syrovio.fantasy.main.batch.adapter.BatchPagerAdapter;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.syrovio.fantasy.main.character.CharacterListActivity;
import com.syrovio.fantasy.main.detail.ModelDetailActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.main.vm.BatchViewModel;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.DimensionUtils;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class BatchFragment extends BaseVMFragment<FragmentBatchNewBinding> {
    /**
     * Item the next generation will use, taken from mModel or mCharacters depending on
     * selectionType; null means nothing is picked, and onGenerateClick then refuses to submit.
     */
    public ExploreResponseBean.ExploreItems selectedItem;
    /**
     * Last value passed to setInputsValid; onGenerateClick refuses to submit while it is false,
     * and the tab and character handlers re-apply it so the button colour follows the new
     * selection.
     */
    public boolean inputsValid;
    /**
     * Index into mCharacters of the selected character, or -1 when no unlocked character can be
     * selected.
     */
    public int characterPosition;
    /**
     * Number of images sent to submitBatch; setCreditCost overwrites it together with the price,
     * and the matrix path asks for confirmation when it is below 16.
     */
    public int batchCount = 40;
    public BatchViewModel viewModel;
    public BatchModelAdapter2 modelAdapter;
    public MLinearLayoutManager layoutManager;
    /**
     * Credits the next batch costs after any discount from discountRates; onGenerateClick compares
     * it with the user's balance before submitting.
     */
    public int creditCost = 204;
    public int modelPosition;
    public BatchCharacterAdapter mBatchCharacterAdapter;
    /**
     * Pager page last selected: 0 submits through the art adapter, 1 through the matrix adapter
     * (in model mode only).
     */
    public int currentPage;
    public BatchPagerAdapter pagerAdapter;
    public String[] promptPresets;
    /**
     * 0 when the strip shows models, 1 when it shows characters; it decides which list and adapter
     * the handlers use and which analytics event is sent.
     */
    public int selectionType;
    /**
     * Estimated duration in seconds passed to submitBatch; setEstimatedMinutes stores minutes
     * times 60.
     */
    public int estimatedSeconds = 320;
    // credit threshold -> discount factor, checked from the highest threshold down
    public final HashMap<Integer, Float> discountRates = new LinkedHashMap<Integer, Float>() {
        {
            put(4800,0.6f);
            put(2400,0.65f);
            put(1600,0.7f);
            put(1080,0.75f);
            put(480,0.8f);
            put(240,0.85f);
            put(160,0.9f);
        }
    };
    /**
     * Index into defaultPrompts of the prompt currently offered; -1 until pickRandomPrompt or
     * onGenerateClick sets it.
     */
    public int promptIndex = -1;
    /**
     * Fixed list of fallback prompts; pickRandomPrompt rotates through it, and onGenerateClick
     * uses the current entry when the only prompt is empty.
     */
    public final ArrayList<String> defaultPrompts = new ArrayList<String>() {
        {
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
            add(StringDecoder.decode("", ""));
        }
    };
    /**
     * Preset text split in initViews into promptPresets for the random-test button.
     */
    public static String promptSource = StringDecoder.decode("", "");
    /**
     * Extra prompt and negative prompt attached by onGenerateClick to a prompt it fills from
     * defaultPrompts.
     */
    public static String addPrompt = StringDecoder.decode("", "");
    public static String negativePrompt = StringDecoder.decode("", "");



    /**
     * The prompt panel counts as open exactly while inputContainer is VISIBLE; hidePromptPanel
     * sets it GONE.
     */
    public boolean isPromptPanelVisible() {
        return this.binding.inputContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The art adapter belongs to the pager fragment at position 0; this returns null until the
     * pager adapter exists and has registered that fragment, so every caller null-checks the
     * result.
     */
    public final BatchArtAdapter getArtAdapter() {
        if (this.pagerAdapter == null) {
            return null;
        }

        BatchItemFragment registeredFragment = this.pagerAdapter.getRegisteredFragment(0);
        return registeredFragment != null ? registeredFragment.artAdapter : null;
    }

    /**
     * Same lookup as getArtAdapter but for the matrix fragment at pager position 1.
     */
    public final BatchMatrixAdapter getMatrixAdapter() {
        if (this.pagerAdapter == null) {
            return null;
        }

        BatchItemFragment batchItemFragment = this.pagerAdapter.getRegisteredFragment(1);
        return batchItemFragment != null ? batchItemFragment.matrixAdapter : null;
    }

    /**
     * Switches the strip to characters. A non -1 identifier selects the character whose buyId
     * matches; when no character matches, the previous position and item are kept. Without an
     * identifier the stored position is reused after a range and unlock check. A character that is
     * still locked is cleared and the character list is opened instead.
     */
    public void showCharacterTab(int identifier) {
        this.binding.modelText.setTypeface(MainApp.boldTypeface);
        this.binding.characterText.setTypeface(MainApp.regularTypeface);
        this.binding.modelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        this.binding.characterText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        // Character mode only uses the art page, so the pager is forced back to page 0 and the
        // page tabs and help arrow are hidden.
        this.currentPage = 0;
        this.binding.batchPager.setCurrentItem(0);
        this.binding.batchTab1.setVisibility(View.GONE);
        this.binding.batchTab2.setVisibility(View.GONE);
        this.binding.createArrow.setVisibility(View.GONE);
        this.binding.modelDetails.setText(MainApp.getResString(R.string.mall));
        this.selectionType = 1;
        if (identifier != -1) {
            for (int i = 0; i < this.mCharacters.size(); i++) {
                ExploreResponseBean.ExploreItems exploreItems = this.mCharacters.get(i);
                if (exploreItems.getBuyId() == identifier) {
                    this.characterPosition = i;
                    this.selectedItem = exploreItems;
                    break;
                }
            }
        } else if (this.characterPosition < 0 || this.characterPosition >= this.mCharacters.size()) {
            this.characterPosition = 0;
            this.selectedItem = this.mCharacters.get(0);
        } else {
            this.selectedItem = this.mCharacters.get(this.characterPosition);

            if (!UnlockRecordManager.getInstance().hasUnlockId(this.selectedItem.getBuyId())) {
                this.characterPosition = 0;
                this.selectedItem = this.mCharacters.get(0);
            }
        }

        // mCharacters puts unlocked characters first, so a locked item here means no unlocked
        // character could be chosen; the selection becomes -1/null and the user is sent to the
        // character list.
        if (!UnlockRecordManager.getInstance().hasUnlockId(this.selectedItem.getBuyId())) {
            this.characterPosition = -1;
            this.selectedItem = null;

            Intent intent = new Intent(getContext(), CharacterListActivity.class);
            BatchFragment.safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent);
        }
        // Highlights the chosen row, or none when the position is -1, then rebinds the strip to
        // the character adapter and scrolls to it.
        this.mBatchCharacterAdapter.setSelectedPosition(this.characterPosition);
        if (getArtAdapter() != null) {
            getArtAdapter().applyModel(this.selectedItem);
        }
        this.binding.modelImageRecycler.setAdapter(this.mBatchCharacterAdapter);
        if (this.layoutManager != null) {
            this.layoutManager.scrollToPosition(this.characterPosition);
        }
        // Re-applies the stored flag so the create button colour reflects whether selectedItem is
        // now null.
        setInputsValid(this.inputsValid);
    }

    /**
     * Clears the editor text as well as hiding it, so the next showPromptEditor starts from what
     * it loads itself; keyboard failures, such as having no activity, are printed and ignored.
     */
    public void hidePromptPanel() {
        this.binding.inputContainer.setVisibility(View.GONE);
        this.binding.testPromptEdit.setText("");
        try {
            KeyboardUtils.hideSoftInput(getActivity());
            KeyboardUtils.hideSoftInput(getActivity().getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Active colour only when something is selected; setInputsValid calls this only when inputs
     * are valid, so both conditions must hold for the active background.
     */
    public final void highlightConfirmButton() {
        if (this.selectedItem != null) { // 即有选中模型或者角色
            this.binding.createBtn
                    .setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));
            return;
        }
        this.binding.createBtn
                .setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.light_purple_r14));
    }

    /**
     * Both observers are tied to this fragment's lifecycle; explore data drives list building and
     * the view model's message reports the submit result.
     */
    public final void observeViewModel() {
        ControlFlags.getExploreData()
                .observe(
                        this,
                        this::onExploreDataLoaded
                );
        this.viewModel.resultMessage.observe(this, this::onCreateResult);
    }

    /**
     * Creates the horizontal strip and one adapter per list, both over the current mModel and
     * mCharacters, using the domain from the explore data. Only the adapter that matches
     * selectionType is attached, with the position chosen by updateSelection. Must run after
     * updateSelection, as onExploreDataLoaded does.
     */
    public final void setupAdapters(String domain) {
        this.layoutManager = new MLinearLayoutManager(getContext());
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.modelImageRecycler.setLayoutManager(this.layoutManager);
        this.modelAdapter = new BatchModelAdapter2(
                domain,
                this.mModel,
                this::onModelItemClick
        );
        this.mBatchCharacterAdapter = new BatchCharacterAdapter(
                domain,
                this.mCharacters,
                this::onCharacterItemClick
        );
        if (this.selectionType == 0) {
            this.binding.modelImageRecycler.setAdapter(this.modelAdapter);
            this.modelAdapter.setSelectedPosition(this.modelPosition);
            if (getArtAdapter() != null) {
                getArtAdapter().applyModel(this.selectedItem);
            }
            if (getMatrixAdapter() != null) {
                getMatrixAdapter().setExploreItems(this.selectedItem);
            }
        } else {
            this.binding.modelImageRecycler.setAdapter(this.mBatchCharacterAdapter);
            this.mBatchCharacterAdapter.setSelectedPosition(this.characterPosition);
            if (getArtAdapter() != null) {
                getArtAdapter().applyModel(this.selectedItem);
            }
        }
        this.binding
                .modelDetails
                .setOnClickListener(this::onDetailClicked);

    }
    public List<ExploreResponseBean.ExploreItems> mModel = new ArrayList();
    public List<ExploreResponseBean.ExploreItems> mCharacters = new ArrayList();
    /**
     * Repairs the selection after the lists change. In model mode an out-of-range modelPosition
     * becomes 0, and an empty list gives -1/null. In character mode the stored position is kept
     * only if that character is unlocked; otherwise it falls back to 0. Example: with characters
     * [unlocked A, locked B] and characterPosition 1, B is locked, so position becomes 0 and A is
     * selected. With [locked B] only, index 0 is locked and the result is -1/null.
     */
    public final void updateSelection() {
        if (this.selectionType == 0) {
            if (this.mModel.size() != 0) {
                if (this.modelPosition < 0 || this.modelPosition >= this.mModel.size()) {
                    this.modelPosition = 0;
                }
                this.selectedItem = this.mModel.get(this.modelPosition);
                return;
            }
            this.modelPosition = -1;
            this.selectedItem = null;
            return;
        }

        if (this.mCharacters.size() != 0) {
            if (this.characterPosition < 0 || this.characterPosition >= this.mCharacters.size()) {
                this.characterPosition = 0;
                this.selectedItem = this.mCharacters.get(0);
            } else {
                this.selectedItem = this.mCharacters.get(this.characterPosition);

                if (!UnlockRecordManager.getInstance().hasUnlockId(this.selectedItem.getBuyId())) {
                    this.characterPosition = 0;
                    this.selectedItem = this.mCharacters.get(0);
                }
            }

            if (!UnlockRecordManager.getInstance().hasUnlockId(this.selectedItem.getBuyId())) {
                this.characterPosition = -1;
                this.selectedItem = null;
            }
            return;
        }
        this.characterPosition = -1;
        this.selectedItem = null;
    }

    @Override
    public void initViews() {
        // NewInstanceFactory builds BatchViewModel with its no-argument constructor, scoped to
        // this fragment.
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BatchViewModel.class);
        this.promptPresets = promptSource.split(StringDecoder.decode("", ""));
        // setOffscreenPageLimit(2) keeps both pager fragments alive, so getArtAdapter and
        // getMatrixAdapter can find either page while the other is shown.
        this.binding.batchPager.setInterceptEvent(false);
        this.binding.batchPager.setOffscreenPageLimit(2);
        this.pagerAdapter = new BatchPagerAdapter(getChildFragmentManager());
        this.binding.batchPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the page so onGenerateClick knows which adapter to submit from,
                        // and swaps the bold and regular styles of the two page tabs.
                        BatchFragment.this.currentPage = position;
                        if (position == 0) {
                            BatchFragment.this.binding.batchTab1.setTypeface(MainApp.regularTypeface);
                            BatchFragment.this.binding.batchTab2.setTypeface(MainApp.boldTypeface);
                            BatchFragment.this.binding.batchTab1.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                            BatchFragment.this.binding.batchTab2.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                        } else {
                            BatchFragment.this.binding.batchTab1.setTypeface(MainApp.boldTypeface);
                            BatchFragment.this.binding.batchTab2.setTypeface(MainApp.regularTypeface);
                            BatchFragment.this.binding.batchTab1.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                            BatchFragment.this.binding.batchTab2.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                        }
                    }
                }
        );
        this.binding.batchPager.setAdapter(this.pagerAdapter);
        this.binding.batchTab1.setOnClickListener(
                this::onModelTabClick
        );
        this.binding.batchTab2.setOnClickListener(
                this::onMallTabClick
        );
        // The original price is drawn struck through and shown only when setCreditCost applies a
        // discount.
        this.binding.costCreditsOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.binding.costCreditsOrigin.getPaint().setAntiAlias(true);
        this.binding.modelDetails.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.binding.modelDetails.getPaint().setAntiAlias(true);
        // Shows the default cost until setCreditCost replaces it.
        this.binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, new Object[]{"" + this.creditCost}));
        this.binding.modelText.setOnClickListener(
                this::showModelTab
        );
        this.binding.characterText.setOnClickListener(
                this::showMallTab
        );
        this.binding.createBtn.setOnClickListener(
                this::onGenerateClick
        );
        // At this point the pager fragments have usually not been created yet, so these calls
        // normally do nothing; the selection is pushed again once explore data arrives.
        if (getArtAdapter() != null) {
            getArtAdapter().applyModel(this.selectedItem);
        }
        if (getMatrixAdapter() != null) {
            getMatrixAdapter().setExploreItems(this.selectedItem);
        }
        this.binding.createBtn
                .setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));

        this.binding.createArrow.setOnClickListener(
                this::onHelpClick
        );
        observeViewModel();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = FragmentBatchNewBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference key is built around dialogKey; while the counter stored under it is below
        // 2, the home activity is asked to show that dialog if needed.
        String dialogKey = StringDecoder.decode("", "");
        String key = StringDecoder.decode("", "") + dialogKey + StringDecoder.decode("", "");
        if (SpHelper.getInt(key, 0) < 2 && getActivity() != null && getActivity() instanceof HomeNewActivity) {
            ((HomeNewActivity) getActivity()).showIfNeededRec(dialogKey);
        }
        AnalyticsTracker.trackSimpleEventR();
        // An art page holding only one empty prompt gets a fresh suggestion from defaultPrompts
        // each time the screen resumes.
        if (getArtAdapter() != null && getArtAdapter().isSingleEmptyPrompt()) {
            pickRandomPrompt();
        }
        // Rebinds every character row, so the rows are redrawn from the current data, for example
        // unlock state changed on another screen.
        if (this.selectionType == 1 && this.mBatchCharacterAdapter != null) {
            this.mBatchCharacterAdapter.notifyItemRangeChanged(0, this.mBatchCharacterAdapter.getItemCount());
        }
    }

    /**
     * Rebuilds both lists from scratch on every emission. An item is kept when NSFW is allowed and
     * the user is VIP, or when the item is not NSFW. Its type then sends it to mModel, or to
     * mCharacters if unlocked.
     */
    private void onExploreDataLoaded(ExploreResponseBean.ExploreData exploreData) {
        this.mCharacters = new ArrayList();
        this.mModel = new ArrayList();
        for (ExploreResponseBean.ExploreItems exploreItems : exploreData.getItems()) {
            if ((ControlFlags.isNsfwAllowed() && VipUtil.isVip()) || !exploreItems.isNsfw()) {
                if (exploreItems.getType().equals(StringDecoder.decode("", ""))) {
                    this.mModel.add(exploreItems);
                } else if (exploreItems.getType().equals(StringDecoder.decode("", "")) && UnlockRecordManager.getInstance().hasUnlockId(exploreItems.getBuyId())) {
                    this.mCharacters.add(exploreItems);
                }
            }
        }
        // locked characters are listed after the unlocked ones
        for (ExploreResponseBean.ExploreItems exploreItems : exploreData.getItems()) {
            if ((ControlFlags.isNsfwAllowed() && VipUtil.isVip()) || !exploreItems.isNsfw()) {
                if (exploreItems.getType().equals(StringDecoder.decode("", "")) && !UnlockRecordManager.getInstance().hasUnlockId(exploreItems.getBuyId())) {
                    this.mCharacters.add(exploreItems);
                }
            }
        }
        // updateSelection must see the new lists before setupAdapters binds them with the chosen
        // positions; only then is the loading animation stopped.
        updateSelection();
        setupAdapters(exploreData.getDomain());
        this.binding.loadingLottie.setVisibility(View.GONE);
        this.binding.loadingLottie.cancelAnimation();
    }

    /**
     * Called with the view model's message: a match with the decoded success marker toasts
     * success, rotates the default prompt and asks the home activity for its tip; any other text
     * is shown as a long toast.
     */
    private void onCreateResult(String message) {
        hideHomeLoading();
        if (message.equals(StringDecoder.decode("", ""))) {
            ToastUtils.showShort(MainApp.getResString(R.string.create_successful));
            pickRandomPrompt();
            if (!(getActivity() == null || !(getActivity() instanceof HomeNewActivity))) {
                ((HomeNewActivity) getActivity()).showCreateTip();
            }
        } else {
            ToastUtils.showLong(message);
        }
    }

    private void onDetailClicked(View view) {
        // Models open the detail page for the current model position with request code 199, which
        // onActivityResult matches; characters open the character list without a result.
        if (this.selectionType == 0) {
            Intent modelIntent = new Intent(getContext(), ModelDetailActivity.class);
            modelIntent.putExtra(StringDecoder.decode(
                    "", ""), this.modelPosition);
            BatchFragment.safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(this, modelIntent, 199);
            return;
        }

        Intent characterIntent = new Intent(getContext(), CharacterListActivity.class);
        BatchFragment.safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, characterIntent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 199 with data is handled; any exception from a missing
        // list entry or index is printed and the screen is left unchanged.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // the detail page sends back its page (the model) and the example the user tries
                int page = data.getIntExtra(StringDecoder.decode("", ""), 0);
                // The returned page indexes both the detail page's model list and mModel; the
                // chosen example supplies the prompt and step, and the added prompt and negative
                // prompt are reset to empty.
                BatchModelBean model = ModelDetailActivity.visibleModels(ControlFlags.getEncryptHomeData().getValue()).get(page);
                BatchModelBean.BatchExample example = model.getExampleList().get(data.getIntExtra(StringDecoder.decode("", ""), 0));
                applyModelSelection(this.mModel.get(page).getModelFolder(), example.getExample(), "", "", example.getStep());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An NSFW model clicked while NSFW is allowed but not switched on opens the settings screen
     * with extra value 2. It re-highlights the previous modelPosition, so the click does not move
     * the selection. Otherwise the clicked model becomes the selection for both pager pages.
     */
    private void onModelItemClick(int position, ExploreResponseBean.ExploreItems item) {
        if (item.isNsfw() && ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            BatchFragment.safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent);
            if (this.modelAdapter != null) {
                this.modelAdapter.setSelectedPosition(this.modelPosition);
                return;
            }
            return;
        }
        this.selectedItem = item;
        this.modelPosition = position;
        if (getArtAdapter() != null) {
            getArtAdapter().applyModel(this.selectedItem);
        }
        if (getMatrixAdapter() != null) {
            getMatrixAdapter().setExploreItems(this.selectedItem);
        }
    }

    /**
     * Same NSFW gate as onModelItemClick. A locked character is not selected: the old highlight is
     * restored and the character list opens with that character's buyId. An unlocked one updates
     * selection and the art page only.
     */
    private void onCharacterItemClick(int position, ExploreResponseBean.ExploreItems item) {
        if (item.isNsfw() && ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("",""), 2);
            BatchFragment.safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent);
            this.mBatchCharacterAdapter.setSelectedPosition(this.characterPosition);
            return;
        }

        if (!UnlockRecordManager.getInstance().hasUnlockId(item.getBuyId())) {
            this.mBatchCharacterAdapter.setSelectedPosition(this.characterPosition);
            Intent intent = new Intent(getContext(), CharacterListActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), item.getBuyId());
            BatchFragment.safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent);
            return;
        }

        this.selectedItem = item;
        this.characterPosition = position;
        if (getArtAdapter() != null) {
            getArtAdapter().applyModel(this.selectedItem);
        }
        setInputsValid(this.inputsValid);
    }

    /**
     * Tab clicks only move the pager; onPageSelected then updates currentPage and the tab styles.
     */
    private void onModelTabClick(View view) {
        this.binding.batchPager.setCurrentItem(0, true);
    }

    private void onMallTabClick(View view) {
        this.binding.batchPager.setCurrentItem(1, true);
    }

    /**
     * Does nothing until setupAdapters has built the model adapter. Switches to model mode and
     * restores the model at modelPosition if it is still in range; otherwise selectedItem keeps
     * its previous value. Both pager adapters and the button colour are then refreshed.
     */
    private void showModelTab(View view) {
        if (this.modelAdapter != null && this.mModel != null) {
            this.binding.characterText.setTypeface(MainApp.boldTypeface);
            this.binding.modelText.setTypeface(MainApp.regularTypeface);
            this.binding.characterText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            this.binding.modelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            this.binding.characterText.setTextSize(19.0f);
            this.binding.modelText.setTextSize(21.0f);
            this.binding.batchTab1.setVisibility(View.VISIBLE);
            this.binding.batchTab2.setVisibility(View.VISIBLE);
            this.binding.createArrow.setVisibility(View.VISIBLE);
            this.binding.modelDetails.setText(MainApp.getResString(R.string.details));
            this.selectionType = 0;
            this.modelAdapter.setSelectedPosition(this.modelPosition);
            if (this.modelPosition >= 0 && this.modelPosition < this.mModel.size()) {
                this.selectedItem = this.mModel.get(this.modelPosition);
                if (this.layoutManager != null) {
                    this.layoutManager.scrollToPosition(this.modelPosition);
                }

            }
            this.binding.modelImageRecycler.setAdapter(this.modelAdapter);
            if (getArtAdapter() != null) {
                getArtAdapter().applyModel(this.selectedItem);
            }
            if (getMatrixAdapter() != null) {
                getMatrixAdapter().setExploreItems(this.selectedItem);
            }
            setInputsValid(this.inputsValid);
        }
    }

    /**
     * Mirror of showModelTab for characters, using the same locked-fallback rules as
     * updateSelection: a locked stored pick falls back to index 0, and a locked index 0 clears the
     * selection. Unlike showCharacterTab, it does not open the character list.
     */
    private void showMallTab(View view) {
        if (this.mBatchCharacterAdapter != null && this.mCharacters != null) {
            this.binding.modelText.setTypeface(MainApp.boldTypeface);
            this.binding.characterText.setTypeface(MainApp.regularTypeface);
            this.binding.modelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            this.binding.characterText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            this.binding.characterText.setTextSize(21.0f);
            this.binding.modelText.setTextSize(19.0f);
            this.currentPage = 0;
            this.binding.batchPager.setCurrentItem(0);
            this.binding.batchTab1.setVisibility(View.GONE);
            this.binding.batchTab2.setVisibility(View.GONE);
            this.binding.createArrow.setVisibility(View.GONE);
            this.binding.modelDetails.setText(MainApp.getResString(R.string.mall));
            selectionType = 1;
            if (this.characterPosition >= 0 && this.characterPosition < this.mCharacters.size()) {
                this.selectedItem = this.mCharacters.get(this.characterPosition);

                if (!UnlockRecordManager.getInstance().hasUnlockId(this.selectedItem.getBuyId())) {
                    this.characterPosition = 0;
                    this.selectedItem = this.mCharacters.get(0);
                }
            } else {
                this.characterPosition = 0;
                this.selectedItem = this.mCharacters.get(0);
            }
            if (!UnlockRecordManager.getInstance().hasUnlockId(this.selectedItem.getBuyId())) {
                this.characterPosition = -1;
                this.selectedItem = null;
            }
            this.mBatchCharacterAdapter.setSelectedPosition(this.characterPosition);
            if (getArtAdapter() != null) {
                getArtAdapter().applyModel(this.selectedItem);
            }
            this.binding.modelImageRecycler.setAdapter(this.mBatchCharacterAdapter);
            setInputsValid(this.inputsValid);
        }
    }

    /**
     * Checks run in a fixed order: a selection, then valid inputs, then enough credits (otherwise
     * the credit screen opens); only then is anything submitted. The art page is used when
     * currentPage is 0 or in character mode; the matrix page is used only for models on page 1.
     */
    private void onGenerateClick(View view) {
        if (this.selectedItem == null) {
            if (this.selectionType == 0) {
                ToastUtils.showShort(MainApp.getResString(R.string.select_model));
            } else {
                ToastUtils.showShort(MainApp.getResString(R.string.select_character));
            }
        } else if (!this.inputsValid) {
            ToastUtils.showShort(MainApp.getResString(R.string.input_all_prompt));
        } else if (UserAccountManager.getInstance().getCredits() < this.creditCost) {
            Intent intent = new Intent(getContext(), FantasyCreditActivity.class);
            intent.putExtra(StringDecoder.decode(
                    "", ""), StringDecoder.decode("", ""));
            BatchFragment.safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent);
        } else {
            if (this.currentPage == 0 || this.selectionType == 1) {
                int level;
                showHomeLoading();
                if (getArtAdapter() == null) {
                    return;
                }
                List<BatchArtBean> editPromptArts = getArtAdapter().getBeans();
                // a single empty prompt is filled with the current default prompt
                if (editPromptArts.size() == 1 && TextUtils.isEmpty(editPromptArts.get(0).getEditPrompt())) {
                    if (this.promptIndex < 0 || this.promptIndex >= this.defaultPrompts.size()) {
                        this.promptIndex = 0;
                    }

                    editPromptArts.get(0).setEditPrompt(this.defaultPrompts.get(this.promptIndex));
                    editPromptArts.get(0).setAddPrompt(addPrompt);
                    editPromptArts.get(0).setAddNegativePrompt(negativePrompt);
                    if (getArtAdapter() != null) {
                        getArtAdapter().notifyItemRangeChanged(0, 1);
                    }
                }
                // These flags only feed analytics: each one is set when any bean differs from the
                // defaults. Those defaults are proportions 0, step 15, 20 images and the decoded
                // sampler name. Example: two beans, one with step 20, give multipleConfig and
                // stepsChanged true.
                boolean multipleConfig = editPromptArts.size() > 1;
                boolean samplingChanged = false;
                boolean ratioChanged = false;
                boolean stepsChanged = false;
                boolean batchChanged = false;
                Iterator<BatchArtBean> it = editPromptArts.iterator();
                while (it.hasNext()) {
                    BatchArtBean artBean = it.next();
                    if (artBean.getProportions() != 0) {
                        ratioChanged = true;
                    }
                    if (!artBean.getSampler().equals(StringDecoder.decode("", ""))) {
                        samplingChanged = true;
                    }
                    if (artBean.getStep() != 15) {
                        stepsChanged = true;
                    }
                    if (artBean.getImageCount() != 20) {
                        batchChanged = true;
                    }
                }
                String mode;
                // Character submissions carry the character's level and a character-mode tag;
                // model submissions use level 0.
                if (this.selectionType == 1) {
                    level = this.selectedItem.getLevel();
                    AnalyticsTracker.trackBigEventB(this.batchCount, this.creditCost, this.selectedItem.getModelName(), ratioChanged, false, samplingChanged, stepsChanged, false, batchChanged, multipleConfig, level);
                    mode = StringDecoder.decode("", "");
                } else {
                    AnalyticsTracker.trackBigEvent(this.batchCount, this.creditCost, this.selectedItem.getModelName(), ratioChanged, false, samplingChanged, stepsChanged, false, batchChanged, multipleConfig);
                    mode = StringDecoder.decode("", "");
                    level = 0;
                }
                this.viewModel.submitBatch(this.batchCount, getArtAdapter().getBeans(), this.selectedItem.getModelFolder(), this.selectedItem.getModelName(), mode, this.estimatedSeconds, this.creditCost, level);
            } else {
                AnalyticsTracker.trackMatrixEvent(this.batchCount, this.creditCost, this.selectedItem.getModelName());
                if (getMatrixAdapter() == null) {
                    return;
                }
                // Below 16 images the user must confirm through showMatrixCountDialog; from 16 up
                // the matrix is submitted at once.
                List<BatchArtBean> matrixData = getMatrixAdapter().getArts();
                if (this.batchCount < 16) {
                    showMatrixCountDialog(matrixData);
                    return;
                }
                showHomeLoading();
                this.viewModel.submitBatch(this.batchCount, matrixData, this.selectedItem.getModelFolder(), this.selectedItem.getModelName(), StringDecoder.decode("", ""), this.estimatedSeconds, this.creditCost, 0);
            }
        }
    }

    /**
     * Confirmation dialog for small matrix batches. The positive button dismisses the dialog and
     * then submits the same matrix data with the current batchCount and cost. The negative button
     * only dismisses, leaving the user to add more. Dismiss errors are printed and do not stop the
     * submit.
     */
    public final void showMatrixCountDialog(final List<BatchArtBean> matrixData) {
        AppDialogs.createGenericDialog(
                getContext(),
                getLayoutInflater(),
                "",
                MainApp.getResString(R.string.matrix_count_hint),
                MainApp.getResString(R.string.add),
                MainApp.getResString(R.string.create),
                true,
                new AppDialogs.DialogActionListener() {
                    @Override
                    public void onPositive(AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            BatchFragment.this.notifyDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BatchFragment.this.showHomeLoading();
                        BatchFragment.this.viewModel.submitBatch(BatchFragment.this.batchCount, matrixData, BatchFragment.this.selectedItem.getModelFolder(), BatchFragment.this.selectedItem.getModelName(), StringDecoder.decode("", ""), BatchFragment.this.estimatedSeconds, BatchFragment.this.creditCost, 0);
                    }

                    @Override
                    public void onNegative(AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            BatchFragment.this.notifyDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    // consumes clicks on the prompt panel background
    public static void onEmptyClick(View view) {
    }

    /**
     * Shows the type introduction dialog only while attached to a context; DialogCallback reports
     * either button back through notifyDialogClosed.
     */
    private void onHelpClick(View view) {
        if (getContext() != null) {
            AppDialogs.showIntroduceTypeDialog(
                    getContext(),
                    getLayoutInflater(),
                    new DialogCallback(this)
            );
        }
    }

    /**
     * Lifts the bottom editor above the keyboard, less 62dp, and never below 0. Example: at a
     * density of 3, 62dp is 186px, so a 900px keyboard gives a bottom margin of 714px, while a
     * 150px keyboard gives 0.
     */
    private void onKeyboardHeightChanged(int keyboardHeight) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.bottomEdit.getLayoutParams();
        if (keyboardHeight >= DimensionUtils.dpToPx(62.0f)) {
            layoutParams.bottomMargin = keyboardHeight - DimensionUtils.dpToPx(62.0f);
        } else {
            layoutParams.bottomMargin = 0;
        }
        this.binding.bottomEdit.setLayoutParams(layoutParams);
    }

    /**
     * Example: 5 minutes gives 300 seconds.
     */
    public void setEstimatedMinutes(int minutes) {
        this.estimatedSeconds = minutes * 60;
    }

    /**
     * Stores the base price and image count, then applies the first discount whose threshold the
     * price reaches. Example: 2500 fails 4800, meets 2400, and becomes (int)(2500 * 0.65) = 1625,
     * with 2500 shown struck through. 100 matches no threshold, so it stays 100 and the struck
     * price is hidden. The float product is truncated toward zero by the cast.
     */
    public void setCreditCost(int i, int i2) {
        this.creditCost = i;
        this.batchCount = i2;
    
        try {
            boolean z = false;
            Iterator it = this.discountRates.entrySet().iterator();
            while (true) {
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (i >= ((Integer) entry.getKey()).intValue()) {
                        this.creditCost = (int) (((float) i) * ((Float) entry.getValue()).floatValue());
                        ((FragmentBatchNewBinding) this.binding).costCreditsText.setText(MainApp.getResString(R.string.cost_credits, new Object[]{"" + this.creditCost}));
                        ((FragmentBatchNewBinding) this.binding).costCreditsOrigin.setText("" + i);
                        ((FragmentBatchNewBinding) this.binding).costCreditsOrigin.setVisibility(View.VISIBLE);
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!z) {
                ((FragmentBatchNewBinding) this.binding).costCreditsOrigin.setVisibility(View.GONE);
                this.creditCost = i;
                ((FragmentBatchNewBinding) this.binding).costCreditsText.setText(MainApp.getResString(R.string.cost_credits, new Object[]{"" + this.creditCost}));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Valid inputs light the button only when something is selected; invalid inputs always dim it.
     */
    public void setInputsValid(boolean inputsValid) {
        this.inputsValid = inputsValid;
        if (this.inputsValid) {
            highlightConfirmButton();
            return;
        }
        this.binding.createBtn
                .setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.light_purple_r14));

    }

    
    /**
     * Only non-empty text replaces the matrix test prompt at these indices, so an empty edit
     * leaves the old prompt; the panel closes either way.
     */
    private void onPromptEditDone(int artIndex, int promptIndex, View view) {
        if (this.binding.testPromptEdit.getText() != null) {
            if (!TextUtils.isEmpty(this.binding.testPromptEdit.getText().toString())) {
                if (getMatrixAdapter() != null) {
                    getMatrixAdapter().updateTestPrompt(artIndex, promptIndex, this.binding.testPromptEdit.getText().toString());
                }
            }
        }
        hidePromptPanel();
    }

    
    /**
     * Opens the editor for one test prompt of the matrix art at artIndex. promptIndex -1 starts
     * with empty text; otherwise the existing prompt is loaded with the cursor at its end, and a
     * failed lookup falls back to empty text. The done button captures both indices so
     * onPromptEditDone writes back to the same slot.
     */
    public void showPromptEditor(final int artIndex, final int promptIndex) {
        this.binding.inputContainer.setVisibility(View.VISIBLE);
        // The no-op listener makes the panel background take clicks, so taps on it do not reach
        // the views underneath.
        this.binding.inputContainer.setOnClickListener(BatchFragment::onEmptyClick);
        // The keyboard height listener moves bottomEdit through onKeyboardHeightChanged while the
        // editor is shown.
        KeyboardUtils.registerSoftInputChangedListener(
                getActivity(),
                this::onKeyboardHeightChanged
        );
        if (promptIndex != -1 && getMatrixAdapter() != null) {
            try {
                String testPrompt = getMatrixAdapter().getArts().get(artIndex).getTestPrompts().get(promptIndex);
                this.binding.testPromptEdit.setText(testPrompt);
                this.binding.testPromptEdit.setSelection(testPrompt.length());
            } catch (Exception e) {
                e.printStackTrace();
                this.binding.testPromptEdit.setText("");
            }
        } else {
            this.binding.testPromptEdit.setText("");
        }
        this.binding.testPromptEdit.setFocusableInTouchMode(true);
        this.binding.testPromptEdit.requestFocus();
        KeyboardUtils.showSoftInput(getActivity());
        this.binding.btnActionDone.setOnClickListener(
                view -> onPromptEditDone(
                        artIndex,
                        promptIndex,
                        view
                )
        );
        this.binding.btnRandomTest.setOnClickListener(
                this::onRandomPromptClick
        );
        this.binding.cancelInput.setOnClickListener(
                this::onPromptCancelClick
        );
    }

    /**
     * Fills the editor with a random entry from promptPresets and puts the cursor at its end.
     */
    private void onRandomPromptClick(View view) {
        String text = this.promptPresets[new Random().nextInt(this.promptPresets.length)];
        this.binding.testPromptEdit.setText(text);
        try {
            this.binding.testPromptEdit.setSelection(text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPromptCancelClick(View view) {
        hidePromptPanel();
    }

    /**
     * Selects the model whose folder matches and loads the given prompt and step into the art
     * page. With no match, or an empty folder, the previous model stays selected. The pager is
     * moved to page 0 and the mode set to models even when the folder is empty. Nothing happens
     * before setupAdapters has run.
     */
    public void applyModelSelection(String modelFolder, String prompt, String addedPrompt, String addedNegativePrompt, int step) {
        if (this.modelAdapter != null && this.mModel != null) {
            if (!TextUtils.isEmpty(modelFolder)) {
                for (int index = 0; index < this.mModel.size(); index++) {
                    ExploreResponseBean.ExploreItems exploreItems = this.mModel.get(index);
                    if (exploreItems.getModelFolder().equals(modelFolder)) {
                        this.modelPosition = index;
                        this.selectedItem = exploreItems;
                        break;
                    }
                }
                if (this.modelAdapter != null) {
                    this.modelAdapter.setSelectedPosition(this.modelPosition);
                    this.layoutManager.scrollToPosition(this.modelPosition);
                }
                if (getArtAdapter() != null) {
                    getArtAdapter().applyModel(this.selectedItem);
                }
                if (getMatrixAdapter() != null) {
                    getMatrixAdapter().setExploreItems(this.selectedItem);
                }
            }
            this.binding.batchPager.setCurrentItem(0);
            this.currentPage = 0;
            this.selectionType = 0;
            if (getArtAdapter() != null) {
                getArtAdapter().resetBeans(prompt, addedPrompt, addedNegativePrompt, step);
            }
        }
    }

    /**
     * Matrix counterpart of applyModelSelection: the same folder lookup, then the matrix page is
     * shown and its contents replaced. The selection is not pushed to the art adapter, and
     * selectionType is left as it was.
     */
    public void applyMatrixSelection(String modelFolder, String prompt, ArrayList<String> testPrompts, String addedNegativePrompt, int step) {
        if (this.modelAdapter != null && this.mModel != null) {
            if (!TextUtils.isEmpty(modelFolder)) {
                for (int index = 0; index < this.mModel.size(); index++) {
                    ExploreResponseBean.ExploreItems exploreItems = this.mModel.get(index);
                    if (exploreItems.getModelFolder().equals(modelFolder)) {
                        this.modelPosition = index;
                        this.selectedItem = exploreItems;
                        break;
                    }
                }
                if (this.modelAdapter != null) {
                    this.modelAdapter.setSelectedPosition(this.modelPosition);
                    this.layoutManager.scrollToPosition(this.modelPosition);
                }
                if (getMatrixAdapter() != null) {
                    getMatrixAdapter().setExploreItems(this.selectedItem);
                }
            }
            this.binding.batchPager.setCurrentItem(1);
            this.currentPage = 1;
            if (getMatrixAdapter() != null) {
                getMatrixAdapter().replaceWithExplore(prompt, testPrompts, addedNegativePrompt, step);
            }
        }
    }

    /**
     * Draws until the index differs from the current one; -1 only forces the first draw, since
     * nextInt never returns it. Example: with promptIndex 3, a draw of 3 is repeated and a draw of
     * 5 is kept.
     */
    public final void pickRandomPrompt() {
        int index = -1;
        // pick a prompt different from the current one
        while (index == this.promptIndex || index == -1) {
            index = new Random().nextInt(this.defaultPrompts.size());
        }
        this.promptIndex = index;
        if (this.promptIndex < 0 || this.promptIndex >= this.defaultPrompts.size()) {
            this.promptIndex = 0;
        }

        // Offers the new prompt to the art page; the stored promptIndex is also what
        // onGenerateClick uses for an empty prompt.
        if (getArtAdapter() != null) {
            getArtAdapter().setDefaultPrompt(this.defaultPrompts.get(this.promptIndex));
        }
    }

    /**
     * Starts with an empty arguments bundle; nothing is read from it in this class.
     */
    public static BatchFragment newInstance() {
        BatchFragment instance = new BatchFragment();
        instance.setArguments(new Bundle());
        return instance;
    }



    /**
     * Logs a fixed call message, then starts the activity; a null intent is logged and otherwise
     * ignored.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Same as the wrapper above for startActivityForResult, passing the request code through, such
     * as 199 from onDetailClicked.
     */
    public static void safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(Fragment fragment, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, i);
    }

    /**
     * Listener for the help dialog: both buttons only report the close to the fragment, which it
     * holds for the dialog's lifetime.
     */
    public static class DialogCallback implements AppDialogs.DialogActionListener {
        private final BatchFragment batchFragment;

        public DialogCallback(BatchFragment batchFragment) {
            this.batchFragment = batchFragment;
        }

        @Override
        public void onPositive(AlertDialog dialog) {
            batchFragment.notifyDialogClosed();
        }

        @Override
        public void onNegative(AlertDialog dialog) {
            batchFragment.notifyDialogClosed();
        }

    }

}
