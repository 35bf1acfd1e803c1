// Stand-in for the B4X runtime's BA: event subs found by name and raised on the JavaFX thread.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public abstract class BA {
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4x-timers");
		t.setDaemon(true);
		return t;
	});
	public HashMap<String, Method> htSubs;
	public final Object instance;
	private Class<?> moduleClass;
	private Exception lastException;

	protected BA(Object instance) {
		this.instance = instance;
	}

	public Class<?> targetClass() {
		return instance != null ? instance.getClass() : moduleClass;
	}

	public void loadHtSubs(Class<?> cls) {
		moduleClass = cls;
		htSubs = new HashMap<>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1), m);
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase());
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause and throwErrorIfMissingSub are ignored, so a missing sub gives null here,
	 * where the B4X runtime throws when throwErrorIfMissingSub is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		if (m == null) return null;
		senderHolder.set(sender);
		try {
			return m.invoke(instance, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Raises the event later on the JavaFX thread, as B4J does for events that come from other threads. */
	public void raiseEventFromOtherThread(Object sender, String event, Object... params) {
		Platform.runLater(() -> raiseEvent(sender, event, params));
	}

	public static ScheduledFuture<?> runLater(Runnable r, long delayMs) {
		return scheduler.schedule(() -> Platform.runLater(r), delayMs, TimeUnit.MILLISECONDS);
	}

	public static ScheduledFuture<?> runEvery(Runnable r, long periodMs) {
		return scheduler.scheduleAtFixedRate(() -> Platform.runLater(r), periodMs, periodMs, TimeUnit.MILLISECONDS);
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static void printException(Throwable e, boolean fullTrace) {
		e.printStackTrace();
	}

	/**
	 * Always false in this stub, so code guarded by this check never takes the path the B4X
	 * runtime takes when it runs in its debug shell.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15) return NumberToString((long) value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test)) return i;
		return -1;
	}

	public static String TypeToString(Object o, boolean b4xType) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** A sub with Sleep or Wait For: a state machine resumed by the runtime. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public ResumableSub waiter;
		public BA waiterBa;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		public void resumeLater(BA ba, Object[] result, long delayMs) {
			runLater(() -> {
				try {
					resume(ba, result);
				} catch (Exception e) {
					printException(e, true);
				}
			}, delayMs);
		}
	}
}
