/*
 * Lets an operator add a new work unit of the company to m_tradjed, and refreshes the parent list
 * when the window closes. The constructor copies the seven session values from args, opens the
 * connection, and builds three formatted fields and four buttons, which it lays out by name. OK
 * runs ctrl_flds and, only if that passes, ins_data. ins_data looks up the code for the company,
 * inserts the row when the code is free, and clears the form for the next entry. Izlaz and the
 * close box both end in windowClosing, which calls the parent's pomrefresh.
 */
package hr.obradex.ma.ma01p02;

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
 * Unos radne jedinice: a new work unit (m_tradjed) of the company; the list (Ma01p02) is refreshed
 * when this window closes.
 */
public class Ma01p02_1 extends MyJFrame {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Ma01p02_1";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Session values copied from args[0] to args[6]; of these, only p_poduzece is used by the
	 * queries here.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	Ma01p02 parent;
	Ma01p02_1 frame;
	public JFormattedTextField w_sifradj, w_nazradj, w_lokacija;

	/**
	 * args must hold at least seven values, in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater; with fewer, an ArrayIndexOutOfBoundsException is thrown before the
	 * window is built. prnt is the list that is refreshed on close.
	 */
	public Ma01p02_1(String[] args, Ma01p02 prnt) {
		super.setTitle(Fun.Convert("Unos radne jedinice"));
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// This one connection serves ins_data for both the lookup and the insert.
		con = IniXml.getConnection();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The refresh is wrapped so that an exception from the parent, including a null
				// prnt, does not stop the window from closing.
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		setSize(550, 200);
		Fun.center(this);

		// Each * in a MaskFormatter mask accepts any character, so these masks fix only the length
		// of the name and the location. MaskFormatter pads unused positions with its placeholder,
		// a space by default, which is why every read of these fields trims the text.
		MaskFormatter f_nazradj = null, f_lokacija = null;
		try {
			f_nazradj = new MaskFormatter("******************************************************************************************************************************************************");
			f_lokacija = new MaskFormatter("****************************************************************");
		} catch (ParseException e1) {
		}
		// The pattern has no grouping, so a value it formats shows as plain digits, e.g. 1234 and
		// not 1,234, and the text length equals the number of places that ctrl_flds limits to 4.
		w_sifradj = new JFormattedTextField(new DecimalFormat("###0"));
		w_nazradj = new JFormattedTextField(f_nazradj);
		w_lokacija = new JFormattedTextField(f_lokacija);
		// The starting code is 0, which ctrl_flds refuses until a real code is typed.
		w_sifradj.setValue(new Integer(0));
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		JLabel l_sifradj = new JLabel(Fun.Convert("[ifra RJ"));
		JLabel l_nazradj = new JLabel(Fun.Convert("Naziv RJ"));
		JLabel l_lokacija = new JLabel(Fun.Convert("Lokacija"));
		l_sifradj.setLabelFor(w_sifradj);
		l_nazradj.setLabelFor(w_nazradj);
		l_lokacija.setLabelFor(w_lokacija);
		w_sifradj.setToolTipText(Fun.Convert("[ifra radne jedinice"));
		w_nazradj.setToolTipText(Fun.Convert("Naziv radne jedinice"));
		w_lokacija.setToolTipText(Fun.Convert("Lokacija radne jedinice"));
		w_sifradj.setColumns(4);
		w_nazradj.setColumns(80);
		w_lokacija.setColumns(40);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message turns red for any check or database error; ins_data switches it to
				// green only after a successful insert.
				poruka.setForeground(Color.red);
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
		// The names in these rules are the ones the components are added under below. Clear ends 2
		// left of the form centre and Izlaz starts 4 right of Clear, with OK on their left and
		// help on their right, all 8 above the bottom; the message panel sits 4 above the buttons.
		String[] constraints = { "l_sifradj.top=form.top+20", "l_sifradj.left=form.left+20",
				"w_sifradj.vcenter=l_sifradj.vcenter", "w_sifradj.left=l_sifradj.right+8",
				"l_nazradj.top=l_sifradj.bottom+12", "l_nazradj.left=l_sifradj.left",
				"w_nazradj.vcenter=l_nazradj.vcenter", "w_nazradj.left=w_sifradj.left", "w_nazradj.right=form.right-20",
				"l_lokacija.top=l_nazradj.bottom+12", "l_lokacija.left=l_sifradj.left",
				"w_lokacija.vcenter=l_lokacija.vcenter", "w_lokacija.left=w_sifradj.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_sifradj", l_sifradj);
		textControlsPane.add("w_sifradj", w_sifradj);
		textControlsPane.add("l_nazradj", l_nazradj);
		textControlsPane.add("w_nazradj", w_nazradj);
		textControlsPane.add("l_lokacija", l_lokacija);
		textControlsPane.add("w_lokacija", w_lokacija);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	/**
	 * Resets the form to its starting values and moves the cursor to the code field; Clear calls
	 * it, and so does each successful insert.
	 */
	private void clear_data() {
		w_sifradj.setValue(new Integer(0));
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		w_sifradj.requestFocusInWindow();
	}

	/** The code is required, numeric, not 0 and at most 4 places; the name is required. */
	private boolean ctrl_flds() {
		String s = w_sifradj.getText().trim();
		// The order of the checks decides the message. An empty field, or one that Fun.Str2Int
		// reads as 0, fails here; a five-digit code such as 12345 passes and fails the length test
		// below.
		if (s.length() == 0 || Fun.Str2Int(s) == 0) {
			w_sifradj.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan ! "));
			return false;
		}
		if (s.length() > 4) {
			w_sifradj.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti du`a od 4 mjesta ! "));
			return false;
		}
		if (w_nazradj.getText().trim().length() == 0) {
			w_nazradj.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}
		return true;
	}

	/** Writes the work unit unless its code is taken. */
	private boolean ins_data() {
		try {
			// The code is checked against the key pair (poduzece, sifradj) before the insert, so a
			// taken code gets a message instead of an insert attempt.
			PreparedStatement stmt_read = con.prepareStatement("select 1 from m_tradjed where poduzece = ? and sifradj = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The code is read from the field text the same way ctrl_flds reads it, so the checked
			// code and the inserted code agree.
			stmt_read.setInt(2, Fun.Str2Int(w_sifradj.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (postoji) {
				Fun.ErrSound();
				poruka.setText(Fun.Convert("[ifra ve} postoji!"));
				return false;
			}
			// The parameters follow the column list: name, location, then the two key values.
			PreparedStatement stmt = con.prepareStatement("insert into m_tradjed (nazradj, lokacija, poduzece, sifradj) values (?,?,?,?)");
			Fun.safeSetString(stmt, 1, w_nazradj.getText().trim(), 250);
			Fun.safeSetString(stmt, 2, w_lokacija.getText().trim(), 64);
			stmt.setInt(3, Integer.parseInt(p_poduzece));
			stmt.setInt(4, Fun.Str2Int(w_sifradj.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			// Clearing the form does not touch poruka, so the success text stays visible while the
			// form waits for the next code.
			clear_data();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(frame, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Takes the parent list as a second argument, so this is not the JVM entry point; it builds
	 * the form for that list and shows it.
	 */
	public static void main(String[] args, Ma01p02 prnt) {
		Ma01p02_1 frm = new Ma01p02_1(args, prnt);
		frm.setVisible(true);
	}
}
