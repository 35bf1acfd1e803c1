package bpr.rmac.ir;

/** The program in a process of its own, started as the harness starts it, for the jobs that end it. */
public class OwnProcess {
	public static void main(String[] args) throws Exception {
		App.start();
		// ProcessTest waits for this line in the output before it acts.
		System.out.println("own process ready");
		// "exit": the device menu that /exitapp opens, then its Exit
		if (args.length > 0) {
			App.http("/exitapp");
			App.click("btnExit");
		}
	}
}
