/*
 * Shows the list of chat sessions, reloaded on a background thread each time the fragment is
 * shown. A tapped session opens either a one-to-one chat or a group chat, depending on its type
 * string. A per-row delete button removes the session from the database and from the list. The
 * plus icon opens a pop-up menu anchored to itself.
 */
package com.pro.module.ui.msg;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pro.module.R;
import com.pro.module.adapter.Adapter_session;
import com.pro.module.base.BaseFragment;
import com.pro.module.model.Session;
import com.pro.module.ui.chat.ChatActivity;
import com.pro.module.ui.chat.GroupChatActivity;
import com.pro.module.utils.DBUtils;
import com.pro.module.utils.DialogUtils;
import com.pro.module.utils.SessionUtils;

import java.util.List;

/**
 * The sessions list shown on the messages tab.
 */
public class MsgFragment extends BaseFragment {

    /**
     * Kept as a field because onResume posts its refresh through this view.
     */
    private RecyclerView rv;
    private Adapter_session adapter;

    @Override
    public void initView() {
        // 初始化列表
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_session();
        rv.setAdapter(adapter);

        // 点击加号
        findViewById(R.id.add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹出更多菜单
                DialogUtils.showMoreMenu(context, view);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // 单聊或群聊
                Session session = adapter.getItem(position);
                // Type "1" opens a one-to-one chat keyed by friendId; any other value, including
                // null, is treated as a group and opens the group chat by groupId.
                if ("1".equals(session.getType())) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", session.getFriendId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GroupChatActivity.class);
                    intent.putExtra("groupId", session.getGroupId());
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Only the delete button acts; clicks on other child views are ignored.
                if (view.getId() == R.id.button_delete) {
                    Session session = adapter.getItem(position);
                    DBUtils.getInstance().delete(session);
                    // The database row is deleted first, then adapter.remove updates just that one
                    // row in the list.
                    adapter.remove(position);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sessions are queried off the main thread; the adapter is only touched in the runnable
        // posted below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 查询所有会话
                List<Session> sessions = SessionUtils.getSessions();
                // Runs on the main thread after a 300 ms delay; setNewData replaces the list, so
                // sessions deleted elsewhere vanish too.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(sessions);
                    }
                }, 300);
            }
        }).start();

    }
}
