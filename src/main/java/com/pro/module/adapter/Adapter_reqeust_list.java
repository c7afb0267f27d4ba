/*
 * Binds friend requests to item_reqeust_list rows. Each row shows the requester's avatar and
 * phone, plus a status label and optional action buttons chosen by the request status.
 */
package com.pro.module.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pro.module.R;
import com.pro.module.model.Friend;

public class Adapter_reqeust_list extends BaseQuickAdapter<Friend, BaseViewHolder> {

    public Adapter_reqeust_list() {
        super(R.layout.item_reqeust_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        // Registers agree_tv and jujie_tv as child-click targets; the handling itself comes from
        // whatever child listener is set on this adapter.
        helper.addOnClickListener(R.id.agree_tv);
        helper.addOnClickListener(R.id.jujie_tv);
        // item.getUser() is dereferenced without a check, so each Friend must carry a user.
        if (TextUtils.isEmpty(item.getUser().getPhoto())) {
            helper.setImageResource(R.id.photo_iv, R.mipmap.logo);
        } else {
            if (item.getUser().getPhoto().startsWith("http")) {
                ImageView imageView = helper.getView(R.id.photo_iv);
                Glide.with(mContext).load(item.getUser().getPhoto()).into(imageView);
            } else {
                helper.setImageBitmap(R.id.photo_iv, BitmapFactory.decodeFile(item.getUser().getPhoto()));//加载图片
            }
        }
        helper.setText(R.id.phone_tv, item.getUser().getPhone());
        // Status 0 shows the add-friend request label and keeps request_layout visible, because
        // setGone's flag means visible. Statuses 1 and 2 show the approved or rejected label and
        // hide the buttons.
        if ("0".equals(item.getStatus())) {
            helper.setText(R.id.tips_tv, "申请添加好友");
            helper.setGone(R.id.request_layout, true);
        } else if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tips_tv, "已通过");
            helper.setGone(R.id.request_layout, false);
        } else if ("2".equals(item.getStatus())) {
            helper.setText(R.id.tips_tv, "已拒接");
            helper.setGone(R.id.request_layout, false);
        }
    }
}
