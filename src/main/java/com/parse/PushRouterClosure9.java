package com.parse;

import bolts.Continuation;
import bolts.Task;

final class PushRouterClosure9 implements Continuation<Void, Void> {
    final boolean removeExistingState;

    PushRouterClosure9(boolean z) {
        this.removeExistingState = z;
    }

    @Override
    public Void then(Task<Void> task) {
        PushRouter.reloadInstance(this.removeExistingState);
        return null;
    }
}
