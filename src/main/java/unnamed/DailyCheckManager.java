/*
 * Shows a seven-day check-in dialog and tracks progress through it. showDialog works out, from the
 * last check-in time and a per-account record string kept in SpHelper, how far into the seven-day
 * cycle the user is and whether that day is already recorded, then builds the dialog and paints
 * day cards via updateTodayIcons. Clicks start sign-in on the activity or call requestCheckIn,
 * whose callbacks append the day to the stored record, repaint cards via updateRewardIcons and
 * close the dialog a second later. The singleton's public fields are the state these steps share.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.DialogDailyCheckBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 签到提醒 弹窗
 */
public class DailyCheckManager {

    /**
     * Created on the first getInstance call and then shared, so every caller reads and writes the
     * same dialog state.
     */
    public static DailyCheckManager instance;

    public static DailyCheckManager getInstance() {
        if (instance == null) {
            instance = new DailyCheckManager();
        }
        return instance;
    }


    /**
     * Per-account record of checked days, loaded from SpHelper in showDialog only; requestCheckIn
     * writes to preferences but does not refresh this field, and both icon updaters read it.
     */
    public String checkedRecord = "";
    /**
     * Hours since the last check-in, written by showDialog and needsCheckIn and read later by the
     * click handlers and callbacks; elapsedHours / 24 is the zero-based day in the cycle.
     */
    public long elapsedHours;
    /**
     * Replaced each time showDialog builds a new dialog; the delayed dismiss calls and the close
     * button act on whichever dialog is stored here.
     */
    public AlertDialog dialog;
    /**
     * Null until the first dialog is built, which is why both icon updaters return early when it
     * is null.
     */
    public DialogDailyCheckBinding binding;
    /**
     * True while a click has started a check-in or sign-in, which makes the close button do
     * nothing; cleared by the callbacks, by showDialog after show(), and by resetClaimed.
     */
    public boolean claimed = false;
    /**
     * Recomputed on every showDialog call that gets past the shownToday check.
     */
    public boolean shouldShow = false;
    /**
     * Set once a dialog has been built; after that showDialog returns at once unless forceShow is
     * true, and nothing in this class clears it.
     */
    public boolean shownToday = false;

