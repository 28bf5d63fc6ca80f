package com.lormetia.dancer.utils;

/**
 * Counts down from the given number once a second on its own thread: onTick(n), ..., onTick(0).
 * onTick runs on this thread, so the listener posts to the UI itself.
 */
public class TimerThread extends Thread {

    private int time;
    private TimerListener listener;

    public interface TimerListener {
        void onTick(int time);
    }

    public TimerThread(int time, TimerListener listener) {
        this.time = time;
        this.listener = listener;
    }

    @Override
    public void run() {
        for (int i = time; i >= 0; i--) {
            listener.onTick(i);
            if (i > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
