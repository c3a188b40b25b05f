/*
 * Keeps two separator-delimited strings of unlocked item ids, buyIds and presetIds, in memory and
 * in SpHelper preferences, and also keeps boolean flags whose keys end with today's date. load()
 * chooses the preference keys by sign-in state. Signed-in users read entries keyed by the id
 * token, send any entries stored under the local user id to the server through uploadIds, and then
 * let the asynchronous fetchRemoteIds replace both strings with the server's lists. Signed-out
 * users read only the entries stored under the local user id. unlock() charges credits, appends
 * the id and saves the string under the key for the current state. The has... lookups only split
 * the in-memory strings, so they reflect whatever load() and unlock() last stored.
 */
package unnamed;

import android.text.TextUtils;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.bean.PromptStyle;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import unnamed.ApiRequestManager.ResourceCallback;

public class ExploreRecordStore {
    /**
     * Shared instance, created by getInstance on first use; it is public and can also be assigned
     * directly.
     */
    public static ExploreRecordStore instance;
    /**
     * Each id is followed by the separator from StringDecoder, so ids 3 and 7 are stored as "3",
     * separator, "7", separator; the empty string means no ids.
     */
    public String buyIds = "";
    public String presetIds = "";

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ExploreRecordStore getInstance() {
        if (instance == null)
            instance = new ExploreRecordStore();
        return instance;
    }

    /**
     * Appends each id with a trailing separator and does not check for duplicates, so the same id
     * can be stored twice; saving the result to preferences is left to the caller.
     */
    public void appendBuyIds(int[] ids) {
        for (int id : ids) {
            this.buyIds += (id + StringDecoder.decode("", ""));
        }
    }

    public void appendPresetIds(int[] ids) {
        for (int id : ids) {
            this.presetIds += (id + StringDecoder.decode("", ""));
        }
    }

    /**
     * Formats today's date with a fixed pattern and time zone, and reads the flag stored under a
     * prefix plus that date (false if absent), so the answer resets when the date changes in that
     * zone.
     */
    public boolean hasCheckedInToday() {
        SimpleDateFormat format = DateUtils.createFormat(StringDecoder.decode("", ""));
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
        String date = DateUtils.formatDate(format);
        return SpHelper.getBoolean(StringDecoder.decode("", "") + date, false);
    }

