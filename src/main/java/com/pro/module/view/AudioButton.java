/*
 * A plain Button subclass with only the constructor that layout inflation uses.
 */
package com.pro.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The record button of activity_chat.
 */
public class AudioButton extends Button {

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
