/*
 * Starts the app the way the launcher would and checks the privacy consent step that gates the
 * game view. start() sets the device's OpenGL ES version, finds the launcher activity from the
 * manifest and runs it to resumed. startAndAgree() also clicks agree, and runtime() reads the
 * activity's runtime by reflection. GameJobsTest builds its setup on these helpers.
 */
package com.talvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pgame.sdkall.utils.LogUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

/** The start (README): the app as Android starts it, from its manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The cast is unchecked because the launcher class is known only at run time; a launcher other
     * than MainActivity fails only where get() is assigned to MainActivity.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> start(int glEsVersion) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion packs the major version in the upper 16 bits, so 0x20000 is 2.0, the
        // minimum the runtime checks for, and 0x10001 is 1.1.
        gl.reqGlEsVersion = glEsVersion;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // privacy dialog is already showing.
        return (ActivityController<MainActivity>) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup();
    }

    static ActivityController<MainActivity> startAndAgree() throws Exception {
        ActivityController<MainActivity> controller = start(0x20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.pgame_pri_agree).performClick();
        return controller;
    }

    static EgretNativeAndroid runtime(MainActivity activity) {
        // Reads the private field nativeAndroid; if that field is renamed, every test that uses
        // this breaks.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    @Test
    public void agreeStartsTheGameView() throws Exception {
        MainActivity activity = start(0x20000).get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // initApp is the first SDK log line, logged before the privacy dialog.
        assertEquals("initApp com.talvora.game.MyApplication", ShadowLog.getLogsForTag(LogUtil.TAG).get(0).msg);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.pgame_pri_agree).performClick();
        assertFalse(privacy.isShowing());
        // These URLs come from the Agree callback: the domain_host string plus /privacy.html or
        // /agreement.html.
        assertEquals("http://localhost/privacy.html", activity.privacyUrl);
        assertEquals("http://localhost/agreement.html", activity.agreementUrl);
        ViewGroup screen = (ViewGroup) runtime(activity).getRootFrameLayout().getParent();
        // The game view's parent layout is itself a direct child of the activity's content root.
        assertSame(activity.findViewById(android.R.id.content), screen.getParent());
        assertTrue(((View) ReflectionHelpers.getField(activity, "image")).isShown());
        // Prints each child's size for inspection; nothing is asserted.
        for (int i = 0; i < screen.getChildCount(); i++) {
            ViewGroup.LayoutParams size = screen.getChildAt(i).getLayoutParams();
            System.out.println("game view: " + screen.getChildAt(i) + " " + size.width + "x" + size.height);
        }
    }

    @Test
    public void disagreeQuits() throws Exception {
        MainActivity activity = start(0x20000).get();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test JVM survives; the empty
        // checkPermission lets other checks pass, including restoring the old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.pgame_pri_disagree).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception leaves the click handler at System.exit, so these checks see only what it
        // did before that call.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
        assertNull(runtime(activity).getRootFrameLayout());
    }

    @Test
    public void noGlEs2ShowsToastAndNoGame() throws Exception {
        // 0x10001 is below 0x20000, so agreeing shows a toast and the runtime never makes its
        // view.
        MainActivity activity = start(0x10001).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pgame_pri_agree).performClick();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(runtime(activity).getRootFrameLayout());
    }
}
