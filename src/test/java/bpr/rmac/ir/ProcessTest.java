/*
 * Tests the ways the program ends by running OwnProcess in a child JVM for each test. Each child
 * uses its own temporary directory as its working directory. A test passes when the child exits
 * with code 0 within 30 seconds, plus any log or output text it asks for.
 */
package bpr.rmac.ir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessTest {
	@TempDir
	Path dir;

	Process start(String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().get(), "-Dbasedir=" + System.getProperty("basedir"),
				"-cp", System.getProperty("java.class.path"), "bpr.rmac.ir.OwnProcess"));
		command.addAll(List.of(args));
		Path out = dir.resolve("out.txt");
		// Output and errors are merged into out.txt, which the readiness check and the assertions
		// read.
		Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		// Also returns when the child dies early, so a failed start shows up as a wrong exit code,
		// not a timeout.
		App.until(() -> Files.readString(out).contains("own process ready") || !p.isAlive());
		return p;
	}

	void endsWithExitCode0(Process p) throws Exception {
		boolean ended = p.waitFor(30, TimeUnit.SECONDS);
		// The kill runs even when the wait timed out, so no child outlives the test. assertTrue
		// then reports the timeout.
		p.destroyForcibly();
		assertTrue(ended);
		assertEquals(0, p.exitValue());
	}

	void command(String query) throws Exception {
		Process p = start();
		try {
			App.api("/Commands", App.KEY, "query", query);
		} catch (IOException e) {
			// the program may end before its answer is sent
		}
		endsWithExitCode0(p);
	}

	@Test
	void commandExitappEndsTheProgram() throws Exception {
		command("exitapp");
	}

	@Test
	void commandUpdateEndsTheProgram() throws Exception {
		command("update");
		// The text is checked in the child's output, not in logs.txt.
		assertTrue(Files.readString(dir.resolve("out.txt")).contains("Update Application"));
	}

	@Test
	void deviceMenuExitEndsTheProgram() throws Exception {
		endsWithExitCode0(start("exit"));
		// logs.txt is written in the child's own temporary directory.
		assertTrue(Files.readString(dir.resolve("logs.txt")).contains("Exit App from device menu"));
	}
}
