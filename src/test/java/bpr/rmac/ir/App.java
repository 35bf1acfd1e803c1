package bpr.rmac.ir;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4j.objects.SQL;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

/** The test harness: starts the scale stand-in and the program once per JVM, and acts on it as its users do. */
public final class App {
	/**
	 * The working directory, where the program keeps its database, settings, logs and uploads.
	 */
	static final Path DIR = Path.of(System.getProperty("user.dir"));
	/**
	 * The key equals the apikey default that the handlers use when setting,dat has no apikey.
	 */
	static final String KEY = "YOUR_API_KEY";
	private static final HttpClient client = HttpClient.newHttpClient();
	/**
	 * Stays null until start runs. It also serves as start's guard against a second launch.
	 */
	private static PrintStream scale;
	private static ByteArrayOutputStream printed;

	interface Action {
		void run() throws Exception;
	}

	interface Condition {
		boolean met() throws Exception;
	}

	static synchronized void start() throws Exception {
		// Together with synchronized, this makes every call after the first return at once.
		if (scale != null) return;
		// Removes files left by earlier runs, so each JVM starts from an empty database and
		// default settings.
		for (String f : List.of("db.db", "bpr.dat", "setting,dat", "logs.txt", "standin.log", "newdb.db", "label.png"))
			Files.deleteIfExists(DIR.resolve(f));
		Process p = new ProcessBuilder(System.getProperty("basedir") + "/stubs/scale").start();
		scale = new PrintStream(p.getOutputStream(), true);
		Runtime.getRuntime().addShutdownHook(new Thread(scale::close));
		p.getErrorStream().read();
		// Application.launch does not return while the application runs, so it gets its own
		// thread.
		new Thread(() -> Application.launch(main.class)).start();
		until(() -> mycode._kalalist_formul != null && mycode._kalalist_formul.IsInitialized());
	}

	/** The weight in grams that the scale stand-in sends from now on, or "off" for a silent scale. */
	static void weight(Object grams) {
		scale.println(grams);
	}

	/** The receipt printer: a pseudo-terminal named in main._printserial, whose bytes the test reads. */
	static synchronized ByteArrayOutputStream printer() throws Exception {
		// The first call creates the pseudo-terminal and the reader thread. Later calls return the
		// same buffer, which holds every byte printed so far.
		if (printed == null) {
			Path link = DIR.resolve("printer");
			Process p = new ProcessBuilder("socat", "-u", "pty,raw,echo=0,link=" + link, "-").start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			until(() -> Files.exists(link));
			printed = new ByteArrayOutputStream();
			Thread t = new Thread(() -> {
				try {
					// transferTo keeps copying until the terminal's output ends.
					p.getInputStream().transferTo(printed);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			// As a daemon, the reader does not keep the JVM alive when the tests finish.
			t.setDaemon(true);
			t.start();
			// The port name is set before _openport is called, and both run on the JavaFX thread.
			run(() -> {
				main._printserial = link.toString();
				printermdl._openport();
			});
		}
		return printed;
	}

	static <T> T fx(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<>(c);
		Platform.runLater(t);
		// Errors thrown by the callable come back wrapped in an ExecutionException. After 20
		// seconds without a result, get throws a TimeoutException.
		return t.get(20, TimeUnit.SECONDS);
	}

	static void run(Action a) throws Exception {
		fx(() -> {
			a.run();
			return null;
		});
	}

	static void until(Condition c) throws Exception {
		// The condition is checked before each sleep, so one that already holds returns without
		// waiting.
		for (long end = System.currentTimeMillis() + 30000; !c.met(); Thread.sleep(100))
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
	}

	/** A view of the newest open window that shows one with this id. */
	static Node find(String id) throws Exception {
		return fx(() -> {
			List<Window> windows = new ArrayList<>(Window.getWindows());
			// The list is reversed so the last window in it is searched first. A hidden window
			// whose scene still holds the id is skipped.
			Collections.reverse(windows);
			for (Window w : windows) {
				Node n = w.getScene().lookup("#" + id);
				if (n != null && w.isShowing()) return n;
			}
			throw new AssertionError("no view " + id);
		});
	}

	static String text(String id) throws Exception {
		Node n = find(id);
		return fx(() -> ((Labeled) n).getText());
	}

	static void click(String id) throws Exception {
		Node n = find(id);
		run(() -> {
			// Buttons are fired. Any other view gets a synthetic primary-button single click.
			if (n instanceof ButtonBase) ((ButtonBase) n).fire();
			else n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
		});
	}

	static void select(String listId, int index) throws Exception {
		Node n = find(listId);
		run(() -> ((ListView<?>) n).getSelectionModel().select(index));
	}

	/** Chooses the item of the main window's menu with lblDwn, then opens it with lblMenu. */
	static void menu(String item) throws Exception {
		while (!text("lblMenu").equals(item)) click("lblDwn");
		click("lblMenu");
	}

	static void sql(String statement) throws Exception {
		run(() -> main._sql1.ExecNonQuery(statement));
	}

	/** The first column of each row. */
	static List<String> query(String query) throws Exception {
		return fx(() -> {
			List<String> rows = new ArrayList<>();
			SQL.ResultSetWrapper rs = main._sql1.ExecQuery(query);
			while (rs.NextRow()) rows.add(rs.GetString2(0));
			return rows;
		});
	}

	static String setting(String file, String key) throws Exception {
		return mycode._getsetting(file, key, "");
	}

	/** What the stand-ins in stubs/bin logged. */
	static String commands() throws Exception {
		Path log = DIR.resolve("standin.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	static String http(String path) throws Exception {
		// Any non-2xx response still returns its body, because the status is not checked.
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:51044" + path)).build(), BodyHandlers.ofString()).body();
	}

	static String post(String path, String contentType, byte[] body) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:51044" + path)).header("Content-Type", contentType)
				.POST(BodyPublishers.ofByteArray(body)).build(), BodyHandlers.ofString()).body();
	}

	/** Posts a Java-serialized Map, as API clients do: apikey first, then name, value pairs. */
	static String api(String path, String apikey, Object... pairs) throws Exception {
		HashMap<String, Object> m = new HashMap<>();
		m.put("apikey", apikey);
		// Pairs are read two at a time. For example, api(p, k, "query", "x") sends {apikey=k,
		// query=x}, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream at the end of the try flushes the serialized map into bytes before
		// they are posted.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(m);
		}
		return post(path, "application/octet-stream", bytes.toByteArray());
	}
}
