// Stand-in for the B4X AsyncStreams: reads on its own thread, raises NewData, Error and Terminated on the JavaFX thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private InputStream in;
	private OutputStream out;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		this.in = in;
		this.out = out;
		String ev = eventName.toLowerCase();
		Thread reader = new Thread(() -> {
			byte[] buf = new byte[1024];
			try {
				for (int n; (n = in.read(buf)) > 0;) ba.raiseEventFromOtherThread(this, ev + "_newdata", (Object) Arrays.copyOf(buf, n));
				ba.raiseEventFromOtherThread(this, ev + "_terminated");
			} catch (IOException e) {
				if (this.in != in) return;
				ba.setLastException(e);
				ba.raiseEventFromOtherThread(this, ev + "_error");
			}
		}, eventName);
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Writes and flushes on the calling thread, unlike B4X AsyncStreams, which queues data for its
	 * own writer thread.
	 */
	public boolean Write(byte[] data) throws IOException {
		out.write(data);
		out.flush();
		return true;
	}

	public void Close() throws IOException {
		InputStream closing = in;
		in = null;
		closing.close();
		out.close();
	}
}
