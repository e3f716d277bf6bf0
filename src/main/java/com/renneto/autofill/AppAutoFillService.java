/*
 * Autofill service that answers each fill request with an authentication-gated response instead of
 * datasets. It parses the newest assist structure through AssistStructureParser and ParseContext,
 * which fill a shared ParseState with the found fields and any web domain. It attaches the chosen
 * field ids, plus a bundle describing them, to a PendingIntent that opens AuthActivity. Requests
 * from this app itself get a null response, as do non-manual requests with no hinted fields. Save
 * requests are accepted and ignored.
 */
package com.renneto.autofill;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import com.renneto.R;

import app.autofill.AutofillIdArrayFactory;
import app.autofill.AutofillIdExtractor;
import app.autofill.parse.AssistStructureParser;
import app.autofill.parse.ClientField;
import app.autofill.parse.ParseContext;
import app.autofill.parse.ParseState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppAutoFillService extends AutofillService {

    public static final int NO_FLAGS = 0;

    @Override
    public void onFillRequest(FillRequest request, CancellationSignal cancel, FillCallback callback) {
        List<FillContext> contexts = request.getFillContexts();
        // The last fill context holds the current screen; earlier contexts in the list come from
        // previous requests of the same session.
        AssistStructure structure = contexts.get(contexts.size() - 1).getStructure();
        
        String packageName = structure.getActivityComponent().getPackageName();
        // The comparison ignores case, so the app is never offered autofill on its own screens and
        // the callback receives no response.
        if (getPackageName().equalsIgnoreCase(packageName)) {
            callback.onSuccess(null);
            return;
        }
    
        AssistStructureParser parser = new AssistStructureParser(structure);
        ParseState state = new ParseState(packageName, parser);
        ParseContext visitor = new ParseContext(state);
        // Walk the view tree of every window in each collected structure
        Iterator<AssistStructure> iterator = parser.structures.iterator();
        while (iterator.hasNext()) {
            AssistStructure current = iterator.next();
            int windowCount = current.getWindowNodeCount();
            for (int i = 0; i < windowCount; i++) {
                parser.parseNode(current.getWindowNodeAt(i).getRootViewNode(), visitor);
            }
        }
    
    
        // A user-invoked autofill sets FLAG_MANUAL_REQUEST; an automatic trigger on focus does
        // not.
        boolean manual = (request.getFlags() & FillRequest.FLAG_MANUAL_REQUEST) != 0;
        
        boolean hasHintedFields = !state.hintedFields.isEmpty();
    
        // A web page is labelled by its domain and a native app by its package. For example, an
        // empty webDomain in a package com.example gives com.example.
        String webDomain = state.webDomain.length() > 0 ? state.webDomain.toString() : state.packageName;
    
    
        // Hinted fields win when any exist. All fields are used only on a manual request, because
        // the following check drops non-manual requests without hints.
        ArrayList<ClientField> saveFields = hasHintedFields ? state.hintedFields : state.allFields;
        if (!hasHintedFields && !manual) {
            callback.onSuccess(null);
            return;
        }
        
        // Each field yields its AutofillId; the factory builds the typed array that
        // setAuthentication takes.
        AutofillId fieldIds[] = (AutofillId[]) saveFields
                .stream().map(AutofillIdExtractor.INSTANCE).toArray(AutofillIdArrayFactory.INSTANCE);
    
        // This is reached with an empty array when a manual request found no fields at all.
        // setAuthentication rejects an empty id array, so no response is sent.
        if (fieldIds.length <= 0) {
            callback.onSuccess(null);
            return;
        }
    
    
        Bundle bundle = new Bundle();
        // AuthActivity reads this bundle back from the intent extra "bundle". The "isWeb" flag
        // tells whether "package" holds a domain or a package name.
        bundle.putParcelableArrayList("fields", saveFields);
        bundle.putString("package", webDomain);
        bundle.putBoolean("isWeb", state.webDomain.length() > 0);
        bundle.putBoolean("hints", hasHintedFields);
        bundle.putBoolean("manual", manual);
    
        Intent intent = new Intent(this, AuthActivity.class);
        intent.putExtra("bundle", bundle);
    
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request code, so the
        // newest bundle is delivered.
        // Mutable, because the framework adds its extras to it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 6001, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
    
        IntentSender sender = pendingIntent.getIntentSender();
    
        // This view is the entry shown in the autofill dropdown; tapping it fires the sender that
        // starts AuthActivity.
        RemoteViews presentation = new RemoteViews(getPackageName(), R.layout.autofill_item_auth);
    
        // The framework launches the sender only for the listed ids and expects the authentication
        // result back from AuthActivity.
        FillResponse response = new FillResponse.Builder()
                .setAuthentication(fieldIds, sender, presentation)
                .build();
        callback.onSuccess(response);
    }

    /**
     * Returns without calling the callback, so nothing is saved.
     */
    @Override
    public void onSaveRequest(SaveRequest request, SaveCallback callback) {
    
    }
}
