/*
 * Keeps the user's bought and unlocked resource ids as separator-joined strings in memory, mirrors
 * them into SpHelper under keys built from a prefix plus the account id token or the local user
 * id, and tracks per-day flags. load fills the strings from storage, uploads records saved under
 * the local id once signed in, then calls syncFromServer, which replaces them with the server's
 * lists. purchase spends credits locally or asks the server, then appends the id, persists it and
 * lowers credits before calling back. Lookups such as hasUnlockId split the strings on every call.
 */
package unnamed;

import android.text.TextUtils;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.tool.control.ControlFlags;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class UnlockRecordManager {

    // 购买记录
    public String buyIds = "";

    // 解锁记录
    public String unlockIds = "";

    /**
     * Public and mutable; getInstance creates it on first use, and every later call returns that
     * same object.
     */
    public static UnlockRecordManager instance;

    public static UnlockRecordManager getInstance() {
        if (instance == null) {
            instance = new UnlockRecordManager();
        }
        return instance;
    }

    /**
     * 购买或解锁资源
     *
     * @param buyId 购买ID
     * @param type  类型
     * @param price 价格
     * @param cb    回调接口
     */
    public void purchase(final int buyId, final String type, int price, final ApiRequestManager.ResourceCallback cb) {
        // The single id is wrapped in an array because the server calls and the append helpers
        // take arrays.
        final int[] ids = new int[]{buyId};

        // 未登录状态：本地处理
        if (!UserAccountManager.getInstance().isSignedIn()) {
            // 扣除积分
            UserAccountManager.getInstance().spendCredits(price, type, (success, credits) -> {
                // Runs when the account manager reports the spend result; that result decides both
                // the stored record and which callback fires.
                handleSpendResult(type, ids, price, cb, success, credits);
            });
            // Returning here keeps a signed-out purchase from also reaching the server.
            return;
        }

        // 已登录状态：发送请求到服务器
        ApiManager.getInstance().sendResource(UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), ids, type, price, new ApiRequestManager.ResourceCallback() {
                    @Override
                    public void onIdsLoaded(int[] boughtIds, int[] unlockedIds) {

                    }

                    @Override
                    public void onSuccess() {
                        // The type string picks the list: an exact match goes to buyIds, and any
                        // other type goes to unlockIds.
                        if (type.equals(StringDecoder.a("", ""))) {
                            appendBuyIds(ids);
                            // Sign-in is checked again when the response arrives, so the key
                            // suffix is the id token while signed in and the local user id
                            // otherwise.
                            if (UserAccountManager.getInstance().isSignedIn()) {
                                SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                            } else {
                                SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), buyIds);
                            }
                        } else {
                            appendUnlockIds(ids);
                            if (UserAccountManager.getInstance().isSignedIn()) {
                                SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), unlockIds);
                            } else {
                                SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), unlockIds);
                            }
                        }
                        // Credits become the current value minus price only after the record is
                        // stored; for example 30 credits and price 50 give -20, since no bound is
                        // applied here.
                        UserAccountManager.getInstance().updateCredits(UserAccountManager.getInstance().getCredits() -
                                price);
                        cb.onSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        // Server errors reach the caller unchanged, and nothing is appended or
                        // deducted.
                        cb.onError(msg);
                    }
                });
    }

    /**
     * 处理扣除积分的结果
     *
     * @param type  类型
     * @param ids   资源ID数组
     * @param price 价格
     * @param cb    回调
     * @param ok    是否成功
     */
    private void handleSpendResult(String type, int[] ids, int price, final ApiRequestManager.ResourceCallback cb, boolean ok, int credits) {
        // A successful local spend follows the same append, persist and deduct steps as the server
        // path.
        if (ok) {
            if (type.equals(StringDecoder.a("", ""))) {
                appendBuyIds(ids);
                if (UserAccountManager.getInstance().isSignedIn()) {
                    SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                } else {
                    SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), buyIds);
                }
            } else {
                appendUnlockIds(ids);
                if (UserAccountManager.getInstance().isSignedIn()) {
                    SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), unlockIds);
                } else {
                    SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), unlockIds);
                }
            }
            UserAccountManager.getInstance().updateCredits(UserAccountManager.getInstance().getCredits() - price);
            cb.onSuccess();
        } else {
            // A failed spend reports an empty message and leaves both lists and the credits
            // untouched.
            cb.onError("");
        }
    }

    /**
     * 上传本地记录
     */
    public final void uploadBuyIds(int[] ids, String type) {
        // Sends ids recorded under the local user to the server with the account token; the
        // local-keyed records are emptied only in onSuccess, so a failed upload leaves them in
        // place for the next load.
        ApiManager.getInstance().uploadResources(UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), ids, type, new ApiRequestManager.ResourceCallback() {
                    @Override
                    public void onSuccess() {
                        if (type.equals(StringDecoder.a("", ""))) {
                            // Writes the in-memory buyIds under the token key and empties the
                            // local-user key, which stops load from finding and uploading those
                            // records again.
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
                        } else {
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
                            // Only the non-matching type runs ControlFlags.refresh after its
                            // storage writes.
                            ControlFlags.refresh();
                        }
                    }

                    @Override
                    public void onIdsLoaded(int[] boughtIds, int[] unlockedIds) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * 从服务器拉取用户购买/解锁数据
     */
    public final void syncFromServer() {
        ApiManager.getInstance().fetchCharacters(
                UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), new ApiRequestManager.ResourceCallback() {

                    @Override
                    public void onIdsLoaded(int[] buyIds, int[] unlockedIds) {
                        // Both lists are rebuilt from the server arrays, and a null or empty array
                        // gives an empty string. Example: ids {4, 9} become "4", separator, "9",
                        // separator.
                        String tmpBuyIds = "";
                        String tmpUnlockIds = "";

                        if (buyIds != null && buyIds.length != 0) {
                            for (int id : buyIds) {
                                tmpBuyIds = tmpBuyIds + id + StringDecoder.a("", "");
                            }
                        }

                        // 更新购买列表
                        if (!(tmpBuyIds.equals(UnlockRecordManager.this.buyIds))) {
                            // buyIds is replaced and stored only when the rebuilt string differs
                            // from the current one.
                            UnlockRecordManager.this.buyIds = tmpBuyIds;
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(),
                                    UnlockRecordManager.this.buyIds);
                        }

                        // 更新解锁列表
                        if (unlockedIds != null && unlockedIds.length != 0) {
                            UnlockRecordManager.this.unlockIds = "";
                            for (int id : unlockedIds) {
                                tmpUnlockIds = tmpUnlockIds + id + StringDecoder.a("", "");
                            }
                        }

                        DebugLog2.logInfo(StringDecoder.a("", "") + tmpUnlockIds);
                        // Unlocked ids are assigned and stored on every response, even when
                        // unchanged or empty, and ControlFlags.refresh then runs.
                        UnlockRecordManager.this.unlockIds = tmpUnlockIds;
                        SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(),
                                UnlockRecordManager.this.unlockIds);
                        ControlFlags.refresh();
                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    /**
     * 加载用户数据
     */
    public void load() {
        buyIds = "";
        unlockIds = "";

        if (UserAccountManager.getInstance().isSignedIn()) {
            // 加载 绑定账号 的记录
            buyIds = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), "");
            unlockIds = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getIdToken(), "");

            // 加载 本地账号 的记录
            String localBuyIds = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
            String localUnlockIds = SpHelper.getString(StringDecoder.a("", "") +
                    UserAccountManager.getInstance().getLocalUserId(), "");

            // 如果本地有数据，进行上传
            if (!TextUtils.isEmpty(localBuyIds) || !TextUtils.isEmpty(localUnlockIds)) {
                // Records saved while signed out are merged into the account lists and uploaded;
                // their local keys are emptied only when uploadBuyIds succeeds.
                if (!TextUtils.isEmpty(localBuyIds)) {
                    String[] split = localBuyIds.split(StringDecoder.a("", ""));
                    int[] subBuyIds = new int[split.length];

                    for (int i = 0; i < split.length; i++) {
                        try {
                            // An entry that fails to parse is logged, and its slot keeps the int
                            // default 0, which is then appended and uploaded like any other id.
                            subBuyIds[i] = Integer.parseInt(split[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (Integer id : subBuyIds) {
                        // Local ids are appended after the account ids with no duplicate check; an
                        // id in both appears twice, which the lookups tolerate because they stop
                        // at the first match.
                        buyIds = buyIds + id + StringDecoder.a("", "");
                    }

                    if (subBuyIds.length != 0) {
                        uploadBuyIds(subBuyIds, StringDecoder.a("", ""));
                    }
                }

                if (!TextUtils.isEmpty(localUnlockIds)) {
                    String[] split = localUnlockIds.split(StringDecoder.a("", ""));
                    int[] subUnlockIds = new int[split.length];

                    for (int j = 0; j < split.length; j++) {
                        try {
                            subUnlockIds[j] = Integer.parseInt(split[j]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (Integer id : subUnlockIds) {
                        unlockIds = unlockIds + id + StringDecoder.a("", "");
                    }

                    if (subUnlockIds.length != 0) {
                        // Unlock records go through the same upload helper as purchases, told
                        // apart by the type string.
                        uploadBuyIds(subUnlockIds, StringDecoder.a("", ""));
                    }
                }
            }

            // Runs after the local merge; when it answers, the in-memory lists are replaced by the
            // server's, so merged local ids remain only if the server's lists include them.
            syncFromServer();
        } else {
            // Signed out, only the local-user keys are read and nothing is sent to the server.
            buyIds = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
            unlockIds = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
        }

        DebugLog2.logWarning(StringDecoder.a("", "") + AnalyticsTracker.getDeviceId());
    }

    /**
     * 判断是否为新的一天
     */
    public boolean isNewDay() {
        // Today's date is formatted with the decoded pattern in the named time zone rather than
        // the device default; every day method below builds its date string with these same calls.
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(StringDecoder.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
        String todayRecordTime = DateUtils.formatDate(simpleDateFormat);

        String lastRecordTime = SpHelper.getString(StringDecoder.a("", ""), "");
        // True until saveToday stores today's string under this key; an empty stored value, before
        // anything is saved, also counts as a new day.
        return !todayRecordTime.equals(lastRecordTime);
    }

    /**
     * 判断今天是否已标记
     */
    public boolean hasCheckedToday() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(StringDecoder.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
        String todayRecordTime = DateUtils.formatDate(simpleDateFormat);
        // The key ends in today's date, so yesterday's flag set by markToday is a different key
        // and today's read returns false.
        return SpHelper.getBoolean(StringDecoder.a("", "") + todayRecordTime, false);
    }

    /**
     * 是否已解锁指定ID资源
     */
    public boolean hasUnlockId(int id) {
        if (TextUtils.isEmpty(unlockIds)) return false;
        String[] split = unlockIds.split(StringDecoder.a("", ""));
        for (String s : split) {
            // Matching is by whole entry, so id 1 does not match a stored 12.
            if (s.equals("" + id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已购买提示项
     */
    public boolean isPromptItemBought(PromptStyle.PromptItem item) {
        if (TextUtils.isEmpty(buyIds)) return false;
        String[] split = buyIds.split(StringDecoder.a("", ""));
        for (String s : split) {
            // Compares against the prompt item's getId, while isExploreBought uses getBuyId; both
            // search buyIds.
            if (s.equals("" + item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已购买探索项
     */
    public boolean isExploreBought(ExploreResponseBean.ExploreItems item) {
        if (TextUtils.isEmpty(buyIds)) return false;
        String[] split = buyIds.split(StringDecoder.a("", ""));
        for (String s : split) {
            if (s.equals("" + item.getBuyId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 今日是否已标记
     */
    public boolean isDayMarked() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(StringDecoder.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
        String key = DateUtils.formatDate(simpleDateFormat);

        // The key prefix comes from a branch chosen by VipUtil.isVip(), as in saveDayFlag, and the
        // date suffix means a new day starts from a fresh key that reads false.
        if (VipUtil.isVip()) {
            return SpHelper.getBoolean(StringDecoder.a("", "") + key, false);
        } else {
            return SpHelper.getBoolean(StringDecoder.a("", "") + key, false);
        }
    }

    /**
     * 保存今日日期
     */
    public void saveToday() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(StringDecoder.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
        String todayRecordTime = DateUtils.formatDate(simpleDateFormat);
        // Stores today's string under the key that isNewDay compares against.
        SpHelper.putString(StringDecoder.a("", ""), todayRecordTime);
    }

    /**
     * 标记今日状态
     */
    public void markToday() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(StringDecoder.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
        String todayValue = DateUtils.formatDate(simpleDateFormat);
        // Sets the dated flag that hasCheckedToday reads.
        SpHelper.putBoolean(StringDecoder.a("", "") + todayValue, true);
    }

    /**
     * 追加解锁ID
     */
    public void appendUnlockIds(int[] ids) {
        // Each id is written followed by the separator, so appending {5, 7} to an empty list gives
        // "5", separator, "7", separator; storing the result is left to the caller.
        for (Integer id : ids) {
            this.unlockIds = this.unlockIds + id + StringDecoder.a("", "");
        }
    }

    /**
     * 追加购买ID
     */
    public void appendBuyIds(int[] ids) {
        // Same format as appendUnlockIds, also with no duplicate check.
        for (Integer id : ids) {
            this.buyIds = this.buyIds + id + StringDecoder.a("", "");
        }
    }


    /**
     * 保存今日的标记
     */
    public void saveDayFlag(boolean isToDay) {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(StringDecoder.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
        String key = DateUtils.formatDate(simpleDateFormat);

        // Writes the given value rather than always true, so passing false clears today's flag
        // under the prefix that the VIP check selects.
        if (VipUtil.isVip()) {
            SpHelper.putBoolean(StringDecoder.a("", "") + key, isToDay);
        } else {
            SpHelper.putBoolean(StringDecoder.a("", "") + key, isToDay);
        }
    }
}
