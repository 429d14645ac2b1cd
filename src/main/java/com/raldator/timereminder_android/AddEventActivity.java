package com.raldator.timereminder_android;

import android.os.Bundle;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;

public class AddEventActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_event;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        setClickListener(new int[]{R.id.iv_back}, v -> finish());
    }
}
