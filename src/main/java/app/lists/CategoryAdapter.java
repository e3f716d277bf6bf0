/*
 * Shows category titles in a RecyclerView and, on a tap, opens a CategoryEditorFragment for that
 * category in place of the manager screen. The adapter reads a RealmResults list assigned from
 * outside. Each row is a single text view used as both halves of a TextPairBinding, with a ripple
 * tinted by highlightColor. Clicks go through the listener, which onClick treats as the
 * CategoryManagerFragment hosting the list.
 */
package app.lists;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.R;
import com.renneto.database.model.Category;

import app.FragmentSwitcher;
import app.credential.ui.CategoryEditorFragment;
import app.credential.ui.CategoryManagerFragment;
import app.databinding.RecyclerToolbarBinding;
import app.databinding.TextPairBinding;

import io.realm.RealmResults;


public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Read when each holder is created, so a change affects only holders made afterwards.
     */
    public int highlightColor;
    public RealmResults<Category> categories;
    public final CategoryListener listener;
    /**
     * -1 means no selection. Any other value makes getItemCount report one row fewer: for example,
     * 5 categories show as 4 rows.
     */
    public int selectedPosition = -1;

    public CategoryAdapter(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = categories == null ? 0 : categories.size();
        if (count != 0 && selectedPosition != -1) {
            count--;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        if (categories != null) {
            // Rows map straight to list indexes; position is not shifted around selectedPosition.
            Category category = categories.get(position);
            if (category != null)
                vh.binding.secondText.setText(category.getTitle());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_category_manager_list, parent, false);

        // The inflated root of item_category_manager_list must be an AppCompatTextView, and its
        // background a RippleDrawable, or holder creation throws ClassCastException.
        AppCompatTextView textView = (AppCompatTextView) root;
        // The root is itself the text view, so firstText and secondText are the same view.
        // firstText carries the ripple and the click listener, and secondText the title.
        TextPairBinding binding = new TextPairBinding(textView, textView);

        ((RippleDrawable) binding.firstText.getBackground()).setColor(ColorStateList.valueOf(highlightColor));

        return new CategoryViewHolder(binding);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextPairBinding binding;

        public CategoryViewHolder(TextPairBinding binding) {
            super(binding.firstText);
            this.binding = binding;
            this.binding.firstText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            if (listener != null) {
                // getAdapterPosition indexes categories directly, the same index onBindViewHolder
                // used for this row's title.
                Category category = categories.get(position);

                // open the editor for the clicked category
                CategoryManagerFragment managerFragment = (CategoryManagerFragment) listener;
                // The listener must be a CategoryManagerFragment whose binding is a
                // RecyclerToolbarBinding, or these casts throw. The same event value is stored on
                // the fragment, passed to onEventChanged and sent to the editor as "mEvent".
                managerFragment.eventId = 1015;
                managerFragment.onEventChanged(1015);
                Bundle bundle = new Bundle();
                bundle.putInt("mEvent", managerFragment.eventId);
                // The editor finds the category through its id under the "categoryId" argument.
                bundle.putString("categoryId", category.getId());
                FragmentSwitcher switcher = new FragmentSwitcher(managerFragment);
                Fragment editor = new CategoryEditorFragment();
                editor.setArguments(bundle);
                switcher.replaceWith(editor);
                // The toolbar views are handed to the switcher as shared views between the manager
                // and the editor.
                switcher.addSharedElement(((RecyclerToolbarBinding) managerFragment.binding).title);
                switcher.addSharedElement(((RecyclerToolbarBinding) managerFragment.binding).subtitle);
                switcher.addSharedElement(((RecyclerToolbarBinding) managerFragment.binding).addButton);
                switcher.addSharedElement(((RecyclerToolbarBinding) managerFragment.binding).leftToolbar);
                switcher.addSharedElement(((RecyclerToolbarBinding) managerFragment.binding).backButton);
                switcher.addSharedElement(((RecyclerToolbarBinding) managerFragment.binding).rightToolbar);
                // Commit is called only after the replacement and all six shared views have been
                // given to the switcher.
                switcher.transaction.commit();
            }
        }
    }

    /**
     * Declares no methods; onClick only checks it for null and then casts it to
     * CategoryManagerFragment.
     */
    public interface CategoryListener {
    }
}
