package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.RecyclerView;

/**
 * Holds a toolbar with back and action buttons, a list, a container, titles and separate toolbar
 * and footer backgrounds.
 */
public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton actionButton;

  /**
   * This is the RecyclerView from the app's own widget package, not the androidx one.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final ToolbarBackground toolbarBackground;

  @NonNull
  public final ToolbarBackground footerBackground;

  public RecyclerToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton actionButton,
      @NonNull RecyclerView list, @NonNull FrameLayout container,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull ToolbarBackground toolbarBackground, @NonNull ToolbarBackground footerBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.list = list;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.toolbarBackground = toolbarBackground;
    this.footerBackground = footerBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
