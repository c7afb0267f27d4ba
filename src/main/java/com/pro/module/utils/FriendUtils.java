package com.pro.module.utils;

import android.content.Context;

import com.pro.module.model.Friend;
import com.pro.module.model.User;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class FriendUtils {

    /** The users of the accepted requests. */
    public static List<User> getFriends() {
        List<Friend> friends = DBUtils.getInstance().select(Friend.class, WhereBuilder.b("status", "=", "1"), "id", false);
        List<User> users = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            users.add(friends.get(i).getUser());
        }
        return users;
    }

    /** Every request, pending, accepted or rejected. */
    public static List<Friend> getRequestFriends() {
        return DBUtils.getInstance().select(Friend.class, null, "id", false);
    }

    /** The user with this phone; a new user row is made for a phone that nobody has yet. */
    public static User searchFriend(Context context, String phone) {
        User user = DBUtils.getInstance().selectFirst(User.class, WhereBuilder.b("phone", "=", phone));
        if (user == null) {
            user = new User();
            user.setPhone(phone);
            DBUtils.getInstance().save(user);
        }
        return user;
    }

    /** Stores a pending request for the user. */
    public static void requestAddFriend(User user) {
        Friend friend = new Friend();
        friend.setUserId(user.getId());
        friend.setStatus("0");
        DBUtils.getInstance().save(friend);
    }
}
