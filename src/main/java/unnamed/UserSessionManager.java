/*
 * Keeps one shared session that holds the user id, the server's copy and a local copy of the user
 * record, the Google account, and LiveData streams for account, credit and check-in time.
 * restoreSession picks a start-up path from preference flags: create or sync an id, restore the
 * Google account, or load cached credit. Sign-in runs launchGoogleSignIn, then handleSignInResult,
 * then signInWithAccount and the server login; signOutClientAndSync swaps in a fresh random id.
 * Each purchase or server spend is first stored as an order row with state 0 and is marked 1 or
 * deleted when the server answers, and refreshUserInfo resends rows still at 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.syrovio.client.bean.UserResponseBean;
import com.syrovio.database.OrderDataDB;
import com.syrovio.database.OrderDataEntity;
import com.syrovio.fantasy.base.MainApp;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.UUID;

/**
 * Centralized user identity, credits, orders, sign-in state, and billing reconciliation.
 */
public class UserSessionManager {

    /**
     * Shared instance, created by getInstance the first time it is requested.
     */
    public static UserSessionManager instance;

    /**
     * Empty until restoreSession, syncAccountInfo or restoreGoogleAccount fills it; most server
     * calls send it along with the id token.
     */
    public String userId = "";
    /**
     * Last user record from the server; null until a query or login returns one, and reset to null
     * on sign-out. Several branches read null as "server state not loaded" and fall back to local
     * credit or re-query.
     */
    public UserResponseBean.UserInfo remoteUser = null;
    /**
     * Local copy whose credit feeds creditLiveData; created by restoreSession, syncAccountInfo,
     * restoreGoogleAccount or sign-out, and dereferenced without checks by most credit methods, so
     * one of those must run first.
     */
    public UserResponseBean.UserInfo localUser = null;
    /**
     * Holds the current Google account; isSignedIn and getIdToken read it, and sign-out sets its
     * account to null.
     */
    public GoogleAccountState accountState = new GoogleAccountState();
    /**
     * These streams are updated with postValue, so any thread may update them; observers receive
     * the value later on the main thread.
     */
    public MutableLiveData<GoogleAccountState> accountLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> creditLiveData = new MutableLiveData<>();
    public MutableLiveData<String> checkinLiveData = new MutableLiveData<>();
    /**
     * Last check-in time from the server; set to "" whenever the session has no server user to
     * read it from.
     */
    public String checkinAt = "";

    /**
     * Lazy creation: the first call builds the instance and later calls return the same object.
     */
    public static UserSessionManager getInstance() {
        if (instance == null) {
            instance = new UserSessionManager();
        }
        return instance;
    }

    // ==================== Identity & Credits ====================

    /**
     * Signs out and re-authenticates the previous user with the server using the stored id token.
     */
    public void reSignIn(SignInClient client, SignInCallback callback)
    {
        // getIdToken returns "" when no account is signed in, so an empty token means there is
        // nothing to re-authenticate and the callback fails at once.
        String token = getIdToken();
        if (TextUtils.isEmpty(token))
        {
            callback.onAuthResult(false, false);
        }
        else
        {
            // Captured before sign-out because onSignOutComplete replaces userId with a new random
            // id; the lambda keeps the previous id for the server call.
            String uid = getUserId();
            // onSignOutComplete reports (true, false), so handleAuth goes on to post the old id
            // and token.
            signOutClientAndSync(client, (success, loading) -> handleAuth(uid, token, callback, success, loading));
        }
    }

    /**
     * Sends the id and token captured before sign-out to the server; AuthListener receives the
     * reply and the caller's callback. A false success reports failure without contacting the
     * server.
     */
    private void handleAuth(String uid, String token, SignInCallback callback, boolean success, boolean loading) {
        if (success) {
            ApiManager.getApiClient().postFetch(uid, token, new AuthListener(this, callback));
        } else {
            callback.onAuthResult(false, false);
        }
    }

    /**
     * Refreshes remote user info and enqueues unchecked orders for validation.
     */
    public final void refreshUserInfo() {
        DebugLog.log(StringDecoder.decode("", ""));

        // The reply, which may be null, goes to applyUserInfo on the client's callback thread.
        ApiManager.getApiClient().getQuery(userId, getIdToken(), response -> {
            applyUserInfo(response);
        });
    }

