/*
 * A friend request row in table friend. It points at the requested user by userId, and getUser()
 * loads that user from the database on every call.
 */
package com.pro.module.model;

import com.pro.module.utils.DBUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A friend request for a user: status "0" pending, "1" accepted, "2" rejected.
 */
@Table(name = "friend")
public class Friend {

    /**
     * The database generates the id when the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userId")
    private int userId;
    @Column(name = "status")
    private String status;

    public User getUser() {
        // Gives null when no user row has this id.
        return DBUtils.getInstance().selectById(User.class, userId);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
