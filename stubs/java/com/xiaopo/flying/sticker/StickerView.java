// Stand-in for the sticker view library (com.xiaopo.flying.sticker), not the real library: only the
// members the app calls. A frame that shows stickers over its children: one finger drags the sticker
// it touches, two fingers scale and turn it; stickers can be added, flipped and all removed, and a
// locked view ignores touches.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;

    private final List<DrawableSticker> stickers = new ArrayList<>();
    private final List<DrawableSticker> unplaced = new ArrayList<>();
    private DrawableSticker current;
    private boolean locked;

    private final Matrix downMatrix = new Matrix();
    private float downX, downY, midX, midY, oldDistance, oldRotation;
    private boolean twoFingers;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Adds the sticker centred, its longer side half the view's shorter side, and selects it; one
     * added before the view has a size is placed once it has one.
     */
    public StickerView addSticker(DrawableSticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) place(sticker, getWidth(), getHeight());
        else unplaced.add(sticker);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        return this;
    }

    private static void place(DrawableSticker sticker, int width, int height) {
        float scale = Math.min(width, height) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setTranslate((width - sticker.getWidth()) / 2f, (height - sticker.getHeight()) / 2f);
        sticker.matrix.postScale(scale, scale, width / 2f, height / 2f);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width == 0 || height == 0) return;
        for (DrawableSticker sticker : unplaced) place(sticker, width, height);
        unplaced.clear();
    }

    /**
     * Puts [sticker] in place of the selected one, keeping that one's place and size when
     * [keepState] is set; with none selected it is added.
     */
    public boolean replace(DrawableSticker sticker, boolean keepState) {
        // With nothing selected, the stub adds the sticker and returns true, while the library's
        // replace returns false and leaves the view unchanged.
        if (current == null) {
            addSticker(sticker);
            return true;
        }
        int index = stickers.indexOf(current);
        stickers.remove(index);
        if (keepState) {
            sticker.matrix.set(current.matrix);
            stickers.add(index, sticker);
            current = sticker;
            invalidate();
        } else {
            // Without keepState, the stub appends the new sticker at the end of the list, so it is
            // drawn on top and placed freshly. The library instead resets the sticker's placement
            // and puts it at the old sticker's index.
            addSticker(sticker);
        }
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        current = null;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    /** Mirrors the selected sticker about its centre. */
    public void flipCurrentSticker(int direction) {
        if (current == null) return;
        float[] c = current.center();
        current.matrix.postScale((direction & FLIP_HORIZONTALLY) != 0 ? -1f : 1f,
                (direction & FLIP_VERTICALLY) != 0 ? -1f : 1f, c[0], c[1]);
        invalidate();
    }

    /** Flips the selected sticker left to right. */
    public void n() {
        flipCurrentSticker(FLIP_HORIZONTALLY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) sticker.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                        break;
                    }
                }
                if (current == null) return false;
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(current.matrix);
                twoFingers = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (current == null || event.getPointerCount() < 2) return true;
                midX = (event.getX(0) + event.getX(1)) / 2f;
                midY = (event.getY(0) + event.getY(1)) / 2f;
                oldDistance = distance(event);
                oldRotation = rotation(event);
                downMatrix.set(current.matrix);
                twoFingers = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return true;
                current.matrix.set(downMatrix);
                if (twoFingers && event.getPointerCount() >= 2) {
                    float scale = oldDistance > 0 ? distance(event) / oldDistance : 1f;
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(rotation(event) - oldRotation, midX, midY);
                } else if (!twoFingers) {
                    current.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                twoFingers = false;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
