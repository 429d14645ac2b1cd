/*
 * Receives the choice made in DialogUtil.setPermission: grant or refuse.
 */
package com.raldator.timereminder_android.util;

public interface OnClickCallBack {
    void OnConfirm();

    void OnRejection();
}
