/*
 * Shows a centered chat-card dialog that the user cannot cancel, offering three tiers. Tapping a
 * tier marks it selected, sets the price text and swaps between the purchase and use buttons,
 * depending on whether any card item has a matching duration. A purchase goes through VipUtil with
 * payCallback. On success, requestPayment verifies the order through ApiManager, and postPayResult
 * moves the result to the UI thread, where handlePayResult tracks analytics, tells the listener
 * and applies the card. selectedPlan is shared state: the tier handlers set it to 4, 5 or 6, and
 * it indexes MainApp.productIds and picks the card durations.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.syrovio.client.bean.ChatCardsResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasyChatCardBinding;
import com.syrovio.fantasy.main.chat.ChatActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;

/**
 * chat card payment dialog.
 */
public class ChatCardDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts at 6, the value the long-tier handler sets, to match the updateValidity(3) call that
     * refreshTierViews makes for the first layout.
     */
    public int selectedPlan = 6;
    public Context context;
    public String userId;
    public String text = "";
    public String chatId = "";
    /**
     * The last item in cardItems whose isValid() is true, found in onCreate. Its validTime()
     * becomes the use-button label.
     */
    public ChatCardsResponseBean.ChatCardItems validCard = null;
    /**
     * Filled in onCreate with the duration of every card item. Tier checks look for either of a
     * tier's two values (1/10, 3/30 or 6/60) in this list.
     */
    public ArrayList<Integer> durations = new ArrayList<>();
    public ArrayList<ChatCardsResponseBean.ChatCardItems> cardItems = new ArrayList<>();
    public Listener listener;
    public ActivityFantasyChatCardBinding binding;

    /**
     * context must be an Activity, because onPayClick casts it for VipUtil.purchase. A null items
     * list makes the loop in onCreate throw.
     */
    public ChatCardDialog(Context context, String userId, String text, String chatId, ArrayList<ChatCardsResponseBean.ChatCardItems> items) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.text = text;
        this.chatId = chatId;
        this.cardItems = items;
    }

    /**
     * The order matters: durations and validCard must be filled before refreshTierViews reads
     * them, and binding must exist before any handler or updateValidity touches views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths off, the dialog closes only through dismissDialog: the close
        // button, a used or applied card, or confirmUseCard's fallback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = getLayoutInflater().inflate(R.layout.activity_fantasy_chat_card, null, false);
        binding = ActivityFantasyChatCardBinding.bind(view);

        setContentView(binding.getRoot());

        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));

        // If several items are valid, the last one in the list wins validCard.
        for (ChatCardsResponseBean.ChatCardItems bean : cardItems) {
            durations.add(bean.getDuration());
            if (bean.isValid()) {
                validCard = bean;
            }
        }

        // Each space becomes a line break, so a three-word text shows as three lines.
        String title = text.replace(" ", "\n");
        binding.chatCardTitle.setText(title);

        refreshTierViews();

        // Each button and tier root gets its own handler through a method reference rather than
        // going through this dialog's onClick.
        binding.closeBtn.setOnClickListener(this::onCancelClick);
        binding.purchaseBtn.setOnClickListener(this::onPayClick);
        binding.useBtn.setOnClickListener(this::onUseCardClick);

        binding.itemChatCard1.rootView.setOnClickListener(this::onSelectShortClick);
        binding.itemChatCard2.rootView.setOnClickListener(this::onSelectMediumClick);
        binding.itemChatCard3.rootView.setOnClickListener(this::onSelectLongClick);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 支付结果回调
     */
    public interface Listener {
        /**
         * 结果回调
         */
        void onResult(String status, int code);

        /**
         * loading 显示回调
         */
        void onLoadingChanged(boolean isLoading);

        /**
         * complete 回调
         */
        void onComplete();
    }

    /**
     * The listener is optional: every notify method checks it for null, so events fired before
     * this call are dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        dismissDialog();
    }

    /**
     * Sends tracking events, then starts the purchase for MainApp.productIds[selectedPlan]. From
     * here, payCallback drives the loading state and the verification.
     */
    private void onPayClick(View view) {
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        AnalyticsTracker.trackTypedEventB(StringDecoder.decode("", ""), PlanIdProvider.getPlanLabel(MainApp.productIds[selectedPlan]), text);

        // The event id depends on selectedPlan: one for 0, one for 1, and a third for any other
        // value, including the 4 to 6 that the tier handlers set.
        String eventId = selectedPlan == 0 ? StringDecoder.decode("", "") :
                (selectedPlan == 1 ? StringDecoder.decode("", "") :
                        StringDecoder.decode("", ""));
        AnalyticsTracker.trackStringEventS(eventId);

        VipUtil.purchase(MainApp.productIds[selectedPlan], (Activity) context, payCallback);
    }

    private void onUseCardClick(View view) {
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        confirmUseCard();
    }

    /**
     * Selects tier 1: only its marker is shown, the button shows the short price, selectedPlan
     * becomes 4, and updateValidity(1) decides between purchase and use.
     */
    private void onSelectShortClick(View view) {
        setTierVisibility(1, View.VISIBLE);
        setTierVisibility(2, View.GONE);
        setTierVisibility(3, View.GONE);
        binding.purchaseBtn.setText(MainApp.getResString(R.string.chat_card_price, MainApp.chatCardShortPrice));
        // The values 4, 5 and 6 index MainApp.productIds in onPayClick. They also map to 10, 30 or
        // 60 in applyCardToChat, and to 1/10, 3/30 or 6/60 in confirmUseCard.
        selectedPlan = 4;
        updateValidity(1);
    }

    private void onSelectMediumClick(View view) {
        setTierVisibility(1, View.GONE);
        setTierVisibility(2, View.VISIBLE);
        setTierVisibility(3, View.GONE);
        binding.purchaseBtn.setText(MainApp.getResString(R.string.chat_card_price, MainApp.chatCardMediumPrice));
        selectedPlan = 5;
        updateValidity(2);
    }

    private void onSelectLongClick(View view) {
        setTierVisibility(1, View.GONE);
        setTierVisibility(2, View.GONE);
        setTierVisibility(3, View.VISIBLE);
        binding.purchaseBtn.setText(MainApp.getResString(R.string.chat_card_price, MainApp.chatCardLongPrice));
        selectedPlan = 6;
        updateValidity(3);
    }

    /**
     * Hands the verification result to the UI thread, whatever thread the callback arrives on,
     * because handlePayResult touches views, alerts and toasts. The argument order differs from
     * handlePayResult's.
     */
    private void postPayResult(final String orderNo, final String planId,
                               final double originalPrice, final String currency,
                               final boolean success, final int currentCredits, final String cardId) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> handlePayResult(success, orderNo, planId, originalPrice, currency, cardId, currentCredits));
    }

    /**
     * notifyComplete runs first in every case, to end the loading state. On success, a preference
     * flag is set, the listener gets a decoded status with code 0, revenue is tracked only when
     * orderNo starts with a decoded prefix, and the card is applied. On failure, a nonzero
     * currentCredits shows an alert, while zero shows a short toast.
     */
    private void handlePayResult(boolean success, String orderNo, String planId, double originalPrice, String currency, String cardId, int currentCredits) {
        notifyComplete();

        if (success) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            notifyResult(StringDecoder.decode("", ""), 0);

            // orderNo must be non-null here, because startsWith is called on it. Only one branch
            // of the short, medium or long plan checks records revenue.
            if (orderNo.startsWith(StringDecoder.decode("", ""))) {
                AnalyticsTracker.trackTypedEventB(StringDecoder.decode("", ""), PlanIdProvider.getPlanLabel(planId), text);
                if (PlanIdProvider.isShortPlan(planId)) {
                    AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), planId, orderNo, originalPrice, currency, userId);
                    AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
                } else if (PlanIdProvider.isMediumPlan(planId)) {
                    AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), planId, orderNo, originalPrice, currency, userId);
                    AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
                } else if (PlanIdProvider.isLongPlan(planId)) {
                    AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), planId, orderNo, originalPrice, currency, userId);
                    AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
                }
            }
            // Dismisses this dialog whether or not a ChatActivity instance exists.
            applyCardToChat(cardId);
        } else if (currentCredits != 0) {
            AppDialogs.createAlertTipsDialog(context, getLayoutInflater(),
                    StringDecoder.decode("", ""),
                    MainApp.getResString(R.string.request_auth_failed), false,
                    StringDecoder.decode("", ""),
                    new DialogDismissCallback(this));
        } else {
            ToastUtils.showShort(MainApp.getResString(R.string.valid_failed));
        }
    }

    /**
     * use the card to chat.
     */
    public final void applyCardToChat(String cardId) {
        // Maps the plan to minutes: selectedPlan 5 gives 30, and any value other than 4, 5 or 6
        // gives 0.
        int duration = selectedPlan == 4 ? 10 : selectedPlan == 5 ? 30 : selectedPlan == 6 ? 60 : 0;
        ChatActivity instance = ChatActivity.instance;
        if (instance != null) {
            instance.showLimitDialog(duration, cardId);
        }
        dismissDialog();
    }

    /**
     * dismiss dialog.
     */
    public final void dismissDialog() {
        dismiss();
    }

    /**
     * 结果回调
     */
    public final void notifyResult(String status, int code) {
        if (listener != null) {
            listener.onResult(status, code);
        }
    }

    /**
     * loading 显示回调
     */
    public final void setLoading(boolean loading) {
        if (listener != null) {
            listener.onLoadingChanged(loading);
        }
    }

    public final void showLoading() {
        setLoading(true);
    }

    public final void notifyComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Tier 1 looks for duration 1 or 10, tier 2 for 3 or 30, and tier 3 for 6 or 60. Any other
     * tier leaves both at 0, which matches only an item with duration 0. For example, with
     * durations [30] and tier 2, the use button replaces the purchase button.
     */
    public final void updateValidity(int tier) {
        int duration1 = 0, duration2 = 0;
        if (tier == 1) {
            duration1 = 1;
            duration2 = 10;
        } else if (tier == 2) {
            duration1 = 3;
            duration2 = 30;
        } else if (tier == 3) {
            duration1 = 6;
            duration2 = 60;
        }
        if ((durations.contains(duration1) || durations.contains(duration2))) {
            binding.purchaseBtn.setVisibility(View.GONE);
            binding.useBtn.setVisibility(View.VISIBLE);
            // The label comes from validCard, the last valid item overall, not from the item that
            // matched this tier.
            if (validCard != null && validCard.isValid()) {
                String time = validCard.validTime();
                binding.useBtn.setText(time);
            } else {
                // confirmUseCard checks whether the button text contains a decoded string, so the
                // label set here decides whether a tap uses a card or only dismisses.
                binding.useBtn.setText(StringDecoder.decode("", ""));
            }
        } else {
            binding.purchaseBtn.setVisibility(View.VISIBLE);
            binding.useBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A tier other than 1 to 3 changes nothing.
     */
    public final void setTierVisibility(int tier, int visibility) {
        if (tier == 1) {
            binding.itemChatCard1.cardSelectView.setVisibility(visibility);
            binding.itemChatCard1.cardBorder.setVisibility(visibility);
        } else if (tier == 2) {
            binding.itemChatCard2.cardSelectView.setVisibility(visibility);
            binding.itemChatCard2.cardBorder.setVisibility(visibility);
        } else if (tier == 3) {
            binding.itemChatCard3.cardSelectView.setVisibility(visibility);
            binding.itemChatCard3.cardBorder.setVisibility(visibility);
        }
    }

    /**
     * Only when the use-button text contains the decoded tip does this look for the first card
     * item whose duration fits the selected plan (for example, selectedPlan 5 matches 3 or 30). It
     * sends that item's id through sendPrompt and then dismisses. If there is no ChatActivity
     * instance or no matching item, the dialog stays open. Any other button text just dismisses.
     */
    public final void confirmUseCard() {
        String tip = StringDecoder.decode("", "");
        if (binding.useBtn.getText().toString().contains(tip)) {
            ChatActivity instance = ChatActivity.instance;
            if (instance != null) {
                AnalyticsTracker.trackTypedEventB(StringDecoder.decode("", ""), null, null);
                int duration = selectedPlan == 4 ? 1 : selectedPlan == 5 ? 3 : selectedPlan == 6 ? 6 : 0;
                int duration2 = selectedPlan == 4 ? 10 : selectedPlan == 5 ? 30 : selectedPlan == 6 ? 60 : 0;
                ChatCardsResponseBean.ChatCardItems card = null;
                for (ChatCardsResponseBean.ChatCardItems bean : cardItems) {
                    if (bean.getDuration() == duration || bean.getDuration() == duration2) {
                        card = bean;
                        break;
                    }
                }
                if (card != null) {
                    instance.sendPrompt(card.getId());
                    dismissDialog();
                }
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * Verifies the purchase through ApiManager with chatId and a decoded channel. price and
     * currency are carried through only for revenue tracking in handlePayResult.
     */
    public final void requestPayment(String planId, String orderNo, String paymentToken, String currency, double price) {
        String channel = StringDecoder.decode("", "");
        ApiManager.getInstance().verifyPurchase(chatId, planId, orderNo, paymentToken, channel,
                (success, currentCredits, cardId) -> postPayResult(orderNo, planId, price, currency, success, currentCredits, cardId));
    }

    /**
     * Hides the selection views of tiers 1 and 2, sets the decoded titles of tiers 2 and 3, and
     * colors a tier's title and minutes 0xFFFFE6A6 when any card duration fits that tier. It then
     * sets the buttons for tier 3, matching the initial selectedPlan of 6.
     */
    public final void refreshTierViews() {
        binding.itemChatCard1.cardSelectView.setVisibility(View.GONE);
        binding.itemChatCard1.cardBorder.setVisibility(View.GONE);
        binding.itemChatCard2.cardSelectView.setVisibility(View.GONE);
        binding.itemChatCard2.cardBorder.setVisibility(View.GONE);
        binding.itemChatCard2.cardMinTitle.setText(StringDecoder.decode("", ""));
        binding.itemChatCard3.cardMinTitle.setText(StringDecoder.decode("", ""));
        for (int duration : durations) {
            if (duration == 1 || duration == 10) {
                binding.itemChatCard1.cardMinTitle.setTextColor(0xFFFFE6A6);
                binding.itemChatCard1.cardMin.setTextColor(0xFFFFE6A6);
            } else if (duration == 3 || duration == 30) {
                binding.itemChatCard2.cardMinTitle.setTextColor(0xFFFFE6A6);
                binding.itemChatCard2.cardMin.setTextColor(0xFFFFE6A6);
            } else if (duration == 6 || duration == 60) {
                binding.itemChatCard3.cardMinTitle.setTextColor(0xFFFFE6A6);
                binding.itemChatCard3.cardMin.setTextColor(0xFFFFE6A6);
            }
        }
        updateValidity(3);
    }

    /**
     * Passes VipUtil purchase events to the listener. A successful purchase ends loading and
     * starts verification, whose result arrives later through postPayResult.
     */
    public VipUtil.PaymentCallback payCallback = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            notifyComplete();
        }

        @Override
        public void onPurchaseSuccess(String planId, String orderNo, String paymentToken, String currency, double price, String signature, String token, long purchaseTime) {
            setLoading(false);
            requestPayment(planId, orderNo, paymentToken, currency, price);
        }

        @Override
        public void onPurchaseFailed(String status, String eventId) {
            // A null eventId skips tracking, and a null status skips the listener, so a failure
            // can end with no callback at all.
            if (eventId != null) {
                AnalyticsTracker.trackStringEventR(eventId);
            }
            if (status != null) {
                notifyResult(status, 0);
            }
        }
    };
}
