package bpr.rmac.ir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void startShowsTheWindowAndServesTheDatabaseAndPages() throws Exception {
		App.start();
		// Same text as /ping answers.
		assertEquals("SCALE.EXAMPLE-V6.2", App.text("lblVertion"));
		// the first port of the list is the Pi's own; the scale stand-in's ports answer no DSR, so they are scale ports
		assertTrue(App.text("lblStatus").matches(">ts1=/dev/ttyUSB[01]>ts2=(/dev/ttyUSB1)?>PS="), App.text("lblStatus"));
		assertEquals("print Last Report", App.text("lblMenu"));
		// A fresh db.db gets these five tables at start.
		assertEquals(List.of("formulaskala", "formulaslist", "materials", "oprators", "report"),
				App.query("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%' ORDER BY name"));
		assertTrue(Files.exists(App.DIR.resolve("www/Update.html")));
		assertTrue(App.http("/index.html").contains("href=\"/GetBackup\""));
	}
}
