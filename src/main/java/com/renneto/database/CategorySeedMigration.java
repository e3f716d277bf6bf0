/*
 * Seeds a Realm with a fixed set of categories and their labels as a Realm.Transaction. execute
 * first creates an Un-categorized category under a fixed key, then one category per name in
 * categoryNames with a key from RandomIdGenerator. Each of these gets a Label for every entry of
 * its field array, flagged secret when the name is in a short list and sequenced by its index. All
 * instances compare equal.
 */
package com.renneto.database;

import com.renneto.database.model.Category;
import com.renneto.database.model.Label;

import io.realm.Realm;

import java.util.ArrayList;

public class CategorySeedMigration implements Realm.Transaction {
    public static final String[] basicFields = new String[]{"Username","Password","Note"};

    public static final String[] computerLoginFields = new String[]{"Account","Password", "Note"};

    public static final String[] creditCardFields =
            new String[]{"Card Name", "Card No.", "Pin/CVV",
                    "Password", "Account Holder", "Expiration", "Payment Limit", "Note"};

    public static final String[] ebankingFields =
            new String[]{"Bank","Website", "Username", "Password", "Note"};

    public static final String[] emailFields = new String[]{"Email-ID","Password", "Website", "Note"};

    public static final String[] websiteFields = new String[]{"Url", "Username", "Password", "Note"};

    public static final String[] atmFields = new String[]{"A/c no.","ATM Pin", "Note"};

    public static final String[] noteFields = new String[]{"Note"};

    /**
     * Categories are created in this order, and each name must match a case in execute exactly; an
     * unmatched name would get a category with no labels.
     */
    public static final String[] categoryNames = new String[]{
            "Basic",
            "Computer Logins",
            "Credit Cards",
            "e-Banking",
            "Email",
            "Website",
            "ATM/Banks",
            "Notes"
    };

    @Override
    public void execute(Realm realm) {
        // Label names that get type true; matching is exact, so "Pin/CVV" counts but any other
        // spelling would not.
        ArrayList<String> secretFields = new ArrayList<>();
        secretFields.add("Password");
        secretFields.add("Pin/CVV");
        secretFields.add("ATM Pin");

        realm.createObject(Category.class, "uncategorized").setTitle("Un-categorized");
        for (String catName : categoryNames) {
            String[] labels;
            // Each seeded category gets a fresh random key, so these keys differ between runs;
            // only the uncategorized one has a fixed key.
            Category cat = realm.createObject(Category.class, RandomIdGenerator.generateId());
            switch (catName) {
                case "Basic" -> labels = basicFields;
                case "Computer Logins" -> labels = computerLoginFields;
                case "Credit Cards" -> labels = creditCardFields;
                case "e-Banking" -> labels = ebankingFields;
                case "Email" -> labels = emailFields;
                case "Website" -> labels = websiteFields;
                case "Notes" -> labels = noteFields;
                case "ATM/Banks" -> labels = atmFields;
                default -> labels = null;
            }
            cat.setTitle(catName);

            // A null array, reached only through the default case, yields zero labels instead of a
            // NullPointerException.
            int count = labels != null ? labels.length : 0;
            for (int i = 0; i < count; i++) {
                String label = labels[i];
                boolean isSecret = secretFields.contains(label);

                // Creates a Label object that has no primary key
                Label field = realm.createObject(Label.class);

                field.setLabel(label);
                // For Credit Cards, "Pin/CVV" at index 2 and "Password" at index 3 get type true
                // with sequences 2 and 3, while "Card Name" gets false and sequence 0.
                field.setType(isSecret);
                field.setSequence(i);
                cat.getLabels().add(field);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CategorySeedMigration;
    }

    @Override
    public int hashCode() {
        return CategorySeedMigration.class.hashCode();
    }
}
