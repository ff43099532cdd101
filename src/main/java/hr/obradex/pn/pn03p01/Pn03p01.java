/*
 * Prints the travel orders of the working company and year whose numbers fall in a range to a
 * document built by UgLista, one order per page. The constructor reads the seven start arguments,
 * opens the connection from IniXml, builds the two fields and lets pocetneVrijednosti fill them;
 * Ok then runs ispis. Pn03p02 reuses the whole window: it passes its own title and labels and
 * overrides pocetneVrijednosti and ispis.
 */
package hr.obradex.pn.pn03p01;

import hr.obradex.ug.ug20p01.UgLista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lowagie.text.Paragraph;

/**
 * The print of the travel orders of the year (menu "Štampa putnih naloga"): the orders from - to
 * (p_nalog), each on its own page with the employee, the journey, the costs, the advance and the
 * amount to pay out or return, and the report.
 */
public class Pn03p01 extends MyJFrame {

	public String w_prghelp = "Pn03p01";
	public String helpDirectory = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public JFormattedTextField w_od, w_do;
	public JLabel poruka;
	public JButton wok;

	public Pn03p01(String[] args) {
		this(args, "[tampa putnih naloga", "Od naloga", "Do naloga");
	}

	/**
	 * args must hold at least seven entries, in this order: company, level, store, unit, year,
	 * status and operator. Company and year are trimmed because they are later parsed as numbers.
	 */
	protected Pn03p01(String[] args, String naslov, String od, String dok) {
		super.setTitle(Fun.Convert(naslov));
		// The help file is named after the actual class, so a Pn03p02 window opens Pn03p02.pdf.
		w_prghelp = getClass().getSimpleName();
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// Both fields must exist before pocetneVrijednosti runs, because every version of it
		// writes into them. For a subclass, its override is the one called here, from inside this
		// constructor.
		w_od = polje();
		w_do = polje();
		pocetneVrijednosti();
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		wok = new JButton("Ok");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		// Any exception from ispis, SQL errors included, is shown in a dialog. The message label
		// is cleared first so that an old result does not stay on screen.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					ispis();
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(Pn03p01.this, ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
		JPanel pane = new JPanel();
		// Labels sit 20 pixels from the left and fields at 130, each field centred on its label's
		// line. The message spans the width, and Ok and Pomoć flank Izlaz on the bottom row.
		pane.setLayout(new XmFormLayout(new String[] { "l_od.top=form.top+20", "l_od.left=form.left+20", "w_od.vcenter=l_od.vcenter",
				"w_od.left=form.left+130", "l_do.top=l_od.bottom+14", "l_do.left=form.left+20", "w_do.vcenter=l_do.vcenter",
				"w_do.left=form.left+130", "poruka.top=l_do.bottom+14", "poruka.left=form.left+20", "poruka.right=form.right-20",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wok.bottom=wizlaz.bottom", "wok.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.left=wizlaz.right+4" }));
		pane.add("l_od", new JLabel(Fun.Convert(od)));
		pane.add("w_od", w_od);
		pane.add("l_do", new JLabel(Fun.Convert(dok)));
		pane.add("w_do", w_do);
		pane.add("poruka", poruka);
		pane.add("wok", wok);
		pane.add("wizlaz", wizlaz);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(420, 190);
		Fun.center(this);
	}

	JFormattedTextField polje() {
		JFormattedTextField f = new JFormattedTextField();
		f.setColumns(10);
		return f;
	}

	/** The first and last order of the year. */
	protected void pocetneVrijednosti() {
		try {
			PreparedStatement ps = con.prepareStatement("select coalesce(min(brnal),0), coalesce(max(brnal),0) from p_nalog where poduzece = ? and godina = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			rs.next();
			// When the year has no orders, coalesce gives 0 for both fields, and ispis refuses
			// that range until numbers are typed.
			w_od.setValue("" + rs.getInt(1));
			w_do.setValue("" + rs.getInt(2));
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ispis() throws Exception {
		// A start of 0 is refused, and so is an end before the start. For example, 5 to 3 is
		// refused, while 5 to 5 prints one order.
		int od = UgLista.broj(w_od.getText(), 0), dok = UgLista.broj(w_do.getText(), od);
		if (od == 0 || dok < od) {
			poruka.setText(Fun.Convert("Upi{ite naloge od - do !"));
			return;
		}
		// The left joins keep an order even when its employee, place or means of transport has no
		// matching row; those names then print empty.
		PreparedStatement ps = con.prepareStatement("select t1.*, t2.prezime, t2.ime, t2.oib, t3.nazmje, t4.nazpri "
				+ "  from p_nalog t1 "
				+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join tmjesto t3 on t3.sifmje = t1.sifmje "
				+ "  left join p_tvrpri t4 on t4.poduzece = t1.poduzece and t4.sifpri = t1.sifpri "
				+ " where t1.poduzece = ? and t1.godina = ? and t1.brnal between ? and ? order by t1.brnal");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_godina));
		ps.setInt(3, od);
		ps.setInt(4, dok);
		ResultSet rs = ps.executeQuery();
		UgLista l = new UgLista("Putni_nalog_", false);
		DecimalFormat f = UgLista.IZNOS;
		int n = 0;
		while (rs.next()) {
			// Every order after the first starts on a new page. n serves both as this guard and as
			// the count shown at the end.
			if (n > 0) l.document.newPage();
			n++;
			l.naslov(con, p_poduzece, Fun.Convert("PUTNI NALOG broj " + rs.getInt("brnal") + "/" + p_godina), Fun.Convert("Datum naloga: "
					+ datum(rs.getDate("datnal"))));
			l.tablica(new String[] { "", "" }, new float[] { 30, 70 });
			// Amounts come from getDouble, which gives 0 for SQL null. For example, allowances of
			// 300 and other costs of 50 give a total of 350; with an advance of 200 the amount to
			// pay out is 150, and with an advance of 400 it is -50, an amount to return.
			String[][] r = {
					{ "Radnik", rs.getInt("sifrad") + " " + Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()
							+ (Fun.myGetString(rs, "oib").trim().length() > 0 ? ", OIB " + Fun.myGetString(rs, "oib").trim() : "") },
					{ "Odredi{te", Fun.myGetString(rs, "nazmje").trim() }, { "Svrha putovanja", Fun.myGetString(rs, "svrha").trim() },
					{ "Prijevozno sredstvo", Fun.myGetString(rs, "nazpri").trim() },
					{ "Putovanje", datum(rs.getDate("datod")) + " - " + datum(rs.getDate("datdo")) }, { "Opis", Fun.myGetString(rs, "opis").trim() },
					{ "Dnevnice", f.format(rs.getDouble("dnevnice")) }, { "Ostali tro{kovi", f.format(rs.getDouble("troskovi")) },
					{ "Ukupno tro{kovi", f.format(rs.getDouble("dnevnice") + rs.getDouble("troskovi")) },
					{ "Akontacija", f.format(rs.getDouble("akontacija")) },
					{ "Za isplatu / povrat", f.format(rs.getDouble("dnevnice") + rs.getDouble("troskovi") - rs.getDouble("akontacija")) } };
			for (String[] x : r)
				l.red(l.f8, Fun.Convert(x[0]), x[1]);
			l.document.add(l.table);
			// The finished table is dropped once it is in the document; the next order calls
			// tablica again for its own table.
			l.table = null;
			l.document.add(new Paragraph(" ", l.f8));
			l.document.add(new Paragraph(Fun.Convert("Izvje{taj s puta: ") + Fun.myGetString(rs, "izvjestaj").trim(), l.f8));
		}
		rs.close();
		ps.close();
		// The document is closed, and UgLista is told whether no order was printed.
		l.zatvori(n == 0);
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Ispisano naloga: " + n));
	}

	/**
	 * A null date prints as an empty string; any other date prints as dd.MM.yyyy.
	 */
	static String datum(java.util.Date d) {
		return d == null ? "" : Fun.FormatDate(d, "dd.MM.yyyy");
	}

	public static void main(String[] args) {
		try {
			new Pn03p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
