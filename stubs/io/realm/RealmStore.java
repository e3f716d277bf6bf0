/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * The data of one Realm file: the model objects, kept in memory and shared by every instance open
 * on the file (on any thread), and written whole to the file, AES-GCM encrypted with a key derived
 * from the configuration's 64-byte key, at each commit. Model fields are read and written by
 * reflection. The data is read again from the file once no instance is open.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmFileException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class RealmStore {
    static final int DETACH = 0, INSERT = 1, UPDATE = 2;

    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    final RealmConfiguration configuration;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private int instances;
    private boolean created;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static RealmStore acquire(RealmConfiguration configuration) {
        synchronized (OPEN) {
            // Every instance opened on a path gets this one store, so all threads see and change
            // the same Java objects, unlike Realm, whose managed objects are confined to the
            // thread of their instance and throw when used from another.
            RealmStore store = OPEN.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                if (configuration.file.exists()) {
                    store.load();
                } else {
                    store.created = true;
                    store.write(configuration.file, configuration.key);
                }
                OPEN.put(configuration.getPath(), store);
            } else if (!Arrays.equals(store.configuration.key, configuration.key)) {
                throw new RealmFileException(RealmFileException.Kind.ACCESS_ERROR,
                        "Wrong key used to decrypt Realm: " + configuration.getPath());
            }
            store.instances++;
            return store;
        }
    }

    void release() {
        synchronized (OPEN) {
            if (--instances == 0) {
                OPEN.remove(configuration.getPath(), this);
            }
        }
    }

    static void dropAll() {
        synchronized (OPEN) {
            OPEN.clear();
        }
    }

    /** True once, for the instance that finds the file just created. */
    synchronized boolean takeCreated() {
        boolean wasCreated = created;
        created = false;
        return wasCreated;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized List<RealmModel> objects(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    private List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    <E extends RealmModel> E create(Class<E> clazz, Field key, Object primaryKeyValue) {
        checkWrite();
        E object = newObject(clazz);
        if (key != null) {
            if (find(clazz, key, primaryKeyValue) != null) {
                throw new RealmException("Primary key value already exists: " + primaryKeyValue);
            }
            set(object, key, primaryKeyValue);
        }
        add(object);
        adopt(object);
        return object;
    }

    private synchronized void add(RealmModel object) {
        table(object.getClass()).add(object);
        ((RealmObject) object).store = this;
    }

    private synchronized RealmModel find(Class<?> clazz, Field key, Object value) {
        for (RealmModel object : table(clazz)) {
            // A null key never matches, so any number of objects may hold a null primary key,
            // unlike Realm, which allows one null value per primary key.
            if (value != null && value.equals(get(object, key))) {
                return object;
            }
        }
        return null;
    }

    /**
     * DETACH gives an unmanaged deep copy of a managed object; INSERT and UPDATE give the managed
     * object for an unmanaged one (UPDATE overwrites the object with the same primary key, INSERT
     * refuses it). Objects already managed here are kept as they are.
     */
    RealmModel copy(RealmModel source, int mode, Map<RealmModel, RealmModel> done) {
        if (mode != DETACH && RealmObject.storeOf(source) == this) {
            return source;
        }
        RealmModel target = done.get(source);
        if (target != null) {
            return target;
        }
        Class<? extends RealmModel> clazz = source.getClass();
        if (mode == DETACH) {
            target = newObject(clazz);
        } else {
            checkWrite();
            Field key = primaryKey(clazz);
            if (key != null) {
                target = find(clazz, key, get(source, key));
                if (target != null && mode == INSERT) {
                    throw new RealmException("Primary key value already exists: " + get(source, key));
                }
            }
            if (target == null) {
                target = newObject(clazz);
                add(target);
            }
        }
        done.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = get(source, field);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<RealmModel> list = mode == DETACH ? new RealmList<>() : managedList(target, field);
                List<RealmModel> copies = new ArrayList<>();
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        copies.add(copy((RealmModel) element, mode, done));
                    }
                }
                list.data.clear();
                list.data.addAll(copies);
                value = list;
            } else if (value instanceof RealmModel) {
                value = copy((RealmModel) value, mode, done);
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(target, field, value);
        }
        return target;
    }

    private RealmList<RealmModel> managedList(RealmModel owner, Field field) {
        @SuppressWarnings("unchecked")
        RealmList<RealmModel> list = (RealmList<RealmModel>) get(owner, field);
        return list != null && list.store == this ? list : new RealmList<>(this);
    }

    /** Makes the links and lists of a managed object managed, copying unmanaged objects in. */
    void adopt(RealmModel object) {
        Map<RealmModel, RealmModel> done = new IdentityHashMap<>();
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<RealmModel> list = managedList(object, field);
                if (list != value) {
                    if (value != null) {
                        for (Object element : (RealmList<?>) value) {
                            list.data.add(copy((RealmModel) element, UPDATE, done));
                        }
                    }
                    set(object, field, list);
                }
            } else if (value instanceof RealmModel) {
                set(object, field, copy((RealmModel) value, UPDATE, done));
            }
        }
    }

    /** Deletes the object and, as Realm does, clears the links and list entries that point to it. */
    synchronized void delete(RealmModel object) {
        checkWrite();
        if (RealmObject.storeOf(object) != this || !table(object.getClass()).remove(object)) {
            throw new IllegalStateException("Object is no longer managed by Realm. Has it been deleted?");
        }
        ((RealmObject) object).store = null;
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel other : table) {
                for (Field field : fields(other.getClass())) {
                    Object value = get(other, field);
                    if (value == object) {
                        set(other, field, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).data.removeIf(element -> element == object);
                    }
                }
            }
        }
    }

    synchronized void deleteAll() {
        checkWrite();
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel object : table) {
                ((RealmObject) object).store = null;
            }
            table.clear();
        }
    }

    /**
     * Plain field writes are not checked for a transaction, unlike Realm, which throws outside
     * one; an unmanaged object linked by such a write becomes managed only here, at commit,
     * whereas Realm copies it in when it is assigned.
     */
    void commit() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            for (RealmModel object : objects(clazz)) {
                adopt(object);
            }
        }
        write(configuration.file, configuration.key);
    }

    /** Rolls back to the data last written to the file. */
    void rollback() {
        deleteAll();
        load();
    }

    /** Writes all objects: one class name and one row of field values each (links as indices). */
    synchronized void write(File file, byte[] key) {
        List<RealmModel> all = new ArrayList<>();
        for (List<RealmModel> table : tables.values()) {
            all.addAll(table);
        }
        Map<RealmModel, Integer> index = new IdentityHashMap<>();
        for (int i = 0; i < all.size(); i++) {
            index.put(all.get(i), i);
        }
        String[] classes = new String[all.size()];
        Object[][] rows = new Object[all.size()][];
        for (int i = 0; i < all.size(); i++) {
            RealmModel object = all.get(i);
            classes[i] = object.getClass().getName();
            Field[] fields = fields(object.getClass());
            rows[i] = new Object[fields.length];
            for (int j = 0; j < fields.length; j++) {
                Object value = get(object, fields[j]);
                if (value instanceof RealmList) {
                    RealmList<?> list = (RealmList<?>) value;
                    value = list.data.stream().map(index::get).filter(at -> at != null).mapToInt(at -> at).toArray();
                } else if (value instanceof RealmModel) {
                    value = index.get(value);
                }
                rows[i][j] = value;
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(classes);
                out.writeObject(rows);
            }
            Files.write(file.toPath(), key == null ? bytes.toByteArray() : crypt(Cipher.ENCRYPT_MODE, key, bytes.toByteArray()));
        } catch (IOException | GeneralSecurityException e) {
            throw new RealmFileException(RealmFileException.Kind.ACCESS_ERROR, "Unable to write Realm file: " + file, e);
        }
    }

    private synchronized void load() {
        File file = configuration.file;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (configuration.key != null) {
                bytes = crypt(Cipher.DECRYPT_MODE, configuration.key, bytes);
            }
            String[] classes;
            Object[][] rows;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                classes = (String[]) in.readObject();
                rows = (Object[][]) in.readObject();
            }
            RealmModel[] objects = new RealmModel[classes.length];
            for (int i = 0; i < classes.length; i++) {
                objects[i] = newObject(Class.forName(classes[i]).asSubclass(RealmModel.class));
                add(objects[i]);
            }
            for (int i = 0; i < objects.length; i++) {
                Field[] fields = fields(objects[i].getClass());
                for (int j = 0; j < fields.length; j++) {
                    Object value = rows[i][j];
                    if (value instanceof int[]) {
                        RealmList<RealmModel> list = new RealmList<>(this);
                        for (int at : (int[]) value) {
                            list.data.add(objects[at]);
                        }
                        value = list;
                    } else if (RealmModel.class.isAssignableFrom(fields[j].getType())) {
                        value = value == null ? null : objects[(Integer) value];
                    }
                    set(objects[i], fields[j], value);
                }
            }
        } catch (IOException | GeneralSecurityException | ClassNotFoundException | ClassCastException e) {
            throw new RealmFileException(RealmFileException.Kind.ACCESS_ERROR,
                    "Unable to open a realm at path '" + file + "': wrong key or not a Realm file.", e);
        }
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        // The file is Java serialization sealed with AES-GCM under the SHA-256 of the key, a
        // format Realm cannot open, and this store cannot read a file written by Realm.
        SecretKeySpec aesKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] out = new byte[12];
            new SecureRandom().nextBytes(out);
            cipher.init(mode, aesKey, new GCMParameterSpec(128, out));
            byte[] sealed = cipher.doFinal(data);
            out = Arrays.copyOf(out, 12 + sealed.length);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        }
        if (data.length < 12) {
            throw new GeneralSecurityException("File too short");
        }
        cipher.init(mode, aesKey, new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }

    // Reflection over the model classes: their own instance fields, in name order.

    static Field[] fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> at = c; at != RealmObject.class && at != Object.class; at = at.getSuperclass()) {
                for (Field field : at.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            // Rows in the file are matched to fields by position in this order, with no schema
            // check, unlike Realm, which detects a changed model and asks for a migration; adding,
            // removing or renaming a field shifts the columns of files already written.
            fields.sort(Comparator.comparing(Field::getName));
            return fields.toArray(new Field[0]);
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(String.format("Invalid field name: '%s' in class '%s'", name, clazz.getSimpleName()));
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The value at a field path such as "category.title"; null when a link on the way is null. */
    static Object path(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = get(object, field(object.getClass(), name));
        }
        return object;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(field.getName(), e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(field.getName(), e);
        }
    }

    private static <E> E newObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
