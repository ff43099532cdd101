/*
 * Adds one cash desk to tvrbla for the company and sales location given to main. main copies the
 * seven session arguments into static fields, loads settings through IniXml and opens the shared
 * connection before building the frame, so the constructor and the handlers rely on those statics
 * already being set. OK runs ctrl_dok and then ins_dok, and only when both succeed does it ask the
 * Bl02p01 list to reload.
 */
package hr.obradex.bl.bl02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dodavanje blagajne (tvrbla) prodajnog mjesta: {ifra i naziv kao u ispravku (Bl02p01_2), oj je
 * trgovina iz sesije; OK upisuje blagajnu i osvje`ava listu Bl02p01.
 */
public class Bl02p01_1 extends MyJFrame {
	public static String w_prghelp = "Bl02p01_1";
	public static String helpDirectory = "";
	public static Connection con;
	/**
	 * main overwrites these from args before constructing the frame.
	 */
	public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "";

	protected JLabel poruka;
	public JFormattedTextField w_sifdok, w_nazdok;

	public Bl02p01_1() {
		super.setTitle(Fun.Convert("Dodavanje blagajni"));
		setSize(550, 200);
		Fun.center(this);
		// The ###0 pattern formats without grouping separators, so a committed 1234 shows as 1234
		// rather than 1,234, which keeps the digit count checked in ctrl_dok meaningful.
		w_sifdok = new JFormattedTextField(new DecimalFormat("###0"));
		w_nazdok = new JFormattedTextField();
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_sifdok.setColumns(4);
		w_nazdok.setColumns(35);
		w_sifdok.setToolTipText(Fun.Convert("[ifra"));
		w_nazdok.setToolTipText(Fun.Convert("Naziv blagajne"));
		JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv blagajne : "));
		l_sifdok.setLabelFor(w_sifdok);
		l_nazdok.setLabelFor(w_nazdok);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		JLabel[] labele = { l_sifdok, l_nazdok };
		JFormattedTextField[] polja = { w_sifdok, w_nazdok };
		// Each pair gets its own row: the label right-aligned in column 0, the field left-aligned
		// in column 1.
		for (int i = 0; i < 2; i++) {
			c.gridy = i;
			c.gridx = 0;
			c.anchor = GridBagConstraints.EAST;
			gridbag.setConstraints(labele[i], c);
			textControlsPane.add(labele[i]);
			c.gridx = 1;
			c.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(polja[i], c);
			textControlsPane.add(polja[i]);
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below both field rows; GridBagLayout gives empty rows no
		// height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message is reset to red before each attempt, so an earlier green success
				// text does not linger.
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// Short-circuit: ins_dok runs only after validation passes, and the list reloads
				// only after a successful insert.
				if (ctrl_dok() && ins_dok()) Bl02p01.pomrefresh();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Opens the PDF named after the program inside the configured help folder, for
					// example helpDirectory/Bl02p01_1.pdf; a failure is only printed.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	private void clear_data() {
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_sifdok.requestFocus();
	}

	/** Kao u ispravku: {ifra je obavezna, nije 0 i ima najvi{e 4 znamenke. */
	private boolean ctrl_dok() {
		// Checks run on the trimmed raw text in order: empty, equal to "0", then longer than four
		// characters. The first failure sets focus and the message and stops.
		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre blagajne je obavezan."));
			return false;
		}
		if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra blagajne ne mo`e biti 0 !"));
			return false;
		}
		// This counts characters, not value: 12345 fails, 0042 passes.
		if (w_sifdok.getText().trim().length() > 4) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra blagajne smije imati najvi{e 4 znamenke"));
			return false;
		}
		return true;
	}

	/** Upisuje blagajnu (poduze}e, oj = trgovina, {ifra, naziv) ako ve} ne postoji. */
	private boolean ins_dok() {
		try {
			// A row with the same company, location and number stops the insert with a message.
			PreparedStatement stmt_read = con.prepareStatement("select * from tvrbla where poduzece = ? and oj = ? and brblag = ?");
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_sifdok.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (postoji) {
				poruka.setText(Fun.Convert("Blagajna ve} postoji u bazi podataka."));
				return false;
			}
			PreparedStatement stmt = con.prepareStatement("insert into tvrbla (poduzece, oj, brblag, nazivbl) values (?,?,?,?)");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_sifdok.getText().trim());
			// The name is stored untrimmed, unlike the number.
			stmt.setString(4, w_nazdok.getText());
			stmt.executeUpdate();
			stmt.close();
			// Green marks success until the next OK click turns the label red again.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			// The form is cleared before returning true, so it is ready for the next desk while
			// the list reloads.
			clear_data();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	/** args[0..6]: poduze}e, nivo, skladi{te, trgovina, godina, status, operater. */
	public static void main(String[] args) {
		// Needs at least seven arguments; with fewer, this throws ArrayIndexOutOfBoundsException
		// before any window appears.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Settings must be loaded before helpDirectory and the connection are read from them.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		JFrame frame = new Bl02p01_1();
		frame.setVisible(true);
	}
}
