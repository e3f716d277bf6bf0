/*
 * Lays out a start-gravity Toolbar holding four items in an activity window, then drives
 * ConcealVisibility by hand. The steps run in order: capture start values, build the disappear
 * animator and run it to its end, then re-add the view, capture end values and do the same for
 * appear. The screen location the transition stores under its key must match getLocationOnScreen.
 * Calling start and then end on each animator jumps straight to the final values without any
 * frames, so the assertions read only end state.
 */
package app.toolbar.transition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.transition.TransitionValues;

import com.renneto.R;
import com.renneto.widget.viewgroup.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar-item transition the screens target by transitionName (title_1, button_0 ...). */
@RunWith(RobolectricTestRunner.class)
public class ConcealVisibilityTest {

    @Test
    public void startToolbarItemsSlideOutAndInFromTheLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // android:layout_gravity and app:elementSpacing reach Toolbar through StyleableAttrs.Toolbar
        Toolbar toolbar = new Toolbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_gravity, "start")
                .addAttribute(R.attr.elementSpacing, "8px")
                .build());
        View button = new View(activity);
        toolbar.addView(new View(activity), new Toolbar.ToolbarLayoutParams(10, 60));
        toolbar.addView(button, new Toolbar.ToolbarLayoutParams(40, 40));
        toolbar.addView(new TextView(activity), new Toolbar.ToolbarLayoutParams(80, 20));
        toolbar.addView(new TextView(activity), new Toolbar.ToolbarLayoutParams(80, 20));
        root.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Idling the main looper runs the layout pass, so positions are real before they are read
        // or captured.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.START, toolbar.getGravity());
        assertEquals(8, toolbar.itemSpacing);
        assertEquals(8, button.getLeft());

        ConcealVisibility transition = new ConcealVisibility();
        TransitionValues start = new TransitionValues(button);
        transition.captureStartValues(start);
        int[] onScreen = new int[2];
        button.getLocationOnScreen(onScreen);
        // The stored location must equal the on-screen position element by element.
        assertArrayEquals(onScreen, (int[]) start.values.get("conceal:visibility:screenLocation"));

        // gone: the view leaves the toolbar for the overlay and slides its own width to the left
        Animator disappear = transition.createAnimator(root, start, null);
        assertNotNull(disappear);
        assertNotSame(toolbar, button.getParent());
        disappear.start();
        disappear.end();
        // -40 is the button's 40 px width: it slides its full width to the left while fading to
        // alpha 0, and on end it leaves the overlay with no parent.
        assertEquals(-40f, button.getTranslationX(), 0f);
        assertEquals(0f, button.getAlpha(), 0f);
        assertNull(button.getParent());

        // back: a snapshot slides in from one width to the left while the view stays hidden
        button.setTranslationX(0f);
        // The button goes back at index 1, its earlier slot, and is laid out before its end values
        // are captured.
        toolbar.addView(button, 1, new Toolbar.ToolbarLayoutParams(40, 40));
        shadowOf(Looper.getMainLooper()).idle();
        TransitionValues end = new TransitionValues(button);
        transition.captureEndValues(end);
        Animator appear = transition.createAnimator(root, null, end);
        // Until the appear animator ends, the real view stays at alpha 0 while its snapshot moves;
        // at the end it shows at alpha 1, back inside the toolbar.
        assertEquals(0f, button.getAlpha(), 0f);
        appear.start();
        appear.end();
        assertEquals(1f, button.getAlpha(), 0f);
        assertSame(toolbar, button.getParent());
    }
}
