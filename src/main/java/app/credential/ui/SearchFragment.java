/*
 * Search screen that runs a search transaction as the user types, lists the results, opens a
 * credential's detail screen on tap and deletes one after a swipe plus confirmation. Typed text
 * goes to a CredentialSearchTransaction, and the credentials field is then handed to the adapter.
 * A swipe records its row in adapter.selectedPosition, which SearchDeleteConfirmListener reads
 * when the user confirms. Event ids 1003 and 1008 choose which fragment transitions get set before
 * a screen switch.
 */
package app.credential.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Fade;
import androidx.transition.Transition;

import app.BaseFragment;
import app.FragmentSwitcher;
import app.databinding.RecyclerPanelBinding;
import app.dialog.ConfirmDialogController;
import app.lists.CredentialAdapter;
import app.ui.decor.SwipeDeleteCallback;
import app.analytics.ColorScheme;
import app.toolbar.transition.ConcealRevealTransition;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;

import com.renneto.R;
import com.renneto.database.model.Credential;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.RecyclerView;

import io.realm.RealmResults;

public class SearchFragment extends BaseFragment<RecyclerPanelBinding> implements
		TextWatcher,
		CredentialAdapter.CredentialClickListener {

    /**
     * The adapter is created once in onCreate rather than per view, and the swipe handler and
     * delete listener both read it.
     */
    public CredentialAdapter adapter;
    /**
     * Holds the latest search results; afterTextChanged hands this field to the adapter after each
     * search transaction.
     */
    public RealmResults<Credential> credentials;
    /**
     * Set when a swipe opens the confirmation and reset to null when a back press closes it.
     */
    public ConfirmDialogController deleteDialog;

	@Override
	public RecyclerPanelBinding createBinding(
			@NonNull LayoutInflater inflater,
			ViewGroup viewGroup) {
		View view = inflater.inflate(R.layout.fragment_search, viewGroup, false);
		// id always names the view currently being looked up, so the exception names whichever
		// view is missing; for example, if search is absent, id is R.id.search at the throw.
		int id = R.id.btnClose;
		AppCompatImageButton closeButton = view.findViewById(R.id.btnClose);
		if(closeButton != null) {
			id = R.id.btnSearch;
			AppCompatImageButton searchButton = view.findViewById(R.id.btnSearch);
			if(searchButton != null) {
				id = R.id.dialogContainer;
				FrameLayout dialogContainer = view.findViewById(R.id.dialogContainer);
				if(dialogContainer != null) {
					id = R.id.search;
					AppCompatEditText searchInput = view.findViewById(R.id.search);
					if(searchInput != null) {
						id = R.id.searchRecyclerView;
						RecyclerView recyclerView = view.findViewById(R.id.searchRecyclerView);
						if(recyclerView != null) {
							id = R.id.toolbarCenter;
							ToolbarBackground toolbar = view.findViewById(R.id.toolbarCenter);
							if(toolbar != null) {
								return new RecyclerPanelBinding(
										(FrameLayout) view,
										closeButton,
										searchButton,
										dialogContainer,
										searchInput,
										recyclerView,
										toolbar
								);
							}
						}
					}
				}
			}
		}
		// This point is reached only when one of the six required child views is not found.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public boolean handleBackPressed() {
		// A back press is consumed only while the delete dialog is showing, and in that case the
		// swipe selection is also cleared.
		ConfirmDialogController dialog = deleteDialog;
		if(dialog != null &&
				dialog.showing) {
			adapter.clearSelection();
			deleteDialog.dismiss();
			deleteDialog = null;
			return true;
		}
		// False is returned when no delete dialog is up.
		return false;
	}

    @Override
    public void onCreate(
		    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets this fragment as its item click listener.
        adapter = new CredentialAdapter(this);
    }

    @Override
	public void onEventChanged(int eventId) {

		// Event 1003 sets the entering and returning transitions: the toolbar and two buttons
		// animate as shared elements over 500 ms, the search field reveals, and on return the list
		// fades over 250 ms.
		if(eventId == 1003) {

			Transition toolbarTransition = new ToolbarBackgroundTransition();
			// Shared transitions target transition names, while the search and list transitions
			// target view ids.
			toolbarTransition.addTarget("toolbar_2");
			toolbarTransition.setDuration(500L);

			Transition buttonTransition = new ConcealVisibility();
			buttonTransition.addTarget("button_1");
			buttonTransition.addTarget("button_2");
			buttonTransition.setDuration(500L);

			TransitionSetCompat sharedSet = new TransitionSetCompat();
			sharedSet.addTransitions(toolbarTransition, buttonTransition);

			setSharedElementEnterTransition(sharedSet);

			Transition search = new ConcealRevealTransition();
			search.addTarget(R.id.search);
			search.setDuration(500L);

			setEnterTransition(search);

			Transition recycler = new Fade();
			recycler.addTarget(R.id.searchRecyclerView);
			recycler.setDuration(250L);

			TransitionSetCompat returnSet = new TransitionSetCompat();
			returnSet.addTransitions(search, recycler);

			setReturnTransition(returnSet);
		}

		// Event 1008 sets the exit and reenter transitions, which onItemClick uses when it
		// switches to the detail screen.
		if(eventId == 1008) {

			Transition search = new ConcealRevealTransition();
			search.addTarget(R.id.search);
			search.setDuration(500L);

			setReenterTransition(search);

			Transition recycler = new Fade();
			recycler.addTarget(R.id.searchRecyclerView);
			recycler.setDuration(250L);

			TransitionSetCompat exitSet = new TransitionSetCompat();
			exitSet.addTransitions(search, recycler);

			setExitTransition(exitSet);
		}
    }

    /**
     * These two callbacks are required by TextWatcher; only afterTextChanged acts on input.
     */
    @Override
    public void beforeTextChanged(CharSequence s,
			      int start,
			      int count,
			      int after) {

    }

    @Override
    public void onTextChanged(CharSequence s,
			      int start,
			      int before,
			      int count) {

    }

    @Override
    public void afterTextChanged(
		    @NonNull Editable editable) {
	    // Whitespace-only text counts as empty: for example, "   " trims to "", clears the list
	    // with null and runs no search.
	    if(TextUtils.isEmpty(editable.toString().trim())) {
			adapter.setCredentials(null);
			return;
	    }
		viewModel.repository
				.executeTransaction(
						new CredentialSearchTransaction(this, editable)
				);
		// The adapter receives whatever the search transaction left in the credentials field.
		adapter.setCredentials(credentials);
		// Replays the slide-up layout animation set in onViewCreated for each new result list.
		binding.recyclerView.scheduleLayoutAnimation();
    }

	@Override
	public void onResume() {
		super.onResume();
		logScreenView("Search", "Search");
	}

    @Override
    public void onItemClick(
    		@NonNull Credential item,
			@NonNull View view,
			int position) {

	    // The 1008 transitions are applied before the switch so they are already in place when the
	    // transaction commits.
	    eventId = 1008;
	    onEventChanged(1008);

		Bundle bundle = new Bundle();
	    bundle.putInt("mEvent", 1008);
	    // The detail fragment receives the credential's id in its arguments, not the object
	    // itself.
	    bundle.putString("credentialId", item.getId());

	    FragmentSwitcher switcher = new FragmentSwitcher(this);

	    Fragment fragment = new CredentialDetailFragment();
	    fragment.setArguments(bundle);

	    switcher.replaceWith(fragment);
	    // The toolbar and both buttons are passed as shared elements, which the shared transitions
	    // set for event 1003 animate.
	    switcher.addSharedElement(
	    		binding.toolbarContainer);
	    switcher.addSharedElement(
	    		binding.searchButton);
	    switcher.addSharedElement(
	    		binding.closeButton);
	    switcher.transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The settings colour scheme tints the toolbar, the adapter highlight and text, and the
        // swipe background.
        ColorScheme color = viewModel.settings;

        binding.toolbarContainer.setColor(
                color.rippleDarkColor
        );
        binding.closeButton.setOnClickListener(
                new SearchCloseClickListener(this)
        );

        // The fragment itself watches the search field, so each edit drives afterTextChanged.
        binding.searchInput.addTextChangedListener(this);

	    androidx.recyclerview.widget.RecyclerView recyclerView =
			    binding.recyclerView;
	    recyclerView.setLayoutManager(
			    new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
	    );

	    CredentialAdapter adapter = this.adapter;
	    adapter.highlightColor = color.darkColor;
	    adapter.textColor = color.textLightColor;
	    recyclerView.setAdapter(adapter);

	    Context context = requireContext();
	    // Swiping a row does not delete it; it marks the row and asks the user to confirm first.
	    SwipeDeleteCallback swipeCallback =
	            new SwipeDeleteCallback(context) {
		        @Override
		        public void onSwiped(
				        androidx.recyclerview.widget.RecyclerView.ViewHolder holder,
				        int direction) {

			        // The swiped row's adapter position becomes the selection that
			        // SearchDeleteConfirmListener deletes or SearchFragment clears.
			        int position = holder.getAdapterPosition();

			        CredentialAdapter adapter = SearchFragment.this.adapter;
			        adapter.selectedPosition = position;
			        // The row is removed from view at once, before the user confirms.
			        adapter.notifyItemRangeRemoved(position, 1);

			        SearchFragment fragment = SearchFragment.this;
			        ColorScheme colors = fragment.viewModel.settings;

			        ConfirmDialogController dialog = new ConfirmDialogController(
					        fragment.requireContext(),
					        colors);
			        // Kept so that handleBackPressed can dismiss this dialog.
			        fragment.deleteDialog = dialog;
			        // The dialog is drawn inside this fragment's dialogContainer.
			        dialog.container =
					        fragment.binding.dialogContainer;
			        dialog.message =
					        "Are you sure " +
					        "that you want" +
					        " to permanently" +
					        " delete this " +
					        "credential?";
			        dialog.listener =
					        new SearchDeleteConfirmListener(fragment);
			        dialog.show();
		        }
	        };

	    swipeCallback.backgroundDrawable.setColor(
	    		color.baseColor
	    );

	    new ItemTouchHelper(swipeCallback)
			    .attachToRecyclerView(recyclerView);

	    LayoutAnimationController controller =
			    AnimationUtils.loadLayoutAnimation(
					    requireContext(),
					    R.anim.layout_animation_slide_up
			    );

	    // The animation set here plays whenever afterTextChanged calls scheduleLayoutAnimation.
	    binding.recyclerView
			   .setLayoutAnimation(controller);
    }

	/**
	 * Left empty; all view setup happens in onViewCreated.
	 */
	@Override
	public void bindViews() {

	}
}
