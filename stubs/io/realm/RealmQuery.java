/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Conditions on fields or link paths ("category.title"), joined by AND, with or() starting an
 * alternative, as Realm's query builder does; evaluated over the objects of the class.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final BaseRealm realm;
    final Class<E> clazz;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> condition) {
        // Only the first name of a link path is checked here; later names are looked up only
        // during evaluation, and only past non-null links, unlike Realm, which rejects an unknown
        // name at any step when the condition is added.
        RealmStore.field(clazz, fieldName.split("\\.")[0]);
        alternatives.get(alternatives.size() - 1).add(object -> condition.test(RealmStore.path(object, fieldName)));
        return this;
    }

    private static String fold(Object value, Case casing) {
        return value == null || casing == Case.SENSITIVE ? (String) value : ((String) value).toLowerCase(Locale.ROOT);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return where(fieldName, found -> Objects.equals(fold(found, casing), fold(value, casing)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return where(fieldName, found -> !Objects.equals(fold(found, casing), fold(value, casing)));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return where(fieldName, found -> found != null && fold(found, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return where(fieldName, found -> Arrays.asList(values).contains(found));
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName.split("\\.")[0]);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        for (RealmModel object : realm.store.objects(clazz)) {
            if (alternatives.stream().anyMatch(conditions -> conditions.stream().allMatch(c -> c.test(object)))) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            found.sort((a, b) -> {
                int order = compare(RealmStore.path(a, sortField), RealmStore.path(b, sortField));
                return sortOrder == Sort.ASCENDING ? order : -order;
            });
        }
        return found;
    }

    /** Nulls first; strings ignoring case first (Realm puts "a" next to "A"), then by case. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof String) {
            int order = ((String) a).compareToIgnoreCase((String) b);
            return order != 0 ? order : ((String) a).compareTo((String) b);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
