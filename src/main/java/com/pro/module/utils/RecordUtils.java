package com.pro.module.utils;

import com.pro.module.model.Record;
import com.pro.module.model.User;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.List;

public class RecordUtils {

    /** Stores the record as sent by the own user to the friend. */
    public static void sendMsg(Record record, int friendId) {
        record.setSendUserId(User.getInstance().getId());
        record.setFriendId(friendId);
        DBUtils.getInstance().save(record);
    }

    /** The messages with a friend, oldest first. */
    public static List<Record> getRecords(int friendId) {
        return DBUtils.getInstance().select(Record.class, WhereBuilder.b("friendId", "=", friendId), "time", false);
    }

    /** The messages of a group, oldest first. */
    public static List<Record> getRecords(String groupId) {
        return DBUtils.getInstance().select(Record.class, WhereBuilder.b("groupId", "=", groupId), "time", false);
    }
}
