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

/**
 * Holds the bottom bar screen's views. Only some of the constructor arguments are kept as fields.
 */
public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatImageButton fifthButton;

  @NonNull
  public final AppCompatImageButton firstButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageButton fourthButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton second;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatImageButton thirdButton;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  /**
   * Argument order differs from field order, and the image buttons and text views share types. A
   * swapped argument compiles and binds the wrong view.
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
    this.contentContainer = dialogContainer;
    this.fifthButton = searchButton;
    this.firstButton = addButton;
    this.firstLabel = emptyView;
    this.firstText = subtitle;
    this.fourthButton = menuButton;
    this.recyclerView = recyclerView;
    this.second = colorButton;
    this.secondLabel = emptyView1;
    this.secondText = title;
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
