// Stand-in for Google Play services vision's Face: a found face's bounding box in the frame's pixels.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Face {
    private final PointF position;
    private final float width;
    private final float height;

    Face(float left, float top, float width, float height) {
        this.position = new PointF(left, top);
        this.width = width;
        this.height = height;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
