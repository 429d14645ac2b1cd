/*
 * About screen: fills the version string template with the app's version name, and the back icon
 * closes the screen.
 */
package com.raldator.timereminder_android;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, AppUtils.getAppVersionName()));
        setClickListener(new int[]{R.id.iv_back}, v -> finish());
    }
}
