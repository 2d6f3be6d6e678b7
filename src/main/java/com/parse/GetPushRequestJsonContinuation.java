/*
 * Supplies the push router singleton's push request JSON as a continuation result; the incoming
 * task's own result is never read.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import org.json.JSONObject;

final class GetPushRequestJsonContinuation implements Continuation<Void, JSONObject> {
    GetPushRequestJsonContinuation() {
    }

    @Override
    public JSONObject then(Task<Void> task) {
        return PushRouter.getInstance().getPushRequestJSON();
    }
}
