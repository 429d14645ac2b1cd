package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AnyLayer dialog layer library (not served here): a layer over an activity,
 * built on a plain Dialog. with(context) creates it, contentView sets its layout, the two
 * cancelable flags let back or a touch outside close it, bindData binds its views before it shows,
 * onVisibleChangeListener is told when it shows and is dismissed.
 */
public final class AnyLayer {
    private final Context context;
    private int layoutId;
    private boolean cancelableOnClickKeyBack = true;
    private boolean cancelableOnTouchOutside = true;
    private LayerManager.OnVisibleChangeListener visibleChangeListener;
    private LayerManager.IDataBinder dataBinder;
    private Dialog dialog;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener listener) {
        visibleChangeListener = listener;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    /**
     * Builds a plain Dialog on each show, unlike the library, which adds the layer's view to the
     * activity's window itself.
     */
    public void show() {
        dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelableOnClickKeyBack);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.setOnDismissListener(d -> {
            if (visibleChangeListener != null) visibleChangeListener.onDismiss(this);
        });
        if (dataBinder != null) dataBinder.bind(this);
        dialog.show();
        if (visibleChangeListener != null) visibleChangeListener.onShow(this);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public <V extends View> V getView(int viewId) {
        return dialog.findViewById(viewId);
    }
}
