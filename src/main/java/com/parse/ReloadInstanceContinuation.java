/*
 * Rebuilds the push router singleton when the preceding task runs; a flag given at construction
 * chooses whether existing state is removed.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

final class ReloadInstanceContinuation implements Continuation<Void, Void> {
    final boolean removeExistingState;

    ReloadInstanceContinuation(boolean removeExistingState) {
        this.removeExistingState = removeExistingState;
    }

    @Override
    public Void then(Task<Void> task) {
        // Static call, unlike the other continuations here, which go through getInstance().
        PushRouter.reloadInstance(this.removeExistingState);
        return null;
    }
}
