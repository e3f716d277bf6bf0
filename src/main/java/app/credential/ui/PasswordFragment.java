/*
 * Change-password screen. createBinding inflates fragment_password and collects its thirteen
 * required views into an EditorPanelBinding, failing with the name of the first view it cannot
 * find. onEventChanged sets the enter, return and shared-element transitions for event 1009.
 * onViewCreated tints the fields, visibility toggles and save button from the view model's color
 * scheme, then attaches the back, visibility and save listeners.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Transition;
import androidx.viewbinding.ViewBinding;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.databinding.EditorPanelBinding;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;
import app.toolbar.transition.SlideFadeInTransition;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import com.renneto.widget.view.CheckableImageView;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

public class PasswordFragment extends BaseFragment {

  @Override
  public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_password, container, false);
    // id is reassigned just before each lookup, so the exception below reports the view that came
    // back null. For example, if cPassword is absent, id holds R.id.cPassword.
    int id = R.id.btnBack;
    // Each cast assumes the layout gives that view this type; a mismatch throws
    // ClassCastException.
    AppCompatImageButton backButton = (AppCompatImageButton) view.findViewById(R.id.btnBack);
    if (backButton != null) {
      id = R.id.btnSave;
      MaterialButton saveButton = (MaterialButton) view.findViewById(R.id.btnSave);
      if (saveButton != null) {
        id = R.id.cPassword;
        AppCompatEditText confirmPassword = (AppCompatEditText) view.findViewById(R.id.cPassword);
        if (confirmPassword != null) {
          id = R.id.errorText1;
          AppCompatTextView errorText1 = (AppCompatTextView) view.findViewById(R.id.errorText1);
          if (errorText1 != null) {
            id = R.id.errorText2;
            AppCompatTextView errorText2 = (AppCompatTextView) view.findViewById(R.id.errorText2);
            if (errorText2 != null) {
              id = R.id.itemContainer;
              ConstraintLayout itemContainer = (ConstraintLayout) view.findViewById(R.id.itemContainer);
              if (itemContainer != null) {
                id = R.id.password;
                AppCompatEditText password = (AppCompatEditText) view.findViewById(R.id.password);
                if (password != null) {
                  id = R.id.scrollView;
                  ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
                  if (scrollView != null) {
                    id = R.id.subtitle;
                    AppCompatTextView subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
                    if (subtitle != null) {
                      id = R.id.title;
                      AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.title);
                      if (title != null) {
                        id = R.id.toolbarLeft;
                        ToolbarBackground toolbarLeft = (ToolbarBackground) view.findViewById(R.id.toolbarLeft);
                        if (toolbarLeft != null) {
                          id = R.id.visibilityPassword;
                          CheckableImageView visibilityPassword = (CheckableImageView) view.findViewById(R.id.visibilityPassword);
                          if (visibilityPassword != null) {
                            id = R.id.visibilityPasswordC;
                            CheckableImageView visibilityPasswordConfirm = (CheckableImageView) view.findViewById(R.id.visibilityPasswordC);
                            if (visibilityPasswordConfirm != null) {
                              // This is built only when all thirteen lookups succeed, and the root
                              // is cast to FrameLayout.
                              return new EditorPanelBinding((FrameLayout) view, backButton, saveButton,
                                  confirmPassword, errorText1, errorText2, itemContainer, password, scrollView, subtitle,
                                  title, toolbarLeft, visibilityPassword, visibilityPasswordConfirm);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the tracked id into its resource name for the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onEventChanged(int eventId) {
    // Only event 1009 configures transitions; other ids change nothing.
    if (eventId == 1009) {
      // Only one toolbar background, toolbar_1, is shared here, together with the title_1 and
      // title_2 views.
      Transition toolbar = new ToolbarBackgroundTransition();
      toolbar.addTarget("toolbar_1");
      toolbar.setDuration(500);

      Transition title = new ConcealVisibility();
      title.addTarget("title_1");
      title.addTarget("title_2");
      title.setDuration(500);

      TransitionSetCompat sharedElementTransition = new TransitionSetCompat();
      sharedElementTransition.addTransitions(toolbar, title);
      setSharedElementEnterTransition(sharedElementTransition);

      // The item container slides and fades in, while the back button gets its own visibility
      // transition.
      Transition fadeIn = new SlideFadeInTransition();
      fadeIn.addTarget(R.id.itemContainer);
      fadeIn.setDuration(500);

      Transition backButton = new ConcealVisibility();
      backButton.addTarget(R.id.btnBack);
      backButton.setDuration(500);

      TransitionSetCompat transition = new TransitionSetCompat();
      transition.addTransitions(fadeIn, backButton);

      // One set serves as both the enter and the return transition.
      setEnterTransition(transition);
      setReturnTransition(transition);
    }
  }

  /**
   * There is nothing to bind here; view setup happens in onViewCreated.
   */
  @Override
  public void bindViews() {
  }

  @Override
  public void onResume() {
    super.onResume();

    // The screen view is logged on every resume, so returning to the screen counts again.
    logScreenView("Change Password", "ChangePassword");
  }

  /**
   * Hints and underline tints use textLightColor, the subtitle uses textDimColor and the toolbar
   * rippleDarkColor. The save button gets lightAccent with a darkColor ripple.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // All colors come from the view model's single color scheme. visibilityPassword toggles the new password
    // field and visibilityPasswordConfirm the confirm field.
    ColorScheme colorScheme = viewModel.settings;

    ((EditorPanelBinding) binding).subtitle.setTextColor(colorScheme.textDimColor);
    ((EditorPanelBinding) binding).toolbar.setColor(colorScheme.rippleDarkColor);
    ((EditorPanelBinding) binding).valueInput.setHintTextColor(colorScheme.textLightColor);
    ((EditorPanelBinding) binding).valueInput.setBackgroundTintList(ColorStateList.valueOf(colorScheme.textLightColor));

    ((EditorPanelBinding) binding).visibilityPassword.setImageTintList(ColorStateList.valueOf(colorScheme.textLightColor));
    ((EditorPanelBinding) binding).nameInput.setHintTextColor(colorScheme.textLightColor);
    ((EditorPanelBinding) binding).nameInput.setBackgroundTintList(ColorStateList.valueOf(colorScheme.textLightColor));

    ((EditorPanelBinding) binding).visibilityPasswordConfirm.setImageTintList(ColorStateList.valueOf(colorScheme.textLightColor));

    ((EditorPanelBinding) binding).saveButton.setBackgroundColor(colorScheme.lightAccent);
    ((EditorPanelBinding) binding).saveButton.setRippleColor(ColorStateList.valueOf(colorScheme.darkColor));

    ((EditorPanelBinding) binding).backButton.setOnClickListener(new PasswordBackClickListener(this));
    ((EditorPanelBinding) binding).visibilityPassword.setVisibilityListener(new NewPasswordVisibilityListener(this));
    ((EditorPanelBinding) binding).visibilityPasswordConfirm.setVisibilityListener(new ConfirmFieldVisibilityListener(this));
    ((EditorPanelBinding) binding).saveButton.setOnClickListener(new PasswordChangeClickListener(this));
  }
}
