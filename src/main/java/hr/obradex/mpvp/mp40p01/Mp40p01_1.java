/*
 * Swing window that adds one tcheck record for the company. main stores the session values in
 * static fields, loads settings and opens the connection before building the frame, because the
 * constructor reads p_poduzece and the OK handler uses con. OK clears the message and checks that
 * program and id are filled. ins_slog then looks up that company, program and id and inserts only
 * when no such record exists, after which the Mp40p01 list is refreshed. Outcomes appear in the
 * red or green label under the fields.
 */
package hr.obradex.mpvp.mp40p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Dodavanje check-a (tcheck) poduze}a: program, id, vrijednost i opis kao u ispravku (Mp40p01_2);
 * OK upisuje novi check i osvje`ava listu Mp40p01.
 */
public class Mp40p01_1 extends MyJFrame {
	/**
	 * Base name of the help PDF, opened from helpDirectory.
	 */
	public static String w_prghelp = "Mp40p01_1";
	public static String helpDirectory = "";
	/**
	 * Set by main before the frame is built; ins_slog prepares both of its statements on it.
	 */
	public static Connection con;
	/**
	 * Session values from args, each defaulting to "0" (p_operater to ""); p_poduzece must parse
	 * as an integer before the constructor runs.
	 */
	public static String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";

	protected JLabel poruka;
	public JFormattedTextField w_poduzece, w_program, w_id, w_sifra, w_naziv;

	public Mp40p01_1() throws ParseException {
		super.setTitle("Dodavanje check-a");
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		// The company field shows p_poduzece and is read-only; inserts use p_poduzece itself, not
		// this field.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// A "*" in a MaskFormatter accepts any character, so these masks cap the program at 20
		// characters and the id at 15.
		w_program = new JFormattedTextField(new MaskFormatter("********************"));
		w_id = new JFormattedTextField(new MaskFormatter("***************"));
		// Builds a 250-character mask by repeating "*", which caps the value and the description
		// at 250 characters.
		String m250 = "";
		for (int i = 0; i < 250; i++) m250 += "*";
		w_sifra = new JFormattedTextField(new MaskFormatter(m250));
		w_naziv = new JFormattedTextField(new MaskFormatter(m250));
		w_poduzece.setEditable(false);
		w_poduzece.setColumns(5);
		w_program.setColumns(15);
		w_id.setColumns(15);
		w_sifra.setColumns(35);
		w_naziv.setColumns(35);
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));
		w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
		w_naziv.setToolTipText(Fun.Convert("Opis"));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		String[] labele = { "Poduze}e      ", "Program       ", "Id            ", "Vrijednost    ", "Opis          " };
		JFormattedTextField[] polja = { w_poduzece, w_program, w_id, w_sifra, w_naziv };
		// Each row puts the label in column 0 and its field in column 1, following the order of
		// the arrays.
		for (int i = 0; i < polja.length; i++) {
			JLabel l = new JLabel(Fun.Convert(labele[i]));
			l.setLabelFor(polja[i]);
			c.gridy = i;
			c.gridx = 0;
			gridbag.setConstraints(l, c);
			textControlsPane.add(l);
			c.gridx = 1;
			gridbag.setConstraints(polja[i], c);
			textControlsPane.add(polja[i]);
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// gridy 14 places the message below the five field rows, and REMAINDER makes it span both
		// columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// ins_slog runs only when validation passes, and the list refresh only after a
				// successful insert.
				if (ctrl_program() && ins_slog()) Mp40p01.pomrefresh();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Opens helpDirectory/Mp40p01_1.pdf through Fun.run; if the setting is
					// missing, main has set helpDirectory to "N/A".
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		buttonPane.add(wok);
		buttonPane.add(whelp);
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
	}

	/** Program i id su klju~ check-a: obavezni. */
	private boolean ctrl_program() {
		// Trimming means a field holding only blanks counts as empty.
		if (w_program.getText().trim().length() == 0) {
			w_program.requestFocus();
			poruka.setText(Fun.Convert("Unos programa je obavezan"));
			return false;
		}
		if (w_id.getText().trim().length() == 0) {
			w_id.requestFocus();
			poruka.setText(Fun.Convert("Unos id-a je obavezan"));
			return false;
		}
		return true;
	}

	/** Upisuje check koji poduze}e jo{ nema. */
	private boolean ins_slog() {
		try {
			// Looks up the key (company, program and id) before inserting, so an existing key is
			// refused with a message and no insert is tried.
			PreparedStatement stmt_read = con.prepareStatement("select * from tcheck where poduzece = ? and program = ? and id = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, w_program.getText().trim());
			stmt_read.setString(3, w_id.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (postoji) {
				poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji check sa tom {ifrom"));
				return false;
			}
			// kontrola always starts at 0. The key values are trimmed here just as in the lookup,
			// so the stored key is the one that was checked.
			PreparedStatement stmt = con.prepareStatement("insert into tcheck (poduzece, program, id, sifra, naziv, kontrola) values (?,?,?,?,?,0)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setString(2, w_program.getText().trim());
			stmt.setString(3, w_id.getText().trim());
			stmt.setString(4, w_sifra.getText().trim());
			stmt.setString(5, w_naziv.getText().trim());
			stmt.executeUpdate();
			stmt.close();
			// Green marks success; the OK handler resets the colour to red on the next click.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			// Any failure, including a failed insert, shows the exception message and returns
			// false, which skips the refresh.
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	/** args[0..6]: poduze}e, nivo, skladi{te, trgovina, godina, status, operater. */
	public static void main(String[] args) throws ParseException {
		// args must hold at least seven values, in the order given above.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Settings must be loaded before helpDirectory and the connection are read from them.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		JFrame frame = new Mp40p01_1();
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
