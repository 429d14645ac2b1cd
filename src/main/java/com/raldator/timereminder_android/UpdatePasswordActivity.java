/*
 * Sets the password from two fields that must match and not be empty; is_update only chooses the
 * title. Saving stores the password as typed, turns password_open on, posts message 15 and closes.
 * Back leaves without any change.
 */
package com.raldator.timereminder_android;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Sets a new password, typed twice; is_update picks the wording of a change.
 */
public class UpdatePasswordActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(PreferenceUtil.getBoolean("is_update", false) ? R.string.update_password : R.string.set_password);
        EditText password = findViewById(R.id.et_password);
        EditText again = findViewById(R.id.et_password_again);
        setClickListener(new int[]{R.id.iv_back, R.id.tv_save}, v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (password.getText().toString().isEmpty()) {
                ToastUtils.showShort(R.string.password_empty);
            } else if (!password.getText().toString().equals(again.getText().toString())) {
                ToastUtils.showShort(R.string.password_mismatch);
            } else {
                // The password is stored as typed, and password_open is set at the same time, so a
                // successful save always turns the lock on.
                PreferenceUtil.put("password", password.getText().toString());
                PreferenceUtil.put("password_open", true);
                ToastUtils.showShort(R.string.password_saved);
                // Message 15 follows both writes, so receivers see the new password and the new
                // flag.
                postEvent(15);
                finish();
            }
        });
    }
}
