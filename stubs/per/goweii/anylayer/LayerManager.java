package per.goweii.anylayer;

/**
 * Stand-in for the AnyLayer library's listener types: OnVisibleChangeListener is told when a layer
 * is shown and dismissed; IDataBinder binds the layer's views before it shows.
 */
public final class LayerManager {
    public interface OnVisibleChangeListener {
        void onShow(AnyLayer anyLayer);

        void onDismiss(AnyLayer anyLayer);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }
}
