/*
 * Builds the app's AlertDialogs on the given activity. The two yes/no confirmations share
 * confirm(), which calls the listener only when the positive button is pressed. setPermission
 * reports either button through OnClickCallBack. chooseWeek is the weekday index that TimerUtils
 * uses to place week targets and the current week.
 */
package com.raldator.timereminder_android.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Calendar;

public class DialogUtil {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void setDeleteDialog(Activity activity, OnConfirmListener listener) {
        confirm(activity, "确定删除这个事件吗？", listener);
    }

    public static void setClsePassword(Activity activity, OnConfirmListener listener) {
        confirm(activity, "确定关闭密码吗？", listener);
    }

    /** Explains why a permission is needed; type 1 is the calendar. */
    public static void setPermission(Activity activity, int type, OnClickCallBack callBack) {
        // setCancelable(false) stops the back key or an outside tap from closing the dialog, so
        // the user has to press one of the two buttons and the callback hears the answer.
        new AlertDialog.Builder(activity)
                .setMessage(type == 1 ? "事件提醒需要读写日历的权限，是否授权？" : "该功能需要权限，是否授权？")
                .setCancelable(false)
                .setPositiveButton("授权", (dialog, which) -> callBack.OnConfirm())
                .setNegativeButton("拒绝", (dialog, which) -> callBack.OnRejection())
                .show();
    }

    /** Today's place in the week: 0 Monday … 6 Sunday. */
    public static int chooseWeek() {
        // Calendar counts Sunday as 1, so Sunday gives (1 + 5) % 7 = 6, Monday (2) gives 0 and
        // Saturday (7) gives 5.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static void confirm(Activity activity, String message, OnConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("取消", null)
                .show();
    }
}
