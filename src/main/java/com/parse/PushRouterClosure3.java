package com.parse;

import bolts.Continuation;
import bolts.Task;

final class PushRouterClosure3 implements Continuation<Void, Void> {
    final Boolean forceEnabled;

    PushRouterClosure3(Boolean bool) {
        this.forceEnabled = bool;
    }

    @Override
    public Void then(Task<Void> task) {
        PushRouter.getInstance().setForceEnabledState(this.forceEnabled);
        return null;
    }
}
