/*
 * Lists stored credentials as numbered rows in the floating bubble and opens a credential's detail
 * view when a row is tapped. Rows come from the credentials result set, which stays null until
 * assigned. With no credentials the list shows zero rows. A tap saves the bubble position,
 * decrypts the credential's items into the service's ItemDetailAdapter, and swaps that adapter
 * into the shared RecyclerView. It also sets showingDetail, which RestoreBubbleListener checks
 * before swapping the list back and restoring the position.
 */
package app.zalrevan;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalrevan.binding.CredentialItemBinding;

import com.renneto.R;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;
import com.renneto.floatmode.WidgetService;

import io.realm.RealmList;
import io.realm.RealmResults;

public class CredentialAdapter extends RecyclerView.Adapter {

    public final CredentialSelectListener selectListener;
    public RealmResults<Credential> credentials;

    /**
     * Has no methods. The row click handler casts the listener to WidgetCredentialSelectListener
     * to reach the service, so the listener passed in must be of that class.
     */
    public interface CredentialSelectListener {

    }

    public CredentialAdapter(final CredentialSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View root = inflater.inflate(R.layout.item_float_list, parent, false);

        // The inflated layout's root must be a TextView. The same view is passed as both the
        // binding's root and its title.
        final TextView view = (TextView) root;
        final CredentialItemBinding binding = new CredentialItemBinding(view, view);
        // The row background must be a RippleDrawable, or this cast throws. Its ripple colour is
        // then set to light gray.
        final RippleDrawable drawable = (RippleDrawable) view.getBackground();

        drawable.setColor(ColorStateList.valueOf(Color.LTGRAY));

        return new CredentialViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CredentialViewHolder credentialViewHolder = (CredentialViewHolder) holder;

        if (credentials != null) {
            final Credential credential = credentials.get(position);
            // A credential titled "Email" at position 0 shows as "1. Email". A null entry sets
            // null text.
            final String title = credential != null ? (position + 1) + ". " + credential.getTitle() : null;

            credentialViewHolder.binding.titleView.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return credentials == null ? 0 : credentials.size();
    }

    public class CredentialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CredentialItemBinding binding;

        public CredentialViewHolder(final CredentialItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            binding.rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Gives NO_POSITION while the holder's row is being removed or before layout, and the
            // tap is then ignored.
            final int position = getAdapterPosition();

            if (position != RecyclerView.NO_POSITION && selectListener != null) {
                final Credential credential = credentials.get(position);
                final WidgetService service = ((WidgetCredentialSelectListener) selectListener).service;
                // Stores the bubble position before the view changes, so RestoreBubbleListener can
                // put it back when leaving the detail view.
                service.savePosition();
                final RealmList<Item> items = credential.getItems();

                service.bubbleViews.backButton.setImageResource(R.drawable.ic_navigate_back);
                service.bubbleViews.titleView.setText(credential.getTitle());

                // load the credential's items into the detail adapter
                final ItemDetailAdapter detailAdapter = service.detailAdapter;
                detailAdapter.items = items;
                // Clears the masks and decrypted values of the previously opened credential, so
                // they do not carry over to this one.
                detailAdapter.maskedPositions.clear();
                detailAdapter.values.clear();
                final int count = items.size();

                for (int i = 0; i < count; i++) {
                    final Item item = items.get(i);

                    if (item != null) {
                        // An item whose isType is true starts masked; all others start shown in
                        // plain text.
                        detailAdapter.maskedPositions.put(i, item.isType());

                        final CharSequence value = detailAdapter.cipher.decryptToChars(item.getValue());

                        detailAdapter.values.add(value);
                    }
                }

                // The detail adapter is refreshed before it replaces the credential adapter on the
                // shared RecyclerView.
                detailAdapter.notifyDataSetChanged();
                service.bubbleViews.recyclerView.setAdapter(service.detailAdapter);
                service.showingDetail = true;
            }
        }
    }
}
