package com.norvevia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlasticService;

/** Runs the app's screens the way the program joins them, against the stand-in service. */
public final class Screens {

	private Screens() {
	}

	public static PlasticService service() {
		try {
			return PlasticService.get();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper and the app's worker threads run until the condition holds. */
	public static <T> T waitFor(String what, Supplier<T> condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting for " + what);
		return null;
	}

	/** Starts the activity that {@code from} asked for, as the system would. */
	public static Activity follow(Activity from) {
		Intent intent = waitFor("an activity started from " + from.getClass().getSimpleName(),
				() -> shadowOf(from).getNextStartedActivity());
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("view " + id, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the home grid's tile that shows the given image. */
	public static void tile(Activity home, int drawable) {
		AdapterView<?> grid = home.findViewById(com.norvevia.aisu.R.id.aisu_GV);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((java.util.Map<?, ?>) grid.getAdapter().getItem(i)).get("itemImage").equals(drawable)) {
				clickRow(grid, i);
				return;
			}
		}
		fail("no tile " + drawable);
	}

	/** Logs in from the home screen's login tile and returns the home screen that follows. */
	public static Activity logIn(Activity home, String name, String password) {
		tile(home, com.norvevia.aisu.R.drawable.item1);
		Activity login = follow(home);
		type(login, com.norvevia.aisu.R.id.edit_username, name);
		type(login, com.norvevia.aisu.R.id.edit_password, password);
		click(login, com.norvevia.aisu.R.id.login);
		return follow(login);
	}

	/** Waits until no progress dialog shows: the screen's background load is done. */
	public static void loaded() {
		waitFor("the screen to load", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	/** Picks an entry of a single-choice dialog and confirms it with its button. */
	public static void choose(int position, int button) {
		AlertDialog d = (AlertDialog) dialog();
		shadowOf(d).clickOnItem(position);
		press(d, button);
	}

	/** Presses a dialog's button; the dialog hands the click on through the main looper. */
	public static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void clickRow(AdapterView<?> list, int position) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest dialog shown, once it is showing, other than a progress dialog. */
	public static Dialog dialog() {
		return waitFor("a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
		});
	}

	/** Gives a wrongly started request time to arrive, then checks that none did. */
	public static void nothingSent(int callsBefore) {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		org.junit.Assert.assertEquals(callsBefore, service().calls.size());
	}

	/** Whether the input check vibrated (it shakes the field at the same time). */
	public static boolean shook(Activity a) {
		return shadowOf((Vibrator) a.getApplication().getSystemService(Context.VIBRATOR_SERVICE))
				.getPattern() != null;
	}

	public static String dialogText(AlertDialog d) {
		TextView message = d.findViewById(android.R.id.message);
		return message == null ? "" : message.getText().toString();
	}

	public static String toast() {
		return waitFor("a toast", () -> ShadowToast.getLatestToast() == null ? null
				: ShadowToast.getTextOfLatestToast());
	}

	public static void resetToasts() {
		ShadowToast.reset();
	}

	public static Toast latestToast() {
		return ShadowToast.getLatestToast();
	}
}
