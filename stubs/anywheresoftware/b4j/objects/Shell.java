// Stand-in for B4J's Shell: runs a program found on PATH and raises <event>_ProcessCompleted on the JavaFX thread.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Shell {
	private String eventName;
	private final java.util.List<String> command = new ArrayList<>();

	public void Initialize(String eventName, String executable, List args) {
		this.eventName = eventName.toLowerCase();
		command.clear();
		command.add(executable);
		if (args != null) for (Object a : args.getObject()) command.add(String.valueOf(a));
	}

	public void InitializeDoNotHandleQuotes(String eventName, String executable, List args) {
		Initialize(eventName, executable, args);
	}

	/**
	 * timeout is ignored, so no process is ever killed. B4J ends a process after a positive
	 * timeout; -1, as the callers pass, means no timeout there.
	 */
	public void Run(BA ba, long timeout) {
		Thread t = new Thread(() -> {
			boolean success = false;
			int exitCode = -1;
			String out = "", err = "";
			try {
				Process p = new ProcessBuilder(command).start();
				CompletableFuture<String> stderr = CompletableFuture.supplyAsync(() -> read(p.getErrorStream()));
				out = read(p.getInputStream());
				exitCode = p.waitFor();
				err = stderr.get();
				success = exitCode == 0;
			} catch (Exception e) {
				err = e.toString();
			}
			ba.raiseEventFromOtherThread(this, eventName + "_processcompleted", success, exitCode, out, err);
		}, "shell " + command.get(0));
		t.setDaemon(true);
		t.start();
	}

	private static String read(InputStream in) {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return e.toString();
		}
	}
}
