package app.crypto.task;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs process once on its own single-thread executor. It posts the entry before the work and
 * posts the result after it.
 */
public abstract class CryptoTask implements Runnable {
	public final MutableLiveData<TaskEntry> liveData;
	public TaskEntry entry;
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	public CryptoTask(final MutableLiveData<TaskEntry> liveData, final TaskEntry entry) {
		this.entry = entry;
		this.liveData = liveData;
	}
	
	public void execute() {
		executor.execute(this);
		// shutdown lets the queued run finish but refuses any further task, so execute works only
		// once per instance.
		executor.shutdown();
	}
	
	@Override
	public void run() {
		entry.status = 1;
		liveData.postValue(entry);
		final long startTime = System.currentTimeMillis();
		final TaskEntry result = process(entry);
		final long elapsed = (System.currentTimeMillis() - startTime);
		// Keep the running state posted for at least two seconds.
		final long delay = 2000L - elapsed;
		if (delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (final InterruptedException ignored) {
			}
		}
		liveData.postValue(result);
	}
	
	/**
	 * Does the task's work on the entry and returns it with its result status.
	 *
	 * @param entry the task entry.
	 */
	public abstract TaskEntry process(final TaskEntry entry);
}