    private void applyUserInfo(UserResponseBean.UserInfo userInfo) {
        // Assigned before the null check, so a failed query clears remoteUser and later credit
        // calls take their re-query or local branches.
        remoteUser = userInfo;
        if (remoteUser != null)
        {

            DebugLog.log(StringDecoder.decode("", "") + remoteUser.getCredit());

            // The server credit is cached in preferences so restoreSession and
            // restoreGoogleAccount can show it before the next query.
            SpHelper.putInt(StringDecoder.decode("",""), remoteUser.getCredit());
            // Check-in handling is wrapped on its own, so an exception here is printed and the
            // credit sync below still runs.
            try {
                checkinAt = remoteUser.getCheckinAt();

                DebugLog.log(StringDecoder.decode("", "") + checkinAt);

                checkinLiveData.postValue(remoteUser.getCheckinAt());
            } catch (Exception e) {e.printStackTrace();};
            // The server value replaces the local credit outright; local changes made since the
            // last sync are overwritten.
            localUser.setCredit(remoteUser.getCredit());
            creditLiveData.postValue(localUser.getCredit());
            // Order rows are created with state 0 and set to 1 once the server confirms them; only
            // rows still at 0 are resent here.
            List<OrderDataEntity> purchaseList = OrderDataDB.getInstance().orderDataDao().queryUncheckPurchaseOrder();
            for (OrderDataEntity order : purchaseList) {

                DebugLog.log(StringDecoder.decode("", "") + order.getOrderId());

                if (order.getOrderState() == 0) {
                    purchaseOrder(order);
                }
            }
            // Spend rows from spendCredit are resent through consumeOrder, which posts their
            // credits and stored reason again.
            List<OrderDataEntity> consumeList = OrderDataDB.getInstance().orderDataDao().queryUncheckConsumeOrder();
            for (OrderDataEntity order : consumeList) {

                DebugLog.log(StringDecoder.decode("", "") + order.getPayType());

                if (order.getOrderState() == 0) {
                    consumeOrder(order);
                }
            }
        }
    }

    // ==================== Credit Helpers ====================

    /** Returns the locally cached credit value. */
    public int getCredit2() {
        // Returns 0 before any value has been posted. getValue reflects a postValue only after it
        // reaches the main thread, so a just-posted value may not show yet.
        return creditLiveData.getValue() == null ? 0 : creditLiveData.getValue();
    }

