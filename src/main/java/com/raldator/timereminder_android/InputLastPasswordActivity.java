/*
 * Password prompt shared by two flows, told apart by the is_update preference: before a password
 * change it opens UpdatePasswordActivity on success, and as the start-up lock it simply closes on
 * success. A wrong entry keeps the screen open with a toast.
 */
package com.raldator.timereminder_android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Asks for the current password: before a change (is_update), the change form follows; else it is
 * the lock at start, and back leaves the app.
 */
public class InputLastPasswordActivity extends BaseActivity {
    public boolean isUpdate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_last_password;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Swipe-back is turned off so the prompt can be left only through confirm or back.
        setSwipeBackEnable(false);
        isUpdate = PreferenceUtil.getBoolean("is_update", false);
        ((TextView) findViewById(R.id.tv_title)).setText(isUpdate ? R.string.input_old_password : R.string.input_password);
        EditText password = findViewById(R.id.et_password);
        setClickListener(new int[]{R.id.tv_confirm}, v -> {
            // The entry is compared as plain text with the stored password preference, and the
            // default is an empty string.
            if (!password.getText().toString().equals(PreferenceUtil.getString("password", ""))) {
                ToastUtils.showShort(R.string.password_wrong);
                return;
            }
            // This screen finishes in both cases, so back from the change form does not return
            // here.
            if (isUpdate) startActivity(new Intent(this, UpdatePasswordActivity.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // As the lock, back closes every activity in the task, so the app cannot be reached
        // without the password.
        if (isUpdate) super.onBackPressed();
        else finishAffinity();
    }
}
