package bralevia.urdu.editor;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.nt.common.CommonClass;

/**
 * Receives the GCM registration id, which is stored and sent to the web service, and push
 * messages, which are stored for EditorActivity to show at its next start.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		CommonClass.setSessionPushKey(context, registrationId);
		new CommonClass.addPushKey(context, registrationId).execute();
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		CommonClass.addNewNotification(context, intent.getStringExtra(CommonClass.PUSH_NOT_SUBJECT),
				intent.getStringExtra(CommonClass.PUSH_NOT_MSG), intent.getStringExtra(CommonClass.PUSH_NOT_URL));
	}
}
