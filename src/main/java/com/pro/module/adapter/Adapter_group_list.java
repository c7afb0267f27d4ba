/*
 * Binds Group entries to rows using the friend list layout, putting the group name where that
 * layout shows a phone number.
 */
package com.pro.module.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pro.module.R;
import com.pro.module.model.Group;

public class Adapter_group_list extends BaseQuickAdapter<Group, BaseViewHolder> {

    public Adapter_group_list() {
        super(R.layout.item_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        // Uses the same avatar rule as the friend list: the logo when empty, Glide for http
        // addresses, and otherwise a fresh file decode on each bind.
        if (TextUtils.isEmpty(item.getAvatar())) {
            helper.setImageResource(R.id.photo_iv, R.mipmap.logo);
        } else {
            if (item.getAvatar().startsWith("http")) {
                ImageView imageView = helper.getView(R.id.photo_iv);
                Glide.with(mContext).load(item.getAvatar()).into(imageView);
            } else {
                helper.setImageBitmap(R.id.photo_iv, BitmapFactory.decodeFile(item.getAvatar()));//加载图片
            }
        }

        // phone_tv is reused here for the group name.
        helper.setText(R.id.phone_tv, item.getName());
        helper.setText(R.id.id_tv, "ID：" + item.getId());
    }
}
