package com.parse;

import bolts.Continuation;
import bolts.Task;

final class PushRouterClosure4 implements Continuation<Void, Boolean> {
    PushRouterClosure4() {
    }

    @Override
    public Boolean then(Task<Void> task) {
        return PushRouter.getInstance().forceEnabled;
    }
}
