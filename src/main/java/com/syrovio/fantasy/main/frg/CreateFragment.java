/*
 * Runs the image-creation screen. It waits for home data from ControlFlags, filters it and adds
 * entries to its model list, then binds a row of models, a row of styles and a row of aspect
 * ratios to that list. User choices are kept in a few index and count fields: selectedModelIndex,
 * selectedStyleIndex, selectedImageIndex, imageCount, ratioType and imageStrength. All of them
 * index into homeData.getHome_model() and its nested lists, so most handlers assume homeData is
 * already set. The create button goes through onGenerateClicked to generateImage. For a single
 * image, generateImage checks VIP status, stored counters, a daily record, a rating prompt or a
 * rewarded ad. For a batch it checks credits. It ends in submitGenerate or
 * viewModel.submitStyleBatch.
 */
package com.syrovio.fantasy.main.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.client.bean.ExploreResponseBean.ExploreItems;
import com.syrovio.database.InputImageDB;
import com.syrovio.database.UserInputImage;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.control.ControlPoseActivity;
import com.syrovio.fantasy.databinding.BottomDialogImageBinding;
import com.syrovio.fantasy.databinding.DialogLimitProBinding;
import com.syrovio.fantasy.databinding.FragmentCreateViewV3Binding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.HomeImageAdapter;
import com.syrovio.fantasy.main.adapter.HomeModelAdapter;
import com.syrovio.fantasy.main.adapter.HomeRatioAdapter;
import com.syrovio.fantasy.main.adapter.HomeStyleAdapter;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.bean.EncryptHomeData.HomeModel;
import com.syrovio.fantasy.main.bean.EncryptHomeData.HomeStyleData;
import com.syrovio.fantasy.main.bean.HomeStyleBean;
import com.syrovio.fantasy.main.bean.ImageInput;
import com.syrovio.fantasy.main.gpt.OptimizeActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.main.vm.CreateViewModel;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean.RecdBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.AnalyticsTracker;
import unnamed.DailyCheckManager;
import unnamed.DebugLog2;
import unnamed.DimensionUtils;
import unnamed.ImageShareHelper;
import unnamed.ImageUploader;
import unnamed.LocaleHelper;
import unnamed.SpHelper;
import unnamed.RatingDialog;
import unnamed.RewardedAdManager;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

/**
 * The layout comes from createContentView. initViews then wires listeners and observers, and the
 * adapters stay null until the first home data arrives in onHomeDataLoaded.
 */
public class CreateFragment extends BaseVMFragment<FragmentCreateViewV3Binding> {


    /**
     * The model adapter and its layout manager are created in setupAdapters. Until home data has
     * arrived they are null, which is why several methods check for null before using them.
     */
    public HomeModelAdapter modelAdapter;
    public MLinearLayoutManager modelLayoutManager;
    public MLinearLayoutManager styleLayoutManager;
    /**
     * The style adapter shows the style list of the model at selectedModelIndex. refreshModelState
     * swaps in a new list whenever the model changes.
     */
    public HomeStyleAdapter styleAdapter;

    /**
     * The ratio adapter asks checkRatioAllowed before accepting a tap. setSelectedImage moves its
     * selection to match an input image's ratio.
     */
    public HomeRatioAdapter ratioAdapter;
    public MLinearLayoutManager ratioLayoutManager;

    /**
     * Created lazily by showImageDialog and kept for the fragment's lifetime. Position 0 is the
     * add-image tile, so adapter position p maps to input list index p - 1.
     */
    public HomeImageAdapter imageAdapter;

    public CreateViewModel viewModel;
    /**
     * The same object the ControlFlags observable emitted. It is changed in place: NSFW models
     * removed, user images merged, the explore and diy entries inserted.
     */
    public EncryptHomeData homeData;

    /**
     * Index into the current homeData.getHome_model() list. It is reset to 0 on each home data
     * emission, and changed by model taps, applyExploreItem and restoreFromHistory.
     */
    public int selectedModelIndex = 0;
    /**
     * Ratio row position sent to generation. checkInputRatio stores the accepted tap, and
     * setSelectedImage derives a value from 0 to 6 from an input image's ratio string.
     */
    public int ratioType = 0;

    public String defaultPrompt = MainApp.getResString(R.string.default_example_prompt_hint);
    /**
     * -1 means no input image. Otherwise it indexes the selected model's input image list, and
     * that entry's ratio constrains ratioType and may trigger the pro screen.
     */
    public int selectedImageIndex = -1;
    /**
     * -1 means no style. Several paths fall back to 1 as the default: an empty prompt,
     * applyExploreItem and a failed history lookup.
     */
    public int selectedStyleIndex = -1;
    /**
     * Kept in the range 0 to 1 by the dialog slider. It resets to 0.5 whenever the selected image
     * changes, or when the dialog finds a value outside that range.
     */
    public float imageStrength = 0.5f;

    /**
     * 1 is single mode. Otherwise increaseCount and decreaseCount step it in twenties from 20 up
     * to 240, e.g. 1 → 20 → 40 … 240. Type 2 models force at least 20.
     */
    public int imageCount = 1;
    /**
     * When true the negative prompt field is visible and the prompt keeps its larger height even
     * without an input image.
     */
    public boolean inputExpanded = false;

    /**
     * Set once explore data with character styles arrives. addExploreModel runs both here and in
     * setupAdapters, so whichever of the two arrives second inserts the entry.
     */
    public boolean exploreLoaded = false;
    /**
     * Both are recomputed by updateCreditCost from imageCount. The batch path of generateImage
     * compares creditCost with the account balance and sends both values with the request.
     */
    public int creditCost = 0, estimatedTime = 0;
    /**
     * The double-brace instance is a LinkedHashMap, so iteration follows insertion order. That
     * order is descending thresholds, so the first threshold the base cost reaches gives the
     * deepest discount. Thresholds and rates are in base-cost credits. For example, a base of 240
     * matches the 240 tier: 240 × 0.85 = 204.
     */
    public final HashMap<Integer, Float> costRates = new LinkedHashMap<Integer, Float>() {{
        put(4800, 0.6f);
        put(2400, 0.65f);
        put(1600, 0.7f);
        put(1080, 0.75f);
        put(480, 0.8f);
        put(240, 0.85f);
        put(160, 0.9f);
    }};

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments in this code.
     */
    public static CreateFragment newInstance() {
        CreateFragment fragment = new CreateFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view model must exist before setupListeners runs, because that method observes the view
     * model's LiveData. Loading shown here is hidden after setupAdapters completes.
     */
    @Override
    public void initViews() {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CreateViewModel.class);
        binding.exploreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.exploreText.getPaint().setAntiAlias(true);
        showHomeLoading();
        setupListeners();
        // Loading of stored input images is requested before the home data observer is registered.
        // onHomeDataLoaded merges whatever getInputImages returns when each emission arrives.
        viewModel.loadInputImages();

        // Every emission repeats the merge, the model preparation and the adapter construction,
        // and also resets selectedModelIndex to 0.
        ControlFlags.getEncryptHomeData().observe(this, homeEncryptionData -> {
            onHomeDataLoaded(homeEncryptionData);
        });

        // Both entry points open the same screen under request code 124. onActivityResult copies
        // the returned prompt into the editor.
        binding.exploreText.setOnClickListener(this::openOptimizeFromButton);
        binding.iconExplore.setOnClickListener(this::openOptimizeFromIcon);

        // The tap animation plays while a stored boolean is false. submitGenerate hides and stops
        // it.
        if (!SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
            binding.clickLottie.setVisibility(View.VISIBLE);
            binding.clickLottie.playAnimation();
        }

        binding.switchInputState.setOnClickListener(this::onToggleInputClicked);
        // Two locales get their own localized button image. Every other language keeps the default
        // drawable from the layout.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.inputImageText.setImageResource(R.mipmap.input_image_btn_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.inputImageText.setImageResource(R.mipmap.input_image_btn_ko);
        }
        binding.inputImageText.setOnClickListener(this::onImageDialogClicked);

