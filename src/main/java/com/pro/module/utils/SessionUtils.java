package com.pro.module.utils;

import com.pro.module.model.Friend;
import com.pro.module.model.Record;
import com.pro.module.model.Session;
import com.pro.module.model.User;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.List;

public class SessionUtils {

    /** The own user's conversations, newest first. */
    public static List<Session> getSessions() {
        return DBUtils.getInstance().select(Session.class, WhereBuilder.b("userId", "=", User.getInstance().getId()), "time", true);
    }

    /** Gives the own user a conversation with an accepted friend. */
    public static void add(Friend friend) {
        friendSession(friend.getUserId());
    }

    /** The conversation with the record's friend takes its text and time. */
    public static void addFriend(Record record) {
        Session session = friendSession(record.getFriendId());
        session.setContent(record.getContent());
        session.setTime(record.getTime());
        DBUtils.getInstance().update(session);
    }

    /** The own user's conversation with the friend, made when there is none. */
    private static Session friendSession(int friendId) {
        int userId = User.getInstance().getId();
        Session session = DBUtils.getInstance().selectFirst(Session.class,
                WhereBuilder.b("userId", "=", userId).and("type", "=", "1").and("friendId", "=", friendId));
        if (session == null) {
            session = new Session();
            session.setType("1");
            session.setFriendId(friendId);
            session.setUserId(userId);
            session.setContent("");
            session.setTime(System.currentTimeMillis());
            DBUtils.getInstance().save(session);
        }
        return session;
    }

    public static void clearMsgNum(int friendId) {
        clearMsgNum(WhereBuilder.b("type", "=", "1").and("friendId", "=", friendId));
    }

    public static void clearMsgNum(String groupId) {
        clearMsgNum(WhereBuilder.b("type", "=", "2").and("groupId", "=", groupId));
    }

    private static void clearMsgNum(WhereBuilder where) {
        Session session = DBUtils.getInstance().selectFirst(Session.class, where.and("userId", "=", User.getInstance().getId()));
        if (session != null) {
            session.setMsgNum(0);
            DBUtils.getInstance().update(session);
        }
    }

    /**
     * The member's conversation of the record's group takes its text and time; one more unread
     * message unless the member sent it.
     */
    public static void sendGroupMsg(DBUtils db, int memberId, Record record) {
        Session session = db.selectFirst(Session.class, WhereBuilder.b("userId", "=", memberId)
                .and("type", "=", "2").and("groupId", "=", record.getGroupId()));
        if (session != null) {
            session.setContent(record.getContent());
            session.setTime(record.getTime());
            if (memberId != record.getSendUserId()) {
                session.setMsgNum(session.getMsgNum() + 1);
            }
            db.update(session);
        }
    }
}
