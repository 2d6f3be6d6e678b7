/*
 * Hands a GCM push intent to the push router singleton on whichever thread runs this, then
 * releases a semaphore so a waiting thread can continue.
 */
package com.parse;

import android.content.Intent;

import java.util.concurrent.Semaphore;

final class HandleGcmPushRunnable implements Runnable {
    final Semaphore done;
    final Intent intent;

    HandleGcmPushRunnable(Intent intent, Semaphore done) {
        this.intent = intent;
        this.done = done;
    }

    @Override
    public void run() {
        PushRouter.getInstance().handleGcmPush(this.intent);
        // Released only after handleGcmPush returns, so a thread acquiring this permit sees the
        // push already handled.
        this.done.release();
    }
}
