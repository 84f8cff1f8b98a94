package com.norvevia;

import static com.norvevia.Screens.dialog;
import static com.norvevia.Screens.dialogText;
import static com.norvevia.Screens.follow;
import static com.norvevia.Screens.service;
import static com.norvevia.Screens.toast;
import static com.norvevia.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;


import com.norvevia.aisu.R;
import com.norvevia.logic.MainService;
import com.norvevia.ui.AiSuMain_Activity;
import com.norvevia.ui.Feedback_Main_Activity;
import com.norvevia.ui.StartActivitys;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 1, 2, 17 and 18: splash and start, the home grid and menu, update check, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	/**
	 * Runs after every test so a version set by one test (1.03, 1.05) does not make the next
	 * test's splash ask for an update.
	 */
	@After
	public void publishOwnVersion() {
		service().version = "1.02";
	}

	/** Launches the launcher activity and lets the splash animation and the version check run. */
	static StartActivitys launch() {
		service();
		StartActivitys splash = Robolectric.buildActivity(StartActivitys.class).setup().get();
		// Advances the main looper's fake clock by three seconds, so work the splash posts with a
		// delay runs at once instead of in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	static AiSuMain_Activity home() {
		return (AiSuMain_Activity) follow(launch());
	}

	@Test
	public void launchStartsTheServiceAndReachesHome() {
		StartActivitys splash = launch();
		Application app = RuntimeEnvironment.getApplication();
		// The shadow application records started services instead of running them, so the earliest
		// recorded start must be MainService.
		assertEquals(MainService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		Activity next = follow(splash);
		assertTrue(next instanceof AiSuMain_Activity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newerVersionAsksToUpdateInsteadOfGoingHome() {
		// 1.03 is above 1.02, the version the same-version test treats as current, so the splash
		// must show the update dialog and start no activity.
		service().version = "1.03";
		StartActivitys splash = launch();
		AlertDialog d = (AlertDialog) dialog();
		assertEquals("发现新版本，请更新！", dialogText(d));
		// Checked only after dialog() has waited for the dialog, so the version answer has already
		// arrived when no started activity is found.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void homeGridShowsTwelveTilesAndAboutOpensItsDialog() {
		AiSuMain_Activity home = home();
		GridView grid = home.findViewById(R.id.aisu_GV);
		// Makes the shadow grid build its children; each label is then read from a view the
		// adapter builds with getView.
		shadowOf(grid).populateItems();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			labels.add(((TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.aisu_item_TxtV)).getText().toString());
		}
		assertEquals(12, labels.size());
		// Looks up item1 to item12 by resource name, so all twelve strings are checked without
		// listing twelve R fields.
		for (int i = 1; i <= 12; i++) {
			assertTrue(labels.contains(home.getString(home.getResources()
					.getIdentifier("item" + i, "string", home.getPackageName()))));
		}
		// Finds the about tile by its label, not by a fixed position.
		int about = labels.indexOf(home.getString(R.string.item11));
		Screens.clickRow(grid, about);
		AlertDialog d = (AlertDialog) dialog();
		assertEquals(home.getString(R.string.aboutNorveviaSOFT),
				((TextView) d.findViewById(R.id.about_norvevia_soft_infos)).getText().toString());
		Screens.press(d, android.content.DialogInterface.BUTTON_POSITIVE);
		assertTrue(follow(home) instanceof Feedback_Main_Activity);
	}

	@Test
	public void updateMenuWithTheSameVersionSaysItIsTheLatest() {
		AiSuMain_Activity home = home();
		// Menu.FIRST is passed as the update entry's id; with the service still publishing 1.02
		// the app must report that it is current.
		home.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
		assertEquals("您目前已经是最新版本 ！", toast());
	}

	/** Signs the installed app with one key and the downloaded apk with another, then updates. */
	private static AiSuMain_Activity updateSignedBy(String installedKey, String downloadedKey) {
		AiSuMain_Activity home = home();
		PackageManager pm = home.getPackageManager();
		// The installed package gets the first key and the archive info for aisu.apk on external
		// storage gets the second, so the app's signature comparison sees the two keys the caller
		// chose.
		shadowOf(pm).getInternalMutablePackageInfo(home.getPackageName()).signatures = new Signature[] {
				new Signature(installedKey) };
		PackageInfo archive = new PackageInfo();
		archive.signatures = new Signature[] { new Signature(downloadedKey) };
		shadowOf(pm).setPackageArchiveInfo(new File(Environment.getExternalStorageDirectory(), "aisu.apk")
				.getPath(), archive);
		// 1.05 is newer than the installed version, so the menu asks first and the positive button
		// starts the download.
		service().version = "1.05";
		home.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
		Screens.press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
		return home;
	}

	@Test
	public void updateMenuWithANewerVersionDownloadsTheApkAndStartsItsInstall() throws Exception {
		// Both sides use the same key, so the install goes ahead; the saved file must equal the
		// service's apk byte for byte and the install intent must point at it by file Uri.
		AiSuMain_Activity home = updateSignedBy("0a0b", "0a0b");
		Intent install = waitFor("the install", () -> shadowOf(home).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(Environment.getExternalStorageDirectory(), "aisu.apk");
		assertEquals(Uri.fromFile(saved), install.getData());
		assertArrayEquals(Files.readAllBytes(service().apk.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void anUpdateSignedByAnotherKeyIsNotInstalled() {
		// Different keys: the app must toast the failure, start no install and leave no aisu.apk
		// behind.
		AiSuMain_Activity home = updateSignedBy("0a0b", "0c0d");
		assertEquals("安装包校验失败！", toast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "aisu.apk").exists());
	}

	@Test
	public void backOnHomeAsksBeforeExiting() {
		AiSuMain_Activity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = (AlertDialog) dialog();
		assertEquals("退出爱塑 ? ", dialogText(d));
		// waitFor returns on the first true check after idling the looper, so this only confirms
		// home is still running right after the prompt appears.
		waitFor("home still running", () -> !home.isFinishing());
	}
}
