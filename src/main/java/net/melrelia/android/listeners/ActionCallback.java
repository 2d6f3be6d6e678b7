/*
 * Callback with no argument and no result, used to run a single action.
 */
package net.melrelia.android.listeners;

public interface ActionCallback {
    void run();
}
