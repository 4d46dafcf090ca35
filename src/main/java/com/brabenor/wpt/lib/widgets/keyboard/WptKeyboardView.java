/*
 * Draws a KeyboardView's keys with custom backgrounds and label colors on top of what the platform
 * drawing has already painted. Private KeyboardView fields are read by name through ReflectUtils:
 * the key text color once at construction, the clip region and invalidated key at the start of
 * each onDraw, and the paint and padding in drawKeys. Each key uses its iconPreview as background,
 * or the key_number_bg drawable when that is null. Its label, or its icon when there is no label,
 * is centered inside the key area minus the view's key padding.
 */
package com.brabenor.wpt.lib.widgets.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.widgets.R;
import com.brabenor.wpt.util.ReflectUtils;

import java.util.List;

public class WptKeyboardView extends KeyboardView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The superclass's own Rect, which getClipBounds overwrites with the current clip on each
     * pass.
     */
    private Rect clipRegion;
    private int keyTextColor;
    private Keyboard.Key invalidatedKey;

    public WptKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public WptKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, 3574, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs after the super constructor, so the field already holds the color from the view's
        // attributes.
        keyTextColor = (Integer) ReflectUtils.getFieldValue(this, "mKeyTextColor");
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3575, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Both fields are captured before super.onDraw so drawKeys works from the values that
            // stood when this frame was requested.
            this.clipRegion = (Rect) ReflectUtils.getFieldValue(this, "mClipRegion");
            this.invalidatedKey = (Keyboard.Key) ReflectUtils.getFieldValue(this, "mInvalidatedKey");
            getKeyboard().getKeys();
            // The platform drawing runs first and drawKeys then paints over it, so this order
            // decides which result shows.
            super.onDraw(canvas);
            drawKeys(canvas);
        }
    }

    private void drawKeys(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3576, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the superclass's paint, so the text size, typeface and color set below stay on
        // it after this pass.
        Paint paint = (Paint) ReflectUtils.getFieldValue(this, "mPaint");
        Rect mPadding = (Rect) ReflectUtils.getFieldValue(this, "mPadding");

        paint.setColor(keyTextColor);

        // Only the invalidated key is redrawn when the clip region covers just that key
        boolean drawSingleKey = false;
        final int kbdPaddingLeft = getPaddingLeft();
        final int kbdPaddingTop = getPaddingTop();
        final Rect clipRegion = this.clipRegion;
        // getClipBounds returns false for an empty clip, and every key is then drawn. Example: a
        // key at 0,0 sized 100x80 with no view padding counts as the only target when the clip
        // lies within -1,-1 to 101,81.
        if (this.invalidatedKey != null && canvas.getClipBounds(clipRegion)) {
            if (this.invalidatedKey.x + kbdPaddingLeft - 1 <= clipRegion.left &&
                    this.invalidatedKey.y + kbdPaddingTop - 1 <= clipRegion.top &&
                    this.invalidatedKey.x + this.invalidatedKey.width + kbdPaddingLeft + 1 >= clipRegion.right &&
                    this.invalidatedKey.y + this.invalidatedKey.height + kbdPaddingTop + 1 >= clipRegion.bottom) {
                drawSingleKey = true;
            }
        }

        final List<Keyboard.Key> keys = getKeyboard().getKeys();
        final int pkeysize = keys.size();
        for (int i = 0; i < pkeysize; i++) {
            final Keyboard.Key key = keys.get(i);
            Log.i("xyl", key.label + "width:" + key.width + "height:" + key.height);
            if (drawSingleKey && this.invalidatedKey != key) {
                continue;
            }

            // iconPreview serves as the key background here, not as a preview.
            Drawable keyBackground = key.iconPreview;
            if (keyBackground == null) {
                keyBackground = ContextCompat.getDrawable(getContext(), R.drawable.key_number_bg);
            }
            int[] currentState = key.getCurrentDrawableState();

            // Applying the key's state lets a state-list background show its pressed or checked
            // look.
            keyBackground.setState(currentState);

            Rect bounds = keyBackground.getBounds();
            // Bounds always start at 0,0, so right and bottom equal width and height; they are
            // reset only when the key size differs.
            if (key.width != bounds.right ||
                    key.height != bounds.bottom) {
                keyBackground.setBounds(0, 0, key.width, key.height);
            }
            // The canvas is moved to the key's origin and moved back at the end of each loop pass.
            // Without that, offsets would build up across keys.
            canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);
            keyBackground.draw(canvas);

            CharSequence label = key.label;
            // A null or empty label becomes "", which sends the key to the icon branch.
            final String keyLabelStr = TextUtils.isEmpty(label) ? "" : label.toString();
            if (!TextUtils.isEmpty(keyLabelStr)) {
                paint.setTextSize(ConvertUtils.dp2px(20));
                Typeface typeface = Typeface.DEFAULT;
                paint.setTypeface(typeface);
                // Only the key whose first code equals the action_done integer gets a white label;
                // every other label uses color_666666.
                if (key.codes[0] == getContext().getResources().getInteger(R.integer.action_done)) {
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(getContext().getResources().getColor(R.color.color_666666));
                }
                // x is the middle of the padded area. Example: width 100 with padding 10 and 10
                // gives 80/2+10 = 50.
                int x = (key.width - mPadding.left - mPadding.right) / 2 + mPadding.left;
                // The vertical half is integer division. Example: height 80 with padding 10 and
                // 10, text size 60 and descent 15 give 30 + 22.5 + 10 = 62.5 as the baseline.
                float y = (key.height - mPadding.top - mPadding.bottom) / 2 + (paint.getTextSize() - paint.descent()) / 2 + mPadding.top;
                canvas.drawText(keyLabelStr, x, y, paint);
            } else {
                Drawable icon = key.icon;
                if (icon != null) {
                    // Centers the icon at its intrinsic size. Example: key width 100, padding 10
                    // and 10, icon width 40 gives (80-40)/2+10 = 30.
                    final int drawableX = (key.width - mPadding.left - mPadding.right
                            - icon.getIntrinsicWidth()) / 2 + mPadding.left;
                    final int drawableY = (key.height - mPadding.top - mPadding.bottom
                            - key.icon.getIntrinsicHeight()) / 2 + mPadding.top;
                    canvas.translate(drawableX, drawableY);
                    key.icon.setBounds(0, 0,
                            key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
                    key.icon.draw(canvas);
                    canvas.translate(-drawableX, -drawableY);
                }
            }
            canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);
        }
        // Only this class's copy is cleared; the next onDraw reads it again from the superclass.
        invalidatedKey = null;
    }
}