    public String getEmail() {
        return accountState.getEmail();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Prefers the token on the live account and falls back to the one stored in preferences;
     * returns "" when no account is held, even if a token is stored.
     */
    public String getIdToken() {
        if (isSignedIn()) {
            if (!TextUtils.isEmpty(accountState.getIdToken())) {
                return accountState.getIdToken();
            }
            String token = SpHelper.getString(StringDecoder.decode("",""),"");
            return token;
        }
        return "";
    }

    /**
     * Updates credit locally and persists to preferences/live data.
     */
    public final void saveCredit(int credit) {
        // Sets a preference flag to true, stores userId, clears one string and stores the given
        // credit. remoteUser and creditLiveData take localUser's credit instead, so saveCredit(0)
        // writes 0 to preferences while leaving the posted credit unchanged.
        DebugLog.log(StringDecoder.decode("", "") + credit);

        SpHelper.putBoolean(StringDecoder.decode("",""), true);
        SpHelper.putString(StringDecoder.decode("",""), userId);
        SpHelper.putString(StringDecoder.decode("",""), "");
        SpHelper.putInt(StringDecoder.decode("",""),credit);
        // After this remoteUser is non-null, which lets requestCreditSpend and
        // checkUnfinishedOrders take their direct branches.
        remoteUser = new UserResponseBean.UserInfo(userId);
        remoteUser.setCredit(localUser.getCredit());
        creditLiveData.postValue(localUser.getCredit());
    }

    // ==================== Sign-in Flow ====================

    public interface SignInCallback {
        /**
         * done reports whether the flow finished successfully; modalLoading is passed true by
         * handleSignInResult and requestSignIn just before a server call starts.
         */
        void onAuthResult(boolean done, boolean modalLoading);
    }

    /**
     * Reads the stored id, then takes one of three paths: if one preference flag is unset it is
     * set and syncAccountInfo runs; otherwise if a second flag is set the Google account is
     * restored; otherwise cached credit is loaded.
     */
    public void restoreSession() {
        userId = SpHelper.getString(StringDecoder.decode("",""), "");
        DebugLog.log(StringDecoder.decode("", "") + userId);

        if (!SpHelper.getBoolean(StringDecoder.decode("",""), false)) {
            SpHelper.putBoolean(StringDecoder.decode("",""), true);
            syncAccountInfo();
        } else {
            if (SpHelper.getBoolean(StringDecoder.decode("",""), false)) {
                restoreGoogleAccount();
            } else {
                // Credit comes from preferences, defaulting to 0 when nothing is stored.
                localUser = new UserResponseBean.UserInfo(userId, SpHelper.getInt(StringDecoder.decode("",""), 0));
                creditLiveData.postValue(localUser.getCredit());
                // Nonzero cached credit is registered with the server. On success saveCredit marks
                // the registration and check-in is cleared; on failure the id is stored so a later
                // call can retry.
                if (localUser.getCredit() != 0) {
                    ApiManager.getApiClient().postRegister(userId, new ApiRequestManager.RegisterCallback() {
                        @Override
                        public void onSuccess() {
                            saveCredit(localUser.getCredit());
                            checkinAt =  "";
                            checkinLiveData.postValue("");
                        }

                        @Override
                        public void onFailure2() {
                            SpHelper.putString(StringDecoder.decode("",""), userId);
                        }
                    });
                } else {
                    // With zero credit no server call is made; check-in is just cleared for
                    // observers.
                    checkinAt =  "";
                    checkinLiveData.postValue("");
                }
            }
        }
    }

    /** Returns whether a Google account is currently signed in. */
    public boolean isSignedIn() {
        // True only while accountState holds a non-null account.
        return accountState.getAccount() != null;
    }

    /**
     * With a server user loaded, both copies and preferences are updated; otherwise only the local
     * copy and preferences. Both paths post the new value.
     */
    public void setCredit2(int credit) {
        if (remoteUser != null)
        {
            remoteUser.setCredit(credit);
            localUser.setCredit(credit);
            SpHelper.putInt(StringDecoder.decode("",""), credit);

            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
        }
        else
        {
            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
            localUser.setCredit(credit);
            SpHelper.putInt(StringDecoder.decode("",""), localUser.getCredit());
        }
        creditLiveData.postValue(localUser.getCredit());
    }

    /**
     * Creates a local user id when none exists and registers stored credits; otherwise refreshes the known user.
     */
    public final void syncAccountInfo() {
        DebugLog.log(StringDecoder.decode("", "") + userId);
        // No stored id: a random UUID becomes the id and two stored credit counters are summed.
        // For example, 30 and 20 give 50, which is set locally and registered.
        if (TextUtils.isEmpty(userId)) {
            String replacer = UUID.randomUUID().toString();
            int creditStored = SpHelper.getInt(StringDecoder.decode("",""), 0);
            int creditPending = SpHelper.getInt(StringDecoder.decode("",""), 0);
            int totalCredit = creditStored + creditPending;
            // userId is set before the register call, so other methods see the new id even if
            // registration fails.
            userId = replacer;
            localUser = new UserResponseBean.UserInfo(userId);
            creditLiveData.postValue(localUser.getCredit());
            SpHelper.putString(StringDecoder.decode("",""), userId);

            DebugLog.log(StringDecoder.decode("", "") + userId + StringDecoder.decode("", "") + totalCredit);

            if (totalCredit != 0) {
                localUser.setCredit(totalCredit);
                SpHelper.putInt(StringDecoder.decode("",""), localUser.getCredit());

                DebugLog.log(StringDecoder.decode("", ""));

                // Registers the captured replacer rather than the userId field, so a later change
                // of userId does not alter which id this request and its callbacks use.
                ApiManager.getApiClient().postRegister(replacer, new ApiRequestManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {

                        DebugLog.log(StringDecoder.decode("", ""));

                        // Passes the summed value, 50 in the example; localUser already holds it
                        // from the setCredit above, so remoteUser and the posted credit match it.
                        saveCredit(creditStored + creditPending);
                        checkinAt =  "";
                        checkinLiveData.postValue("");
                        // Both counters are zeroed only after the server accepted them; on failure
                        // they stay stored.
                        SpHelper.putInt(StringDecoder.decode("",""), 0);
                        SpHelper.putInt(StringDecoder.decode("",""), 0);
                    }

                    @Override
                    public void onFailure2() {
                        DebugLog.log(StringDecoder.decode("", ""));
                        // On failure the new id is stored under a preference key, and the counters
                        // are kept.
                        SpHelper.putString(StringDecoder.decode("",""), replacer);
                    }
                });
            } else {
                checkinAt =  "";
                checkinLiveData.postValue("");
            }
        } else {
            // Existing id: the flag is set, the id stored, and a fresh local record with zero
            // credit is created. refreshUserInfo then fills in the server credit.
            DebugLog.log(StringDecoder.decode("", ""));
            SpHelper.putBoolean(StringDecoder.decode("",""), true);
            SpHelper.putString(StringDecoder.decode("",""), userId);
            SpHelper.putString(StringDecoder.decode("",""), "");
            localUser = new UserResponseBean.UserInfo(userId);
            refreshUserInfo();
        }
    }

    /**
     * Persists an order, then requests credit grant from server.
     */
    public final void createOrder(String productId, int amount, String orderId, String orderToken, String payType, String currency, double price, OrderCallback callback) {

        // The order row is written with state 0 before the server call. A purchase that gets no
        // answer stays as an unchecked row, which refreshUserInfo and checkUnfinishedOrders
        // resend.
        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

        OrderDataEntity order = new OrderDataEntity(amount, userId, productId, orderId, orderToken, payType, 0, 0, currency, price);

        // An insert failure is only printed; the order keeps no row id and the server call still
        // goes ahead.
        try{
            long id = OrderDataDB.getInstance().orderDataDao().insertOrderData(order);
            order.setId(id);
        }catch (Exception e){
            e.printStackTrace();
        }

        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

        // The server reply and its state code go to onOrderResult, which marks, keeps or deletes
        // the row.
        ApiManager.getApiClient().postCreditsTimeout(userId, getIdToken(), amount, productId, orderId, orderToken, payType, (userInfo, state) -> {
            onOrderResult(callback, order, userInfo, state);
        });

    }

