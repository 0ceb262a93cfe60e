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
	 * executor2 is a separate serial queue, so a long task on one queue does not hold up the
	 * other.
	 */
	static ExecutorService executor2;
	static ScheduledExecutorService executor;

	static {
		start();
		start2();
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
		if (executor2 == null) {
			start2();
		}
		executor2.execute(task);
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

	private static synchronized void start2() {
		executor2 = Executors.newSingleThreadExecutor();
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
        if (executor2 != null) {
            executor2.shutdown();
            executor2 = null;
        }
    }
}
