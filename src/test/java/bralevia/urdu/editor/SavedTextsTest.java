/*
 * Drives Save, New, Open, Clear and back through EditorActivity's drawer and options menu,
 * checking each toast, prompt and the editor table through a DatabaseHelper of its own. Prompts
 * are answered by button: positive saves first, neutral goes on without saving, negative cancels.
 * Whether a prompt appeared is judged by comparing the latest alert dialog with one taken earlier.
 * Opening a text starts OpenListActivity separately and hands its result back to the editor by
 * hand.
 */
package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Save, New, Open, Clear and the unsaved-text prompts, through the editor's drawer and menu. */
@RunWith(RobolectricTestRunner.class)
public class SavedTextsTest {

	private ActivityController<EditorActivity> ctl;
	private EditorActivity ed;

	@Before
	public void setUp() {
		// The preference is committed before setup runs the editor's lifecycle; setUp is also
		// called mid-test to get a new editor over the same database.
		ctl = Robolectric.buildActivity(EditorActivity.class);
		ctl.get().getSharedPreferences("MyPref", 0).edit().putInt("WorkOnFirstLoad", 1).commit();
		ed = ctl.setup().get();
	}

	// A whole-text replace that starts with a letter ends with no typed delimiter: no lookup runs.
	private EditText text() { return (EditText) ed.findViewById(R.id.editor_view); }
	private String str(int id) { return ed.getString(id); }
	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	/**
	 * Uses its own helper and closes it after each read; rows come newest first.
	 */
	private List<Editor> rows() {
		DatabaseHelper db = new DatabaseHelper(ed);
		List<Editor> all = db.getAllData();
		db.close();
		return all;
	}

	/**
	 * The menu item is made from its id alone; no real menu is inflated.
	 */
	private void menu(int id) { ed.onOptionsItemSelected(new RoboMenuItem(id)); idle(); }

	/**
	 * Rows used here: 0 New, 1 Open, 2 Clear.
	 */
	private void drawer(int row) {
		((ListView) ed.findViewById(R.id.drawer_list_left)).performItemClick(null, row, row);
		idle();
	}

	private void answer(AlertDialog d, int button) { d.getButton(button).performClick(); idle(); }

	/**
	 * Replacing the whole text runs no lookup, so the stored value is exactly s.
	 */
	private void save(String s) { text().setText(s); menu(R.id.action_save); }

	/** Opens the list from the drawer, picks a row (or leaves with back at -1) and hands the result to the editor. */
	private void open(int pick, int expectedCount) {
		// Open starts OpenListActivity instead of loading anything itself.
		drawer(1);
		Intent started = shadowOf(ed).getNextStartedActivity();
		OpenListActivity list = Robolectric.buildActivity(OpenListActivity.class, started).setup().get();
		assertEquals(expectedCount, list.getListView().getCount());
		if (pick < 0) list.onBackPressed();
		else list.getListView().performItemClick(null, pick, pick);
		// The runner doesn't link the two activities, so the list's result code and intent are
		// delivered to the editor explicitly; back sets no result, giving RESULT_CANCELED with a
		// null intent.
		shadowOf(ed).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		idle();
	}

	@Test
	public void saveInsertsThenUpdatesAndRefusesBlank() {
		// Whitespace-only text counts as empty, and nothing is stored.
		save("  \n ");
		assertEquals(str(R.string.msg_write_something_save), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows().size());
		save("first");
		assertEquals(str(R.string.msg_save_success), ShadowToast.getTextOfLatestToast());
		// The second save updates the record made by the first, leaving one row.
		save("first edited");
		assertEquals(str(R.string.msg_update_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows().size());
		assertEquals("first edited", rows().get(0).getData());
	}

	@Test
	public void newAsksYesNoCancelWhenUnsaved() {
		text().setText("draft");
		drawer(0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.msg_exit_without_save), shadowOf(d).getMessage());
		// Negative cancels and the draft stays.
		answer(d, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("draft", text().getText().toString());
		drawer(0);
		// Neutral discards: the text is cleared and nothing is stored.
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("", text().getText().toString());
		assertEquals(0, rows().size());
		text().setText("kept");
		drawer(0);
		// Positive stores the text, then clears the editor.
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text().getText().toString());
		assertEquals("kept", rows().get(0).getData());

		save("second");
		// Just-saved text needs no prompt: New clears at once and the latest dialog is still d.
		d = ShadowAlertDialog.getLatestAlertDialog();
		drawer(0);
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("", text().getText().toString());
		// New also drops the open record, so this save inserts a third row instead of updating
		// "second".
		save("third");
		assertEquals(str(R.string.msg_save_success), ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows().size());
	}