    /**
     * Restores the Google account and local user state from prefs, then refreshes from the server.
     */
    public final void restoreGoogleAccount() {
        // Returns the account Google Sign-In remembers, which may be null; its token is copied to
        // preferences so getIdToken can fall back to it.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(MainApp.getInstance().getApplicationContext());
        accountState.setAccount(account);
        SpHelper.putString(StringDecoder.decode("",""), accountState.getIdToken());

        DebugLog.log(StringDecoder.decode("", "") + accountState.getEmail());

        accountLiveData.postValue(accountState);

        // The id and credit come from preferences, so the cached values show at once and
        // refreshUserInfo then replaces the credit with the server's.
        userId = SpHelper.getString(StringDecoder.decode("",""), "");
        localUser = new UserResponseBean.UserInfo(userId, SpHelper.getInt(StringDecoder.decode("",""), 0));
        creditLiveData.postValue(localUser.getCredit());
        isSignedIn();
        refreshUserInfo();
    }

    /**
     * amount carries different values by caller: the spent cost in spendCredit, the server state
     * code in onOrderResult, and 0 in the unfinished-order checks.
     */
    public interface OrderCallback {
        void onCreditResult(boolean success, int amount);
    }

    // ==================== Sign-in Handling ====================

    /**
     * Handles Google Sign-In result and delegates to signInWithAccount.
     */
    public void handleSignInResult(Intent data, SignInClient client, SignInCallback onSignedIn) {
        try {
            // getResult(ApiException.class) throws the ApiException when the sign-in intent
            // reports failure, which selects the first catch.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // Signals a loading state to the caller while the server login runs.
            onSignedIn.onAuthResult(false, true);
            // getInstance() returns this same singleton, so the login runs on this session's
            // state.
            getInstance().signInWithAccount(account,(done, modalLoading)->{
                postSignInResult(onSignedIn, done, modalLoading);
            });
        } catch (ApiException e) {
            DebugLog.log(StringDecoder.decode("", "") + e.getMessage());

            // Both failure paths clear the held account through signOutClientReset, then report
            // (false, false) with a failure toast.
            getInstance().signOutClientReset(client,(done, modalLoading)->{
                onSignInFailed(onSignedIn, done, modalLoading);
            });
        } catch (Exception e) {
            DebugLog.log(StringDecoder.decode("", "") + e.getMessage());

            getInstance().signOutClientReset(client,(done, modalLoading)->{
                onSignInError(onSignedIn, done, modalLoading);
            });
        }
    }

    /**
     * Sends the current id and token for a check-in; the listener gets the raw reply.
     */
    public void queryServerData(ApiRequestManager.CheckInCallback listener) {
        ApiManager.getApiClient().checkIn(getUserId(), getIdToken(), listener);
    }

    // ==================== Credits & Orders ====================

