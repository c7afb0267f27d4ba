/*
 * Shows the contact list: a header row with entries to friend requests and to groups, one row per
 * friend, and a footer with the friend count. initView builds the list and its click handlers
 * once. onResume reloads the friends on a background thread each time the fragment is shown, then
 * posts the result to the main thread so the rows and the count change together. Tapping a friend
 * row opens a one-to-one chat for that user's id.
 */
package com.pro.module.ui.friend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pro.module.R;
import com.pro.module.adapter.Adapter_friend;
import com.pro.module.base.BaseFragment;
import com.pro.module.model.User;
import com.pro.module.ui.chat.ChatActivity;
import com.pro.module.utils.FriendUtils;

import java.util.List;

/**
 * 这里是通讯录界面
 */
public class FriendFragment extends BaseFragment {

    /**
     * Shared by initView and the refresh posted from onResume; initView has to run first so the
     * refresh has an adapter to fill.
     */
    private Adapter_friend adapter;
    /**
     * Footer label for the friend count; onResume also posts its refresh through this view to get
     * back onto the main thread.
     */
    private TextView friend_number;

    @Override
    public void initView() {

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_friend();
        rv.setAdapter(adapter);

        // 添加头布局
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_head_tongxunlu, rv, false);
        // The header sits above the friend rows and has two tappable areas of its own, set up
        // below.
        adapter.addHeaderView(headerView);
        // 新 的 朋 友
        headerView.findViewById(R.id.new_friend_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RequestListActivity.class);
                startActivity(intent);
            }
        });
        // 群 聊
        headerView.findViewById(R.id.group_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GroupListActivity.class);
                startActivity(intent);
            }
        });

        // 添加尾布局
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_friend, rv, false);
        adapter.addFooterView(footerView);
        // Keep the footer label so onResume can update the count after each reload.
        friend_number = footerView.findViewById(R.id.friend_number);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The position is used directly as an index into the adapter's data, and the
                // friend's id is passed to ChatActivity under the key "userId".
                User user = adapter.getItem(position);

                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The friend query runs off the main thread, and the views are only touched inside the
        // posted runnable below, because views must be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 查询好友列表
                List<User> friendList = FriendUtils.getFriends();
                // Posting through a view runs the block on the main thread after a 150 ms delay.
                friend_number.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, three friends show as "3位好友".
                        friend_number.setText(friendList.size() + "位好友");
                        // setNewData replaces the whole list, so friends removed since the last
                        // visit also disappear.
                        adapter.setNewData(friendList);
                    }
                }, 150);
            }
        }).start();

    }

    @Override

    public int getLayoutId() {
        return R.layout.fragment_tongxunlu;
    }

}
