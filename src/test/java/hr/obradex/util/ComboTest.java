/*
 * Checks the pick lists of three combo boxes against a real database. Partner rows are inserted
 * for company POD in tpartner. A Tpartner_Combo is built on the event thread and shown in a frame.
 * The pick list is opened by typing into the combo's name field and pressing F9. The tests then
 * choose or cancel in that list and check which code is written back to the bound field. Every
 * test shares the frame and the partner combo, and teardown disposes them and deletes the rows.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import hr.obradex.TestUtil;
import hr.obradex.util.db.DBUpgrade;

/**
 * Tpartner_Combo: the partners it lists from tpartner and the code its pick list writes back; the
 * codes that Tgrupa_Combo and Tauthor_Combo write back.
 */
class ComboTest {

	/**
	 * Company code used only by this test, so deletes by poduzece touch nothing else.
	 */
	static final int POD = 9871;
	Connection con;
	JFrame frame;
	JFormattedTextField sifpart;
	Tpartner_Combo combo;

	@BeforeEach
	void setUp() throws Exception {
		// Settings are loaded first, then the schema is upgraded, then the connection is taken.
		IniXml.IniXml();
		DBUpgrade.main(new String[0]);
		con = IniXml.getConnection();
		// Leftovers of an aborted run are removed, so the list counts below are exact.
		con.createStatement().executeUpdate("delete from tpartner where poduzece = " + POD);
		PreparedStatement ins = con.prepareStatement(
				"insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, zirorac) values (?,?,?,?,?)");
		// Only the first two names contain COMBOTEST. The third row can only be found by its code,
		// 303.
		Object[][] rows = { { 101, "COMBOTEST ALFA", "d.o.o.", "HR111" }, { 202, "COMBOTEST BETA", "obrt", "HR222" },
				{ 303, "DRUGI", "", "" } };
		for (Object[] r : rows) {
			ins.setInt(1, POD);
			ins.setInt(2, (Integer) r[0]);
			ins.setString(3, (String) r[1]);
			ins.setString(4, (String) r[2]);
			ins.setString(5, (String) r[3]);
			ins.executeUpdate();
		}
		ins.close();
		SwingUtilities.invokeAndWait(() -> {
			// The bound code starts at 0, so the cancel test can see that nothing was written.
			sifpart = new JFormattedTextField(NumberFormat.getIntegerInstance());
			sifpart.setValue(Integer.valueOf(0));
			combo = new Tpartner_Combo(sifpart, 15, String.valueOf(POD));
			frame = new JFrame();
			frame.add(combo);
			frame.pack();
			frame.setVisible(true);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		con.createStatement().executeUpdate("delete from tpartner where poduzece = " + POD);
	}

	/** Types the text in the name field and presses F9 there; the pick list opens. */
	JDialog openPickList(String text) throws Exception {
		// Component 0 of the combo is its name field.
		return openPickList((JFormattedTextField) combo.getComponent(0), text);
	}

	/** The same in the name field of another combo. */
	JDialog openPickList(JFormattedTextField naziv, String text) throws Exception {
		// invokeLater, not invokeAndWait: a modal pick list would block the event-thread call
		// until it closes, and the test thread must stay free to find the dialog.
		SwingUtilities.invokeLater(() -> {
			naziv.setText(text);
			naziv.dispatchEvent(new KeyEvent(naziv, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED));
		});
		// Polls for at most about 10 s (100 × 100 ms) until a ListDialog is showing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof ListDialog && w.isShowing()) return (JDialog) w;
			}
			Thread.sleep(100);
		}
		fail("the pick list did not open");
		// Never reached, since fail throws; it only satisfies the compiler.
		return null;
	}

