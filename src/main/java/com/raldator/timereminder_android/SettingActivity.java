/*
 * Settings screen that shows or hides an upgrade row, a password badge and a notice dot from
 * stored preferences and remote config flags, and routes every row tap through one click listener.
 * Tapping the password row while ads apply goes through showRewardAd, which starts a six-second
 * timer next to a reward video. The timer, the ad callbacks and the rewardStatus and
 * rewardVideoShowed fields together decide whether the reward callback fires. A granted reward
 * plays an overlay with lightning, a scale-in, a particle burst and a smash, then posts a task
 * 2100 ms later. The resumed flag, kept by onResume and onPause, stops an ad from being requested
 * while the screen is not in front.
 */
package com.raldator.timereminder_android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.timereminder_android.View.LightningView;
import com.raldator.timereminder_android.app.app;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.timereminder_android.util.RewardCallBack;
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


import app.reminder.tasks.SettingPasswordNestedTask;
import app.reminder.tasks.SettingPasswordTask;

import java.util.HashMap;
import java.util.Map;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SettingActivity extends BaseActivity {

    @Override
    public void onInit(Bundle savedInstanceState) {

        // The dot hides only when showSettingPoint is false and the stored HomeFragment_point
        // value equals the remote PrivacyPolicy param. Both default to "0", so when neither is set
        // they match and the dot hides.
        if(!app.showSettingPoint&&PreferenceUtil.getString("HomeFragment_point","0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy","0"))){
            iv_point.setVisibility(View.INVISIBLE);
        }
        else {
            iv_point.setVisibility(View.VISIBLE);
        }

        setSwipeBackEnable(false);

        // Ads off, review mode or a stored Pro flag each hide both the upgrade row and the
        // password badge. Otherwise the badge follows password_ad, which defaults to true, so it
        // shows until that preference is set false.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            rl_pro.setVisibility(View.GONE);
            iv_password_pro.setVisibility(View.GONE);
        } else {
            if (PreferenceUtil.getBoolean("password_ad", true)) {
                iv_password_pro.setVisibility(View.VISIBLE);
                Log.e("2435131", "initView: 1111111");
            } else {
                Log.e("2435131", "initView: wwwwwww");
                iv_password_pro.setVisibility(View.GONE);
            }
        }
        // Messages delivered through the base class update the same views after start-up: 12 hides
        // the upgrade row and badge, 15 re-runs the badge check, 16 hides the dot, and other
        // values change nothing here.
        setMessageListener(messageEvent -> {
            if (messageEvent.getMessage() == 12) {
                rl_pro.setVisibility(View.GONE);
                iv_password_pro.setVisibility(View.GONE);
            } else if (messageEvent.getMessage() == 15) {
                // Unlike onInit, a true password_ad with ads blocked leaves the badge as it
                // already is instead of hiding it.
                if (PreferenceUtil.getBoolean("password_ad", true)) {
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                        iv_password_pro.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_password_pro.setVisibility(View.GONE);
                }

            } else if (messageEvent.getMessage() == 16){
                iv_point.setVisibility(View.GONE);
            }
        });

        // Click handling is wired only after the initial visibility of the views is set.
        initClickListener();

    }

    /**
     * These fields are filled by SettingActivity_ViewBinding from the layout and are set back to
     * null when it unbinds.
     */
    @BindView(R.id.rtl_setting)
    public RelativeLayout rtl_setting;
    @BindView(R.id.rl_pro)
    public RelativeLayout rl_pro;
    @BindView(R.id.iv_password_pro)
    public ImageView iv_password_pro;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.flt_main_ad)
    public FrameLayout flt_main_ad;
    @BindView(R.id.lv_light)
    public LightningView lv_light;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    /**
     * Created anew for each granted reward; the smash step in playTipsAnimation runs only while
     * this is non-null.
     */
    public ParticleSmasher particleSmasher;

    public static void startSettingActivity(Context context){
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * Calls rewardCallBack.onRewardSuccessShow when a reward is earned. A paused screen returns at
     * once and no network gives only a toast. The callback fires either from the timer on a second
     * timeout in a row, or when a shown ad closes with hasShowDownloadActive true.
     */
    public final void showRewardAd(RewardCallBack rewardCallBack) {
        if (!resumed) {
            return;
        }
        if (!isNetworkConnected(this)) {
            ToastUtils.showShort("网络未连接，请连接网络！");
            return;
        }
        // The loading dialog stays up until the ad shows or the timer finishes, whichever comes
        // first.
        showLoadingDialog();
        // If the ad does not show within 6 seconds, the first timeout asks to retry and the next one grants the reward
        countDownTimer = new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + (l / 1000));
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
                // rewardStatus counts timeouts across requests. Trace: first tap, 6 s pass with no
                // ad, status is 0 so a toast shows and it becomes 1; second tap times out too,
                // sees 1, resets to 0 and grants the reward.
                if (rewardStatus == 1) {
                    rewardStatus = 0;
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(SettingActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardStatus = 1;
                }
            }
        }.start();

        // Cleared before each request so a close event only counts after an ad shown for this
        // request.
        rewardVideoShowed = false;
        // The ad library is given the ad server and the adJson remote param, with "" as the
        // default for adJson.
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {

            @Override
            public void onErrorRewardVideo(boolean isFailed, String platform, int errorCode, boolean hasShowDownloadActive) {

                if (isFailed) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put(platform.equals("tt") ?  "chuanshanjia":"youlianghui" , String.valueOf(errorCode));
                }

            }

            @Override
            public void onGetReward(boolean isRewardValid, int rewardType, String rit, int rewardAmount, String errInfo) {

            }

            @Override
            public void onShowRewardVideo(boolean isAutoLoad) {
                // Cancelling the timer here stops the timeout path from also toasting or granting
                // once the ad is actually on screen. A shown ad ends a run of timeouts.
                rewardVideoShowed = true;
                reportEvent("010_.1.0.0_ad9");

                // The timer and dialog are handled on the UI thread because this callback is not
                // guaranteed to arrive on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        rewardStatus = 0;
                        hideLoadingDialog();
                    }
                });

            }

            @Override
            public void onCloseRewardVideo(boolean hasShowDownloadActive) {

                // A close with no prior show is ignored. The grant rests on the
                // hasShowDownloadActive flag passed in here, not on onGetReward, whose body is
                // empty.
                if (rewardVideoShowed) {
                    if (hasShowDownloadActive) {
                        rewardCallBack.onRewardSuccessShow();
                    } else {
                        CommonUtil.showToast(SettingActivity.this, "未看完，不能获得奖励！");
                    }
                }
            }
        });

    }

    /**
     * All seven ids share one PasswordClickListener instance, which switches on the tapped view's
     * id.
     */
    public final void initClickListener() {
        setClickListener(new int[]{R.id.iv_back, R.id.ll_take_pill, R.id.ll_feedback, R.id.ll_score, R.id.ll_share, R.id.ll_about, R.id.rl_pro}, new PasswordClickListener());
    }

    /**
     * The settings rows; the password row opens the password screen, behind the reward ad while its
     * badge shows.
     */
    public class PasswordClickListener implements ClickListener {
        public final SettingActivity activity = SettingActivity.this;

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before any branch runs, so a double tap cannot start
            // two ad requests.
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_take_pill:
                    // The ad path needs password_ad on, ads shown, no review mode and no Pro, the
                    // same conditions under which the badge is visible; if any fails,
                    // PasswordActivity opens directly.
                    if (PreferenceUtil.getBoolean("password_ad",true) && BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                        reportEvent("009_.1.0.0_ad8");
                        // is_setting_show is true only until the first ad-gated tap, which sets it
                        // false, shows the tips dialog and requests the ad 2500 ms later through
                        // PasswordAdCallback. Every later tap requests the ad at once.
                        if (PreferenceUtil.getBoolean("is_setting_show", true)) {
                            PreferenceUtil.put("is_setting_show", false);
                            showTips("一小段视频后开启密码保护功能~");
                            new Handler().postDelayed(new PasswordAdCallback(), 2500);
                        } else {
                            showRewardAd(new RewardCallBack() {
                                @Override
                                public void onRewardSuccessShow() {
                                    reportEvent("011_.1.0.0_ad10");
                                    // Shows the overlay container and starts the lightning, and
                                    // creates the smasher before playTipsAnimation looks for it;
                                    // SettingPasswordTask is posted 2100 ms later.
                                    flt_main_ad.setVisibility(View.VISIBLE);
                                    lv_light.setAutoRun(true);
                                    lv_light.startLightning();
                                    particleSmasher = new ParticleSmasher(SettingActivity.this);
                                    playTipsAnimation();
                                    new Handler().postDelayed(new SettingPasswordTask(PasswordClickListener.this), 2100);
                                }
                            });
                        }
                    } else {
                       startActivity(new Intent(SettingActivity.this, PasswordActivity.class));
                    }
                    break;
                case R.id.rl_pro:
                    reportEvent("015_.1.0.0_paid4");
                    // is_from_setting is stored as 1 just before ProActivity opens.
                    PreferenceUtil.put("is_from_setting", 1);
                    startActivity(new Intent(SettingActivity.this, ProActivity.class));
                    break;
                case R.id.ll_feedback:
                    BFYMethod.openUrl(SettingActivity.this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                    break;
                case R.id.ll_score:
                    BFYMethod.score(SettingActivity.this);
                    break;
                case R.id.ll_share:
                    BFYMethod.share(SettingActivity.this);
                    break;
                case R.id.ll_about:
                    startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                    break;
                default:
            }
        }

        /**
         * Runs 2500 ms after the first-time tips dialog: closes it and asks for the reward ad.
         */
        public class PasswordAdCallback implements Runnable {
            public final PasswordClickListener outer = PasswordClickListener.this;

            @Override
            public void run() {
                // The checks cover a dialog that never bound, so tipsDialog is null, or one that
                // is already gone.
                if (tipsDialog != null && tipsDialog.isShow())
                    tipsDialog.dismiss();
                showRewardAd(new RewardCallBack() {
                    @Override
                    public void onRewardSuccessShow() {
                        reportEvent("011_.1.0.0_ad10");
                        flt_main_ad.setVisibility(View.VISIBLE);
                        lv_light.setAutoRun(true);
                        lv_light.startLightning();
                        particleSmasher = new ParticleSmasher(SettingActivity.this);
                        playTipsAnimation();
                        // The celebration overlay plays for 2100 ms before
                        // the password screen opens.
                        new Handler().postDelayed(new SettingPasswordNestedTask(PasswordAdCallback.this), 2100);
                    }
                });
            }
        }
    }

    /**
     * Timeout count read and reset by the timer in showRewardAd; it carries over between requests
     * while this activity lives.
     */
    public int rewardStatus = 0;
    /**
     * Assigned by the binder in showTips when the dialog view is built, and dismissed later by
     * PasswordAdCallback.
     */
    public AnyLayer tipsDialog;
    public ImageView rotateView;
    public boolean rewardVideoShowed;
    /**
     * The dialog cannot be closed with the back key or an outside tap, so it stays until
     * tipsDialog is dismissed in code; dismissal also stops the icon's spin.
     */
    public final void showTips(final String str) {
        AnyLayer tips = AnyLayer.with(this);
        tips.contentView(R.layout.dialog_ad_tips);
        tips.cancelableOnClickKeyBack(false);
        tips.cancelableOnTouchOutside(false);
        tips.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onShow(AnyLayer dialog) {

            }

            @Override
            public void onDismiss(AnyLayer dialog) {
                if (rotateView != null)
                    rotateView.clearAnimation();
            }
        });
        tips.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer dialog) {
                tipsDialog = dialog;
                rotateView = dialog.getView(R.id.iv_rote);
                ((TextView) dialog.getView(R.id.tv_message)).setText(str);
                Animation operatingAnim = AnimationUtils.loadAnimation(SettingActivity.this, R.anim.anim_rotate);
                // fillAfter holds the final rotation frame if the animation ends before the dialog
                // is dismissed.
                operatingAnim.setFillAfter(true);
                rotateView.startAnimation(operatingAnim);
            }
        });
        tips.show();

    }

    /**
     * Timeline: ll_tips scales from 30% to full size on both axes over 500 ms; at 100 ms, 100
     * particles from a pool of 130, each living 450 ms, burst from iv_tips; 500 ms after the scale
     * ends, ll_tips is smashed, about 1000 ms in, before the 2100 ms task.
     */
    public final void playTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3F, 1.0F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3F, 1.0F);
        animator.setDuration(500);
        animatorY.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animatorY);
        animatorSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the burst if the bindings were cleared before the delay ran out.
                if (cl_show_ad_over_tips == null) return;
                ParticleSystem pop = new ParticleSystem(SettingActivity.this, 130, R.drawable.circle_white_8, 450L);
                pop.setSpeedRange(0.2f, 0.35f);
                pop.setScaleRange(0.8f, 1.3f);
                pop.setAcceleration(0.0001f, 90);
                pop.setRotationSpeedRange(90f, 180f);
                pop.setFadeOut(200L, new AccelerateInterpolator());
                pop.oneShot(iv_tips, 100);
            }
        }, 100);
        // The end listener still fires though it is added after start, because the 500 ms set is
        // still running when it is attached.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The smash runs only if the overlay is still bound and visible and a
                        // smasher was created.
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE && particleSmasher != null) {
                            SmashAnimator smash = particleSmasher.with(ll_tips);
                            smash.setStyle(SmashAnimator.STYLE_EXPLOSION);
                            smash.setHorizontalMultiple(1.3f);
                            smash.setVerticalMultiple(6.0f);
                            smash.start();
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

    public CountDownTimer countDownTimer;
    /**
     * showRewardAd returns early while this is false.
     */
    public boolean resumed = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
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
    public void onResume() {
        super.onResume();
        resumed = true;
    }

}
