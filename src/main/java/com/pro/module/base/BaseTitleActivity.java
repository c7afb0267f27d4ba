/*
 * Base for screens with a title bar. It fills title_tv, adds the subclass's content into
 * root_layout, and only then calls init(), so init() can find the content's views.
 */
package com.pro.module.base;

import android.widget.TextView;

import com.pro.module.R;

/**
 * A title bar (title_layotu) showing getTitleText() above getContentLayoutId(), then init().
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected TextView titleTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_title;
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getTitleText());
        // Giving a root attaches the inflated content to root_layout.
        getLayoutInflater().inflate(getContentLayoutId(), findViewById(R.id.root_layout));
        init();
    }

    public abstract String getTitleText();

    public abstract int getContentLayoutId();

    public abstract void init();
}
