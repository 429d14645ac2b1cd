/*
 * Binds PasswordActivity's three view fields to views found by id under the given root view, and
 * nulls them on unbind. A missing or wrongly typed view throws in the constructor, and a second
 * unbind throws IllegalStateException.
 */
package com.raldator.timereminder_android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mkrmy.wpt.wnk3.R;

public class PasswordActivity_ViewBinding implements Unbinder {
    public PasswordActivity target;

    @UiThread
    public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
        this.target = target;

        target.iv_clock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'iv_clock'", ImageView.class);
        target.tv_set_set_password = Utils.findRequiredViewAsType(source, R.id.tv_set_set_password, "field 'tv_set_set_password'", TextView.class);
        target.tv_update_password = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'tv_update_password'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the null check.
        this.target = null;

        target.iv_clock = null;
        target.tv_set_set_password = null;
        target.tv_update_password = null;
    }
}
