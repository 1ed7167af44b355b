/*
 * Creates daemon threads named prefix-N, where N comes from the inherited AtomicLong counter and
 * is incremented for every thread, so prefix "io" gives io-1, then io-2. The three-argument
 * constructor with true makes RxThread instances, which carry the NonBlockingThread marker; the
 * other constructors make plain threads at normal or the given priority.
 */
package com.ads;

import io.reactivex.internal.schedulers.NonBlockingThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
	public final String prefix;
	public final int priority;
	public final boolean namedThread;

	public RxThreadFactory(String prefix) {
		this.prefix = prefix;
		this.priority = Thread.NORM_PRIORITY;
		this.namedThread = false;
	}

	public RxThreadFactory(String prefix, int priority) {
		this.prefix = prefix;
		this.priority = priority;
		this.namedThread = false;
	}

	public RxThreadFactory(String prefix, int priority, boolean nonBlockingThread) {
		this.prefix = prefix;
		this.priority = priority;
		this.namedThread = nonBlockingThread;
	}

	@Override
	public Thread newThread(Runnable run) {
		// incrementAndGet is atomic, so threads created concurrently still get distinct numbers.
		String newName = new StringBuilder(prefix).append('-').append(incrementAndGet()).toString();
		Thread t;
		if (namedThread) {
			t = new RxThread(run, newName);
		} else {
			t = new Thread(run, newName);
		}
		t.setPriority(this.priority);
		t.setDaemon(true);
		return t;
	}

	@Override
	public String toString() {
		return CommonUtils.appendTwo(
		  CommonUtils.newBuilder("RxThreadFactory["),
		  prefix,
		  "]");
	}

	public static final class RxThread extends Thread implements NonBlockingThread {

		public RxThread(Runnable r, String name) {
			super(r, name);
		}
	}
}
