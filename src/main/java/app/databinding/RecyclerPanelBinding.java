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
  public final AppCompatImageButton add;

  @NonNull
  public final AppCompatImageButton back;

  /**
   * editorContainer is a FrameLayout separate from rootView.
   */
  @NonNull
  public final FrameLayout editorContainer;

  @NonNull
  public final AppCompatEditText filter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBackground toolbarContainer;

  /**
   * add and back are both AppCompatImageButton. Swapping them compiles and wires each field to the
   * other's view.
   */
  public RecyclerPanelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatImageButton searchButton,
      @NonNull FrameLayout dialogContainer, @NonNull AppCompatEditText searchInput,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBackground toolbar) {
    this.rootView = rootView;
    this.add = closeButton;
    this.back = searchButton;
    this.editorContainer = dialogContainer;
    this.filter = searchInput;
    this.recyclerView = recyclerView;
    this.toolbarContainer = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
