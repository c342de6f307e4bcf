/*
 * Static entry point for timers. The first startTimer call creates and starts one shared
 * TimerTasks thread, and later calls add more tasks to it. A stopTimer call made before any start
 * does nothing.
 */
package com.borland.jbcl.util;

public class Timer {
    static TimerTasks tasks;

    public static void startTimer(TimerClient client, int id, long interval, boolean repeat) {
        if (tasks == null) {
            tasks = new TimerTasks();
            tasks.start();
        }
        tasks.add(client, id, interval, repeat);
    }

    public static void stopTimer(TimerClient client, int id) {
        if (tasks != null) {
            tasks.end(client, id);
        }
    }
}
