/*
 * Defers Runnables onto a wrapped Executor: postDelayed runs zero or negative delays at once and
 * otherwise queues a task stamped with an absolute due time. runDue drains the due tasks under the
 * queue's lock, then submits them outside it.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Executor;

public final class DelayedExecutor implements DelayScheduler {
	public final Executor executor;

	public final PriorityQueue pending;

	@Override
	public final void postDelayed(Runnable runnable, long j) {
		if (j <= 0) {
			this.executor.execute(runnable);
		} else {
			// With j = 500 at clock 1000, the task's due time is 1500.
			long currentTimeMillis = System.currentTimeMillis() + j;
			DelayedTask delayedTask = new DelayedTask(runnable, currentTimeMillis);
			synchronized (this.pending) {
				this.pending.add(delayedTask);
			}
		}
	}

	@Override
	public final void runDue() {
		PriorityQueue queue = this.pending;
		PriorityQueue due;
		synchronized (queue) {
			if (queue.isEmpty()) {
				return;
			}
			due = new PriorityQueue();
			long currentTimeMillis = System.currentTimeMillis();
			// Move every task whose time has come out of the pending queue
			for (DelayedTask delayedTask = (DelayedTask) queue.peek(); delayedTask != null && delayedTask.dueTime <= currentTimeMillis; delayedTask = (DelayedTask) queue.peek()) {
				due.add(delayedTask);
				queue.poll();
			}
		}
		// Submitting outside the lock lets other threads post in the meantime, and a
		// RuntimeException from one execute call is swallowed so the later tasks still get
		// submitted.
		for (DelayedTask delayedTask2 : (PriorityQueue<DelayedTask>) due) {
			try {
				this.executor.execute(delayedTask2.runnable);
			} catch (RuntimeException unused) {
			}
		}
	}

	public DelayedExecutor(Executor executor) {
		this.executor = executor;
		this.pending = new PriorityQueue();
	}
}
