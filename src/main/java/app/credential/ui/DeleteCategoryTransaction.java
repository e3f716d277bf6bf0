package app.credential.ui;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.internal.CheckedRow;
import io.realm.internal.OsResults;
import io.realm.internal.UncheckedRow;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/**
 * Realm transaction that deletes the category at categoryIndex in the fragment's category list.
 * Before the delete, every credential of that category is moved to the "uncategorized" category,
 * which is created if it does not exist.
 */
public final class DeleteCategoryTransaction implements f.b.a0.a_2 {

	public final CategoryDeleteDialogListener repository;
	public final int categoryIndex;

	public DeleteCategoryTransaction(final CategoryDeleteDialogListener repository, final int categoryIndex) {
		this.repository = repository;
		this.categoryIndex = categoryIndex;
	}

	@Override
	public final void a(final f.b.a0 realm) {
		// The same index is used for the delete at the end, so the category list must not change
		// while this runs. A null entry turns the whole transaction into a no-op.
		final Category currentCategory = this.repository.fragment.categories.get(this.categoryIndex);
		if (currentCategory != null) {
			// Find all credentials of the category
			realm.b();
			final RealmQuery<Credential> credentialQuery = new RealmQuery<>(realm, Credential.class);
			final String categoryId = currentCategory.getId();
			final f.b.f_2 sensitive = f.b.f_2.SENSITIVE;
			credentialQuery.b.b();
			// Case-sensitive match on the linked category's id, so only credentials whose
			// category.id equals it exactly are moved.
			credentialQuery.b("category.id", categoryId, sensitive);
			final f.b.l0 allCredentials = credentialQuery.c();

			realm.b();
			final RealmQuery<Category> categoryQuery = new RealmQuery<>(realm, Category.class);
			categoryQuery.b.b();
			// The fixed id "uncategorized" is also the key used when creating the category below,
			// so later deletes find and reuse it instead of creating another one.
			categoryQuery.b("id", "uncategorized", sensitive);
			Object uncategorized = (Category) categoryQuery.d();

			// Create the uncategorized category when it is missing
			if (uncategorized == null) {
				// Created only when the lookup found nothing. It takes the same "uncategorized"
				// key the query searched for.
				final Category createdCategory = realm.b0(Category.class, "uncategorized");
				uncategorized = createdCategory;
				createdCategory.setTitle("Un-categorized");
			}

			// Move all credentials of the category to the uncategorized one
			allCredentials.g("category");
			allCredentials.b.c();
			final String fieldName = allCredentials.k("category");
			// The value is always a Category here, either the query result or the new object,
			// never a String. The string conversion below therefore does not run for this call.
			final boolean isString = uncategorized instanceof String;
			final String stringValue = isString ? (String) uncategorized : null;
			final String className = allCredentials.e.e.e();
			allCredentials.b.b();
			final f.b.a_2 baseRealm = allCredentials.b;
			// Bulk field updates on the results are only allowed on a typed Realm. Anything else
			// throws IllegalStateException.
			if (!(baseRealm instanceof f.b.a0)) {
				throw new IllegalStateException("This method is only available for typed Realms");
			}
			final f.b.k0 schema = ((f.b.a0) baseRealm).k.b(className);
			// -1 means the schema has no such field, which throws IllegalArgumentException naming
			// both the field and the class.
			if (schema.c.g(fieldName) == -1L) {
				throw new IllegalArgumentException(String.format("Field '%s' could not be found in class '%s'", fieldName, className));
			}
			final RealmFieldType fieldType = schema.c(fieldName);

			// Convert a string value to the type of the field
			if (isString && fieldType != RealmFieldType.STRING) {
				switch (fieldType.ordinal()) {
					case 0:
						uncategorized = Long.parseLong(stringValue);
						break;
					case 1:
						uncategorized = Boolean.parseBoolean(stringValue);
						break;
					case 4: {
						final Pattern datePattern = f.b.a1.d0.c_2.a;
						// A null or empty string turns a date field into null instead of failing.
						if (stringValue != null && stringValue.length() != 0) {
							final Matcher matcher = f.b.a1.d0.c_2.a.matcher(stringValue);
							// Group 1 of the first pattern holds milliseconds. A string matching
							// the second pattern is parsed as milliseconds directly, and anything
							// else goes to the date parser.
							if (matcher.find()) {
								final String millis = matcher.group(1);
								uncategorized = new Date(Long.parseLong(millis));
							} else if (f.b.a1.d0.c_2.b.matcher(stringValue).matches()) {
								try {
									uncategorized = new Date(Long.parseLong(stringValue));
								} catch (NumberFormatException e) {
									throw new RealmException(e.getMessage(), e);
								}
							} else {
								try {
									// Lets the checked ParseException be caught
									if (false) {
										throw (ParseException) null;
									}
									// The parse position is shared, so it is reset to 0 before
									// each parse. Otherwise the index left by an earlier parse
									// would carry over.
									f.b.a1.d0.c_2.c.setIndex(0);
									uncategorized = f.b.a1.d0.b.b(stringValue, f.b.a1.d0.c_2.c);
								} catch (ParseException e) {
									throw new RealmException(e.getMessage(), e);
								}
							}
						} else {
							uncategorized = null;
						}
						break;
					}
					case 5:
						uncategorized = Float.parseFloat(stringValue);
						break;
					case 6:
						uncategorized = Double.parseDouble(stringValue);
						break;
					case 8: {
						final BigInteger bigInteger = Decimal128.d_5;
						final String lowerCaseValue = stringValue.toLowerCase();
						if (Decimal128.g.contains(lowerCaseValue)) {
							uncategorized = Decimal128.n;
						} else if (Decimal128.h.contains(lowerCaseValue)) {
							uncategorized = Decimal128.m;
						} else if (Decimal128.i.contains(lowerCaseValue)) {
							uncategorized = Decimal128.k;
						} else if (Decimal128.j.contains(lowerCaseValue)) {
							uncategorized = Decimal128.l;
						} else {
							// The sign is passed separately because BigDecimal drops the sign of
							// zero. For example, "-0" would otherwise become positive zero.
							uncategorized = new Decimal128(new BigDecimal(stringValue), stringValue.charAt(0) == '-');
						}
						break;
					}
					case 9:
						uncategorized = new ObjectId(stringValue);
						break;
					default:
						throw new IllegalArgumentException(String.format(Locale.US,
								"Field %s is not a String field, and the provide value could not be automatically converted: %s. Use a typedsetter instead",
								fieldName, uncategorized));
				}
			}

			// Never null here. A missing category was created above.
			final Class valueClass = uncategorized.getClass();
			if (valueClass == Boolean.class) {
				final boolean booleanValue = (Boolean) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.BOOLEAN);
				OsResults.nativeSetBoolean(allCredentials.e.b, internalName, booleanValue);
			} else if (valueClass == Short.class) {
				final short shortValue = (Short) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.INTEGER);
				OsResults.nativeSetInt(allCredentials.e.b, internalName, shortValue);
			} else if (valueClass == Integer.class) {
				final int intValue = (Integer) uncategorized;
				allCredentials.g(fieldName);
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.INTEGER);
				allCredentials.b.c();
				OsResults.nativeSetInt(allCredentials.e.b, internalName, intValue);
			} else if (valueClass == Long.class) {
				final long longValue = (Long) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.INTEGER);
				OsResults.nativeSetInt(allCredentials.e.b, internalName, longValue);
			} else if (valueClass == Byte.class) {
				final byte byteValue = (Byte) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.INTEGER);
				OsResults.nativeSetInt(allCredentials.e.b, internalName, byteValue);
			} else if (valueClass == Float.class) {
				final float floatValue = (Float) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.FLOAT);
				OsResults.nativeSetFloat(allCredentials.e.b, internalName, floatValue);
			} else if (valueClass == Double.class) {
				final double doubleValue = (Double) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.DOUBLE);
				OsResults.nativeSetDouble(allCredentials.e.b, internalName, doubleValue);
			} else if (valueClass == String.class) {
				final String value = (String) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.STRING);
				OsResults.nativeSetString(allCredentials.e.b, internalName, value);
			} else if (uncategorized instanceof Date) {
				final Date date = (Date) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.DATE);
				OsResults.nativeSetTimestamp(allCredentials.e.b, internalName, date.getTime());
			} else if (uncategorized instanceof Decimal128) {
				final Decimal128 decimal = (Decimal128) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.DECIMAL128);
				OsResults.nativeSetDecimal128(allCredentials.e.b, internalName, decimal.c, decimal.b);
			} else if (uncategorized instanceof ObjectId) {
				final ObjectId objectId = (ObjectId) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.OBJECT_ID);
				OsResults.nativeSetObjectId(allCredentials.e.b, internalName, objectId.toString());
			} else if (uncategorized instanceof byte[]) {
				final byte[] bytes = (byte[]) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.BINARY);
				OsResults.nativeSetBinary(allCredentials.e.b, internalName, bytes);
			} else if (uncategorized instanceof f.b.g0) {
				final f.b.g0 model = (f.b.g0) uncategorized;
				allCredentials.g(fieldName);
				allCredentials.b.c();
				final String internalName = allCredentials.k(fieldName);
				allCredentials.i(internalName, RealmFieldType.OBJECT);
				// A null row clears the link on every matched credential instead of setting it.
				final f.b.a1.b0 row = allCredentials.h(internalName, model);
				final OsResults osResults = allCredentials.e;
				if (row == null) {
					OsResults.nativeSetNull(osResults.b, internalName);
				} else {
					final long rowKey;
					// The row key can be read from both row kinds. Any other row type throws
					// UnsupportedOperationException.
					if (row instanceof UncheckedRow) {
						rowKey = ((UncheckedRow) row).d;
					} else {
						if (!(row instanceof CheckedRow)) {
							throw new UnsupportedOperationException("Unsupported Row type: " + row.getClass().getCanonicalName());
						}
						rowKey = ((CheckedRow) row).d;
					}
					OsResults.nativeSetObject(osResults.b, internalName, rowKey);
				}
			} else {
				// After all scalar and object types, only a list value is accepted. Anything else
				// throws IllegalArgumentException.
				if (valueClass != f.b.f0.class) {
					throw new IllegalArgumentException("Value is of a type not supported: " + uncategorized.getClass());
				}
				final f.b.f0 list = (f.b.f0) uncategorized;
				allCredentials.g(fieldName);
				final String internalName = allCredentials.k(fieldName);
				allCredentials.b.c();
				final RealmFieldType listType = allCredentials.b.B().g(allCredentials.e.e.e()).c(internalName);
				switch (listType.ordinal()) {
					case 10: {
						allCredentials.j(list, f.b.g0.class);
						allCredentials.h(internalName, (f.b.g0) list.n(false, null));
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.l_2(osResults));
						break;
					}
					case 12: {
						final Class elementClass;
						// An empty list gives no element to inspect, so it is treated as a list of
						// Long.
						if (!list.isEmpty()) {
							elementClass = list.n(true, null).getClass();
						} else {
							elementClass = Long.class;
						}
						if (elementClass.equals(Integer.class)) {
							final OsResults osResults = allCredentials.e;
							osResults.a(internalName, list, new f.b.a1.r(osResults));
							break;
						}
						if (elementClass.equals(Long.class)) {
							final OsResults osResults = allCredentials.e;
							osResults.a(internalName, list, new f.b.a1.s(osResults));
							break;
						}
						if (elementClass.equals(Short.class)) {
							final OsResults osResults = allCredentials.e;
							osResults.a(internalName, list, new f.b.a1.q(osResults));
							break;
						}
						if (!elementClass.equals(Byte.class)) {
							throw new IllegalArgumentException(String.format("List contained the wrong type of elements. Elements that can be mapped to Integers was expected, but the actual type is '%s'",
									elementClass));
						}
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.p(osResults));
						break;
					}
					case 13: {
						allCredentials.j(list, Boolean.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.t(osResults));
						break;
					}
					case 14: {
						allCredentials.j(list, String.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.o(osResults));
						break;
					}
					case 15: {
						allCredentials.j(list, byte[].class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.u(osResults));
						break;
					}
					case 16: {
						allCredentials.j(list, Date.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.v(osResults));
						break;
					}
					case 17: {
						allCredentials.j(list, Float.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.w(osResults));
						break;
					}
					case 18: {
						allCredentials.j(list, Double.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.k_2(osResults));
						break;
					}
					case 19: {
						allCredentials.j(list, Decimal128.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.m(osResults));
						break;
					}
					case 20: {
						allCredentials.j(list, ObjectId.class);
						final OsResults osResults = allCredentials.e;
						osResults.a(internalName, list, new f.b.a1.n(osResults));
						break;
					}
					default:
						throw new IllegalArgumentException(String.format("Field '%s' is not a list but a %s", internalName, listType));
				}
			}

			// Remove all labels of the category
			currentCategory.getLabels().m();

			// Remove the current category from Realm
			final f.b.y categories = this.repository.fragment.categories;
			categories.b.c();
			// Deleted by position in the category results. Its credentials were relinked above, so
			// none still point at it.
			OsResults.nativeDelete(categories.e.b, this.categoryIndex);
		}
	}
}