    public void load() {
        // Clears both strings first, so ids from an earlier user or session do not survive a
        // missing entry.
        this.buyIds = "";
        this.presetIds = "";
        if (UserAccountManager.getInstance().isSignedIn()) {
            this.buyIds = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), "");
            this.presetIds = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), "");

            // These are entries saved while signed out under the local user id; on this branch
            // they are merged into the signed-in lists.
            String localBuyIds = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
            String localPresetIds = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), "");

            if (!TextUtils.isEmpty(localBuyIds) || !TextUtils.isEmpty(localPresetIds)) {
                if (!TextUtils.isEmpty(localBuyIds)) {
                    // Unparseable entries are caught and leave 0 in their slot, and that 0 is
                    // still appended and uploaded.
                    String[] split = localBuyIds.split(StringDecoder.decode("", ""));
                    int[] ids = new int[split.length];
                    for (int i = 0; i < split.length; i++) {
                        try {
                            ids[i] = Integer.parseInt(split[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Local ids are added after those read under the id token, without removing
                    // duplicates.
                    for (int id : ids) {
                        this.buyIds += (id + StringDecoder.decode("", ""));
                    }
                    // String.split drops trailing empty strings, so a string holding only
                    // separators gives an empty array, and the upload is skipped.
                    if (ids.length != 0) {
                        uploadIds(ids, StringDecoder.decode("", ""));
                    }
                }
                if (!TextUtils.isEmpty(localPresetIds)) {
                    String[] split2 = localPresetIds.split(StringDecoder.decode("", ""));
                    int[] ids2 = new int[split2.length];
                    for (int i = 0; i < split2.length; i++) {
                        try {
                            ids2[i] = Integer.parseInt(split2[i]);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    for (int id : ids2) {
                        this.presetIds += (id + StringDecoder.decode("", ""));
                    }
                    if (ids2.length != 0) {
                        uploadIds(ids2, StringDecoder.decode("", ""));
                    }
                }
            }
            // The fetch completes later through a callback and overwrites buyIds and presetIds,
            // including the ids merged above.
            fetchRemoteIds();
        } else {
            // Signed-out users only read the entries stored under the local user id; nothing is
            // uploaded or fetched.
            this.buyIds = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
            this.presetIds = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
        }
        DebugLog.log(StringDecoder.decode("", "") + Analytics.getDeviceId());
    }

    /**
     * Stores today's flag; the key prefix branches on PurchaseManager.hasAnyPurchase(), and
     * isDailyFlagSet branches the same way, so both must change together.
     */
    public void setDailyFlag(boolean value) {
        SimpleDateFormat format = DateUtils.createFormat(StringDecoder.decode("", ""));
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
        String date = DateUtils.formatDate(format);
        if (PurchaseManager.hasAnyPurchase()) {
            SpHelper.putBoolean(StringDecoder.decode("", "") + date, value);
        } else {
            SpHelper.putBoolean(StringDecoder.decode("", "") + date, value);
        }
    }

    public boolean isDailyFlagSet() {
        SimpleDateFormat format = DateUtils.createFormat(StringDecoder.decode("", ""));
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
        String date = DateUtils.formatDate(format);
        if (PurchaseManager.hasAnyPurchase()) {
            return SpHelper.getBoolean(StringDecoder.decode("", "") + date, false);
        }
        return SpHelper.getBoolean(StringDecoder.decode("", "") + date, false);
    }

    /**
     * Matches whole tokens only: with presetIds "12", separator, "3", separator, hasPresetId(1) is
     * false and hasPresetId(12) is true.
     */
    public boolean hasPresetId(int id) {
        if (TextUtils.isEmpty(this.presetIds)) return false;
        String[] split = this.presetIds.split(StringDecoder.decode("", ""));
        for (String part : split) {
            if (part.equals("" + id)) return true;
        }
        return false;
    }

    /**
     * Stores true under the date-suffixed key for today; unlike setDailyFlag it does not branch on
     * purchases.
     */
    public void markDailyDone() {
        SimpleDateFormat format = DateUtils.createFormat(StringDecoder.decode("", ""));
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
        String date = DateUtils.formatDate(format);
        SpHelper.putBoolean(StringDecoder.decode("", "") + date, true);
    }

    /**
     * Compares item.getBuyId() with each token of buyIds by exact string match; an empty buyIds
     * returns false without splitting.
     */
    public boolean hasBought(ExploreResponseBean.ExploreItems item) {
        if (TextUtils.isEmpty(this.buyIds)) return false;
        String[] split = this.buyIds.split(StringDecoder.decode("", ""));
        for (String part : split) {
            if (part.equals("" + item.getBuyId())) return true;
        }
        return false;
    }

    /**
     * Looks in buyIds, not presetIds, and matches item.getId() with the same token rule as
     * hasBought.
     */
    public boolean hasPromptItem(PromptStyle.PromptItem item) {
        if (TextUtils.isEmpty(this.buyIds)) return false;
        String[] split = this.buyIds.split(StringDecoder.decode("", ""));
        for (String part : split) {
            if (part.equals("" + item.getId())) return true;
        }
        return false;
    }

    /**
     * Signed-out users pay through UserAccountManager.spendCredits, and signed-in users go through
     * ApiManager.sendResource. On success, both paths append the id to buyIds when type equals the
     * decoded value and to presetIds otherwise, save that string under the key for the current
     * sign-in state, lower the credit balance by cost and call callback.onSuccess.
     */
    public void unlock(int id, String type, int cost, ResourceCallback callback) {
        // Wraps the single id in an array because appendBuyIds, appendPresetIds and sendResource
        // all take arrays.
        int[] ids = {id};
        if (!UserAccountManager.getInstance().isSignedIn()) {
            UserAccountManager.getInstance().spendCredits(cost, type, (success, amount) -> {
                if (success) {
                    if (type.equals(StringDecoder.decode("", ""))) {
                        ExploreRecordStore.this.appendBuyIds(ids);
                        // Sign-in state is checked again because it can change before the
                        // asynchronous callback runs, and the key must match the state at save
                        // time.
                        if (UserAccountManager.getInstance().isSignedIn()) {
                            SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.buyIds);
                        } else {
                            SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), ExploreRecordStore.this.buyIds);
                        }
                    } else {
                        ExploreRecordStore.this.appendPresetIds(ids);
                        if (UserAccountManager.getInstance().isSignedIn()) {
                            SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.presetIds);
                        } else {
                            SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), ExploreRecordStore.this.presetIds);
                        }
                    }
                    // Sets the stored balance to the current balance minus cost; for example, 50
                    // credits and cost 20 give 30.
                    UserAccountManager.getInstance().updateCredits(UserAccountManager.getInstance().getCredits() - cost);
                    callback.onSuccess();
                } else {
                    // A failed local charge reports an empty error message.
                    callback.onError("");
                }
            });
            // Returning here keeps the server request below from also charging a signed-out user.
            return;
        }
        ApiManager.getInstance().sendResource(UserAccountManager.getInstance().getLocalUserId(), UserAccountManager.getInstance().getIdToken(), ids, type, cost, new ResourceCallback() {
            @Override
            public void onSuccess() {
                if (type.equals(StringDecoder.decode("", ""))) {
                    ExploreRecordStore.this.appendBuyIds(ids);
                    if (UserAccountManager.getInstance().isSignedIn()) {
                        SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.buyIds);
                    } else {
                        SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), ExploreRecordStore.this.buyIds);
                    }
                } else {
                    ExploreRecordStore.this.appendPresetIds(ids);
                    if (UserAccountManager.getInstance().isSignedIn()) {
                        SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.presetIds);
                    } else {
                        SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), ExploreRecordStore.this.presetIds);
                    }
                }
                // Same balance update as the local path, applied after the server reports success.
                UserAccountManager.getInstance().updateCredits(UserAccountManager.getInstance().getCredits() - cost);
                callback.onSuccess();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            // sendResource only reports success or error here, so loaded ids are ignored.
            @Override
            public void onIdsLoaded(int[] userBuyIds, int[] userPresetIds) {
            }
        });
    }

    /**
     * Sends ids to the server without waiting for the result. On success it saves the in-memory
     * string under the id-token key and empties the local-user entry, so the next load() does not
     * upload them again. Errors are ignored, which leaves the local entry in place to be retried
     * on the next load().
     */
    public final void uploadIds(int[] ids, String type) {
        ApiManager.getInstance().uploadResources(UserAccountManager.getInstance().getLocalUserId(), UserAccountManager.getInstance().getIdToken(), ids, type, new ResourceCallback() {
            @Override
            public void onSuccess() {
                if (type.equals(StringDecoder.decode("", ""))) {
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.buyIds);
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
                } else {
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.buyIds);
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
                    // Only the non-matching type triggers a refresh of the config in ConfigHub.
                    ConfigHub.refreshFtConfig();
                }
            }

            @Override
            public void onIdsLoaded(int[] userBuyIds, int[] userPresetIds) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Asks the server for the user's ids and rebuilds both strings in the same id-plus-separator
     * format used elsewhere.
     */
    public final void fetchRemoteIds() {
        ApiManager.getInstance().fetchCharacters(UserAccountManager.getInstance().getLocalUserId(), UserAccountManager.getInstance().getIdToken(), new ResourceCallback() {
            @Override
            public void onIdsLoaded(int[] remoteBuyIds, int[] remotePresetIds) {
                String buyIdsStr = "";
                // A null or empty server list gives an empty string, which then replaces any ids
                // kept locally.
                if (remoteBuyIds != null && remoteBuyIds.length != 0) {
                    for (int id : remoteBuyIds) {
                        buyIdsStr = buyIdsStr + id + StringDecoder.decode("", "");
                    }
                }
                // buyIds is written to memory and preferences only when the server's string
                // differs from the current one.
                if (!buyIdsStr.equals(ExploreRecordStore.this.buyIds)) {
                    ExploreRecordStore.this.buyIds = buyIdsStr;
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.buyIds);
                }

                String presetIdsStr = "";
                if (remotePresetIds != null && remotePresetIds.length != 0) {
                    ExploreRecordStore.this.presetIds = "";
                    for (int id : remotePresetIds) {
                        presetIdsStr = presetIdsStr + id + StringDecoder.decode("", "");
                    }
                }
                DebugLog.log(StringDecoder.decode("", "") + presetIdsStr);
                // presetIds, unlike buyIds, is always replaced and saved, and
                // ConfigHub.refreshFtConfig() runs on every successful fetch.
                ExploreRecordStore.this.presetIds = presetIdsStr;
                SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken(), ExploreRecordStore.this.presetIds);
                ConfigHub.refreshFtConfig();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