	@Test
	public void openLoadsThePickedTextAndSaveUpdatesIt() {
		save("alpha");
		drawer(0);
		save("beta");
		drawer(0);
		// Two saves separated by New give two rows; index 1 of the newest-first list is alpha.
		open(1, 2); // newest first: row 1 is alpha
		assertEquals("alpha", text().getText().toString());
		// The cursor lands at the end of the loaded text: 5, the length of "alpha".
		assertEquals(5, text().getSelectionStart());
		save("alpha 2");
		assertEquals(str(R.string.msg_update_success), ShadowToast.getTextOfLatestToast());
		// The loaded record is the one updated: still two rows, and the older one at index 1 holds
		// the edit.
		assertEquals(2, rows().size());
		assertEquals("alpha 2", rows().get(1).getData());
	}

	@Test
	public void openAsksFirstWhenUnsavedAndBackChangesNothing() {
		save("alpha");
		text().setText("unsaved");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Backing out of the list shows no prompt and keeps the unsaved text.
		open(-1, 1);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("unsaved", text().getText().toString());

		// Picking a row while text is unsaved prompts before anything loads.
		open(0, 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.msg_exit_without_save), shadowOf(d).getMessage());
		assertEquals("unsaved", text().getText().toString());
		// Neutral then loads the picked text without saving the unsaved one.
		answer(d, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("alpha", text().getText().toString());
		assertEquals(5, text().getSelectionEnd());
	}

	@Test
	public void clearAsksThenEmptiesAndEmptyAsksNothing() {
		text().setText("abc");
		// Drawer Clear and menu Clear both confirm before emptying; only the menu path's toast is
		// checked.
		drawer(2);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.msg_clear_confirm), shadowOf(d).getMessage());
		answer(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text().getText().toString());
		text().setText("xyz");
		menu(R.id.action_clear);
		d = ShadowAlertDialog.getLatestAlertDialog();
		answer(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text().getText().toString());
		assertEquals(str(R.string.msg_clear), ShadowToast.getTextOfLatestToast());
		// With empty text, neither path shows a new dialog.
		menu(R.id.action_clear);
		drawer(2);
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backClosesPopupThenAsksWhenUnsaved() {
		View popup = ed.findViewById(R.id.popupdata);
		text().setText("note");
		popup.setVisibility(View.VISIBLE);
		// A visible suggestion popup makes the first back only hide it.
		ed.onBackPressed();
		assertEquals(View.GONE, popup.getVisibility());
		assertFalse(ed.isFinishing());
		ed.onBackPressed();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// With unsaved text back prompts; negative keeps the editor open.
		answer(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ed.isFinishing());
		ed.onBackPressed();
		// Positive saves the text, then finishes.
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ed.isFinishing());
		assertEquals("note", rows().get(0).getData());

		// A new editor over the same database; neutral finishes without saving, so "note" stays
		// the only row.
		setUp();
		text().setText("gone");
		ed.onBackPressed();
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(ed.isFinishing());
		assertEquals(1, rows().size());

		setUp();
		save("saved");
		d = ShadowAlertDialog.getLatestAlertDialog();
		ed.onBackPressed();
		// Just-saved text lets back finish without a prompt.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ed.isFinishing());

		setUp();
		// Whitespace-only text counts as empty; d, from the block above, is still the latest
		// dialog, so no prompt appeared.
		text().setText(" ");
		ed.onBackPressed();
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ed.isFinishing());
	}

	@Test
	public void savedTextsSurviveARestart() {
		save("stays");
		// The editor is destroyed; a separately started list still finds the row in the database.
		ctl.pause().stop().destroy();
		Activity list = Robolectric.setupActivity(OpenListActivity.class);
		assertEquals("stays", ((Editor) ((ListView) list.findViewById(android.R.id.list)).getItemAtPosition(0)).getData());
	}
}
