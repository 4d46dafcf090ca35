// Stand-in for Android-PickerView's options picker (com.contrarywind:Android-PickerView + wheelview, not
// served). Shows up to three independent wheels (setNPicker) under the builder's custom layout, in a
// Dialog (isDialog) or over the activity's window; returnData hands the selected index of each wheel to
// the builder's OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final Wheel[] wheels = new Wheel[3];
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ViewGroup wheelHolder = null;
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            int holderId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            if (holder instanceof ViewGroup) {
                wheelHolder = (ViewGroup) holder;
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        if (wheelHolder == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            wheelHolder = row;
        }
        String[] labels = {builder.label1, builder.label2, builder.label3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new Wheel(context, builder, labels[i]);
            wheels[i].setVisibility(View.GONE);
            wheelHolder.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (builder.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    /** The three wheels' lists; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            List<String> texts = new ArrayList<>();
            if (lists[i] != null) {
                for (Object item : lists[i]) {
                    texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                            : String.valueOf(item));
                }
            }
            wheels[i].setItems(texts);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
    }

    /** Hands the current index of each wheel to the select listener. */
    public void returnData() {
        if (builder.optionsSelectListener != null) {
            // The View argument is always null in this stub, unlike Android-PickerView, which
            // passes the view that was clicked to confirm.
            builder.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), null);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null && builder.context instanceof Activity) {
            ((ViewGroup) ((Activity) builder.context).getWindow().getDecorView()).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * This stub hides the picker at once, unlike Android-PickerView, which plays its out animation
     * before removing the view.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The Dialog the picker shows in, or null when it shows over the activity's window. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel (custom layout and wheels), laid out in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /** One wheel: draws the visible items around the selected one, scrolls by drag and fling, snaps to an item. */
    private static final class Wheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final OverScroller scroller;
        private final GestureDetector detector;
        private final String centerLabel;
        private final String itemLabel;
        private final int visibleCount;
        private final int itemHeight;
        private List<String> items = new ArrayList<>();
        private int offset;
        private boolean dragging;

        Wheel(Context context, OptionsPickerBuilder builder, String label) {
            super(context);
            String text = label == null ? "" : label;
            centerLabel = builder.isCenterLabel ? text : "";
            itemLabel = builder.isCenterLabel ? "" : text;
            paint.setTextSize(builder.textSizeContent * getResources().getDisplayMetrics().density);
            paint.setTypeface(builder.font);
            paint.setTextAlign(Paint.Align.CENTER);
            visibleCount = Math.max(3, builder.itemsVisibleCount | 1);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            itemHeight = (int) Math.ceil((metrics.descent - metrics.ascent) * builder.lineSpacingMultiplier);
            scroller = new OverScroller(context);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    scroller.forceFinished(true);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    offset = clamp(offset + (int) distanceY);
                    invalidate();
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                    return true;
                }
            });
        }

        void setItems(List<String> items) {
            this.items = items;
            offset = clamp(offset);
            snap();
            requestLayout();
            invalidate();
        }

        int getCurrentItem() {
            return items.isEmpty() ? 0 : Math.round(offset / (float) itemHeight);
        }

        void setCurrentItem(int index) {
            scroller.forceFinished(true);
            offset = clamp(index * itemHeight);
            invalidate();
        }

        private int maxOffset() {
            return Math.max(0, (items.size() - 1) * itemHeight);
        }

        private int clamp(int value) {
            return Math.max(0, Math.min(maxOffset(), value));
        }

        private void snap() {
            int target = getCurrentItem() * itemHeight;
            if (target != offset) {
                scroller.startScroll(0, offset, 0, target - offset);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * visibleCount);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            dragging = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            detector.onTouchEvent(event);
            if (!dragging && scroller.isFinished()) {
                snap();
            }
            return true;
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                offset = clamp(scroller.getCurrY());
                postInvalidateOnAnimation();
            } else if (!dragging) {
                snap();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            float centerX = getWidth() / 2f;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baselineShift = -(metrics.ascent + metrics.descent) / 2;
            paint.setColor(0xFFD5D5D5);
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
            int current = getCurrentItem();
            int half = visibleCount / 2 + 1;
            for (int i = Math.max(0, current - half); i <= Math.min(items.size() - 1, current + half); i++) {
                float y = centerY + i * itemHeight - offset;
                paint.setColor(i == current ? 0xFF2A2A2A : 0xFFA8A8A8);
                String text = items.get(i) + itemLabel;
                canvas.drawText(text, centerX, y + baselineShift, paint);
                if (i == current && !centerLabel.isEmpty()) {
                    canvas.drawText(centerLabel, centerX + paint.measureText(text) / 2 + paint.measureText(centerLabel) / 2,
                            y + baselineShift, paint);
                }
            }
        }
    }
}
