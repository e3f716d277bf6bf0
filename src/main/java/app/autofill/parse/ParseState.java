/*
 * Collects parseNode's results for one walk: every fillable field, the hinted ones as a list and
 * keyed by hint text, and the single web domain, which stays empty until one is seen.
 */
package app.autofill.parse;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ParseState {

    public final ArrayList<ClientField> hintedFields = new ArrayList<>();
    public final HashMap<String, ClientField> fieldsByHint = new HashMap<>();
    public final ArrayList<ClientField> allFields = new ArrayList<>();
    public final StringBuilder webDomain = new StringBuilder();
    public final String packageName;
    public final AssistStructureParser parser;

    public ParseState(String packageName, AssistStructureParser parser) {
        this.packageName = packageName;
        this.parser = parser;
    }

}
