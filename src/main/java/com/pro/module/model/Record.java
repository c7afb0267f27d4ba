/*
 * A stored chat message in table record. RecordUtils.sendMsg fills in the sender and the friend
 * before saving. RecordUtils reads records either by friendId or by groupId, ordered by time,
 * oldest first. SessionUtils copies a record's content and time into the matching conversation.
 */
package com.pro.module.model;

import android.text.SpannableString;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One chat message: with a friend (friendId) or in a group (groupId).
 */
@Table(name = "record")
public class Record {

    /**
     * The database generates the id when the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "content")
    private String content;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "type")
    private String type;
    @Column(name = "time")
    private long time;
    /**
     * The id of the sending User. SessionUtils.sendGroupMsg compares it with each member so that
     * the sender's own message does not count as unread.
     */
    @Column(name = "sendUserId")
    private int sendUserId;
    /**
     * An int column: a record that never sets it stores 0.
     */
    @Column(name = "friendId")
    private int friendId;
    @Column(name = "groupId")
    private String groupId;
    /** Not stored. */
    private SpannableString sp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public SpannableString getSp() {
        return sp;
    }
}
