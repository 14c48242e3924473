/*
 * Runs one lazily started background thread with an Android Looper and hands work to it through a
 * Handler. getInstance creates and starts the thread. run prepares the looper, builds the handler
 * under lock and wakes any getHandler caller waiting for it. execute, cancel and stopWorking all
 * go through getHandler, so they block until the handler exists. When the looper quits, run clears
 * the singleton so the next getInstance starts a fresh, higher-numbered thread.
 */
package com.zenvivio.learn.thread;

import android.os.Handler;
import android.os.Looper;

import com.zenvivio.learn.base.log.NHLog;

import java.util.concurrent.atomic.AtomicInteger;

public class WorkerHandlerThread extends Thread {

	private final Object lock = new Object();

	/**
	 * Only numbers thread names, and it grows by one for each new instance.
	 */
	private static final AtomicInteger counter = new AtomicInteger(0);
	private static volatile WorkerHandlerThread instance = null;

	private Handler mHandler;

	private WorkerHandlerThread(int i) {
		super();
		setName("WorkerHandlerThread " + i);
	}

	public static WorkerHandlerThread getInstance() {
		if (instance == null) {
			synchronized (WorkerHandlerThread.class) {
				if (instance == null) {
					int num = counter.incrementAndGet();
					instance = new WorkerHandlerThread(num);
					instance.start();
				}
			}
		}
		return instance;
	}

	@Override
	public void run() {
		NHLog.d("Worker Handler Thread Started!");
		Looper.prepare();
		// The Handler is created after Looper.prepare on this thread, so it binds to this thread's
		// looper.
		synchronized (lock) {
			mHandler = new Handler();
			lock.notifyAll();
		}
		Looper.loop();
		NHLog.d("Worker Handler Thread Stopped!");
		synchronized (WorkerHandlerThread.class) {
			instance = null; // looper has quit, so let the next getInstance() start a new thread
		}
	}

	// Blocks until run() has created the handler.
	public Handler getHandler() {
		synchronized (lock) {
			if (mHandler == null) {
				NHLog.v("waiting for Worker Handler thread starting!");
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return mHandler;
		}
	}

	public void stopWorking() {
		getLooper().quit();
	}

	public void execute(Runnable runnable) {
		try {
			// A call made from the worker thread itself runs inline at once instead of waiting
			// behind queued messages.
			if (Thread.currentThread() == this) {
				NHLog.d("run in current thread.no need to post");
				runnable.run();
			} else {
				getHandler().post(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancel(Runnable runnable) {
		if (runnable != null) {
			try {
				getHandler().removeCallbacks(runnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Looper getLooper() {
		return getHandler().getLooper();
	}
}
