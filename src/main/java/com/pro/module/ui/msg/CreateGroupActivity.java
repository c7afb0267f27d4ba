/*
 * Collects an avatar, a name and members for a new group, then creates it. Members arrive from
 * SelectFriendActivity as an EventBus Msg with the code "group_select_member". This activity
 * registers in initView and unregisters in onDestroy, so that message only arrives while it is
 * alive. The avatar comes back from an image picker under request code 1002 in onActivityResult.
 * Save checks that all three parts are present, hands them to GroupUtils.create and closes the
 * screen.
 */
package com.pro.module.ui.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.R;
import com.pro.module.adapter.Adapter_friend;
import com.pro.module.base.BaseActivity;
import com.pro.module.model.Group;
import com.pro.module.model.Msg;
import com.pro.module.model.User;
import com.pro.module.utils.FileUtil;
import com.pro.module.utils.GroupUtils;
import com.pro.module.utils.ProviderUtils;
import com.pro.module.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建群
 */
public class CreateGroupActivity extends BaseActivity {

    private TextView member_tv;
    private RadiusImageView photo_iv;
    private Adapter_friend adapter;
    /**
     * File path of the chosen avatar; it stays null until an image is picked, and save refuses to
     * go on while it is empty.
     */
    private String imagePath;

    @Override
    public void initView() {
        // Registration has to happen before the selection screen is opened, or its posted result
        // would have no receiver.
        EventBus.getDefault().register(this);

        member_tv = findViewById(R.id.member_tv);
        photo_iv = findViewById(R.id.photo_iv);
        EditText name_edit = findViewById(R.id.name_edit);
        RecyclerView rv = findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_friend();
        rv.setAdapter(adapter);


        // 群头像
        photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1002 must match the request code checked in onActivityResult.
                FileUtil.chooseImg(context, 1002);
            }
        });

        // 群聊成员
        findViewById(R.id.add_method_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到选择好友
                Intent intent = new Intent(context, SelectFriendActivity.class);
                // The code travels to the selection screen and comes back on its Msg; onEvent
                // ignores any other code.
                intent.putExtra("eventCode", "group_select_member");
                startActivity(intent);
            }
        });

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (avatar, then name, then members), and the first one that
                // fails shows its toast and stops the save.
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(context, "请选择群头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = name_edit.getText().toString();
                // The name is not trimmed, so text made only of spaces passes this check.
                if (name.isEmpty()) {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The members are simply the adapter's own list, which onEvent has merged into.
                List<User> members = adapter.getData();
                if (members.isEmpty()) {
                    Toast.makeText(context, "请选择成员", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 执行创建
                Group group = new Group();
                group.setAvatar(imagePath);
                group.setName(name);

                // 创建群
                GroupUtils.create(group, adapter.getData());

                finish();
            }
        });
    }

    /**
     * MAIN thread mode lets this handler change the adapter and the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        String code = msg.getCode();
        if ("group_select_member".equals(code)) {
            // The cast relies on the sender putting a List of User into objValue.
            List<User> users = (List<User>) msg.getObjValue();
            // 只添加列表中还没有的成员
            List<User> tempUsers = new ArrayList<>();
            // Selected users are merged by id, so repeated selections don't add duplicates. For
            // example, with members {1,2} and selected {2,3}, only 3 is added, giving {1,2,3}.
            // Duplicates inside the incoming list itself are not filtered out.
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);

                boolean isAdd = true;
                for (int j = 0; j < adapter.getData().size(); j++) {
                    User member = adapter.getItem(j);
                    if (user.getId() == member.getId()) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    tempUsers.add(user);
                }
            }
            // New users are appended to the adapter's backing list directly, which is why the full
            // redraw below is needed.
            adapter.getData().addAll(tempUsers);
            adapter.notifyDataSetChanged();

            // For example, three members show as "3/200"; here 200 is only part of the displayed
            // text.
            member_tv.setText(adapter.getData().size() + "/200");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null Intent are checked; resultCode is not.
        if (1002 == requestCode && data != null) {
            Uri uri = data.getData();
            // imagePath is assigned even when the lookup comes back empty, which leaves save
            // blocked and the preview unchanged.
            imagePath = ProviderUtils.getFileAbsolutePath(context, uri);

            if (!TextUtils.isEmpty(imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                photo_iv.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events being delivered to a screen that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_create;
    }

}
