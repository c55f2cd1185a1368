/*
 * Runs MainActivity under Robolectric and drives it through ToolJni, as the game's native library
 * would, then checks what the activity does from the outside: dialogs shown, store pages opened,
 * toasts, and lines logged under known tags. Each test starts from the activity that launch()
 * built and resumed, so the first ad dialog is already on screen. Messages usually go through
 * fromGame, which idles the main looper so posted work, such as ad loads, has run before any
 * assertion.
 */
package com.norralin.fighting.girlfighters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaohu.tool.jni.ToolJni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Launches MainActivity as the Android host does and plays the game's native side. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// Echoes logs to standard output; ShadowLog still records them, so logs() can read them
		// back.
		ShadowLog.stream = System.out;
		// Every installed APK is signed; Robolectric's package is not.
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(packageName);
		// Set before the activity is built, so any lookup of this package's signatures, from
		// creation on, finds it.
		info.signatures = new Signature[] { new Signature("signing certificate".getBytes()) };
		// setup() runs create, start and resume, so the activity's resume-time work has already
		// happened in every test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void start() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ad.isShowing());
		assertEquals("YOUR_AD_UNIT_ID_1", shadowOf(ad).getMessage());
	}

	/** What the native side does: hands a message to ToolJni, then the main thread runs. */
	private static void fromGame(String message, int tag) {
		ToolJni.JniRevMessage(message, tag);
		// Without this idle, work that the activity posts to the main thread would not run before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// Items come back in logging order, so callers can compare exact sequences.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void adsFollowTheGameMessages() {
		fromGame("LevelSelect", 0);
		fromGame("LevelSelect", 0);
		fromGame("MenuScene", 5);
		// Three ads in a row, before the slots reload: slot 0, slot 1, slot 2, then none.
		for (int i = 0; i < 4; i++) {
			// Calling ToolJni directly skips the idle, so all four messages are handled before any
			// posted reload runs.
			ToolJni.JniRevMessage("GameScene", 5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		fromGame("GameOver", 8);

		List<String> adsShown = new ArrayList<>();
		// Lists every dialog shown during the test, in order, starting with the one from launch.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			adsShown.add(shadowOf((AlertDialog) dialog).getMessage().toString());
		}
		assertEquals(Arrays.asList("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2",
				"YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"), adsShown);
	}

	private void assertStorePage(String uri) {
		// Each call takes the next started intent off the queue, so successive checks match
		// successive store launches.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(uri, intent.getDataString());
		assertEquals("com.android.vending.AssetBrowserActivity", intent.getComponent().getClassName());
		// Compared exactly, so any extra flag fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void storePagesAndExitDialog() {
		String details = "market://details?id=com.norralin.fighting.girlfighters";
		fromGame("Rate", 1);
		assertStorePage(details);
		activity.MorePub();
		assertStorePage("market://search?q=pub:SampleGameStudio");

		fromGame("Exit", 21);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Tips", shadowOf(dialog).getTitle());
		assertEquals("Want to Exit?", shadowOf(dialog).getMessage());
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Rate", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The click's handling may post work, so the looper runs before the next intent is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertStorePage(details);
	}

	@Test
	public void noMoneyShowsToastAndSendsNothing() {
		fromGame("Buy", 22);
		assertEquals("Sorry, No Enough Money!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Buy tag:22"), logs("devlog"));
		// An empty list means nothing was sent back to the native side.
		assertTrue(logs("cocos2dcpp").isEmpty());
	}

	@Test
	public void signingDigestGoesToNativeSide() {
		// The reply is expected under tag 20, not the 23 the request used.
		fromGame("Sign", 23);
		// MD5 of the certificate's bytes, "signing certificate".
		assertEquals(Arrays.asList("tag 20: 2d833f53b02df02a8042f23beb4299a0"), logs("cocos2dcpp"));
	}

	@Test
	public void tagsWithoutJobAreOnlyLogged() {
		fromGame("Two", 2);
		fromGame("Three", 3);
		fromGame("Four", 4);
		assertEquals(Arrays.asList("Two tag:2", "Four tag:4"), logs("devlog"));
		// The one dialog is the launch ad, so none of these tags opens another.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void lifecycleReportsToAnalytics() {
		controller.pause();
		List<String> reports = logs("MobclickAgent");
		assertEquals(2, reports.size());
		assertEquals("resume MainActivity", reports.get(0));
		// Only the prefix is checked because the measured duration varies between runs.
		assertTrue(reports.get(1).startsWith("pause MainActivity after "));
	}

	@Test
	public void md5KeepsLeadingZeros() {
		// The second digest byte is 0x01; written without its leading zero the result would be 31
		// characters long instead of 32.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MainActivity.encryptionMD5("abc".getBytes()));
	}
}
