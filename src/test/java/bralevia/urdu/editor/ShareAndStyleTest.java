/*
 * Checks the share actions in the options menu, the store links and info dialogs in the drawer,
 * and the text-style dialogs, each on a fresh EditorActivity. Results are read from the latest
 * toast, the next started activity and shadowed system services. Losing the network is simulated
 * by clearing the active network; online-only actions must then start nothing.
 */
package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.Session;
import com.nt.common.AboutUsDialog;
import com.nt.common.AppInfoDialog;
import com.nt.common.CommonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share menu, store links, info dialogs, text style dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndStyleTest {

	/**
	 * The preference is committed before setup; the text is set afterwards.
	 */
	private EditorActivity start(String text) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putInt("WorkOnFirstLoad", 1).commit();
		EditorActivity a = Robolectric.setupActivity(EditorActivity.class);
		((EditText) a.findViewById(R.id.editor_view)).setText(text);
		return a;
	}

	/**
	 * Returns the latest toast, which may be left from an earlier action if this one shows none.
	 */
	private String menu(EditorActivity a, int id) {
		a.onOptionsItemSelected(new RoboMenuItem(id));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private void drawer(EditorActivity a, int row) {
		((ListView) a.findViewById(R.id.drawer_list_left)).performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void offline(EditorActivity a) {
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Each call removes the intent it returns, so null means nothing more was started.
	 */
	private Intent next(EditorActivity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void shareMenuSendsTheText() {
		EditorActivity a = start("");
		// Empty text makes copy and share warn, each with its own message.
		assertEquals(a.getString(R.string.msg_write_something_copy), menu(a, R.id.share_copy));
		assertEquals(a.getString(R.string.msg_write_something_share), menu(a, R.id.share_sms));
		((EditText) a.findViewById(R.id.editor_view)).setText("salam dunya");

		assertEquals(a.getString(R.string.msg_copied), menu(a, R.id.share_copy));
		assertEquals("salam dunya", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		// Copying also makes the device vibrate.
		assertTrue(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// Registering a package under that name lets the share aimed at it go through; the
		// following share's target package isn't installed, so it gets the not-installed message.
		PackageInfo wa = new PackageInfo();
		wa.packageName = "com.whatsapp";
		shadowOf(a.getPackageManager()).installPackage(wa);
		menu(a, R.id.share_whats_app);
		Intent send = next(a);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals("salam dunya", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(a.getString(R.string.msg_app_not_install), menu(a, R.id.share_twitter));

		// Email goes through a chooser wrapping a mailto intent; the body only has to start with
		// the text, so more may follow.
		menu(a, R.id.share_email);
		Intent chooser = next(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:", mail.getDataString());
		assertEquals("Written with Urdu Editor", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("salam dunya"));

		menu(a, R.id.share_sms);
		assertEquals("salam dunya", next(a).getStringExtra("sms_body"));
	}

	@Test
	public void facebookShareStartsTheLoginOnlineOnly() {
		EditorActivity a = start("salam");
		try {
			menu(a, R.id.share_facebook);
			assertEquals("com.facebook.LoginActivity", next(a).getComponent().getClassName());
		} finally {
			// Session is static library state, cleared even when a check fails so later tests
			// start without one.
			Session.setActiveSession(null);
		}
		offline(a);
		// Offline, the same item only toasts.
		assertEquals(a.getString(R.string.msg_no_internet), menu(a, R.id.share_facebook));
		assertEquals(null, next(a));
	}

	@Test
	public void rateAndMoreAppsOpenTheStoreOnlineOnly() {
		EditorActivity a = start("");
		// Drawer row 6 opens the app's store page and row 7 a store search.
		drawer(a, 6);
		assertEquals("market://details?id=bralevia.urdu.editor", next(a).getDataString());
		drawer(a, 7);
		assertEquals("market://search?q=pub:ExamplePublisher", next(a).getDataString());
		offline(a);
		// Offline neither row starts anything; only the latest toast is checked.
		drawer(a, 6);
		drawer(a, 7);
		assertEquals(null, next(a));
		assertEquals(a.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appInfoAndAboutUsShowAndClose() {
		EditorActivity a = start("");
		// Row 3 shows AppInfoDialog, whose text begins with the version, and row 4 AboutUsDialog;
		// each close button dismisses its dialog.
		drawer(a, 3);
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof AppInfoDialog && info.isShowing());
		assertTrue(((TextView) info.findViewById(R.id.app_info_desc_txt)).getText().toString().startsWith("Version 1.0 "));
		info.findViewById(R.id.app_info_popup_close).performClick();
		assertFalse(info.isShowing());

		drawer(a, 4);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutUsDialog && about.isShowing());
		about.findViewById(R.id.about_us_popup_close).performClick();
		assertFalse(about.isShowing());

		// The custom action bar view shows the title it is given.
		TextView title = (TextView) new CommonClass(a).getCustomActionBar("Urdu", Typeface.DEFAULT).findViewById(R.id.actionbar_title);
		assertEquals("Urdu", title.getText().toString());
	}

	@Test
	public void styleDialogsApplyKeepAndRestore() {
		EditorActivity a = start("salam");
		menu(a, R.id.menu_text_size);
		// The size dialog's view is a SeekBar; after moving it to 40 and then 20, the size is
		// asserted as 40 sp and FontSize as 40.
		SeekBar seek = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		seek.setProgress(40);
		seek.setProgress(20);
		// Item 1 in the alignment, spacing and style dialogs gives top-centred text, double
		// spacing and bold, as assertStyled checks.
		pick(a, R.id.menu_text_alignment, 1);
		pick(a, R.id.menu_text_line_spacing, 1);
		pick(a, R.id.menu_text_style, 1);
		assertStyled(a);
		assertEquals(40f, a.getSharedPreferences("MyPref", 0).getFloat("FontSize", 0), 0);

		// A new editor must restore all four settings.
		assertStyled(Robolectric.setupActivity(EditorActivity.class));
	}

	private void pick(EditorActivity a, int menuId, int item) {
		menu(a, menuId);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(item);
	}

	private void assertStyled(EditorActivity a) {
		EditText e = (EditText) a.findViewById(R.id.editor_view);
		// getTextSize is in pixels, so 40 sp is scaled by scaledDensity before comparing.
		float density = a.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(40f * density, e.getTextSize(), 0.01);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, e.getGravity());
		assertEquals(2f, e.getLineSpacingMultiplier(), 0);
		assertEquals(Typeface.BOLD, e.getTypeface().getStyle());
	}
}
