/*
 * Adds both tab fragments to main_layout at start, hiding the contacts one, so both keep their
 * views and state. Switching tabs only changes which one is visible and which tab view is
 * selected.
 */
package com.pro.module.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pro.module.R;
import com.pro.module.base.BaseActivity;
import com.pro.module.ui.friend.FriendFragment;
import com.pro.module.ui.msg.MsgFragment;

/**
 * The start: the message list (消息) and the contacts (通讯录), switched by the tabs at the bottom.
 */
public class MainActivity extends BaseActivity {

    private Fragment msgFragment;
    private Fragment friendFragment;
    private View msgTab;
    private View friendTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        msgTab = findViewById(R.id.msg_tab);
        friendTab = findViewById(R.id.friend_tab);
        msgFragment = new MsgFragment();
        friendFragment = new FriendFragment();
        // Added in this order, so getFragments() lists the message list at 0 and the contacts at
        // 1.
        getSupportFragmentManager().beginTransaction().add(R.id.main_layout, msgFragment)
                .add(R.id.main_layout, friendFragment).hide(friendFragment).commit();
        // Marks the message tab as current, matching the fragment left visible.
        msgTab.setSelected(true);
        msgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(true);
            }
        });
        friendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(false);
            }
        });
    }

    /**
     * true shows the message list and selects its tab; false does the opposite. Showing an already
     * shown fragment changes nothing, so a repeated tap has no effect.
     */
    private void showTab(boolean msg) {
        msgTab.setSelected(msg);
        friendTab.setSelected(!msg);
        getSupportFragmentManager().beginTransaction().show(msg ? msgFragment : friendFragment)
                .hide(msg ? friendFragment : msgFragment).commit();
    }
}
