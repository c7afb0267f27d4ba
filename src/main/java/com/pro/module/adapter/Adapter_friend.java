/*
 * Binds User entries to item_friend rows, showing the avatar, the phone and an ID line.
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

public class Adapter_friend extends BaseQuickAdapter<User, BaseViewHolder> {

    public Adapter_friend() {
        super(R.layout.item_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // Photo source order: an empty path shows the app logo, an http prefix loads through
        // Glide, and any other value is decoded from disk on every bind with no cache.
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
        // The label puts a full-width colon before the numeric ID.
        helper.setText(R.id.id_tv, "ID：" + item.getId());
    }
}
