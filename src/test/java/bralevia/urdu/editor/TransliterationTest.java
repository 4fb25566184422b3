package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Typing into the editor against TransliterationServer, a key at a time. */
@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {

	private EditorActivity activity;
	private EditText editor;

	@Before
	public void setUp() throws Exception {
		EditorActivity.TransliterationUrl = TransliterationServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putInt("WorkOnFirstLoad", 1).commit();
		activity = Robolectric.setupActivity(EditorActivity.class);
		editor = (EditText) activity.findViewById(R.id.editor_view);
	}

	@After
	public void tearDown() {
		TransliterationServer.stop();
	}

	private void type(String keys) {
		for (char key : keys.toCharArray()) {
			editor.getText().insert(editor.getSelectionStart(), String.valueOf(key));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aFinishedWordBecomesItsFirstCandidate() {
		type("salam ");
		assertEquals("سلام ", editor.getText().toString());
		assertEquals(5, editor.getSelectionStart());
		type("kitab ");
		assertEquals("سلام کتاب ", editor.getText().toString());
		assertEquals(10, editor.getSelectionStart());
		editor.setSelection(0);
		type("dil ");
		assertEquals("دل سلام کتاب ", editor.getText().toString());
		assertEquals(3, editor.getSelectionStart());
	}

	@Test
	public void wordsAreStillReplacedAfterFiveHundredLookups() {
		for (int i = 0; i < 500; i++) {
			editor.setText("dil");
			editor.setSelection(3);
			type(" ");
		}
		editor.setText("");
		type("salam ");
		assertEquals("سلام ", editor.getText().toString());
	}

	@Test
	public void punctuationAndNewlineEndAWordToo() {
		type("nam,dil.sher?kitab\n");
		assertEquals("نام,دل.شیر?کتاب\n", editor.getText().toString());
	}

	@Test
	public void deletingAfterAWordBringsItBackAndAPickReplacesIt() {
		type("salam ");
		int at = editor.getSelectionStart();
		editor.getText().delete(at - 1, at);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("salam", editor.getText().toString());
		View popup = activity.findViewById(R.id.popupdata);
		assertEquals(View.VISIBLE, popup.getVisibility());
		ListView list = (ListView) activity.findViewById(R.id.lvdata);
		ListAdapter rows = list.getAdapter();
		assertEquals(4, rows.getCount());
		assertEquals("salam", rows.getItem(0));
		assertEquals("سلام", rows.getItem(1));
		assertEquals("صلام", rows.getItem(2));
		assertEquals("ثلام", rows.getItem(3));

		list.performItemClick(rows.getView(3, null, list), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ثلام ", editor.getText().toString());
		assertEquals(View.GONE, popup.getVisibility());
	}

	@Test
	public void withoutServiceOrOfflineTheWordStaysAsTyped() {
		TransliterationServer.stop();
		type("salam ");
		assertEquals("salam ", editor.getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type("kitab ");
		assertEquals("salam kitab ", editor.getText().toString());
		assertEquals(activity.getString(R.string.msg_start_internet, activity.getString(R.string.editor_language)),
				ShadowToast.getTextOfLatestToast());
	}
}
