package com.parse;

import android.content.Intent;

import java.util.concurrent.Semaphore;

final class PushRouterClosure7 implements Runnable {
    final Semaphore done;
    final Intent intent;

    PushRouterClosure7(Intent intent, Semaphore semaphore) {
        this.intent = intent;
        this.done = semaphore;
    }

    @Override
    public void run() {
        PushRouter.getInstance().handleGcmPush(this.intent);
        this.done.release();
    }
}
