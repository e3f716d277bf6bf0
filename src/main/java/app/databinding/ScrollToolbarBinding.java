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
 * Holds a toolbar, a header, a body and a footer with a caption, label and value; getRoot()
 * returns the root.
 */
public final class ScrollToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView value;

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
    this.rootView = rootView;
    this.content = backup;
    this.title = backupSubtitle;
    this.backButton = backButton;
    this.header = dialogContainer;
    this.body = export;
    this.caption = exportSubtitle;
    this.footer = restore;
    this.label = restoreSubtitle;
    this.value = subtitle;
    this.toolbarBackground = toolbarLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
