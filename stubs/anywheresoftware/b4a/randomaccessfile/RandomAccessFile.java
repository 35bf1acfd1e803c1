// Stand-in for the B4X RandomAccessFile over a byte array: ReadObject reads a Java-serialized object.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class RandomAccessFile {
	private byte[] buffer;

	public void Initialize3(byte[] buffer, boolean littleEndian) {
		this.buffer = buffer;
	}

	public Object ReadObject(long position) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer, (int) position, buffer.length - (int) position))) {
			return in.readObject();
		}
	}

	public void Close() {
		buffer = null;
	}
}
