/*
 * Lets the user tick friends and sends the chosen ones back to whoever opened the screen. Tapping
 * a row flips that friend's selected flag. Save posts a Msg through EventBus that carries the
 * caller's eventCode and the selected list, then closes the screen. Only a subscriber that is
 * registered at that moment and checks for that code will receive the result.
 */
package com.pro.module.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pro.module.R;
import com.pro.module.adapter.Adapter_select_friend;
import com.pro.module.base.BaseActivity;
import com.pro.module.model.Msg;
import com.pro.module.model.User;
import com.pro.module.utils.FriendUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择好友，结果通过 eventCode 发送出去
 */
public class SelectFriendActivity extends BaseActivity {

    private Adapter_select_friend adapter;

    /**
     * Copied from the launching Intent; it is null if the caller passed none, and it is sent back
     * unchanged.
     */
    private String eventCode;

    @Override
    public void initView() {
        eventCode = getIntent().getStringExtra("eventCode");

        // 查询所有好友
        List<User> friends = FriendUtils.getFriends();

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_select_friend();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                User user = adapter.getItem(position);
                // The flag lives on the User object itself, and the full redraw shows the change.
                user.setSelect(!user.isSelect());

                adapter.notifyDataSetChanged();
            }
        });
        adapter.setNewData(friends);

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 把选中的好友发回调用方
                List<User> users = adapter.getSelectFriend();
                // Posted before finish so the receiving screen, which is still alive behind this
                // one, gets the selection; the code lets it tell this result apart from other
                // messages.
                EventBus.getDefault().post(new Msg(eventCode).setObjValue(users));

                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_friend;
    }

}
