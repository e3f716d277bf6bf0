/*
 * Empty abstract base class that declares no members or behavior.
 */
package app.base;

public abstract class AbstractTask {
}
