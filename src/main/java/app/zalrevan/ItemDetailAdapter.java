/*
 * Shows the items of one credential as label and value rows, masking some values and copying a
 * value to the clipboard on long press. CredentialAdapter fills items, values and maskedPositions
 * before this adapter is attached. values holds decrypted text by row index, and maskedPositions
 * holds the mask flag for each row. A tap toggles the mask on rows whose item is marked by isType.
 * A long press copies the value and replaces any copy toast still on screen.
 */
package app.zalrevan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.crypto.FieldCipher;
import app.zalrevan.binding.ItemDetailBinding;
import app.ui.CustomToast;

import com.renneto.R;
import com.renneto.database.model.Item;
import com.renneto.floatmode.WidgetService;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailAdapter extends RecyclerView.Adapter {

    public final ItemCopyListener copyListener;
    /**
     * Decrypted item values in item order, filled by CredentialAdapter's row click handler and
     * read by row position.
     */
    public final List<CharSequence> values = new ArrayList<>();
    /**
     * Row position to masked flag. A position with no entry reads as false, so that row shows
     * plain text.
     */
    public SparseBooleanArray maskedPositions = new SparseBooleanArray();
    public RealmList<Item> items;
    /**
     * CredentialAdapter uses this cipher to decrypt each item's stored value.
     */
    public FieldCipher cipher;

    /**
     * Has no methods. onLongClick casts the listener to WidgetItemCopyListener to reach the
     * service.
     */
    public interface ItemCopyListener {

    }

    public ItemDetailAdapter(final ItemCopyListener copyListener) {
        this.copyListener = copyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View root = inflater.inflate(R.layout.item_float_detail, parent, false);
        // missingId follows the lookup in progress, so the exception names the view that was
        // absent. For example, if the label is found but the value is not, it names R.id.value.
        int missingId = R.id.label;
        final TextView labelView = root.findViewById(R.id.label);

        if (labelView != null) {
            missingId = R.id.value;
            final TextView valueView = root.findViewById(R.id.value);

            if (valueView != null) {
                final LinearLayout layout = (LinearLayout) root;
                final ItemDetailBinding binding = new ItemDetailBinding(layout, labelView, valueView);
                // The row background must be a RippleDrawable. Its ripple colour is set to light
                // gray.
                final RippleDrawable drawable = (RippleDrawable) layout.getBackground();

                drawable.setColor(ColorStateList.valueOf(Color.LTGRAY));

                return new ItemDetailViewHolder(binding);
            }
        }

        final String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemDetailViewHolder itemViewHolder = (ItemDetailViewHolder) holder;

        // While items is null, nothing is bound.
        if (items != null) {
            final Item item = items.get(position);

            if (item != null) {
                itemViewHolder.binding.labelView.setText(item.getLabel());
                itemViewHolder.binding.valueView.setText(values.get(position));

                if (maskedPositions.get(position)) {
                    // The transformation is set on every bind in both branches, because a recycled
                    // holder keeps the mask state of its previous row.
                    itemViewHolder.binding.valueView.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    itemViewHolder.binding.valueView.setTransformationMethod(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ItemDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public ItemDetailBinding binding;

        public ItemDetailViewHolder(final ItemDetailBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;

            binding.rootLayout.setOnClickListener(this);
            binding.rootLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            final int position = getAdapterPosition();

            if (position != RecyclerView.NO_POSITION) {
                final Item item = items.get(position);

                // Only items with isType true can be toggled. Taps on other rows do nothing.
                if (item != null && item.isType()) {
                    // Flips the stored flag. A position with no entry reads false and so becomes
                    // masked.
                    final boolean masked = !maskedPositions.get(position);

                    maskedPositions.put(position, masked);

                    if (masked) {
                        binding.valueView.setTransformationMethod(new PasswordTransformationMethod());
                    } else {
                        binding.valueView.setTransformationMethod(null);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(final View v) {
            final int position = getAdapterPosition();

            // With no copy listener the long press still returns true, but nothing is copied.
            if (position != RecyclerView.NO_POSITION && copyListener != null) {
                final Item item = items.get(position);

                if (item != null) {
                    final String label = item.getLabel();
                    final CharSequence data = values.get(position);
                    final WidgetService service = ((WidgetItemCopyListener) copyListener).service;
                    final ClipboardManager clipboard =
                            (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText("data", data);

                    // getSystemService can return null, and the copy is then skipped.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }

                    // cancel the toast still showing before showing the new one
                    final Toast previous = CustomToast.currentToast;

                    if (previous != null) {
                        previous.cancel();
                    }

                    (CustomToast.currentToast = Toast.makeText(service, label + " copied", Toast.LENGTH_SHORT)).show();
                }
            }

            // Returning true consumes the long press, so the click handler does not also toggle
            // the mask.
            return true;
        }
    }
}
