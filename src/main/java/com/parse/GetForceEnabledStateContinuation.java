/*
 * Reads the push router singleton's forceEnabled flag once the preceding task runs, ignoring that
 * task's result.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

final class GetForceEnabledStateContinuation implements Continuation<Void, Boolean> {
    GetForceEnabledStateContinuation() {
    }

    @Override
    public Boolean then(Task<Void> task) {
        return PushRouter.getInstance().forceEnabled;
    }
}
