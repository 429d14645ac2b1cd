package n.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Stand-in for the dialog layer library: a layer over an activity built on a plain Dialog.
 * a(activity) creates it, b(layout) sets its content, b(bool) lets back close it, a(bool) lets a
 * touch outside close it, a(p) / a(n_2) add the show / bind listeners, c() shows it, b() tells
 * whether it shows, a() dismisses it and c(id) finds one of its views.
 */
public class d_2 {
    private final Activity activity;
    private int layoutId;
    private boolean cancelableOnBack = true;
    private boolean cancelableOutside = true;
    private f_2.p showListener;
    private f_2.n_2 bindListener;
    private Dialog dialog;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    public d_2 b(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public d_2 b(boolean cancelable) {
        cancelableOnBack = cancelable;
        return this;
    }

    public d_2 a(boolean cancelable) {
        cancelableOutside = cancelable;
        return this;
    }

    public d_2 a(f_2.p listener) {
        showListener = listener;
        return this;
    }

    public d_2 a(f_2.n_2 listener) {
        bindListener = listener;
        return this;
    }

    public void c() {
        dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelableOnBack);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.setOnDismissListener(d -> {
            if (showListener != null) showListener.b(this);
        });
        if (bindListener != null) bindListener.bind(this);
        dialog.show();
        if (showListener != null) showListener.a(this);
    }

    public boolean b() {
        return dialog != null && dialog.isShowing();
    }

    public void a() {
        if (dialog != null) dialog.dismiss();
    }

    public View c(int id) {
        return dialog.findViewById(id);
    }
}
