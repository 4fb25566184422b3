package bralevia.urdu.editor;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Rows of the suggestion popup: the typed word and its candidates, one per row in tvCatDataId.
 */
public class PopUpAdapter extends ArrayAdapter<String> {

	public PopUpAdapter(Context context, String[] words) {
		super(context, R.layout.popup_list_item, R.id.tvCatDataId, words);
	}
}
