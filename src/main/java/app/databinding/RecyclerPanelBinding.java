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
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton addButton;

  /**
   * containerLayout is a FrameLayout separate from rootView.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBackground toolbar;

  /**
   * add (btnClose) is stored as backButton and back (btnSearch) as addButton. Both are
   * AppCompatImageButton, so a swap compiles and wires each field to the other's view.
   */
  public RecyclerPanelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton add, @NonNull AppCompatImageButton back,
      @NonNull FrameLayout editorContainer, @NonNull AppCompatEditText filter,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBackground toolbarContainer) {
    this.rootView = rootView;
    this.backButton = add;
    this.addButton = back;
    this.containerLayout = editorContainer;
    this.searchInput = filter;
    this.recyclerView = recyclerView;
    this.toolbar = toolbarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
