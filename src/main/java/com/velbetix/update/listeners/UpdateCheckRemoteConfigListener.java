/*
 * Callbacks for the remote update check: start, result with JSON, and error.
 */
package com.velbetix.update.listeners;

public interface UpdateCheckRemoteConfigListener {
    void onStartChecking();
    void onReceived(boolean isStartUpdate, String contentJson);
    void onError(String err);
}
