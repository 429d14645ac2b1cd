/*
 * Shows one stored countdown record in detail and hosts the reward-ad flow that unlocks calendar
 * reminders. The record is looked up by the create_date intent extra on init and again on every
 * resume, and refreshView then fills the name, icon, colors and the gap and date texts by record
 * type. DetailClickListener handles clicks and reaches back into the public view fields, dataDB,
 * showRewardAd, showAdTipsDialog and showAdOverTips. The resumed flag, rewardState, rewardShown
 * and countDownTimer are shared between the ad callbacks, the timeout timer and the lifecycle
 * methods.
 */
package com.raldator.timereminder_android;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.timereminder_android.View.LightningView;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.AlarmUtil;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.MessageEvent;
import com.raldator.timereminder_android.util.RewardCallBack;
import com.raldator.timereminder_android.util.TimerUtils;
import com.raldator.timereminder_android.util.UIUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.mkrmy.wpt.wnk3.R;
import com.plattysoft.leonids.ParticleSystem;


import data.store.DataStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DetailActivity extends BaseActivity {

    /**
     * Counts consecutive ad timeouts as a 0/1 flag. A value of 1 means the last 6-second wait
     * ended with no ad shown, so the next timeout grants the reward. A shown ad or a granted
     * timeout resets it to 0.
     */
    public int rewardState = 0;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;
    @BindView(R.id.iv_delete)
    public ImageView iv_delete;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tv_before_or_after)
    public TextView tv_before_or_after;
    @BindView(R.id.tv_leave)
    public TextView tv_leave;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.tv_add_alarm)
    public TextView tv_add_alarm;
    @BindView(R.id.rtl_background)
    public RelativeLayout rtl_background;
    @BindView(R.id.flt_main_ad)
    public FrameLayout flt_main_ad;
    @BindView(R.id.lv_light)
    public LightningView lv_light;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    /**
     * Set by the showAdTipsDialog binder when the tips dialog appears, so AdUnlockRunnable can
     * dismiss it before playing the ad.
     */
    public AnyLayer adTipsDialog;
    /**
     * Created in the reward callbacks just before showAdOverTips is called; the delayed smash in
     * showAdOverTips does nothing while this is null.
     */
    public ParticleSmasher particleSmasher;
    /**
     * The spinning image inside the tips dialog; its animation is cleared when the dialog is
     * dismissed.
     */
    public ImageView rotateView;
    /**
     * The 6-second timeout of the latest showRewardAd call. It is cancelled when an ad shows or
     * the screen is destroyed.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set to false before each ad request and to true only when the ad actually shows, so a close
     * event counts only for an ad that was seen.
     */
    public boolean rewardShown;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The record on display, loaded from realm by create_date; it is loaded only when that extra
     * is present and non-zero.
     */
    public DataDB dataDB;
    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    /**
     * True only between onResume and onPause. showRewardAd returns at once while this is false, so
     * a delayed unlock that fires after the user leaves does nothing.
     */
    public boolean resumed = false;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The record is loaded here so the ad-icon choice, the birthday check and the first
        // refreshView have data to work with.
        if (getIntent().getLongExtra("create_date", 0) != 0) {
            dataDB = DataDB.getTheMomentDate(realm, getIntent().getLongExtra("create_date", 0));
        }
        // The ad icon on the add-to-alarm button uses the same three checks DetailClickListener
        // uses to send that button through a reward ad: ads shown, not in review, and no isPro
        // flag.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false))
            tv_add_alarm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        else
            tv_add_alarm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_ad), null, null, null);
        // Birthday records cannot be deleted, so the delete button is hidden; the click handler
        // refuses them as well.
        if (dataDB.isBirthday())
            iv_delete.setVisibility(View.GONE);
        refreshView();
        bindClickListeners();
        setMessageListener(new BaseActivity.MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                // DetailClickListener posts event 14 last after deleting the record, so a delete
                // closes this screen.
                if (messageEvent.getMessage() == 14)
                    finish();
            }
        });
    }

    public final void bindClickListeners() {
        // One listener serves all four clickable views and switches on the view id.
        setClickListener(new int[]{R.id.iv_back, R.id.iv_delete, R.id.rtl_edit, R.id.rtl_add_to_alarm}, new DetailClickListener(this));
    }

    /**
     * Redraws every text from dataDB, so it must run after dataDB is loaded. A type outside 0 to 4
     * leaves the gap and date texts unchanged, and only types 3 and 4 set tv_unit.
     */
    public final void refreshView() {
        tv_name.setText(dataDB.getName());
        iv_icon.setImageResource(dataDB.getIcon());

        // Two text colors come from the record's color: the 60 variant for the before/after label
        // and the date, and the plain one for the count, the name and the unit.
        tv_before_or_after.setTextColor(getResources().getColor(TimerUtils.getTextColor60(dataDB.getColor())));
        tv_leave.setTextColor(getResources().getColor(TimerUtils.getTextColor(dataDB.getColor())));
        tv_name.setTextColor(getResources().getColor(TimerUtils.getTextColor(dataDB.getColor())));
        tv_unit.setTextColor(getResources().getColor(TimerUtils.getTextColor(dataDB.getColor())));
        tv_date.setTextColor(getResources().getColor(TimerUtils.getTextColor60(dataDB.getColor())));
        UIUtil.setBackground(this, rtl_background, 16, dataDB.getColor());

        // Each type pairs a GreatAndLess helper for the before/after label with a Two helper for
        // the count. The date line is rewritten when the gap text contains 前.
        switch (dataDB.getType()) {
            case 0:
                tv_before_or_after.setText(TimerUtils.getGapCountGreatOrLess(dataDB.getTime()));
                tv_leave.setText(TimerUtils.getGapCountTwo(dataDB.getTime()));
                tv_date.setText(TimerUtils.turnDateFormat(dataDB.getTime()));
                break;
            case 1://年
                // The current year as yyyy, compared with todayYear below to tell whether a 明年
                // date now falls in this year.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");//日期数据格式读取类
                String format = sdf.format(new Date());
                if (dataDB.isLunar()) {

                    // For a past lunar date, the month and day are cut from the stored time and
                    // placed after todayYear. For example, "2020年3月5日" becomes "2020-3-5" and
                    // splits into 2020, 3 and 5, which shows todayYear followed by 年3月5, with no
                    // trailing 日.
                    if (TimerUtils.getGapCountYear(dataDB.getLunarDate(), true, dataDB.getTime(), dataDB.getTodayYear()).contains("前")) {
                        String replace = dataDB.getTime().replace("年", "-").replace("月", "-").replace("日", "");
                        String[] split = replace.split("-");
                        tv_date.setText(dataDB.getTodayYear() + "年" + split[1] + "月" + split[2]);
                    } else if (dataDB.getTime().contains("明年") && format.equals(dataDB.getTodayYear())) {
                        // A 明年 time shown during the year it names reads as this year. For
                        // example, "明年3月5日" becomes "明-3-5", so split[1] is 3 and split[2] is 5,
                        // which gives 今年3月5.
                        String replace = dataDB.getTime().replace("年", "-").replace("月", "-").replace("日", "");
                        String[] split = replace.split("-");
                        tv_date.setText("今年" + split[1] + "月" + split[2]);
                    } else {
                        tv_date.setText(dataDB.getTime());
                    }
                } else {
                    // Solar dates use the same two rewrites as the lunar branch, but the gap comes
                    // from getTime() alone and the shown date ends with 日.
                    if (TimerUtils.getGapCountYear(dataDB.getTime(), false, "", dataDB.getTodayYear()).contains("前")) {
                        String replace = dataDB.getTime().replace("年", "-").replace("月", "-").replace("日", "");
                        String[] split = replace.split("-");
                        tv_date.setText(dataDB.getTodayYear() + "年" + split[1] + "月" + split[2] + "日");
                    } else if (dataDB.getTime().contains("明年") && format.equals(dataDB.getTodayYear())) {
                        String replace = dataDB.getTime().replace("年", "-").replace("月", "-").replace("日", "");
                        String[] split = replace.split("-");
                        tv_date.setText("今年" + split[1] + "月" + split[2] + "日");
                    } else {
                        tv_date.setText(dataDB.getTime());
                    }
                }

                // Lunar records pass the lunar date first and the stored time as the third
                // argument; solar records pass an empty string there.
                if (dataDB.isLunar()) {
                    tv_before_or_after.setText(TimerUtils.getGapCountYearGreatAndLess(dataDB.getLunarDate(), true, dataDB.getTime(), dataDB.getTodayYear()));
                    tv_leave.setText(TimerUtils.getGapCountYearTwo(dataDB.getLunarDate(), true, dataDB.getTime(), dataDB.getTodayYear()));
                } else {
                    tv_leave.setText(TimerUtils.getGapCountYearTwo(dataDB.getTime(), false, "",  dataDB.getTodayYear()));
                    tv_before_or_after.setText(TimerUtils.getGapCountYearGreatAndLess(dataDB.getTime(), false, "", dataDB.getTodayYear()));
                }
                break;
            case 2://月
                tv_before_or_after.setText(TimerUtils.getGapCountMonthGreatAndLess(dataDB.getTime(), dataDB.getTodayMonth()));
                tv_leave.setText(TimerUtils.getGapCountMonthTwo(dataDB.getTime(), dataDB.getTodayMonth()));
                // A past monthly date is shown as todayMonth, a dash, then the day. For example,
                // "2025-3" and "下月5日" give "2025-3-5".
                if (TimerUtils.getGapCountMonth(dataDB.getTime(), dataDB.getTodayMonth()).contains("前")) {
                    String replace = dataDB.getTime().replace("月", "-").replace("日", "");
                    String[] split = replace.split("-");
                    tv_date.setText(dataDB.getTodayMonth() + "-" + split[1] + "");
                } else {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("y-M");//日期数据格式读取类
                    String format1 = sdf1.format(new Date());
                    // todayMonth is compared against a y-M string. "下月" text becomes "本月" only
                    // when todayMonth is the current month.
                    if (dataDB.getTime().contains("下月") && format1.equals(dataDB.getTodayMonth())) {
                        String replace = dataDB.getTime().replace("月", "-").replace("日", "");
                        String[] split = replace.split("-");
                        tv_date.setText("本月" + split[1] + "日");
                    } else {
                        tv_date.setText(dataDB.getTime());
                    }
                }
                break;
            case 3://周
                // Weekly records count in 时 and daily records in 分钟, so only these two types
                // replace the unit label.
                tv_unit.setText("时");
                tv_before_or_after.setText(TimerUtils.getGapCountWeekGreatAndLess(dataDB.getTime(), dataDB.getTodayWeek()));
                tv_leave.setText(TimerUtils.getGapCountWeekTwo(dataDB.getTime(), dataDB.getTodayWeek()));
                if (TimerUtils.getGapCountWeek(dataDB.getTime(), dataDB.getTodayWeek()).contains("前")) {
                    // A past weekly time is replaced as a whole by the stored todayWeek text.
                    tv_date.setText(dataDB.getTodayWeek());
                } else {
                    // Once a 下周 date is this week, the time shows 本周 instead.
                    if (dataDB.getTime().contains("下周") && TimerUtils.getWeekTrue(dataDB.getTodayWeek())) {
                        tv_date.setText(dataDB.getTime().replace("下周", "本周"));
                    } else {
                        tv_date.setText(dataDB.getTime());
                    }
                }
                break;
            case 4://日
                tv_unit.setText("分钟");
                tv_before_or_after.setText(TimerUtils.getGapCountDayGreatAndLess(dataDB.getTime(), dataDB.getDay()));
                tv_leave.setText(TimerUtils.getGapCountDayTwo(dataDB.getTime(), dataDB.getDay()));
                // For a past daily time, the relative word is blanked out and the stored
                // y-M-d day is put in front of it.
                if (TimerUtils.getGapCountDay(dataDB.getTime(), dataDB.getDay()).contains("前")) {
                    String replace = dataDB.getTime().replace("明天", " ").replace("今天", " ");
                    tv_date.setText( dataDB.getDay() + replace);
                } else {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("y-M-d");//日期数据格式读取类
                    String format1 = sdf1.format(new Date());
                    // A time marked 明天 is shown as 今天 once the stored day equals today's
                    // y-M-d.
                    if (dataDB.getTime().contains("明天") && format1.equals(dataDB.getDay())){
                        String replace = dataDB.getTime().replace("明天", "今天");
                        tv_date.setText(replace);
                    }else tv_date.setText(dataDB.getTime());
                }
                break;
        }
    }

    /**
     * Plays a reward video and calls callBack.onRewardSuccessShow once the reward is earned,
     * either by a fully watched ad or by a second timeout in a row. It does nothing while the
     * screen is paused, and with no network it only shows a toast.
     */
    public final void showRewardAd(RewardCallBack callBack) {
        if (!resumed) return;
        if (!isNetworkConnected(this)) {
            ToastUtils.showShort("网络未连接，请连接网络！");
            return;
        }
        // The loading dialog stays up until an ad shows or the timer ends.
        showLoadingDialog();
        // Gives up on the ad after 6 seconds; a second timeout in a row grants the reward anyway
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
               hideLoadingDialog();
                // Trace: a first call times out with rewardState 0, so the user sees try_again and
                // the flag becomes 1. If the retry also times out, it finds 1, resets the flag to
                // 0 and runs the callback.
                if (rewardState == 1) {
                    rewardState = 0;
                    callBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(DetailActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardState = 1;
                }
            }
        }.start();
        rewardShown = false;
        // The ad server and the adJson parameters come from BFYConfig; each outcome arrives
        // through the callback below.
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean success) {
                rewardShown = true;
                reportEvent("007_.1.0.0_ad6");
                // Stops the timeout, which keeps it from hiding the dialog or granting a fallback
                // reward while the ad plays. This is posted to the UI thread because the timer and
                // dialog are touched there. A shown ad ends a run of timeouts.
                runOnUiThread(() -> {
                    countDownTimer.cancel();
                    rewardState = 0;
                   hideLoadingDialog();
                });
            }

            @Override
            public void onGetReward(boolean isRewardValid, int rewardType, String rit, int rewardAmount, String errInfo) {

            }

            @Override
            public void onCloseRewardVideo(boolean hasShowDownloadActive) {
                // A close before any show is ignored. After a show, the reward is granted only
                // when hasShowDownloadActive is true; otherwise the user is told the video was not
                // finished.
                if (rewardShown){
                    if (hasShowDownloadActive)
                        callBack.onRewardSuccessShow();
                    else {
                        CommonUtil.showToast(DetailActivity.this ,"未看完，不能获得奖励！");
                    }
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isFailed, String platform, int errorCode, boolean hasShowDownloadActive) {
                if (isFailed) {
                    String adName = platform.equals("tt") ? "chuanshanjia" : "youlianghui";
                    HashMap<String, String> map = new HashMap<>();
                    map.put(adName, String.valueOf(errorCode));
                }
            }
        });
    }

    /**
     * Shows a modal tips dialog with a spinning image and the given message. Back and outside
     * touches cannot close it, so it stays until code dismisses it, as AdUnlockRunnable does.
     */
    public final void showAdTipsDialog(String message) {
        AnyLayer tipsDialog = AnyLayer.with(this);
        tipsDialog.contentView(R.layout.dialog_ad_tips);
        tipsDialog.cancelableOnClickKeyBack(false);
        tipsDialog.cancelableOnTouchOutside(false);
        tipsDialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onShow(AnyLayer dialog) {
            }

            @Override
            public void onDismiss(AnyLayer dialog) {
                if (rotateView != null) {
                    rotateView.clearAnimation();
                }
            }
        });
        tipsDialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer dialog) {
                // The binder runs when the dialog is shown and keeps the layer, so it can be
                // dismissed later from outside this method.
                adTipsDialog = dialog;
                rotateView = dialog.getView(R.id.iv_rote);
                ((TextView) dialog.getView(R.id.tv_message)).setText(message);
                Animation mAnimation = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.anim_rotate);
                mAnimation.setFillAfter(true);
                rotateView.startAnimation(mAnimation);
            }
        });
        tipsDialog.show();
    }

    /**
     * Plays the unlock celebration on the tips panel. The panel grows from 30% to full size over
     * 500 ms, a particle burst fires from iv_tips after 100 ms, and 500 ms after the growth ends
     * the panel is smashed apart if it is still visible.
     */
    public final void showAdOverTips() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3F, 1.0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3F, 1.0F);
        animator1.setDuration(500);
        animator2.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips==null){ return;}
                // Up to 130 particles of circle_white_8, each living 450 ms and fading over its
                // last 200 ms; oneShot emits 100 of them at once from iv_tips.
                ParticleSystem viewExplosion = new ParticleSystem(DetailActivity.this, 130, R.drawable.circle_white_8, 450L);
                viewExplosion.setSpeedRange(0.2f, 0.35f);
                viewExplosion.setScaleRange(0.8f, 1.3f);
                viewExplosion.setAcceleration(0.0001f, 90);
                viewExplosion.setRotationSpeedRange(90.0F, 180.0F);
                viewExplosion.setFadeOut(200L, new AccelerateInterpolator());
                viewExplosion.oneShot(iv_tips, 100);
            }
        }, 100);
        // The listener is attached after start() and still catches the end, because the set runs
        // 500 ms and this method returns first on the UI thread.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The smash needs particleSmasher, which the reward callbacks create
                        // before calling this method; without it the panel simply stays in place.
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                            if (particleSmasher != null) {
                                SmashAnimator smashAnimator = particleSmasher.with(ll_tips);
                                smashAnimator.setStyle(SmashAnimator.STYLE_EXPLOSION);
                                smashAnimator.setHorizontalMultiple(1.3F);
                                smashAnimator.setVerticalMultiple(6.0f);
                                smashAnimator.start();
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Package-private so DetailClickListener can run the delete inside a transaction on the same
     * store the record was loaded from.
     */
    DataStore getRealm() {
        return realm;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending ad timeout must not toast or grant the reward on a closed screen.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5 is the request made by CalendarPermissionCallBack. Both calendar permissions are
        // checked again instead of reading grantResults, and only when both are granted is the
        // reminder set for this record's create_date.
        if (requestCode == 5) {
            int rAuth = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);
            int wAuth = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
            if (rAuth != PackageManager.PERMISSION_GRANTED || wAuth != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("该功能需要日历权限!");
            } else {
                AlarmUtil.notifyByAlarm(this, dataDB.getCreate_date());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the screen show changes saved while another screen, such
        // as the edit screen, was on top.
        if (getIntent().getLongExtra("create_date", 0) != 0) {

            dataDB = DataDB.getTheMomentDate(realm, getIntent().getLongExtra("create_date", 0));
        }
        refreshView();
        // Set last, after the views are redrawn; from this point showRewardAd may run again.
        resumed = true;
    }
}
