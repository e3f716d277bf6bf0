/*
 * Imitates the guide library's overlay with a dimmed full-window layer, a plain white frame around
 * the target and a message box put above or below it. Any touch release dismisses it.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Stand-in for the showcase guide library (smartdevelop.ir.eram.showcaseviewlib, not served by a
 * registry). show() lays a dimmed overlay on the activity's decor view, frames the target view and
 * puts the title and text in a box beside it; a touch dismisses it and calls the listener's
 * onDismiss with the target. The app uses GuideStore's builder calls, show, isShowing and dismiss.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final LinearLayout messageBox;
    private final TextView titleView;
    private final TextView contentView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private GuideListener listener;

    private GuideView(Context context, View target) {
        super(context);
        this.target = target;
        setWillNotDraw(false);
        setBackgroundColor(0x99000000);
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        framePaint.setColor(Color.WHITE);

        int padding = (int) (12 * density);
        messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setBackgroundColor(Color.WHITE);
        messageBox.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF444444);
        messageBox.addView(titleView);
        messageBox.addView(contentView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = padding;
        addView(messageBox, params);
    }

    public void show() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        parent.removeView(this);
        if (listener != null) listener.onDismiss(target);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        int targetTop = targetLocation[1] - ownLocation[1];
        int targetBottom = targetTop + target.getHeight();
        // Gravity.auto: below a target in the upper half, above one in the lower half.
        boolean below = targetTop + target.getHeight() / 2 < getHeight() / 2;
        messageBox.setTranslationY(below ? targetBottom : targetTop - messageBox.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        canvas.drawRect(left, top, left + target.getWidth(), top + target.getHeight(), framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DismissType.anywhere: any touch on the overlay ends the guide.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title;
        private String content;
        private int titleTextSize;
        private int contentTextSize;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            target = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String content) {
            this.content = content;
            return this;
        }

        /** Only Gravity.auto exists. */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /** Only DismissType.anywhere exists. */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            GuideView view = new GuideView(context, target);
            view.titleView.setText(title);
            view.titleView.setVisibility(title == null ? GONE : VISIBLE);
            view.contentView.setText(content);
            if (titleTextSize > 0) view.titleView.setTextSize(titleTextSize);
            if (contentTextSize > 0) view.contentView.setTextSize(contentTextSize);
            view.listener = listener;
            return view;
        }
    }
}
