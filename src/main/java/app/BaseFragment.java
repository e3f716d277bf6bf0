/*
 * Base for screens whose views come from a view binding, sharing one activity-scoped
 * VaultViewModel and an analytics instance. onAttach requires the host context to implement
 * StateListener and keeps it until onDetach. onCreate fetches the view model and analytics,
 * restores eventId from the arguments or the saved state, and passes it to onEventChanged.
 * onCreateView builds the binding through createBinding and then calls bindViews. Subclasses
 * supply those two methods; the other hooks do nothing by default. Code that reads binding must
 * run between onCreateView and onDestroyView, because binding is null outside that span.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public abstract class BaseFragment<V extends ViewBinding> extends Fragment {
  /**
   * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
   * view.
   */
  public V binding;
  /**
   * Obtained from the activity's ViewModelProvider, so every fragment of one activity gets the
   * same instance.
   */
  public VaultViewModel viewModel;
  public StateListener listener;
  /**
   * Screen code for this fragment. It comes in as the "mEvent" argument, is saved under "state",
   * and MenuClickListener overwrites it before navigating.
   */
  public int eventId;
  /**
   * Null until onCreate runs, so both log methods throw NullPointerException if they are called
   * earlier.
   */
  public FirebaseAnalytics analytics;

  public BaseFragment() {
    getClass().getSimpleName();
  }

  public abstract V createBinding(LayoutInflater inflater, ViewGroup container);

  public abstract void bindViews();

  /**
   * The default of false means this fragment leaves the back press unhandled. Subclasses that
   * consume it return true.
   */
  public boolean handleBackPressed() {
    return false;
  }

  public void onEventChanged(int id) { }
  
  public void onSizeChanged(int w, int h) {
  }

  public void onOffsetChanged(int x, int y) {
  }

  public void onFirstShow() {
  }

  /**
   * Called by the host when the power-save state changes.
   */
  public void onPowerStateChanged() {
  }

  /**
   * Silently dropped before onAttach and after onDetach, since listener is null then.
   */
  public void notifyState(@NonNull final Bundle arguments) {
    if (listener != null) listener.saveState(arguments);
  }

  public void hideKeyboard() {
    // requireActivity throws when the fragment is detached. The requireNonNull check below fails
    // only when the manager is active and the fragment has no view, for example after
    // onDestroyView.
    InputMethodManager manager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null && manager.isActive()) {
      final View view = getView();
      manager.hideSoftInputFromWindow(
          Objects.requireNonNull(view, "HideKeyboard : getView null").getWindowToken(), 0);
    }
  }

  public void popBackStack() {
    final FragmentManager manager = getParentFragmentManager();
    // The pop is queued rather than run at once, and it removes the top entry of the parent
    // manager, such as one added by FragmentSwitcher.replaceWith.
    manager.popBackStack();
  }

  public void logScreenView(@NonNull final String name, @NonNull final String type) {
    final Bundle bundle = new Bundle();
    // Event.SCREEN_VIEW and its Param names came after firebase-analytics 17.4; these are their values.
    bundle.putString("screen_name", name);
    bundle.putString("screen_class", type);
    analytics.logEvent("screen_view", bundle);
  }

  /**
   * The single content string fills the item id, the item name and the content type. For example,
   * MenuClickListener passes "app_rates" for all three.
   */
  public void logSelectContent(@NonNull final String event, @NonNull final String content) {
    final Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, content);
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, content);
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
    analytics.logEvent(event, bundle);
  }

  @Override
  public void onAttach(@NonNull final Context context) {
    super.onAttach(context);

    try {
      // This cast fails unless the host activity implements StateListener. The exception is
      // rethrown with the host's string in the message.
      listener = (StateListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement FragmentListener");
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(requireActivity()).get(VaultViewModel.class);
    analytics = FirebaseAnalytics.getInstance(requireContext());

    // A fresh start reads "mEvent" from the arguments, and a restore reads "state" written in onSaveInstanceState.
    // Both default to 0.
    if (savedInstanceState == null) {
      final Bundle arguments = getArguments();
      // getInt returns 0 when "mEvent" is absent, so a fragment created without that key keeps
      // eventId at 0.
      if (arguments != null) eventId = arguments.getInt("mEvent");
    } else {
      eventId = savedInstanceState.getInt("state", 0);
    }

    // Runs on every onCreate, including recreation, so subclasses see the restored code each time.
    onEventChanged(eventId);
  }

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // An existing binding is reused. onDestroyView() clears it, so the next call inflates a new one.
    if (binding == null) {
      binding = createBinding(inflater, container);
    }

    // bindViews runs on every onCreateView, even when the binding is reused, so it must be safe to
    // repeat.
    bindViews();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onSaveInstanceState(@NonNull final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only eventId is persisted. It is read back from "state" in onCreate.
    outState.putInt("state", eventId);
  }

  /**
   * Implemented by the host context. It receives whatever Bundle notifyState is given, for example
   * {"mEvent": 2005} from the premium menu item.
   */
  public interface StateListener {
    void saveState(@NonNull Bundle state);
  }
}
