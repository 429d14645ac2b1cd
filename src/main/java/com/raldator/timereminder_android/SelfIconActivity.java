/*
 * Lets the user pick an icon image and a background colour from two seven-column grids, previews
 * the pair as a rounded shape, and saves the choice. Saving goes straight through for pro users,
 * when ads are off or in review, or once iconSaveUnlocked is set; the direct path writes the color
 * and icon preferences, posts event 0 and finishes. Otherwise saving goes through a rewarded video
 * ad, whose success plays a lightning and particle effect and then posts a save task 2100 ms
 * later. A 6000 ms countdown races each ad request: if the ad shows, the countdown is cancelled;
 * if it runs out, rewardState decides between a retry toast and granting the reward. A static
 * existingIcons list blocks a colour-and-icon pair that already exists, and the resumed flag
 * limits ad requests to while the screen is in the foreground.
 */
package com.raldator.timereminder_android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.tasks.SelfIconNestedSaveTask;
import app.reminder.tasks.SelfIconSaveTask;

import butterknife.BindView;

import com.raldator.timereminder_android.View.LightningView;
import com.raldator.timereminder_android.adapter.SelfBackgroundAdapter;
import com.raldator.timereminder_android.adapter.SelfIconAdapter;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.bean.IconBean;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.timereminder_android.util.RewardCallBack;
import com.raldator.timereminder_android.util.TimerUtils;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.mkrmy.wpt.wnk3.R;
import com.plattysoft.leonids.ParticleSystem;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SelfIconActivity extends BaseActivity {

    @BindView(R.id.icon_recyclerview)
    public RecyclerView icon_recyclerview;
    @BindView(R.id.background_recyclerview)
    public RecyclerView background_recyclerview;
    /**
     * Icon resource ids from TimerUtils.getSelfIcon, seeded with the default icon; handed to the
     * icon adapter together with selfBackgroundIds.
     */
    public List<Integer> selfIconIds;
    public List<Integer> selfBackgroundIds;
    /**
     * Entries from TimerUtils.getPro that fill the background grid.
     */
    public List<IconBean> proIcons;
    public SelfIconAdapter iconAdapter;
    public SelfBackgroundAdapter backgroundAdapter;
    @BindView(R.id.rtl_background)
    public RelativeLayout rtl_background;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;
    @BindView(R.id.iv_save)
    public ImageView iv_save;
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

    public List<String> iconNames;
    /**
     * Static, so it is shared by every instance of this screen; isIconExists reads it, and null or
     * empty lets any pair be saved.
     */
    public static List<IconBean> existingIcons;
    /**
     * Both are reset on each onInit, to 0 and -1.
     */
    public static int selectedIndex;
    public static int lastIndex;

    public ImageView rotateImage;
    /**
     * A colour resource id, not a colour value; it is resolved through getResources().getColor
     * only when the preview is drawn. Together with selectedIcon (a mipmap id) it forms the pair
     * that is saved and checked for duplicates.
     */
    public int selectedColor;
    public int selectedIcon;
    /**
     * Ad timeout; a new one replaces it on each showRewardAd call, and it is cancelled when the ad
     * shows or the activity is destroyed.
     */
    public CountDownTimer rewardTimer;
    /**
     * Cleared before each ad request and set when the ad appears; onCloseRewardVideo acts only
     * when this is true.
     */
    public boolean rewardShown;
    /**
     * Created in the reward-success callback just before showTipsAnimation; the smash step in that
     * animation is skipped while it is null.
     */
    public ParticleSmasher particleSmasher;
    /**
     * Captured when the tips dialog binds, so SaveAdCallback can dismiss it later.
     */
    public AnyLayer adDialog;

    /**
     * When true, a save skips the ad. refreshBackgroundAdapter sets it; refreshIcons and onInit
     * clear it.
     */
    public boolean iconSaveUnlocked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_icon;
    }

    /**
     * The order matters: initIcons creates iconAdapter, which refreshIcons notifies, and
     * initBackgrounds sets the default selected colour and icon.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        selectedIndex = 0;
        lastIndex = -1;
        iconSaveUnlocked = false;
        initIcons();
        initBackgrounds();
        setClickListeners();
        refreshIcons();
    }

    /**
     * Set in onResume and cleared in onPause; while false, showRewardAd returns without a toast or
     * dialog.
     */
    public boolean resumed = false;

    /**
     * Shows a loading dialog, starts the 6000 ms timeout and requests the ad. The reward can
     * arrive from the ad's close callback or from the timeout's fallback branch.
     */
    public final void showRewardAd(RewardCallBack callBack) {
        if (!resumed) {
            return;
        }
        if (!isNetworkConnected(this)) {
            ToastUtils.showShort("网络未连接，请连接网络！");
            return;
        }
        showLoadingDialog();
        // Trace with no ad shown: the first timeout finds rewardState 0, so it toasts try again
        // and sets 1. The next timeout finds 1, resets it to 0 and grants the reward. Two timeouts
        // in a row therefore grant the reward on the second.
        rewardTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
                if (rewardState == 1) {
                    rewardState = 0;
                    callBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(SelfIconActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardState = 1;
                }
            }
        };
        rewardTimer.start();
        // Reset after the timer starts, so the close callback of an earlier ad does not count for
        // this request.
        rewardShown = false;
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isAutoLoad) {
                rewardShown = true;
                reportEvent("004_.1.0.0_ad3");
                // Cancelling here keeps the timeout from also firing and granting a reward through
                // the fallback path. A shown ad ends a run of timeouts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardTimer.cancel();
                        rewardState = 0;
                        hideLoadingDialog();
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isFailed, String platform, int errorCode, boolean hasShowDownloadActive) {
                if (isFailed) {
                    String error = "youlianghui";
                    if (platform.equals("tt")) {
                        error = "chuanshanjia";
                    }
                    new HashMap<String, String>().put(error, String.valueOf(errorCode));
                }
            }

            @Override
            public void onGetReward(boolean isRewardValid, int rewardType, String rit, int rewardAmount, String errInfo) {
            }

            // The reward is granted only when this ad was shown and hasShowDownloadActive is true;
            // a shown ad closed otherwise gets a not-finished toast.
            @Override
            public void onCloseRewardVideo(boolean hasShowDownloadActive) {
                if (rewardShown) {
                    if (hasShowDownloadActive) {
                        callBack.onRewardSuccessShow();
                    } else {
                        CommonUtil.showToast(SelfIconActivity.this, "未看完，不能获得奖励！");
                    }
                }
            }
        });
    }

    /**
     * Counts timeouts, 0 or 1, as described in showRewardAd's onFinish; a shown ad resets it to 0.
     */
    public int rewardState = 0;

    /**
     * Shows a dialog that back and outside touches cannot dismiss, with the given message and a
     * rotating image. The rotation is cleared when the dialog is dismissed.
     */
    public final void showAdTips(String adTip) {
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
                if (rotateImage != null) {
                    rotateImage.clearAnimation();
                }
            }
        });
        tipsDialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer dialog) {
                // Stored here because the dialog instance is only handed over in bind.
                adDialog = dialog;
                rotateImage = dialog.getView(R.id.iv_rote);
                ((TextView) dialog.getView(R.id.tv_message)).setText(adTip);
                Animation rotate = AnimationUtils.loadAnimation(SelfIconActivity.this, R.anim.anim_rotate);
                // Keeps the image at its final rotation once the animation ends.
                rotate.setFillAfter(true);
                rotateImage.startAnimation(rotate);
            }
        });
        tipsDialog.show();
    }

    public final void setClickListeners() {
        // Save and close share one listener, which branches on the view id.
        setClickListener(new int[]{R.id.iv_save, R.id.iv_close}, new SaveClickListener());
    }

    /**
     * Saves the chosen icon: at once while unlocked or without ads, else behind the reward ad.
     */
    public class SaveClickListener implements ClickListener {
        public final SelfIconActivity activity = SelfIconActivity.this;

        @Override
        public void onClick(View view) {
            // Drops rapid repeated taps, so one tap cannot start two ad flows.
            if (isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_save:
                    // The duplicate check runs before any ad, so an ad is never shown for a pair
                    // that would be rejected.
                    if (isIconExists()) {
                        return;
                    }
                    // The ad is required only when all four hold: ads on, not in review, not pro,
                    // not unlocked.
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false) && !iconSaveUnlocked) {
                        reportEvent("003_.1.0.0_ad2");
                        // is_self_show defaults to true, so the first ad save shows the tips
                        // dialog and waits 2500 ms before requesting the ad; later saves request
                        // it at once.
                        if (PreferenceUtil.getBoolean("is_self_show", true)) {
                            PreferenceUtil.put("is_self_show", false);
                            showAdTips("一小段视频后应用会员专属图标~");
                            new Handler().postDelayed(new SaveAdCallback(), 2500);
                        } else {
                            showRewardAd(() -> {
                                reportEvent("005_.1.0.0_ad4");
                                PreferenceUtil.put("password_ad", true);
                                flt_main_ad.setVisibility(View.VISIBLE);
                                lv_light.setAutoRun(true);
                                lv_light.startLightning();
                                particleSmasher = new ParticleSmasher(SelfIconActivity.this);
                                showTipsAnimation();
                                // 2100 ms after the reward, the save task runs with this listener,
                                // after the tips animation's particle and smash effects.
                                new Handler().postDelayed(new SelfIconSaveTask(this), 2100);
                            });
                        }
                    } else {
                        // Direct path: the pair is stored without an ad, event 0 is posted and the
                        // screen closes.
                        PreferenceUtil.put("color", selectedColor);
                        PreferenceUtil.put("icon", selectedIcon);
                        postEvent(0);
                        finish();
                    }
                    break;
                case R.id.iv_close:
                    finish();
                    break;
            }
        }

        /**
         * Runs 2500 ms after the first-time tips dialog: closes it and asks for the reward ad.
         */
        public class SaveAdCallback implements Runnable {
            /**
             * Reference to the enclosing listener, the way SaveClickListener holds the activity.
             */
            public final SaveClickListener outer = SaveClickListener.this;

            @Override
            public void run() {
                // Dismissed only if still visible, since it may already be gone.
                if (adDialog != null) {
                    if (adDialog.isShow()) {
                        adDialog.dismiss();
                    }
                }
                // This success callback matches the one in the else branch
                // above, so a change to one must be copied to the other.
                showRewardAd(() -> {
                    reportEvent("005_.1.0.0_ad4");
                    PreferenceUtil.put("password_ad", true);
                    flt_main_ad.setVisibility(View.VISIBLE);
                    lv_light.setAutoRun(true);
                    lv_light.startLightning();
                    particleSmasher = new ParticleSmasher(SelfIconActivity.this);
                    showTipsAnimation();
                    // Unlike the other branch, the task here receives this SaveAdCallback instead
                    // of the listener.
                    new Handler().postDelayed(new SelfIconNestedSaveTask(this), 2100);
                });
            }
        }
    }

    /**
     * Returns true, with a toast, when an existing entry matches both the colour id and the image
     * id. For example, existing (c, default) blocks selected (c, default), but allows (c, other
     * icon).
     */
    public final boolean isIconExists() {
        if (existingIcons == null || existingIcons.size() == 0) return false;
        for (IconBean existingIcon : existingIcons) {
            if (existingIcon.getColor() == selectedColor && existingIcon.getImage() == selectedIcon) {
                ToastUtils.showShort("该图标已存在！");
                return true;
            }
        }
        return false;
    }

    /**
     * Marks saving as unlocked and swaps the save button to the vip image, then redraws the
     * background grid.
     */
    public void refreshBackgroundAdapter() {
        backgroundAdapter.notifyDataSetChanged();
        this.iconSaveUnlocked = true;
        iv_save.setImageResource(R.mipmap.icon_create_vip);
    }

    @SuppressLint("WrongConstant")
    public final void initBackgrounds() {
        proIcons = TimerUtils.getPro();
        // GridLayoutManager extends LinearLayoutManager, so setOrientation below applies to the
        // seven-column grid.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 7);
        background_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A tap on a background cell sets both the icon and the colour, so the preview always
        // shows the chosen pair.
        backgroundAdapter = new SelfBackgroundAdapter(proIcons, this, new SelfBackgroundAdapter.OnSelectListener() {
            @Override
            public void onSelect(int icon, int background) {
                selectedIcon = icon;
                iv_icon.setImageResource(selectedIcon);
                selectedColor = background;
                GradientDrawable gd = new GradientDrawable();// 创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // GradientDrawable limits the corner radius to half the shorter side, so this
                // large value gives fully round ends.
                gd.setCornerRadius(SizeUtils.dp2px(360f));
                gd.setColor(getResources().getColor(selectedColor));
                rtl_background.setBackground(gd);
            }
        });
        background_recyclerview.setAdapter(backgroundAdapter);
        background_recyclerview.setNestedScrollingEnabled(false);
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setCornerRadius(SizeUtils.dp2px(360f));
        gd.setColor(getResources().getColor(R.color.color_c2edec_100));
        // The initial selection is the default icon on colour c2edec, the same two values that
        // initIcons puts first in its lists.
        selectedColor = R.color.color_c2edec_100;
        rtl_background.setBackground(gd);
        iv_icon.setImageResource(R.mipmap.icon_default);
        selectedIcon = R.mipmap.icon_default;
    }

    /**
     * Builds parallel icon and background id lists, each seeded with the default entry, then binds
     * them to a seven-column vertical grid. A tap updates the selection and the preview the same
     * way the background grid does.
     */
    public final void initIcons() {
        iconNames = TimerUtils.getNameAll();
        List<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.icon_default);
        selfIconIds = TimerUtils.getSelfIcon(ids, iconNames);

        List<Integer> backgroundIds = new ArrayList<>();
        backgroundIds.add(R.color.color_c2edec_100);
        selfBackgroundIds = TimerUtils.getSelfBackground(backgroundIds, iconNames);
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 7);
        icon_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        iconAdapter = new SelfIconAdapter(selfIconIds, selfBackgroundIds, this, new SelfIconAdapter.OnSelectListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onSelect(int icon, int background) {
                selectedIcon = icon;
                iv_icon.setImageResource(selectedIcon);
                selectedColor = background;
                GradientDrawable gd = new GradientDrawable();// 创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gd.setCornerRadius(SizeUtils.dp2px(360f));
                gd.setColor(getResources().getColor(selectedColor));
                rtl_background.setBackground(gd);
            }
        });
        icon_recyclerview.setAdapter(iconAdapter);
        icon_recyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Locks saving again and chooses the save button image: the plain one when an ad will be
     * required, the vip one otherwise.
     */
    public void refreshIcons() {
        iconAdapter.notifyDataSetChanged();
        this.iconSaveUnlocked = false;
        if ((BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false))) {
            iv_save.setImageResource(R.mipmap.icon_create);
        } else {
            iv_save.setImageResource(R.mipmap.icon_create_vip);
        }
    }

    /**
     * 显示提示动画
     */
    public final void showTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        animatorX.setDuration(500);
        animatorY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ButterKnife nulls this field on unbind, so a callback that runs after teardown
                // stops here.
                if (cl_show_ad_over_tips == null) return;
                ParticleSystem explosionField = new ParticleSystem(SelfIconActivity.this, 130, R.drawable.circle_white_8, 450L);
                explosionField.setSpeedRange(0.2f, 0.35f);
                explosionField.setScaleRange(0.8f, 1.3f);
                explosionField.setAcceleration(0.0001f, 90);
                explosionField.setRotationSpeedRange(90f, 180f);
                explosionField.setFadeOut(200L, new AccelerateInterpolator());
                explosionField.oneShot(iv_tips, 100);
            }
        }, 100);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE && particleSmasher != null) {
                            SmashAnimator smashAnimator = particleSmasher.with(ll_tips);
                            smashAnimator.setStyle(SmashAnimator.STYLE_EXPLOSION);
                            smashAnimator.setHorizontalMultiple(1.3f);
                            smashAnimator.setVerticalMultiple(6f);
                            smashAnimator.start();
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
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
        if (rewardTimer != null) rewardTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
