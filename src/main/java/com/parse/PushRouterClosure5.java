package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Set;

final class PushRouterClosure5 implements Continuation<Void, Set<String>> {
    final boolean includeDefaultRoute;

    PushRouterClosure5(boolean z) {
        this.includeDefaultRoute = z;
    }

    @Override
    public Set<String> then(Task<Void> task) {
        return PushRouter.getInstance().getSubscriptions(this.includeDefaultRoute);
    }
}
