/*
 * Groups the views of a bottom-bar screen into final fields, all set once by a constructor that
 * receives views already found rather than looking them up. getRoot returns the outer FrameLayout.
 * Several field names differ from the argument names that fill them, so check the constructor to
 * see which view lands in which field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.BottomBarBackground;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.BottomBar;
import com.renneto.widget.viewgroup.BottomBarContent;
import com.renneto.widget.viewgroup.RecyclerView;

public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final AppCompatImageButton addButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton colorButton;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageButton thirdButton;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  /**
   * Arguments are positional, and five share AppCompatImageButton (add, color, exit, menu and
   * search), so a swapped pair compiles and binds the wrong button. The fields are also declared
   * in a different order from these arguments.
   */
  public BottomBarBinding(@NonNull FrameLayout rootView, @NonNull BottomBarBackground background,
      @NonNull BottomBar bottomBar, @NonNull AppCompatTextView bottomBarTitle,
      @NonNull AppCompatImageButton addButton, @NonNull AppCompatImageButton colorButton,
      @NonNull AppCompatImageButton exitButton, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatImageButton searchButton, @NonNull BottomBarContent content,
      @NonNull FrameLayout dialogContainer, @NonNull TextView emptyView,
      @NonNull TextView emptyView1, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull ToolbarBackground toolbarLeft,
      @NonNull ToolbarBackground toolbarRight) {
    this.rootLayout = rootView;
    this.bottomBar = bottomBar;
    this.dialogContainer = dialogContainer;
    this.searchButton = searchButton;
    this.addButton = addButton;
    // emptyText takes the emptyView argument and emptyHint takes emptyView1: two TextViews whose
    // names differ only by the trailing digit.
    this.emptyText = emptyView;
    this.subtitle = subtitle;
    this.menuButton = menuButton;
    this.recyclerView = recyclerView;
    this.colorButton = colorButton;
    this.emptyHint = emptyView1;
    this.title = title;
    // thirdButton is bound to the exitButton argument.
    this.thirdButton = exitButton;
    this.leftToolbar = toolbarLeft;
    this.rightToolbar = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
