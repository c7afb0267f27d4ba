/*
 * Lists users with a selection marker and collects those whose select flag is set; the flag itself
 * is toggled outside this adapter.
 */
package com.pro.module.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pro.module.R;
import com.pro.module.model.User;

import java.util.ArrayList;
import java.util.List;

public class Adapter_select_friend extends BaseQuickAdapter<User, BaseViewHolder> {

    public Adapter_select_friend() {
        super(R.layout.item_select_friend);
    }

    /**
     * Walks the adapter's data in order and returns a new list of selected users, empty when none
     * are selected; with three users and only the second selected, the result holds just that one.
     */
    public List<User> getSelectFriend() {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            User user = getItem(i);
            if (user.isSelect()) {
                users.add(user);
            }
        }
        return users;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        if (TextUtils.isEmpty(item.getPhoto())) {
            helper.setImageResource(R.id.photo_iv, R.mipmap.logo);
        } else {
            if (item.getPhoto().startsWith("http")) {
                ImageView imageView = helper.getView(R.id.photo_iv);
                Glide.with(mContext).load(item.getPhoto()).into(imageView);
            } else {
                helper.setImageBitmap(R.id.photo_iv, BitmapFactory.decodeFile(item.getPhoto()));//加载图片
            }
        }
        helper.setText(R.id.phone_tv, item.getPhone());
        helper.setText(R.id.id_tv, "ID：" + item.getId());
        // Selected users get the 007aff drawable and others the aaa line drawable; both branches
        // set it so recycled rows never keep a stale marker.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.select_view, R.drawable.shape_007aff_radius_100);
        } else {
            helper.setBackgroundRes(R.id.select_view, R.drawable.shape_aaa_line_radius_100);
        }
    }
}
