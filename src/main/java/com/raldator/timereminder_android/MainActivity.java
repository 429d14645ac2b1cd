/*
 * Hosts the main screen: five tab fragments shown one at a time in flt_main, a bottom row of tab
 * icons, an ad frame with a close button, and a one-second tick that posts refresh events. onInit
 * builds the fragments, wires the clicks, may open the birthday and password screens, starts the
 * tick and the shake listener, and then may show a full-screen ad. switchFragment keeps
 * currentTab, the stored "position" preference and the icon states in step. The tick and the shake
 * listener are stopped in onDestroy, and onResume and onPause keep the "is_main" preference true
 * only while this screen is in front.
 */
package com.raldator.timereminder_android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raldator.timereminder_android.app.app;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.fragment.DayFragment;
import com.raldator.timereminder_android.fragment.MonthFragment;
import com.raldator.timereminder_android.fragment.OneLifeFragment;
import com.raldator.timereminder_android.fragment.WeekFragment;
import com.raldator.timereminder_android.fragment.YearFragment;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.MessageEvent;
import com.raldator.timereminder_android.util.SensorManagerHelper;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.mkrmy.wpt.wnk3.R;
import com.tencent.bugly.crashreport.CrashReport;

import app.ads.setting.config.AdConfig;
import app.reminder.tasks.AlarmRefreshTask;

