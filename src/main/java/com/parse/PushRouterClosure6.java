package com.parse;

import bolts.Continuation;
import bolts.Task;

import org.json.JSONObject;

final class PushRouterClosure6 implements Continuation<Void, JSONObject> {
    PushRouterClosure6() {
    }

    @Override
    public JSONObject then(Task<Void> task) {
        return PushRouter.getInstance().getPushRequestJSON();
    }
}
