/*
 * Base for the forms that move documents of other books into the general ledger. A subclass adds
 * its fields through polje() and then calls prikazi(). The button runs obradi(), which checks the
 * period and, for a real transfer, the symbol, temeljnica number and booking date. It then asks
 * the subclass for items through stavke(), usually built by poShemi() from a posting scheme. A
 * trial run only returns a listing; otherwise all items go into tnalog and oznaci() marks the
 * documents, in one transaction. The returned text goes to izvjestaj(). The frame opens its own
 * connection and closes it when the window closes.
 */
package hr.obradex.gk;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.nfunk.jep.JEP;

/**
 * Prihvat dokumenata drugih knjiga u glavnu knjigu (UFA Gk13p01, IRA Gk21p01, izvodi Gk13p02) i
 * probni prihvat (Gk13p03, Gk20p01): dokumenti perioda koji jos nisu u glavnoj knjizi (autogk 0)
 * razlazu se po shemi knjizenja (tshema_gk: konto, strana, formula nad stupcima dokumenta, RJ,
 * izvor) u stavke jedne temeljnice u unosu (tnalog), koja se knjizi u dnevnik kroz Gk04p01. Probni
 * prihvat samo ispisuje stavke. Izvjestaj o prihvatu ispisuje dio _5 programa.
 */
