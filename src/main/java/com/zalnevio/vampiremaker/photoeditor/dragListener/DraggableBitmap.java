package com.zalnevio.vampiremaker.photoeditor.dragListener;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One sticker over the edited photo: its bitmap and where it stands on the view, at the scale it
 * was added at.
 */
public class DraggableBitmap {
    private final Bitmap bitmap;
    /**
     * Package-private so the view can move it directly. It stays empty until place is called.
     */
    final RectF bounds = new RectF();

    public DraggableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stands the sticker at that scale, centred on the point. */
    void place(float centerX, float centerY, float scale) {
        // Example: a 100×60 bitmap at scale 0.5, centred on (200, 300), gives bounds (175, 285) to
        // (225, 315).
        float halfWidth = bitmap.getWidth() * scale / 2;
        float halfHeight = bitmap.getHeight() * scale / 2;
        bounds.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }
}
