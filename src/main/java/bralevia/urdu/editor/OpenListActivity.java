/*
 * Shows every saved text as a plain list, newest first, each row reading Editor.toString, which is
 * the text itself; a tap returns that record's id to the caller and closes the list.
 */
package bralevia.urdu.editor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the saved texts. A tap returns the record id in page_status; back returns nothing.
 */
public class OpenListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseHelper DB = new DatabaseHelper(this);
		// The rows are read once here, so texts saved while the list is open don't appear in it.
		setListAdapter(new ArrayAdapter<Editor>(this, android.R.layout.simple_list_item_1, DB.getAllData()));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Editor edt = (Editor) getListAdapter().getItem(position);
		Intent data = new Intent();
		// The record id is returned, not the row position; in this newest-first order, position 0
		// holds the highest id.
		data.putExtra("page_status", edt.getId());
		setResult(RESULT_OK, data);
		finish();
	}
}
