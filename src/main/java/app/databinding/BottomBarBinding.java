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
      @NonNull BottomBar bottomBar, @NonNull AppCompatTextView label,
      @NonNull AppCompatImageButton first, @NonNull AppCompatImageButton second,
      @NonNull AppCompatImageButton third, @NonNull AppCompatImageButton fourth,
      @NonNull AppCompatImageButton fifth, @NonNull BottomBarContent settings,
      @NonNull FrameLayout contentContainer, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView firstTextview,
      @NonNull AppCompatTextView secondTextview, @NonNull ToolbarBackground toolbarLeft,
      @NonNull ToolbarBackground toolbarRight) {
    this.rootLayout = rootView;
    this.bottomBar = bottomBar;
    this.contentContainer = contentContainer;
    this.fifthButton = fifth;
    this.firstButton = first;
    this.firstLabel = firstTextView;
    this.firstText = firstTextview;
    this.fourthButton = fourth;
    this.recyclerView = recyclerView;
    this.second = second;
    this.secondLabel = secondTextView;
    this.secondText = secondTextview;
    this.thirdButton = third;
    this.leftToolbar = toolbarLeft;
    this.rightToolbar = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
