/*
 * Lists the user's groups and opens the group chat for a tapped row, passing its id under
 * "groupId". The groups are read once, synchronously on the main thread, when initView runs, and
 * the list is not reloaded when the activity is shown again.
 */
package com.pro.module.ui.friend;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pro.module.R;
import com.pro.module.adapter.Adapter_group_list;
import com.pro.module.base.BaseActivity;
import com.pro.module.model.Group;
import com.pro.module.ui.chat.GroupChatActivity;
import com.pro.module.utils.GroupUtils;

/**
 * 群 聊
 */
public class GroupListActivity extends BaseActivity {

    @Override
    public void initView() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        Adapter_group_list adapter = new Adapter_group_list();
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The tapped position indexes the adapter's data; the group's id is the only thing
                // handed to the chat screen.
                Group group = adapter.getItem(position);
                // 跳转群聊
                Intent intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("groupId", group.getId());
                startActivity(intent);
            }
        });

        // Loaded once here, so a group created while this screen stays open appears only after it
        // is opened again.
        adapter.setNewData(GroupUtils.getGroups());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

}
