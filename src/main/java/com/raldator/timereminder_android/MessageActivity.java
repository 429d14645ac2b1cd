/*
 * Shows the message layout with swipe-back enabled and does nothing more.
 */
package com.raldator.timereminder_android;

import android.os.Bundle;

import com.raldator.timereminder_android.base.BaseActivity;
import com.mkrmy.wpt.wnk3.R;

public class MessageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }


    @Override
    public void onInit(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
    }
}
