/*
 * Shows the user's life at a glance: a two-column grid of stored events, a clock view, a round
 * event view and the share of the expected lifespan already lived. onInit sets the badge icons
 * from the app's update flag, stored preferences and the remote config. It then wires the click
 * handlers and the grid, and registers a listener that redraws parts of the screen when numeric
 * message codes arrive. It finishes by computing the percentage. Birth year, expected age and
 * related flags are read through PreferenceUtil, and the grid is filled from the inherited realm
 * through MainEventAdapter.
 */
package com.raldator.timereminder_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.timereminder_android.AddEventActivity;
import com.raldator.timereminder_android.MessageActivity;
import com.raldator.timereminder_android.ProActivity;
import com.raldator.timereminder_android.SettingActivity;
import com.raldator.timereminder_android.View.ClockView;
import com.raldator.timereminder_android.View.RoundView;
import com.raldator.timereminder_android.adapter.MainEventAdapter;
import com.raldator.timereminder_android.app.app;
import com.raldator.timereminder_android.only_watch.OnlyWatchActivity;
import com.raldator.timereminder_android.util.MessageEvent;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.mkrmy.wpt.wnk3.R;

import app.reminder.tasks.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OneLifeFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.cliv)
    public ClockView cliv;
    @BindView(R.id.rv_event)
    public RoundView rv_event;
    @BindView(R.id.rtl_top_percent)
    public RelativeLayout rtl_top_percent;
    @BindView(R.id.rtl_bottom)
    public RelativeLayout rtl_bottom;
    @BindView(R.id.tv_percent_bottom)
    public TextView tv_percent_bottom;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.iv_pro_life)
    public ImageView iv_pro_life;
    @BindView(R.id.iv_message_life)
    public ImageView iv_message_life;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * Created in initRecyclerView and null before it runs; message code 1 calls
     * notifyDataSetChanged on it.
     */
    public MainEventAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_life;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The dot is hidden when an update is pending or when the stored HomeFragment_point value
        // equals the remote PrivacyPolicy parameter. Because both default to "0", the dot is also
        // hidden when neither has been set.
        if (app.hasNewVersion || PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.INVISIBLE);
        } else {
            iv_point.setVisibility(View.VISIBLE);
        }
        if (app.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
        // These run before the listener is registered, so adapter is already set if a message 1
        // arrives.
        initClickListeners();

        initRecyclerView();

        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                // Each code is handled and returns, so only one branch runs per message, and codes
                // other than 1, 2, 12, 13 and 16 are ignored. Code 1 redraws everything that
                // depends on event data: the grid, round view, clock and percentage.
                if (messageEvent.getMessage() == 1) {
                    Log.e("1431413", "onMessageEvent: 231433123");
                    adapter.notifyDataSetChanged();
                    rv_event.refresh(requireActivity(), false);
                    cliv.invalidate();
                    updatePercent();
                    return;
                }
                if (messageEvent.getMessage() == 2) {
                    rv_event.refresh(requireActivity(), false);
                    return;
                }
                if (messageEvent.getMessage() == 12) {
                    iv_pro_life.setVisibility(View.GONE);
                    return;
                }
                if (messageEvent.getMessage() == 13) {
                    // The round view is refreshed with true only while the stored position is 0.
                    // Otherwise message 13 does nothing.
                    if (PreferenceUtil.getInt("position", 0) == 0) {
                        rv_event.refresh(requireActivity(), true);
                    }
                    return;
                }
                if (messageEvent.getMessage() == 16) {
                    iv_point.setVisibility(View.GONE);
                }
            }
        });
        // The pro icon is hidden if ads are off, the review state is on, or the user is already
        // pro. The message icon below ignores the pro flag.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            iv_pro_life.setVisibility(View.GONE);
        }
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            iv_message_life.setVisibility(View.GONE);
        }
        updatePercent();
    }

    public final void initClickListeners() {
        setClickListeners(new int[]{R.id.iv_knowledge, R.id.tv_create, R.id.iv_setting, R.id.iv_pro_life, R.id.iv_message_life}, new ClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps in quick succession are dropped, so a double tap can't open the
                // same screen twice.
                if (isFastClick()) return;
                switch (view.getId()) {
                    case R.id.iv_knowledge:
                        startActivity(new Intent(requireContext(), OnlyWatchActivity.class));
                        break;
                    case R.id.tv_create:
                        // Resets add_from to 0 and edit to false in the shared preferences before
                        // the add screen opens.
                        PreferenceUtil.put("add_from", 0);
                        PreferenceUtil.put("edit", false);
                        startActivity(new Intent(requireActivity(), AddEventActivity.class));
                        break;
                    case R.id.iv_setting:
                        SettingActivity.startSettingActivity(requireActivity());
                        break;
                    case R.id.iv_pro_life:
                        reportEvent("012_.1.0.0_paid1");
                        // Stores is_from_setting as 0 before opening the pro screen, after
                        // reporting the analytics event.
                        PreferenceUtil.put("is_from_setting", 0);
                        startActivity(new Intent(requireActivity(), ProActivity.class));
                        break;
                    case R.id.iv_message_life:
                        startActivity(new Intent(requireActivity(), MessageActivity.class));
                        break;
                }
            }
        });
    }

    // The top label is used while the elapsed years lie in the middle half of the expected age.
    public final void updatePercent() {
        // Elapsed years are the current calendar year minus the stored birth year, so only whole
        // years count. With no birth year stored, the default 0 makes the elapsed value the whole
        // year number, which lands in the bottom branch.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // The range check and the percentage fall back to age 85 when none is stored.
        if ((Integer.parseInt(year) - PreferenceUtil.getInt("birthday", 0)) >= (PreferenceUtil.getInt("age", 85) / 4) && (Integer.parseInt(year) - PreferenceUtil.getInt("birthday", 0)) < (PreferenceUtil.getInt("age", 85) * 3 / 4)) {
            rtl_top_percent.setVisibility(View.VISIBLE);
            rtl_bottom.setVisibility(View.GONE);
            // Multiplying before dividing keeps whole-percent precision. For 30 elapsed years and
            // age 85 this gives 3000/85 = 35, shown as "35%".
            tv_percent.setText("" + ((((Integer.parseInt(year) - PreferenceUtil.getInt("birthday", 0)) * 100)) / PreferenceUtil.getInt("age", 85)) + "%");
        } else {
            rtl_top_percent.setVisibility(View.GONE);
            rtl_bottom.setVisibility(View.VISIBLE);
            // Uses the same formula as the top label, so only which container is visible changes
            // between the two branches.
            tv_percent_bottom.setText("" + ((((Integer.parseInt(year) - PreferenceUtil.getInt("birthday", 0)) * 100)) / PreferenceUtil.getInt("age", 85)) + "%");
        }
    }

    public final void initRecyclerView() {
        // Lays the events out in two columns that scroll vertically. The adapter reads from the
        // realm inherited from BaseFragment.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new MainEventAdapter(realm, requireActivity());
        recyclerview.setAdapter(adapter);
    }
}
