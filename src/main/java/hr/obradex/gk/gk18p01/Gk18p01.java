/*
 * A parameter window for konto cards. The constructor reads the start arguments, the IniXml
 * options and the konto length from tchk, fills the fields with defaults and lays them out row by
 * row through red. The Stampa button passes GetParams() and this frame to Gk18p01_1.main, so the
 * order of the 24 strings is the contract with that report. Konta are widened by konto() according
 * to w_konto8, which is read once in the constructor. With sifre false the sifra range row is
 * hidden and fixed bounds are sent instead.
 */
package hr.obradex.gk.gk18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Konto kartice po sifri: parametri za Gk18p01_1 (period, konta ili raspon konta, radne jedinice
 * ili raspon RJ, raspon sifre stavke (sifra1), sort i opcije ispisa, CSV datoteka). Konta se
 * upisuju na 6 ili 8 mjesta (w_konto8 iz tchk programa Gk01p01) i salju na 8 mjesta.
 */
public class Gk18p01 extends MyJFrame {

	public String w_prghelp = "Gk18p01";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/** 1 - konta na 8 mjesta, 0 - na 6 (tchk Gk01p01); Gk18p01_1 ga cita. */
	public int w_konto8 = 0;

	protected JLabel poruka;
	public JFormattedTextField w_datumod, w_datumdo;
	public JTextField w_konta, w_odkonta, w_dokonta, w_radnej, w_odrj, w_dorj, w_sifraod, w_sifrado, w_outfile;
	public JCheckBox b_novastr, b_donos, b_opis, b_sumrj, b_nazpart;
	public JComboBox sortCombo;
	/** Vide li se polja sifre (kartice po sifri) ili se uzimaju sve sifre. */
	protected boolean poSifri = true;
	/**
	 * Holds this frame so the anonymous listeners, where this means the listener, can pass it to
	 * Gk18p01_1.
	 */
	Gk18p01 f1;

	public Gk18p01(String[] args) {
		this(args, Fun.Convert("Konto kartice po {ifri"), true);
	}

