/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Marks a model's primary key field (kept at run time: the stand-in finds it by reflection).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
