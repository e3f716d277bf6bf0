package app.dialog;

/**
 * Subclasses answer isVisible() from their own flag rather than visible.
 */
public abstract class BaseDialog {

  public boolean visible;

  public abstract void dismiss();

  public abstract boolean isVisible();
}
