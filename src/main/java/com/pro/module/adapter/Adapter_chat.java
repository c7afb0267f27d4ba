/*
 * Binds chat records to item_chat rows. It turns [key] tokens in the message text into inline face
 * images taken from the FaceFragment. It aligns the bubble and avatar right for messages sent by
 * the current user and left for others. It loads the avatar from a URL, from a local file or falls
 * back to the default logo. The layout params are built once in the constructor and shared by
 * every row, and decoded local avatars are kept in a map for the adapter's lifetime.
 */
package com.pro.module.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pro.module.R;
import com.pro.module.model.Record;
import com.pro.module.model.User;
import com.pro.module.ui.chat.FaceFragment;
import com.pro.module.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class Adapter_chat extends BaseQuickAdapter<Record, BaseViewHolder> {

    private FaceFragment faceFragment;

    /**
     * The fragment supplies face bitmaps by key; the 52dp margin keeps the bubble clear of the
     * 40dp avatar on the same side.
     */
    public Adapter_chat(FaceFragment faceFragment) {
        super(R.layout.item_chat);
        myMsgParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myMsgParams.gravity = Gravity.RIGHT;
        myMsgParams.rightMargin = DensityUtil.dip2px(52);

        friendMsgParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        friendMsgParams.gravity = Gravity.LEFT;
        friendMsgParams.leftMargin = DensityUtil.dip2px(52);

        myAvatarParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(40), DensityUtil.dip2px(40));
        myAvatarParams.gravity = Gravity.RIGHT;

        friendAvatarParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(40), DensityUtil.dip2px(40));
        friendAvatarParams.gravity = Gravity.LEFT;

        this.faceFragment = faceFragment;
        this.friendAvatar = new HashMap<>();
    }

    private FrameLayout.LayoutParams myMsgParams;
    private FrameLayout.LayoutParams friendMsgParams;
    private FrameLayout.LayoutParams myAvatarParams;
    private FrameLayout.LayoutParams friendAvatarParams;
    /**
     * Decoded local avatars keyed by file path, so each path is decoded once per adapter instance.
     */
    private Map<String, Bitmap> friendAvatar;

    @Override
    protected void convert(BaseViewHolder helper, Record item) {

        // A record that already carries a spannable is shown as it is; otherwise the spans are
        // rebuilt on every bind.
        SpannableString sp = item.getSp();
        // 显示表情
        if (sp == null) {
            sp = new SpannableString(item.getContent());
            List<String> list = StringUtils.extractMessageByRegular(item.getContent());
            if (list.size() > 0) {
                // start moves past each match so repeated keys map to successive occurrences: for
                // "hi[a]x[a]" with keys [a, a], the first search finds index 2 and spans 2 to 5,
                // start becomes 5, and the second search finds index 6 and spans 6 to 9.
                int start = 0;
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i);
                    Bitmap bitmap = faceFragment.getFace(key);
                    String str = "[" + key + "]";
                    int index = item.getContent().indexOf(str, start);
                    // The span covers exactly the bracketed token, so the image replaces that text
                    // and nothing around it.
                    sp.setSpan(new ImageSpan(mContext, bitmap), index, index + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    start = index + str.length();
                }
            }
        }
        helper.setText(R.id.content_tv, sp);

        // Both branches set the background and both layout params because rows are recycled and
        // must not keep the other side's alignment.
        if (item.getSendUserId() == User.getInstance().getId()) {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.shape_green_radius_6);
            helper.getView(R.id.content_tv).setLayoutParams(myMsgParams);
            helper.getView(R.id.photo_iv).setLayoutParams(myAvatarParams);
        } else {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.shape_white_radius_6);
            helper.getView(R.id.content_tv).setLayoutParams(friendMsgParams);
            helper.getView(R.id.photo_iv).setLayoutParams(friendAvatarParams);
        }

        if (TextUtils.isEmpty(item.getAvatar())) {
            helper.setImageResource(R.id.photo_iv, R.mipmap.logo);
        } else {
            // URLs go through Glide; any other non-empty value is treated as a local file path.
            if (item.getAvatar().startsWith("http")) {
                ImageView imageView = helper.getView(R.id.photo_iv);
                Glide.with(mContext).load(item.getAvatar()).into(imageView);
            } else {
                Bitmap bitmap = friendAvatar.get(item.getAvatar());
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(item.getAvatar());
                    friendAvatar.put(item.getAvatar(), bitmap);
                }
                helper.setImageBitmap(R.id.photo_iv, bitmap);//加载图片
            }
        }
    }
}