import data.store.LiveResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    @BindView(R.id.flt_main)
    public FrameLayout flt_main;
    @BindView(R.id.iv_one_life)
    public ImageView iv_one_life;
    @BindView(R.id.iv_year)
    public ImageView iv_year;
    @BindView(R.id.iv_month)
    public ImageView iv_month;
    @BindView(R.id.iv_week)
    public ImageView iv_week;
    @BindView(R.id.iv_day)
    public ImageView iv_day;
    @BindView(R.id.flt_ad)
    public FrameLayout flt_ad;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    
    /**
     * Index into fragments of the tab now shown; initFragments shows whatever index this holds
     * when it runs, which is 0 (Life) at start.
     */
    public int currentTab = 0;
    /**
     * The order built by createFragments fixes the tab indexes: 0 Life, 1 Year, 2 Month, 3 Week, 4
     * Day, matching the icon checks in switchFragment.
     */
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;
    
    public DayFragment dayFragment;
    public MonthFragment monthFragment;
    public WeekFragment weekFragment;
    public YearFragment yearFragment;
    public OneLifeFragment oneLifeFragment;
    public LiveResults<DataDB> dataDB;
    /**
     * Time in milliseconds of the last back press that did not exit; it is 0 until the first
     * press.
     */
    public long lastBackPressTime; // SimpleDateFormat 是线程不安全的类，多个线程中不能共享同一个对象格式化日期，否则会造成数据紊乱。
    /**
     * Used only from onInit and tickRunnable, which both run on the UI thread, so this one shared
     * instance is enough.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SensorManagerHelper sensorHelper = null;
    /**
     * Ticks since the last periodic refresh; only the 60-tick branch resets it.
     */
    public int tickCount = 0;
    /**
     * Created along with the activity on the main thread, so tickRunnable is posted to the main
     * looper.
     */
    public final Handler handler = new Handler();
    // 每秒执行一次：日期变化或计满60次时发送刷新事件
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the activity is finishing, nothing is posted and no further tick is scheduled;
            // onDestroy removes a tick still pending.
            if (MainActivity.this.isActivityFinishing()) return; // 判断页面是否关闭
            // After a reset the count first passes 60 on the 61st tick, so the periodic events go
            // out about every 61 seconds.
            tickCount++;
            // Dates are compared as yyyy-MM-dd text, so this branch fires once per calendar day
            // change. It does not reset tickCount.
            if (!PreferenceUtil.getString("ad_data", "").equals(dateFormat.format(new Date()))) {
                // Storing today's date first keeps this branch from firing again until the date
                // changes.
                PreferenceUtil.put("ad_data", dateFormat.format(new Date()));
                postEvent(9);
                postEvent(5);
                postEvent(7);
                postEvent(3);
                postEvent(1);
            } else if (tickCount > 60) {
                postEvent(9);
                postEvent(5);
                postEvent(7);
                postEvent(3);
                postEvent(1);
                tickCount = 0;
            }
            // Re-posts itself, so a single run() keeps the chain going; each extra direct run()
            // would start another chain.
            handler.postDelayed(this, 1000L);
        }
    };
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    
    
    @Override
    public void onInit(Bundle savedInstanceState) {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Log.e("hhc", "a= " + com.bfy.adlibrary.R.color.black);
        Log.e("hhc", "b= " + Color.parseColor("#F1903C"));
        
        // Both config values are parsed as decimal ints; a non-numeric value throws
        // NumberFormatException here and ends onInit.
        app.hasNewVersion = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        setSwipeBackEnable(false);
        // The fragments must exist before the tab listeners can switch between them.
        initFragments();
        initListeners();
        // The Life tab measures a life from the year of birth: it is asked for while none is stored.
        if (PreferenceUtil.getInt("birthday", 0) == 0)
            startActivity(new Intent(this, SelectBirthdayActivity.class));
        // While a password is set and open, the app asks for it first.
        if (!PreferenceUtil.getString("password", "").equals("") && PreferenceUtil.getBoolean("password_open", true)) {
            // Marks the password entry as a check of the current password; PasswordActivity sets
            // true before the same screen when the password is being changed.
            PreferenceUtil.put("is_update", false);
            startActivity(new Intent(this, InputLastPasswordActivity.class));
        }
        // Written before tickRunnable.run() below, so the first tick sees today's date and skips
        // the date branch.
        PreferenceUtil.put("ad_data", dateFormat.format(new Date())); // 广告时间
        PreferenceUtil.put("position", 0); // 默认切换到首页
        
        // The app.isAdInit flag makes sure the ad library is set up only once, even if onInit runs
        // again.
        if (!app.isAdInit) {
            BFYAdMethod.initAd(app.getContext(), AdConfig.getAdIds(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.isAdInit = true;
        }
        PayUtil.checkOrderForHome(app.getContext(), this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(), "countdown_for_big_day_cn_pro", "时光提醒手账_VIP", CommonUtil.getPrice(), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
            }
        });
        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent event) {
                if (event.getMessage() == 12)
                    flt_ad.setVisibility(View.GONE);
            }
        });
        sensorHelper = new SensorManagerHelper(this);
        // Each shake runs a new AlarmRefreshTask on the UI thread; the helper is stopped in
        // onDestroy.
        sensorHelper.setOnShakeListener(() -> runOnUiThread(new AlarmRefreshTask(MainActivity.this)));
        
        // The direct call performs the first tick now; after that it reschedules itself every
        // second.
        tickRunnable.run();
        // Both returns below skip only the full-screen ad.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            if (BFYConfig.getOtherParamsForKey("PopAd", "on").equals("off"))
                return;
            // On the first launch that qualifies, the flag is cleared and no ad is shown; later
            // launches fall through to the ad.
            if (PreferenceUtil.getBoolean("is_first_ad", true)) {
                PreferenceUtil.put("is_first_ad", false);
                return;
            } else {
                // Resets the five add_from_ flags, indexes 0 to 4, before the ad is shown.
                PreferenceUtil.put("add_from_" + 0, false);
                PreferenceUtil.put("add_from_" + 1, false);
                PreferenceUtil.put("add_from_" + 2, false);
                PreferenceUtil.put("add_from_" + 3, false);
                PreferenceUtil.put("add_from_" + 4, false);
            }
        }
        // Also reached when the outer condition fails; in that case showFullScreenAd still decides
        // by CommonUtil.isVip().
        showFullScreenAd();
    }
    
    
    //切换
    public final void switchFragment(int tabindex) {
        // 获取Fragment管理器对象、开启事务、切换显示
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Throws IndexOutOfBoundsException for any index outside 0..4.
        Fragment fragment = fragments.get(tabindex); //更新点击切换
        PreferenceUtil.put("position", tabindex); // 切换fragment
        //如果此fragment没有被添加
        if (!fragment.isAdded()) {
            // The first visit adds the fragment to flt_main; later visits only show it, so it
            // keeps its state and views.
            transaction.hide(fragments.get(currentTab)).add(R.id.flt_main, fragment); // 添加目标Fragment
        } else { // 显示目标Fragment
            transaction.hide(fragments.get(currentTab)).show(fragment); // 隐藏当前Fragment
        }
        // Allows the commit after the activity's state is saved, at the cost of this change being
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss(); //更新当前tab
        // Updated only after the transaction is built, because hide() above needs the old index.
        currentTab = tabindex; // 切换按钮图标
        iv_one_life.setImageResource(currentTab == 0 ? R.mipmap.icon_one_life_on : R.mipmap.icon_one_life_off);
        iv_year.setImageResource(currentTab == 1 ? R.mipmap.icon_year_on : R.mipmap.icon_year_off);
        iv_month.setImageResource(currentTab == 2 ? R.mipmap.icon_month_on : R.mipmap.icon_month_off);
        iv_week.setImageResource(currentTab == 3 ? R.mipmap.icon_week_on : R.mipmap.icon_week_off);
        iv_day.setImageResource(currentTab == 4 ? R.mipmap.icon_day_on : R.mipmap.icon_day_off);
    }
    
    //初始化监听Tab切换
    public final void initListeners() {
        setClickListener(new int[]{R.id.iv_close, R.id.rtl_life, R.id.rtl_year, R.id.rtl_month, R.id.rtl_week, R.id.rtl_day},
                new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                // Closing the ad stores is_show_ad as true and hides both the ad
                                // frame and this button.
                                PreferenceUtil.put("is_show_ad", true);
                                iv_close.setVisibility(View.GONE);
                                flt_ad.setVisibility(View.GONE);
                                break;
                            case R.id.rtl_life:
                                switchFragment(0);
                                break;
                            case R.id.rtl_year:
                                switchFragment(1);
                                break;
                            case R.id.rtl_month:
                                switchFragment(2);
                                break;
                            case R.id.rtl_week:
                                switchFragment(3);
                                break;
                            case R.id.rtl_day:
                                switchFragment(4);
                                break;
                        }
                    }
                });
        
    }
    
    //创建fragments
    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment fields that already exist are reused, so a repeated call returns the same
        // instances.
        if (dayFragment == null)
            dayFragment = new DayFragment(); //日
        if (monthFragment == null)
            monthFragment = new MonthFragment(); //月
        if (weekFragment == null)
            weekFragment = new WeekFragment(); //周
        if (yearFragment == null)
            yearFragment = new YearFragment(); //年
        if (oneLifeFragment == null)
            oneLifeFragment = new OneLifeFragment(); //一生
        
        // The order of these adds is what fixes each fragment's tab index.
        fragments.add(oneLifeFragment);
        fragments.add(yearFragment);
        fragments.add(monthFragment);
        fragments.add(weekFragment);
        fragments.add(dayFragment);
        return fragments;
    }
    
    //初始化fragments
    public final void initFragments() {
        fragments = createFragments();
        fragmentManager = getSupportFragmentManager(); // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace() clears flt_main before showing the current tab; later switches use hide, add
        // and show instead.
        transaction.replace(R.id.flt_main, fragments.get(currentTab));
        transaction.commit();
    }
    
    /**
     * Wraps isFinishing() for the tick's stop check.
     */
    public boolean isActivityFinishing() {
        return isFinishing();
    }
    
    public final void showFullScreenAd() {
        // Shows nothing for VIP users; the ad callbacks below take no action.
        if (!CommonUtil.isVip()) {
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void OnClose() {
                }
                
                @Override
                public void error(boolean isPro, String type, int status) {
                }
                
                @Override
                public void onRewardSuccessShow() {
                }
            });
        }
    }
    
    @Override
    public void onBackPressed() {
        // Two presses within one second exit. For example, a press at 5000 ms is recorded and
        // shows a toast; a press at 5600 ms (600 < 1000) exits, but one at 6200 ms (1200) only
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy without finishing (a configuration change) would leave the tick running.
        handler.removeCallbacks(tickRunnable);
        // This is null only if onInit did not get as far as creating the helper.
        if (sensorHelper != null)
            sensorHelper.stop();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, this keeps is_main true only between this screen's resume and
        // pause.
        PreferenceUtil.put("is_main", false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        PreferenceUtil.put("is_main", true);
    }
    
}
