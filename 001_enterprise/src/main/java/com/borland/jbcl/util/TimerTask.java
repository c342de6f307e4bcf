/*
 * One scheduled callback for a TimerClient, due interval milliseconds after creation and checked
 * by polling.
 */
package com.borland.jbcl.util;

class TimerTask {
    TimerClient client;
    int id;
    long startTime;
    long interval;
    long nextTime;
    boolean repeat;
    boolean done;

    public TimerTask(TimerClient client, int id, long interval, boolean repeat) {
        this.client = client;
        this.id = id;
        this.interval = interval;
        this.repeat = repeat;
        this.nextTime = System.currentTimeMillis() + interval;
        this.done = false;
    }

    /**
     * Fires at most once per call, once the due time has passed. The next due time counts from
     * when the callback returns, so a slow callback pushes the schedule back, and a one-shot task
     * marks itself done.
     */
    public void test() {
        if (System.currentTimeMillis() >= this.nextTime) {
            this.client.timerEvent(this.id);
            this.nextTime = System.currentTimeMillis() + this.interval;
            this.done = !this.repeat;
        }
    }
}
