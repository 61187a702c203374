/*
 * Drives a started, consented MainActivity through the game's message channel and checks what
 * comes back. Each test plays the game's JavaScript side: game() pushes a text message into the
 * runtime, received() and last() read the replies the activity sent back, and logs() reads what
 * the SDK and the activity wrote to the Android log. Assertions compare those replies, logged SDK
 * calls, started intents, view layout and the runtime's state.
 */
package com.talvora.game;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pgame.sdkall.utils.LogUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** The game view, the game's messages and the SDK's answers, after the app has started and consent was given. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid runtime;

    /**
     * Every test starts from the launcher activity with the privacy dialog's agree button already
     * clicked, so the game view exists.
     */
    @Before
    public void startAndAgree() throws Exception {
        controller = StartTest.startAndAgree();
        activity = controller.get();
        runtime = StartTest.runtime(activity);
    }

    /**
     * The runtime hands the message to the interface the activity registered under getNativeFun
     * and throws NullPointerException if none was registered.
     */
    private void game(String message) {
        runtime.sendToNative("getNativeFun", message);
    }

    /**
     * Replies the activity sent to the game, oldest first, or an empty list if it has sent none.
     */
    private List<String> received() {
        return runtime.received("javaNativeFun");
    }

    /**
     * Calls get(-1), and so throws IndexOutOfBoundsException, when nothing has been received yet.
     */
    private String last() {
        return received().get(received().size() - 1);
    }

    /**
     * All messages logged under tag so far, joined with newlines, so contains and endsWith can
     * check order across calls.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Takes a child of the layout that holds the game view by position and checks its background
     * resource, its size, and that the given RelativeLayout rule is set to TRUE.
     */
    private void assertBar(int index, int drawable, int rule, int width, int height) {
        View bar = ((RelativeLayout) runtime.getRootFrameLayout().getParent()).getChildAt(index);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        assertEquals(drawable, shadowOf(bar.getBackground()).getCreatedFromResId());
        assertEquals(RelativeLayout.TRUE, params.getRule(rule));
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void tallScreenHasBarsAboveAndBelow() {
        // At mdpi, Robolectric's default density, dp and pixels match: (800 - 639) / 2 is 161 / 2,
        // which truncates to 80 pixels per bar.
        assertBar(1, R.drawable.bgt, RelativeLayout.ALIGN_PARENT_TOP, MATCH_PARENT, (800 - 639) / 2);
        assertBar(2, R.drawable.bgb, RelativeLayout.ALIGN_PARENT_BOTTOM, MATCH_PARENT, (800 - 639) / 2);
    }

    @Test
    @Config(qualifiers = "w600dp-h800dp")
    public void wideScreenHasBarsLeftAndRight() {
        // (600 - 450) / 2 gives 75 pixels for each side bar.
        assertBar(1, R.drawable.bgl, RelativeLayout.ALIGN_PARENT_LEFT, (600 - 450) / 2, MATCH_PARENT);
        assertBar(2, R.drawable.bgr, RelativeLayout.ALIGN_PARENT_RIGHT, (600 - 450) / 2, MATCH_PARENT);
    }

    @Test
    public void unknownOrEmptyMessageOnlyHidesSplash() {
        View splash = ReflectionHelpers.getField(activity, "image");
        assertEquals(R.drawable.sanguobg, shadowOf(((ImageView) splash).getDrawable()).getCreatedFromResId());
        // A snapshot of the SDK log; equality at the end proves neither message caused an SDK
        // call.
        String sdk = logs(LogUtil.TAG);
        game("noSuchMessage=1");
        game("");
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(received().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(sdk, logs(LogUtil.TAG));
    }

    @Test
    public void roleOrderAndEventsReachTheSdkAndTheLog() {
        // Fields after the name fill RoleInfos in order: 2 becomes infoType, then roleName through
        // fightPower, as the logged toString shows.
        game("loginWithServerId=2=Hero=r9=30=North=s1=100=200=Guild=3=50=9999");
        assertTrue(logs(LogUtil.TAG).contains("sdkRoleInfo RoleInfos{infoType=2, roleName=Hero, roleId=r9, roleLevel=30, "
                + "serverName=North, serverId=s1, createRoleTime=100, roleUpLevelTime=200, partyName=Guild, vip=3, "
                + "balance=50, fightPower=9999}"));
        // The twelve values map in order onto cpOrderId through gameGold; exStr=ext is not in the
        // message, so the test expects the activity to set it.
        game("pay=o1=r9=Hero=cb=p1=6=1=0=Gems=10=60");
        assertTrue(logs(LogUtil.TAG).contains("pay QYPayInfo{cpOrderId=o1, roleId=r9, roleName=Hero, callBackStr=cb, "
                + "productId=p1, money=6, payType=1, moreCharge=0, productName=Gems, rate=10, gameGold=60, exStr=ext}"));
        // QYManager answers every pay with PAY_UNPAID, which is 1, and the activity logs that
        // status under this tag.
        assertEquals("1", logs("支付失败: "));
        game("customevent=a=b=c");
        // The values after the name are joined with underscores: a, b, c give a_b_c.
        assertEquals("a_b_c", logs("自定义事件::"));
    }

    @Test
    public void signInSendsTokenAndLoadCompleteResendsItAfterRelogin() {
        game("loadComplete");
        assertEquals("startGamePanel_0", last());
        game("startGame");
        // The backreference \1 ties platfortUserId to userId: QYManager's Nth guest signs in as
        // userId N and guestN.
        assertTrue(last(), last().matches("sendTokens_statusCode=0&userId=(\\d+)&platfortUserId=guest\\1"
                + "&platformId=standin&desc=guest sign-in&timestamp=\\d+&sign="));
        assertEquals("sendTokens_" + activity.token, last());
        // After relogin, the next loadComplete resends the token instead of startGamePanel_0, but
        // only once.
        game("relogin");
        game("loadComplete");
        assertEquals("sendTokens_" + activity.token, last());
        game("loadComplete");
        assertEquals("startGamePanel_0", last());
    }

    @Test
    public void signOutAndSwitchAccount() {
        game("startGame");
        String first = activity.token;
        game("loginPf=1");
        assertEquals("tologout", last());
        assertNull(activity.token);
        // QYManager counts guests, so this sign-in gets a new userId and a different token.
        game("loginPf=0");
        assertNotEquals(first, activity.token);
        assertEquals("sendTokens_" + activity.token, last());
        game("onBackPressedFail");
        assertNull(activity.token);
    }

    @Test
    public void linksOpenTheBrowser() {
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // intent from the next message.
        game("toWanjYsiXX=1");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.privacyUrl, browser.getDataString());
        game("toWanjYsiXX=0");
        assertEquals(activity.agreementUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        game("toGameICPXT=https://localhost/icp");
        assertEquals("https://localhost/icp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backExitsOnlyAfterOnBackPressed1() {
        // Neither a back press before onBackPressed1 nor the messages login and onBackPressed may
        // finish the activity.
        activity.onBackPressed();
        game("onBackPressed1");
        game("login");
        game("onBackPressed");
        assertFalse(activity.isFinishing());
        game("onBackPressed1");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(EgretNativeAndroid.State.EXITED, runtime.getState());
        // init is followed directly by sdkExit, so neither the early back press nor the login
        // message reached the SDK.
        assertTrue(logs(LogUtil.TAG).endsWith("init com.talvora.game.MainActivity\nsdkExit\nexitcode:0\nsdkDestroy"));
    }

    @Test
    public void exitGameFinishesTheActivityAndDestroysTheSdk() {
        game("exitGame");
        assertTrue(activity.isFinishing());
        // Destroying the activity calls sdkDestroy, which drops QYManager's listener, so the later
        // startGame gets no login answer.
        controller.pause().stop().destroy();
        assertTrue(logs(LogUtil.TAG).endsWith("sdkDestroy"));
        game("startGame");
        assertTrue(received().isEmpty());
    }

    @Test
    public void lifecycleReachesRuntimeAndSdk() {
        // Clearing first makes the expected text below the whole log, with no start-up lines.
        ShadowLog.clear();
        controller.pause();
        assertEquals(EgretNativeAndroid.State.PAUSED, runtime.getState());
        controller.stop().restart().resume().newIntent(new Intent("again"));
        // Called directly with a null Intent; only the codes 7 and 1 are logged.
        activity.onActivityResult(7, 1, null);
        assertEquals(EgretNativeAndroid.State.RUNNING, runtime.getState());
        controller.destroy();
        assertEquals("onPause\nonStop\nonReStart\nonStart\nonResume\nonNewIntent Intent { act=again }\n"
                + "onActivityResult 7 1\nsdkDestroy", logs(LogUtil.TAG));
    }
}
