/*
 * Pairs an action with a first-in-first-out queue of Valid objects, plus a slot that records one
 * of them as the last. getValidQueue hands out the live queue rather than a copy, so callers poll
 * from its head.
 */
package com.lormetia.dancer.prevalid;

import com.lormetia.dancer.prevalid.interf.Action;
import com.lormetia.dancer.prevalid.interf.Valid;

import java.util.LinkedList;
import java.util.Queue;

/**
 * One pending action with the valids still to pass before it runs.
 */
public class Call {

    private Action action;
    private Valid lastValid;
    /**
     * A LinkedList used as a Queue: offer appends at the tail, so valids come out in the order
     * addValid received them.
     */
    private Queue<Valid> validQueue = new LinkedList<>();

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void addValid(Valid valid) {
        validQueue.offer(valid);
    }

    public Valid getLastValid() {
        return lastValid;
    }

    public void setLastValid(Valid lastValid) {
        this.lastValid = lastValid;
    }

    public Queue<Valid> getValidQueue() {
        return validQueue;
    }
}
