/*
 * Lets the user set, turn off, turn back on or change the app password, all stored through
 * PreferenceUtil. The stored "password" string and the "password_open" flag select one of three
 * screen states, which refreshPasswordView redraws on every resume so that changes made in the
 * screens it starts appear on return. Clicks set is_update and password_ad before starting other
 * screens or posting event 15, and onDestroy sets password_ad back to true if no password was set.
 */
package com.raldator.timereminder_android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.DialogUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.mkrmy.wpt.wnk3.R;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.iv_clock)
    public ImageView iv_clock;
    @BindView(R.id.tv_set_set_password)
    public TextView tv_set_set_password;
    @BindView(R.id.tv_update_password)
    public TextView tv_update_password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }


    @Override
    public void onInit(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initListeners();
    }

    /**
     * 设置密码--关闭密码--更新密码 视图刷新
     */
    public final void refreshPasswordView() {
        // Three states: no password shows the set option; password on shows the close option and
        // the update button; password off shows the open option and hides update. password_open
        // defaults to true, so a stored password with no flag counts as on.
        if (PreferenceUtil.getString("password", "").equals("")) { //密码为空
            iv_clock.setImageResource(R.mipmap.icon_clock_open);
            tv_set_set_password.setText(getString(R.string.set_password));
            tv_update_password.setVisibility(View.GONE);
        } else {                //密码不为空
            if (PreferenceUtil.getBoolean("password_open", true)) { //开
                iv_clock.setImageResource(R.mipmap.icon_clock);
                tv_set_set_password.setText(getString(R.string.cloce_password));
                tv_update_password.setVisibility(View.VISIBLE);
            } else {                                                  //关
                iv_clock.setImageResource(R.mipmap.icon_clock_open);
                tv_set_set_password.setText(getString(R.string.open_password));
                tv_update_password.setVisibility(View.GONE);
            }
        }
    }

    //监听
    public final void initListeners() {
        setClickListener(new int[]{R.id.iv_back, R.id.tv_set_set_password, R.id.tv_update_password},
                new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Drops a click that comes too soon after the previous one.
                        if (isFastClick()) {
                            return;
                        }
                        switch (view.getId()) {
                            case R.id.tv_set_set_password:   //设置密码
                                if (PreferenceUtil.getString("password", "").equals("")) { //密码为空 //去设置密码
                                    // Setting a new password: is_update false tells the next
                                    // screen this is not a change.
                                    PreferenceUtil.put("is_update", false);
                                    PreferenceUtil.put("password_ad", false);
                                    postEvent(15);
                                    startActivity(new Intent(PasswordActivity.this, UpdatePasswordActivity.class));
                                    return;
                                } else {                 //密码不为空 //关闭或开启密码
                                    if (PreferenceUtil.getBoolean("password_open", true)) { //开
                                        // Turning the password off happens only in the dialog's
                                        // callback, which updates the views directly rather than
                                        // through refreshPasswordView.
                                        DialogUtil.setClsePassword(PasswordActivity.this, () -> {
                                            PreferenceUtil.put("password_open", false);
                                            PreferenceUtil.put("password_ad", true);
                                            iv_clock.setImageResource(R.mipmap.icon_clock_open);
                                            tv_set_set_password.setText(getString(R.string.open_password));
                                            ToastUtils.showShort("关闭成功");
                                            tv_update_password.setVisibility(View.GONE);
                                            postEvent(15);
                                        });

                                    } else {                                               //关
                                        // Turning the password back on needs no confirmation; the
                                        // stored password is kept and is asked for on the next
                                        // launch.
                                        PreferenceUtil.put("password_ad", false);
                                        PreferenceUtil.put("password_open", true);
                                        iv_clock.setImageResource(R.mipmap.icon_clock);
                                        ToastUtils.showShort("设置成功，下次启动应用需输入密码开启");
                                        tv_set_set_password.setText(getString(R.string.cloce_password));
                                        tv_update_password.setVisibility(View.VISIBLE);
                                        postEvent(15);
                                    }

                                }
                                break;
                            case R.id.tv_update_password:  //更改密码
                                // Changing the password first asks for the current one, and
                                // is_update true marks this as a change.
                                PreferenceUtil.put("is_update", true);
                                startActivity(new Intent(PasswordActivity.this, InputLastPasswordActivity.class));
                                break;
                            case R.id.iv_back:
                                finish();
                                break;
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving with no password stored sets password_ad back to true and posts event 15,
        // undoing the false that was set when the set-password screen was opened.
        if (PreferenceUtil.getString("password", "").equals("")) {
            PreferenceUtil.put("password_ad", true);
            postEvent(15);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after UpdatePasswordActivity has
        // stored a password.
        refreshPasswordView();
    }
}
