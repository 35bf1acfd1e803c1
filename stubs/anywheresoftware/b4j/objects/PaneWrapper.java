// Stand-in for B4J's Pane: LoadLayout loads Files/<name>.fxml and joins each view with an id to its field and event subs.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class PaneWrapper {
	public static class ConcretePaneWrapper extends NodeWrapper<Pane> {
		public void Initialize(BA ba, String eventName) {
			setObject(new AnchorPane());
		}

		public double getHeight() {
			return getObject().getHeight();
		}

		public void LoadLayout(BA ba, String layoutFile) throws Exception {
			Parent layout = FXMLLoader.load(PaneWrapper.class.getClassLoader().getResource("Files/" + layoutFile + ".fxml"));
			getObject().getChildren().add(layout);
			bind(ba, layout);
		}

		private static void bind(BA ba, Node node) throws Exception {
			if (node.getId() != null) bindView(ba, node.getId().toLowerCase(), node);
			if (node instanceof Parent)
				for (Node child : ((Parent) node).getChildrenUnmodifiable()) bind(ba, child);
		}

		private static void bindView(BA ba, String id, Node node) throws Exception {
			try {
				Field f = ba.targetClass().getField("_" + id);
				if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
					AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
					w.setObject(node);
					f.set(ba.instance, w);
				} else {
					Object view = f.get(ba.instance);
					view.getClass().getMethod("_designercreateview", Object.class).invoke(view, node);
				}
			} catch (NoSuchFieldException e) {
				// a view that no field names
			}
			// Only Click on buttons, MouseClicked and ListView SelectedIndexChanged are wired,
			// under the view's id. B4J hooks each of a view's events that has a matching sub,
			// under the event name set in the designer.
			if (node instanceof ButtonBase && ba.subExists(id + "_click"))
				((ButtonBase) node).setOnAction(e -> ba.raiseEvent(node, id + "_click"));
			if (ba.subExists(id + "_mouseclicked"))
				node.setOnMouseClicked(e -> ba.raiseEvent(node, id + "_mouseclicked", AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), e)));
			if (node instanceof ListView && ba.subExists(id + "_selectedindexchanged"))
				((ListView<?>) node).getSelectionModel().selectedIndexProperty().addListener((o, before, index) -> ba.raiseEvent(node, id + "_selectedindexchanged", index.intValue()));
		}
	}
}
