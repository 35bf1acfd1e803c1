// Stand-in for the B4J CSSUtils library module; the project only starts it.
package b4j.example;

public class cssutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
