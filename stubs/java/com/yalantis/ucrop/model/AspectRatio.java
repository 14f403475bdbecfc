// Stand-in for the uCrop library (com.yalantis.ucrop), not the real library: only the members the
// app calls. One aspect ratio offered by the crop screen; 0 by 0 is a free crop.
package com.yalantis.ucrop.model;

public class AspectRatio {
    public final String title;
    public final float x;
    public final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }
}
