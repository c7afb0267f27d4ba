/*
 * Searches for either a user by phone number or a group by id, depending on the "type" extra: "2"
 * means group and any other value, including none, means user. A search shows either the result
 * card or the not-found layout. The request button then sends a friend request for the last user
 * found, or in group mode only shows a toast and closes. Avatars are shown as the logo when empty,
 * through Glide when they start with "http", and otherwise decoded from a local file path.
 */
package com.pro.module.ui.msg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pro.module.R;
import com.pro.module.base.BaseActivity;
import com.pro.module.model.Group;
import com.pro.module.model.User;
import com.pro.module.utils.FriendUtils;
import com.pro.module.utils.GroupUtils;
import com.pro.module.view.RadiusImageView;

/**
 * 匹配好友或者匹配群
 */
public class SearchFriendActivity extends BaseActivity {

    /**
     * The user found by the last phone search; the request button sends its friend request to this
     * user, and it stays null until a search succeeds.
     */
    private User user;

    @Override
    public void initView() {

        EditText edit = findViewById(R.id.edit);
        FrameLayout not_layout = findViewById(R.id.not_layout);
        FrameLayout friend_layout = findViewById(R.id.friend_layout);
        RadiusImageView photo_iv = findViewById(R.id.photo_iv);
        TextView phone_tv = findViewById(R.id.phone_tv);
        TextView tips_tv = findViewById(R.id.tips_tv);
        TextView title_tv = findViewById(R.id.title_tv);
        TextView not_tv = findViewById(R.id.not_tv);

        // Read once here; both the search and the request handlers branch on this same value.
        String type = getIntent().getStringExtra("type");
        // 2：添加群
        if ("2".equals(type)) {
            title_tv.setText("搜索群");
            edit.setHint("请输入要查找的群ID");
        }


        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = edit.getText().toString();
                if ("2".equals(type)) {
                    // In group mode the typed text is used as the group id.
                    Group group = GroupUtils.getGroup(phone);
                    if (group == null) {
                        // 没找到
                        friend_layout.setVisibility(View.GONE);
                        not_layout.setVisibility(View.VISIBLE);
                        not_tv.setText("群不存在");
                    } else {
                        friend_layout.setVisibility(View.VISIBLE);
                        not_layout.setVisibility(View.GONE);

                        phone_tv.setText(group.getName());
                        tips_tv.setText("ID：" + group.getId());

                        // 显示头像
                        if (TextUtils.isEmpty(group.getAvatar())) {
                            photo_iv.setImageResource(R.mipmap.logo);
                        } else if (group.getAvatar().startsWith("http")) {
                            Glide.with(context).load(group.getAvatar()).into(photo_iv);
                        } else {
                            // 加载图片
                            Bitmap bitmap = BitmapFactory.decodeFile(group.getAvatar());
                            photo_iv.setImageBitmap(bitmap);
                        }
                    }
                    // Group mode ends here, so the phone rules below only apply to user searches.
                    return;
                }

                // Only the length is checked, not whether the text is digits. For example, a
                // 10-character entry shows the not-found layout without any query.
                if (phone.length() != 11) {
                    friend_layout.setVisibility(View.GONE);
                    not_layout.setVisibility(View.VISIBLE);
                } else {
                    // Searching for your own number shows a toast and leaves both layouts as they
                    // were.
                    if (phone.equals(User.getInstance().getPhone())) {
                        Toast.makeText(context, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    friend_layout.setVisibility(View.VISIBLE);
                    not_layout.setVisibility(View.GONE);
                    // 查询好友
                    user = FriendUtils.searchFriend(context, phone);
                    phone_tv.setText(user.getPhone());
                    tips_tv.setText("ID：" + user.getId());

                    // 显示头像
                    if (TextUtils.isEmpty(user.getPhoto())) {
                        photo_iv.setImageResource(R.mipmap.logo);
                    } else if (user.getPhoto().startsWith("http")) {
                        Glide.with(context).load(user.getPhoto()).into(photo_iv);
                    } else {
                        // 加载图片
                        Bitmap bitmap = BitmapFactory.decodeFile(user.getPhoto());
                        photo_iv.setImageBitmap(bitmap);
                    }
                }
            }
        });
        findViewById(R.id.request_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In group mode no request is made; the screen only confirms and closes.
                if ("2".equals(type)) {
                    // 申请入群：只提示并关闭
                    Toast.makeText(context, "已发送添加请求", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Uses the user from the most recent phone search.
                FriendUtils.requestAddFriend(user);

                Toast.makeText(context, "已发送添加请求", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }

}
