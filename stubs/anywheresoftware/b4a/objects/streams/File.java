// Stand-in for the B4X File object: DirApp is the working directory, DirAssets the classpath folder Files/.
package anywheresoftware.b4a.objects.streams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public String getDirApp() {
		return System.getProperty("user.dir");
	}

	public String getDirAssets() {
		return ASSETS;
	}

	public String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).getPath();
	}

	/**
	 * DirAssets is tested here as a plain folder named AssetsDir under the working directory,
	 * unlike open, which reads the classpath folder Files/. An asset usually shows as missing in
	 * this stub, where B4J's File.Exists finds it inside the jar. Size and Delete act the same
	 * way.
	 */
	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	private InputStream open(String dir, String fileName) throws IOException {
		if (!ASSETS.equals(dir)) return new FileInputStream(new java.io.File(dir, fileName));
		InputStream in = File.class.getClassLoader().getResourceAsStream("Files/" + fileName);
		if (in == null) throw new FileNotFoundException("Files/" + fileName);
		return in;
	}

	public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream in = open(dirSource, fileSource); OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			in.transferTo(out);
		}
	}

	public void Copy2(InputStream in, OutputStream out) throws IOException {
		try (in) {
			in.transferTo(out);
		}
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	public Map ReadMap(String dir, String fileName) throws IOException {
		Properties p = new Properties();
		try (InputStream in = open(dir, fileName)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames()) m.Put(key, p.getProperty(key));
		return m;
	}

	public void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet()) p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(startSize));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
			getObject().write(buffer, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
