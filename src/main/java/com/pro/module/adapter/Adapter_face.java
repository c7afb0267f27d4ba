/*
 * Binds each Face to an item_face row by showing its bitmap in face_iv, with no click handling or
 * caching here.
 */
package com.pro.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pro.module.R;
import com.pro.module.model.Face;

public class Adapter_face extends BaseQuickAdapter<Face, BaseViewHolder> {

    public Adapter_face() {
        super(R.layout.item_face);
    }

    @Override
    protected void convert(BaseViewHolder helper, Face item) {
        helper.setImageBitmap(R.id.face_iv, item.getBitmap());
    }
}
