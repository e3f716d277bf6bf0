/*
 * Gives typed access to a screen with a toolbar and a list: the constructor stores all nine views
 * it receives, renaming several, and getRoot returns the FrameLayout root.
 */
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
 * Holds a toolbar with back and add buttons, a list, a container, titles and separate left
 * and right toolbars.
 */
public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton addButton;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * This list uses the com.renneto RecyclerView class, not the androidx one.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * container is the dialogContainer argument, a plain FrameLayout separate from the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  public RecyclerToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton addButton, @NonNull AppCompatImageButton backButton,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout dialogContainer,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft, @NonNull ToolbarBackground toolbarRight) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    // Renamed on storage: recyclerView becomes list, dialogContainer becomes container, and
    // toolbarLeft and toolbarRight become leftToolbar and rightToolbar.
    this.list = recyclerView;
    this.container = dialogContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.leftToolbar = toolbarLeft;
    this.rightToolbar = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
