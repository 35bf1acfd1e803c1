// Stand-in for B4J's jServer: Jetty 9.4 with static files, request logs and one handler class per path.
package anywheresoftware.b4j.object;

import java.io.IOException;
import java.util.concurrent.FutureTask;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.CustomRequestLog;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.application.Platform;

public class ServerWrapper {
	private BA ba;
	private int port;
	private String staticFilesFolder;
	private String logsFileFolder;
	private final ServletContextHandler context = new ServletContextHandler();

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setStaticFilesFolder(String folder) {
		staticFilesFolder = folder;
	}

	public void setLogsFileFolder(String folder) {
		logsFileFolder = folder;
	}

	/** Each request gets a new instance of bpr.rmac.ir.<class in lower case>; single-threaded ones run on the JavaFX thread. */
	public void AddHandler(String path, String className, boolean singleThreaded) {
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				JServlet.ServletRequestWrapper request = AbsObjectWrapper.ConvertToWrapper(new JServlet.ServletRequestWrapper(), req);
				JServlet.ServletResponseWrapper response = AbsObjectWrapper.ConvertToWrapper(new JServlet.ServletResponseWrapper(), resp);
				resp.setCharacterEncoding("UTF-8");
				resp.setContentType("text/html");
				FutureTask<Object> task = new FutureTask<>(() -> {
					Class<?> c = Class.forName("bpr.rmac.ir." + className.toLowerCase());
					Object handler = c.getDeclaredConstructor().newInstance();
					c.getMethod("_initialize", BA.class).invoke(handler, ba);
					return c.getMethod("_handle", JServlet.ServletRequestWrapper.class, JServlet.ServletResponseWrapper.class).invoke(handler, request, response);
				});
				if (singleThreaded) Platform.runLater(task);
				else task.run();
				try {
					task.get();
				} catch (Exception e) {
					BA.printException(e, true);
					resp.sendError(500, e.toString());
				} finally {
					if (request.multipart != null) request.multipart.deleteParts();
				}
			}
		}), path);
	}

	public void Start() throws Exception {
		context.setResourceBase(staticFilesFolder);
		context.addServlet(DefaultServlet.class, "/");
		new java.io.File(logsFileFolder).mkdirs();
		Server server = new Server(port);
		server.setRequestLog(new CustomRequestLog(logsFileFolder + "/yyyy_mm_dd.request.log", CustomRequestLog.NCSA_FORMAT));
		server.setHandler(context);
		server.start();
	}
}
