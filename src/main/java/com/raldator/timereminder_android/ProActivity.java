/*
 * Pro purchase page: shows the price from CommonUtil.getPrice and starts a payment for the same
 * amount. On success it stores isPro, posts message 12 and closes; on failure it stays open and
 * shows the payment library's message in a toast.
 */
package com.raldator.timereminder_android;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;

/**
 * The pro page: its price and the purchase; once paid the app is pro (message 12 hides the pro
 * buttons).
 */
public class ProActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pro;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.pro_price, CommonUtil.getPrice()));
        setClickListener(new int[]{R.id.iv_back, R.id.tv_buy}, v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
                return;
            }
            // The same getPrice value is both shown and charged, so the label and the charge
            // cannot differ.
            PayUtil.pay(this, "countdown_for_big_day_cn_pro", "时光提醒手账_VIP", CommonUtil.getPrice(), new PayListener() {
                @Override
                public void onPaySuccess() {
                    // The flag is stored before message 12 is posted, so receivers that read isPro
                    // see the new value.
                    PreferenceUtil.put("isPro", true);
                    postEvent(12);
                    finish();
                }

                @Override
                public void onPayFail(String message) {
                    // The page stays open after a failure, so the user can try again.
                    ToastUtils.showShort(getString(R.string.pay_failed, message));
                }
            });
        });
    }
}
