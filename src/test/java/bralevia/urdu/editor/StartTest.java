package bralevia.urdu.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.nt.common.CommonClass;
import com.nt.common.HowToWorkDialog;
import com.nt.common.WebServiceServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from its launcher, as the README's start command does, with its services on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServices() throws Exception {
		EditorActivity.TransliterationUrl = TransliterationServer.start();
		CommonClass.WebServiceUrl = new WebServiceServer(CommonClass.SecureKey).start();
	}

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
