// Stand-in for the B4X Timer: ticks raised on the JavaFX thread while it is enabled.
package anywheresoftware.b4a.objects;

import java.util.concurrent.ScheduledFuture;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private ScheduledFuture<?> task;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase() + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (enabled == (task != null)) return;
		final int run = ++generation;
		if (enabled) task = BA.runEvery(() -> {
			if (generation == run) ba.raiseEvent(this, eventName);
		}, interval);
		else {
			task.cancel(false);
			task = null;
		}
	}
}
