// Stand-in for B4J's jSerial over jssc. A pseudo-terminal has no modem lines, so it never answers DSR.
package anywheresoftware.b4j.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Arrays;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class Serial {
	private SerialPort port;

	public void Initialize(String eventName) {
		port = null;
	}

	public List ListPorts() {
		return Common.ArrayToList(SerialPortList.getPortNames());
	}

	public void Open(String portName) throws SerialPortException {
		port = new SerialPort(portName);
		port.openPort();
	}

	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) throws SerialPortException {
		port.setParams(baudRate, dataBits, stopBits, parity);
	}

	public boolean getDSR() throws Exception {
		// toRealPath follows symlinks, so a port name linking into /dev/pts also gives false, and
		// a name that is no existing file throws instead of reaching isDSR.
		if (Path.of(port.getPortName()).toRealPath().startsWith("/dev/pts")) return false;
		return port.isDSR();
	}

	public void setDTR(boolean value) throws SerialPortException {
		port.setDTR(value);
	}

	public void Close() throws SerialPortException {
		port.closePort();
	}

	public InputStream GetInputStream() {
		SerialPort port = this.port;
		return new InputStream() {
			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				try {
					while (port.isOpened()) {
						int n = port.getInputBufferBytesCount();
						if (n > 0) {
							byte[] data = port.readBytes(Math.min(n, len));
							System.arraycopy(data, 0, b, off, data.length);
							return data.length;
						}
						Thread.sleep(20);
					}
					return -1;
				} catch (SerialPortException | InterruptedException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public OutputStream GetOutputStream() {
		SerialPort port = this.port;
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				try {
					port.writeBytes(Arrays.copyOfRange(b, off, off + len));
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}
		};
	}
}