    /**
     * An empty lastTime means a first check-in, so the dialog is due without reading the record.
     */
    public void showDialog(Context context, LayoutInflater inflater, String lastTime, BaseVBActivity baseActivity, boolean forceShow) {
        if (shownToday) {
            if (!forceShow) return;
        }

        DebugLog2.logInfo(StringDecoder.a("", "") + lastTime);

        if (TextUtils.isEmpty(lastTime)) {
            shouldShow = true;
        } else {
            // The preferences key is a fixed string joined with the account email, so each account
            // keeps its own record.
            checkedRecord = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
            if (checkedRecord == null) {
                checkedRecord = "";
            }
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.a("", ""), Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
            String dateStr = simpleDateFormat.format(calendar.getTime());

            try {
                Date lastCheckInDate = DateUtils.parseDate(lastTime, new SimpleDateFormat(StringDecoder.a("", "")));
                Date now = DateUtils.parseDate(dateStr, new SimpleDateFormat(StringDecoder.a("", "")));
                DateUtils.formatDate(lastCheckInDate, StringDecoder.a("", ""));
                DateUtils.formatDate(now, StringDecoder.a("", ""));
                // If parsing throws, elapsedHours keeps the value from the previous call (0 at
                // first), and the checks below run on that value.
                elapsedHours = DateUtils.getTimeSpan(now, lastCheckInDate, TimeConstants.HOUR);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 168 hours or more means the seven-day cycle is over, so no dialog is shown.
            if (elapsedHours >= 7 * 24) {//一周签到进度
                shouldShow = false;//是否显示签到弹窗
            } else {
                // Example: 50 hours gives day 2, so the record is searched for "3", the third day.
                // The test is String.contains, so it matches that digit anywhere in the record.
                int day = (int) (elapsedHours / 24);
                if (checkedRecord != null && checkedRecord.contains("" + (day + 1))) {
                    shouldShow = false;
                } else {
                    shouldShow = true;
                }
            }
        }
        if (!shouldShow) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The deals prompt on the home screen is only triggered when the check-in dialog is
            // not shown.
            if (baseActivity instanceof HomeNewActivity) {
                ((HomeNewActivity) baseActivity).showDealsIfNeeded();
            }
        } else {
            // A dialog already on screen is only repainted, so repeated calls do not stack a
            // second dialog.
            if (dialog != null && dialog.isShowing()) {
                updateTodayIcons(lastTime, elapsedHours / 24);
                return;
            }
            binding = DialogDailyCheckBinding.bind(inflater.inflate(R.layout.dialog_daily_check, null, false));
            dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(false).create();
            // Signed-out users see the sign-in group, whose button starts sign-in; signed-in users
            // see the check-in button instead.
            if (!UserAccountManager.getInstance().isSignedIn()) {
                binding.groupGoogleSign.setVisibility(View.VISIBLE);
                binding.checkInBtn.setVisibility(View.INVISIBLE);
                binding.signInBtn.setOnClickListener(v -> {
                    onAdClaimClick(baseActivity, v);
                });
            } else {
                binding.groupGoogleSign.setVisibility(View.INVISIBLE);
                binding.checkInBtn.setVisibility(View.VISIBLE);
                binding.checkInBtn.setOnClickListener(v -> {
                    onSignInClick(v);
                });
            }
            // Passes the day index (hours / 24), not hours, as updateTodayIcons' second argument.
            updateTodayIcons(lastTime, elapsedHours / 24);
            binding.closeBtn.setOnClickListener(v -> {
                onDismissClick(v);
            });

            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            shownToday = true;

            // Logged before show() so the event is recorded even if showing throws.
            AnalyticsTracker.logCheckInShow(elapsedHours / (24));

            try {
                // show() can throw when the activity's window is no longer valid; the exception is
                // only printed, and claimed stays unchanged in that case.
                dialog.show();
                claimed = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when a check-in is still due, using the same 168-hour and record tests as
     * showDialog, and updates elapsedHours as a side effect. Unlike showDialog, lastTime is parsed
     * with the zone-set formatter and compared with the current instant directly.
     */
    public boolean needsCheckIn(String lastTime) {//已经签到返回false 没签到 true
        if (TextUtils.isEmpty(lastTime)) {
            return true;
        } else {
            String record = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.a("", ""), Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
            try {
                Date lastCheckInDate = DateUtils.parseDate(lastTime, simpleDateFormat);
                elapsedHours = DateUtils.getTimeSpan(calendar.getTime(), lastCheckInDate, TimeConstants.HOUR);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (elapsedHours >= 168) {
                return false;
            } else {
                // Example: 30 hours gives 30 / 24 + 1 = 2, so a record without "2" means day two
                // is still open.
                if (record == null || !record.contains("" + (elapsedHours / 24 + 1))) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Asks UserAccountManager for a check-in and handles one of three callbacks; each posts its
     * work to the main looper so view and dialog calls run on the main thread whatever thread the
     * callback arrives on.
     */
    public void requestCheckIn() {
        UserAccountManager.getInstance().fetchUserData(new ApiRequestManager.CheckInCallback() {
            @Override
            public void onReward(int amount, int day, int point) {
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            claimed = false;
                            AnalyticsTracker.logCheckInSuccess(elapsedHours / 24);

                            if (binding != null) {
                                binding.groupGoogleSign.setVisibility(View.INVISIBLE);
                                binding.checkInBtn.setVisibility(View.VISIBLE);
                                // Rewires the check-in button so a further tap retries the request
                                // directly, skipping the click analytics in onSignInClick.
                                binding.checkInBtn.setOnClickListener(view -> {
                                    claimed = true;
                                    requestCheckIn();
                                });
                            }

                            SimpleDateFormat nowFormat = new SimpleDateFormat(StringDecoder.a("", ""), Locale.ENGLISH);
                            nowFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.a("", "")));
                            // Stored on the account object as the new check-in time, in the same
                            // configured zone used by showDialog.
                            String nowTime = nowFormat.format(Calendar.getInstance().getTime());
                            UserAccountManager.getInstance().checkinAt = nowTime;
                            UserAccountManager.getInstance().updateCredits(amount);

                            updateRewardIcons(day);

                            String checkRecord = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
                            // Read-modify-write of the preference string: each successful check-in
                            // appends one separator-and-day entry to whatever is already stored.
                            checkRecord += StringDecoder.a("", "") + day;
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getAccountEmail(), checkRecord);
                            ToastUtils.showShort(MainApp.getResString(R.string.check_in_success, point));
                        });
                // Posted after the update runnable on the same main looper, so the cards and toast
                // are updated before the dialog closes one second later.
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            try {
                                // The catch also covers a dialog that was never created here,
                                // since dialog is then null.
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 1000);
            }

            @Override
            public void onError(String msg) {
                new Handler(Looper.getMainLooper())
                        .post(() -> {

                            if (binding != null) {
                                binding.groupGoogleSign.setVisibility(View.INVISIBLE);
                                binding.checkInBtn.setVisibility(View.VISIBLE);
                                // After an error the button is rewired to retry, and claimed is
                                // cleared so the close button works again.
                                binding.checkInBtn.setOnClickListener(view -> {
                                    claimed = true;
                                    requestCheckIn();
                                });
                            }

                            claimed = false;
                            ToastUtils.showShort(msg);
                        });
            }

            @Override
            public void onSuccess() {
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            String checkRecord = SpHelper.getString(StringDecoder.a("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
                            // With no day from the server, the day is derived locally; example:
                            // elapsedHours 75 gives 75 / 24 + 1 = 4.
                            checkRecord += StringDecoder.a("", "") + (elapsedHours / 24 + 1);
                            SpHelper.putString(StringDecoder.a("", "") + UserAccountManager.getInstance().getAccountEmail(), checkRecord);
                            ToastUtils.showShort(MainApp.getResString(R.string.checked_in));

                            updateRewardIcons((int) (elapsedHours / 24 + 1));
                            claimed = false;

                        });
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 1000);

            }
        });
    }

    /**
     * Lets outside code unblock the close button when a started flow ends without one of the
     * callbacks above.
     */
    public void resetClaimed() {
        claimed = false;
    }

    /**
     * Despite its name, elapsedHour receives the day index from both callers. Day n (1 to 6) marks
     * day 1 as rewarded, each day from 2 to n as rewarded or missed depending on the record, and
     * day n+1 as today. Day 0 with a non-empty lastTime, or any value above 6, changes nothing.
     */
    public final void updateTodayIcons(String lastTime, long elapsedHour) {
        if (binding == null || checkedRecord == null) return;

        // No previous check-in means the first card is today's.
        if (TextUtils.isEmpty(lastTime)) {
            binding.day1Bg.setBackgroundResource(R.mipmap.today_check_card_20c);
        } else {
            if (elapsedHour == 1) {
                binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                binding.day2Bg.setBackgroundResource(R.mipmap.today_check_card_20c);
            } else if (elapsedHour == 2) {
                binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
                }
                binding.day3Bg.setBackgroundResource(R.mipmap.today_check_card_20c);
            } else if (elapsedHour == 3) {
                binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
                }

                binding.day4Bg.setBackgroundResource(R.mipmap.today_check_card_gift);
            } else if (elapsedHour == 4) {
                binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);
                } else {
                    binding.day4Bg.setBackgroundResource(R.mipmap.day4_check_missed);
                }

