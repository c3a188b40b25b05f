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
    public void purchase(final int buyId, final String type, int price, final PromptCallback cb) {
        final int[] ids = new int[]{buyId};

        // 未登录状态：本地处理
        if (!UserAccountManager.getInstance().isSignedIn()) {
            // 扣除积分
            UserAccountManager.getInstance().spendCredits(price, type, (success, i) -> {
                handleAdResult(type, ids, price, cb, success, i);
            });
            return;
        }

        // 已登录状态：发送请求到服务器
        ApiManager.getInstance().sendResource(UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), ids, type, price, new PromptCallback() {
                    @Override
                    public void onPromptsLoaded(int[] boughtIds, int[] unlockedIds) {

                    }

                    @Override
                    public void onSuccess() {
                        if (type.equals(jq1.a("", ""))) {
                            appendBuyIds(ids);
                            if (UserAccountManager.getInstance().isSignedIn()) {
                                Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                            } else {
                                Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), buyIds);
                            }
                        } else {
                            appendUnlockIds(ids);
                            if (UserAccountManager.getInstance().isSignedIn()) {
                                Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), unlockIds);
                            } else {
                                Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), unlockIds);
                            }
                        }
                        UserAccountManager.getInstance().updateCredits(UserAccountManager.getInstance().getCredits() -
                                price);
                        cb.onSuccess();
                    }

                    @Override
                    public void onFailure2(String msg) {
                        cb.onFailure2(msg);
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
    private void handleAdResult(String type, int[] ids, int price, final PromptCallback cb, boolean ok, int i) {
        if (ok) {
            if (type.equals(jq1.a("", ""))) {
                appendBuyIds(ids);
                if (UserAccountManager.getInstance().isSignedIn()) {
                    Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                } else {
                    Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), buyIds);
                }
            } else {
                appendUnlockIds(ids);
                if (UserAccountManager.getInstance().isSignedIn()) {
                    Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), unlockIds);
                } else {
                    Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), unlockIds);
                }
            }
            UserAccountManager.getInstance().updateCredits(UserAccountManager.getInstance().getCredits() - price);
            cb.onSuccess();
        } else {
            cb.onFailure2("");
        }
    }

    /**
     * 上传本地记录
     */
    public final void uploadBuyIds(int[] ids, String type) {
        ApiManager.getInstance().uploadResources(UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), ids, type, new PromptCallback() {
                    @Override
                    public void onSuccess() {
                        if (type.equals(jq1.a("", ""))) {
                            Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                            Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
                        } else {
                            Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), buyIds);
                            Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
                            ControlFlags.refresh();
                        }
                    }

                    @Override
                    public void onPromptsLoaded(int[] boughtIds, int[] unlockedIds) {

                    }

                    @Override
                    public void onFailure2(String msg) {

                    }
                });
    }

    /**
     * 从服务器拉取用户购买/解锁数据
     */
    public final void syncFromServer() {
        ApiManager.getInstance().fetchCharacters(
                UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), new PromptCallback() {

                    @Override
                    public void onPromptsLoaded(int[] buyIds, int[] unlockedIds) {
                        String tmpBuyIds = "";
                        String tmpUnlockIds = "";

                        if (buyIds != null && buyIds.length != 0) {
                            for (int id : buyIds) {
                                tmpBuyIds = tmpBuyIds + id + jq1.a("", "");
                            }
                        }

                        // 更新购买列表
                        if (!(tmpBuyIds.equals(UnlockRecordManager.this.buyIds))) {
                            UnlockRecordManager.this.buyIds = tmpBuyIds;
                            Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(),
                                    UnlockRecordManager.this.buyIds);
                        }

                        // 更新解锁列表
                        if (unlockedIds != null && unlockedIds.length != 0) {
                            UnlockRecordManager.this.unlockIds = "";
                            for (int id : unlockedIds) {
                                tmpUnlockIds = tmpUnlockIds + id + jq1.a("", "");
                            }
                        }

                        DebugLog2.logInfo(jq1.a("", "") + tmpUnlockIds);
                        UnlockRecordManager.this.unlockIds = tmpUnlockIds;
                        Prefs.putString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(),
                                UnlockRecordManager.this.unlockIds);
                        ControlFlags.refresh();
                    }

                    @Override
                    public void onFailure2(String msg) {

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
            buyIds = Prefs.getString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), "");
            unlockIds = Prefs.getString(jq1.a("", "") + UserAccountManager.getInstance().getIdToken(), "");

            // 加载 本地账号 的记录
            String localBuyIds = Prefs.getString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
            String localUnlockIds = Prefs.getString(jq1.a("", "") +
                    UserAccountManager.getInstance().getLocalUserId(), "");

            // 如果本地有数据，进行上传
            if (!TextUtils.isEmpty(localBuyIds) || !TextUtils.isEmpty(localUnlockIds)) {
                if (!TextUtils.isEmpty(localBuyIds)) {
                    String[] split = localBuyIds.split(jq1.a("", ""));
                    int[] subBuyIds = new int[split.length];

                    for (int i = 0; i < split.length; i++) {
                        try {
                            subBuyIds[i] = Integer.parseInt(split[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (Integer id : subBuyIds) {
                        buyIds = buyIds + id + jq1.a("", "");
                    }

                    if (subBuyIds.length != 0) {
                        uploadBuyIds(subBuyIds, jq1.a("", ""));
                    }
                }

                if (!TextUtils.isEmpty(localUnlockIds)) {
                    String[] split = localUnlockIds.split(jq1.a("", ""));
                    int[] subUnlockIds = new int[split.length];

                    for (int j = 0; j < split.length; j++) {
                        try {
                            subUnlockIds[j] = Integer.parseInt(split[j]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (Integer id : subUnlockIds) {
                        unlockIds = unlockIds + id + jq1.a("", "");
                    }

                    if (subUnlockIds.length != 0) {
                        uploadBuyIds(subUnlockIds, jq1.a("", ""));
                    }
                }
            }

            syncFromServer();
        } else {
            buyIds = Prefs.getString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
            unlockIds = Prefs.getString(jq1.a("", "") + UserAccountManager.getInstance().getLocalUserId(), "");
        }

        DebugLog2.logWarning(jq1.a("", "") + AnalyticsTracker.getThinkingDeviceId());
    }

    /**
     * 判断是否为新的一天
     */
    public boolean isNewDay() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(jq1.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(jq1.a("", "")));
        String todayRecordTime = DateUtils.formatDate(simpleDateFormat);

        String lastRecordTime = Prefs.getString(jq1.a("", ""), "");
        return !todayRecordTime.equals(lastRecordTime);
    }

    /**
     * 判断今天是否已标记
     */
    public boolean hasCheckedToday() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(jq1.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(jq1.a("", "")));
        String todayRecordTime = DateUtils.formatDate(simpleDateFormat);
        return Prefs.getBoolean(jq1.a("", "") + todayRecordTime, false);
    }

    /**
     * 是否已解锁指定ID资源
     */
    public boolean hasUnlockId(int id) {
        if (TextUtils.isEmpty(unlockIds)) return false;
        String[] split = unlockIds.split(jq1.a("", ""));
        for (String s : split) {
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
        String[] split = buyIds.split(jq1.a("", ""));
        for (String s : split) {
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
        String[] split = buyIds.split(jq1.a("", ""));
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
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(jq1.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(jq1.a("", "")));
        String key = DateUtils.formatDate(simpleDateFormat);

        if (VipUtil.isVip()) {
            return Prefs.getBoolean(jq1.a("", "") + key, false);
        } else {
            return Prefs.getBoolean(jq1.a("", "") + key, false);
        }
    }

    /**
     * 保存今日日期
     */
    public void saveToday() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(jq1.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(jq1.a("", "")));
        String todayRecordTime = DateUtils.formatDate(simpleDateFormat);
        Prefs.putString(jq1.a("", ""), todayRecordTime);
    }

    /**
     * 标记今日状态
     */
    public void markToday() {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(jq1.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(jq1.a("", "")));
        String todayValue = DateUtils.formatDate(simpleDateFormat);
        Prefs.putBoolean(jq1.a("", "") + todayValue, true);
    }

    /**
     * 追加解锁ID
     */
    public void appendUnlockIds(int[] ids) {
        for (Integer id : ids) {
            this.unlockIds = this.unlockIds + id + jq1.a("", "");
        }
    }

    /**
     * 追加购买ID
     */
    public void appendBuyIds(int[] ids) {
        for (Integer id : ids) {
            this.buyIds = this.buyIds + id + jq1.a("", "");
        }
    }


    /**
     * 保存今日的标记
     */
    public void saveDayFlag(boolean isToDay) {
        SimpleDateFormat simpleDateFormat = DateUtils.createFormat(jq1.a("", ""));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(jq1.a("", "")));
        String key = DateUtils.formatDate(simpleDateFormat);

        if (VipUtil.isVip()) {
            Prefs.putBoolean(jq1.a("", "") + key, isToDay);
        } else {
            Prefs.putBoolean(jq1.a("", "") + key, isToDay);
        }
    }
}
