// Stand-in for the Egret native runtime's player interface (an engine that no registry serves).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
