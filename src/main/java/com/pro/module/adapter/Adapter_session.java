/*
 * Binds conversation sessions to item_session rows, each showing a name, an avatar, the last
 * content, the time and an unread count. Type 1 sessions take their name and avatar from their
 * user, and type 2 sessions take them from their group. Local avatar bitmaps are cached on the
 * Session object itself so later binds reuse them.
 */
package com.pro.module.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pro.module.R;
import com.pro.module.model.Session;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Adapter_session extends BaseQuickAdapter<Session, BaseViewHolder> {

    SimpleDateFormat format;

    public Adapter_session() {
        super(R.layout.item_session);
        // One formatter per adapter, producing a two-digit year, month, day, hour and minute.
        format = new SimpleDateFormat("yy-MM-dd HH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, Session item) {
        // Makes the delete button report child clicks to the adapter's listener.
        helper.addOnClickListener(R.id.button_delete);

        if ("1".equals(item.getType())) {
            helper.setText(R.id.name_tv, item.getUser().getPhone());

            // Decodes the user's photo path before the source check and stores the result on the
            // session.
            if (item.getBitmap() == null) {
                item.setBitmap(BitmapFactory.decodeFile(item.getUser().getPhoto()));
            }

            if (TextUtils.isEmpty(item.getUser().getPhoto())) {
                helper.setImageResource(R.id.photo_iv, R.mipmap.logo);
            } else {
                if (item.getUser().getPhoto().startsWith("http")) {
                    ImageView imageView = helper.getView(R.id.photo_iv);
                    Glide.with(mContext).load(item.getUser().getPhoto()).into(imageView);
                } else {
                    // Local paths decode once; later binds of the same session reuse the stored
                    // bitmap.
                    if (item.getBitmap() == null) {
                        item.setBitmap(BitmapFactory.decodeFile(item.getUser().getPhoto()));
                    }
                    helper.setImageBitmap(R.id.photo_iv, item.getBitmap());//加载图片
                }
            }
        } else if ("2".equals(item.getType())) {
            helper.setText(R.id.name_tv, item.getGroup().getName());

            if (TextUtils.isEmpty(item.getGroup().getAvatar())) {
                helper.setImageResource(R.id.photo_iv, R.mipmap.logo);
            } else {
                if (item.getGroup().getAvatar().startsWith("http")) {
                    ImageView imageView = helper.getView(R.id.photo_iv);
                    Glide.with(mContext).load(item.getGroup().getAvatar()).into(imageView);
                } else {
                    if (item.getBitmap() == null) {
                        item.setBitmap(BitmapFactory.decodeFile(item.getGroup().getAvatar()));
                    }
                    helper.setImageBitmap(R.id.photo_iv, item.getBitmap());//加载图片
                }
            }
        }

        helper.setText(R.id.content_tv, item.getContent());
        // Date treats getTime as milliseconds since the epoch.
        helper.setText(R.id.time, format.format(new Date(item.getTime())));
        helper.setText(R.id.msg_tv, "" + item.getMsgNum());
        // The badge text is always set, but the badge is shown only when the count is above zero.
        helper.setGone(R.id.msg_tv, item.getMsgNum() > 0);
    }
}
