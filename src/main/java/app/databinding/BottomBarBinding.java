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
  public final FrameLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatImageButton fifth;

  @NonNull
  public final AppCompatImageButton first;

  /**
   * firstTextView (a TextView) and firstTextview (an AppCompatTextView) are separate fields that
   * differ only in case. The same holds for secondTextView and secondTextview.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final AppCompatTextView firstTextview;

  @NonNull
  public final AppCompatImageButton fourth;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton second;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final AppCompatTextView secondTextview;

  @NonNull
  public final AppCompatImageButton third;

  @NonNull
  public final ToolbarBackground toolbarLeft;

  @NonNull
  public final ToolbarBackground toolbarRight;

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
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentContainer = contentContainer;
    this.fifth = fifth;
    this.first = first;
    this.firstTextView = firstTextView;
    this.firstTextview = firstTextview;
    this.fourth = fourth;
    this.recyclerView = recyclerView;
    this.second = second;
    this.secondTextView = secondTextView;
    this.secondTextview = secondTextview;
    this.third = third;
    this.toolbarLeft = toolbarLeft;
    this.toolbarRight = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