    /**
     * Records a purchase order, registering the user or refreshing remote info first when needed.
     */
    public void requestCreditSpend(String productId, int amount, String orderId, String orderToken, String payType, String currency, double price, OrderCallback callback) {

        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

        // One of three paths: with the flag set and a server user loaded, the order is created at
        // once; with the flag unset, the user is registered first; with the flag set but no server
        // user, the user is re-queried first.
        if (SpHelper.getBoolean(StringDecoder.decode("",""), false) && remoteUser != null) {
             createOrder(productId, amount, orderId, orderToken, payType, currency, price, callback);
        } else {
            if (!SpHelper.getBoolean(StringDecoder.decode("",""), false)) {

                DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                ApiManager.getApiClient().postRegister(userId, new ApiRequestManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {

                        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                        // saveCredit sets the flag and a non-null remoteUser, so the next request
                        // takes the direct branch.
                        saveCredit( 0);
                        createOrder(productId, amount, orderId, orderToken, payType, currency, price, callback);
                    }

                    @Override
                    public void onFailure2() {
                        // Registration failure reports the requested amount as failed, and no
                        // order row is written.
                        callback.onCreditResult(false, amount);
                    }
                });
            } else {

                DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                // onUserSpendLoaded creates the order only if the query returns a user.
                ApiManager.getApiClient().getQuery(userId, getIdToken(), userInfo -> {
                    onUserSpendLoaded(productId, amount, orderId, orderToken, payType, currency, price, callback, userInfo);
                });
            }
        }
    }

    /**
     * Sends an order to server and syncs local state.
     */
    public final void consumeOrder(OrderDataEntity order) {
        // Spend rows keep the spend reason in the pay-type field, so this resends the same cost
        // and reason that spendCredit posted.
        ApiManager.getApiClient().postCredits(userId, getIdToken(), order.getCredits(), order.getPayType(), (config, state) -> {
            onConsumeOrderResult(order, config, state);
        });
    }

    /**
     * Validates a purchase order with server and updates local DB.
     */
    public final void purchaseOrder(OrderDataEntity order) {
        // Resends a stored purchase with its sku, order id and token; onPurchaseOrderResult marks
        // or deletes the row.
        ApiManager.getApiClient().postCreditsTimeout(userId, getIdToken(), order.getCredits(), order.getSku(), order.getOrderId(), order.getOrderToken(), order.getPayType(), (config, state) -> {
            onPurchaseOrderResult(order, config, state);
        });
    }

    /**
     * Re-validates unchecked purchase orders; falls back to registering if needed.
     */
    public void checkUnfinishedOrders(OrderCallback callback) {
        // Resends unchecked purchase rows using the same three-way choice as requestCreditSpend.
        List<OrderDataEntity> purchaseList = OrderDataDB.getInstance().orderDataDao().queryUncheckPurchaseOrder();
        if (purchaseList != null && purchaseList.size() != 0) {

            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

            if (SpHelper.getBoolean(StringDecoder.decode("",""), false) && remoteUser != null) {
                for (OrderDataEntity order : purchaseList) {

                    DebugLog.log(StringDecoder.decode("", "") + order.getOrderId());

                    if (order.getOrderState() == 0) {
                        purchaseOrder(order);
                    }
                }
                // The callback is scheduled 1500 ms per order and does not wait for the server
                // replies; for 3 orders it fires after 4500 ms and reports success with 0.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    finishPurchaseCheck(callback);
                }, purchaseList.size() * 1500L);
            } else {
                if (!SpHelper.getBoolean(StringDecoder.decode("",""), false)) {

                    DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                    ApiManager.getApiClient().postRegister(userId, new ApiRequestManager.RegisterCallback() {
                        @Override
                        public void onSuccess() {

                            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                            saveCredit( 0);
                            for (OrderDataEntity order : purchaseList) {

                                DebugLog.log(StringDecoder.decode("", "") + order.getOrderId());
                                if (order.getOrderState() == 0) {
                                    purchaseOrder(order);
                                }
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                notifyCredit(callback);
                            }, purchaseList.size() * 1500L);
                        }

                        @Override
                        public void onFailure2() {
                            callback.onCreditResult(false, 0);
                        }
                    });
                } else {

                    DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                    ApiManager.getApiClient().getQuery(userId, getIdToken(), remote -> {
                        onPendingOrdersLoaded(purchaseList, callback, remote);
                    });
                }
            }
        } else {
            // With no unchecked rows, the callback still fires, reporting success after a fixed
            // 1500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                finishEmptyCheck(callback);
            }, 1500L);
        }
    }

    /**
     * These four helpers behave the same way: each reports success with amount 0.
     */
    public static void finishEmptyCheck(OrderCallback callback) {
        callback.onCreditResult(true, 0);
    }

    public static void finishPurchaseCheck(OrderCallback callback) {
        callback.onCreditResult(true, 0);
    }

    public static void finishConsumeCheck(OrderCallback callback) {
        callback.onCreditResult(true, 0);
    }


    public static void notifyCredit(UserSessionManager.OrderCallback callback) {
        callback.onCreditResult(true, 0);
    }

    // ==================== Internal Event Handlers ====================

    private void onConsumeCreditResult(int cost, OrderDataEntity order, OrderCallback callback, UserResponseBean.UserInfo remote, int state) {
        // No server reply: the cost is subtracted from remoteUser, and local credit follows it,
        // e.g. 100 minus 30 gives 70. The row stays at state 0 so refreshUserInfo can resend it.
        if (remote == null) {
            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
            remoteUser.setCredit(remoteUser.getCredit() - cost);
            localUser.setCredit(remoteUser.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), localUser.getCredit());
        } else {
            // With a reply, the row is marked checked and both copies take the server's credit.
            order.setOrderState(1);
            OrderDataDB.getInstance().orderDataDao().updateOrderData(order);
            remoteUser.setCredit(remote.getCredit());
            localUser.setCredit(remote.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), remote.getCredit());
            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
        }
        creditLiveData.postValue(localUser.getCredit());
        // Reports success in both branches, with the cost as the amount.
        callback.onCreditResult(true, cost);
    }

    /**
     * Null reply with state 0: the row is deleted and failure reported with 0. Null reply with
     * another state: the row is kept for a later resend and the state is returned as the amount.
     * With a reply: the row is marked checked, credit synced, and success reported with the state.
     */
    private void onOrderResult(OrderCallback callback, OrderDataEntity order, UserResponseBean.UserInfo userInfo, int state) {
        if (userInfo == null) {
            if (state == 0) {
                DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
                callback.onCreditResult(false, 0);
                OrderDataDB.getInstance().orderDataDao().deleteOrderData(order);
            } else {
                DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
                callback.onCreditResult(false, state);
            }
        } else {
            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
            order.setOrderState(1);
            OrderDataDB.getInstance().orderDataDao().updateOrderData(order);
            remoteUser.setCredit(userInfo.getCredit());
            localUser.setCredit(userInfo.getCredit());
            creditLiveData.postValue(localUser.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), userInfo.getCredit());
            callback.onCreditResult(true, state);
        }
    }

    /**
     * Both branches report done = true; only the toast text depends on success.
     */
    public static void showSignInToast(boolean success, SignInCallback callback) {
        if (success) {
            callback.onAuthResult(true, false);
            ToastUtils.showShort(MainApp.getResString(R.string.sign_in_success));
        } else {
            callback.onAuthResult(true, false);
            ToastUtils.showShort(MainApp.getResString(R.string.sign_in_failed));
        }
    }

    /**
     * Hops to the main looper so the toast and callback run on the UI thread whatever thread
     * delivered the login result.
     */
    public static void postSignInResult(SignInCallback callback, boolean done, boolean modalLoading) {
        new Handler(Looper.getMainLooper()).post(() -> showSignInToast(done, callback));
    }

    /**
     * Reports failure and shows the failure toast; the done and modalLoading arguments are not
     * read.
     */
    public static void onSignInFailed(SignInCallback callback, boolean done, boolean modalLoading) {
        callback.onAuthResult(false, false);
        ToastUtils.showShort(MainApp.getResString(R.string.sign_in_failed));
    }

    public static void onSignInError(SignInCallback callback, boolean done, boolean modalLoading) {
        callback.onAuthResult(false, false);
        ToastUtils.showShort(MainApp.getResString(R.string.sign_in_failed));
    }

    /**
     * remoteUser is replaced before the null check, so a failed query also clears it.
     */
    private void onUserSpendLoaded(String productId, int amount, String orderId, String orderToken, String payType, String currency, double price, OrderCallback callback, UserResponseBean.UserInfo userInfo) {
        remoteUser = userInfo;
        if (userInfo != null) {
            DebugLog.log(StringDecoder.decode("", "") + remoteUser.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), remoteUser.getCredit());
            localUser.setCredit(remoteUser.getCredit());
            creditLiveData.postValue(localUser.getCredit());
            createOrder(productId, amount, orderId, orderToken, payType, currency, price, callback);
        } else {
            callback.onCreditResult(false, amount);
        }
    }

    /**
     * A null reply with state 0 deletes the spend row; other states keep it at 0 for the next
     * refreshUserInfo.
     */
    private void onConsumeOrderResult(OrderDataEntity order, UserResponseBean.UserInfo userInfo, int state) {
        if (userInfo == null) {
            if (state == 0) {
                OrderDataDB.getInstance().orderDataDao().deleteOrderData(order);
            }
        } else {
            order.setOrderState(1);
            OrderDataDB.getInstance().orderDataDao().updateOrderData(order);
            remoteUser.setCredit(userInfo.getCredit());
            localUser.setCredit(userInfo.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), userInfo.getCredit());
            creditLiveData.postValue(localUser.getCredit());
        }
    }

    /**
     * Same row handling as onConsumeOrderResult. Confirmed purchases are then reported unless
     * their pay type matches one decoded value.
     */
    private void onPurchaseOrderResult(OrderDataEntity order, UserResponseBean.UserInfo userInfo, int state) {
        if (userInfo == null) {
            if (state == 0) {
                OrderDataDB.getInstance().orderDataDao().deleteOrderData(order);
            }
        } else {
            order.setOrderState(1);
            OrderDataDB.getInstance().orderDataDao().updateOrderData(order);
            remoteUser.setCredit(userInfo.getCredit());
            localUser.setCredit(userInfo.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), userInfo.getCredit());
            creditLiveData.postValue(localUser.getCredit());
            if (order.getPayType().equals(StringDecoder.decode("", ""))) {
                return;
            }
            // Report the purchase for each known product
            if (order.getSku().equals(MainApp.creditProductIds[0])) {
                EventReporter.reportPurchase(StringDecoder.decode("", ""), order.getSku(), order.getOrderId(), order.getOrderPrice(),
                        order.getOrderCurrency(), StringDecoder.decode("", ""));
            } else if (order.getSku().equals(MainApp.creditProductIds[1])) {
                EventReporter.reportPurchase(StringDecoder.decode("", ""), order.getSku(), order.getOrderId(), order.getOrderPrice(),
                        order.getOrderCurrency(), StringDecoder.decode("", ""));
            } else if (order.getSku().equals(MainApp.creditProductIds[2])) {
                EventReporter.reportPurchase(StringDecoder.decode("", ""), order.getSku(), order.getOrderId(), order.getOrderPrice(),
                        order.getOrderCurrency(), StringDecoder.decode("", ""));
            } else if (order.getSku().equals(MainApp.creditProductIds[3])) {
                EventReporter.reportPurchase(StringDecoder.decode("", ""), order.getSku(), order.getOrderId(), order.getOrderPrice(),
                        order.getOrderCurrency(), StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Same three outcomes as onUserSpendLoaded, but resends every unchecked row and schedules the
     * success callback at 1500 ms per row.
     */
    private void onPendingOrdersLoaded(List<OrderDataEntity> purchaseList, OrderCallback callback, UserResponseBean.UserInfo userInfo) {
        remoteUser = userInfo;
        if (userInfo != null) {
            DebugLog.log(StringDecoder.decode("", "") + remoteUser.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), remoteUser.getCredit());
            localUser.setCredit(remoteUser.getCredit());
            creditLiveData.postValue(localUser.getCredit());
            for (OrderDataEntity order : purchaseList) {
                DebugLog.log(StringDecoder.decode("", "") + order.getOrderId());
                if (order.getOrderState() == 0) {
                    purchaseOrder(order);
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishConsumeCheck(callback), purchaseList.size() * 1500L);
        } else {
            callback.onCreditResult(false, 0);
        }
    }

    /** Starts a fresh anonymous session after the Google account was signed out. */
    private void onSignOutComplete(SignInCallback callback, Task task) {
        // Runs when the sign-out task completes, whether or not it succeeded. A new random id is
        // persisted, one flag cleared, stored credit zeroed and two strings cleared, so the
        // session starts anonymous with zero credit.
        checkinAt = "";
        DebugLog.log(StringDecoder.decode("", ""));
        String newId = UUID.randomUUID().toString();
        SpHelper.putString(StringDecoder.decode("", ""), newId);
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        SpHelper.putString(StringDecoder.decode("", ""), "");
        SpHelper.putInt(StringDecoder.decode("", ""), 0);
        SpHelper.putString(StringDecoder.decode("", ""), "");
        userId = newId;
        localUser = new UserResponseBean.UserInfo(newId);
        // With remoteUser null, later spends take the local branch until a server user is loaded
        // again.
        remoteUser = null;
        accountState.setAccount(null);
        accountLiveData.postValue(accountState);
        creditLiveData.postValue(localUser.getCredit());
        callback.onAuthResult(true, false);
        UserDataRefresher.getInstance().refresh();
        AccountStateNotifier.onAccountChanged();
    }

    /**
     * Unlike onSignOutComplete, keeps userId and credit; only the account and one stored string
     * are cleared, and failure is reported.
     */
    private void onSignOutReset(SignInCallback callback, Task task) {
        checkinAt = "";
        DebugLog.log(StringDecoder.decode("", ""));
        accountState.setAccount(null);
        SpHelper.putString(StringDecoder.decode("", ""), "");
        callback.onAuthResult(false, false);
        accountLiveData.postValue(accountState);
    }

    private void onSignInUserLoaded(SignInCallback callback, UserResponseBean.UserInfo user) {
        // A returned user becomes remoteUser; its credit and check-in time are applied, and
        // observers are notified after the callback.
        if (user != null) {
            EventReporter.reportLogin();
            remoteUser = user;
            localUser.setCredit(user.getCredit());
            try {
                checkinAt = user.getCheckinAt();
                checkinLiveData.postValue(user.getCheckinAt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.log(StringDecoder.decode("", "") + user.getCredit());
            SpHelper.putInt(StringDecoder.decode("", ""), user.getCredit());
            callback.onAuthResult(true, false);
            AccountStateNotifier.onAccountChanged();
            accountLiveData.postValue(accountState);
            creditLiveData.postValue(localUser.getCredit());
            UserDataRefresher.getInstance().refresh();
        } else {
            // A failed login drops the account through the app's SignInClient; onSignOutReset then
            // reports (false, false).
            signOutClientReset(MainApp.getInstance().getSignInClient(), callback);
        }
    }

    /**
     * Launches Google Sign-In intent with required scopes.
     */
    public final void launchGoogleSignIn(Activity activity, int requestCode, SignInCallback callback) {
        DebugLog.log(StringDecoder.decode("", ""));

        try {
            // Requests id, profile, email and an id token for the app's web client id. The token
            // is what getIdToken and the server calls send.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestProfile().requestEmail().requestIdToken(MainApp.getResString(R.string.default_web_client_id)).build();
            // Starts the Google sign-in screen; handleSignInResult parses the Intent that screen
            // returns.
            safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, GoogleSignIn.getClient(activity, options).getSignInIntent(), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure building or starting the intent reports (false, false) at once.
            callback.onAuthResult(false, false);
        }
    }

    /**
     * Signs out the client and starts a fresh anonymous session.
     */
    public void signOutClientAndSync(SignInClient client, SignInCallback done) {
        // The old id is still in userId here; onSignOutComplete replaces it once the client
        // finishes signing out.
        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

        client.signOut().addOnCompleteListener(task -> onSignOutComplete(done, task));
    }

    /** Signs out the client and clears the stored Google account. */
    public void signOutClientReset(SignInClient client, SignInCallback done) {
        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

        client.signOut().addOnCompleteListener(task -> onSignOutReset(done, task));
    }

    /**
     * Logs in to the server with the Google account and applies the returned user info.
     */
    public void signInWithAccount(GoogleSignInAccount account, SignInCallback done) {
        // The account and its token are stored before the login call, so getIdToken works during
        // and after it.
        accountState.setAccount(account);
        SpHelper.putString(StringDecoder.decode("",""), accountState.getIdToken());

        DebugLog.log(StringDecoder.decode("", ""));

        // Logs in with the current id, account email, name and token; onSignInUserLoaded applies
        // the reply or signs out on null.
        ApiManager.getApiClient().postLogin(userId, accountState.getEmail(), accountState.getName(), accountState.getIdToken(), user -> {
            onSignInUserLoaded(done, user);
        });
    }

    /**
     * Starts Google sign-in, registering the local user first if needed.
     */
    public void requestSignIn(Activity activity, int requestCode, SignInCallback callback) {
        DebugLog.log(StringDecoder.decode("", ""));

        // With the flag set, sign-in starts directly. Otherwise the user is registered first, with
        // a loading signal, and sign-in starts only after registration succeeds.
        if (SpHelper.getBoolean(StringDecoder.decode("",""), false)) {
            launchGoogleSignIn(activity, requestCode, callback);
        } else {
            callback.onAuthResult(false, true);
            ApiManager.getApiClient().postRegister(userId, new ApiRequestManager.RegisterCallback() {
                @Override
                public void onSuccess() {

                    DebugLog.log(StringDecoder.decode("", ""));

                    // Stores the cached credit as registered, then opens the sign-in screen.
                    saveCredit(  SpHelper.getInt(StringDecoder.decode("",""), 0));
                    launchGoogleSignIn(activity, requestCode, callback);
                }

                @Override
                public void onFailure2() {

                    DebugLog.log(StringDecoder.decode("", ""));

                    // Registration failure stores the id and reports (false, false); the sign-in
                    // screen is not opened.
                    SpHelper.putString(StringDecoder.decode("",""), userId);
                    callback.onAuthResult(false, false);
                }
            });
        }
    }

    /**
     * Adds credit locally and syncs to remote user object for LiveData consumers.
     */
    public void addCredit(int count) {
        // Changes only the in-memory copies and the posted value; preferences and the server are
        // not updated here.
        localUser.setCredit(localUser.getCredit() + count);
        if (remoteUser != null) {
            remoteUser.setCredit(localUser.getCredit());
        }
        creditLiveData.postValue(localUser.getCredit());
    }

    /**
     * Spends credits, through the server when a remote user is loaded, else locally; returns result to callback.
     */
    public void spendCredit(int cost, String reason, OrderCallback callback) {
        DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());
        // With the flag set, a spend row (state 0) is written first; with it unset, the spend is
        // purely local and no row is written.
        if (SpHelper.getBoolean(StringDecoder.decode("",""), false) ) {
            DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

            // Spend row: cost, id, empty sku, order id and token, the reason in the pay-type slot,
            // and state 0.
            OrderDataEntity order = new OrderDataEntity(cost, userId, "", "", "", reason, 0, 1, StringDecoder.decode("",""), 0);

            try{
                long id = OrderDataDB.getInstance().orderDataDao().insertOrderData(order);
                order.setId(id);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The balance check uses the server copy; e.g. remote credit 5 and cost 8 fails with 0
            // without calling the server.
            if (remoteUser != null) {
                if(remoteUser.getCredit() >= cost){
                    DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                    ApiManager.getApiClient().postCredits(userId, getIdToken(), cost, reason, (remote, state) -> {
                        onConsumeCreditResult(cost, order, callback, remote, state);
                    });
                }else{
                    callback.onCreditResult(false, 0);
                }
            } else {
                // No server user loaded: the cost is deducted locally, e.g. 10 minus 4 leaves 6.
                // The row stays at state 0, so a later refreshUserInfo resends it through
                // consumeOrder.
                if (localUser.getCredit() >= cost) {

                    DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                    localUser.setCredit(localUser.getCredit() - cost);
                    SpHelper.putInt(StringDecoder.decode("",""), localUser.getCredit());
                    creditLiveData.postValue(localUser.getCredit());
                    callback.onCreditResult(true, cost);
                }else{
                    callback.onCreditResult(false, 0);
                }
            }
        } else {
            // Local-only spend with the same balance check and deduction, without an order row.
            if (localUser.getCredit() >= cost) {

                DebugLog.log(StringDecoder.decode("", "") + localUser.getCredit());

                localUser.setCredit(localUser.getCredit() - cost);
                SpHelper.putInt(StringDecoder.decode("",""), localUser.getCredit());
                creditLiveData.postValue(localUser.getCredit());
                callback.onCreditResult(true, cost);
            }else{
                callback.onCreditResult(false, 0);
            }
        }
    }

    /**
     * Logs the call, then starts the activity for a result; with a null intent it returns without
     * starting anything or notifying a callback.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(final Activity activity, final Intent intent, final int requestCode){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(intent == null)
            return;
        activity.startActivityForResult(intent, requestCode);
    }
}
