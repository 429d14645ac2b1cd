/*
 * Base class for tab fragments; onCreateView inflates the layout, binds views into the subclass,
 * opens the default DataStore and registers on the default EventBus, in that order, before onInit
 * runs, so onInit may use rootView, realm, bound views and setClickListeners. onDestroyView undoes
 * the bus registration and the view binding, so the two calls come in pairs over each view
 * lifetime. Bus messages reach the single MessageListener on the main thread.
 */
package app.reminder.tasks.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.MessageEvent;

import data.store.DataStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the five tabs: inflates the layout, binds its views, joins the app's message bus and
 * hands over to onInit.
 */
public abstract class BaseFragment extends Fragment {
    public DataStore realm;
    public View rootView;
    public Unbinder unbinder;
    public MessageListener messageListener;

    public interface ClickListener {
        void onClick(View v);
    }

    public interface MessageListener {
        void onMessage(MessageEvent e);
    }

    public abstract int getLayoutId();

    public abstract void onInit(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        realm = DataStore.getDefaultInstance();
        // EventBus refuses a second registration of the same subscriber, so this relies on the
        // unregister in onDestroyView before a view is created again.
        EventBus.getDefault().register(this);
        onInit(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Messages that arrive before setMessageListener is called are dropped.
        if (messageListener != null) messageListener.onMessage(event);
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void setClickListeners(int[] ids, ClickListener listener) {
        // Every id must exist in rootView, or findViewById gives null and this throws, so it can
        // only be called after onCreateView.
        for (int id : ids) rootView.findViewById(id).setOnClickListener(listener::onClick);
    }

    public static boolean isFastClick() {
        // Delegates to BaseActivity.isFastClick, so fragments and activities use the same
        // throttle.
        return BaseActivity.isFastClick();
    }

    /** Statistics event of the maker's SDK; with no statistics service here it goes to the log. */
    public void reportEvent(String eventId) {
        Log.i("reportEvent", eventId);
    }
}
