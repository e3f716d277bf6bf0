/*
 * One-shot pre-draw hook that places TextInputPanel's content so its top padding lines up with the
 * label's screen y, pulled up when needed to stay marginPx above the container's bottom.
 */
package app.dialog;

import android.view.ViewTreeObserver;

public class PreDrawPositioner implements ViewTreeObserver.OnPreDrawListener {

    public final TextInputPanel owner;

    public PreDrawPositioner(TextInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        owner.binding.content.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] location = new int[2];
        owner.textView.getLocationOnScreen(location);
        owner.offsetY = location[1] - owner.binding.content.getPaddingTop();
        // E.g. label y 800, padding 20, content 300, container 1000, margin 40: 780 + 300 > 960,
        // so offsetY becomes 660.
        if (owner.offsetY + owner.binding.content.getHeight() > owner.container.getHeight() - owner.marginPx) {
            owner.offsetY = owner.container.getHeight() - owner.binding.content.getHeight() - owner.marginPx;
        }
        owner.binding.content.setY(owner.offsetY);
        return false;
    }
}
