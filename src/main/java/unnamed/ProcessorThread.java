/*
 * Thread whose behaviour depends on the constructor used. The name-only form (mode 0) runs
 * TimeoutNode work taken from TaskRegistry.next until that returns TimeoutNode.head. The group
 * form (mode 1) drops to the lowest priority and waits on its own monitor until interrupted.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class ProcessorThread extends Thread {
    public final int mode;

    public ProcessorThread(String str) {
        super(str);
        this.mode = 0;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // An interrupt from the work loop is swallowed and the loop starts again.
                while (true) {
                    try {
                        while (true) {
                            TimeoutNodeCompanion companion = TimeoutNode.companion;
                            ReentrantLock reentrantLock2 = TimeoutNode.lock;
                            // Fetching the next node and the head check happen under
                            // TimeoutNode.lock; the return still unlocks through finally, and head
                            // is cleared before the thread exits.
                            reentrantLock2.lock();
                            TimeoutNode node;
                            try {
                                node = TaskRegistry.next();
                                if (node == TimeoutNode.head) {
                                    TimeoutNode.head = null;
                                    return;
                                }
                            } finally {
                                reentrantLock2.unlock();
                            }
                            if (node != null) {
                                // execute runs outside the lock, so other threads can take the
                                // lock in the meantime; a null node just loops again.
                                node.execute();
                            }
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            default:
                // 19 is the lowest priority that Android's Process.setThreadPriority accepts.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            // The wait loop never ends on its own; only an interrupt breaks out,
                            // and the thread then returns.
                            wait();
                        }
                    } catch (InterruptedException unused2) {
                    }
                }
                return;
        }
    }

    public ProcessorThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.mode = 1;
    }
}
