/*
 * Runs an action only after a queue of checks passes, moving one check forward per doCall.
 * addValid queues each Valid whose preCheck fails and addAction sets the action. Each doCall first
 * requires the last started Valid to pass preCheck now, then starts the next queued one, or runs
 * the action and clears all state once the queue is empty. One shared instance holds this state
 * for every caller.
 */
package com.lormetia.dancer.prevalid;

import com.lormetia.dancer.prevalid.interf.Action;
import com.lormetia.dancer.prevalid.interf.Valid;

public class PreValidUtil {

    private Call mCall;

    /**
     * The holder class loads on the first getInstance call, so the single instance is built
     * lazily, and JVM class initialization builds it only once.
     */
    private static class SingletonHolder {
        private static PreValidUtil mInstance = new PreValidUtil();
    }

    private PreValidUtil() {
        mCall = new Call();
    }

    public static PreValidUtil getInstance() {
        return SingletonHolder.mInstance;
    }

    /**
     * Adding a new action first drops any pending action; queued valids are kept, since valids
     * may be added before their action.
     */
    public PreValidUtil addAction(Action action) {
        if (mCall.getAction() != null) {
            // 上一次的action还未清除，先清除
            mCall.setLastValid(null);
        }
        mCall.setAction(action);
        return this;
    }

    public PreValidUtil addValid(Valid valid) {
        // A Valid that already passes preCheck is never queued, so it costs no doCall step.
        if (valid.preCheck()) return this;
        mCall.addValid(valid);
        return this;
    }

    public void doCall() {
        if (mCall.getAction() == null) {
            return;
        }
        // With A and B queued, the first doCall starts A; the second goes on only if A now passes,
        // and starts B; the third, once B passes, finds the queue empty and runs the action.
        if (mCall.getLastValid() != null && ! mCall.getLastValid().preCheck()) {
            // 上一个校验未通过，不继续执行
            return;
        }
        if (mCall.getValidQueue().size() == 0) {
            if (mCall.getAction() != null) {
                mCall.getAction().call();
                // Clearing right after the call means the action runs once; later doCall calls
                // return at once until a new action is added.
                clear();
            }
        } else {
            Valid valid = (Valid) mCall.getValidQueue().poll();
            mCall.setLastValid(valid);
            valid.doValid();
        }
    }

    private void clear() {
        mCall.getValidQueue().clear();
        mCall.setAction(null);
        mCall.setLastValid(null);
    }

}
