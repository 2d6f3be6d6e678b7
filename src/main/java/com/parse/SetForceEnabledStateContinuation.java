/*
 * Stores a force-enabled setting in the push router singleton once the preceding task runs.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

final class SetForceEnabledStateContinuation implements Continuation<Void, Void> {
    /**
     * Boxed Boolean, so a null setting can be passed through to setForceEnabledState.
     */
    final Boolean forceEnabled;

    SetForceEnabledStateContinuation(Boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
    }

    @Override
    public Void then(Task<Void> task) {
        PushRouter.getInstance().setForceEnabledState(this.forceEnabled);
        return null;
    }
}
