// Stand-in for the ByteConverter library: bytes to text and to hexadecimal.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
	public String StringFromBytes(byte[] bytes, String encoding) throws UnsupportedEncodingException {
		return new String(bytes, encoding);
	}

	public String HexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) sb.append(String.format("%02X", b));
		return sb.toString();
	}
}
