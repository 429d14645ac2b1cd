/*
 * Handles the answer to the detail screen's calendar permission dialog. Confirming requests read
 * and write calendar access with request code 5, which DetailActivity.onRequestPermissionsResult
 * checks for. Rejecting only shows a toast that reminders need the calendar.
 */
package com.raldator.timereminder_android;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.raldator.timereminder_android.util.OnClickCallBack;
import com.blankj.utilcode.util.ToastUtils;

public class CalendarPermissionCallBack implements OnClickCallBack {
    private final DetailClickListener clickListener;

    public CalendarPermissionCallBack(DetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void OnConfirm() {
        ActivityCompat.requestPermissions(clickListener.activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 5);
    }

    @Override
    public void OnRejection() {
        ToastUtils.showShort("事件的提醒功能需要日历权限！");
    }
}
