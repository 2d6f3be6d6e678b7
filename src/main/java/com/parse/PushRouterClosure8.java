package com.parse;

import bolts.Continuation;
import bolts.Task;

import org.json.JSONObject;

final class PushRouterClosure8 implements Continuation<Void, Void> {
    final JSONObject pushPayload;

    PushRouterClosure8(JSONObject jSONObject) {
        this.pushPayload = jSONObject;
    }

    @Override
    public Void then(Task<Void> task) {
        if (this.pushPayload != null) {
            PushRouter.getInstance().handlePpnsPush(this.pushPayload);
        }
        return null;
    }
}
