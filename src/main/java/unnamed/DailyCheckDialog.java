/*
 * Decides whether to show a seven-day check-in dialog, builds it, and records check-ins for the
 * signed-in account. One shared instance holds all the state. show reads the per-account record
 * string from SpHelper, computes hoursElapsed from the sign date, and only then builds binding and
 * dialog, so updateTodayIcons and updateDay do nothing until show has run. The buttons lead either
 * to the activity's sign-in or to requestCheckIn. Its callbacks post to the main thread, append a
 * day number to the stored record, repaint the cards through updateDay and dismiss the dialog one
 * second later.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.DialogDailyCheckBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DailyCheckDialog {
    /**
     * Created lazily by getInstance, so every caller shares the same dialog, record and flags.
     */
    public static DailyCheckDialog instance = null;
    /**
     * The last dialog built by show. isShowing on it decides between repainting it, dismissing it
     * or building a new one, and the check-in callbacks dismiss it.
     */
    public AlertDialog dialog = null;
    public DialogDailyCheckBinding binding;
    /**
     * Loaded in show only when the sign date is non-empty, with null turned into an empty string.
     * The card painters test it with contains, and requestCheckIn rewrites the stored copy without
     * reloading this field.
     */
    public String checkRecord = "";
    /**
     * Whole hours from the sign date, written by both canCheckIn and show; a failed parse leaves
     * the previous value. Dividing by 24 gives the zero-based day index, e.g. 50 hours gives index
     * 2, which is day 3.
     */
    public long hoursElapsed;
    /**
     * Set when a button starts sign-in or a check-in, and cleared by the callbacks, by
     * resetClaimed, or right after dialog.show. While it is true the close button does nothing.
     */
    public boolean claimed = false;

    public static DailyCheckDialog getInstance() {
        if (instance == null) {
            instance = new DailyCheckDialog();
        }
        return instance;
    }

    /**
     * Outcome of show's decision, kept in the field after show returns.
     */
    public boolean shouldShow = false;


    /**
     * Set once show has built a dialog; later show calls return at once unless forceShow is true.
     */
    public boolean shown = false;

    /**
     * Tells whether a check-in is still open without touching the dialog. It returns true for an
     * empty sign date and false once 168 hours have passed since it; otherwise it returns true
     * unless the record already contains the current day number. Unlike show it measures to the
     * current instant, and it also overwrites hoursElapsed.
     */
    public boolean canCheckIn(String signDate) {
        if (TextUtils.isEmpty(signDate)) {
            return true;
        }
        // The stored record may be null; the test at the end treats null as nothing recorded.
        String checkFromSp = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
        Calendar curCal = Calendar.getInstance();

        // The sign date string is parsed with this pattern in the decoded time zone, so it is read
        // as a time in that zone rather than the device's.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
        try {
            Date startDate = DateUtils.parseDate(signDate, sdf);
            // A unit of 60 * 60 * 1000 milliseconds makes the span come out in hours.
            hoursElapsed = DateUtils.getTimeSpan(curCal.getTime(), startDate, 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The check-in week lasts 7 days from the sign date
        if (hoursElapsed >= 24 * 7) {
            return false;
        }

        // Hours map to a one-based day number: 0 to 23 gives day 1, 30 gives day 2, 167 gives day
        // 7. The contains test below is a plain text match on that number.
        long currentDay = hoursElapsed / 24 + 1;
        if (checkFromSp == null || !checkFromSp.contains(currentDay + "")) {
            return true;
        }
        return false;
    }

    /**
     * Decides, then builds or refreshes the dialog. An empty sign date always shows it. Otherwise
     * it shows only within 168 hours of the sign date and only when the record lacks today's day
     * number. forceShow makes the decision run again after a dialog has already been built once.
     */
    public void show(Context ctx, LayoutInflater inflater, String signDate, BaseVBActivity activity, boolean forceShow) {
        if (shown && !forceShow) {
            return;
        }
        DebugLog.log(StringDecoder.decode("", "") + signDate);
        if (TextUtils.isEmpty(signDate)) {
            shouldShow = true;
        } else {
            // Reloads the per-account record on every decision, so the card painters see what
            // earlier check-ins stored.
            checkRecord = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
            if (checkRecord == null) {
                checkRecord = "";
            }
            Calendar curCal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
            // Now is formatted in the decoded zone and parsed back below, so today keeps only what
            // the pattern keeps. Both dates are then parsed by formatters left in the device's
            // default zone.
            String todayStr = sdf.format(curCal.getTime());
            try {
                Date startDate = DateUtils.parseDate(signDate, new SimpleDateFormat(StringDecoder.decode("", "")));
                Date today = DateUtils.parseDate(todayStr, new SimpleDateFormat(StringDecoder.decode("", "")));
                DateUtils.formatDate(startDate, StringDecoder.decode("", ""));
                DateUtils.formatDate(today, StringDecoder.decode("", ""));
                // Same hour unit as canCheckIn, but measured from the sign date to the reparsed
                // today value.
                hoursElapsed = DateUtils.getTimeSpan(today, startDate, 60 * 60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hoursElapsed >= 24 * 7) {
                shouldShow = false;
            } else {
                // Zero-based index; the record is checked for index + 1, the one-based day number,
                // e.g. 50 hours gives index 2 and checks for 3.
                int currentDay = (int) (hoursElapsed / 24);
                if (checkRecord != null && checkRecord.contains((currentDay + 1) + "")) {
                    shouldShow = false;
                } else {
                    shouldShow = true;
                }
            }
        }


        // When the dialog should not show, any open one is closed so an outdated prompt does not
        // stay on screen; dismiss failures are only logged.
        if (!shouldShow) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // An open dialog is kept and only its cards are repainted, so its buttons and listeners
        // stay as first wired.
        if (dialog != null && dialog.isShowing()) {
            updateTodayIcons(signDate, hoursElapsed / 24);
            return;
        }

        // A fresh binding replaces the previous one, so later updateTodayIcons, updateDay and
        // callback changes paint this dialog.
        binding = DialogDailyCheckBinding.bind(inflater.inflate(R.layout.dialog_daily_check, null, false));
        // Not cancelable, and below also not closed by outside touches, so only the close button
        // or a callback dismisses it.
        dialog = new AlertDialog.Builder(ctx).setView(binding.getRoot()).setCancelable(false).create();

        // Signed-out users get the login panel instead of the check-in button. Their click marks
        // claimed and hands off to the activity's sign-in.
        if (!UserAccountManager.getInstance().isSignedIn()) {
            binding.loginPanel.setVisibility(View.VISIBLE);
            binding.checkInButton.setVisibility(View.INVISIBLE);
            binding.loginButton.setOnClickListener(v -> {
                claimed = true;
                Analytics.trackElapsed(hoursElapsed / 24);
                activity.startSignIn();
            });
        } else {
            binding.loginPanel.setVisibility(View.INVISIBLE);
            binding.checkInButton.setVisibility(View.VISIBLE);
            binding.checkInButton.setOnClickListener(v -> {
                claimed = true;
                Analytics.trackElapsed(hoursElapsed / 24);
                requestCheckIn();
            });
        }
        // Paints the cards using the zero-based day index computed above.
        updateTodayIcons(signDate, hoursElapsed / 24);
        // Ignored while a check-in or sign-in started from this dialog is pending.
        binding.closeButton.setOnClickListener(v -> {
            if (claimed) {
                return;
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Color 0 is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        // Set before dialog.show, so even if showing throws, later calls without forceShow return
        // early.
        shown = true;
        Analytics.trackLongEvent(hoursElapsed / 24);
        try {
            dialog.show();
            // Runs only if show did not throw. It clears any claimed flag left from an earlier
            // dialog so the close button works.
            claimed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the cards for a zero-based day index before today's check-in. In each branch day 1
     * takes reward art, and days 2 to dayDiff take reward or missed art depending on whether
     * checkRecord contains the token tested for that card. The card after them takes the today
     * art, e.g. dayDiff 3 tests days 2 and 3 and marks day 4 as today. An empty sign date marks
     * day 1 as today. A non-empty one with dayDiff 0 or above 6 matches no branch and leaves the
     * layout's own images.
     */
    public final void updateTodayIcons(String signDate, long dayDiff) {
        // Nothing to paint until show has built a binding.
        if (binding == null || checkRecord == null) {
            return;
        }
        if (TextUtils.isEmpty(signDate)) {
            binding.day1Card.setBackgroundResource(R.mipmap.today_check_card_20c);
        } else {
            if (dayDiff == 1) {
                binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
                binding.day2Card.setBackgroundResource(R.mipmap.today_check_card_20c);
            } else if (dayDiff == 2) {
                binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
                }
                binding.day3Card.setBackgroundResource(R.mipmap.today_check_card_20c);
            } else if (dayDiff == 3) {
                binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
                }
                binding.day4Card.setBackgroundResource(R.mipmap.today_check_card_gift);
            } else if (dayDiff == 4) {
                binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
                } else {
                    binding.day4Card.setBackgroundResource(R.mipmap.day4_check_missed);
                }
                binding.day5Card.setBackgroundResource(R.mipmap.today_check_card_30c);
            } else if (dayDiff == 5) {
                binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
                } else {
                    binding.day4Card.setBackgroundResource(R.mipmap.day4_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day5Card.setBackgroundResource(R.mipmap.day_reward_30c);
                } else {
                    binding.day5Card.setBackgroundResource(R.mipmap.day5_check_missed);
                }
                binding.day6Card.setBackgroundResource(R.mipmap.today_check_card_30c);
            } else if (dayDiff == 6) {
                binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
                } else {
                    binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
                } else {
                    binding.day4Card.setBackgroundResource(R.mipmap.day4_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day5Card.setBackgroundResource(R.mipmap.day_reward_30c);
                } else {
                    binding.day5Card.setBackgroundResource(R.mipmap.day5_check_missed);
                }
                if (checkRecord.contains(StringDecoder.decode("", ""))) {
                    binding.day6Card.setBackgroundResource(R.mipmap.day_reward_30c);
                } else {
                    binding.day6Card.setBackgroundResource(R.mipmap.day6_check_missed);
                }
                binding.day7Card.setBackgroundResource(R.mipmap.today_check_card_long_gift);
            }
        }
    }

    /**
     * Asks the account manager to fetch user data with a check-in callback. Each callback posts
     * its view, preference and toast work to the main looper, so that work runs on the main thread
     * whichever thread calls back.
     */
    public void requestCheckIn() {
        UserAccountManager.getInstance().fetchUserData(new ApiRequestManager.CheckInCallback() {
            // On a reward it clears claimed, rewires the check-in button for another try and
            // stores today's date string as checkinAt. It then updates credits, repaints up to
            // signContinuousCredit and appends that number after a decoded token to the stored
            // record; credit2 fills the toast.
            @Override
            public void onReward(int credits, final int signContinuousCredit, int credit2) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    claimed = false;
                    Analytics.trackLongValue(hoursElapsed / 24);
                    if (DailyCheckDialog.this.binding != null) {
                        binding.loginPanel.setVisibility(View.INVISIBLE);
                        binding.checkInButton.setVisibility(View.VISIBLE);
                        binding.checkInButton.setOnClickListener(v -> {
                            claimed = true;
                            requestCheckIn();
                        });
                    }

                    Calendar curCal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
                    sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
                    String todayStr = sdf.format(curCal.getTime());
                    UserAccountManager.getInstance().checkinAt = todayStr;
                    UserAccountManager.getInstance().updateCredits(credits);
                    updateDay(signContinuousCredit);
                    // The stored record is read and rewritten here, so the checkRecord field keeps
                    // the value loaded by show.
                    String key = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
                    key = key + StringDecoder.decode("", "") + signContinuousCredit;
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getAccountEmail(), key);
                    ToastUtils.showShort(MainApp.getResString(R.string.check_in_success, credit2));
                });
                // Queued after the post above on the same main looper, so the repaint and toast
                // happen first and the dialog closes one second later.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000);
            }

            // Appends a day number derived from hoursElapsed rather than a callback value, e.g. 50
            // hours gives 50 / 24 + 1 = 3, which is also passed to updateDay.
            @Override
            public void onSuccess() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    String key = SpHelper.getString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getAccountEmail(), "");
                    key = key + StringDecoder.decode("", "") + (hoursElapsed / 24 + 1);
                    SpHelper.putString(StringDecoder.decode("", "") + UserAccountManager.getInstance().getAccountEmail(), key);
                    ToastUtils.showShort(MainApp.getResString(R.string.checked_in));
                    updateDay((int) (hoursElapsed / 24 + 1));
                    claimed = false;
                });
                // Closes the dialog one second after the success toast, as onReward does.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000);
            }

            // On failure the dialog stays open. The check-in button is rewired for a retry,
            // claimed is cleared so close works again, and the error text is shown.
            @Override
            public void onError(final String error) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (DailyCheckDialog.this.binding != null) {
                        binding.loginPanel.setVisibility(View.INVISIBLE);
                        binding.checkInButton.setVisibility(View.VISIBLE);
                        binding.checkInButton.setOnClickListener(v -> {
                            claimed = true;
                            requestCheckIn();
                        });
                    }
                    claimed = false;
                    ToastUtils.showShort(error);
                });
            }
        });
    }

    /**
     * Lets other code clear claimed so the close button responds again.
     */
    public void resetClaimed() {
        this.claimed = false;
    }

    /**
     * Paints the cards after a check-in for a one-based day number. Day 1 takes reward art, days
     * between it and the claimed day take reward or missed art by the record, and the claimed day
     * itself takes its reward art rather than the today art. For example, 4 tests days 2 and 3 and
     * gives day 4 its reward image; values outside 1 to 7 paint nothing.
     */
    public final void updateDay(int continuousCredit) {
        if (binding == null || checkRecord == null) {
            return;
        }
        if (continuousCredit == 1) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
        } else if (continuousCredit == 2) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
            binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
        } else if (continuousCredit == 3) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
            }
            binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
        } else if (continuousCredit == 4) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
            }
            binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
        } else if (continuousCredit == 5) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
            } else {
                binding.day4Card.setBackgroundResource(R.mipmap.day4_check_missed);
            }
            binding.day5Card.setBackgroundResource(R.mipmap.day_reward_30c);
        } else if (continuousCredit == 6) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
            } else {
                binding.day4Card.setBackgroundResource(R.mipmap.day4_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day5Card.setBackgroundResource(R.mipmap.day_reward_30c);
            } else {
                binding.day5Card.setBackgroundResource(R.mipmap.day5_check_missed);
            }
            binding.day6Card.setBackgroundResource(R.mipmap.day_reward_30c);
        } else if (continuousCredit == 7) {
            binding.day1Card.setBackgroundResource(R.mipmap.day_reward_20c);
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day2Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day2Card.setBackgroundResource(R.mipmap.day2_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day3Card.setBackgroundResource(R.mipmap.day_reward_20c);
            } else {
                binding.day3Card.setBackgroundResource(R.mipmap.day3_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day4Card.setBackgroundResource(R.mipmap.day_reward_60c);
            } else {
                binding.day4Card.setBackgroundResource(R.mipmap.day4_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day5Card.setBackgroundResource(R.mipmap.day_reward_30c);
            } else {
                binding.day5Card.setBackgroundResource(R.mipmap.day5_check_missed);
            }
            if (checkRecord.contains(StringDecoder.decode("", ""))) {
                binding.day6Card.setBackgroundResource(R.mipmap.day_reward_30c);
            } else {
                binding.day6Card.setBackgroundResource(R.mipmap.day6_check_missed);
            }
            binding.day7Card.setBackgroundResource(R.mipmap.day7_check_reward);
        }
    }
}
