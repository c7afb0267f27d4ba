/*
 * A conversation row in table session, kept per user by userId, so one group gives one row to each
 * member. content and time hold the latest message, and msgNum the unread count. getUser() and
 * getGroup() load the other side from the database on each call. SessionUtils and GroupUtils
 * create and update these rows.
 */
package com.pro.module.model;

import android.graphics.Bitmap;

import com.pro.module.utils.DBUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A conversation in the list of the user userId: type "1" with a friend, "2" with a group.
 */
@Table(name = "session")
public class Session {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "type")
    private String type;
    @Column(name = "friendId")
    private int friendId;
    @Column(name = "groupId")
    private String groupId;
    @Column(name = "content")
    private String content;
    /**
     * Sets the list order, since SessionUtils.getSessions sorts by it with the newest first.
     */
    @Column(name = "time")
    private long time;
    /**
     * SessionUtils.sendGroupMsg raises it by one for members other than the sender, and
     * clearMsgNum sets it back to 0.
     */
    @Column(name = "msgNum")
    private int msgNum;
    @Column(name = "userId")
    private int userId;
    /** The decoded avatar; not stored. */
    private Bitmap bitmap;

    /**
     * Uses friendId whatever the type, so it only means something for friend conversations.
     */
    public User getUser() {
        return DBUtils.getInstance().selectById(User.class, friendId);
    }

    /**
     * Uses groupId whatever the type; it is null for friend conversations made by SessionUtils.
     */
    public Group getGroup() {
        return DBUtils.getInstance().selectById(Group.class, groupId);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
