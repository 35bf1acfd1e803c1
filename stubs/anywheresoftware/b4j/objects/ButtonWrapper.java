// Stand-in for B4J's Button.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
}
