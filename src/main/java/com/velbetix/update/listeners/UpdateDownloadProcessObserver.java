/*
 * Callbacks for a download: start, progress of type T, the completed URI, and error.
 */
package com.velbetix.update.listeners;

import java.net.URI;

public interface UpdateDownloadProcessObserver<T> {
    void onStart();
    void update(T progress);
    void onComplete(URI uri);
    void onError(String err);
}
