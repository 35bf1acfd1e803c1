package bpr.rmac.ir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeighingTest {
	static final String BOLD = "\u001bE\u0001";
	static ByteArrayOutputStream printer;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		printer = App.printer();
		App.sql("INSERT INTO formulaslist (idf, fname, active) VALUES (1, 'F1', 1), (2, 'F2', 0)");
		App.sql("INSERT INTO materials (row1, materialName, code) VALUES (1, 'Sugar', 'S1'), (2, 'Salt', 'S2')");
		App.sql("INSERT INTO formulaskala (idf, idkala, target, telorance, TimeStop, repeat, enable) VALUES (1, 1, 1000, 50, 2, 1, 1), (1, 2, 2000, 50, 2, 1, 1), (2, 1, 500, 50, 2, 2, 1), (2, 2, 300, 50, 2, 1, 0)");
		App.sql("INSERT INTO oprators (opratorname, shift, Active) VALUES ('Ali', 'A', 1)");
	}

	@BeforeEach
	void clear() throws Exception {
		App.sql("DELETE FROM report");
		printer.reset();
	}

	/** The cycle of formula idf from its start, once what an earlier test left running has ended: zero found, waiting for the first material. */
	void restart(int idf) throws Exception {
		App.weight(0);
		App.sql("UPDATE formulaslist SET active = (idf = " + idf + ")");
		Thread.sleep(3000);
		App.run(mycode::_startapp);
		App.until(() -> mycode._checkzero);
		App.until(() -> !mycode._checkzero);
		Thread.sleep(500);
		clear();
	}

	static String printed() {
		return printer.toString(StandardCharsets.UTF_8);
	}

	static void weigh(int grams, int reportRows) throws Exception {
		App.weight(grams);
		App.until(() -> App.query("SELECT weight FROM report").size() == reportRows);
		App.weight(0);
	}

	@Test
	void aFormulaIsWeighedToItsEnd() throws Exception {
		restart(1);
		weigh(1000, 1);
		assertEquals("1.000 Kg", App.text("lblLcd"));
		App.until(() -> "Salt".equals(mycode._activemterial.materialName) && !mycode._checkzero);
		weigh(2000, 2);
		App.until(() -> printed().contains("Totally(gr)"));
		assertEquals(List.of("1000.0", "2000.0"), App.query("SELECT weight FROM report ORDER BY rowid"));
		assertEquals(List.of("Ali"), App.query("SELECT DISTINCT operaor FROM report"));
		String receipt = printed();
		assertTrue(receipt.startsWith("\u001b@\u001ba\u0001"), receipt);
		assertTrue(receipt.contains("Bach Number") && receipt.contains("F1 - Scale:100%"), receipt);
		int sugar = receipt.indexOf("Name:S1   Weight2:1.000 Kg\n" + BOLD + "Sugar");
		assertTrue(sugar > 0 && sugar < receipt.indexOf("Name:S2   Weight2:2.000 Kg\n" + BOLD + "Salt"), receipt);
		assertTrue(receipt.contains("Number:2   Totally(gr):3000.000"), receipt);
		assertTrue(Files.size(App.DIR.resolve("label.png")) > 0);
		assertTrue(App.commands().contains("lp -d TSC_TTP-246M_Pro " + App.DIR.resolve("label.png")));
	}

	@Test
	void aMaterialIsWeighedRepeatTimesAndADisabledOneIsSkipped() throws Exception {
		restart(2);
		weigh(500, 1);
		App.until(() -> mycode._checkzero);
		App.until(() -> !mycode._checkzero);
		weigh(500, 2);
		App.until(() -> printed().contains("Totally(gr)"));
		assertEquals(List.of("Sugar", "Sugar"), App.query("SELECT materialName FROM report"));
		assertTrue(printed().contains("Name:S1   Weight2:500.000 gr"), printed());
	}

	@Test
	void aWeightOutsideTheTolerancePrintsNothing() throws Exception {
		restart(1);
		App.weight(1100);
		Thread.sleep(2000);
		assertEquals("1.100 Kg", App.text("lblLcd"));
		assertEquals(List.of(), App.query("SELECT weight FROM report"));
		assertEquals("", printed());
	}

	@Test
	void theNextMaterialButtonSkipsToTheNextMaterial() throws Exception {
		restart(1);
		App.click("lblNextMaterial");
		App.until(() -> "Salt".equals(mycode._activemterial.materialName));
		assertEquals(List.of("Sugar"), App.query("SELECT materialName FROM report"));
		assertTrue(printed().contains("Name:S1  Weight2(kg):\u001dB\u0001000.000"), printed());
	}

	@Test
	void printLastReportPrintsTheLastReportRows() throws Exception {
		App.sql("INSERT INTO report (row, materialName, materialcode, weight) VALUES (7, 'Sugar', 'S1', 1000), (7, 'Salt', 'S2', 2000)");
		App.menu("print Last Report");
		App.until(() -> printed().contains("Sign area"));
		assertTrue(printed().contains("Name:S1   Weight2(gr):1000\n" + BOLD + "Sugar"), printed());
		assertTrue(printed().contains("Number:2   Totally(gr):3000.000"), printed());
	}

	@Test
	void aSilentScaleShowsNoSignal() throws Exception {
		App.weight("off");
		App.until(() -> "No Signal".equals(App.text("lblLcd")));
		App.weight(0);
		App.until(() -> "0.000 Kg".equals(App.text("lblLcd")));
	}

	@Test
	void theScaleFramesGiveTheWeightInGrams() throws Exception {
		assertEquals(List.of(1500.0, 2000.0, 1234.0, 12345.0), App.fx(() -> List.of(
				frame(">>001.500kg".getBytes()), frame("wn002.000kg".getBytes()), frame("+0001234 g".getBytes()), frame(new byte[] { (byte) 0xBB, 0x01, 0x23, 0x45 }))));
	}

	@Test
	void theSecondPortGivesTheSameWeightAndOpensWhereTheFirstFails() throws Exception {
		assertEquals(12345.0, App.fx(() -> {
			checkweightmdl._astream2_newdata(new byte[] { (byte) 0xBB, 0x01, 0x23, 0x45 });
			return checkweightmdl._weight;
		}));
		String first = main._tserial1, second = main._tserial2;
		App.run(() -> reopen("/dev/ttyUSB9", "/dev/ttyUSB1"));
		try {
			App.weight(1357);
			App.until(() -> "1.357 Kg".equals(App.text("lblLcd")));
		} finally {
			App.run(() -> reopen(first, second));
		}
	}

	static void reopen(String first, String second) throws Exception {
		for (anywheresoftware.b4j.serial.Serial port : List.of(checkweightmdl._sp1, checkweightmdl._sp2))
			try {
				port.Close();
			} catch (Exception e) {
				// a port that is not open
			}
		main._tserial1 = first;
		main._tserial2 = second;
		checkweightmdl._openport();
	}

	static double frame(byte[] data) throws Exception {
		checkweightmdl._astream1_newdata(data);
		return checkweightmdl._weight;
	}
}