        // The explore icon pulses while a stored boolean stays true. Opening the optimize screen
        // writes false to a preference and clears the animation.
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            viewModel.animateView(binding.iconExplore, 1.1f, 2500L);
        }
        // Tracked every time the views are initialized, not only once per day.
        AnalyticsTracker.trackDailyLogin();
    }

    /**
     * Built once on the first showImageDialog and reused afterwards. While imageDialogBinding is
     * null, setSelectedImage stores the index but skips all UI updates.
     */
    public BottomSheetDialog imageDialog;
    public BottomDialogImageBinding imageDialogBinding;

    /**
     * limitDialog is rebuilt on each showLimitDialog. Both dialogs are dismissed after a purchase
     * succeeds and in onResume once VipUtil reports VIP.
     */
    public AlertDialog waitDialog, limitDialog;

    /**
     * Set by applyExploreItem to the model the explore item asked for. If the user then picks a
     * different model, onModelSelected names it in a hint once and clears it back to -1.
     */
    public int previousModelIndex = -1;
    /**
     * extraPrompt and steps travel with explore or history prompts into generation. The prompt
     * watcher resets them to "" and -1 when the prompt is emptied.
     */
    public String extraPrompt = "";
    public int steps = -1;
    /**
     * A success refreshes the create buttons, clears MainApp.inPurchase and closes any wait or
     * loading UI. Dismissal errors are caught so the callback finishes.
     */
    private final VipUtil.PaymentCallback paymentCallback = new VipUtil.PaymentCallback() {
        @Override
        public void onPurchaseSuccess(String packageId, String subProductId, String subToken, String purchaseToken, double localPrice, String localPriceCode, String localPriceString, long cycleDuration) {
            ToastUtils.showShort(MainApp.getResString(R.string.toast_subs_successful));
            updateInputVisibility();
            AnalyticsTracker.trackStringEventL(StringDecoder.decode("", ""));
            MainApp.inPurchase = false;
            try {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                hideActivityLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseFailed(String message, String code) {
            // A failure whose code matches one decoded value while VipUtil already reports VIP is
            // handled like a success, but without the analytics event or the inPurchase reset.
            if (code != null && code.equalsIgnoreCase(StringDecoder.decode("", ""))
                    && VipUtil.isVip()) {
                ToastUtils.showShort(message);
                updateInputVisibility();
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    hideActivityLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Any other failure only shows its message, when one is present.
            if (message != null) {
                ToastUtils.showShort(message);
            }
        }

        @Override
        public void onShowLoading() {

        }

        @Override
        public void onHideLoading() {

        }
    };

    /**
     * The hint fades to fully transparent over 1.5 s, then becomes GONE so it stops taking layout
     * space.
     */
    private void fadeOutHint() {
        ViewCompat.animate(binding.suitModelHint)
                .alphaBy(255)
                .alpha(0)
                .setDuration(1500)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        binding.suitModelHint.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Runs when a model is tapped. Entries whose model value matches either of two decoded markers
     * never become the selection: the first switches the host activity's create tab, the second
     * opens the diy screen.
     */
    private void onModelSelected(int position, String name) {
        if (getActivity() == null) return;

        if (homeData.getHome_model().get(position).getModel().equals(StringDecoder.decode("", ""))) {
            AnalyticsTracker.trackEmptyEvent();
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).selectCreateTab();
            }
            return;
        }

        if (homeData.getHome_model().get(position).getModel().equals(StringDecoder.decode("", ""))) {
            AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).openDiy();
            }
            return;
        }

        // refreshModelState reloads the styles, the availability of input images, and the single
        // or batch controls for the new model.
        selectedModelIndex = position;
        refreshModelState();

        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        }

        // The hint shows only once after applyExploreItem, and only when the user moves away from
        // the model it chose. It stays for 3.5 s before the 1.5 s fade.
        if (previousModelIndex != -1 && previousModelIndex != position) {
            binding.suitModelHint.setText(MainApp.getResString(R.string.suit_for_model, homeData.getHome_model().get(previousModelIndex).getName()));
            binding.suitModelHint.setVisibility(View.VISIBLE);
            if (mainHandler != null) {
                mainHandler.postDelayed(this::fadeOutHint, 3500);
            }
            previousModelIndex = -1;
        }
    }

    /**
     * Click callback of the style row. An NSFW style that ControlFlags allows but the user has not
     * enabled sends the user to SettingActivity with int extra 2, and the row selection is
     * cleared.
     */
    private void onStyleClicked(int styleIndex, HomeStyleBean bean) {
        if (bean.isNsfw() && ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            startActivity(intent);
            styleAdapter.setSelectedPosition(-1);
            return;
        }

        // The index is stored before the recommend check, so a recommended entry leaves
        // selectedStyleIndex at -1.
        selectedStyleIndex = styleIndex;
        // The recommended entries are built in prepareHomeModels with their description taken from
        // RecdBean.getPcg(). Tapping one opens that target through ControlFlags.openApp instead of
        // selecting a style.
        if (styleIndex == -1 && bean.isRecommend()) {
            AnalyticsTracker.trackEmptyEventQ();
            ControlFlags.openApp(getContext(), bean.getDescription(), StringDecoder.decode("", ""));
            return;
        }

        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    /**
     * Callback from the full style sheet. It applies the same NSFW gate as onStyleClicked, then
     * selects the style in the row and scrolls it into view.
     */
    private void onStyleSelected(int styleIndex, HomeStyleBean bean) {
        if (bean.isNsfw() && ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            startActivity(intent);
            styleAdapter.setSelectedPosition(-1);
            return;
        }

        selectedStyleIndex = styleIndex;
        styleAdapter.setSelectedPosition(selectedStyleIndex);
        if (selectedStyleIndex != -1) {
            styleLayoutManager.scrollToPosition(selectedStyleIndex);
        }
    }

    /**
     * The sheet is built for the current model. The host activity is cast to BaseVBActivity, so
     * this fragment must be hosted by one.
     */
    private void openStylePicker(View v) {
        viewModel.showStyleSheet(getContext(), selectedModelIndex, this::onStyleSelected, (BaseVBActivity) getActivity());
    }

    /**
     * Ratio positions above 2 are reserved for VIP in single-image mode on type 1 models. For
     * example, position 3 with imageCount 1 opens the weekly pro screen and is rejected, while
     * imageCount 20 skips this gate. Every other tap goes to checkInputRatio, which compares the
     * second argument with the selected input image's ratio.
     */
    private boolean checkRatioAllowed(int position, String prompt) {
        if (position > 2 && !VipUtil.isVip() && imageCount <= 1) {
            if (homeData != null && homeData.getHome_model().get(selectedModelIndex).getType() == 1) {
                FantasyProActivity.start(getContext(), FantasyProActivity.WEEK);
                return false;
            }
        }
        return checkInputRatio(position, prompt);
    }

    /**
     * The purple background marks the prompt field as focused; the gray one marks it idle.
     */
    private void onPromptFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
        } else {
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    /**
     * Setting empty text fires the prompt watcher, which also clears extraPrompt and steps.
     */
    private void clearPrompt(View v) {
        binding.promptEdit.setText("");
        binding.promptEdit.setHint(defaultPrompt);
    }

    /**
     * Every branch ends in generateImage. An empty prompt is replaced by the example prompt. If no
     * style is chosen, style 1 is selected and scrolled to, so the example always has a style. The
     * example prompt left in place with no style also gets style 1, but the row is not scrolled.
     */
    private void onGenerateClicked(View v) {
        if (binding.promptEdit.getText() == null || TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
            binding.promptEdit.setText(MainApp.getResString(R.string.default_example_prompt));
            binding.promptEdit.setHint(defaultPrompt);
            if (selectedStyleIndex == -1) {
                selectedStyleIndex = 1;
                if (styleAdapter != null && styleLayoutManager != null) {
                    styleAdapter.setSelectedPosition(selectedStyleIndex);
                    styleLayoutManager.scrollToPosition(selectedStyleIndex);
                }
            }
            generateImage();
        } else if (binding.promptEdit.getText().toString().equals(MainApp.getResString(R.string.default_example_prompt))
                && selectedStyleIndex == -1) {
            selectedStyleIndex = 1;
            if (styleAdapter != null && styleLayoutManager != null) {
                styleAdapter.setSelectedPosition(selectedStyleIndex);
            }
            generateImage();
        } else {
            generateImage();
        }
    }

    /**
     * Receives a cropped image path from the view model. It clears prompt focus, shows loading and
     * closes the image dialog before uploading. SaveImageCallback receives both this fragment and
     * the path.
     */
    private void onImageUploadRequested(String path) {
        binding.promptEdit.clearFocus();
        showHomeLoading();
        try {
            if (imageDialog != null) {
                imageDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imageAdapter == null) return;

        ImageUploader.getInstance().uploadFile(path, new SaveImageCallback(this, path));
    }

    /**
     * A message equal to one decoded value counts as success: it shows a toast, and the host
     * activity's create tip when hosted by HomeNewActivity. Any other message is shown as a long
     * toast.
     */
    private void onCreateResult(String message) {
        hideHomeLoading();
        if (message.equals(StringDecoder.decode("", ""))) {
            ToastUtils.showShort(MainApp.getResString(R.string.create_successful));
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).showCreateTip();
            }
        } else {
            ToastUtils.showLong(message);
        }
    }

    /**
     * Posted 100 ms after setupAdapters, so loading stays visible while the new rows lay out.
     */
    private void refreshDelayed() {
        hideHomeLoading();
    }

    /**
     * Capped at 240. Going from 1 to 20 switches to batch mode: the batch group appears, the
     * single-mode labels hide, the host's bottom bar switches to create mode and extra ratios
     * hide. After that each tap adds 20, e.g. 220 → 240. The count text and cost are refreshed
     * every time.
     */
    private void increaseCount(View v) {
        if (imageCount >= 240) return;

        if (imageCount == 1) {
            imageCount = 20;
            binding.batchCreateGroup.setVisibility(View.VISIBLE);
            binding.createText.setVisibility(View.INVISIBLE);
            binding.watchText.setVisibility(View.INVISIBLE);
            binding.createTextCenter.setVisibility(View.INVISIBLE);
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).updateBottomBarForCreate();
            }
            if (ratioAdapter != null) {
                ratioAdapter.setShowExtra(false);
            }
        } else {
            imageCount += 20;
        }

        binding.countEdit.setText("" + imageCount);
        updateCreditCost();
    }

    /**
     * The minimum depends on the model type: type 2 models stay at 20 or more, the others may
     * return to 1. Going from 20 to 1 restores single mode. Type 3 models only update the count
     * and cost, so their batch controls stay visible.
     */
    private void decreaseCount(View v) {
        if (homeData.getHome_model().get(selectedModelIndex).getType() == 2) {
            if (imageCount <= 20) return;
        } else {
            if (imageCount <= 1) return;
        }

        if (imageCount == 20) {
            imageCount = 1;
            if (homeData.getHome_model().get(selectedModelIndex).getType() == 3) {
                binding.countEdit.setText("" + imageCount);
                updateCreditCost();
                return;
            }
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).updateBottomBarForOther();
            }
            binding.batchCreateGroup.setVisibility(View.INVISIBLE);

            // Without VIP, a positive stored counter or today's record in UnlockRecordManager, the
            // watch-ad label is shown next to the create text. Otherwise the centered create text
            // is shown.
            if (!VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode("", ""), 0) <= 0
                    && !UnlockRecordManager.getInstance().isDayMarked()) {
                binding.watchText.setVisibility(View.VISIBLE);
                binding.createTextCenter.setVisibility(View.GONE);
                binding.createText.setVisibility(View.VISIBLE);
            } else {
                binding.watchText.setVisibility(View.GONE);
                binding.createTextCenter.setVisibility(View.VISIBLE);
                binding.createText.setVisibility(View.GONE);
            }

            if (ratioAdapter != null) {
                ratioAdapter.setShowExtra(true);
            }

            // In single mode an input image with one of four ratio strings is deselected in the
            // adapter, because setSelectedImage gates those ratios for non-VIP users.
            if (selectedImageIndex >= 0) {
                ImageInput input = homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData().getEnc_data().get(selectedImageIndex);
                if (input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))) {
                    selectedImageIndex = -1;
                    if (imageAdapter != null) {
                        imageAdapter.setSelectedPosition(-1);
                    }
                }
            }
        } else {
            // Larger counts step down by 20, e.g. 60 → 40.
            imageCount -= 20;
        }

        binding.countEdit.setText("" + imageCount);
        updateCreditCost();
    }

    /**
     * Keeps only explore items of one decoded type that carry a non-empty character style list. If
     * none qualify, nothing is stored and exploreLoaded keeps its previous value.
     */
    private void onExploreLoaded(ExploreResponseBean.ExploreData data) {
        List<ExploreItems> styleItems = new ArrayList<>();
        for (ExploreItems item : data.getItems()) {
            if (item.getType().equals(StringDecoder.decode("", ""))
                    && item.getCharacterStyles() != null && !item.getCharacterStyles().isEmpty()) {
                styleItems.add(item);
            }
        }
        if (!styleItems.isEmpty()) {
            ControlFlags.setCharacterItems(styleItems);
            exploreLoaded = true;
            addExploreModel();
        }
    }

    /**
     * Same focus styling as the prompt field, applied to the negative prompt field.
     */
    private void onNegativeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.negativeText.setBackgroundResource(R.drawable.main_purple_sr14);
        } else {
            binding.negativeText.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    /**
     * A no-op click listener. It replaces the upsell listener on the negative field once the user
     * is VIP.
     */
    public static void onEmptyClick(View v) {
        // Empty
    }

    /**
     * Click handler for the negative field while it is not focusable. A user who has become VIP
     * since the listener was set gets the field made focusable instead of the pro screen.
     */
    private void showProUpsell(View v) {
        if (!VipUtil.isVip()) {
            FantasyProActivity.start(getContext(), FantasyProActivity.ART);
        } else {
            binding.negativeText.setFocusable(true);
            binding.negativeText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Only shown when hosted by HomeNewActivity, because DailyCheckManager needs that activity
     * instance.
     */
    private void showImagePreview(String message) {
        if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
            DailyCheckManager.getInstance().showDialog(getContext(), getLayoutInflater(), message, (HomeNewActivity) getActivity(), false);
        }
    }

    /**
     * Delegates to ImageShareHelper's one-time notification permission request.
     */
    private void hideKeyboard() {
        ImageShareHelper.requestNotificationPermissionOnce(getActivity());
    }

    /**
     * On login, the check-in observer is removed before being added again, so repeated logins keep
     * exactly one observer on this fragment. The permission request follows 300 ms later.
     */
    private void onSessionChanged(Boolean isLogin) {
        if (isLogin && mainHandler != null) {
            UserAccountManager.getInstance().checkinLiveData.removeObservers(this);
            UserAccountManager.getInstance().checkinLiveData.observe(this, s -> {
                showImagePreview(s);
            });
            mainHandler.postDelayed(this::hideKeyboard, 300);
        }
    }

    /**
     * The binding is inflated here and used by every other method; no view is accessed before this
     * runs.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentCreateViewV3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * A null emission is ignored and leaves the previous data and adapters in place.
     */
    private void onHomeDataLoaded(EncryptHomeData homeEncryptionData) {
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        if (homeEncryptionData == null) return;

        homeData = homeEncryptionData;

        // User images are inserted at the head of every model that has an input image list, in
        // their stored order. Insertion stops once a list holds 8 entries. For example, a model
        // with 6 built-in images and 3 user images gets the first two user images at indices 0 and
        // 1, and the third is skipped.
        if (viewModel.getInputImages() != null && homeData.getHome_model() != null) {
            for (HomeModel model : homeData.getHome_model()) {
                if (model.getHomeInputImageData() != null) {
                    for (int index = 0; index < viewModel.getInputImages().size()
                            && model.getHomeInputImageData().getEnc_data().size() < 8; index++) {
                        ImageInput input = viewModel.getInputImages().get(index);
                        model.getHomeInputImageData().getEnc_data().add(index, input);
                    }
                }
            }
        }

        // The order matters. Models are filtered and padded before the view model and
        // HomeNewActivity.encryptHomeData receive the list, and before the adapters are built from
        // it.
        prepareHomeModels();
        viewModel.setHomeData(homeData);
        if (getActivity() instanceof HomeNewActivity) {
            HomeNewActivity.encryptHomeData = homeData;
        }
        selectedModelIndex = 0;
        setupAdapters();
        // Login-state observation starts only after the adapters exist, because onSessionChanged
        // may show dialogs over the screen.
        ControlFlags.getLoginState(getContext()).observe(this, this::onSessionChanged);
    }

    /**
     * Writing the preference and clearing the animation stops the explore icon's pulse on later
     * launches as well as now.
     */
    private void openOptimizeFromButton(View v) {
        startActivityForResult(new Intent(getContext(), OptimizeActivity.class), 124);
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        binding.iconExplore.clearAnimation();
    }

    private void openOptimizeFromIcon(View v) {
        startActivityForResult(new Intent(getContext(), OptimizeActivity.class), 124);
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        binding.iconExplore.clearAnimation();
    }

    private void onToggleInputClicked(View v) {
        toggleInputExpanded();
    }

    private void onImageDialogClicked(View v) {
        showImageDialog();
    }

    /**
     * True in batch mode, or for type 3 models at any count.
     */
    public boolean isMultiCountAllowed() {
        return imageCount > 1 || homeData.getHome_model().get(selectedModelIndex).getType() == 3;
    }

    /**
     * Whether the ad succeeded only changes the analytics event name; generation is submitted in
     * both cases. Request code 79 is the one onActivityResult checks for results 80 and 81.
     */
    private void onAdRewardResult(Boolean success) {
        if (success) {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
        } else {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
        }
        submitGenerate(false, 79);
    }

    /**
     * Returning from purchase or ad screens can change VIP status and counters, so the single or
     * batch controls are rebuilt here. Single-mode UI applies only when the index is in range, the
     * count is 1 and the model is type 1; any other case gets the create bottom bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackSimpleEventS();

        if (homeData != null && selectedModelIndex < homeData.getHome_model().size()
                && imageCount <= 1
                && homeData.getHome_model().get(selectedModelIndex).getType() == 1) {
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).updateBottomBarForOther();
            }
            if (ratioAdapter != null) {
                ratioAdapter.setShowExtra(true);
            }

            // Repeats the rule from decreaseCount: in single mode an input image with one of the
            // four gated ratio strings is deselected.
            if (selectedImageIndex >= 0) {
                ImageInput input = homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData().getEnc_data().get(selectedImageIndex);
                if (input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))) {
                    selectedImageIndex = -1;
                    if (imageAdapter != null) {
                        imageAdapter.setSelectedPosition(-1);
                    }
                }
            }
            binding.batchCreateGroup.setVisibility(View.INVISIBLE);
            if (!VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode("", ""), 0) <= 0
                    && !UnlockRecordManager.getInstance().isDayMarked()) {
                binding.watchText.setVisibility(View.VISIBLE);
                binding.createTextCenter.setVisibility(View.GONE);
                binding.createText.setVisibility(View.VISIBLE);
            } else {
                binding.watchText.setVisibility(View.GONE);
                binding.createTextCenter.setVisibility(View.VISIBLE);
                binding.createText.setVisibility(View.GONE);
            }
        } else {
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).updateBottomBarForCreate();
            }
            if (ratioAdapter != null) {
                ratioAdapter.setShowExtra(false);
            }
        }

        // Reapplied because VIP status decides whether the negative field accepts focus.
        setupNegativeInput();

        // A user who became VIP while away no longer needs the limit or wait dialog, so both are
        // closed together with activity loading.
        if (VipUtil.isVip()) {
            if (limitDialog != null && limitDialog.isShowing()) {
                try {
                    limitDialog.dismiss();
                    hideActivityLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (VipUtil.isVip()) {
            if (waitDialog != null && waitDialog.isShowing()) {
                try {
                    waitDialog.dismiss();
                    hideActivityLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the explore icon's pulse while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        binding.iconExplore.clearAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 80 for request 79 sets adWatched, so the next single-image generateImage submits
        // without another ad. Result 81 opens the pro or limit dialog after 200 ms.
        if (requestCode == 79) {
            if (resultCode == 80) {
                adWatched = true;
            } else if (resultCode == 81) {
                mainHandler.postDelayed(this::showProOrLimitDialog, 200);
            }
            return;
        }

        // Request 80 with result 81 goes to the same dialog choice through showLimitDialogAfterAd.
        if (requestCode == 80 && resultCode == 81) {
            mainHandler.postDelayed(this::showLimitDialogAfterAd, 200);
        }

        // Only non-empty prompts from the optimize screen replace the editor text.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null) {
            String prompt = data.getStringExtra(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(prompt)) {
                binding.promptEdit.setText(prompt);
            }
        }
    }

    /**
     * extraPrompt and steps are stored before setText. If the prompt is empty, the watcher fired
     * by setText therefore resets them to "" and -1. The cursor is placed at the end of the
     * prompt, capped at 1000.
     */
    public void applyExploreItem(String prompt, String modelName, String extraPrompt, int steps) {
        this.extraPrompt = extraPrompt;
        this.steps = steps;
        binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
        binding.promptEdit.setText(prompt);
        binding.promptEdit.setSelection(Math.min(prompt.length(), 1000));

        // An empty name is replaced with one decoded value. The name is then mapped through a
        // fixed table of four decoded names, and every other name gets one fallback value. The
        // result is looked up by exact name in the model list.
        if (TextUtils.isEmpty(modelName)) {
            modelName = StringDecoder.decode("", "");
        }
        if (modelName.equals(StringDecoder.decode("", ""))) {
            modelName = StringDecoder.decode("", "");
        } else if (modelName.equals(StringDecoder.decode("", ""))) {
            modelName = StringDecoder.decode("", "");
        } else if (modelName.equals(StringDecoder.decode("", ""))) {
            modelName = StringDecoder.decode("", "");
        } else if (modelName.equals(StringDecoder.decode("", ""))) {
            modelName = StringDecoder.decode("", "");
        } else {
            modelName = StringDecoder.decode("", "");
        }

        // If no model name matches, index 0 is used. previousModelIndex is set so the next manual
        // switch to another model shows the hint.
        if (modelAdapter != null) {
            int modelIndex = 0;
            for (int index = 0; index < homeData.getHome_model().size(); index++) {
                if (homeData.getHome_model().get(index).getName().equals(modelName)) {
                    modelIndex = index;
                    break;
                }
            }
            selectedModelIndex = modelIndex;
            previousModelIndex = selectedModelIndex;
            refreshModelState();
            modelAdapter.setSelectedPosition(selectedModelIndex);
            modelLayoutManager.scrollToPosition(selectedModelIndex);
        }

        // The explore prompt always starts with style 1 and no input image.
        if (styleAdapter != null) {
            selectedStyleIndex = 1;
            styleAdapter.setSelectedPosition(selectedStyleIndex);
        }
        selectedImageIndex = -1;
        setSelectedImage(selectedImageIndex);
        if (imageAdapter != null) {
            imageAdapter.setSelectedPosition(selectedImageIndex);
        }
    }

    /**
     * Builds all three rows from homeData at selectedModelIndex. A model without style data gets
     * an empty style list instead of a null one.
     */
    public final void setupAdapters() {
        binding.promptEdit.setHint(defaultPrompt);
        binding.createBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_purple_r14));

        modelLayoutManager = new MLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        modelAdapter = new HomeModelAdapter(homeData.getHome_model(), this::onModelSelected);
        binding.modelRecycler.setLayoutManager(modelLayoutManager);
        binding.modelRecycler.setAdapter(modelAdapter);

        styleLayoutManager = new MLinearLayoutManager(getContext());
        styleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        HomeStyleData styleData = homeData.getHome_model().get(selectedModelIndex).getHomeStyleData();
        List<HomeStyleBean> styles = (styleData != null && styleData.getEnc_data() != null)
                ? styleData.getEnc_data() : new ArrayList<>();
        styleAdapter = new HomeStyleAdapter(styles, this::onStyleClicked);
        binding.styleRecycler.setLayoutManager(styleLayoutManager);
        binding.styleRecycler.setAdapter(styleAdapter);

        // Without a handler, loading is hidden at once instead of after the 100 ms delay.
        if (mainHandler != null) {
            mainHandler.postDelayed(this::refreshDelayed, 100);
        } else {
            hideHomeLoading();
        }

        binding.styleSeeAll.setOnClickListener(this::openStylePicker);

        ratioAdapter = new HomeRatioAdapter(true, this::checkRatioAllowed);
        ratioLayoutManager = new MLinearLayoutManager(getContext());
        ratioLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.aspectRatioRecycler.setLayoutManager(ratioLayoutManager);
        binding.aspectRatioRecycler.setAdapter(ratioAdapter);

        // A fresh setup always starts in single mode: the batch group is hidden and the watch-ad
        // or centered create label is chosen by the same VIP, counter and daily record rule used
        // elsewhere.
        binding.batchCreateGroup.setVisibility(View.INVISIBLE);

        if (!VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode("", ""), 0) <= 0
                && !UnlockRecordManager.getInstance().isDayMarked()) {
            binding.watchText.setVisibility(View.VISIBLE);
            binding.createTextCenter.setVisibility(View.GONE);
            binding.createText.setVisibility(View.VISIBLE);
        } else {
            binding.watchText.setVisibility(View.GONE);
            binding.createTextCenter.setVisibility(View.VISIBLE);
            binding.createText.setVisibility(View.GONE);
        }

        // Inserts the explore model if the explore data arrived before this setup.
        addExploreModel();
    }

    /**
     * Requires explore data, home data and more than one model. Because prepareHomeModels has
     * already appended the diy entry, that means at least one real model. An entry with the same
     * decoded name stops a second insertion.
     */
    public final void addExploreModel() {
        if (!exploreLoaded || homeData == null || homeData.getHome_model().size() <= 1) {
            return;
        }
        for (HomeModel model : homeData.getHome_model()) {
            if (model.getName().equals(StringDecoder.decode("", ""))) {
                return;
            }
        }

        HomeModel explore = new HomeModel();
        explore.setName(StringDecoder.decode("", ""));
        explore.setModel(StringDecoder.decode("", ""));
        // Inserted at index 1 in both the data list and the adapter so the two stay aligned;
        // positions after 1 shift by one.
        homeData.getHome_model().add(1, explore);
        modelAdapter.addItem(1, explore);
    }

    /**
     * Filters NSFW models unless both ControlFlags and VipUtil allow NSFW content. Iterator.remove
     * is used so the list can shrink while it is walked; any exception is caught and leaves the
     * list partly filtered.
     */
    public final void prepareHomeModels() {
        if (homeData == null || homeData.getHome_model() == null) {
            return;
        }

        try {
            Iterator<HomeModel> iterator = homeData.getHome_model().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isNsfw()
                        && (!ControlFlags.isNsfwAllowed() || !VipUtil.isNsfwAllowed())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For each model, the first RecdBean whose model string appears in the model name adds one
        // recommended style at index 2, with id -1. This assumes the model's style data exists and
        // already holds at least two entries.
        for (HomeModel model : homeData.getHome_model()) {
            for (RecdBean recdData : ControlFlags.getRecommendList()) {
                if (model.getName().contains(recdData.getModel())) {
                    HomeStyleBean style = new HomeStyleBean();
                    style.setRecommend(true);
                    style.setName(recdData.getName());
                    style.setId(-1);
                    style.setUrl(recdData.getThumb());
                    style.setDescription(recdData.getPcg());
                    model.getHomeStyleData().getEnc_data().add(2, style);
                    break;
                }
            }
            // NSFW styles are filtered after the recommended style is inserted, with the same
            // two-flag rule as models.
            try {
                Iterator<HomeStyleBean> iterator = model.getHomeStyleData().getEnc_data().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isNsfw()
                            && (!ControlFlags.isNsfwAllowed() || !VipUtil.isNsfwAllowed())) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The diy entry always goes last, so it follows every real model.
        HomeModel diyModel = new HomeModel();
        diyModel.setName(StringDecoder.decode("", ""));
        diyModel.setModel(StringDecoder.decode("", ""));
        homeData.getHome_model().add(homeData.getHome_model().size(), diyModel);
    }

    public final void setupListeners() {
        // Tracks the prompt's remaining length out of 1000, e.g. a 37-character prompt shows 963.
        // An empty prompt shows a decoded label, hides the clear button and drops the explore or
        // history extras.
        binding.promptEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String prompt = s.toString();
                if (getContext() == null) return;
                if (TextUtils.isEmpty(prompt)) {
                    binding.leftWord.setText(StringDecoder.decode("", ""));
                    binding.clearText.setVisibility(View.INVISIBLE);
                    extraPrompt = "";
                    steps = -1;
                } else {
                    binding.leftWord.setText("" + (1000 - prompt.length()));
                    binding.clearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty
            }
        });

        // Without VIP the negative prompt cannot keep text. Any non-empty value is cleared, and
        // the nested call sees empty text and stops.
        binding.negativeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!VipUtil.isVip() && !TextUtils.isEmpty(text)) {
                    binding.negativeText.setText("");
                }
            }
        });

        binding.promptEdit.setOnFocusChangeListener(this::onPromptFocusChanged);
        setupNegativeInput();
        binding.clearText.setOnClickListener(this::clearPrompt);
        binding.createBtn.setOnClickListener(this::onGenerateClicked);
        // Cropped paths from the view model go to the upload path, and result messages go to the
        // toast handler.
        viewModel.cutPathLiveData.observe(this, this::onImageUploadRequested);
        viewModel.messageLiveData.observe(this, this::onCreateResult);

        // The struck-through text shows the undiscounted cost next to the discounted one.
        binding.costCreditsOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.costCreditsOrigin.getPaint().setAntiAlias(true);
        binding.countEdit.setText("" + imageCount);
        binding.addCount.setOnClickListener(this::increaseCount);
        binding.reduceCount.setOnClickListener(this::decreaseCount);

        // Explore data may arrive before or after home data; addExploreModel handles either order.
        ControlFlags.getExploreData().observe(this, this::onExploreLoaded);
    }

    /**
     * VIP users get a focusable field with focus styling. Other users get a field that cannot take
     * focus, whose click opens the pro upsell.
     */
    public final void setupNegativeInput() {
        if (VipUtil.isVip()) {
            binding.negativeText.setFocusable(true);
            binding.negativeText.setFocusableInTouchMode(true);
            binding.negativeText.setOnFocusChangeListener(this::onNegativeFocusChanged);
            binding.negativeText.setOnClickListener(CreateFragment::onEmptyClick);
        } else {
            binding.negativeText.setFocusable(false);
            binding.negativeText.setFocusableInTouchMode(false);
            binding.negativeText.setOnClickListener(this::showProUpsell);
        }
    }

    /**
     * Call this after selectedModelIndex changes. A style selection survives the change only if it
     * is the default index 1; any other selection becomes -1.
     */
    public final void refreshModelState() {
        if (styleAdapter != null) {
            HomeStyleData styleData = homeData.getHome_model().get(selectedModelIndex).getHomeStyleData();
            List<HomeStyleBean> styles = (styleData != null && styleData.getEnc_data() != null)
                    ? styleData.getEnc_data() : new ArrayList<>();
            styleAdapter.setStyles(styles);
            selectedStyleIndex = selectedStyleIndex == 1 ? selectedStyleIndex : -1;
            styleAdapter.setSelectedPosition(selectedStyleIndex);
        }

        // Models without input image data hide the input image button and drop any selected image,
        // so selectedImageIndex never points into a missing list.
        if (homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData() == null
                || homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData().getEnc_data() == null) {
            binding.inputImageText.setVisibility(View.INVISIBLE);
            selectedImageIndex = -1;
            setSelectedImage(selectedImageIndex);
            if (imageAdapter != null) {
                imageAdapter.setSelectedPosition(selectedImageIndex);
            }
        } else {
            binding.inputImageText.setVisibility(View.VISIBLE);
        }

        // Type 2 models are batch-only. A count below 20 is raised to 20 and the batch controls
        // are shown; a larger count is left as it is.
        if (homeData.getHome_model().get(selectedModelIndex).getType() == 2) {
            if (imageCount < 20) {
                imageCount = 20;
                binding.countEdit.setText("" + imageCount);
                binding.batchCreateGroup.setVisibility(View.VISIBLE);
                binding.watchText.setVisibility(View.GONE);
                binding.createTextCenter.setVisibility(View.GONE);
                binding.createText.setVisibility(View.GONE);
                updateCreditCost();
                if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                    ((HomeNewActivity) getActivity()).updateBottomBarForCreate();
                }
                if (ratioAdapter != null) {
                    ratioAdapter.setShowExtra(false);
                }
            }
        } else if (homeData.getHome_model().get(selectedModelIndex).getType() == 3) {
            binding.countEdit.setText("" + imageCount);
            binding.batchCreateGroup.setVisibility(View.VISIBLE);
            binding.watchText.setVisibility(View.GONE);
            binding.createTextCenter.setVisibility(View.GONE);
            binding.createText.setVisibility(View.GONE);
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).updateBottomBarForCreate();
            }
            if (ratioAdapter != null) {
                ratioAdapter.setShowExtra(false);
            }
            updateCreditCost();
        } else {
            // For other types the count decides the mode. Below 20 is single mode, where gated
            // ratios also deselect the input image; 20 or more keeps the batch controls, e.g.
            // switching from a type 2 model at 40 keeps 40.
            if (imageCount < 20) {
                binding.batchCreateGroup.setVisibility(View.INVISIBLE);
                if (!VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode("", ""), 0) <= 0
                        && !UnlockRecordManager.getInstance().isDayMarked()) {
                    binding.watchText.setVisibility(View.VISIBLE);
                    binding.createTextCenter.setVisibility(View.GONE);
                    binding.createText.setVisibility(View.VISIBLE);
                } else {
                    binding.watchText.setVisibility(View.GONE);
                    binding.createTextCenter.setVisibility(View.VISIBLE);
                    binding.createText.setVisibility(View.GONE);
                }
                if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                    ((HomeNewActivity) getActivity()).updateBottomBarForOther();
                }
                if (ratioAdapter != null) {
                    ratioAdapter.setShowExtra(true);
                }

                if (selectedImageIndex >= 0) {
                    try {
                        ImageInput input = homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData().getEnc_data().get(selectedImageIndex);
                        if (input.getImageRatio().equals(StringDecoder.decode("", ""))
                                || input.getImageRatio().equals(StringDecoder.decode("", ""))
                                || input.getImageRatio().equals(StringDecoder.decode("", ""))
                                || input.getImageRatio().equals(StringDecoder.decode("", ""))) {
                            selectedImageIndex = -1;
                            setSelectedImage(selectedImageIndex);
                            if (imageAdapter != null) {
                                imageAdapter.setSelectedPosition(selectedImageIndex);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                binding.batchCreateGroup.setVisibility(View.VISIBLE);
                binding.watchText.setVisibility(View.GONE);
                binding.createTextCenter.setVisibility(View.GONE);
                binding.createText.setVisibility(View.GONE);
                if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                    ((HomeNewActivity) getActivity()).updateBottomBarForCreate();
                }
                if (ratioAdapter != null) {
                    ratioAdapter.setShowExtra(false);
                }
            }
        }
    }

    /**
     * With an input image selected, only that image's ratio string is accepted. A mismatch shows a
     * hint naming the image's ratio and rejects the tap. Without an image, or when the lookup
     * throws, any position is accepted and stored in ratioType.
     */
    public final boolean checkInputRatio(int index, String prompt) {
        ImageInput input = null;
        try {
            if (selectedImageIndex >= 0) {
                input = homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData().getEnc_data().get(selectedImageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (input != null) {
            if (!input.getImageRatio().equals(prompt)) {
                binding.ratioModelHint.setVisibility(View.VISIBLE);
                binding.ratioModelHint.setText(MainApp.getResString(R.string.input_image_ratio, input.getImageRatio()));
                binding.ratioModelHint.setVisibility(View.VISIBLE);
                // Without a handler the hint is never scheduled to fade and stays visible.
                if (mainHandler == null) return false;
                mainHandler.postDelayed(this::fadeOutRatioError, 3500);
                return false;
            } else {
                ratioType = index;
            }
        } else {
            ratioType = index;
        }
        return true;
    }

    /**
     * Forwards every selection field to the view model. Null editor text becomes "", and isAd and
     * requestCode pass through unchanged. Loading is hidden 600 ms later whatever the outcome.
     */
    public final void submitGenerate(boolean isAd, int requestCode) {
        RewardedAdManager.getInstance().cancelPendingShow();
        binding.clickLottie.setVisibility(View.GONE);
        binding.clickLottie.cancelAnimation();
        viewModel.startPreviewFromStyle(this, selectedModelIndex, selectedStyleIndex, selectedImageIndex,
                imageStrength,
                binding.promptEdit.getText() == null ? "" : binding.promptEdit.getText().toString(),
                binding.negativeText.getText() == null ? "" : binding.negativeText.getText().toString(),
                isAd, requestCode, ratioType, extraPrompt, steps);

        if (mainHandler != null) {
            mainHandler.postDelayed(() -> hideHomeLoading(), 600);
        }
    }

    /**
     * The dialog and its binding are created once. The grid, locale images, listeners and slider
     * are reapplied on every show, and a show while the dialog is already visible does nothing.
     */
    public final void showImageDialog() {
        KeyboardUtils.hideSoftInput(getActivity());
        if (imageDialog != null && imageDialog.isShowing()) return;

        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
            imageDialogBinding = BottomDialogImageBinding.inflate(getLayoutInflater());
            imageDialog.setContentView(imageDialogBinding.getRoot());
            imageDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            imageDialog.setOnDismissListener(this::onImageDialogDismissed);
        }

        // Two rows that scroll horizontally.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageDialogBinding.inputImageRecycler.setLayoutManager(layoutManager);

        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            imageDialogBinding.btnGuideControlNet.setImageResource(R.mipmap.btn_control_net_guide_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            imageDialogBinding.btnGuideControlNet.setImageResource(R.mipmap.btn_control_net_guide_ko);
        }
        imageDialogBinding.btnGuideControlNet.setOnClickListener(this::openControlPose);

        // Takes the list of the first model that has input image data, which holds the merged user
        // images at its head. The adapter is built only on the first show, so it keeps that list.
        List<ImageInput> inputs = new ArrayList<>();

        if (homeData != null && homeData.getHome_model() != null) {
            for (HomeModel model : homeData.getHome_model()) {
                if (model.getHomeInputImageData() != null) {
                    inputs = model.getHomeInputImageData().getEnc_data();
                    break;
                }
            }
        }

        if (imageAdapter == null) {
            imageAdapter = new HomeImageAdapter(inputs, new HomeImageAdapter.ImageActionListener() {
                @Override
                public void onSelectionChanged(int position) {
                    // Position 0 is the add tile. A non-VIP user who already has a stored image
                    // gets the pro screen; everyone else opens the image picker.
                    if (position == 0) {
                        binding.promptEdit.clearFocus();
                        binding.negativeText.clearFocus();
                        if (!VipUtil.isVip() && viewModel.getInputImages().size() >= 1) {
                            FantasyProActivity.start(getContext(), FantasyProActivity.MAGIC);
                        } else {
                            viewModel.pickImages(getActivity());
                        }
                        return;
                    }

                    // Converts the adapter position to a list index, e.g. position 3 selects index
                    // 2.
                    setSelectedImage(position - 1);
                }

                @Override
                public void onSelectClick(int position, ImageInput input) {
                    // Only entries with a local path can be deleted. The remote object and the
                    // database row are removed first, and their errors are caught so the in-memory
                    // cleanup still runs.
                    if (TextUtils.isEmpty(input.getPath())) {
                        return;
                    }

                    String path = input.getPath();
                    try {
                        ImageUploader.getInstance().deleteObject(input.getUrl());
                        UserInputImage inputImage = InputImageDB.getInstance().inputImageDao().getInputImage(path);
                        InputImageDB.getInstance().inputImageDao().deleteInputImage(inputImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    imageAdapter.removeItem(position);
                    // The same image was merged into several models, so each matching entry is
                    // removed from every list. Decrementing index after a removal rechecks the
                    // element that moved into that slot.
                    for (HomeModel model : homeData.getHome_model()) {
                        if (model.getHomeInputImageData() != null) {
                            for (int index = 0; index < model.getHomeInputImageData().getEnc_data().size(); index++) {
                                ImageInput imageInput = model.getHomeInputImageData().getEnc_data().get(index);
                                if (path.equals(imageInput.getPath())) {
                                    model.getHomeInputImageData().getEnc_data().remove(imageInput);
                                    index--;
                                }
                            }
                        }
                    }
                    viewModel.loadInputImages();
                }
            });
        }

        // Delete controls appear only when the user has stored images.
        if (viewModel.getInputImages().size() == 0) {
            imageDialogBinding.textDelete.setVisibility(View.GONE);
            imageDialogBinding.icDelete.setVisibility(View.GONE);
        } else {
            imageDialogBinding.textDelete.setVisibility(View.VISIBLE);
            imageDialogBinding.icDelete.setVisibility(View.VISIBLE);
        }

        imageAdapter.setSelectMode(false);
        imageDialogBinding.textDelete.setText(MainApp.getResString(R.string.delete));

        DebugLog2.logInfo(StringDecoder.decode("", "") + selectedImageIndex);
        imageDialogBinding.sliderShadow.setOnClickListener(CreateFragment::onEmptyTap);
        // The shadow covers the strength slider until an image is selected.
        if (selectedImageIndex >= 0) {
            imageDialogBinding.sliderShadow.setVisibility(View.GONE);
            imageDialogBinding.factorDesc.setVisibility(View.VISIBLE);
        } else {
            imageDialogBinding.sliderShadow.setVisibility(View.VISIBLE);
            imageDialogBinding.factorDesc.setVisibility(View.GONE);
        }

        imageDialogBinding.inputImageRecycler.setAdapter(imageAdapter);
        imageDialogBinding.imageFactorSlider.setValueTo(1.0f);
        imageDialogBinding.imageFactorSlider.setValueFrom(0.0f);

        // Out-of-range strength is reset before it is written to a slider limited to 0–1.
        if (imageStrength < 0 || imageStrength > 1) {
            imageStrength = 0.5f;
        }

        // The icon and the text toggle delete mode the same way, and the text label always shows
        // the action that the next tap will take.
        imageDialogBinding.icDelete.setOnClickListener(this::toggleImageSelectMode);
        imageDialogBinding.textDelete.setOnClickListener(this::toggleImageEditMode);
        imageDialogBinding.imageFactorSlider.setValue(imageStrength);
        // Each show adds another change listener; every listener writes the same imageStrength
        // field.
        imageDialogBinding.imageFactorSlider.addOnChangeListener(this::onStrengthChanged);
        imageDialogBinding.doneText.setOnClickListener(this::dismissRatioDialog);

        imageDialog.setCanceledOnTouchOutside(true);
        imageDialog.show();
    }

    /**
     * VIP users get the host activity's pro limit dialog and other users get this fragment's limit
     * dialog. Either way the centered create label replaces the watch-ad label.
     */
    private void showProOrLimitDialog() {
        if (VipUtil.isVip()) {
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).showProLimitDialog();
            }
        } else {
            showLimitDialog();
        }
        binding.watchText.setVisibility(View.GONE);
        binding.createTextCenter.setVisibility(View.VISIBLE);
        binding.createText.setVisibility(View.GONE);
    }

    private void showLimitDialogAfterAd() {
        if (VipUtil.isVip()) {
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).showProLimitDialog();
            }
        } else {
            showLimitDialog();
        }
        binding.watchText.setVisibility(View.GONE);
        binding.createTextCenter.setVisibility(View.VISIBLE);
        binding.createText.setVisibility(View.GONE);
    }

    /**
     * Loading started for the dialog's work is hidden when the dialog closes by any route.
     */
    private void onImageDialogDismissed(DialogInterface dialog) {
        hideActivityLoading();
    }

    /**
     * The prompt is set first, so an empty prompt's watcher reset happens before extraPrompt and
     * steps are assigned, and these values survive it. The first model whose name contains the
     * given name is chosen; if none does, the current model stays.
     */
    public void restoreFromHistory(String prompt, String model, String style, String extraPrompt, int steps) {
        binding.promptEdit.setText(prompt);
        for (int index = 0; index < homeData.getHome_model().size(); index++) {
            if (homeData.getHome_model().get(index).getName().contains(model)) {
                selectedModelIndex = index;
                break;
            }
        }

        // Styles are refreshed before the style lookup so the lookup searches the restored model's
        // list.
        refreshModelState();
        if (modelAdapter != null) {
            modelAdapter.setSelectedPosition(selectedModelIndex);
        }

        this.extraPrompt = extraPrompt;
        if (extraPrompt == null) {
            this.extraPrompt = "";
        }
        this.steps = steps;
        // Styles are matched by exact name, with 1 as the fallback when the row exists. A missing
        // style list throws here and is caught, leaving the style unchanged.
        try {
            int styleIndex = -1;
            for (int index = 0; index < homeData.getHome_model().get(selectedModelIndex).getHomeStyleData().getEnc_data().size(); index++) {
                if (homeData.getHome_model().get(selectedModelIndex).getHomeStyleData().getEnc_data().get(index).getName().equals(style)) {
                    styleIndex = index;
                    break;
                }
            }

            if (styleAdapter != null) {
                if (styleIndex == -1) {
                    styleIndex = 1;
                }
                styleAdapter.setSelectedPosition(styleIndex);
                selectedStyleIndex = styleIndex;
                styleLayoutManager.scrollToPosition(styleIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is stored before the early return, so without the dialog binding only the field
     * changes. A detached or finishing activity cancels the selection back to -1.
     */
    public final void setSelectedImage(int position) {
        selectedImageIndex = position;
        if (imageDialogBinding == null) return;
        DebugLog2.logInfo(StringDecoder.decode("", "") + position);

        imageStrength = 0.5f;
        imageDialogBinding.imageFactorSlider.setValue(0.5f);
        if (getContext() == null || getActivity() == null
                || getActivity().isDestroyed() || getActivity().isFinishing()) {
            selectedImageIndex = -1;
            return;
        }

        if (selectedImageIndex >= 0) {
            if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
                binding.inputImageText.setImageResource(R.mipmap.input_image_btn_selected_ja);
            } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
                binding.inputImageText.setImageResource(R.mipmap.input_image_btn_selected_ko);
            } else {
                binding.inputImageText.setImageResource(R.mipmap.input_image_btn_selected);
            }
            try {
                ImageInput input = homeData.getHome_model().get(selectedModelIndex).getHomeInputImageData().getEnc_data().get(selectedImageIndex);

                // In single mode, non-VIP users on type 1 models cannot use four ratio strings.
                // The weekly pro screen opens and the selection is cleared before any preview is
                // shown.
                if ((input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", ""))
                        || input.getImageRatio().equals(StringDecoder.decode("", "")))
                        && !VipUtil.isVip() && imageCount <= 1) {
                    if (homeData != null && homeData.getHome_model().get(selectedModelIndex).getType() == 1) {
                        FantasyProActivity.start(getContext(), FantasyProActivity.WEEK);
                        selectedImageIndex = -1;
                        if (imageAdapter != null) {
                            imageAdapter.setSelectedPosition(-1);
                        }
                        return;
                    }
                }

                imageDialogBinding.sliderShadow.setVisibility(View.GONE);
                imageDialogBinding.factorDesc.setVisibility(View.VISIBLE);
                // A local path is preferred; otherwise the stored URL is loaded with a decoded
                // prefix. Decoding at 120 dp with RGB_565 uses 2 bytes per pixel instead of 4.
                String localPath = input.getPath();
                if (!TextUtils.isEmpty(localPath)) {
                    Glide.with(getContext()).load(localPath).centerCrop().format(DecodeFormat.PREFER_RGB_565)
                            .override(DimensionUtils.dpToPx(120.0f)).into(binding.selectImage);
                } else {
                    String url = input.getUrl();
                    Glide.with(getContext()).load(StringDecoder.decode("", "") + url).centerCrop()
                            .format(DecodeFormat.PREFER_RGB_565).override(DimensionUtils.dpToPx(120.0f))
                            .into(binding.selectImage);
                }
                binding.cardSelect.setVisibility(View.VISIBLE);
                binding.cancelImage.setVisibility(View.VISIBLE);

                // Maps the image's ratio string to a ratio row position from 0 to 6 and selects
                // it, so the row and ratioType match the image. Unknown strings map to 0.
                String imageRatio = input.getImageRatio();
                if (imageRatio.equals(StringDecoder.decode("", ""))) {
                    ratioType = 5;
                } else if (imageRatio.equals(StringDecoder.decode("", ""))) {
                    ratioType = 6;
                } else if (imageRatio.equals(StringDecoder.decode("", ""))) {
                    ratioType = 3;
                } else if (imageRatio.equals(StringDecoder.decode("", ""))) {
                    ratioType = 4;
                } else if (imageRatio.equals(StringDecoder.decode("", ""))) {
                    ratioType = 2;
                } else if (imageRatio.equals(StringDecoder.decode("", ""))) {
                    ratioType = 1;
                } else {
                    ratioType = 0;
                }

                if (ratioAdapter != null) {
                    ratioAdapter.setSelectedPosition(ratioType);
                }

                // The larger right padding and height leave room for the image preview card beside
                // the prompt text.
                try {
                    binding.promptEdit.setPadding(DimensionUtils.dpToPx(12.0f), DimensionUtils.dpToPx(8.0f),
                            DimensionUtils.dpToPx(88.0f), DimensionUtils.dpToPx(22.0f));
                    binding.promptEdit.setMinHeight(DimensionUtils.dpToPx(120.0f));
                    binding.promptEdit.setMaxHeight(DimensionUtils.dpToPx(180.0f));
                    binding.promptEdit.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping the preview reopens the dialog, and the cancel icon clears the
                // selection.
                binding.cardSelect.setOnClickListener(this::onImageAreaClicked);
                binding.cancelImage.setOnClickListener(this::onClearInputImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing restores the normal padding and button images. The prompt shrinks to 64–120
            // dp only when the input area is collapsed.
            imageDialogBinding.sliderShadow.setVisibility(View.VISIBLE);
            imageDialogBinding.factorDesc.setVisibility(View.GONE);
            binding.cardSelect.setVisibility(View.GONE);
            binding.cancelImage.setVisibility(View.GONE);

            try {
                binding.promptEdit.setPadding(DimensionUtils.dpToPx(12.0f), DimensionUtils.dpToPx(8.0f),
                        DimensionUtils.dpToPx(12.0f), DimensionUtils.dpToPx(22.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
                binding.inputImageText.setImageResource(R.mipmap.input_image_btn_ja);
            } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
                binding.inputImageText.setImageResource(R.mipmap.input_image_btn_ko);
            } else {
                binding.inputImageText.setImageResource(R.mipmap.input_image_btn);
            }

            if (!inputExpanded) {
                binding.promptEdit.setMinHeight(DimensionUtils.dpToPx(64.0f));
                binding.promptEdit.setMaxHeight(DimensionUtils.dpToPx(120.0f));
                binding.promptEdit.invalidate();
            }
        }
    }

    /**
     * A no-op click listener. It makes the shadow clickable, so taps on it do not reach the slider
     * underneath.
     */
    public static void onEmptyTap(View v) {
        // Empty
    }

    /**
     * Clears both the fragment state and the adapter highlight.
     */
    private void onClearInputImage(View v) {
        setSelectedImage(-1);
        if (imageAdapter != null) {
            imageAdapter.setSelectedPosition(-1);
        }
    }

    private void openProUpgrade(View v) {
        FantasyProActivity.start(getContext(), FantasyProActivity.ART_WEEK);
    }

    /**
     * Only the field changes; the value is read when generation is submitted.
     */
    private void onStrengthChanged(Slider slider, float value, boolean fromUser) {
        imageStrength = value;
    }

    private void toggleImageSelectMode(View v) {
        if (imageAdapter == null) return;
        if (imageAdapter.isSelectMode()) {
            imageAdapter.setSelectMode(false);
            imageDialogBinding.textDelete.setText(MainApp.getResString(R.string.delete));
        } else {
            imageAdapter.setSelectMode(true);
            imageDialogBinding.textDelete.setText(MainApp.getResString(R.string.cancel));
        }
    }

    private void toggleImageEditMode(View v) {
        if (imageAdapter == null) return;
        if (imageAdapter.isSelectMode()) {
            imageAdapter.setSelectMode(false);
            imageDialogBinding.textDelete.setText(MainApp.getResString(R.string.delete));
        } else {
            imageAdapter.setSelectMode(true);
            imageDialogBinding.textDelete.setText(MainApp.getResString(R.string.cancel));
        }
    }

    private void onImageAreaClicked(View v) {
        showImageDialog();
    }

    /**
     * The done button closes the image dialog, and its dismiss listener hides activity loading.
     */
    private void dismissRatioDialog(View v) {
        try {
            imageDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is closed before ControlPoseActivity starts, and the launch carries a decoded
     * string extra.
     */
    private void openControlPose(View v) {
        try {
            imageDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), ControlPoseActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startActivity(intent);
    }

    /**
     * Posted by generateImage 300 ms after the pro screen opens.
     */
    private void showLimitDialogDelayed() {
        showLimitDialog();
    }

    /**
     * Builds a new dialog on every call and replaces limitDialog. Touching outside does not close
     * it. The transparent window background lets the layout draw its own shape.
     */
    public final void showLimitDialog() {
        AnalyticsTracker.trackStringEventG(StringDecoder.decode("", ""));
        DialogLimitProBinding limitBinding = DialogLimitProBinding.bind(getLayoutInflater().inflate(R.layout.dialog_limit_pro, null, false));
        limitDialog = new AlertDialog.Builder(getContext())
                .setView(limitBinding.getRoot())
                .setCancelable(true).create();
        limitBinding.submitBtn.setSelected(true);

        limitBinding.submitBtn.setOnClickListener(this::openProUpgrade);
        limitBinding.fiveStarCancel.setOnClickListener(this::onLimitDialogCloseClicked);

        limitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        limitDialog.setCanceledOnTouchOutside(false);
        // The width is set after show() so it applies to the visible window: 88% of the screen
        // width, e.g. 1080 px → 950 px.
        try {
            limitDialog.show();
            limitDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close button also hides activity loading.
     */
    private void onLimitDialogCloseClicked(View v) {
        try {
            limitDialog.dismiss();
            hideActivityLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ---------------------------------------------
     * show rating dialog
     */
    public final void showRatingDialog(String eventName) {
        // The id array lists the clickable views of the rating layout: close, submit and five
        // stars. Each click goes to onRatingButtonClicked.
        AnalyticsTracker.trackStringEventI(eventName);
        RatingDialog dialog = new RatingDialog(getContext(), R.layout.dialog_open_star, new int[]{
                R.id.five_star_cancel, R.id.submit_btn, R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5
        });

        dialog.setListener((starDialog, v) ->
                onRatingButtonClicked( dialog, eventName, starDialog, v)

        );
        dialog.show();
    }

    private void onRatingButtonClicked( RatingDialog dialog, String eventName, RatingDialog starDialog, View v) {
        // The close button only dismisses the dialog.
        if (v.getId() == R.id.five_star_cancel) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        if (v.getId() == R.id.submit_btn) {
            // Only a 5-star rating opens the store page and sets a stored flag. After 3 s, or at
            // once without a handler, onRewardClaimed refreshes the buttons and writes 3 into a
            // stored counter. Lower ratings log an event and show a decoded toast.
            if (dialog.getRating() == 5) {

                AnalyticsTracker.trackStringEventD(eventName);
                String packageName = getContext().getPackageName();
                ControlFlags.openStorePage(getContext(), packageName);
                SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                if (mainHandler == null) {
                    updateInputVisibility();
                    SpHelper.putInt(StringDecoder.decode("", ""), 3);
                    return;
                } else {
                    mainHandler.postDelayed(() -> {
                        onRewardClaimed();
                    }, 3000);
                }
            } else {
                AnalyticsTracker.trackStringEventE(eventName);
                ToastUtils.showShort(StringDecoder.decode("", ""));
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the counter value and refreshes the create buttons.
     */
    private void onRewardClaimed() {
        updateInputVisibility();
        SpHelper.putInt(StringDecoder.decode("", ""), 3);
    }




    /**
     * Same 1.5 s fade as fadeOutHint, applied to the ratio hint.
     */
    private void fadeOutRatioError() {
        ViewCompat.animate(binding.ratioModelHint)
                .alphaBy(255)
                .alpha(0)
                .setDuration(1500)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        binding.ratioModelHint.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * One-shot flag: onActivityResult sets it and the next non-VIP single generation consumes it.
     */
    public boolean adWatched = false;

    /**
     * ---------------------------------------------
     * show rewarded ad
     */
    public final void showRewardedAd() {
        // VIP users skip the ad and submit with isAd true and code 80. Other users see loading
        // until the ad callback submits with code 79.
        if (VipUtil.isVip()) {
            submitGenerate(true, 80);
        } else {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
            showHomeLoading();
            RewardedAdManager.getInstance().showAd(success -> {
                onAdRewardResult(success);
            });
        }
    }

    /**
     * Limits the rating prompt to once per fragment instance.
     */
    public boolean rewardShown = false;

    /**
     * Never shows the watch-ad label. Single mode on a type 1 model shows the centered create
     * text; every other state shows the batch group.
     */
    public void updateInputVisibility() {
        if (imageCount <= 1 && homeData != null &&
                homeData.getHome_model().get(selectedModelIndex).getType() == 1) {
            binding.batchCreateGroup.setVisibility(View.INVISIBLE);
            binding.watchText.setVisibility(View.GONE);
            binding.createTextCenter.setVisibility(View.VISIBLE);
            binding.createText.setVisibility(View.GONE);
        } else {
            binding.batchCreateGroup.setVisibility(View.VISIBLE);
            binding.watchText.setVisibility(View.GONE);
            binding.createTextCenter.setVisibility(View.GONE);
            binding.createText.setVisibility(View.GONE);
        }
    }

    // Applies the first volume discount tier whose threshold the base cost reaches.
    public final void updateCreditCost() {
        // Six credits per image. For example, 240 images give a base of 1440: the 4800, 2400 and
        // 1600 tiers are skipped, and 1080 × 0.75 = 1080 is shown with 1440 struck through. A
        // single image costs 6 with no discount.
        int baseCost = imageCount * 6;
        creditCost = baseCost;
        try {
            boolean discounted = false;
            for (Map.Entry<Integer, Float> entry : costRates.entrySet()) {
                if (baseCost < entry.getKey()) {
                    continue;
                }
                creditCost = (int) (baseCost * entry.getValue());
                binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, "" + creditCost));
                binding.costCreditsOrigin.setText("" + baseCost);
                binding.costCreditsOrigin.setVisibility(View.VISIBLE);
                discounted = true;
                break;
            }
            if (!discounted) {
                binding.costCreditsOrigin.setVisibility(View.GONE);
                binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, "" + creditCost));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each term is truncated separately: imageCount × 1.5, plus imageCount × 2, plus 100. For
        // example, 20 images give 30 + 40 + 100 = 170 and one image gives 1 + 2 + 100 = 103.
        estimatedTime = (int) (imageCount * 15 * 100.0F / 1000.0F) + (int) (imageCount * 2000.0F / 1000.0F) + 100;
    }

    /**
     * ---------------------------------------------
     * generate image
     */
    public final void generateImage() {
        // Writes a stored flag before checking home data, so it is set even when generation cannot
        // start. The analytics event name depends on whether the count exceeds one.
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        if (homeData == null || homeData.getHome_model() == null) return;

        AnalyticsTracker.trackStringEventM(imageCount > 1
                ? StringDecoder.decode("", "") : StringDecoder.decode("yFCHIL/0\n", ""));

        // The style is used only when the index is within the current model's style list;
        // otherwise it stays null.
        HomeStyleBean selectedStyle = null;
        if (homeData.getHome_model().get(selectedModelIndex).getHomeStyleData() != null
                && homeData.getHome_model().get(selectedModelIndex).getHomeStyleData().getEnc_data() != null
                && selectedStyleIndex >= 0
                && selectedStyleIndex < homeData.getHome_model().get(selectedModelIndex).getHomeStyleData().getEnc_data().size()) {
            selectedStyle = homeData.getHome_model().get(selectedModelIndex).getHomeStyleData().
                    getEnc_data().get(selectedStyleIndex);
        }

        // Single path for count 1 on non-type-3 models. A VIP user submits with code 80 unless
        // today is already marked, in which case the host's pro limit dialog is shown.
        if (imageCount <= 1 && homeData.getHome_model().get(selectedModelIndex).getType() != 3) {
            if (VipUtil.isVip()) {
                if (!UnlockRecordManager.getInstance().isDayMarked()) {
                    submitGenerate(true, 80);
                } else {
                    if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                        ((HomeNewActivity) getActivity()).showProLimitDialog();
                    }
                }
            } else {
                // For non-VIP users a pending ad reward is consumed first. Next a positive stored
                // counter is spent by one, e.g. 3 → 2, and generation is submitted.
                if (adWatched) {
                    adWatched = false;
                    submitGenerate(false, 80);
                    return;
                }

                if (SpHelper.getInt(StringDecoder.decode("", ""), 0) > 0) {
                    SpHelper.putInt(StringDecoder.decode("", ""),
                            SpHelper.getInt(StringDecoder.decode("", ""), 0) - 1);
                    submitGenerate(false, 80);
                } else {
                    // When hasCheckedToday is true, today is marked and the rating dialog may be
                    // shown once, if the stored flags, the counter limit of 3 and the ControlFlags
                    // rate checks allow it. Otherwise a pro style sends the user to the trial
                    // page, and any other style shows a rewarded ad.
                    if (UnlockRecordManager.getInstance().hasCheckedToday()) {
                        UnlockRecordManager.getInstance().markToday();
                        if (!SpHelper.getBoolean(StringDecoder.decode("", ""), false)
                                && SpHelper.getInt(StringDecoder.decode("", ""), 0) <= 3
                                && !rewardShown && !ControlFlags.hasRated()
                                && ControlFlags.isRateEnabled() && ControlFlags.isRateAvailable()) {

                            rewardShown = true;
                            SpHelper.putInt(StringDecoder.decode("", ""),
                                    SpHelper.getInt(StringDecoder.decode("", ""), 0) + 1);
                            showRatingDialog(StringDecoder.decode("", ""));
                        } else {
                            // Normal rewarded ad flow.
                            if (selectedStyle != null && selectedStyle.isPro()) {
                                FantasyProActivity.start(getContext(), FantasyProActivity.TRIAL);
                            } else {
                                showRewardedAd();
                            }
                        }
                    } else {
                        // Otherwise an unmarked day allows a rewarded ad; a marked day opens the
                        // pro page with the limit dialog 300 ms later.
                        if (!UnlockRecordManager.getInstance().isDayMarked()) {
                            showRewardedAd();
                        } else {
                            FantasyProActivity.start(getContext(), FantasyProActivity.ART_WEEK);
                            mainHandler.postDelayed(this::showLimitDialogDelayed, 300);
                        }
                    }
                }
            }
        } else {
            // Batch path: creditCost from the last updateCreditCost is compared with the account's
            // credits. A shortfall opens the credit purchase screen with a decoded extra.
            if (UserAccountManager.getInstance().getCredits() < creditCost) {
                Intent intent = new Intent(getContext(), FantasyCreditActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivity(intent);
                return;
            }

            showHomeLoading();
            // Type 3 at count 1 still passes the credit check, then goes through submitGenerate.
            // Larger counts log the count, cost, model and style names and send a batch request
            // with the estimated time and cost.
            if (imageCount <= 1 && homeData.getHome_model().get(selectedModelIndex).getType() == 3) {
                submitGenerate(true, 80);
            } else {
                String styleName = selectedStyle != null ? selectedStyle.getName() : "";
                AnalyticsTracker.trackQuadEvent(imageCount, creditCost,
                        homeData.getHome_model().get(selectedModelIndex).getName(), styleName);
                viewModel.submitStyleBatch(
                        binding.promptEdit.getText() == null ? "" : binding.promptEdit.getText().toString(),
                        binding.negativeText.getText() != null ? binding.negativeText.getText().toString() : "",
                        selectedImageIndex, imageStrength, imageCount, steps,
                        ratioType, selectedModelIndex, selectedStyleIndex, estimatedTime, creditCost);
            }
        }
    }

    /**
     * Collapsing hides the negative field. The prompt keeps 120–180 dp while an input image
     * preview is shown and shrinks to 64–120 dp otherwise. Expanding always uses 120–180 dp.
     */
    public final void toggleInputExpanded() {
        if (inputExpanded) {
            inputExpanded = false;
            binding.switchInputState.setImageResource(R.mipmap.ic_home_expand_input);
            binding.negativeText.setVisibility(View.GONE);
            if (selectedImageIndex >= 0) {
                binding.promptEdit.setMinHeight(DimensionUtils.dpToPx(120.0f));
                binding.promptEdit.setMaxHeight(DimensionUtils.dpToPx(180.0f));
            } else {
                binding.promptEdit.setMinHeight(DimensionUtils.dpToPx(64.0f));
                binding.promptEdit.setMaxHeight(DimensionUtils.dpToPx(120.0f));
            }
        } else {
            inputExpanded = true;
            binding.switchInputState.setImageResource(R.mipmap.ic_home_col_input);
            binding.negativeText.setVisibility(View.VISIBLE);
            binding.promptEdit.setMinHeight(DimensionUtils.dpToPx(120.0f));
            binding.promptEdit.setMaxHeight(DimensionUtils.dpToPx(180.0f));
        }
        binding.promptEdit.invalidate();
    }
}
