/*
 * Stand-in for the Egret Native runtime's player interface (outside code, not served here):
 * only the message interface that the app registers with the runtime.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
