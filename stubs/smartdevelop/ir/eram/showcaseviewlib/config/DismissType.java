package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Stand-in for the showcase guide library (smartdevelop.ir.eram.showcaseviewlib, not served by a
 * registry): what dismisses a guide; anywhere means a touch anywhere on the overlay.
 */
public enum DismissType {
    anywhere
}
