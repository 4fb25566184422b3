package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.nt.common.HowToWorkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from its launcher, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startWritingOpensTheEditor() {
		StartDescription start = Robolectric.setupActivity(StartDescription.class);
		start.findViewById(R.id.convert_english).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
		assertEquals("Urdu Editor", editor.getSupportActionBar().getTitle());
		assertEquals(8, ((ListView) editor.findViewById(R.id.drawer_list_left)).getAdapter().getCount());
		assertNotNull(editor.findViewById(R.id.editor_view));
		Dialog howTo = ShadowDialog.getLatestDialog();
		assertTrue(howTo instanceof HowToWorkDialog && howTo.isShowing());

		howTo.dismiss();
		Robolectric.buildActivity(EditorActivity.class).setup();
		assertFalse(ShadowDialog.getLatestDialog() instanceof HowToWorkDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
