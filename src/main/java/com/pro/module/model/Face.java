package com.pro.module.model;

import android.graphics.Bitmap;

/**
 * A face of assets/face_gif_new.json: its name and its picture's file under assets/face/.
 */
public class Face {

    private String name;
    private String code;
    /** Decoded from assets/face/code; not read from the JSON. */
    private transient Bitmap bitmap;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
