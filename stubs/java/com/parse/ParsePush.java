// Stands in for Parse's ParsePush: subscribing to a push channel records it in the PushRouter.
package com.parse;

import bolts.Task;

public class ParsePush {
    /**
     * Returns an already completed task, unlike Parse, which saves the subscription in the
     * background.
     */
    public static Task<Void> subscribeInBackground(String channel) {
        PushRouter.getInstance().subscribe(channel);
        return Task.forResult(null);
    }
}
