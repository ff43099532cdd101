/*
 * Adds one operator to tauthor for the company given in args[7], which is shown but cannot be
 * edited. The constructor copies session values 0-6 and opens the connection. It then lays out ten
 * labelled fields plus a browse button for the signature image. OK runs ctrl_kor_ime, ctrl_nivo
 * and ins_prg in that order, stops at the first one that fails and leaves its message in poruka.
 * After a successful insert it disables OK and asks the parent list to reload.
 */
package hr.obradex.mpvp.mp02p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Dodavanje operatera (tauthor) poduze}a args[7]: polja i kontrole kao u ispravku (Mp02p01_2),
 * uz korisni~ko ime i nivo koje novi operater tek dobiva; OK upisuje operatera i osvje`ava listu
 * Mp02p01.
 */
public class Mp02p01_1 extends MyJFrame {
	public String w_prghelp = "Mp02p01_1";
	public String helpDirectory = "";
	public Connection con;
	protected JLabel poruka;

	/**
	 * The order of these fields matches the columns that ins_prg writes, and the polja array uses
	 * the same order.
	 */
	public JFormattedTextField w_poduzece, w_kor_ime, w_pass, w_ime, w_nivo, w_skladiste, w_trgovina, w_oib, w_filepotpis, w_novi;

	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	Mp02p01_1 f1;
	/**
	 * May be null; in that case no list is refreshed after the insert.
	 */
	Mp02p01 parent = null;

	/** args: 0-6 sesija (6 operater koji dodaje), 7 poduze}e novog operatera. */
	public Mp02p01_1(String[] args, Mp02p01 prnt) {
		super.setTitle("Dodavanje operatera");
		parent = prnt;
		f1 = this;
		f1.setSize(550, 400);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		// Grouping is turned off so that a value such as 1234 is shown without a separator;
		// Integer.parseInt in the checks and the insert could not read it otherwise.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_kor_ime = new JFormattedTextField();
		w_pass = new JFormattedTextField();
		w_ime = new JFormattedTextField();
		w_nivo = new JFormattedTextField(cijeli_brojevi);
		w_skladiste = new JFormattedTextField(cijeli_brojevi);
		w_trgovina = new JFormattedTextField(cijeli_brojevi);
		w_novi = new JFormattedTextField(cijeli_brojevi);
		MaskFormatter f_oib = null;
		try {
			// Thirty '*' places accept any character; unfilled places show the mask's placeholder,
			// and ins_prg trims them off.
			f_oib = new MaskFormatter("******************************");
		} catch (ParseException e1) {
		}
		w_oib = new JFormattedTextField(f_oib);
		w_filepotpis = new JFormattedTextField();

		// Warehouse and store default to the session's values and the choose-OJ flag to 0; the
		// level is left empty, so ctrl_nivo makes the user type it.
		w_poduzece.setValue(new Integer(Integer.parseInt(args[7])));
		w_skladiste.setValue(new Integer(Fun.Str2Int(p_skladiste)));
		w_trgovina.setValue(new Integer(Fun.Str2Int(p_trgovina)));
		w_novi.setValue(new Integer(0));
		w_poduzece.setEditable(false);

		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
		w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));
		w_pass.setToolTipText("Lozinka ");
		w_ime.setToolTipText("Ime operatera");
		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
		w_skladiste.setToolTipText(Fun.Convert("Skladi{te s kojim radi operater"));
		w_trgovina.setToolTipText(Fun.Convert("Trgovina ili OJ(ako je knjigovodstvo) s kojim radi operater"));
		w_novi.setToolTipText(Fun.Convert("Operater unosi oj za koji radi kod prijave !"));
		w_filepotpis.setToolTipText("Skenirani potpis");
		w_poduzece.setColumns(5);
		w_kor_ime.setColumns(25);
		w_pass.setColumns(25);
		w_ime.setColumns(25);
		w_nivo.setColumns(2);
		w_skladiste.setColumns(5);
		w_trgovina.setColumns(5);
		w_oib.setColumns(10);
		w_filepotpis.setColumns(25);
		w_novi.setColumns(2);

		JButton wfileb = new trazi2_button();
		wfileb.setBorderPainted(false);
		wfileb.setFocusPainted(true);
		wfileb.setToolTipText("Odaberi potpis");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.insets.top = 5;
		// Labels and fields are paired by index, and each pair goes in grid row i, so both arrays
		// must keep the same length and order.
		String[] labele = { "Poduze}e : ", "Korisni~ko ime : ", "Lozinka : ", "Ime korisnika : ", "Nivo operatera: ", "Skladi{te : ", "OJ / Trgovina  : ", "OIB : ",
				"Potpis : ", "Nova prijava : " };
		JComponent[] polja = { w_poduzece, w_kor_ime, w_pass, w_ime, w_nivo, w_skladiste, w_trgovina, w_oib, w_filepotpis, w_novi };
		for (int i = 0; i < polja.length; i++) {
			JLabel l = new JLabel(Fun.Convert(labele[i]));
			l.setLabelFor(polja[i]);
			c.gridy = i;
			c.gridx = 0;
			c.anchor = GridBagConstraints.EAST;
			gridbag.setConstraints(l, c);
			textControlsPane.add(l);
			c.gridx = 1;
			c.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(polja[i], c);
			textControlsPane.add(polja[i]);
		}
		// The browse button sits in row 8, beside the signature field, which is polja[8].
		c.gridx = 2;
		c.gridy = 8;
		gridbag.setConstraints(wfileb, c);
		textControlsPane.add(wfileb);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 puts the message below all ten field rows (0-9); GridBag gives the empty rows in
		// between no height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// The && checks run in this order: the key must be free, then the level must pass,
				// and only then is the row inserted.
				if (!ctrl_kor_ime()) return;
				if (!ctrl_nivo()) return;
				if (!ins_prg()) return;
				// After a successful insert OK stays disabled, so the same operator is not
				// inserted again, and the window stays open to show the result.
				wok.setEnabled(false);
				if (parent != null) parent.mp02p01_refres();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci dodani !"));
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
		wfileb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog potpisFile = new FileDialog(f1, "Odaberi potpis", FileDialog.LOAD);
				potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
				potpisFile.setFile("*.jpg;*.gif");
				// The FileDialog is modal, so this call returns only after the user chooses or
				// cancels; getFile() is null on cancel.
				potpisFile.setVisible(true);
				potpisFile.setVisible(false);
				if (potpisFile.getFile() != null) {
					String relpath = potpisFile.getDirectory() + potpisFile.getFile();
					// irel + 10 skips "resources" (nine characters) and the separator after it;
					// for example …\resources\potpis\a.jpg becomes potpis\a.jpg. A path without
					// that word, or with it at index 0, is kept whole.
					int irel = relpath.indexOf("resources");
					if (irel > 0) relpath = relpath.substring(irel + 10);
					// The regex matches a single backslash, so the stored path always uses forward
					// slashes (potpis/a.jpg in the example).
					w_filepotpis.setText(relpath.replaceAll("\\\\", "/"));
				}
			}
		});
		p.add(wok);
		p.add(whelp);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
	}

	/** Korisni~ko ime je klju~: obavezno i novo u poduze}u. */
	private boolean ctrl_kor_ime() {
		if (w_kor_ime.getText().trim().length() == 0) {
			w_kor_ime.requestFocus();
			poruka.setText(Fun.Convert("Unos korisni~kog imena obavezan"));
			return false;
		}
		try {
			PreparedStatement stmt_read = con.prepareStatement("select kor_ime from tauthor where poduzece = ? and kor_ime = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
			stmt_read.setString(2, w_kor_ime.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (postoji) {
				w_kor_ime.requestFocus();
				poruka.setText(Fun.Convert("Operater " + w_kor_ime.getText().trim() + " ve} postoji !"));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	/** Kao u ispravku: nivo je obavezan, jedna znamenka, ne manji od nivoa operatera koji dodaje. */
	private boolean ctrl_nivo() {
		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().length() > 1) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}
		if (Integer.parseInt(p_nivo) > Integer.parseInt(w_nivo.getText().trim())) {
			poruka.setText(Fun.Convert("Smijete mijenjati samo nivoe ve\u0107e ili jednake va\u0161em !!"));
			return false;
		}
		return true;
	}

	/**
	 * Writes one row from the fields: the password and name as typed, the other text fields
	 * trimmed, and warehouse, store and flag converted with Fun.Str2Int.
	 */
	private boolean ins_prg() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib, filepotpis, novi)"
					+ " values (?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
			stmt.setString(2, w_kor_ime.getText().trim());
			stmt.setString(3, w_pass.getText());
			stmt.setString(4, w_ime.getText());
			stmt.setInt(5, Integer.parseInt(w_nivo.getText().trim()));
			stmt.setInt(6, Fun.Str2Int(w_skladiste.getText().trim()));
			stmt.setInt(7, Fun.Str2Int(w_trgovina.getText().trim()));
			stmt.setString(8, w_oib.getText().trim());
			stmt.setString(9, w_filepotpis.getText().trim());
			stmt.setInt(10, Fun.Str2Int(w_novi.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	/**
	 * The parent is passed on so that a successful insert reloads its list.
	 */
	public static void main(String[] args, Mp02p01 prnt) {
		Mp02p01_1 tf = new Mp02p01_1(args, prnt);
		tf.setVisible(true);
	}
}
