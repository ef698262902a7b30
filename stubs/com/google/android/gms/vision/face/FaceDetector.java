// Stand-in for Google Play services vision's FaceDetector, which needs Play services on a device.
// A small finder instead: each 4-connected region of skin-coloured pixels that covers at least
// 1/200 of the frame is one face, and its bounding box gives the face's position and size.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    private static final int MIN_SHARE = 200;

    public SparseArray<Face> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        SparseArray<Face> faces = new SparseArray<>();
        for (int start = 0; start < px.length; start++) {
            if (seen[start] || !isSkin(px[start])) continue;
            int top = h, left = w, bottom = 0, right = 0, count = 0, size = 0;
            seen[start] = true;
            stack[size++] = start;
            while (size > 0) {
                int p = stack[--size], x = p % w, y = p / w;
                count++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int n : next) {
                    if (n >= 0 && !seen[n] && isSkin(px[n])) {
                        seen[n] = true;
                        stack[size++] = n;
                    }
                }
            }
            if (count * MIN_SHARE >= w * h) {
                faces.put(faces.size(), new Face(left, top, right - left + 1, bottom - top + 1));
            }
        }
        return faces;
    }

    /** Holds nothing native here, so there is nothing to free. */
    public void release() {
    }

    /** The usual RGB rule for skin in daylight. */
    private static boolean isSkin(int c) {
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - g > 15
                && Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 15;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
