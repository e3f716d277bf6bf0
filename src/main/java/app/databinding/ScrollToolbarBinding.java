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
   * extraLayout, scrollView and extraText are accepted but not stored; the other eleven views are
   * kept.
   */
  public ScrollToolbarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageButton backButton,
      @NonNull FrameLayout header, @NonNull LinearLayout body, @NonNull AppCompatTextView caption,
      @NonNull LinearLayout extraLayout, @NonNull LinearLayout footer,
      @NonNull AppCompatTextView label, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView value, @NonNull AppCompatTextView extraText,
      @NonNull ToolbarBackground toolbarBackground) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.backButton = backButton;
    this.header = header;
    this.body = body;
    this.caption = caption;
    this.footer = footer;
    this.label = label;
    this.value = value;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
