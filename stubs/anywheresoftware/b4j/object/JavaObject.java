// Stand-in for B4J's JavaObject: RunMethod calls a public method by reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String method, Object[] params) throws Exception {
		int count = params == null ? 0 : params.length;
		for (Method m : getObject().getClass().getMethods()) {
			if (!m.getName().equals(method) || m.getParameterCount() != count) continue;
			try {
				return m.invoke(getObject(), params);
			} catch (IllegalArgumentException e) {
				// another overload
			}
		}
		throw new NoSuchMethodException(method);
	}
}
