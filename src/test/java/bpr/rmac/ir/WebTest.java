package bpr.rmac.ir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebTest {
	@BeforeAll
	static void start() throws Exception {
		App.start();
		// Formula 1 starts active and formula 2 inactive, with one active operator, Ali, on shift
		// A.
		App.sql("INSERT INTO formulaslist (idf, fname, active) VALUES (1, 'F1', 1), (2, 'F2', 0)");
		App.sql("INSERT INTO oprators (opratorname, shift, Active) VALUES ('Ali', 'A', 1)");
	}

	static String upload(String fileName, byte[] content) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A hand-built multipart body with the boundary XyZ and one part named file. The file name
		// is what the upload handler looks at.
		body.writeBytes(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes());
		body.writeBytes(content);
		body.writeBytes("\r\n--XyZ--\r\n".getBytes());
		return App.post("/FileUpload", "multipart/form-data; boundary=XyZ", body.toByteArray());
	}

	@Test
	void getBackupLinksCopiesOfTheDatabaseAndLogs() throws Exception {
		// The backup name is BK, then today's date as yyyyMMdd, then .bak.
		String bk = "BK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".bak";
		String page = App.http("/GetBackup");
		assertTrue(page.contains("<a href=\"" + bk + "\"> Download BackUP </a>") && page.contains("<a href=\"logs.txt\">"), page);
		// SQLite files begin with the header text "SQLite format 3", so this shows the download is
		// the database itself.
		assertTrue(App.http("/" + bk).startsWith("SQLite format 3"));
		assertTrue(App.http("/logs.txt").contains("Start App"));
	}

	@Test
	void fileUploadKeepsABackupAsNewdbAndRefusesOtherFiles() throws Exception {
		assertTrue(upload("old.bak", "backup bytes".getBytes()).contains("Upload Complete"));
		// A .bak upload is kept byte for byte as newdb.db, even when it is not a database.
		assertEquals("backup bytes", Files.readString(App.DIR.resolve("newdb.db")));
		Files.delete(App.DIR.resolve("newdb.db"));
		assertTrue(upload("notes.txt", "text".getBytes()).contains("Error BackUp file Format"));
		assertFalse(Files.exists(App.DIR.resolve("newdb.db")));
	}

	@Test
	void updateDevicePutsTheUploadInPlaceOfTheDatabase() throws Exception {
		assertTrue(App.http("/UpdateDevice").contains("No uploaded file is waiting"));
		upload("notes.bak", "text".getBytes());
		// The text upload is refused here, and the unchanged operators below show db.db was left
		// alone.
		assertTrue(App.http("/UpdateDevice").contains("not a database"));
		assertEquals(List.of("Ali"), App.query("SELECT opratorname FROM oprators"));
		App.sql("INSERT INTO materials (materialName, code) VALUES ('FromBackup', 'B1')");
		// The snapshot holds FromBackup, and the row is then deleted from the live database. Only
		// the replacement can bring it back.
		upload("db.bak", Files.readAllBytes(App.DIR.resolve("db.db")));
		App.sql("DELETE FROM materials WHERE code='B1'");
		assertTrue(App.http("/UpdateDevice").contains("Update Complete"));
		assertEquals(List.of("FromBackup"), App.query("SELECT materialName FROM materials WHERE code='B1'"));
		assertFalse(Files.exists(App.DIR.resolve("newdb.db")));
	}

	@Test
	void reportShowsTheReportRows() throws Exception {
		App.sql("INSERT INTO report (row, materialName, weight) VALUES (1, 'Sugar', 1000)");
		String page = App.http("/Report");
		// The column left out of the insert shows as an empty cell, and the weight reads back as
		// 1000.0.
		assertTrue(page.startsWith("<table border='1'><tr><th>row</th><th>materialName</th>") && page.contains("<td>Sugar</td><td></td><td>1000.0</td>"), page);
	}

	@Test
	void aWrongApikeyIsRefused() throws Exception {
		for (String path : List.of("/Commands", "/login", "/AddMaterial", "/AddFormulaItem", "/SqlQuery", "/SqlNonQuery"))
			assertEquals("Error : Api key is invalid.", App.api(path, "wrong", "query", "DELETE FROM oprators", "materialName", "X"), path);
		assertEquals("ok", App.api("/login", App.KEY));
		assertEquals(List.of("Ali"), App.query("SELECT opratorname FROM oprators"));
		assertEquals(List.of(), App.query("SELECT row1 FROM materials WHERE materialName='X'"));
		// the key is the device's setting "apikey"
		App.run(() -> mycode._setsetting("setting,dat", "apikey", "K2"));
		try {
			assertEquals("Error : Api key is invalid.", App.api("/Commands", App.KEY, "query", "getshift"));
			assertEquals(mycode._getsetting("bpr.dat", "shift", "A"), App.api("/Commands", "K2", "query", "getshift"));
		} finally {
			App.run(() -> mycode._setsetting("setting,dat", "apikey", App.KEY));
		}
	}

	@Test
	void addedMaterialsAndFormulaItemsAreReadByTheWeighingCycle() throws Exception {
		// AddMaterial answers the new row1, which then becomes the idkala of the formula item
		// added to the active formula 1.
		String row1 = App.api("/AddMaterial", App.KEY, "materialName", "Flour", "code", "F9");
		assertEquals(List.of(row1), App.query("SELECT row1 FROM materials WHERE materialName='Flour' AND code='F9'"));
		String id = App.api("/AddFormulaItem", App.KEY, "idf", "1", "idkala", row1, "target", "800", "telorance", "20", "TimeStop", "2", "repeat", "1", "enable", "1");
		assertEquals(List.of(id), App.query("SELECT id FROM formulaskala WHERE idkala=" + row1 + " AND target=800"));
		App.api("/Commands", App.KEY, "query", "restart");
		// The restart makes the weighing cycle reload, and it reaches the new material with its
		// target of 800.
		App.until(() -> "Flour".equals(mycode._activemterial.materialName) && mycode._activemterial.target == 800);
	}

	@Test
	void sqlQueryAndSqlNonQuery() throws Exception {
		assertEquals("ok", App.api("/SqlNonQuery", App.KEY, "query", "UPDATE formulaslist SET fname='Bread' WHERE idf=2"));
		assertEquals("<table border='1'><tr><th>fname</th></tr><tr><td>Bread</td></tr></table>",
				App.api("/SqlQuery", App.KEY, "query", "SELECT fname FROM formulaslist WHERE idf=2"));
	}

	@Test
	void pingAndLcd() throws Exception {
		assertEquals("SCALE.EXAMPLE-V6.2", App.http("/ping"));
		App.weight(1250);
		App.until(() -> App.http("/lcd").equals("1.250 Kg"));
		App.weight("off");
		App.until(() -> App.http("/lcd").equals("No Signal"));
	}

	@Test
	void saveBatchNumberFromTheBatchPage() throws Exception {
		assertTrue(App.http("/Batch.html").contains("action=\"/savebach\""));
		// The form post is URL-encoded, and the answer page ends with a Back link.
		assertTrue(App.post("/savebach", "application/x-www-form-urlencoded", "bachnumber=B77".getBytes()).contains("<a href='/'>Back</a>"));
		assertEquals("B77", App.setting("bpr.dat", "bachnumber"));
	}

	@Test
	void exitappOpensTheDeviceMenu() throws Exception {
		assertTrue(App.http("/exitapp").contains("Please Continue On Device"));
		assertTrue(App.find("btnExit").isVisible());
		// Going back closes the device menu, so later tests find the main window first.
		App.click("btnBack");
	}

	@Test
	void commandRestartStartsTheCycleAgain() throws Exception {
		App.run(() -> mycode._idkalaof_list = 3);
		App.api("/Commands", App.KEY, "query", "restart");
		assertEquals(0, mycode._idkalaof_list);
		// After the restart, the field reads 0 while the saved idkalaoflist setting reads 1.
		assertEquals("1", App.setting("bpr.dat", "idkalaoflist"));
	}

	@Test
	void commandsSetAndGetTheFormula() throws Exception {
		App.api("/Commands", App.KEY, "query", "setformula", "formula", "2");
		// Polled, because the active formula is checked in the table after the command returns.
		App.until(() -> App.query("SELECT idf FROM formulaslist WHERE active=1").equals(List.of("2")));
		assertEquals("2", App.api("/Commands", App.KEY, "query", "getformula"));
		// active = (idf = 1) sets 1 on formula 1 and 0 on every other formula, and getformula then
		// follows the table.
		App.sql("UPDATE formulaslist SET active = (idf = 1)");
		assertEquals("1", App.api("/Commands", App.KEY, "query", "getformula"));
	}

	@Test
	void commandsSetAndGetTheShift() throws Exception {
		App.api("/Commands", App.KEY, "query", "setshift", "shift", "C");
		assertEquals("C", App.setting("bpr.dat", "shift"));
		assertEquals("C", App.api("/Commands", App.KEY, "query", "getshift"));
	}

	@Test
	void commandWeightAnswersTheLcd() throws Exception {
		App.weight(750);
		// 750 g answers 0.750 Kg, the same text that /lcd shows.
		App.until(() -> App.api("/Commands", App.KEY, "query", "weight").equals("0.750 Kg"));
	}

	@Test
	void commandClearjobsCancelsThePrinterJobs() throws Exception {
		App.api("/Commands", App.KEY, "query", "clearjobs");
		// The command cancels every job queued on the named printer.
		App.until(() -> App.commands().contains("cancel -a TSC_TTP-246M_Pro\n"));
	}

	@Test
	void commandSetdateSetsTheClocksFromPersianDigits() throws Exception {
		// The Persian digits come back as ASCII digits, and the slashes become dashes before the
		// date is set.
		assertEquals("1403-01-31 10:20:00", App.api("/Commands", App.KEY, "query", "setdate", "date", "۱۴۰۳/۰۱/۳۱ 10:20:00"));
		App.until(() -> App.commands().contains("date -s 1403-01-31 10:20:00\nhwclock -w\n"));
	}
}
