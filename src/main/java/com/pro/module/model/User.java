/*
 * A user row in table user. getInstance() returns this device's own user, whose id is kept under
 * "userId" in the "user" preferences. Other rows are users found or created by phone in
 * FriendUtils.
 */
package com.pro.module.model;

import android.content.SharedPreferences;

import com.pro.module.MyApp;
import com.pro.module.utils.DBUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user")
public class User {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "phone")
    private String phone;
    @Column(name = "photo")
    private String photo;
    /** Marked in the friend selection; not stored. */
    private boolean select;

    /**
     * This device's own user: the row whose id is kept in the preferences, made on first use.
     */
    public static User getInstance() {
        SharedPreferences sp = MyApp.app.getSharedPreferences("user", 0);
        // A missing key gives 0. When no row has that id, the own user is created below.
        User user = DBUtils.getInstance().selectById(User.class, sp.getInt("userId", 0));
        if (user == null) {
            user = new User();
            // save binds the generated id to user, so it must come before the id is written to the
            // preferences.
            DBUtils.getInstance().save(user);
            // apply() writes in the background, but the new value is readable at once, so the next
            // call finds this row.
            sp.edit().putInt("userId", user.getId()).apply();
        }
        return user;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
