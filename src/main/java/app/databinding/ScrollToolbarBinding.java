/*
 * Gives typed access to a scrolling screen of backup, export and restore rows under a toolbar.
 * Each row is a LinearLayout held together with its own subtitle text view as a pair of fields.
 * The constructor stores what it receives, and getRoot returns the FrameLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

/**
 * Holds a toolbar, a subtitle, a dialog container and the backup, export and restore rows with
 * their subtitles; getRoot() returns the root.
 */
public final class ScrollToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * backup and backupSubtitle, export and exportSubtitle, and restore and restoreSubtitle are
   * separate arguments; the constructor does not check that each subtitle lies inside its row.
   */
  @NonNull
  public final LinearLayout backup;

  @NonNull
  public final AppCompatTextView backupSubtitle;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final LinearLayout export;

  @NonNull
  public final AppCompatTextView exportSubtitle;

  @NonNull
  public final LinearLayout restore;

  @NonNull
  public final AppCompatTextView restoreSubtitle;

  /**
   * subtitle is a separate view from the three row subtitles.
   */
  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Only one toolbar background is held here, taken from the toolbarLeft argument.
   */
  @NonNull
  public final ToolbarBackground toolbarBackground;

  /**
   * itemContainer, scrollView and title are accepted but not stored; the other eleven views are
   * kept.
   */
  public ScrollToolbarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout backup,
      @NonNull AppCompatTextView backupSubtitle, @NonNull AppCompatImageButton backButton,
      @NonNull FrameLayout dialogContainer, @NonNull LinearLayout export, @NonNull AppCompatTextView exportSubtitle,
      @NonNull LinearLayout itemContainer, @NonNull LinearLayout restore,
      @NonNull AppCompatTextView restoreSubtitle, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft) {
    // No lookup happens here; each view is stored exactly as passed, so the caller decides which
    // view fills each field.
    this.rootView = rootView;
    this.backup = backup;
    this.backupSubtitle = backupSubtitle;
    this.backButton = backButton;
    this.dialogContainer = dialogContainer;
    this.export = export;
    this.exportSubtitle = exportSubtitle;
    this.restore = restore;
    this.restoreSubtitle = restoreSubtitle;
    this.subtitle = subtitle;
    this.toolbarBackground = toolbarLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
