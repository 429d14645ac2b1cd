/*
 * A screen that shows activity_only_watch and closes when iv_back is tapped.
 */
package com.raldator.timereminder_android.only_watch;

import android.os.Bundle;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;

/**
 * The knowledge page: its title and back.
 */
public class OnlyWatchActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_only_watch;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The screen can also close through BaseActivity's swipe from the left edge, which stays
        // on here.
        setClickListener(new int[]{R.id.iv_back}, v -> finish());
    }
}
