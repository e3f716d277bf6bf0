/*
 * Configures ItemTouchHelper for rightward swipes only and paints the swipe feedback itself. While
 * a row is swiped, onChildDraw draws a red background and a delete icon at the row's left padding,
 * then fades the row and shifts it by the swipe distance. In any other state it clears the
 * uncovered strip and leaves the drawing to the default. clearView restores full alpha when the
 * interaction ends.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.R;

/**
 * Swipe-to-delete callback. Dragging is off, and a row being swiped fades over a red background
 * with a delete icon. Subclasses supply onSwiped.
 */
public abstract class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback
{
    /**
     * Fetched once and shared by all rows; its bounds and alpha are set again on every swipe
     * frame.
     */
    public final Drawable deleteIcon;
    /**
     * The CLEAR transfer mode erases whatever it covers to transparent.
     */
    public final Paint clearPaint;
    /**
     * One drawable shared by all rows; its bounds and alpha are set before each draw.
     */
    public final ColorDrawable backgroundDrawable = new ColorDrawable(Color.RED);

    public SwipeDeleteCallback(Context context)
    {
        // No drag directions and only RIGHT for swipes, so leftward swipes are ignored.
        super(0, ItemTouchHelper.RIGHT);
        deleteIcon = context.getDrawable(R.drawable.ic_delete);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Dragging is off, so no row is ever moved.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target)
    {
        return false;
    }

    /**
     * Undoes what onChildDraw changed: the elevation and translation, then the alpha.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw lowers the alpha by hand, so without this reset a recycled row could stay
        // partly transparent.
        viewHolder.itemView.setAlpha(1.f);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive)
    {
        int iconX;
        int iconY;
        int iconWidth;
        int iconHeight;
        int viewHeight;
        float alpha;

        View itemView = viewHolder.itemView;
        viewHeight = itemView.getHeight();

        // Alpha falls linearly with swipe distance: dX of 0 gives 1, half the width gives 0.5, and
        // the full width gives 0.
        alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
        // Canceled means the finger is up and the row is back at dX 0.
        boolean isCanceled = dX == 0.0f && !isCurrentlyActive;

        // Drag and idle states also take this branch.
        if(isCanceled || actionState != ItemTouchHelper.ACTION_STATE_SWIPE)
        {
            // Erases the strip the swipe has uncovered, from the left edge to left plus dX; at dX
            // 0 the rectangle is empty.
            canvas.drawRect(
                    itemView.getLeft(),
                    itemView.getTop(),
                    itemView.getLeft() + (int) dX,
                    itemView.getBottom(),
                    clearPaint
            );

            // Lifts the active item above its siblings and moves it with the finger
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        else
        {
            // Swiping: draw the red background and delete icon behind the fading item
            backgroundDrawable.setBounds(
                    itemView.getLeft(),
                    itemView.getTop(),
                    itemView.getRight(),
                    itemView.getBottom());

            // The background alpha grows from 0 to 125 as the row fades; at a row alpha of 0.6 it
            // is 125 - 75 = 50.
            backgroundDrawable.setAlpha(125 - (int) (alpha * 125));
            backgroundDrawable.draw(canvas);

            iconHeight = deleteIcon.getIntrinsicHeight();
            iconWidth = deleteIcon.getIntrinsicWidth();

            // Centers the icon vertically: a 100 px row with a 24 px icon places the icon's top 38
            // px below the row's top.
            iconY = itemView.getTop() + (viewHeight - iconHeight) / 2;
            iconX = itemView.getLeft() + itemView.getPaddingLeft();

            // From here on, iconWidth and iconHeight hold the icon's right and bottom edges, not
            // its sizes.
            iconWidth = itemView.getLeft() + itemView.getPaddingLeft() + iconWidth;
            iconHeight = iconY + iconHeight;

            deleteIcon.setBounds(iconX, iconY, iconWidth, iconHeight);

            // The icon's alpha rises from 130 at the start of the swipe to 255 at full width.
            deleteIcon.setAlpha(255 - (int) (alpha * 125));
            deleteIcon.draw(canvas);

            // This branch does not call super.onChildDraw, so the row is faded and shifted here
            // directly.
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
    }
}
