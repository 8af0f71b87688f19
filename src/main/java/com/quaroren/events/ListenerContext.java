/*
 * Queues events for the attached listeners and runs them on a one-thread executor. post adds one
 * job per listener, after dropping queued jobs whose events the new event supersedes, or parks the
 * event when its class is suspended. dispatch then submits a task that drains the queue. The
 * context's own lock guards the queue, the suspended map and the task count, and coordinate lets
 * two contexts share one queue.
 */
package com.quaroren.events;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ListenerContext {
	private final Set<Listener> listeners = new CopyOnWriteArraySet<Listener>();
	private Queue<DispatchJob> queue = new ConcurrentLinkedQueue<DispatchJob>();
	/**
	 * A suspended class maps to null until an event of that class is posted, and then to the
	 * latest such event only.
	 */
	private final Map<Class<? extends Event>, Event> suspended = new HashMap<Class<? extends Event>, Event>();
	/**
	 * Counts dispatch tasks that are submitted and not yet finished; the task that brings it below
	 * one shuts the executor down.
	 */
	private int dispatchTaskCount = 0;

	private static final boolean TRACE = false;

	private static final class DispatchJob {
		private final Listener listener;
		private final Event event;
		private static final String TAG = "DispatchJob";

		public DispatchJob(Listener listener, Event event) {
			this.listener = listener;
			this.event = event;
		}

		public Listener listener() {
			return listener;
		}

		public Event event() {
			return event;
		}

		public void run() {
			// Exceptions are logged and swallowed, so one failing listener does not stop the rest
			// of the snapshot.
			try {
				listener.handle(event);
			} catch (Exception e) {
				Log.e(TAG,e.getMessage(),e);
			}
		}
	};

	/**
	 * Jobs already in the old queue are not carried over; a null context gives a fresh, unshared
	 * queue.
	 */
	public void coordinate(ListenerContext context) {
		synchronized (this) {
			queue = (context == null ? new ConcurrentLinkedQueue<DispatchJob>()
					: context.queue);
		}
	}

	public boolean attach(Listener listener) throws IllegalArgumentException {
		if (listener == null)
			throw new IllegalArgumentException();

		boolean r = listeners.add(listener);
		return r;
	}

	public boolean detach(Listener listener) throws IllegalArgumentException {
		if (listener == null)
			throw new IllegalArgumentException();

		if (listeners.remove(listener)) {
			synchronized (this) {
				for (DispatchJob job : queue) {
					if (job.listener().equals(listener))
						queue.remove(job);
				}
			}
			return true;
		}
		return false;
	}

	public void post(Event event) {
		Class<? extends Event> eventClass = event.getClass();
		boolean accept = true;
		synchronized (this) {
			if (suspended.containsKey(eventClass)) {
				suspended.put(eventClass, event);
				accept = false;
			}
		}
		if (!accept) {
			return;
		}
		synchronized (this) {
			for (DispatchJob job : queue) {
				if (event.supersedes(job.event()))
					queue.remove(job);
			}
			for (Listener listener : listeners)
				queue.add(new DispatchJob(listener, event));
		}
	}

	private void invokeJobs() {
		Queue<DispatchJob> snapshot = new ConcurrentLinkedQueue<DispatchJob>();
		// Jobs are copied and cleared under the lock and then run outside it, so handlers may post
		// or dispatch without blocking the context.
		synchronized (this) {
			snapshot.addAll(queue);
			queue.clear();
		}
		while (true) {
			DispatchJob job = snapshot.poll();
			if (job == null)
				break;
			job.run();
		}
	}

	private ExecutorService excutorService;

	public void dispatch() {
		Runnable doPost = new Runnable() {
			@Override
			public void run() {
				invokeJobs();				
				synchronized (ListenerContext.this) {
					--dispatchTaskCount;
					if(dispatchTaskCount<1)excutorService.shutdown();
				}
			}
		};
		// Example: on two quick calls, the first raises the count to 1 and creates the pool, and
		// the second sees 1, raises it to 2 and reuses that pool; the tasks run in turn, and the
		// second one to finish drops the count to 0 and shuts the pool down.
		if (dispatchTaskCount>0) {
			synchronized(this)
			{
				if(dispatchTaskCount>0){
					++dispatchTaskCount;
					excutorService.submit(doPost);
					return;
				}
			}
		}
		synchronized (this) {
			++dispatchTaskCount;
		}
		int poolSize=1;
		if(excutorService==null||excutorService.isShutdown())
		{
			synchronized(this)
			{
				if(excutorService==null||excutorService.isShutdown())
				{
					excutorService=Executors.newFixedThreadPool(poolSize);
				}
			}
		}
		try {
			synchronized (this) {
				if(excutorService==null||excutorService.isShutdown())
					excutorService=Executors.newFixedThreadPool(poolSize);
				excutorService.submit(doPost);
			}
		} catch (Exception e) { // rejected
			synchronized (this) {
				--dispatchTaskCount;
			}
		}
	}

	public void dispatch(Event event) {
		post(event);
		dispatch();
	}

	public void suspend(Class<? extends Event> eventClass) {
		synchronized (this) {
			if (!suspended.containsKey(eventClass)) {
				suspended.put(eventClass, null);
			}
		}
	}

	/**
	 * The entry is removed even when no event was held, so the class is no longer suspended
	 * although false is returned.
	 */
	public boolean resume(Class<? extends Event> eventClass) {
		Event e = null;
		synchronized (this) {
			e = suspended.remove(eventClass);
			if (e == null) {
				return false;
			}
		}
		dispatch(e);
		return true;
	}
}
