package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/**
 * Stand-in for the showcase guide library (smartdevelop.ir.eram.showcaseviewlib, not served by a
 * registry): told when a guide is dismissed, with the view the guide pointed at.
 */
public interface GuideListener {
    void onDismiss(View view);
}
