package com.pelvania.c2u.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * NOTE: This class is similar to {@link android.app.IntentService} in that
 * they're all quite useful to serialize calls to one worker thread.
 */
public abstract class SingleThreadService {

	/**
	 * altExecutor is a separate serial queue, so a long task on one queue does not hold up the
	 * other.
	 */
	static ExecutorService altExecutor;
	static ScheduledExecutorService executor;

	static {
		start();
		startAlt();
	}

	/** Add a task to serialized task queue. This won't block. */
	public synchronized static void execute(Runnable task) {
		if (null == executor) {
			start();
		}
		// Tasks run one at a time in submission order. After stop(), the next call builds a fresh
		// executor.
		executor.execute(task);
	}

	/** Add a task to serialized task queue. This won't block. */
	public synchronized static void executeInAltThread(Runnable task) {
		if (altExecutor == null) {
			startAlt();
		}
		altExecutor.execute(task);
	}

	public synchronized static void schedule(final Runnable task, long delay) {
		if (null == executor) {
			start();
		}

		// The delay is in milliseconds. The task shares its thread with execute(), so a busy queue
		// can start it later than asked.
		executor.schedule(task, delay, TimeUnit.MILLISECONDS);
	}

	private static synchronized void start() {
		executor = Executors.newSingleThreadScheduledExecutor();
	}

	private static synchronized void startAlt() {
		altExecutor = Executors.newSingleThreadExecutor();
	}
	
	/**
	 * shutdown lets tasks already queued finish but accepts no new ones. Later calls create new
	 * executors.
	 */
	public synchronized static void stop() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (altExecutor != null) {
            altExecutor.shutdown();
            altExecutor = null;
        }
    }
}
