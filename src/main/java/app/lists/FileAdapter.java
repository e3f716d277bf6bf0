/*
 * Lists files for the file picker as rows of icon and name, with the first row optionally standing
 * for the parent directory. onBindViewHolder picks the icon from showUpEntry and File.isDirectory.
 * A tap goes to the listener, which onClick casts to FilePickerDialogController, with a flag
 * saying whether the up row was tapped.
 */
package app.lists;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.R;

import app.databinding.LinearItemBinding;
import app.dialog.FilePickerDialogController;

import java.io.File;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter {
    /**
     * Final, set in the constructor and used to tint every row's ripple.
     */
    public final int highlightColor;
    public List<File> files;
    public FileSelectListener listener;
    /**
     * When true, index 0 of files is the up entry. It gets the up icon whatever its type, and a
     * tap on it reports navigateUp true.
     */
    public boolean showUpEntry;

    public FileAdapter(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder vh = (FileViewHolder) holder;

        if (files != null) {
            File file = files.get(position);
            vh.binding.title.setText(file.getName());
            // The up check comes first, so the parent entry never shows the plain folder icon.
            // Other entries show a folder or file icon according to isDirectory.
            if (position == 0 && showUpEntry) {
                vh.binding.icon.setImageResource(R.drawable.ic_dir_up);
            } else if (file.isDirectory()) {
                vh.binding.icon.setImageResource(R.drawable.ic_dir);
            } else {
                vh.binding.icon.setImageResource(R.drawable.ic_file_temp);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_file_picker, parent, false);

        // missingId is set before each lookup, so the exception names whichever of icon or name is
        // absent first.
        int missingId = R.id.icon;
        AppCompatImageView iconView = root.findViewById(R.id.icon);
        if (iconView != null) {
            missingId = R.id.name;
            AppCompatTextView nameView = root.findViewById(R.id.name);
            if (nameView != null) {
                // The root must be a LinearLayout with a RippleDrawable background, or these casts
                // throw.
                LinearItemBinding binding = new LinearItemBinding((LinearLayout) root, iconView, nameView);

                ((RippleDrawable) binding.root.getBackground()).setColor(ColorStateList.valueOf(highlightColor));

                return new FileViewHolder(binding);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public class FileViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final LinearItemBinding binding;

        public FileViewHolder(LinearItemBinding binding) {
            super(binding.root);
            this.binding = binding;
            this.binding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            if (listener != null) {
                File file;
                // Both branches pass the file at the tapped position; only the navigateUp flag
                // differs.
                if (showUpEntry && position == 0) {
                    file = files.get(position);
                    ((FilePickerDialogController) listener).onItemClick(true, file);
                } else {
                    file = files.get(position);
                    ((FilePickerDialogController) listener).onItemClick(false, file);
                }
            }
        }
    }

    public interface FileSelectListener {
        void onItemClick(boolean navigateUp, File file);
    }
}
