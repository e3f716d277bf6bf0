/*
 * Walks an autofill view tree depth first and records every fillable node, plus the single web
 * domain of the tree, into a shared ParseState. The callback passed to parseNode must be a
 * ParseContext, and its state collects the results across all recursive calls.
 */
package app.autofill.parse;

import android.app.assist.AssistStructure;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "SameParameterValue"})
public class AssistStructureParser {

    // Marker with no methods; parseNode casts it to ParseContext to reach the state.
    public interface ParseCallback { }

    /**
     * Structures to parse, holding the single {@link android.app.assist.AssistStructure}
     */
    public final List<AssistStructure> structures;

    /**
     * Creates new parser with single {@link android.app.assist.AssistStructure}
     */
    public AssistStructureParser(AssistStructure structure) {
        this.structures =
            Collections.unmodifiableList(Collections.singletonList(structure));
    }

    /**
     * @throws SecurityException when nodes report different web domains
     */
    public final void parseNode(AssistStructure.ViewNode node, ParseCallback callback) {
        // node metadata
        final ParseState state = ((ParseContext) callback).state;
        // The cast above throws ClassCastException for any other callback, and a context without
        // state stops here.
        Objects.requireNonNull(state);
        final int type = node.getAutofillType();
        // if the node isAssignable for autofill
        if (type != View.AUTOFILL_TYPE_NONE && node.getAutofillId() != null) {
            // create a client field
            final ClientField field = new ClientField(node.getAutofillId(),
                type, node.getAutofillHints(), node.isFocused());
            // A node counts when its autofill type is not NONE and it has an id; nodes without
            // hints still go into allFields.
            state.allFields.add(field);
            final String[] hints = field.hints;
            if (hints != null && hints.length > 0) {
                state.hintedFields.add(field);
                // Keyed by the hints as text, so hints {"username"} give the key "[username]"; a
                // later field with equal hints replaces the earlier one in the map.
                state.fieldsByHint.put(Arrays.toString(hints), field);
            }
        }

        // parse web domain in a browser context
        String webDomain = node.getWebDomain();
        if (webDomain != null) {
            // The first domain is kept; a node that names a different domain, such as a.com after
            // b.com, throws and ends the walk.
            if (state.webDomain.length() > 0) {
                if (!webDomain.equals(state.webDomain.toString())) {
                    String error = "Found multiple web domains: valid= "
                                   + state.webDomain + ", child=" + webDomain;
                    throw new SecurityException(error);
                }
            } else {
                state.webDomain.append(webDomain);
            }
        }

        // traverse children nodes
        final int childCount = node.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final AssistStructure.ViewNode child = node.getChildAt(i);
                parseNode(child, callback);
            }
        }
    }
}
