/*
 * Records a creation timestamp and labels a process start: the first instance whose constructor
 * claims the shared static flag gets the state "Cold", and every instance made after that gets
 * "Cool".
 */
package ui;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProcessState {
    public final static AtomicBoolean firstCoolStart;
    public final static AtomicBoolean firstColdStart;

    public final AtomicBoolean active;
    public final AtomicBoolean released;
    public final String state;
    public final long timestamp;
    public long lastAccess;

    static {
        firstColdStart = new AtomicBoolean(true);
        firstCoolStart = new AtomicBoolean(true);
    }

    public ProcessState(long timestamp) {
        this.timestamp = timestamp;
        this.lastAccess = -1L;
        this.released = new AtomicBoolean(false);

        // compareAndSet flips the shared flag atomically, so even with concurrent constructors
        // exactly one instance gets Cold.
        this.state = firstColdStart.compareAndSet(true, false) ? "Cold" : "Cool";

        this.active = new AtomicBoolean(true);
    }
}
