/*
 * Inflates each layout under the app theme into a detached FrameLayout and builds its ViewBinding,
 * either through the binding's static inflate or by passing looked-up views to its constructor.
 * Every constructor argument comes from self, which casts the root, or from v, which finds a view
 * by id and fails with that id's resource name when it is absent. The generic casts are unchecked,
 * but the compiler casts to each constructor parameter's type at the call, so a view of the wrong
 * class throws ClassCastException there. A last check inflates the custom toast and reads its
 * text.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.renneto.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.CustomToast;
import app.ui.binding.DialogBinding;
import app.ui.binding.FrameBinding;
import app.ui.binding.ItemBinding;
import app.ui.binding.PickerFragmentBinding;
import app.zalrevan.binding.BubbleBinding;
import app.zalrevan.binding.CredentialItemBinding;
import app.zalrevan.binding.ItemDetailBinding;
import app.zalrevan.binding.TrashBinding;

/**
 * Each layout inflates under the app theme and binds, by id and view class, the way its binding
 * (or the code that builds it) looks the views up. The screens built on ToolbarBackground, BottomBar,
 * ColorPickerHsl and InsetFrameLayout join once those views compile.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * The wrapper applies AppTheme, so attributes that the layouts take from the theme resolve
     * during inflation.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    /**
     * The parent only supplies layout params for inflation; with attachToRoot false no view is
     * ever added to it.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private View in(int layout) {
        // Returns the layout's own root rather than the parent, because attachToRoot is false.
        return inflater.inflate(layout, parent, false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T self(View root) {
        // Used wherever a binding takes the root, either as its root or as one of its view fields.
        return (T) root;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T v(View root, int id) {
        View view = root.findViewById(id);
        // getResourceName turns the int id into a readable name, so a failed lookup says which id
        // is absent.
        assertNotNull(root.getResources().getResourceName(id), view);
        return (T) view;
    }

    @Test
    public void everyLayoutBindsItsViews() {
        List<ViewBinding> bindings = new ArrayList<>();
        // r is assigned in the first argument of each constructor call. Java evaluates arguments
        // left to right, so the v calls that follow search the layout just inflated.
        View r;
        // Bindings with a static inflate build themselves; the others are built by hand from the
        // ids their lookups use.
        bindings.add(CategoryEditorItemBinding.inflate(inflater, parent, false));
        // Here the root is passed twice, once as the binding's root and once as a field of its
        // own.
        bindings.add(new ConstraintButtonsBinding(self(r = in(R.layout.dialog_confirm)), self(r),
                v(r, R.id.dialog_cancel), v(r, R.id.dialog_message), v(r, R.id.dialog_ok), v(r, R.id.dialog_title)));
        bindings.add(new ConstraintDialogBinding(self(r = in(R.layout.dialog_alert)), self(r),
                v(r, R.id.dialog_message), v(r, R.id.dialog_ok), v(r, R.id.dialog_title)));
        bindings.add(new ConstraintEditBinding(self(r = in(R.layout.dialog_password)), self(r),
                v(r, R.id.dialog_cancel), v(r, R.id.dialog_import), v(r, R.id.dialog_text), v(r, R.id.dialog_title)));
        bindings.add(CredentialEditItemBinding.inflate(inflater, parent, false));
        bindings.add(DialogCategoryBinding.inflate(inflater, parent, false));
        bindings.add(DialogLabelBinding.inflate(inflater, parent, false));
        bindings.add(new FormItemBinding(self(r = in(R.layout.fragment_login)), v(r, R.id.appName),
                v(r, R.id.biometric_switch), v(r, R.id.btnUnlock), v(r, R.id.errorText1), v(r, R.id.imageView),
                v(r, R.id.password), v(r, R.id.visibilityPassword)));
        bindings.add(new FormScreenBinding(self(r = in(R.layout.fragment_setup)), v(r, R.id.appName),
                v(r, R.id.btnOk), v(r, R.id.btnSave), v(r, R.id.cPassword), v(r, R.id.container),
                v(r, R.id.errorText1), v(r, R.id.errorText2), v(r, R.id.imageView), v(r, R.id.info),
                v(r, R.id.info1), v(r, R.id.password), v(r, R.id.subText), v(r, R.id.subTitle),
                v(r, R.id.visibilityPassword), v(r, R.id.visibilityPasswordC)));
        bindings.add(ItemDialogCategoryBinding.inflate(inflater, parent, false));
        bindings.add(new ItemCredentialDetailBinding(self(r = in(R.layout.item_credential_detail)), v(r, R.id.eye),
                v(r, R.id.key), v(r, R.id.value)));
        bindings.add(new LabelsItemBinding(self(r = in(R.layout.item_credential_list)), v(r, R.id.category),
                v(r, R.id.circle), v(r, R.id.name)));
        bindings.add(new LinearDetailBinding(self(r = in(R.layout.menu)), v(r, R.id.about), v(r, R.id.backup_restore),
                v(r, R.id.category), v(r, R.id.password), v(r, R.id.premium), v(r, R.id.rate),
                v(r, R.id.settings), v(r, R.id.widget)));
        bindings.add(new LinearItemBinding(self(r = in(R.layout.item_file_picker)), v(r, R.id.icon), v(r, R.id.name)));
        bindings.add(new ProgressBinding(self(r = in(R.layout.dialog_progress)), self(r)));
        bindings.add(new RadioDialogBinding(self(r = in(R.layout.dialog_preference)), self(r),
                v(r, R.id.dialog_cancel), v(r, R.id.dialog_ok), v(r, R.id.dialog_title), v(r, R.id.radioButton1),
                v(r, R.id.radioButton2), v(r, R.id.radioButton3), v(r, R.id.radioButton4), v(r, R.id.radioGroup)));
        bindings.add(new RecyclerDialogBinding(self(r = in(R.layout.dialog_filepicker)), self(r),
                v(r, R.id.dialog_cancel), v(r, R.id.dialog_default), v(r, R.id.dialog_recyclerView),
                v(r, R.id.dialog_title)));
        // These bindings need nothing but the root, which the layout's top view provides.
        bindings.add(new TextPairBinding(self(r = in(R.layout.item_category_manager_list)), self(r)));
        bindings.add(new DialogBinding(self(r = in(R.layout.fragment_auth)), v(r, R.id.btnUnlock),
                v(r, R.id.description), v(r, R.id.imageView), v(r, R.id.password), v(r, R.id.title)));
        bindings.add(new FrameBinding(self(r = in(R.layout.activity_auth)), self(r)));
        bindings.add(new ItemBinding(self(r = in(R.layout.item_picker)), v(r, R.id.category), v(r, R.id.name)));
        bindings.add(PickerFragmentBinding.inflate(inflater, parent, false));
        // BubbleBinding takes the root between recyclerView and title, so the argument order
        // follows its constructor, not the layout.
        bindings.add(new BubbleBinding(self(r = in(R.layout.float_bubble)), v(r, R.id.btn_back), v(r, R.id.btn_close),
                v(r, R.id.bubble), v(r, R.id.expand_container), v(r, R.id.recyclerView), self(r),
                v(r, R.id.title)));
        bindings.add(new TrashBinding(self(r = in(R.layout.float_trash)), self(r), v(r, R.id.trash)));
        bindings.add(new CredentialItemBinding(self(r = in(R.layout.item_float_list)), self(r)));
        bindings.add(new ItemDetailBinding(self(r = in(R.layout.item_float_detail)), v(r, R.id.label), v(r, R.id.value)));

        // Every binding must give a non-null root; any id missing from a layout has already failed
        // inside v.
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
        // The message handed to CustomToast.make must appear in the R.id.text view of the toast's
        // layout.
        assertEquals("copied", ((android.widget.TextView) CustomToast.make(context, 0, "copied").getView()
                .findViewById(R.id.text)).getText().toString());
    }
}
