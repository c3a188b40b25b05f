/*
 * Holds the app's single account state: a local user id, a cached server copy and a local copy of
 * the user's info, the Google account, and the credit balance, with changes published through
 * LiveData. A session starts with loadSession, which leads to initLocalAccount or
 * restoreGoogleAccount; refreshUserInfo then copies the server balance into the local copy and
 * preferences and resends unsynced orders from the order database. Purchases and spends insert an
 * order row first and then post it to the server; when the server returns a user, the row is
 * marked state 1 and the server's balance replaces the local one. Sign-in, account switching and
 * sign-out use Google Sign-In plus a server login, and report back through SignInCallback. Most
 * branches depend on boolean preference flags read through SpHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.syrovio.client.bean.UserResponseBean.UserInfo;
import com.syrovio.database.OrderDataDB;
import com.syrovio.database.OrderDataEntity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.UUID;

public class UserAccountManager {

    /**
     * Created on the first getInstance call and reused afterwards; the field is public, so it can
     * also be assigned directly.
     */
    public static UserAccountManager instance;

    // ================= 状态 =================
    public String localUserId = "";
    /**
     * Null until a server query or login returns a user, and set back to null by a failed query or
     * an account switch; buyProduct, syncPendingOrders and spendCredits take a different path when
     * it is null.
     */
    public UserInfo serverUserInfo = null;
    /**
     * Its credit is the value that creditLiveData publishes. Most methods dereference it without a
     * check, so loadSession must have built it before they are called.
     */
    public UserInfo localUserInfo = null;
    /**
     * isSignedIn is true only while this holds a non-null Google account.
     */
    public AccountState account = new AccountState();


    /**
     * Carries the server's check-in time, or "" after a reset or a new local account.
     */
    public MutableLiveData<String> checkinLiveData = new MutableLiveData<>();
    /**
     * Every post sends the same AccountState instance again, so observers must read its current
     * fields rather than compare it with the previous value.
     */
    public MutableLiveData<AccountState> accountLiveData = new MutableLiveData<>();
    /**
     * getCredits reads this back. Because postValue delivers on the main thread later, a read made
     * right after a post can still see the old value.
     */
    public MutableLiveData<Integer> creditLiveData = new MutableLiveData<>();

    /**
     * Mirrors the last value posted to checkinLiveData.
     */
    public String checkinAt = "";


    // ================= 回调 =================
    public interface SignInCallback {
            /**
             * The first flag is the outcome. The second marks a sign-in still in progress:
             * handleSignInResult sends (false, true) once the Google account is obtained, and
             * requestSignIn sends it before registering.
             */
            void onResult(boolean success , boolean isSignIning );
    }

    /**
     * The int's meaning depends on the caller: the cost in spendCredits, the server error code in
     * onOrderSynced, the requested credit count when buyProduct fails, and 0 in most other places.
     */
    public interface CreditCallback {
        void onResult(boolean success, int credits);
    }

    // ================= 单例 =================
    public static UserAccountManager getInstance() {
        // Built lazily on the first call.
        if (instance == null) {
            instance = new UserAccountManager();
        }
        return instance;
    }


    /**
     * Runs on the main thread when called through postSignInResult; it notifies the callback first
     * and then shows the success or failure toast from resources.
     */
    public static void showSignInResult(boolean success, SignInCallback accountManagerSignInCallback) {
        if (success) {
            accountManagerSignInCallback.onResult(true, false);
            ToastUtils.showShort(MainApp.getResString(R.string.sign_in_success));
        } else {
            accountManagerSignInCallback.onResult(true, false);
            ToastUtils.showShort(MainApp.getResString(R.string.sign_in_failed));
        }


    }

    /**
     * These three finish methods report (true, 0) at once; any delay comes from the Handler posts
     * in syncPendingOrders and onPurchaseOrdersSynced.
     */
    public static void finishSuccess(CreditCallback callback) {
        callback.onResult(true, 0);
    }

    public static void finishSuccessDelayed(CreditCallback callback) {
        callback.onResult(true, 0);
    }

    public static void finishSuccessAfterSync(CreditCallback callback) {
        callback.onResult(true, 0);
    }

    /**
     * Used, like onSignInError, as a sign-out completion handler in handleSignInResult. Both
     * sign-out flags are ignored, and the caller gets (false, false) and the failure toast.
     */
    public static void onSignInFailed(SignInCallback accountManagerSignInCallback, boolean isSignOutSuccess, boolean isSignInSuccess) {
        accountManagerSignInCallback.onResult(false, false);
        ToastUtils.showShort(MainApp.getResString(R.string.sign_in_failed));
    }

    public static void onSignInError(SignInCallback accountManagerSignInCallback, boolean isSignOutSuccess, boolean isSignInSuccess) {
        accountManagerSignInCallback.onResult(false, false);
        ToastUtils.showShort(MainApp.getResString(R.string.sign_in_failed));
    }

    /**
     * Moves the result onto the main looper, so the callback and toast run on the UI thread
     * whatever thread the server reply arrives on; isSignIning is not passed on.
     */
    public static void postSignInResult(SignInCallback accountManagerSignInCallback, boolean success, boolean isSignIning) {
        new Handler(Looper.getMainLooper()).post(() -> {// 回调到主线程
            showSignInResult(success, accountManagerSignInCallback);
        });

    }

    /**
     * 初始化本地账户(首次安装)
     */
    public final void initLocalAccount() {

        // Handles the two cases of a stored id. An empty id gets a fresh UUID plus any credits
        // already stored under two preference keys. An existing id is reloaded and refreshed from
        // the server.
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserId);
        if (TextUtils.isEmpty(localUserId)) {
            // The new id replaces localUserId and is written to preferences before any network
            // call, so it persists even if registration fails.
            String newLocalUserId = java.util.UUID.randomUUID().toString();
            int creditsA = SpHelper.getInt(StringDecoder.decrypt("", ""), 0);
            int creditsB = SpHelper.getInt(StringDecoder.decrypt("", ""), 0);
            localUserId = newLocalUserId;
            localUserInfo = new UserInfo(newLocalUserId);
            // This posts the credit of a brand-new UserInfo, before the merged total is applied
            // below.
            creditLiveData.postValue(localUserInfo.getCredit());
            SpHelper.putString(StringDecoder.decrypt("", ""), newLocalUserId);

            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserId + StringDecoder.decrypt("", "") + (creditsA + creditsB));
            // Example: stored counts 3 and 5 make local credit 8, which is saved and then
            // registered. On success saveCredits(8) runs and both source keys are zeroed so they
            // are not merged again. With a total of 0, no registration happens and only the
            // check-in state is reset.
            if (creditsA + creditsB != 0) {

                localUserInfo.setCredit(creditsA + creditsB);
                SpHelper.putInt(StringDecoder.decrypt("", ""), localUserInfo.getCredit());

                DebugLog2.logWarning(StringDecoder.decrypt("", ""));
                ApiManager.getApiClient().postRegister(newLocalUserId, new ApiRequestManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {
                        DebugLog2.logWarning(StringDecoder.decrypt("", ""));
                        saveCredits(creditsA + creditsB);
                        checkinAt = "";
                        checkinLiveData.postValue("");
                        SpHelper.putInt(StringDecoder.decrypt("", ""), 0);  //吧这2个清空
                        SpHelper.putInt(StringDecoder.decrypt("", ""), 0);
                    }

                    @Override
                    public void onFailure2() {
                        DebugLog2.logWarning(StringDecoder.decrypt("", ""));
                        // A failed registration only re-stores the id; the credits stay local, and
                        // the merged balance written above is kept.
                        SpHelper.putString(StringDecoder.decrypt("", ""), newLocalUserId);
                    }
                });
            }

            else {
                checkinAt = "";
                checkinLiveData.postValue("");
            }


        } else {
            // An id already exists: a preference flag is set, the id is stored, a string
            // preference is cleared, and localUserInfo is rebuilt for the id. The balance then
            // comes from refreshUserInfo's server reply.
            DebugLog2.logWarning(StringDecoder.decrypt("", ""));
            SpHelper.putBoolean(StringDecoder.decrypt("", ""), true);
            SpHelper.putString(StringDecoder.decrypt("", ""), localUserId);
            SpHelper.putString(StringDecoder.decrypt("", ""), "");
            localUserInfo = new UserInfo(localUserId);
            refreshUserInfo();
        }
    }


    /**
     * Queries the server with the local id and the current token, which is "" when not signed in.
     * A user reply replaces the balance and check-in time and then resends every pending purchase
     * and consume row still at state 0.
     */
    public final void refreshUserInfo() {
        DebugLog2.logWarning(StringDecoder.decrypt("", ""));
        ApiManager.getApiClient().getQuery(
                localUserId,
                getIdToken(),
                userInfo -> {

                    // Assigned before the null check, so a failed query also clears any previously
                    // cached server user.
                    serverUserInfo = userInfo;

                    if (userInfo != null) {

                        DebugLog2.logWarning(StringDecoder.decrypt("", "") + serverUserInfo.getCredit());
                        SpHelper.putInt(StringDecoder.decrypt("", ""), serverUserInfo.getCredit());

                        // The check-in getter is guarded so that a failure there cannot skip the
                        // credit copy and the order retries below.
                        try {
                            checkinAt = serverUserInfo.getCheckinAt();
                            DebugLog2.logWarning(StringDecoder.decrypt("", "") + checkinAt);
                            checkinLiveData.postValue(serverUserInfo.getCheckinAt());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        localUserInfo.setCredit(serverUserInfo.getCredit());
                        creditLiveData.postValue(localUserInfo.getCredit());


                        /**
                         * 初始化的时候，自即查下本地有没有订单,登录的时候 发送给业务服务器同步
                         */
                        List<OrderDataEntity> orderDataEntityList = OrderDataDB.getInstance().orderDataDao().queryUncheckPurchaseOrder();

                        // The retries below need serverUserInfo to be non-null, because their
                        // reply handlers write into it; it was assigned above. Rows that are not
                        // at state 0 are skipped.
                        for (OrderDataEntity pur_orderData : orderDataEntityList
                        ) {
                            DebugLog2.logWarning(StringDecoder.decrypt("", "") + pur_orderData.getOrderId());
                            if (pur_orderData.getOrderState() == 0) {
                                submitPurchaseOrder(pur_orderData);
                            }
                        }


                        // Consume rows are resent after purchases. Each is handled by
                        // consumeOrder, which deletes, keeps or marks the row depending on the
                        // reply.
                        List<OrderDataEntity> consumeOrderList = OrderDataDB.getInstance().orderDataDao().queryUncheckConsumeOrder();

                        for (OrderDataEntity cus_orderData : consumeOrderList
                        ) {
                            DebugLog2.logWarning(StringDecoder.decrypt("", "") + cus_orderData.getPayType());
                            if (cus_orderData.getOrderState() == 0) {
                                consumeOrder(cus_orderData);
                            }
                        }


                    }
                }
        );
    }


    // ================= 基础信息 =================
    public String getLocalUserId() {
        return localUserId;
    }

    public String getAccountEmail() {
        return account.getEmail();
    }

    /**
     * 登录时返回 Google 账户的 token（为空时取本地保存的值），未登录返回空字符串
     */
    public String getIdToken() {
        // The stored fallback token is the one written by restoreGoogleAccount and
        // loginWithGoogle. Once the Google account is cleared, this returns "" even if a token is
        // still stored.
        if (isSignedIn()) {
            if (!TextUtils.isEmpty(account.getIdToken())) {
                return account.getIdToken();
            } else {
                return SpHelper.getString(StringDecoder.decrypt("", ""), "");
            }
        }

        return "";
    }

    /**
     * Called after a successful registration. The argument is only written to preferences. The new
     * serverUserInfo and the posted value take localUserInfo's balance. Example: buyProduct calls
     * saveCredits(0), which stores 0 but leaves serverUserInfo with the current local credit.
     */
    public final void saveCredits(int credits) {
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + credits);
        SpHelper.putBoolean(StringDecoder.decrypt("", ""), true);
        SpHelper.putString(StringDecoder.decrypt("", ""), localUserId);
        SpHelper.putString(StringDecoder.decrypt("", ""), "");
        SpHelper.putInt(StringDecoder.decrypt("", ""), credits);
        // Leaves serverUserInfo non-null, which is the condition buyProduct, syncPendingOrders and
        // spendCredits check alongside their preference flag.
        serverUserInfo = new UserInfo(localUserId);
        serverUserInfo.setCredit(localUserInfo.getCredit());
        creditLiveData.postValue(localUserInfo.getCredit());
    }


    public int getCredits() {
        // Returns 0 before anything has been posted.
        return creditLiveData.getValue() == null ? 0 : creditLiveData.getValue();
    }


    public boolean isSignedIn() {

        return account.getGoogleAccount() != null;
    }

    // 更新本地/本地服务器积分
    public void updateCredits(int remoteCredits) {
        // Both branches set the local credit and store it; only the first also updates the cached
        // server copy. Example: a call with 40 leaves the local credit, the stored value and the
        // posted value all at 40.
        if (serverUserInfo != null) {
            serverUserInfo.setCredit(remoteCredits);
            localUserInfo.setCredit(remoteCredits);
            SpHelper.putInt(StringDecoder.decrypt("", ""), remoteCredits);
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

        } else {
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
            localUserInfo.setCredit(remoteCredits);
            SpHelper.putInt(StringDecoder.decrypt("", ""), localUserInfo.getCredit());
        }
        creditLiveData.postValue(localUserInfo.getCredit());
    }


    // ================= 登录 / 刷新 =================
    public void loadSession() {
        // The id read here is the one initLocalAccount tests for emptiness, so it must be loaded
        // first.
        localUserId = SpHelper.getString(StringDecoder.decrypt("", ""), "");
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserId);

        // The outer flag marks that a session was set up before. The inner flag selects Google
        // restore over a purely local account.
        if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {
            if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {
                restoreGoogleAccount();
            } else {
                // A local-only account takes its balance from preferences.
                localUserInfo = new UserInfo(localUserId, SpHelper.getInt(StringDecoder.decrypt("", ""), 0));
                creditLiveData.postValue(localUserInfo.getCredit());

                // Example: a stored 12 triggers registration, and on success saveCredits(12). A
                // stored 0 skips registration and only resets the check-in state.
                if (localUserInfo.getCredit() != 0) {


                    ApiManager.getApiClient().postRegister(localUserId, new ApiRequestManager.RegisterCallback() {
                        @Override
                        public void onSuccess() {
                            saveCredits(localUserInfo.getCredit());

                            checkinAt = "";
                            checkinLiveData.postValue("");
                        }

                        @Override
                        public void onFailure2() {
                            // On failure the id is re-stored and the account stays local; nothing
                            // is retried here.
                            SpHelper.putString(StringDecoder.decrypt("", ""), localUserId);
                        }
                    });


                } else {

                    checkinAt = "";
                    checkinLiveData.postValue("");
                }
            }
        } else {
            // The flag is set before initLocalAccount, so the next loadSession takes the outer
            // branch.
            SpHelper.putBoolean(StringDecoder.decrypt("", ""), true);
            initLocalAccount();
        }

    }

    // ================= Google 账户恢复 =================
    public final void restoreGoogleAccount() {

        // GoogleSignIn.getLastSignedInAccount returns null when no one is signed in. In that case
        // isSignedIn is false and getIdToken returns "".
        account.setGoogleAccount(GoogleSignIn.getLastSignedInAccount(MainApp.getInstance().getApplicationContext()));
        SpHelper.putString(StringDecoder.decrypt("", ""), account.getIdToken());

        DebugLog2.logWarning(StringDecoder.decrypt("", "") + account.getEmail());

        accountLiveData.postValue(account);

        // The id and stored balance are reloaded and posted at once, and then replaced by the
        // server's values if refreshUserInfo gets a user.
        localUserId = SpHelper.getString(StringDecoder.decrypt("", ""), "");
        localUserInfo = new UserInfo(localUserId, SpHelper.getInt(StringDecoder.decrypt("", ""), 0));
        creditLiveData.postValue(localUserInfo.getCredit());


        isSignedIn();
        refreshUserInfo();
    }

    // ================= Google 登录（唯一入口） =================
    public void handleSignInResult(Intent data, SignInClient signInClient, SignInCallback accountManagerSignInCallback) {
        // Parses the Intent from the sign-in activity that startSignInIntent launched.
        // getResult(ApiException.class) throws ApiException when Google sign-in did not succeed.
        try {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);

            GoogleSignInAccount account = task.getResult(ApiException.class);
            // Tells the caller that the Google step is done and the server login is under way; the
            // final result comes later through postSignInResult.
            accountManagerSignInCallback.onResult(false, true);

            // The local variable named account is the Google account and shadows the field;
            // loginWithGoogle stores it into the field.
            UserAccountManager
                    .getInstance()
                    .loginWithGoogle(account, (isSignInSuccess, isSignIning) -> postSignInResult(accountManagerSignInCallback, isSignInSuccess, isSignIning));

        } catch (ApiException e) {
            // A Google failure signs out and then reports (false, false) with a toast through
            // onSignInFailed.
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + e.getMessage());

            UserAccountManager
                    .getInstance()
                    .signOutAccount(signInClient, (isSignOutSuccess, isSignInSuccess) -> onSignInFailed(accountManagerSignInCallback, isSignOutSuccess, isSignInSuccess));


        } catch (Exception e) {
            // Any other exception, including one thrown while the callback runs, takes the same
            // sign-out path through onSignInError.
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + e.getMessage());
            UserAccountManager
                    .getInstance()
                    .signOutAccount(signInClient, (isSignOutSuccess, isSignInSuccess) -> onSignInError(accountManagerSignInCallback, isSignOutSuccess, isSignInSuccess));


        }


    }

    /**
     * Records a purchase and credits it on the server. With the flag set and a cached server user,
     * it goes straight to createOrder. Otherwise it first registers or queries the server, and no
     * order row is written if that step fails.
     */
    public void buyProduct(String cpOrderId, int credits, String orderId, String orderToken, String paytype, String currency, double orderPrice, CreditCallback callback) {
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());


        if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false) && serverUserInfo!=null) {
            createOrder(cpOrderId, credits, orderId, orderToken, paytype, currency, orderPrice, callback);
        } else {
            if (!SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());


                // An unregistered account is registered first. saveCredits(0) then makes
                // serverUserInfo non-null before createOrder, whose reply handler writes into it.
                ApiManager.getApiClient().postRegister(localUserId, new ApiRequestManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {
                        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

                        saveCredits(0);
                        createOrder(cpOrderId, credits, orderId, orderToken, paytype, currency, orderPrice, callback);
                    }

                    @Override
                    public void onFailure2() {
                        // Registration failure reports (false, credits), so the int here is the
                        // requested amount, not an error code.
                        callback.onResult(false, credits);
                    }
                });

            } else {

                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
                // Registered but with no cached server user: the balance is fetched first, and
                // onPurchaseInfoLoaded continues.
                ApiManager.getApiClient().getQuery(
                        localUserId,
                        getIdToken(),
                        userInfo -> {
                            onPurchaseInfoLoaded(cpOrderId, credits, orderId, orderToken, paytype, currency, orderPrice, callback, userInfo);
                        }
                );
            }
        }
    }

    /**
     * Adopts the server balance and then creates the order. A null reply reports (false, credits)
     * and writes nothing.
     */
    private void onPurchaseInfoLoaded(String cpOrderId, int credits, String orderId, String orderToken, String paytype, String currency, double orderPrice, CreditCallback callback, UserInfo userInfo) {
        serverUserInfo = userInfo;

        if (userInfo != null) {

            DebugLog2.logWarning(StringDecoder.decrypt("", "") + serverUserInfo.getCredit());
            SpHelper.putInt(StringDecoder.decrypt("", ""), serverUserInfo.getCredit());

            localUserInfo.setCredit(serverUserInfo.getCredit());
            creditLiveData.postValue(localUserInfo.getCredit());

            createOrder(cpOrderId, credits, orderId, orderToken, paytype, currency, orderPrice, callback);
        }
        else {
            callback.onResult(false, credits);
        }
    }

    /**
     * Applies the server reply to a purchase row. No user with error code 0 reports (false, 0) and
     * deletes the row. No user with a nonzero code reports (false, code) and keeps the row at
     * state 0 for a later retry.
     */
    private void onOrderSynced(CreditCallback callback, OrderDataEntity orderData, UserInfo user, int errorCode) {

        if (user == null) {
            if (errorCode == 0) {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
                callback.onResult(false, 0);
                OrderDataDB.getInstance().orderDataDao().deleteOrderData(orderData);

            } else {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
                callback.onResult(false, errorCode);
            }
        } else {
            // Success marks the row as state 1 so the retry loops skip it, and copies the server
            // balance into both copies and preferences. This path needs serverUserInfo to be
            // non-null.
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
            orderData.setOrderState(1);
            OrderDataDB.getInstance().orderDataDao().updateOrderData(orderData);

            serverUserInfo.setCredit(user.getCredit());
            localUserInfo.setCredit(user.getCredit());
            creditLiveData.postValue(localUserInfo.getCredit());
            SpHelper.putInt(StringDecoder.decrypt("", ""), user.getCredit());
            callback.onResult(true, errorCode);
        }
    }

    public final void createOrder(String cpOrderId, int credits, String orderId, String orderToken, String paytype, String currency, double price, CreditCallback callback) {
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
        // The row is built with state 0, and its second int is 0 where spendCredits passes 1.
        OrderDataEntity orderEntity = new OrderDataEntity(credits, localUserId, cpOrderId, orderId, orderToken, paytype, 0, 0, currency, price);

        // The row is stored before the request, so an interrupted or failed request leaves a
        // record behind. The returned row id lets later update and delete calls target it. An
        // insert failure is only printed, and the request is still sent.
        try {
            long rowId = OrderDataDB.getInstance().orderDataDao().insertOrderData(orderEntity);
            orderEntity.setId(rowId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

        ApiManager.getApiClient().postCreditsTimeout(localUserId, getIdToken(), credits, cpOrderId, orderId, orderToken, paytype, (user, errorCode) -> {
            onOrderSynced(callback, orderEntity, user, errorCode);

        });

    }

    /**
     * Resends a stored spend row. The reply is handled as in onOrderSynced but without a callback:
     * no user with code 0 deletes the row, a nonzero code keeps it, and a user marks it 1 and
     * takes the server balance.
     */
    public final void consumeOrder(OrderDataEntity orderData) {
        ApiManager.getApiClient().postCredits(localUserId, getIdToken(),
                orderData.getCredits(),
                orderData.getPayType(),
                (user, errorCode) -> {

                    if (user == null) {
                        if (errorCode == 0) {
                            OrderDataDB.getInstance().orderDataDao().deleteOrderData(orderData);
                        }
                    } else {
                        orderData.setOrderState(1);
                        OrderDataDB.getInstance().orderDataDao().updateOrderData(orderData);
                        serverUserInfo.setCredit(user.getCredit());
                        localUserInfo.setCredit(user.getCredit());
                        SpHelper.putInt(StringDecoder.decrypt("", ""), user.getCredit());
                        creditLiveData.postValue(localUserInfo.getCredit());


                    }

                });

    }

    /**
     * Resends a stored purchase row with its sku, order id and token. The reply is handled as in
     * consumeOrder, and a success can also send a revenue event.
     */
    public final void submitPurchaseOrder(OrderDataEntity orderData) {
        ApiManager.getApiClient().postCreditsTimeout(localUserId, getIdToken(), orderData.getCredits(),
                orderData.getSku(),
                orderData.getOrderId(),
                orderData.getOrderToken(),
                orderData.getPayType(),
                (user, errorCode) -> {

                    if (user == null) {
                        if (errorCode == 0) {
                            OrderDataDB.getInstance().orderDataDao().deleteOrderData(orderData);
                        }
                    } else {
                        orderData.setOrderState(1);
                        OrderDataDB.getInstance().orderDataDao().updateOrderData(orderData);
                        serverUserInfo.setCredit(user.getCredit());
                        localUserInfo.setCredit(user.getCredit());
                        SpHelper.putInt(StringDecoder.decrypt("", ""), user.getCredit());
                        creditLiveData.postValue(localUserInfo.getCredit());


                        // If the pay type equals one decoded value, no analytics are sent after a
                        // successful sync.
                        if (orderData.getPayType().equals(StringDecoder.decrypt("", ""))) {
                            return;
                        } else {

                            // A revenue event is sent only when the sku matches one of the first
                            // four entries of MainApp.creditProductIds; each branch passes its own
                            // decoded event strings. Any other sku sends nothing.
                            if (orderData.getSku().equals(MainApp.creditProductIds[0])) {
                                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decrypt("", ""), orderData.getSku(), orderData.getOrderId(), orderData.getOrderPrice(), orderData.getOrderCurrency(), StringDecoder.decrypt("", ""));
                            } else if (orderData.getSku().equals(MainApp.creditProductIds[1])) {
                                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decrypt("", ""), orderData.getSku(), orderData.getOrderId(), orderData.getOrderPrice(), orderData.getOrderCurrency(), StringDecoder.decrypt("", ""));
                            } else if (orderData.getSku().equals(MainApp.creditProductIds[2])) {
                                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decrypt("", ""), orderData.getSku(), orderData.getOrderId(), orderData.getOrderPrice(), orderData.getOrderCurrency(), StringDecoder.decrypt("", ""));
                            } else if (orderData.getSku().equals(MainApp.creditProductIds[3])) {
                                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decrypt("", ""), orderData.getSku(), orderData.getOrderId(), orderData.getOrderPrice(), orderData.getOrderCurrency(), StringDecoder.decrypt("", ""));
                            }

                        }

                    }

                });

    }


    /**
     * 同步本地所有购买成功但未同步到服务器的订单
     */
    public void syncPendingOrders(CreditCallback callback) {

        // The callback is not tied to the server replies. It fires after a fixed delay whether or
        // not the submissions have finished.
        List<OrderDataEntity> orderDataEntityList = OrderDataDB.getInstance().orderDataDao().queryUncheckPurchaseOrder();
        // With nothing pending, success is reported after 1500 ms.
        if (orderDataEntityList == null || orderDataEntityList.size() == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                finishSuccess(callback);
            }, 1500);

            return;
        }

        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

        // Example: 4 pending rows wait 4 × 500 × 3 = 6000 ms before reporting success. The count
        // includes rows skipped because their state is not 0.
        if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false) && serverUserInfo!=null) {
            for (OrderDataEntity orderData : orderDataEntityList
            ) {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + orderData.getOrderId());

                if (orderData.getOrderState() == 0) {
                    submitPurchaseOrder(orderData);
                }
            }

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                finishSuccessAfterSync(callback);
            }, orderDataEntityList.size() * 500 * 3);
        }

        else {
            // The two fallbacks mirror buyProduct: fetch the server user if registered, otherwise
            // register first.
            if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

                ApiManager.getApiClient().getQuery(
                        localUserId,
                        getIdToken(),
                        userInfo -> {
                            onPurchaseOrdersSynced(orderDataEntityList, callback, userInfo);
                        }
                );
            } else {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

                ApiManager.getApiClient().postRegister(localUserId, new ApiRequestManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {

                        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

                        saveCredits(0);

                        for (OrderDataEntity orderData : orderDataEntityList
                        ) {
                            DebugLog2.logWarning(StringDecoder.decrypt("", "") + orderData.getOrderId());

                            if (orderData.getOrderState() == 0) {
                                submitPurchaseOrder(orderData);
                            }
                        }

                        // This path waits 1500 ms per row, the same delay as the other two paths.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            notifySuccess(callback);
                        }, orderDataEntityList.size() * 1500);
                    }

                    @Override
                    public void onFailure2() {
                        // Registration failure reports (false, 0), and no rows are submitted.
                        callback.onResult(false, 0);
                    }

                    private void notifySuccess(CreditCallback callback) {
                        callback.onResult(true, 0);
                    }
                });
            }

        }

    }

    /**
     * Adopts the server balance, resends the rows at state 0, and reports success after 1500 ms
     * per row.
     */
    private void onPurchaseOrdersSynced(List<OrderDataEntity> orderDataEntityList, CreditCallback callback, UserInfo userInfo) {
        serverUserInfo = userInfo;

        if (userInfo != null) {
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + serverUserInfo.getCredit());
            SpHelper.putInt(StringDecoder.decrypt("", ""), serverUserInfo.getCredit());

            localUserInfo.setCredit(serverUserInfo.getCredit());
            creditLiveData.postValue(localUserInfo.getCredit());

            for (OrderDataEntity orderData : orderDataEntityList
            ) {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + orderData.getOrderId());

                if (orderData.getOrderState() == 0) {
                    submitPurchaseOrder(orderData);
                }
            }

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                finishSuccessDelayed(callback);
            }, orderDataEntityList.size() * 500 * 3);

        } else {
            // A null server reply reports (false, 0), and no rows are submitted.
            callback.onResult(false, 0);
        }
    }

    /**
     * Launches the Google sign-in screen. The result comes back to the activity under requestCode
     * and is meant to be passed to handleSignInResult.
     */
    public final void startSignInIntent(Activity activity, int requestCode, SignInCallback accountManagerSignInCallback) {
        DebugLog2.logWarning(StringDecoder.decrypt("", ""));
        try {
            // requestIdToken with the web client id from resources is what makes an ID token
            // available on the returned account, which loginWithGoogle sends to the server.
            GoogleSignInOptions gso =
                    new GoogleSignInOptions.Builder(
                            GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestId()
                            .requestProfile()
                            .requestEmail()
                            .requestIdToken(MainApp.getResString(R.string.default_web_client_id))
                            .build();

            GoogleSignInClient client = GoogleSignIn.getClient(activity, gso);
            Intent googleIntent = client.getSignInIntent();
            // A null intent is ignored without any callback.
            startActivityForResultSafely(activity, googleIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure while building or launching the intent reaches the caller here; a
            // cancelled sign-in arrives later through handleSignInResult.
            accountManagerSignInCallback.onResult(false,false);
        }
    }

    // 先退出 Google，再用退出前的用户 id 和 token 通知服务器
    public void logout(SignInClient signInClient, SignInCallback signInCallback) {
        // The token and id are captured before switchAccount, because onAccountSwitched replaces
        // the id and clears the Google account, after which getIdToken returns "".
        String idToken = getIdToken();
        // An empty token means not signed in, so the caller gets (false, false) and nothing is
        // signed out.
        if (TextUtils.isEmpty(idToken)) {
            signInCallback.onResult(false, false);
            return;
        }
        String userId = getLocalUserId();
        // onAccountSwitched always reports true, so the server is notified once the sign-out task
        // completes, whatever its outcome.
        switchAccount(signInClient, (isSwitched, isSignIning) -> {
            if (isSwitched) {
                // AuthListener turns the server reply into (true, false) or (false, false).
                ApiManager.getApiClient().postFetch(userId, idToken, new AuthListener(this, signInCallback));
            } else {
                signInCallback.onResult(false, false);
            }
        });
    }

    // ================= 切换账号 =================

    public void switchAccount(SignInClient signInClient, SignInCallback signInCallback) {
        // Signs out of Google and then replaces the user with a fresh anonymous account.
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

        // The completion listener runs whether the sign-out task succeeds or fails; the task is
        // not inspected.
        signInClient.signOut()
                .addOnCompleteListener(task -> onAccountSwitched(signInCallback, task));
    }

    private void onAccountSwitched(SignInCallback signInCallback, Task<Void> task) {
        checkinAt = "";

        DebugLog2.logWarning(StringDecoder.decrypt("", ""));

        // Unlike signOutAccount, this drops the old identity entirely: a new UUID, a cleared flag,
        // cleared strings and a stored balance of 0.
        String newLocalUserId = UUID.randomUUID().toString();

        SpHelper.putString(StringDecoder.decrypt("", ""), newLocalUserId);

        SpHelper.putBoolean(StringDecoder.decrypt("", ""), false);
        SpHelper.putString(StringDecoder.decrypt("", ""), "");
        SpHelper.putInt(StringDecoder.decrypt("", ""), 0);

        SpHelper.putString(StringDecoder.decrypt("", ""), "");
        localUserId = newLocalUserId;

        localUserInfo = new UserInfo(newLocalUserId);
        // With serverUserInfo null and the Google account cleared, later spends and purchases take
        // their no-server branches until the server returns a user again.
        serverUserInfo = null;
        account.setGoogleAccount(null);

        accountLiveData.postValue(account);
        creditLiveData.postValue(localUserInfo.getCredit());

        // The caller is told first; UnlockRecordManager and ControlFlags are reloaded afterwards.
        signInCallback.onResult(true,false);
        UnlockRecordManager.getInstance().load();
        ControlFlags.refresh();
    }


    // ================= 退出Google =================
    public void signOutAccount(SignInClient signInClient, SignInCallback signInCallback) {
        // Used when sign-in fails. It keeps the local id and balance and only detaches the Google
        // account.
        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

        signInClient.signOut()
                .addOnCompleteListener(task -> onAccountCleared(signInCallback, task));
    }

    /**
     * The task result is ignored. The Google account and one stored string are cleared, and the
     * caller gets (false, false) before accountLiveData is posted.
     */
    private void onAccountCleared(SignInCallback signInCallback, Task<Void> task) {
        checkinAt = "";

        DebugLog2.logWarning(StringDecoder.decrypt("", ""));

        account.setGoogleAccount(null);
        SpHelper.putString(StringDecoder.decrypt("", ""), "");

        signInCallback.onResult(false,false);
        accountLiveData.postValue(account);
    }


    /**
     * The account and its token are stored before the login request, so getIdToken already returns
     * the new token while the request is pending.
     */
    public void loginWithGoogle(GoogleSignInAccount googleAccount, SignInCallback signInCallback) {

        account.setGoogleAccount(googleAccount);
        SpHelper.putString(StringDecoder.decrypt("", ""), account.getIdToken());

        DebugLog2.logWarning(StringDecoder.decrypt("", ""));

        // The current local id is sent with the Google email, name and token; the reply is handled
        // by onUserInfoFetched.
        ApiManager.getApiClient().postLogin(
                localUserId,
                account.getEmail(),
                account.getDisplayName(),
                account.getIdToken(),
                userInfo ->
                {
                    onUserInfoFetched(signInCallback, userInfo);
                });


    }


    /**
     * A user reply becomes the cached server user, and its balance and check-in time replace the
     * local ones. A null reply signs out through the app's SignInClient, and the caller gets
     * (false, false).
     */
    private void onUserInfoFetched(SignInCallback signInCallback, UserInfo userInfo) {
        if (userInfo != null) {
            AnalyticsTracker.trackSimpleEventL();

            serverUserInfo = userInfo;
            localUserInfo.setCredit(userInfo.getCredit());

            // The check-in getter is guarded so that a failure there cannot stop the callback and
            // the posts below.
            try {
                checkinAt = userInfo.getCheckinAt();
                checkinLiveData.postValue(userInfo.getCheckinAt());
            } catch (Exception e) {
                e.printStackTrace();
            }

            DebugLog2.logWarning(StringDecoder.decrypt("", "") + userInfo.getCredit());


            SpHelper.putInt(StringDecoder.decrypt("", ""), userInfo.getCredit());
            // The caller learns of success before ControlFlags, the LiveData posts and the unlock
            // records are refreshed.
            signInCallback.onResult(true,false);

            ControlFlags.refresh();

            accountLiveData.postValue(account);
            creditLiveData.postValue(localUserInfo.getCredit());


            UnlockRecordManager.getInstance().load();


        } else {

            signOutAccount(MainApp.getInstance().getSignInClient(), signInCallback);
        }
    }

    /**
     * Changes the balance in memory only, with no preference write and no server call. Example: a
     * local credit of 10 plus 5 gives 15, and the server copy is set to 15 if present.
     */
    public void addCredits(int count) {
        localUserInfo.setCredit(localUserInfo.getCredit() + count);
        if (serverUserInfo != null) {
            serverUserInfo.setCredit(localUserInfo.getCredit() );
        }
        creditLiveData.postValue(localUserInfo.getCredit());
    }



    /**
     * Spends credits. With the flag clear, or with no cached server user, the balance is checked
     * and reduced locally. With the flag set and a server user, the server balance is checked and
     * the spend is posted.
     */
    public void spendCredits(int cost, String consumeType, CreditCallback callback) {

        DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
        if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {


            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
            // The spend row is stored before any balance check, with state 0 and 1 as its second
            // int.
            OrderDataEntity orderEntity = new OrderDataEntity(cost, localUserId, "", "", "", consumeType, 0, 1, StringDecoder.decrypt("", ""), 0);

            try {
                long rowId = OrderDataDB.getInstance().orderDataDao().insertOrderData(orderEntity);
                orderEntity.setId(rowId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (serverUserInfo != null) {

                // The check uses the cached server balance, not the local one.
                if (serverUserInfo.getCredit() >= cost) {

                    DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
                    ApiManager.getApiClient().postCredits(
                            localUserId,
                            getIdToken(),
                            cost,
                            consumeType,
                            (userInfo, errorCode) -> {
                                applyConsumeResult(cost, orderEntity, callback, userInfo, errorCode);

                            });

                } else {
                    // Insufficient server balance reports (false, 0), and no request is sent.
                    callback.onResult(false, 0);
                }
            } else {

                // Example: a local credit of 10 with cost 4 becomes 6 and reports (true, 4); cost
                // 12 reports (false, 0) and changes nothing.
                if (localUserInfo.getCredit() >= cost) {
                    DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
                    localUserInfo.setCredit(localUserInfo.getCredit() - cost);
                    SpHelper.putInt(StringDecoder.decrypt("", ""), localUserInfo.getCredit());
                    creditLiveData.postValue(localUserInfo.getCredit());
                    callback.onResult(true, cost);
                } else {
                    callback.onResult(false, 0);
                }
            }


        } else {
            // This branch writes no order row and makes no server call.
            if (localUserInfo.getCredit() >= cost) {
                DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
                localUserInfo.setCredit(localUserInfo.getCredit() - cost);
                SpHelper.putInt(StringDecoder.decrypt("", ""), localUserInfo.getCredit());
                creditLiveData.postValue(localUserInfo.getCredit());
                callback.onResult(true, cost);
            } else {
                callback.onResult(false, 0);
            }

        }


    }

    /**
     * Both branches report (true, cost) to the caller.
     */
    private void applyConsumeResult(int cost, OrderDataEntity orderEntity, CreditCallback callback, UserInfo userInfo, int errorCode) {
        // With no server reply, the cost is taken from the cached server balance and copied
        // locally, and the row stays at state 0 so consumeOrder can resend it later. Example: 20 −
        // 5 leaves 15 in both copies.
        if (userInfo == null) {
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());
            serverUserInfo.setCredit(serverUserInfo.getCredit() - cost);
            localUserInfo.setCredit(serverUserInfo.getCredit());
            SpHelper.putInt(StringDecoder.decrypt("", ""), localUserInfo.getCredit());
        } else {
            // With a reply, the row is marked state 1 and the server's balance is used as is.
            orderEntity.setOrderState(1);
            OrderDataDB.getInstance().orderDataDao().updateOrderData(orderEntity);

            serverUserInfo.setCredit(userInfo.getCredit());

            //同步成功后，用服务器的积分；
            localUserInfo.setCredit(userInfo.getCredit());
            SpHelper.putInt(StringDecoder.decrypt("", ""), userInfo.getCredit());
            DebugLog2.logWarning(StringDecoder.decrypt("", "") + localUserInfo.getCredit());

        }

        creditLiveData.postValue(localUserInfo.getCredit());


        callback.onResult(true, cost);


    }

    /**
     * 每日签到
     */
    public void fetchUserData(ApiRequestManager.CheckInCallback callback) {

        // The callback is passed straight to the check-in request; this method updates neither
        // checkinAt nor the balance itself.
        ApiManager.getApiClient().checkIn(getLocalUserId(), getIdToken(),callback);

    }

    /**
     * Launches Google sign-in, registering the local id first when a preference flag is clear.
     */
    public void requestSignIn(Activity activity, int requestCode, SignInCallback signInCallback) {
        DebugLog2.logWarning(StringDecoder.decrypt("", ""));
        if (SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {
            startSignInIntent(activity, requestCode, signInCallback);
        }

        else {


            // (false, true) tells the caller that registration is under way before the sign-in
            // screen appears.
            signInCallback.onResult(false,true);

            ApiManager.getApiClient().postRegister(localUserId, new ApiRequestManager.RegisterCallback() {
                @Override
                public void onSuccess() {
                    DebugLog2.logWarning(StringDecoder.decrypt("", ""));
                    // The stored balance is passed to saveCredits, which also makes serverUserInfo
                    // non-null before sign-in starts.
                    saveCredits(SpHelper.getInt(StringDecoder.decrypt("", ""),0));
                    startSignInIntent(activity, requestCode, signInCallback);
                }

                @Override
                public void onFailure2() {
                    DebugLog2.logWarning(StringDecoder.decrypt("", ""));
                    // On registration failure the id is re-stored, the sign-in screen is not
                    // launched, and the caller gets (false, false).
                    SpHelper.putString(StringDecoder.decrypt("", ""), localUserId);
                    signInCallback.onResult(false,false);
                }
            });

        }
    }

    /**
     * Passes the intent to Activity.startActivityForResult; a null intent returns without
     * launching anything or notifying anyone.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }


}
