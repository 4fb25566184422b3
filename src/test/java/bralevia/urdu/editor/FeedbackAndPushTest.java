/*
 * Drives the feedback dialog and GCM push handling end to end against a local WebServiceServer,
 * whose address replaces CommonClass.WebServiceUrl for each test. AsyncTask background work runs
 * inline on the calling thread, so one click followed by draining the main looper yields the final
 * toast or field state. Push tests pass intents straight to GCMIntentService and then start
 * EditorActivity to see what it stored. The server's contacts and pushKeys lists hold the
 * parameters of the requests it kept, and the assertions read them.
 */
package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.nt.common.CommonClass;
import com.nt.common.ContactUsDialog;
import com.nt.common.LoadingDialog;
import com.nt.common.WebServiceServer;

import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Feedback to the web service, and push registration and messages through GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPushTest {

	private WebServiceServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("MyPref", 0).edit().putInt("WorkOnFirstLoad", 1).commit();
		// The server is built with the app's current SecureKey; the wrong-key case below shows
		// that a request with any other key is refused.
		server = new WebServiceServer(CommonClass.SecureKey);
		CommonClass.WebServiceUrl = server.start();
		// Runs each AsyncTask's background step at once on the calling thread, so the request to
		// the server finishes inside the click that started it.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Drawer row 5 is the feedback entry; the cast fails the test if that row opens any other
	 * dialog.
	 */
	private ContactUsDialog openFeedback() {
		EditorActivity editor = Robolectric.setupActivity(EditorActivity.class);
		ListView drawer = (ListView) editor.findViewById(R.id.drawer_list_left);
		drawer.performItemClick(null, 5, 5);
		return (ContactUsDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Returns the field so the caller can read the error that the next send leaves on it.
	 */
	private EditText field(Dialog dlg, int id, String text) {
		EditText et = (EditText) dlg.findViewById(id);
		et.setText(text);
		return et;
	}

	private void send(Dialog dlg) {
		dlg.findViewById(R.id.contact_btn_send).performClick();
		// Posted work, such as the task's result handling and its toast, runs only once the paused
		// main looper is drained.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Four values that pass every check, as sendStopsAtTheFirstFailingCheck shows.
	 */
	private void fill(Dialog dlg) {
		field(dlg, R.id.contact_name, "Ravi Kumar");
		field(dlg, R.id.contact_email_id, "ravi@mail.example");
		field(dlg, R.id.contact_phone, "9876543210");
		field(dlg, R.id.contact_message, "Nice app");
	}

	@Test
	public void sendStopsAtTheFirstFailingCheck() {
		ContactUsDialog dlg = openFeedback();
		// Each step is {field, index into that field's row of values, expected error}: index 0
		// picks the empty value and 1 the malformed one.
		int[][] steps = { { R.id.contact_name, 0, R.string.contact_msg_name }, { R.id.contact_name, 1, R.string.contact_msg_name_validate },
				{ R.id.contact_email_id, 0, R.string.contact_msg_email }, { R.id.contact_email_id, 1, R.string.contact_msg_valid_email },
				{ R.id.contact_phone, 0, R.string.contact_msg_mobile }, { R.id.contact_phone, 1, R.string.contact_msg_valid_phone },
				{ R.id.contact_message, 0, R.string.contact_msg_message } };
		String[][] values = { { "", "R2D2" }, { "", "ravi@" }, { "", "98765" }, { "" } };
		String[] good = { "Ravi Kumar", "ravi@mail.example", "9876543210" };
		for (int[] step : steps) {
			// Maps the field to its row in values and good; for example, the step
			// {contact_email_id, 1, contact_msg_valid_email} gives row 1 and enters values[1][1].
			int row = step[0] == R.id.contact_name ? 0 : step[0] == R.id.contact_email_id ? 1 : step[0] == R.id.contact_phone ? 2 : 3;
			EditText et = field(dlg, step[0], values[row][step[1]]);
			send(dlg);
			assertEquals(app.getString(step[2]), String.valueOf(et.getError()));
			// After a field's malformed check it gets a valid value, so the next send passes it
			// and stops at the next field; the message field has only the empty check.
			if (row < 3 && step[1] == 1) {
				et.setText(good[row]);
			}
		}
		// No step let a send through to the server.
		assertTrue(server.contacts.isEmpty());
	}

	@Test
	public void feedbackReachesTheWebService() {
		// A GPS fix is planted so GPSTracker reports these coordinates, which must arrive as
		// con_latitude and con_longitude.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(24.86);
		here.setLongitude(67.01);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ContactUsDialog dlg = openFeedback();
		fill(dlg);
		// Swaps in an executor that also checks the LoadingDialog is already the latest dialog
		// when the request starts.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
				command.run();
			}
		});
		send(dlg);
		assertEquals(app.getString(R.string.msg_register_success), ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = server.contacts.get(0);
		// Joins the seven stored parameters so one comparison covers them all, including the app
		// version 1.0(1) and the planted coordinates.
		assertEquals("Ravi Kumar|ravi@mail.example|9876543210|Nice app|1.0(1)|24.86|67.01", sent.get("con_name") + "|" + sent.get("con_email") + "|"
				+ sent.get("con_phone") + "|" + sent.get("con_message") + "|" + sent.get("con_app_version") + "|" + sent.get("con_latitude") + "|" + sent.get("con_longitude"));
		// A confirmed send empties the form.
		assertEquals("", ((EditText) dlg.findViewById(R.id.contact_name)).getText().toString());

		// Sending the same four values again gets the duplicate message.
		fill(dlg);
		send(dlg);
		assertEquals(app.getString(R.string.msg_duplicate_data), ShadowToast.getTextOfLatestToast());
		String secureKey = CommonClass.SecureKey;
		// The key is restored right after this send, before the assertion, so a failing check
		// cannot leave the static key changed for later tests.
		CommonClass.SecureKey = "WRONG_KEY";
		field(dlg, R.id.contact_message, "Another message");
		send(dlg);
		CommonClass.SecureKey = secureKey;
		assertEquals(app.getString(R.string.msg_registration_fail), ShadowToast.getTextOfLatestToast());

		// With no active network, sending reports no internet; the count that follows shows only
		// the first send was stored.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		field(dlg, R.id.contact_message, "Offline message");
		send(dlg);
		assertEquals(app.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.contacts.size());
	}

	@Test
	public void feedbackThatReachesNoServiceIsNotShownAsSent() {
		ContactUsDialog dlg = openFeedback();
		fill(dlg);
		// With the server stopped the request fails: no toast appears and the form keeps its
		// values.
		server.stop();
		send(dlg);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("Ravi Kumar", ((EditText) dlg.findViewById(R.id.contact_name)).getText().toString());
	}

	/**
	 * GCMBaseIntentService is an IntentService, which handles intents on the looper held in its
	 * mServiceLooper field; that looper is drained first, then the main looper for anything posted
	 * from it.
	 */
	private void runService(Intent intent) {
		ServiceController<GCMIntentService> controller = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		shadowOf((Looper) ReflectionHelpers.getField(controller.get(), "mServiceLooper")).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartRegistersThePushKeyOnce() {
		Robolectric.setupActivity(EditorActivity.class);
		// The service intent that the first start requested is run through GCMIntentService, which
		// must leave a push key stored and sent.
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		runService(registration);
		// A second start reads the key the first one stored, and the server must hold that same
		// non-empty key.
		String key = new CommonClass(Robolectric.setupActivity(EditorActivity.class)).getSessionPushKey();
		assertEquals(key, server.pushKeys.get(0).get("nuser_key"));
		assertTrue(key.length() > 0);
		// The second start requests no further service, so registration happens once.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Delivers a push message with a subject, body and URL to the service, then starts the editor,
	 * which must show the body in an alert.
	 */
	private AlertDialog receive(String subject, String url) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(CommonClass.PUSH_NOT_SUBJECT, subject)
				.putExtra(CommonClass.PUSH_NOT_MSG, "Message " + subject).putExtra(CommonClass.PUSH_NOT_URL, url);
		runService(message);
		Robolectric.setupActivity(EditorActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message " + subject, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void receivedMessagesShowAtTheNextStart() {
		CommonClass.setSessionPushKey(app, "stored");
		AlertDialog update = receive("update", null);
		// Declining an update marks it read in myPref, a preferences file apart from MyPref since
		// the names are case-sensitive; accepting the same dialog opens the app's own store page.
		click(update, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(app.getSharedPreferences("myPref", 0).getBoolean(CommonClass.PUSH_NOT_READ, false));
		click(update, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=bralevia.urdu.editor", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// A message that carries a URL opens that URL on accept instead.
		click(receive("new app", "http://apps.example/new"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://apps.example/new", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		click(receive("hello", null), AlertDialog.BUTTON_NEGATIVE);
		// The default of true makes this check pass only if false was actually stored.
		assertFalse(app.getSharedPreferences("myPref", 0).getBoolean(CommonClass.PUSH_NOT_READ, true));
	}
}
