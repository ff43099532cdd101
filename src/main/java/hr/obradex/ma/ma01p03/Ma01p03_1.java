/*
 * Lets an operator add a goods group, meaning a code and a name, to m_trobgrup for the company in
 * args[0], and refreshes the goods group list when the window closes. OK runs ctrl_flds and then
 * ins_data. ins_data checks that the code is free for the company, inserts the row, and clears the
 * form on success. Clear resets the fields, Izlaz closes the window through the same closing event
 * as the close box, and the help button opens the help PDF.
 */
package hr.obradex.ma.ma01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Unos robne grupe: a new goods group (m_trobgrup) of the company, with the fields of Ma01p03_3
 * and the checks of Ma01p01_1 (the code is a number other than 0 and new, the name is given);
 * the list is refreshed when the window closes.
 */
public class Ma01p03_1 extends MyJFrame {
	public String w_prghelp = "Ma01p03_1";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * Only the company code is kept; it comes from args[0] and is parsed to int for each query.
	 */
	public String p_poduzece = "0";
	JLabel poruka;
	Ma01p03 parent;
	Ma01p03_1 frame;
	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_nazrogr;

	/**
	 * args needs at least one value, the company; prnt is the list whose pomrefresh runs on close.
	 */
	public Ma01p03_1(String[] args, Ma01p03 prnt) {
		super.setTitle("Unos robne grupe");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		con = IniXml.getConnection();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The refresh is wrapped so that an exception from the parent, including a null
				// prnt, does not stop the close.
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		setSize(550, 160);
		Fun.center(this);
		// The * mask takes any character in each position and pads the rest with spaces, which is
		// why the name is trimmed wherever it is read. If the mask is refused, f_nazrogr stays
		// null.
		MaskFormatter f_nazrogr = null;
		try {
			f_nazrogr = new MaskFormatter(
					"******************************************************************************************************************************************************");
		} catch (ParseException excp) {
		}
		// The code field formats its value without grouping; ctrl_flds and ins_data still strip
		// "." and "," from the typed text before reading it.
		w_sifrogr = new JFormattedTextField(new DecimalFormat("###0"));
		w_nazrogr = new JFormattedTextField(f_nazrogr);
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String());
		JLabel l_sifrogr = new JLabel(Fun.Convert("[ifra robne grupe"));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv robne grupe"));
		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupe"));
		w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
		w_sifrogr.setColumns(10);
		w_nazrogr.setColumns(80);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the message is cleared here; ctrl_flds turns it red and ins_data turns it
				// green on success.
				poruka.setText(" ");
				if (ctrl_flds()) ins_data();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding alone would not run the close listener; dispatching WINDOW_CLOSING does,
				// so Izlaz refreshes the list just as the close box does.
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Same arrangement as the work-unit form: two label-and-field rows from the top, the
		// message panel 4 above the buttons, and Clear and Izlaz meeting at the centre, with OK on
		// the left and help on the right.
		String[] constraints = { "l_sifrogr.top=form.top+20", "l_sifrogr.left=form.left+20", "w_sifrogr.vcenter=l_sifrogr.vcenter",
				"w_sifrogr.left=l_sifrogr.right+8", "l_nazrogr.top=l_sifrogr.bottom+12", "l_nazrogr.left=l_sifrogr.left",
				"w_nazrogr.vcenter=l_nazrogr.vcenter", "w_nazrogr.left=w_sifrogr.left", "w_nazrogr.right=form.right-20",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifrogr", l_sifrogr);
		textControlsPane.add("w_sifrogr", w_sifrogr);
		textControlsPane.add("l_nazrogr", l_nazrogr);
		textControlsPane.add("w_nazrogr", w_nazrogr);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Resets the fields to their starting values and returns the cursor to the code; Clear calls
	 * it, and so does each successful insert.
	 */
	private void clear_data() {
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String());
		w_sifrogr.requestFocusInWindow();
	}

	private boolean ctrl_flds() {
		// Turning the message red first means that any message set later in this attempt shows in
		// red: a check failure, a taken code, or a database error.
		poruka.setForeground(Color.red);
		// Separators are removed before parsing, so a typed "1.234" is read as 1234. A code that
		// Fun.Str2Int reads as 0, including the starting value, is refused. Unlike the work-unit
		// form, the length of the code is not limited.
		if (Fun.Str2Int(w_sifrogr.getText().replace(".", "").replace(",", "")) == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan ! "));
			return false;
		}
		if (w_nazrogr.getText().trim().length() == 0) {
			w_nazrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva robne grupe je obavezan ! "));
			return false;
		}
		return true;
	}

	/** Inserts the group unless its code exists. */
	private boolean ins_data() {
		try {
			// The code is parsed once here, and the same value is used for both the lookup and the
			// insert.
			int sifrogr = Fun.Str2Int(w_sifrogr.getText().replace(".", "").replace(",", ""));
			// A hit on (poduzece, sifrogr) stops the insert with a sound and a message; the form
			// keeps its values so the code can be corrected.
			PreparedStatement stmt_read = con.prepareStatement("select 1 from m_trobgrup where poduzece = ? and sifrogr = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, sifrogr);
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			stmt_read.close();
			if (postoji) {
				Fun.ErrSound();
				poruka.setText(Fun.Convert("[ifra ve} postoji!"));
				return false;
			}
			// The parameters follow the column list: company, code, then the trimmed name.
			PreparedStatement stmt = con.prepareStatement("insert into m_trobgrup (poduzece, sifrogr, nazrogr) values (?, ?, ?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, sifrogr);
			Fun.safeSetString(stmt, 3, w_nazrogr.getText().trim(), 100);
			stmt.executeUpdate();
			stmt.close();
			clear_data();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes the parent list as a second argument, so this is not the JVM entry point; it builds
	 * the form and shows it.
	 */
	public static void main(String[] args, Ma01p03 prnt) {
		Ma01p03_1 frm = new Ma01p03_1(args, prnt);
		frm.setVisible(true);
	}
}
