/*
 * Passes a PPNS push payload to the push router singleton when the preceding task runs, and skips
 * the call if the payload is null.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import org.json.JSONObject;

final class HandlePpnsPushContinuation implements Continuation<Void, Void> {
    final JSONObject pushPayload;

    HandlePpnsPushContinuation(JSONObject pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public Void then(Task<Void> task) {
        // A null payload never reaches the router; the continuation still completes with a null
        // result.
        if (this.pushPayload != null) {
            PushRouter.getInstance().handlePpnsPush(this.pushPayload);
        }
        return null;
    }
}
