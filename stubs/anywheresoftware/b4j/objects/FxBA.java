// Stand-in for B4J's FxBA: the BA of a module (instance null) or of a class instance.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

public class FxBA extends BA {
	public static Application application;

	public FxBA(String packageName, String className, Object instance) {
		super(instance);
	}
}