                binding.day5Bg.setBackgroundResource(R.mipmap.today_check_card_30c);
            } else if (elapsedHour == 5) {
                binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);
                } else {
                    binding.day4Bg.setBackgroundResource(R.mipmap.day4_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day5Bg.setBackgroundResource(R.mipmap.day_reward_30c);
                } else {
                    binding.day5Bg.setBackgroundResource(R.mipmap.day5_check_missed);
                }

                binding.day6Bg.setBackgroundResource(R.mipmap.today_check_card_30c);
            } else if (elapsedHour == 6) {
                binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);
                } else {
                    binding.day4Bg.setBackgroundResource(R.mipmap.day4_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day5Bg.setBackgroundResource(R.mipmap.day_reward_30c);
                } else {
                    binding.day5Bg.setBackgroundResource(R.mipmap.day5_check_missed);
                }

                if (checkedRecord.contains(StringDecoder.a("", ""))) {
                    binding.day6Bg.setBackgroundResource(R.mipmap.day_reward_30c);
                } else {
                    binding.day6Bg.setBackgroundResource(R.mipmap.day6_check_missed);
                }

                binding.day7Bg.setBackgroundResource(R.mipmap.today_check_card_long_gift);
            }
        }
    }

    /**
     * Marks day cards 1 to day as rewarded after a successful check-in, using the record to choose
     * rewarded or missed for the days in between; values outside 1 to 7 change nothing. Day 2
     * marks both cards as rewarded without consulting the record.
     */
    public final void updateRewardIcons(int day) {//day 为当前七天周期内已签到的天数（1~7）
        if (binding == null || checkedRecord == null) return;

        if (day == 1) {//第一天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
        } else if (day == 2) {//第二天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
        } else if (day == 3) {//第三天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            // checkedRecord is the copy loaded in showDialog, so an entry appended during this
            // dialog's check-in is not seen here; the card for the current day is set directly
            // below.
            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
            }

            binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
        } else if (day == 4) {//第四天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
            }

            binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);

        } else if (day == 5) {//第五天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);
            } else {
                binding.day4Bg.setBackgroundResource(R.mipmap.day4_check_missed);
            }

            binding.day5Bg.setBackgroundResource(R.mipmap.day_reward_30c);
        } else if (day == 6) {//第六天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);
            } else {
                binding.day4Bg.setBackgroundResource(R.mipmap.day4_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day5Bg.setBackgroundResource(R.mipmap.day_reward_30c);
            } else {
                binding.day5Bg.setBackgroundResource(R.mipmap.day5_check_missed);
            }

            binding.day6Bg.setBackgroundResource(R.mipmap.day_reward_30c);
        } else if (day == 7) {//第七天
            binding.day1Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day2Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Bg.setBackgroundResource(R.mipmap.day2_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day3Bg.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Bg.setBackgroundResource(R.mipmap.day3_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day4Bg.setBackgroundResource(R.mipmap.day_reward_60c);
            } else {
                binding.day4Bg.setBackgroundResource(R.mipmap.day4_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day5Bg.setBackgroundResource(R.mipmap.day_reward_30c);
            } else {
                binding.day5Bg.setBackgroundResource(R.mipmap.day5_check_missed);
            }

            if (checkedRecord.contains(StringDecoder.a("", ""))) {
                binding.day6Bg.setBackgroundResource(R.mipmap.day_reward_30c);
            } else {
                binding.day6Bg.setBackgroundResource(R.mipmap.day6_check_missed);
            }

            binding.day7Bg.setBackgroundResource(R.mipmap.day7_check_reward);
        }
    }

    /**
     * Ignored while a check-in or sign-in started from this dialog is pending, so the dialog
     * cannot be closed mid-request.
     */
    private void onDismissClick(View v) {
        if (claimed) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets claimed before the request so the close button is blocked until a callback clears it.
     */
    private void onSignInClick(View v) {
        this.claimed = true;
        AnalyticsTracker.logCheckInClick(elapsedHours / 24);
        requestCheckIn();
    }


    /**
     * Used only for signed-out users: sets claimed and hands over to the activity's sign-in flow;
     * claimed stays set until something calls resetClaimed or a later showDialog shows a dialog.
     */
    private void onAdClaimClick(BaseVBActivity baseActivity, View v) {

        this.claimed = true;
        AnalyticsTracker.logCheckInClick(elapsedHours / 24);


        baseActivity.startSignIn();
    }


}
