// Stand-in for the xCustomListView library: a vertical list of panels in the layout's ScrollPane.
package b4j.example;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

public class customlistview {
	private final VBox items = new VBox();

	/** Called by LoadLayout with the layout's view for this list. */
	public void _designercreateview(Object base) {
		items.getChildren().clear();
		((ScrollPane) base).setContent(items);
	}

	public void _add(B4XViewWrapper panel, Object value) {
		items.getChildren().add((Node) panel.getObject());
	}
}
