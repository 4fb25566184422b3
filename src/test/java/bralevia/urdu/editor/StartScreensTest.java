/*
 * Covers StartDescription, whose back key asks once for a rating and otherwise leads to
 * Show_other_apps, and Show_other_apps, whose tiles open a detail popup with a store download. The
 * rating state lives in DatabaseHelper's rating table, read through the activity's db field.
 * Offline runs clear the active network, after which store links toast and start nothing.
 */
package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen, its rating prompt and the other-apps tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	private static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Back must show the rating prompt; the button is clicked and the main looper drained so its
	 * handler's effects can be checked.
	 */
	private static void press(StartDescription start, int button) {
		start.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Like this app then rate it :)", shadowOf(prompt).getMessage().toString());
		prompt.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A store link is an ACTION_VIEW on a market details URI, and the screen finishes after it.
	 */
	private static void assertStore(Activity a, String id) {
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + id, store.getDataString());
		assertTrue(a.isFinishing());
	}

	private static void assertOtherApps(Activity a) {
		assertEquals(Show_other_apps.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/**
	 * A tile fills the popup, whose download button opens that app's store page.
	 */
	private static Show_other_apps download(int tile) {
		Show_other_apps apps = Robolectric.setupActivity(Show_other_apps.class);
		apps.findViewById(tile).performClick();
		apps.download.performClick();
		return apps;
	}

	@Test
	public void firstStartStoresStatusOnceAndShowsTheScreen() {
		StartDescription start = Robolectric.setupActivity(StartDescription.class);
		// A second start adds no row: one rating row stays, holding "false".
		Robolectric.setupActivity(StartDescription.class);
		assertEquals(1, DatabaseUtils.queryNumEntries(start.db.getReadableDatabase(), "rating"));
		assertEquals("false", start.db.getStatus());
		assertEquals("Urdu Editor", start.title.getText().toString());
		assertEquals("HoboStd.otf", shadowOf(start.title.getTypeface()).getFontDescription().getFamilyName());
		assertTrue(start.english_description.getText().toString().contains("converts your english to Urdu"));
		assertEquals("Start Writing ", start.convert_english.getText().toString());
	}

	@Test
	public void rateNowOnlineStoresStatusAndOpensStoreThenBackSkipsPrompt() {
		StartDescription start = Robolectric.setupActivity(StartDescription.class);
		// Rating online marks the app rated and opens its store page.
		press(start, AlertDialog.BUTTON_POSITIVE);
		assertEquals("true", start.db.getStatus());
		assertStore(start, "bralevia.urdu.editor");

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		StartDescription again = Robolectric.setupActivity(StartDescription.class);
		// Once rated, back goes straight to the other apps; the latest dialog is still the old
		// prompt.
		again.onBackPressed();
		assertOtherApps(again);
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateNowOfflineKeepsStatusAndLaterOpensOtherApps() {
		offline();
		StartDescription start = Robolectric.setupActivity(StartDescription.class);
		// Rating offline only toasts and finishes; the status stays "false"...
		press(start, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Sorry internet connection is not avilable :) try again later..!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(start.isFinishing());
		assertEquals("false", start.db.getStatus());

		StartDescription again = Robolectric.setupActivity(StartDescription.class);
		// ...so the next start prompts again, and declining leads to the other apps.
		press(again, AlertDialog.BUTTON_NEGATIVE);
		assertOtherApps(again);
	}

	@Test
	public void tileOpensPopupSecondTileIgnoredCloseHides() {
		Show_other_apps apps = Robolectric.setupActivity(Show_other_apps.class);
		// The backdrop stays hidden until a tile is tapped.
		assertEquals(View.GONE, apps.pop_up_back.getVisibility());
		apps.findViewById(R.id.nq_layout).performClick();
		// A second tile tapped while the popup is open is ignored: title, image and text still
		// belong to the first tile's app.
		apps.findViewById(R.id.pride_layout).performClick();
		assertEquals(View.VISIBLE, apps.pop_up_show_hide.getVisibility());
		assertEquals(View.VISIBLE, apps.pop_up_back.getVisibility());
		assertEquals("NicheQuotes", apps.set_pop_up_title.getText().toString());
		assertEquals(R.drawable.nichequotes, shadowOf(apps.set_popup_image.getDrawable()).getCreatedFromResId());
		assertTrue(apps.set_pop_up_description.getText().toString().startsWith("Motivate Yourself Daily."));

		// Close hides both the popup and its backdrop.
		apps.close_pop_up.performClick();
		assertEquals(View.GONE, apps.pop_up_show_hide.getVisibility());
		assertEquals(View.GONE, apps.pop_up_back.getVisibility());
	}

	@Test
	public void downloadOpensTheShownAppsStorePageOrToastsOffline() {
		int[] tiles = { R.id.mulla_layout, R.id.mulla_guj_layout, R.id.nq_layout, R.id.nql_layout, R.id.pride_layout,
				R.id.hindi_layout, R.id.marathi_layout, R.id.bollywood_puzzle_layout, R.id.gujarati_shayri_layout };
		String[] ids = { "bralevia.mulla.nasir", "bralevia.mulla.nasir.guj", "bralevia.nichequotes", "nichetechsolutions.nqlite",
				"bralevia.gujarati.pride", "bralevia.hindi.editor", "bralevia.marathi.editor", "bralevia.bollywood.puzzle", "com.bralevia.shayri" };
		// tiles[i] must lead to ids[i]; each pass uses a new activity.
		for (int i = 0; i < tiles.length; i++) {
			assertStore(download(tiles[i]), ids[i]);
		}
		// Offline, download toasts, starts nothing and still finishes the screen.
		offline();
		Show_other_apps apps = download(R.id.mulla_layout);
		assertEquals("Internet is not available Try Again Later", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(apps).getNextStartedActivity());
		assertTrue(apps.isFinishing());
	}
}
