// Stand-in for the XUI Views library module (compiled into the project's package); the project only starts it.
package bpr.rmac.ir;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