	/**
	 * Depth-first search for the first component of the given type. A null text matches any
	 * component. When text is given, the component is cast to AbstractButton, so text may only be
	 * used with button types.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	void waitHidden(JDialog d) throws Exception {
		// Waits for at most about 5 s for the dialog to hide. The empty invokeAndWait then lets
		// pending events finish, so the written code is in place before the assertions.
		for (int i = 0; i < 50 && d.isShowing(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void listsTheMatchingPartnersAndWritesTheChosenCode() throws Exception {
		JDialog d = openPickList("combotest");
		JList list = find(d.getContentPane(), JList.class, null);
		ListModel m = list.getModel();
		// The lowercase text matches both uppercase COMBOTEST names and not DRUGI.
		assertEquals(2, m.getSize());
		// The list row begins with the code padded to six digits, followed by both name parts.
		assertTrue(m.getElementAt(0).toString().startsWith("000101 COMBOTEST ALFA d.o.o."));
		assertTrue(m.getElementAt(1).toString().startsWith("000202 COMBOTEST BETA obrt"));

		SwingUtilities.invokeAndWait(() -> {
			// Index 1 is BETA, so Odaberi must write 202 and its full name.
			list.setSelectedIndex(1);
			find(d.getContentPane(), AbstractButton.class, "Odaberi").doClick();
		});
		waitHidden(d);
		assertEquals(202, ((Number) sifpart.getValue()).intValue());
		assertEquals("COMBOTEST BETA obrt", combo.w_nazpart.getText().trim());
	}

	@Test
	void cancellingThePickListLeavesTheCode() throws Exception {
		// Typing the code 303 lists just that partner.
		JDialog d = openPickList("303");
		JList list = find(d.getContentPane(), JList.class, null);
		assertEquals(1, list.getModel().getSize());
		SwingUtilities.invokeAndWait(() -> find(d.getContentPane(), AbstractButton.class, "Odustani").doClick());
		waitHidden(d);
		// Cancelling keeps the code at its initial 0.
		assertEquals(0, ((Number) sifpart.getValue()).intValue());
	}

	/** The component on the frame, below the partner combo. */
	<T extends Component> T onFrame(java.util.concurrent.Callable<T> c) throws Exception {
		// Built and added on the event thread. Placed at SOUTH so the partner combo in the centre
		// stays.
		return TestUtil.onEdt(() -> {
			T t = c.call();
			frame.add(t, BorderLayout.SOUTH);
			frame.pack();
			return t;
		});
	}

	/** Tgrupa_Combo (Os20p14): the group picked from the list is written as its code. */
	@Test
	void writesTheChosenGroupCode() throws Exception {
		// The group table is cleared before the test and again in finally, even when an assertion
		// fails.
		TestUtil.sql(con, "delete from tamog where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tamog (poduzece, sifgrup, nazgrup) values (?, 42, 'COMBOTEST ZGRADE')", POD);
		try {
			// Starts at 1, so 42 can only come from the pick.
			JFormattedTextField grupa = new JFormattedTextField(Integer.valueOf(1));
			Tgrupa_Combo g = onFrame(() -> new Tgrupa_Combo(grupa, 15, String.valueOf(POD)));
			JDialog d = openPickList((JFormattedTextField) g.getComponent(0), "zgrade");
			// No row is selected by hand: the one listed group is expected to be taken by Odaberi.
			SwingUtilities.invokeAndWait(() -> find(d.getContentPane(), AbstractButton.class, "Odaberi").doClick());
			waitHidden(d);
			assertEquals(42, ((Number) grupa.getValue()).intValue());
		} finally {
			TestUtil.sql(con, "delete from tamog where poduzece = ?", POD);
		}
	}

	/** Tauthor_Combo (the operator of PromjenaOp, Notes): a cancelled list leaves the operator. */
	@Test
	void cancellingTheOperatorListLeavesTheOperator() throws Exception {
		// The operator field holds text, not a number; after the cancel it must still hold "oper".
		JFormattedTextField oper = new JFormattedTextField("oper");
		Tauthor_Combo a = onFrame(() -> new Tauthor_Combo(oper, 15, String.valueOf(POD)));
		JDialog d = openPickList((JFormattedTextField) a.getComponent(0), "nitko");
		SwingUtilities.invokeAndWait(() -> find(d.getContentPane(), AbstractButton.class, "Odustani").doClick());
		waitHidden(d);
		assertEquals("oper", oper.getValue());
	}
}
