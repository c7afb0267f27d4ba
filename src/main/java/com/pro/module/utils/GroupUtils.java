package com.pro.module.utils;

import com.pro.module.model.Group;
import com.pro.module.model.Session;
import com.pro.module.model.User;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's members are the users that hold a conversation of it.
 */
public class GroupUtils {

    /** Stores the group under a new id, with the members and the own user, each given its conversation. */
    public static void create(Group group, List<User> members) {
        DBUtils db = DBUtils.getInstance();
        group.setId(String.valueOf(db.select(Group.class, null, "id", false).size() + 1));
        db.save(group);
        List<User> users = new ArrayList<>(members);
        users.add(User.getInstance());
        for (int i = 0; i < users.size(); i++) {
            Session session = new Session();
            session.setType("2");
            session.setGroupId(group.getId());
            session.setUserId(users.get(i).getId());
            session.setContent("");
            session.setTime(System.currentTimeMillis());
            db.save(session);
        }
    }

    public static List<Group> getGroups() {
        return DBUtils.getInstance().select(Group.class, null, "id", false);
    }

    /** The group with this id, or null. */
    public static Group getGroup(String id) {
        return DBUtils.getInstance().selectById(Group.class, id);
    }

    public static List<User> getGroupMember(String groupId) {
        List<Session> sessions = DBUtils.getInstance().select(Session.class,
                WhereBuilder.b("type", "=", "2").and("groupId", "=", groupId), "id", false);
        List<User> users = new ArrayList<>();
        for (int i = 0; i < sessions.size(); i++) {
            users.add(DBUtils.getInstance().selectById(User.class, sessions.get(i).getUserId()));
        }
        return users;
    }
}
