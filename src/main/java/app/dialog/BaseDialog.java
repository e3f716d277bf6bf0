package app.dialog;

/**
 * Subclasses answer isVisible() from their own flag. A persistent dialog is not closed by the back
 * key, nor a persistent alert by a tap on its backdrop.
 */
public abstract class BaseDialog {

  public boolean persistent;

  public abstract void dismiss();

  public abstract boolean isVisible();
}
