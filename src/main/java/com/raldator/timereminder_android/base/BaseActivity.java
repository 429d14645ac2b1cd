/*
 * Base screen with a fixed startup: it sets the layout from getLayoutId, binds ButterKnife views,
 * opens the default DataStore, registers on EventBus, then calls onInit. Bus messages reach the
 * one MessageListener a screen sets, and postEvent sends a MessageEvent to every registered
 * screen. It also carries a tap debounce shared by all screens, a lazily built loading dialog, a
 * network check and a swipe from the left edge that closes the screen.
 */
package com.raldator.timereminder_android.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldator.timereminder_android.util.MessageEvent;

import data.store.DataStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: sets the layout, binds its views, joins the app's message bus and hands
 * over to onInit.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Minimum gap in ms between counted taps, measured with elapsedRealtime.
     */
    public static final long FAST_CLICK_GAP = 500L;
    /**
     * Width of the left edge zone in dp, turned into pixels with the display density.
     */
    public static final float SWIPE_EDGE_DP = 24f;
    /**
     * Static, so one debounce clock is shared by every screen and adapter that calls isFastClick.
     */
    public static long lastClickTime;

    public DataStore realm;
    public Unbinder unbinder;
    public MessageListener messageListener;
    public Dialog loadingDialog;
    /**
     * Read by dispatchTouchEvent; setSwipeBackEnable(false) turns swipe-to-close off for a screen.
     */
    public boolean swipeBackEnable = true;
    public boolean swipeFromEdge;
    public float swipeStartX;

    public interface ClickListener {
        void onClick(View v);
    }

    public interface MessageListener {
        void onMessage(MessageEvent e);
    }

    public abstract int getLayoutId();

    public abstract void onInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before ButterKnife binds them, and realm and the bus
        // registration must be ready before onInit, where subclasses start using them.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        realm = DataStore.getDefaultInstance();
        EventBus.getDefault().register(this);
        onInit(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing loading dialog, then unbinds the views and leaves the bus, so no
        // later message reaches a destroyed screen.
        super.onDestroy();
        hideLoadingDialog();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (messageListener != null) messageListener.onMessage(event);
    }

    /**
     * Only one listener at a time; a second call replaces the first.
     */
    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void postEvent(int message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }

    public void setClickListener(int[] ids, ClickListener listener) {
        // Each id must name a view in the current layout; the lambda forwards the click to
        // listener.
        for (int id : ids) findViewById(id).setOnClickListener(listener::onClick);
    }

    /** True when this tap follows the last one too closely to count. */
    public static boolean isFastClick() {
        // lastClickTime is updated even for rejected taps, so a steady run of taps 300 ms apart
        // stays rejected: taps at 1000 and 1300 give 300 < 500, fast; a next tap at 1900 gives
        // 600, counted.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_GAP;
        lastClickTime = now;
        return fast;
    }

    /** Statistics event of the maker's SDK; with no statistics service here it goes to the log. */
    public void reportEvent(String eventId) {
        Log.i("reportEvent", eventId);
    }

    public void showLoadingDialog() {
        // Created once and reused; it is not cancellable, so only hideLoadingDialog or onDestroy
        // closes it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public boolean isNetworkConnected(Context context) {
        // Checks only the active network; having no active network counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** With swipe-back on, a swipe that starts at the left edge and crosses a third of the screen closes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // At density 3 the edge zone is 72 px, and on a 1080 px wide window the finger must move
        // more than 360 px right before lifting.
        if (swipeBackEnable && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeStartX = event.getX();
            swipeFromEdge = swipeStartX < SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
        } else if (swipeBackEnable && swipeFromEdge && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
            finish();
            // The closing ACTION_UP is consumed, so views under the finger never receive it.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
