/*
 * Stand-in for the Egret Native runtime (outside code, not served here; a JavaScript runtime and
 * renderer that is not rebuilt). It keeps what the app hands it, shows a plain placeholder where
 * the game would draw, and lets a run play the game's JavaScript side through sendToNative.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public enum State { CREATED, RUNNING, PAUSED, EXITED }

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private FrameLayout rootFrameLayout;
    private State state = State.CREATED;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Makes the view the game would draw in; the game at url is not fetched (no network here). */
    public boolean initialize(String url) {
        Log.d("EgretNativeAndroid", "initialize " + url);
        rootFrameLayout = new FrameLayout(activity);
        rootFrameLayout.setBackgroundColor(Color.DKGRAY);
        state = State.RUNNING;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** A message to the game's JavaScript, kept in order under the interface's name. */
    public void callExternalInterface(String name, String message) {
        received.computeIfAbsent(name, k -> new ArrayList<>()).add(message);
    }

    /** The game's side: what its JavaScript sends to the interface registered under name. */
    public void sendToNative(String name, String message) {
        interfaces.get(name).callback(message);
    }

    /** The game's side: what it has received under name, oldest first. */
    public List<String> received(String name) {
        return received.getOrDefault(name, new ArrayList<>());
    }

    public State getState() {
        return state;
    }

    public void resume() {
        state = State.RUNNING;
    }

    public void pause() {
        state = State.PAUSED;
    }

    public void exitGame() {
        state = State.EXITED;
    }
}
