// Stand-in for the B4X keywords (Common): logging, Sleep and Wait For, number formatting, files and dates.
package anywheresoftware.b4a.keywords;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	private static double density = 1;

	public static void LogImpl(String logId, String message, int color) {
		System.out.println(message);
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	public static void setDensity(double dpi) {
		density = dpi / 96;
	}

	public static int DipToCurrent(int length) {
		return (int) Math.round(length * density);
	}

	public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
		rsub.resumeLater(ba, null, milliseconds);
	}

	/** Wait For (sub) complete: the awaited sub resumes rsub when it returns. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object awaited) {
		// The event name is never read, and only the Wait For sub-complete form is served.
		// Awaiting an ordinary event, which B4X allows, fails on this cast.
		BA.ResumableSub sub = ((ResumableSubWrapper) awaited).getObject();
		sub.waiter = rsub;
		sub.waiterBa = ba;
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
		BA.runLater(() -> {
			if (rsub.waiter != null) rsub.waiter.resumeLater(rsub.waiterBa, new Object[] { value }, 0);
		}, 0);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(array)));
		return l;
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean isGrouping) {
		NumberFormat f = NumberFormat.getInstance(Locale.US);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(isGrouping);
		return f.format(number);
	}

	/**
	 * format is ignored in this stub and the value is only turned into text, whereas B4X applies
	 * number formats such as 1.2 or xml escaping.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int unicode) {
		return (char) unicode;
	}

	public static void StopMessageLoop(BA ba) {
		Platform.exit();
	}

	public static void ExitApplication() {
		System.exit(0);
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
}
