// Stand-in for B4J's NodeWrapper: a JavaFX node, its mouse events and its snapshot.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

	public void RemoveNodeFromParent() {
		if (getObject().getParent() instanceof Pane) ((Pane) getObject().getParent()).getChildren().remove(getObject());
	}

	/**
	 * duration is ignored and the node moves at once, whereas B4J animates the change over that
	 * many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		getObject().relocate(left, top);
		if (getObject() instanceof Region) ((Region) getObject()).setPrefSize(width, height);
	}

	public ImageWrapper Snapshot() {
		ImageWrapper image = new ImageWrapper();
		image.setObject(getObject().snapshot(null, null));
		return image;
	}

	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
	}

	public static class ImageWrapper extends AbsObjectWrapper<javafx.scene.image.Image> {
		public void WriteToStream(OutputStream out) throws IOException {
			ImageIO.write(SwingFXUtils.fromFXImage(getObject(), null), "png", out);
		}
	}
}
