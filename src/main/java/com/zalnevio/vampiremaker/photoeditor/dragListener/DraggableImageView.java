package com.zalnevio.vampiremaker.photoeditor.dragListener;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo as an ImageView does, with the stickers drawn over it in the order they were
 * added. A touch that goes down on a sticker drags the topmost one under the finger.
 */
public class DraggableImageView extends ImageView {
    /**
     * List order is drawing order, so the last entry is drawn on top. The touch search runs from
     * the end to match this.
     */
    private final List<DraggableBitmap> overlays = new ArrayList<>();
    private DraggableBitmap active;
    private boolean dragging;
    private float lastX, lastY;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places the sticker at that scale in the middle of the view and makes it the active one. */
    public void addOverlayBitmap(DraggableBitmap overlay, float scale) {
        // Uses the current size, so a view that is not yet laid out centres the sticker on (0, 0).
        overlay.place(getWidth() / 2f, getHeight() / 2f, scale);
        overlays.add(overlay);
        active = overlay;
        invalidate();
    }

    /** Takes the active sticker off; the newest one left becomes active. */
    public void replaceActiveBitmap() {
        if (overlays.isEmpty()) {
            return;
        }
        // active is non-null whenever the list is not empty, so this always takes one sticker off.
        overlays.remove(active);
        active = overlays.isEmpty() ? null : overlays.get(overlays.size() - 1);
        invalidate();
    }

    public void removeAll() {
        overlays.clear();
        active = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DraggableBitmap overlay : overlays) {
            canvas.drawBitmap(overlay.getBitmap(), null, overlay.bounds, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // Searches topmost first and stops at the first hit. A down outside every sticker
                // keeps the old active one but starts no drag.
                for (int i = overlays.size() - 1; i >= 0 && !dragging; i--) {
                    if (overlays.get(i).bounds.contains(x, y)) {
                        active = overlays.get(i);
                        dragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves by the change since the last event, so the point that was grabbed
                    // stays under the finger.
                    active.bounds.offset(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Updated on every event, the down included, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        // A down that misses every sticker goes to ImageView. If that returns false, the rest of
        // the gesture is not delivered here.
        return dragging || super.onTouchEvent(event);
    }
}
