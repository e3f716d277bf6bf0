/*
 * Lists Realm credentials in a RecyclerView and reports taps to a selection listener.
 * onCreateViewHolder inflates a row and binds its two text views. onBindViewHolder writes the
 * credential's title and its category's title into them. Each holder's click handler looks up the
 * credential at the holder's current adapter position in the same credentials list. A null
 * credentials list shows as empty.
 */
package app.autofill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.R;
import com.renneto.database.model.Credential;

import io.realm.RealmResults;

import app.ui.binding.ItemBinding;

public class CredentialPickerAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Public and nullable; getItemCount treats null as zero items, and onBindViewHolder then
	 * writes nothing.
	 */
	public RealmResults<Credential> credentials;
	public final OnCredentialSelectedListener listener;
	
	public CredentialPickerAdapter(final OnCredentialSelectedListener listener,
	                               final RealmResults<Credential> credentials) {
		this.credentials = credentials;
		this.listener = listener;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.item_picker, parent, false);
		// Bind the views, reporting the first one that is missing.
		int missingId = R.id.category;
		final AppCompatTextView category = view.findViewById(R.id.category);
		if (category != null) {
			missingId = R.id.name;
			final AppCompatTextView name = view.findViewById(R.id.name);
			if (name != null) {
				final ItemBinding binding = new ItemBinding((LinearLayout) view, category, name);
				return new CredentialViewHolder(binding);
			}
		}
		final String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final CredentialViewHolder viewHolder = (CredentialViewHolder) holder;
		if (credentials != null) {
			final Credential credential = credentials.get(position);
			if (credential != null) {
				viewHolder.binding.subtitle.setText(credential.getTitle());
				viewHolder.binding.title.setText(credential.getCategory().getTitle());
			}
			else {
				// A null element at a valid position fails loudly instead of leaving the recycled
				// row's old text in place.
				throw new IllegalStateException("PickerAdapter:onBindViewHolder credential null");
			}
		}
	}
	
	@Override
	public int getItemCount() {
		return credentials == null ?
		       0 :
		       credentials.size();
	}
	
	/**
	 * Not static, so its click handler can reach the adapter's listener and credentials.
	 */
	public class CredentialViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		public ItemBinding binding;
		
		public CredentialViewHolder(final ItemBinding binding) {
			super(binding.root);
			this.binding = binding;
			// The holder itself handles clicks on the whole row.
			this.binding.root.setOnClickListener(this);
		}
		
		@Override
		public void onClick(final View itemView) {
			final int index = this.getAdapterPosition();
			// getAdapterPosition returns NO_POSITION while the item is being removed or a data
			// change has not been laid out yet, and such clicks are dropped.
			if (index != RecyclerView.NO_POSITION) {
				if (listener != null) {
					// The index is resolved against whatever list the adapter holds at click time.
					listener.onCredentialSelected(credentials.get(index));
				}
			}
		}
	}
	
	public interface OnCredentialSelectedListener {
		void onCredentialSelected(Credential credential);
	}
}
