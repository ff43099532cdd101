package hr.obradex.gk.gk24p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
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
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Lista izvora, RJ i konta: promet dnevnika perioda (duguje, potrazuje, saldo) po izvoru financiranja,
 * radnoj jedinici i kontu, sa zbrojem po izvoru i ukupno.
 */
public class Gk24p02 extends MyJFrame {

	public String w_prghelp = "Gk24p02";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** Napomena iz izbornika (args[8]). */
	public String p_napomena = "";
	/** 1 - konta na 8 mjesta, 0 - na 6 (tchk Gk01p01). */
	public int w_konto8 = 0;

	public JLabel poruka;
	public JFormattedTextField w_datumod, w_datumdo;
	public JTextField w_rjod = new JTextField(5), w_rjdo = new JTextField(5);
	public JTextField w_kontood = new JTextField(8), w_kontodo = new JTextField(8);
	Document document;
	PdfWriter writer;
	Font f8, f8b, f10b;
	java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");

	Gk24p02 f1;

	public Gk24p02(String[] args) {
		super.setTitle(Fun.Convert("Lista izvora,rj i konta"));
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_napomena = args.length > 8 ? args[8].trim() : "";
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
		Calendar cal = Calendar.getInstance();
		cal.set(Fun.Str2Int(p_godina), 0, 1);
		w_datumod.setValue(cal.getTime());
		cal.set(Fun.Str2Int(p_godina), 11, 31);
		w_datumdo.setValue(cal.getTime());
		w_datumod.setColumns(8);
		w_datumdo.setColumns(8);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo };
		for (int i = 0; i < redovi.length; i += 3)
			red(textControlsPane, gridbag, i / 3, (String) redovi[i], (Component) redovi[i + 1], (Component) redovi[i + 2]);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridx = 0;
		gc.gridy = 30;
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
				try {
					stampa();
				} catch (BMException ep) {
					Fun.ErrDialog(f1, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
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
		setSize(600, 420);
		Fun.center(this);
	}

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

	/** Konto upisan na 6 mjesta dopunjava se na 8 (sufiks "00" za od, "99" za do). */
	String konto(String k, String sufiks) {
		k = k.trim().replace("'", "");
		if (k.length() == 0 || w_konto8 != 0 || k.length() > 6)
			return k;
		return k + sufiks;
	}

	/** Uvjet raspona RJ za upit dnevnika (" and t1.rj >= od and t1.rj <= do"), prazno za sve. */
	String rj_where() {
		String od = w_rjod.getText().trim(), dd = w_rjdo.getText().trim();
		if (od.length() == 0 && dd.length() == 0)
			return "";
		return " and t1.rj >= " + Fun.Str2Int(od) + " and t1.rj <= " + (dd.length() == 0 ? 999999 : Fun.Str2Int(dd));
	}

	/** Uvjet raspona konta za upit dnevnika, prazno za sva konta. */
	String konto_where() {
		String od = w_kontood.getText().trim(), dd = w_kontodo.getText().trim();
		if (od.length() == 0 && dd.length() == 0)
			return "";
		if (dd.length() == 0)
			dd = "99999999";
		if (od.length() == 0)
			od = "0";
		return " and t1.konto >= '" + konto(od, "00") + "' and t1.konto <= '" + konto(dd, "99") + "'";
	}

	void stampa() throws Exception {
		ispis(w_datumod.getText().trim(), w_datumdo.getText().trim(), rj_where() + konto_where());
	}

	void ispis(String datumod, String datumdo, String where) throws BMException {
		java.util.Date od = Fun.Str2Date(datumod, dateFormat), dd = Fun.Str2Date(datumdo, dateFormat);
		if (od == null || dd == null)
			throw new BMException(Fun.Convert("Unesi period"));
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		String sNameOfPdf = pdfDirectory + "Lista_izvora_.pdf";
		try {
			sNameOfPdf = java.io.File.createTempFile("Lista_izvora_", ".pdf", new java.io.File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 8, Font.NORMAL);
			f8b = new Font(bf, 8, Font.BOLD);
			f10b = new Font(bf, 11, Font.BOLD);
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Lista izvora, RJ i konta");
			document.open();
			document.add(new Phrase(Fun.Convert("Lista izvora, RJ i konta od ") + Fun.FormatDate(od, "dd.MM.yyyy") + " do "
					+ Fun.FormatDate(dd, "dd.MM.yyyy") + "\n\n", f10b));
			red("Izvor", "RJ", "Konto", "Naziv konta", "Duguje", "Potra`uje", "Saldo", f8b, true);
			PreparedStatement st = con.prepareStatement("select coalesce(t1.sifizvor, 0) as sifizvor, max(t4.nazizvor) as nazizvor,"
					+ " coalesce(t1.rj, 0) as rj, t1.konto, max(t3.nazkon) as nazkon,"
					+ " sum(case when t1.oznaka = 1 then t1.iznos else 0 end) as dug, sum(case when t1.oznaka = 2 then t1.iznos else 0 end) as pot"
					+ " from tdnev t1 left join tkontpl t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina and t3.oznaka = 2"
					+ " and t3.konto = t1.konto left join tizvor t4 on t4.poduzece = t1.poduzece and t4.sifizvor = t1.sifizvor"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.dknjiz between ? and ?" + where
					+ " group by 1, 3, 4 order by 1, 3, 4");
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setDate(3, new java.sql.Date(od.getTime()));
			st.setDate(4, new java.sql.Date(dd.getTime()));
			ResultSet rs = st.executeQuery();
			int izvor = -1;
			String nazizvor = "";
			double id = 0, ip = 0, ud = 0, up = 0;
			while (rs.next()) {
				if (izvor != -1 && izvor != rs.getInt("sifizvor")) {
					red("", "", "", Fun.Convert("Ukupno izvor ") + izvor + " " + nazizvor, fiznos.format(id), fiznos.format(ip),
							fiznos.format(Fun.round(id - ip, 2)), f8b, true);
					id = ip = 0;
				}
				izvor = rs.getInt("sifizvor");
				nazizvor = Fun.myGetString(rs, "nazizvor").trim();
				double d = rs.getDouble("dug"), p = rs.getDouble("pot");
				id += d;
				ip += p;
				ud += d;
				up += p;
				red("" + izvor, "" + rs.getInt("rj"), rs.getString("konto").trim(), Fun.myGetString(rs, "nazkon").trim(),
						fiznos.format(d), fiznos.format(p), fiznos.format(Fun.round(d - p, 2)), f8, false);
			}
			rs.close();
			st.close();
			if (izvor != -1)
				red("", "", "", Fun.Convert("Ukupno izvor ") + izvor + " " + nazizvor, fiznos.format(id), fiznos.format(ip),
						fiznos.format(Fun.round(id - ip, 2)), f8b, true);
			red("", "", "", "UKUPNO", fiznos.format(ud), fiznos.format(up), fiznos.format(Fun.round(ud - up, 2)), f8b, true);
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		Fun.run(new String[] { sNameOfPdf });
	}

	private void red(String izvor, String rj, String konto, String naziv, String dug, String pot, String saldo, Font f, boolean crta)
			throws Exception {
		Table t = new Table(7);
		t.setWidths(new int[] { 7, 7, 11, 33, 14, 14, 14 });
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(0);
		t.setPadding(1);
		t.setOffset(0f);
		String[] v = { izvor, rj, konto, Fun.Convert(naziv), dug, Fun.Convert(pot), saldo };
		for (int i = 0; i < v.length; i++) {
			Cell c = new Cell(new Phrase(v[i], f));
			c.setHorizontalAlignment(i < 4 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			c.setBorder(crta ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
			t.addCell(c);
		}
		if (!writer.fitsPage(t, 20f))
			document.newPage();
		document.add(t);
	}

	private void read_chk() {
		Connection con = null;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			PreparedStatement st = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Gk01p01' order by 1,2,3");
			st.setString(1, p_poduzece);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				w_konto8 = Fun.Str2Int(rs.getString(5));
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	public static void main(String[] args) {
		Gk24p02 m = new Gk24p02(args);
		m.setVisible(true);
	}
}