public abstract class GkPrihvat extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Connection built from the ini options in the constructor and closed by the window listener;
	 * every query in this class uses it.
	 */
	public Connection con;

	/**
	 * Session values, replaced by args[0] to args[6] in the constructor.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/** Probni prihvat: stavke se samo ispisuju. */
	protected boolean probni = false;

	public JLabel poruka;
	public JTextField w_simbol = new JTextField(3), w_temelj = new JTextField(6), w_datumk = new JTextField(10),
			w_datumod = new JTextField(10), w_datumdo = new JTextField(10);
	JPanel textControlsPane = new JPanel(new GridBagLayout());
	/**
	 * Next free grid row: polje() advances it, and prikazi() uses it for the window height.
	 */
	int redova = 0;
	protected GkPrihvat f1;

	/** Stavka temeljnice. */
	protected static class Stavka {
		public String konto;
		public int rj, oznaka, sifizvor;
		public double iznos;
		public String opis;

		public Stavka(String konto, int rj, int oznaka, double iznos, String opis, int sifizvor) {
			this.konto = konto;
			this.rj = rj;
			this.oznaka = oznaka;
			this.iznos = iznos;
			this.opis = opis;
			this.sifizvor = sifizvor;
		}
	}

	protected GkPrihvat(String[] args, String naslov, boolean probni) {
		super.setTitle(Fun.Convert(naslov));
		f1 = this;
		this.probni = probni;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Options load before the connection. If loading fails, the error is only printed; the
		// "N/A" defaults then reach the driver lookup, and that failure is also only printed.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		String danas = Fun.FormatDate(new Date(), dateFormat);
		w_datumk.setText(danas);
		// The period starts on 1 January of the session year: year Y gives 01.01.Y, shown in
		// dateFormat.
		w_datumod.setText(Fun.FormatDate(Fun.Str2Date("01.01." + p_godina.trim(), "dd.MM.yyyy"), dateFormat));
		w_datumdo.setText(danas);
		// A trial run books nothing, so it asks only for the period.
		if (!probni) {
			polje("Simbol", w_simbol);
			polje("Temeljnica", w_temelj);
			polje("Datum knji`enja", w_datumk);
		}
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
	}

	/** Dodaje red obrasca (naziv i polje). */
	protected void polje(String naziv, Component polje) {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = redova;
		textControlsPane.add(new JLabel(Fun.Convert(naziv) + " "), c);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		// The minimum size is pinned to the preferred size so that GridBagLayout does not collapse
		// the text fields when space is short.
		polje.setMinimumSize(polje.getPreferredSize());
		textControlsPane.add(polje, c);
		redova++;
	}

	/** Dovrsava prozor (poziva ga podklasa nakon svojih polja) i prikazuje ga. */
	protected void prikazi() {
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// Row 30 keeps the message below the field rows as long as fewer than 30 are added.
		c.gridy = 30;
		c.gridwidth = GridBagConstraints.REMAINDER;
		textControlsPane.add(poruka, c);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JButton wok = new JButton(Fun.Convert(probni ? "Probni prihvat" : "Prihvati"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('P');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				try {
					String tekst = obradi();
					poruka.setForeground(Color.green.darker());
					// Only the first line of the text is shown here, the summary such as "Probni
					// prihvat: 3 dokumenata, ..."; the item lines go to the report.
					poruka.setText(Fun.Convert(tekst.substring(0, tekst.indexOf('\n') < 0 ? tekst.length() : tekst.indexOf('\n'))));
					String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "", tekst };
					izvjestaj(par);
				} catch (BMException ex) {
					// BMException carries a message for the user and is shown in a dialog; any
					// other exception is printed and put into poruka.
					Fun.ErrDialog(f1, ex.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					poruka.setText(ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A closing event is sent first so the window listener closes the connection, and
				// then the frame is disposed.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		// The height grows 32 pixels per field row, e.g. five rows give 120 + 160 = 280.
		setSize(560, 120 + 32 * redova);
		Fun.center(this);
		setVisible(true);
	}

	/** Izvjestaj o prihvatu (dio _5 programa) s tekstom u par[8]. */
	protected abstract void izvjestaj(String[] par);

	/**
	 * Stavke dokumenata perioda; za svaki obradjeni dokument podklasa u oznaci pamti kljuc, a
	 * oznaci(con) ih nakon upisa oznacava kao prihvacene.
	 */
	protected abstract List<Stavka> stavke(Date od, Date dok, List<String> dokumenti) throws Exception;

	/** Oznacava dokumente iz liste kao prihvacene u glavnu knjigu. */
	protected abstract void oznaci(List<String> dokumenti) throws Exception;

	/** Obrada: provjere, stavke, upis temeljnice (osim probnog) i tekst izvjestaja. */
	protected String obradi() throws Exception {
		// Both period dates must parse with dateFormat. Symbol, number and booking date are read
		// in every mode but checked only for a real transfer.
		Date od = Fun.Str2DateOrNull(w_datumod.getText(), dateFormat), dok = Fun.Str2DateOrNull(w_datumdo.getText(), dateFormat);
		if (od == null || dok == null)
			throw new BMException(Fun.Convert("Unesi period dokumenata"));
		int simbol = Fun.Str2Int(w_simbol.getText()), temelj = Fun.Str2Int(w_temelj.getText());
		Date datumk = Fun.Str2DateOrNull(w_datumk.getText(), dateFormat);
		if (!probni) {
			if (simbol <= 0 || temelj <= 0)
				throw new BMException(Fun.Convert("Unesi simbol i broj temeljnice"));
			// The booking date must fall in the session year, compared as four-digit year text.
			if (datumk == null || !Fun.FormatDate(datumk, "yyyy").equals(p_godina.trim()))
				throw new BMException(Fun.Convert("Datum knji`enja mora biti u godini " + p_godina.trim()));
			PreparedStatement st = con.prepareStatement("select 1 from tnalog where poduzece = ? and godina = ? and si = ? and nalog = ?"
					+ " union select 1 from tdnev where poduzece = ? and godina = ? and simbol = ? and nalog = ?");
			// The same four values bind both halves of the union: i=0 fills 1 to 4 for tnalog, and
			// i=1 fills 5 to 8 for tdnev. A row in either table means the number is taken.
			for (int i = 0; i < 2; i++) {
				st.setString(4 * i + 1, p_poduzece);
				st.setString(4 * i + 2, p_godina);
				st.setInt(4 * i + 3, simbol);
				st.setInt(4 * i + 4, temelj);
			}
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			if (ima)
				throw new BMException(Fun.Convert("Temeljnica " + temelj + " / " + simbol + " ve} postoji"));
		}
		List<String> dokumenti = new ArrayList<String>();
		List<Stavka> stavke = stavke(od, dok, dokumenti);
		// Emptiness is judged by document keys, not items, so documents whose scheme rows all come
		// to 0 still count.
		if (dokumenti.isEmpty())
			throw new BMException(Fun.Convert("Nema neproknji`enih dokumenata za zadani period"));
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		double dug = 0, pot = 0;
		StringBuilder sb = new StringBuilder();
		// The totals and the listing are built in both modes.
		for (Stavka s : stavke) {
			if (s.oznaka == 1)
				dug += s.iznos;
			else
				pot += s.iznos;
			sb.append(s.konto).append("  RJ ").append(s.rj).append("  ").append(s.oznaka == 1 ? "D " : "P ")
					.append(fiznos.format(s.iznos)).append("  ").append(s.opis).append('\n');
		}
		String zbroj = Fun.Convert("Duguje " + fiznos.format(dug) + ", potra`uje " + fiznos.format(pot));
		if (probni)
			return "Probni prihvat: " + dokumenti.size() + " dokumenata, " + stavke.size() + " stavaka. " + zbroj + "\n" + sb;
		// The inserts and the marking of documents share one transaction. On any failure
		// everything is rolled back and the exception passes on, and auto-commit is restored
		// either way.
		con.setAutoCommit(false);
		try {
			PreparedStatement ins = con.prepareStatement("insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj,"
					+ " oznaka, iznos, opis, oper, kontrol, sto, sifra_vt, sifra1, sif_nab, sifizvor) values"
					+ " (?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,0,0,?)");
			int redni = 0;
			for (Stavka s : stavke) {
				ins.setString(1, p_poduzece);
				ins.setString(2, p_godina);
				ins.setInt(3, simbol);
				ins.setInt(4, temelj);
				// redni numbers the items 1, 2, 3 and so on in list order within the temeljnica.
				ins.setInt(5, ++redni);
				ins.setDate(6, new java.sql.Date(datumk.getTime()));
				ins.setString(7, s.konto);
				ins.setInt(8, s.rj);
				ins.setInt(9, s.oznaka);
				ins.setDouble(10, s.iznos);
				Fun.safeSetString(ins, 11, s.opis, 250);
				Fun.safeSetString(ins, 12, p_operater, 20);
				ins.setInt(13, s.sifizvor);
				ins.executeUpdate();
			}
			ins.close();
			// Marking runs before the commit, so documents become marked only together with their
			// items.
			oznaci(dokumenti);
			con.commit();
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
		return Fun.Convert("Prihva}eno ") + dokumenti.size() + " dokumenata u temeljnicu " + temelj + " / " + simbol + ", " + stavke.size()
				+ " stavaka. " + zbroj + "\n" + sb;
	}

	/** Konto upisan na 6 mjesta (bez dviju nula) dopunjava se na 8. */
	public static String konto(String k) {
		k = k.trim();
		// Only a length of 6 is padded, e.g. 400100 becomes 40010000; other lengths pass
		// unchanged.
		return k.length() == 6 ? k + "00" : k;
	}

	/**
	 * Stavke dokumenta po shemi knjizenja (tshema_gk, ozkni, sifras): iznos retka je vrijednost
	 * formule nad brojcanim stupcima dokumenta (npr. "iznos" ili "t25osnov+t25porez"), RJ iz
	 * dokumenta kad red sheme trazi RJ, inace RJ sheme; retci s iznosom 0 se preskacu.
	 */
	protected List<Stavka> poShemi(int ozkni, int sifras, ResultSet dokument, int rjDokumenta, String opis) throws Exception {
		List<Stavka> l = new ArrayList<Stavka>();
		JEP jep = new JEP();
		jep.addStandardFunctions();
		jep.addStandardConstants();
		ResultSetMetaData md = dokument.getMetaData();
		// Every numeric column of the current document row becomes a lower-case JEP variable
		// holding its value; other columns cannot appear in formulas.
		for (int i = 1; i <= md.getColumnCount(); i++) {
			int tip = md.getColumnType(i);
			if (tip == java.sql.Types.NUMERIC || tip == java.sql.Types.INTEGER || tip == java.sql.Types.BIGINT
					|| tip == java.sql.Types.DECIMAL || tip == java.sql.Types.DOUBLE || tip == java.sql.Types.SMALLINT)
				jep.addVariable(md.getColumnName(i).toLowerCase(), dokument.getDouble(i));
		}
		PreparedStatement st = con.prepareStatement("select * from tshema_gk where poduzece = ? and godina = ? and ozkni = ?"
				+ " and sifras = ? order by redbr");
		st.setString(1, p_poduzece);
		st.setString(2, p_godina);
		st.setInt(3, ozkni);
		st.setInt(4, sifras);
		ResultSet rs = st.executeQuery();
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			String formula = Fun.myGetString(rs, "formula").trim().toLowerCase();
			// An empty formula means the column iznos. The formula is lower-cased to match the
			// variable names.
			jep.parseExpression(formula.length() == 0 ? "iznos" : formula);
			if (jep.hasError())
				throw new BMException(Fun.Convert("Neispravna formula u shemi " + sifras + ": " + formula));
			// Rounded to 2 decimals before the zero test, so an amount under half a cent is
			// skipped.
			double iznos = Fun.round(jep.getValue(), 2);
			if (iznos == 0)
				continue;
			int oznaka = Fun.myGetInt(rs, "oznaka");
			// A negative amount moves to the other side: -50 on side 1 becomes 50 on side 2. Any
			// oznaka other than 1 becomes 1.
			if (iznos < 0) {
				iznos = -iznos;
				oznaka = oznaka == 1 ? 2 : 1;
			}
			// When dali_rj is 1 the document's RJ is used; any other value takes the rj of the
			// scheme row.
			int rj = Fun.myGetInt(rs, "dali_rj") == 1 ? rjDokumenta : Fun.myGetInt(rs, "rj");
			l.add(new Stavka(konto(Fun.myGetString(rs, "konto")), rj, oznaka, iznos, opis, Fun.myGetInt(rs, "sifizvor")));
		}
		rs.close();
		st.close();
		// Having no scheme rows at all is an error, unlike rows that all come to 0, which give an
		// empty list.
		if (!ima)
			throw new BMException(Fun.Convert("Shema knji`enja " + sifras + " ne postoji"));
		return l;
	}
}
