/*
 * Lists incoming friend requests, each with a decline and an accept button. A button press changes
 * the request's status string on the Friend object, saves it through DBUtils, and on accept also
 * creates a chat session for that friend. The list is read once in initView and is only redrawn
 * afterwards, not reloaded.
 */
package com.pro.module.ui.friend;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pro.module.R;
import com.pro.module.adapter.Adapter_reqeust_list;
import com.pro.module.base.BaseActivity;
import com.pro.module.model.Friend;
import com.pro.module.utils.DBUtils;
import com.pro.module.utils.FriendUtils;
import com.pro.module.utils.SessionUtils;

/**
 * 添加好友请求列表
 */
public class RequestListActivity extends BaseActivity {

    @Override
    public void initView() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        Adapter_reqeust_list adapter = new Adapter_reqeust_list();
        rv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                Friend friend = adapter.getItem(position);
                // jujie_tv sets status "2" and agree_tv sets status "1"; a click on any other
                // child view changes nothing and only triggers the redraw.
                if (view.getId() == R.id.jujie_tv) {
                    friend.setStatus("2");
                    DBUtils.getInstance().update(friend);
                } else if (view.getId() == R.id.agree_tv) {
                    friend.setStatus("1");
                    DBUtils.getInstance().update(friend);

                    // Only an accepted request gets a session; a declined one is just saved with
                    // its new status.
                    SessionUtils.add(friend);
                }
                // The handled row stays in the list and is redrawn with its new status, because
                // the data is not queried again.
                adapter.notifyDataSetChanged();
            }
        });

        // Only the requests returned at this moment are shown.
        adapter.setNewData(FriendUtils.getRequestFriends());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_list;
    }

}
