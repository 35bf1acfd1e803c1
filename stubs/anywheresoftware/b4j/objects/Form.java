// Stand-in for B4J's Form: a JavaFX stage whose root pane holds the loaded layouts.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	private Stage stage;
	private PaneWrapper.ConcretePaneWrapper rootPane;

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		AnchorPane root = new AnchorPane();
		stage.setScene(new Scene(root, width, height));
		rootPane = AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), root);
	}

	/**
	 * eventName is ignored, so this stub raises no form events, where B4J raises CloseRequest and
	 * others.
	 */
	public void Initialize(BA ba, String eventName, double width, double height) {
		initWithStage(ba, new Stage(), width, height);
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}
}
