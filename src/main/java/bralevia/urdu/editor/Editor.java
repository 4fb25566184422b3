package bralevia.urdu.editor;

/**
 * One saved text: its record id in DatabaseHelper and the text itself.
 */
public class Editor {

	private int id;
	private String data;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return data;
	}
}
