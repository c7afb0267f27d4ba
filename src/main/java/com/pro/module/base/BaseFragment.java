/*
 * Base for fragments: a subclass names its layout in getLayoutId(), which becomes the fragment's
 * view, and sets that view up in initView(), which runs once the view exists. The Context from
 * attach is kept for subclasses.
 */
package com.pro.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId() and calls initView() once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set at attach, before the view is made, so initView() can use it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Only valid while the fragment has a view, from initView() on; getView() is null before
     * onCreateView returns.
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
