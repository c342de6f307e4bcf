/*
 * Background thread that polls a shared Vector of TimerTask objects. On each pass, under the queue
 * lock, it fires any due tasks and computes the wait until the earliest pending one, capped at 100
 * ms. It then drops finished tasks. Next it sleeps for that time, or waits on its own monitor
 * while the queue is empty until add notifies it. The end method only marks a task done, leaving
 * its removal to this thread.
 */
package com.borland.jbcl.util;

import java.util.Vector;

class TimerTasks extends Thread {
    Vector queue = new Vector();
    /**
     * Set by the thread just before it waits on an empty queue; add reads it to decide whether a
     * notify is needed.
     */
    boolean waiting = false;
    boolean sleeping = false;

    public void run() {
        int flag = ImageLoader.flowFlag;
        while (true) {
            long delay;
            synchronized (this.queue) {
                // Order matters: timeUntilNext fires due tasks and marks one-shots done, and
                // removeDone then drops them within the same locked pass.
                delay = timeUntilNext();
                removeDone();
            }
            int size = this.queue.size();
            if (flag == 0 && size == 0) {
                try {
                    synchronized (this) {
                        this.waiting = true;
                        // Emptiness is rechecked while holding the monitor, so a task added after
                        // the size check does not leave the thread waiting.
                        if (this.queue.isEmpty()) wait();
                    }
                } catch (InterruptedException e) {
                    // woken early; the queue is checked again
                }
                continue;
            }
            // A negative delay means a task is already overdue, so no sleep is needed.
            boolean sleep = flag != 0 ? size >= 0 : delay >= 0L;
            while (sleep) {
                try {
                    this.sleeping = true;
                    // The delay is at most about 100 ms, so tasks added during the sleep are seen
                    // on the next pass.
                    Thread.sleep(delay);
                    this.sleeping = false;
                } catch (InterruptedException e) {
                    break;
                }
                if (flag == 0) {
                    break;
                }
                sleep = delay >= 0L;
            }
        }
    }

    public void add(TimerClient client, int id, long interval, boolean repeat) {
        TimerTask task = new TimerTask(client, id, interval, repeat);
        synchronized (this.queue) {
            this.queue.addElement(task);
        }
        // Wakes the thread only when it is parked on an empty queue; a sleeping thread finds the
        // new task on its next pass.
        if (this.waiting) {
            synchronized (this) {
                notify();
                this.waiting = false;
            }
        }
    }

    /**
     * Marks only the first matching task that is not yet done, and clears repeat too. Does nothing
     * if no task matches.
     */
    public void end(TimerClient client, int id) {
        int flag = ImageLoader.flowFlag;
        synchronized (this.queue) {
            for (int i = 0; i < this.queue.size(); i++) {
                TimerTask task = (TimerTask) this.queue.elementAt(i);
                if (flag != 0) {
                    throw new IllegalMonitorStateException();
                }
                if (!task.done && task.client == client && task.id == id) {
                    task.repeat = false;
                    task.done = true;
                    return;
                }
            }
        }
    }

    /**
     * The caller must hold the queue lock. Stepping i back after removeElementAt stops the element
     * that shifted into slot i from being skipped.
     */
    void removeDone() {
        int flag = ImageLoader.flowFlag;
        for (int i = 0; i < this.queue.size(); i++) {
            TimerTask task = (TimerTask) this.queue.elementAt(i);
            if (flag == 0) {
                if (task.done) {
                    this.queue.removeElementAt(i);
                    i--;
                }
            } else {
                return;
            }
        }
    }

    long timeUntilNext() {
        int flag = ImageLoader.flowFlag;
        // Starting at 100 ms from now makes the thread wake at least that often. Example: tasks
        // due in 40 ms and 250 ms give a delay of about 40.
        long next = System.currentTimeMillis() + 100;
        for (int i = 0; i < this.queue.size(); i++) {
            TimerTask task = (TimerTask) this.queue.elementAt(i);
            boolean done = task.done;
            if (flag == 0) {
                if (!done) {
                    task.test();
                }
                done = task.done;
            }
            if (!done) {
                next = Math.min(next, task.nextTime);
            }
            if (flag != 0) {
                break;
            }
        }
        return next - System.currentTimeMillis();
    }
}
