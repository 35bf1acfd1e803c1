// Stand-in for B4J's TextField.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;

public class TextFieldWrapper extends NodeWrapper<TextField> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}
}