	/**
	 * args needs at least seven entries (indices 0 to 6). read_chk runs before any field is built,
	 * so w_konto8 is known before GetParams can be called. A failure to load IniXml is only
	 * printed and construction goes on.
	 */
	protected Gk18p01(String[] args, String naslov, boolean sifre) {
		super.setTitle(naslov);
		f1 = this;
		poSifri = sifre;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		read_chk();

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		Calendar c = Calendar.getInstance();
		// Calendar months are zero based, so month 0 day 1 and month 11 day 31 default the period
		// to the whole year p_godina. The time of day stays the one getInstance returned.
		c.set(Fun.Str2Int(p_godina), 0, 1);
		w_datumod.setValue(c.getTime());
		c.set(Fun.Str2Int(p_godina), 11, 31);
		w_datumdo.setValue(c.getTime());
		w_datumod.setColumns(8);
		w_datumdo.setColumns(8);
		w_konta = new JTextField(30);
		w_odkonta = new JTextField(8);
		w_dokonta = new JTextField(8);
		w_radnej = new JTextField(30);
		w_odrj = new JTextField(5);
		w_dorj = new JTextField(5);
		// The default range 0 to 999999 covers every code of up to six digits.
		w_sifraod = new JTextField("0", 6);
		w_sifrado = new JTextField("999999", 6);
		w_outfile = new JTextField(30);
		w_konta.setToolTipText(Fun.Convert("Konta odvojena zarezom; prazno - raspon konta"));
		w_radnej.setToolTipText(Fun.Convert("Radne jedinice odvojene zarezom; prazno - raspon RJ"));
		w_outfile.setToolTipText(Fun.Convert("Datoteka za CSV ispis; prazno - samo PDF"));
		b_novastr = new JCheckBox(Fun.Convert("Svako konto na novoj stranici"));
		b_donos = new JCheckBox(Fun.Convert("Saldo od prije (donos)"));
		b_opis = new JCheckBox(Fun.Convert("Opis stavke naloga"), true);
		b_sumrj = new JCheckBox(Fun.Convert("Suma za svaku RJ"));
		b_nazpart = new JCheckBox(Fun.Convert("Naziv partnera u opisu"));
		sortCombo = new JComboBox();
		sortCombo.addItem(Fun.Convert("Datum"));
		sortCombo.addItem(Fun.Convert("Simbol"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		// y counts rows, so when the sifra row is skipped every later row moves up one place.
		int y = 0;
		red(textControlsPane, gridbag, y++, "Datum od / do", w_datumod, w_datumdo);
		red(textControlsPane, gridbag, y++, "Konta", w_konta, null);
		red(textControlsPane, gridbag, y++, "Od konta / do konta", w_odkonta, w_dokonta);
		red(textControlsPane, gridbag, y++, "Radne jedinice", w_radnej, null);
		red(textControlsPane, gridbag, y++, "Od RJ / do RJ", w_odrj, w_dorj);
		if (poSifri)
			red(textControlsPane, gridbag, y++, "Od {ifre / do {ifre", w_sifraod, w_sifrado);
		red(textControlsPane, gridbag, y++, "Sort", sortCombo, null);
		red(textControlsPane, gridbag, y++, "", b_novastr, b_donos);
		red(textControlsPane, gridbag, y++, "", b_opis, b_sumrj);
		red(textControlsPane, gridbag, y++, "", b_nazpart, null);
		red(textControlsPane, gridbag, y++, "CSV datoteka", w_outfile, null);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridx = 0;
		// Row 20 lies below any row red can fill (at most eleven, 0 to 10), which keeps the
		// message under the form.
		gc.gridy = 20;
		gridbag.setConstraints(poruka, gc);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				Gk18p01_1.main(GetParams(), f1);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the PDF named after w_prghelp inside helpDirectory, opened
				// through Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(wizlaz);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		// The window is 30 pixels taller when the sifra row is shown.
		setSize(620, poSifri ? 470 : 440);
		Fun.center(this);
	}

	/**
	 * Lays out row y with the label right aligned in column 0, the field in column 1 and the
	 * optional second field in column 2, both left aligned. One constraints object serves all
	 * three because GridBagLayout.setConstraints stores a copy. Minimum size is set to preferred
	 * size so GridBagLayout does not collapse the fields when the window is too small.
	 */
	private void red(JPanel pane, GridBagLayout gridbag, int y, String naziv, Component polje, Component uz) {
		JLabel l = new JLabel(Fun.Convert(naziv) + " ");
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = y;
		gridbag.setConstraints(l, c);
		pane.add(l);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		polje.setMinimumSize(polje.getPreferredSize());
		if (uz != null)
			uz.setMinimumSize(uz.getPreferredSize());
		gridbag.setConstraints(polje, c);
		pane.add(polje);
		if (uz != null) {
			c.gridx = 2;
			gridbag.setConstraints(uz, c);
			pane.add(uz);
		}
	}

	/** Konto upisan na 6 mjesta dopunjava se na 8 (sufiks: "00" za od, "99" za do). */
	String konto(String k, String sufiks) {
		// The input is returned trimmed and unchanged when it is empty, when konta already have 8
		// places (w_konto8 not 0) or when it is longer than 6. Otherwise the suffix is appended to
		// it, even to shorter input: "123456" with "99" gives "12345699", and "1200" with "00"
		// gives "120000".
		k = k.trim();
		if (k.length() == 0 || w_konto8 != 0 || k.length() > 6)
			return k;
		return k + sufiks;
	}

	/** Parametri za Gk18p01_1 redom kako ih on cita (args[7] do args[23]). */
	public String[] GetParams() {
		// Indices 0 to 6 repeat the start arguments, so the report runs in the same company, year
		// and unit context.
		String[] par = new String[24];
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		par[7] = w_datumod.getText().trim();
		par[8] = w_datumdo.getText().trim();
		// par[9] is an ORDER BY column list. Combo index 1 (Simbol) sorts by simbol, nalog, redni,
		// and any other index puts t1.dknjiz first.
		par[9] = sortCombo.getSelectedIndex() == 1 ? " t1.simbol, t1.nalog, t1.redni" : " t1.dknjiz, t1.simbol, t1.nalog, t1.redni";
		String konta = "";
		// The delimiters are comma, apostrophe and space, so " 123456, '2200' " yields the tokens
		// 123456 and 2200, joined as "12345600,220000". Empty input leaves par[10] empty.
		StringTokenizer tk = new StringTokenizer(w_konta.getText(), ",' ");
		while (tk.hasMoreTokens()) {
			String k = konto(tk.nextToken(), "00");
			konta += (konta.length() > 0 ? "," : "") + k;
		}
		par[10] = konta;
		par[11] = w_radnej.getText().trim();
		// The from bound gets 00 and the to bound gets 99, so the range 120000 to 129999 is sent
		// as 12000000 to 12999999.
		par[12] = konto(w_odkonta.getText(), "00");
		par[13] = konto(w_dokonta.getText(), "99");
		par[14] = w_odrj.getText().trim();
		par[15] = w_dorj.getText().trim();
		// Check boxes travel as "1" or "0".
		par[16] = b_novastr.isSelected() ? "1" : "0";
		par[17] = b_donos.isSelected() ? "1" : "0";
		par[18] = b_opis.isSelected() ? "1" : "0";
		par[19] = b_sumrj.isSelected() ? "1" : "0";
		par[20] = b_nazpart.isSelected() ? "1" : "0";
		par[21] = w_outfile.getText().trim();
		// The typed bounds pass through Fun.Str2Int and back to text. Without the sifra row the
		// fixed bounds 0 and 999999999 are sent.
		par[22] = poSifri ? "" + Fun.Str2Int(w_sifraod.getText()) : "0";
		par[23] = poSifri ? "" + Fun.Str2Int(w_sifrado.getText()) : "999999999";
		return par;
	}

	/** Cita duljinu konta iz tchk (program Gk01p01, stupac 5), kao kontni plan. */
	private void read_chk() {
		// A separate connection is opened from the IniXml driver, URL, user and password just for
		// this read, and it is closed in finally.
		Connection con = null;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			PreparedStatement st = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Gk01p01' order by 1,2,3");
			st.setString(1, p_poduzece);
			ResultSet rs = st.executeQuery();
			// Only the first row in the order of columns 1, 2, 3 counts. With no row, w_konto8
			// stays 0 and konto() pads 6 place input.
			if (rs.next())
				w_konto8 = Fun.Str2Int(rs.getString(5));
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		} finally {
			try {
				// con is still null when the connection was never opened; the empty catch absorbs
				// that case as well as a failing close.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	public static void main(String[] args) {
		Gk18p01 m = new Gk18p01(args);
		m.setVisible(true);
	}
}
