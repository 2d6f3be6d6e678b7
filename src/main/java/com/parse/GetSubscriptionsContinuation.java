/*
 * Returns the push router singleton's subscription set as a continuation result, asking with a
 * flag fixed at construction.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Set;

final class GetSubscriptionsContinuation implements Continuation<Void, Set<String>> {
    /**
     * Passed unchanged to getSubscriptions each time the continuation runs.
     */
    final boolean includeDefaultRoute;

    GetSubscriptionsContinuation(boolean includeDefaultRoute) {
        this.includeDefaultRoute = includeDefaultRoute;
    }

    @Override
    public Set<String> then(Task<Void> task) {
        return PushRouter.getInstance().getSubscriptions(this.includeDefaultRoute);
    }
}
