/*
 * Binds the views of a screen into final fields: back, edit and delete buttons, a title, subtitle
 * and attribute text, a scrolling content layout, two toolbar backgrounds and a dialog container.
 * The constructor takes each view already found and assigns it to a field, and getRoot returns the
 * outer FrameLayout.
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

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView attributeView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton editButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * scrollView is the ScrollView type from the app's widget package, not
   * android.widget.ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  /**
   * Arguments are positional, and several share a type: attribute, subtitle and title, the three image
   * buttons, and the two ToolbarBackground views. A swapped pair still compiles and binds the
   * wrong view.
   */
  public ToolbarBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView attribute,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton editButton,
      @NonNull AppCompatImageButton deleteButton, @NonNull FrameLayout dialogContainer,
      @NonNull LinearLayout itemContainer, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft, @NonNull ToolbarBackground toolbarRight) {
    this.rootView = rootView;
    // attribute, subtitle and title land in attributeView, subtitleView and titleView, so the
    // fields carry a View suffix that their arguments lack.
    this.attributeView = attribute;
    this.backButton = backButton;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.dialogContainer = dialogContainer;
    // contentLayout is filled from the itemContainer argument, a LinearLayout.
    this.contentLayout = itemContainer;
    this.scrollView = scrollView;
    this.subtitleView = subtitle;
    this.titleView = title;
    // leftToolbar and rightToolbar take toolbarLeft and toolbarRight, in that order.
    this.leftToolbar = toolbarLeft;
    this.rightToolbar = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
