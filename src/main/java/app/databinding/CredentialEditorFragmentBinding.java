/*
 * Inflates the credential editor screen and binds its add, back and save buttons, info button,
 * title input, subtitle, item container, dialog container and two toolbar backgrounds. inflate
 * performs the ID lookups itself rather than calling a separate bind, and only after the optional
 * attach to parent. Every lookup must succeed before the constructor runs; otherwise the first
 * absent ID is reported and no binding is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.R;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

public final class CredentialEditorFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageButton addButton;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton saveButton;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final AppCompatButton infoButton;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatEditText titleInput;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  /**
   * Arguments are positional: add, back and save share AppCompatImageButton, and the two toolbars
   * share ToolbarBackground, so swapped arguments compile and bind the wrong view.
   */
  public CredentialEditorFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton add, @NonNull AppCompatImageButton back,
      @NonNull AppCompatImageButton save, @NonNull FrameLayout dialogContainer,
      @NonNull AppCompatButton info, @NonNull LinearLayout itemContainer,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatEditText title, @NonNull ToolbarBackground toolbarLeft,
      @NonNull ToolbarBackground toolbarRight) {
    this.rootLayout = rootView;
    this.addButton = add;
    this.backButton = back;
    this.saveButton = save;
    this.dialogContainer = dialogContainer;
    this.infoButton = info;
    this.itemContainer = itemContainer;
    this.subtitleView = subtitle;
    this.titleInput = title;
    this.leftToolbar = toolbarLeft;
    this.rightToolbar = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CredentialEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent during inflation, but attaching is left to addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_credential_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Stops at the first missing view and reports its ID.
    int id;
    // Eleven IDs are checked in a fixed order from btnAdd to toolbarRight. id is reassigned before
    // each lookup so the exception names the one that failed; for example, an absent R.id.info
    // stops right after dialogContainer resolves and reports info.
    missingId: {
      id = R.id.btnAdd;
      AppCompatImageButton add = root.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.btnBack;
      AppCompatImageButton back = root.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageButton save = root.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      FrameLayout dialogContainer = root.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatButton info = root.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      LinearLayout itemContainer = root.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = root.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = root.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // title is looked up as an AppCompatEditText. As with every typed assignment here, a view of
      // another class under that ID throws ClassCastException instead of taking the absent-view
      // path.
      AppCompatEditText title = root.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLeft;
      ToolbarBackground toolbarLeft = root.findViewById(id);
      if (toolbarLeft == null) {
        break missingId;
      }

      id = R.id.toolbarRight;
      ToolbarBackground toolbarRight = root.findViewById(id);
      if (toolbarRight == null) {
        break missingId;
      }

      // Lookup IDs and fields are named differently: btnAdd becomes addButton, info becomes
      // infoButton, subtitle becomes subtitleView and title becomes titleInput. The root cast
      // requires a FrameLayout.
      return new CredentialEditorFragmentBinding((FrameLayout) root, add, back, save,
          dialogContainer, info, itemContainer, scrollView, subtitle, title, toolbarLeft,
          toolbarRight);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
