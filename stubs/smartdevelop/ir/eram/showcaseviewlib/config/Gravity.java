package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Stand-in for the showcase guide library (smartdevelop.ir.eram.showcaseviewlib, not served by a
 * registry): where the message box sits; auto puts it below the target, or above it when the
 * target is in the lower half of the screen.
 */
public enum Gravity {
    auto
}
