/*
 * Empty interface with no methods; MainThreadTaskExecutor implements it.
 */
package app.executor;

public interface TaskRunner {
}
