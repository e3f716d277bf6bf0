/*
 * Holds a list panel's views beneath a FrameLayout root: a toolbar with close and search buttons,
 * a search input, a list and a dialog container. Every reference comes in through the constructor
 * and is stored in a final field; getRoot returns the root FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.RecyclerView;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageButton searchButton;

  /**
   * dialogContainer is a FrameLayout separate from rootView.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * recyclerView is the RecyclerView type from the app's own widget package, not the androidx one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBackground toolbarContainer;

  /**
   * closeButton and searchButton are both AppCompatImageButton. Swapping them compiles and wires
   * each field to the other's view.
   */
  public RecyclerPanelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatImageButton searchButton,
      @NonNull FrameLayout dialogContainer, @NonNull AppCompatEditText searchInput,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBackground toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchButton = searchButton;
    this.dialogContainer = dialogContainer;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    // toolbarContainer is filled from the toolbar argument, a ToolbarBackground.
    this.toolbarContainer = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
