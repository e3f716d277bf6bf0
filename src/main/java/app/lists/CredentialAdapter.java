/*
 * Lists credentials from a RealmResults, reporting taps to a CredentialClickListener. Each row
 * shows the title's first letter, the full title and the category title. setCredentials swaps the
 * list and redraws everything. selectedPosition hides one row from the count until clearSelection
 * announces it back. Views are looked up by id when a holder is created, and a missing one throws
 * with its resource name.
 */
package app.lists;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.R;
import com.renneto.database.model.Credential;

import app.databinding.LabelsItemBinding;

import io.realm.RealmResults;

public class CredentialAdapter extends RecyclerView.Adapter {
    public int textColor, highlightColor;
    public RealmResults<Credential> credentials;
    public final CredentialClickListener listener;
    /**
     * -1 when nothing is selected. Otherwise getItemCount reports one row fewer and
     * onBindViewHolder skips binding that position.
     */
    public int selectedPosition = -1;

    public CredentialAdapter(CredentialClickListener listener) {
        this.listener = listener;
    }

    public void setCredentials(RealmResults<Credential> list) {
        this.credentials = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A list whose results are no longer valid counts as empty, so its rows are never read. While a position is selected, the count drops by one.
        int count = credentials == null || !credentials.isValid() ? 0 : credentials.size();
        if (count != 0 && selectedPosition != -1) {
            count--;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CredentialViewHolder vh = (CredentialViewHolder) holder;

        if (credentials == null) return;

        // A holder bound to the selected position keeps whatever text it last showed.
        if (selectedPosition == position)
            return;

        Credential credential = credentials.get(position);
        if (credential == null) throw new IllegalStateException("CredentialAdapter:onBindViewHolder credential null");
        // Titles must be non-empty, because substring(0, 1) throws on an empty one. Every
        // credential also needs a category. Example: the title "Bank" puts "B" in circleText and
        // "Bank" in nameText.
        String title = credential.getTitle();
        vh.binding.circleText.setText(title.substring(0, 1));
        vh.binding.nameText.setText(title);
        vh.binding.categoryText.setText(credential.getCategory().getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_credential_list, parent, false);

        // missingId is advanced just before each lookup, so when one fails the exception names the
        // first absent view. The lookups run in the order category, circle, name.
        int missingId = R.id.category;
        AppCompatTextView categoryView = root.findViewById(R.id.category);
        if (categoryView != null) {
            missingId = R.id.circle;
            AppCompatTextView circleView = root.findViewById(R.id.circle);
            if (circleView != null) {
                missingId = R.id.name;
                AppCompatTextView nameView = root.findViewById(R.id.name);
                if (nameView != null) {
                    // The root must be a ConstraintLayout whose background is a RippleDrawable.
                    // The ripple takes highlightColor, read once here for each holder.
                    LabelsItemBinding binding = new LabelsItemBinding((ConstraintLayout) root, categoryView, circleView, nameView);

                    ((RippleDrawable) binding.rootLayout.getBackground()).setColor(ColorStateList.valueOf(highlightColor));
                    // circleText's background and text and categoryText's text take textColor.
                    // nameText keeps its layout color.
                    binding.circleText.getBackground().setTint(textColor);
                    binding.circleText.setTextColor(textColor);
                    binding.categoryText.setTextColor(textColor);

                    return new CredentialViewHolder(binding);
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the absent id for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void clearSelection() {
        // The old position is notified as an inserted row because clearing the selection raises
        // getItemCount by one again. The notify comes before selectedPosition is reset.
        final int position = selectedPosition;
        notifyItemRangeInserted(position, 1);
        selectedPosition = -1;
    }

    public class CredentialViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public LabelsItemBinding binding;

        public CredentialViewHolder(LabelsItemBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
            this.binding.rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes credentials directly and is passed on unchanged with
            // the clicked view.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (listener != null)
                listener.onItemClick(credentials.get(position), v, position);
        }
    }

    public interface CredentialClickListener {
        /**
         * Receives the credential at the tapped row, the row's root view and its adapter position.
         */
        void onItemClick(Credential credential, View v, int position);
    }
}
