// Stand-in for lifecycle's shrunk dispatch queue that app.callback.IndexedRunnable (kind 3) feeds:
// queued runnables run in order when the queue is drained.
package androidx.lifecycle;

import java.util.ArrayDeque;
import java.util.Queue;

public final class d_2 {
    public final Queue<Runnable> d = new ArrayDeque<>();

    public void a() {
        Runnable next;
        while ((next = d.poll()) != null) {
            next.run();
        }
    }
}
