/*
 * Drives the program's touch screens the way a user would. It clicks views by id, then checks the
 * labels, the database rows and the settings files that result. The program starts once, with two
 * formulas, one material, two formula items and two operators seeded, and mycode._startapp is
 * rerun so the weighing cycle reads them.
 */
package bpr.rmac.ir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.scene.Node;
import javafx.scene.control.TextField;

class ScreensTest {
	@BeforeAll
	static void start() throws Exception {
		App.start();
		// Formula 1 is active and formula 2 is not. Their names differ only by - and _, and so do
		// the two operators' names.
		App.sql("INSERT INTO formulaslist (idf, fname, active) VALUES (1, 'Mix-1', 1), (2, 'Mix_1', 0)");
		App.sql("INSERT INTO materials (row1, materialName, code) VALUES (1, 'Sugar', 'S1')");
		// Both items use material 1. Formula 1 asks for 500 and formula 2 for 1000, each with a
		// tolerance of 20.
		App.sql("INSERT INTO formulaskala (idf, idkala, target, telorance, TimeStop) VALUES (1, 1, 500, 20, 2), (2, 1, 1000, 20, 2)");
		App.sql("INSERT INTO oprators (opratorname, shift, Active) VALUES ('Ali-Reza', 'A', 1), ('Ali_Reza', 'B', 0)");
		App.run(mycode::_startapp);
		// The size 1 matches the one formulaskala row of active formula 1.
		App.until(() -> mycode._kalalist_formul.getSize() == 1);
	}

	@Test
	void theMenuMovesUpAndDownAroundItsItems() throws Exception {
		while (!App.text("lblMenu").equals("print Last Report")) App.click("lblDwn");
		App.click("lblUp");
		// One step up from print Last Report shows SelectPrinter, so SelectPrinter is just before
		// it in the menu.
		assertEquals("SelectPrinter", App.text("lblMenu"));
		App.click("lblDwn");
		App.click("lblDwn");
		// Two steps down from SelectPrinter pass print Last Report and reach Select Formulla.
		assertEquals("Select Formulla", App.text("lblMenu"));
	}

	@Test
	void selectFormulaWithItsPercentage() throws Exception {
		App.menu("Select Formulla");
		// This moves from the active formula 1 to formula 2.
		App.click("lblDwnF");
		App.click("btnSelect");
		assertTrue(App.find("SelDarsadPan").isVisible());
		App.click("add10");
		App.click("add5");
		App.click("deg1");
		// add10, add5 and deg1 change the shown value to 114%.
		assertEquals("114%", App.text("txtDarsad"));
		App.click("lblSaveDarsad");
		App.until(() -> App.setting("bpr.dat", "formula").equals("2"));
		assertEquals(List.of("2"), App.query("SELECT idf FROM formulaslist WHERE active=1"));
		// Formula 2's target of 1000 at 114% gives 1140.
		App.until(() -> mycode._activemterial.target == 1140);
	}

	@Test
	void selectOperator() throws Exception {
		App.menu("Select Operator");
		// Index 1 is the second operator, Ali_Reza, who was inactive before this.
		App.select("ListView1", 1);
		App.click("btnSelect");
		assertEquals(List.of("Ali_Reza"), App.query("SELECT opratorname FROM oprators WHERE Active=1"));
		assertEquals("Ali_Reza", App.setting("bpr.dat", "opratorname"));
	}

	@Test
	void selectShift() throws Exception {
		App.menu("Select shift");
		// Index 2 of the shift list is the one saved as C.
		App.select("ListView1", 2);
		App.click("btnSelect");
		assertEquals("C", App.setting("bpr.dat", "shift"));
		assertEquals(List.of("C"), App.query("SELECT DISTINCT shift FROM oprators WHERE Active=1"));
	}

	@Test
	void batchNumberFromBothKeyPages() throws Exception {
		App.menu("Bach Number");
		assertEquals("-", App.text("lblBach"));
		for (String key : List.of("btnRmove", "btn1", "btnA", "btnChange2", "ButtonK", "ButtonClear2", "ButtonZ", "btnChange1", "btn9")) App.click(key);
		// The expected 1AZ9 has no K, so ButtonClear2 took back the K typed just before it on the
		// second key page.
		assertEquals("1AZ9", App.text("lblBach"));
		App.click("lblSelect");
		assertEquals("1AZ9", App.setting("bpr.dat", "bachnumber"));
	}

	@Test
	void scaleLevelIsSavedForTheNextStart() throws Exception {
		App.menu("Sel Scale Level");
		assertEquals("500 gr", App.text("txtSelScalLevel"));
		App.click("add1");
		App.click("add1");
		App.click("deg1");
		App.click("lblSave");
		// From 500 gr, the clicks add1, add1, deg1 end at 1000, and the value is kept both in
		// memory and in setting,dat.
		assertEquals(1000, main._selscallevel);
		assertEquals("1000", App.setting("setting,dat", "SelScalLevel"));
	}

	@Test
	void disableWifiStopsTheAccessPoint() throws Exception {
		App.menu("Disable Wi-Fi");
		App.until(() -> App.commands().contains("systemctl stop hostapd\n"));
	}

	@Test
	void setDateSetsTheSystemAndHardwareClocks() throws Exception {
		App.menu("Set Date");
		Node date = App.find("txtDate");
		// The field opens filled with the current date and time in the form yyyy/MM/dd HH:mm:ss.
		assertTrue(App.fx(() -> ((TextField) date).getText()).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		App.run(() -> ((TextField) date).setText("2025/01/31 10:20:00"));
		App.click("lblSave");
		App.until(() -> App.commands().contains("date -s 2025-01-31 10:20:00\nhwclock -w\n"));
	}

	@Test
	void selectPrinter() throws Exception {
		App.menu("SelectPrinter");
		// Index 3 of the printer list is the name expected below.
		App.select("ListView1", 3);
		App.click("btnSelect");
		assertEquals("BIXOLON_SLP-TX403", main._printername);
		assertEquals("BIXOLON_SLP-TX403", App.setting("bpr.dat", "selectedPrinter"));
	}

	@Test
	void materialSettingTurnsAMaterialOffAndOn() throws Exception {
		// The id is the formulaskala row of the first material in the cycle.
		String id = ((mycode._material_) mycode._kalalist_formul.Get(0)).id;
		App.click("lblSettingMaterial");
		assertEquals("Sugar", App.text("lblF_Material"));
		// Each click toggles enable, first from 1 to 0 and then back. lblChecked is empty while
		// the material is off.
		App.click("lblEnableMaterial");
		assertEquals(List.of("0"), App.query("SELECT enable FROM formulaskala WHERE id=" + id));
		assertEquals("", App.text("lblChecked"));
		App.click("lblEnableMaterial");
		assertEquals(List.of("1"), App.query("SELECT enable FROM formulaskala WHERE id=" + id));
		App.click("lblBack");
	}

	@Test
	void deviceMenuRebootsTheDevice() throws Exception {
		// The page only says to continue on the device; the reboot itself is chosen on screen.
		assertTrue(App.http("/exitapp").contains("Please Continue On Device"));
		App.click("btnReboot");
		App.until(() -> App.commands().contains("reboot \n"));
	}
}
