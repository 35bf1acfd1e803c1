// Stand-in for B4J's JFX object; the project only declares it.
package anywheresoftware.b4j.objects;

public class JFX {
}
