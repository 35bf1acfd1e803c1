// Stand-in for the Pi4J GPIO library (the buzzer on the Pi's pins): a device, so it only logs the pin state.
package anywheresoftware.b4j.objects;

public class GpioControllerWrapper {
	public void Initialize() {
		System.out.println("GPIO controller (stand-in) ready");
	}

	public static class GpioPinDigitalOutputWrapper {
		private int pin;

		public void Initialize(int pinNumber, boolean initialState) {
			pin = pinNumber;
			setState(initialState);
		}

		public void setState(boolean state) {
			System.out.println("GPIO pin " + pin + " = " + (state ? "high" : "low"));
		}
	}
}
