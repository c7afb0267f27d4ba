/*
 * Builds the "+" popup menu. Items are told apart only by their title text, so the titles added
 * here and the checks in the click listener must stay the same strings.
 */
package com.pro.module.utils;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pro.module.ui.msg.CreateGroupActivity;
import com.pro.module.ui.msg.SearchFriendActivity;

public class DialogUtils {

    /** The "+" menu under view: 添加好友, 创建群, 搜索群. */
    public static void showMoreMenu(final Context context, View view) {
        PopupMenu menu = new PopupMenu(context, view);
        menu.getMenu().add("添加好友");
        menu.getMenu().add("创建群");
        menu.getMenu().add("搜索群");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String title = item.getTitle().toString();
                // 创建群 opens CreateGroupActivity; both 添加好友 and 搜索群 open SearchFriendActivity.
                Intent intent = new Intent(context, "创建群".equals(title) ? CreateGroupActivity.class : SearchFriendActivity.class);
                // The two searches differ only by this extra: 添加好友 sends none, 搜索群 sends type "2".
                if ("搜索群".equals(title)) {
                    intent.putExtra("type", "2");
                }
                context.startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        menu.show();
    }
}
