/*
 * A Swing window for entering and removing the donations of one day, backed by the JDBC connection
 * that IniXml provides. The constructor copies seven session arguments, builds the fields and the
 * table, and loads the table through pomrefresh. Every load goes through getFileStats, which reads
 * the date field on each call. The same reload runs when the date value changes, when Osvje`i is
 * pressed, and after dodaj or brisi has reached the database. The window's con, _model, vnames and
 * poruka are shared by all of these methods, and poruka carries each method's red or green
 * message.
 */
package hr.obradex.ddk.dk01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TdavaociPre_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Unos davanja: the donations of a day (tdavanja). A donation is written for the donor's code (or
 * the surname, F9 lists them) with the register number and the place of the action: it is the
 * donor's next donation (rbr) and the next of the day (redni), at the session's place of action
 * (siftrg). A donor who does not exist, or who already gave that day, is refused. Bri{i removes
 * the selected donation where it is the donor's last.
 */
public class Dk01p04 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Dk01p04";
	public String helpDirectory = "";
	public String dateFormat = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";

	public JLabel poruka;
	Dk01p04 f1;
	public JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	public JFormattedTextField w_datum_dav, w_sifra_dav, w_ev_broj, w_mjesto;

	public Dk01p04(String[] args) {
		super.setTitle(Fun.Convert("Unos davanja"));
		setSize(950, 600);
		Fun.center(this);
		f1 = this;
		// args must hold at least seven entries in this order; fewer throw
		// ArrayIndexOutOfBoundsException, which main catches and prints, so no window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// IniXml must be initialised before its options or connection are read below.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		// The same pattern both formats the date field and parses it back in datum(), so the two
		// always agree.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// con must be set before mjesto_akcije runs two steps below.
		con = IniXml.getConnection();

		w_datum_dav = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum_dav.setValue(new Date());
		w_datum_dav.setColumns(8);
		w_sifra_dav = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifra_dav.setColumns(6);
		w_ev_broj = new JFormattedTextField(new DecimalFormat("#######0"));
		// Starts at 0; dodaj only advances a positive number, so a typed 1205 becomes 1206 after
		// each successful insert while 0 stays 0.
		w_ev_broj.setValue(new Integer(0));
		w_ev_broj.setColumns(8);
		try {
			// Sixty '*' positions accept any character each; if the mask cannot be built, a plain
			// field takes its place.
			w_mjesto = new JFormattedTextField(new MaskFormatter("*".repeat(60)));
		} catch (Exception e) {
			w_mjesto = new JFormattedTextField();
		}
		// Prefills the session's place, or an empty field when none is found.
		w_mjesto.setValue(mjesto_akcije());
		w_mjesto.setColumns(25);
		TdavaociPre_Combo Cdavaoc = new TdavaociPre_Combo(w_sifra_dav, p_poduzece);
		// Listens to "value", so a newly committed date reloads that day's donations.
		w_datum_dav.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				pomrefresh();
			}
		});

		vnames = new Vector();
		for (String s : new String[] { "Redni", "[ifra", "Prezime i ime", "KG", "RH", "Broj davanja", "Ev. broj", "Mjesto" })
			vnames.add(Fun.Convert(s));
		// Cells are read-only; brisi reads the donor code and donation number back from the shown
		// rows.
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		pomrefresh();

		JButton JB_dodaj = new JButton("Dodaj");
		JB_dodaj.setMnemonic(KeyEvent.VK_D);
		JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dodaj();
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				brisi();
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				// Hides the window, then sends WINDOW_CLOSING so the frame's own close handling
				// runs.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// With the "undef" default this opens "undef/Dk01p04.pdf".
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel gore = new JPanel();
		gore.add(new JLabel("Datum davanja"));
		gore.add(w_datum_dav);
		gore.add(new JLabel("Mjesto"));
		gore.add(w_mjesto);
		JPanel unos = new JPanel();
		unos.add(new JLabel(Fun.Convert("[ifra davaoca")));
		unos.add(w_sifra_dav);
		unos.add(Cdavaoc);
		unos.add(new JLabel("Ev. broj"));
		unos.add(w_ev_broj);
		unos.add(JB_dodaj);
		JPanel vrh = new JPanel(new BorderLayout());
		vrh.add(gore, BorderLayout.NORTH);
		vrh.add(unos, BorderLayout.SOUTH);
		JPanel p = new JPanel();
		p.add(JB_brisi);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(vrh, BorderLayout.NORTH);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
	}

	/** The name of the session's place of action (ttrgovin with its partner), or "". */
	private String mjesto_akcije() {
		try {
			// The left join keeps the ttrgovin row when no partner matches, and coalesce then
			// gives ""; with no ttrgovin row at all, rs.next() is false and "" is returned.
			PreparedStatement ps = con.prepareStatement("select coalesce(t2.nazpart1, '') from ttrgovin t1 left join tpartner t2"
					+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.siftrg = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ResultSet rs = ps.executeQuery();
			String s = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			ps.close();
			return s;
		} catch (Exception e) {
			// Any database failure also yields an empty place rather than stopping the
			// constructor.
			return "";
		}
	}

	private Date datum() {
		// Callers treat a null result as a missing date.
		return Fun.Str2DateOrNull(w_datum_dav.getText().trim(), dateFormat);
	}

	/** Writes the donation of the donor in the code field. */
	void dodaj() {
		// Reset to red, because only a successful insert turns the message green.
		poruka.setForeground(Color.red);
		Date datum = datum();
		int sifra = Fun.Str2Int(w_sifra_dav.getText().trim());
		if (datum == null) {
			poruka.setText("Unesi datum davanja !");
			return;
		}
		if (sifra <= 0) {
			poruka.setText(Fun.Convert("Unesi {ifru davaoca !"));
			return;
		}
		try {
			int pod = Fun.Str2Int(p_poduzece);
			java.sql.Date d = new java.sql.Date(datum.getTime());
			// One round trip gives four values: the donor count, his donations that day, his next
			// rbr and the day's next redni. For a donor with rbr 1 to 3 and a day whose highest
			// redni is 12, rbr is 4 and redni 13; coalesce makes both 1 when there are no rows
			// yet.
			PreparedStatement ps = con.prepareStatement("select (select count(*) from tdavaoci where poduzece = ? and sifra_dav = ?),"
					+ " (select count(*) from tdavanja where poduzece = ? and sifra_dav = ? and datum_dav = ?),"
					+ " (select coalesce(max(rbr), 0) + 1 from tdavanja where poduzece = ? and sifra_dav = ?),"
					+ " (select coalesce(max(redni), 0) + 1 from tdavanja where poduzece = ? and datum_dav = ?)");
			ps.setInt(1, pod);
			ps.setInt(2, sifra);
			ps.setInt(3, pod);
			ps.setInt(4, sifra);
			ps.setDate(5, d);
			ps.setInt(6, pod);
			ps.setInt(7, sifra);
			ps.setInt(8, pod);
			ps.setDate(9, d);
			ResultSet rs = ps.executeQuery();
			// A select of scalar subqueries with no FROM returns exactly one row, so next() is not
			// checked.
			rs.next();
			boolean postoji = rs.getInt(1) > 0, vec = rs.getInt(2) > 0;
			int rbr = rs.getInt(3), redni = rs.getInt(4);
			rs.close();
			ps.close();
			// A missing donor is reported before a same-day duplicate, and neither case writes
			// anything.
			if (!postoji) {
				Fun.ErrSound();
				poruka.setText(Fun.Convert("Davalac ") + sifra + Fun.Convert(" ne postoji !"));
				return;
			}
			if (vec) {
				Fun.ErrSound();
				poruka.setText(Fun.Convert("Davalac ") + sifra + Fun.Convert(" je ve} upisan tog dana !"));
				return;
			}
			PreparedStatement ins = con.prepareStatement("insert into tdavanja (poduzece, sifra_dav, rbr, datum_dav, redni, ev_broj, mjesto, siftrg)"
					+ " values (?,?,?,?,?,?,?,?)");
			ins.setInt(1, pod);
			ins.setInt(2, sifra);
			ins.setInt(3, rbr);
			ins.setDate(4, d);
			ins.setInt(5, redni);
			ins.setInt(6, Fun.Str2Int(w_ev_broj.getText().trim()));
			Fun.safeSetString(ins, 7, w_mjesto.getText().trim(), 100);
			ins.setInt(8, Fun.Str2Int(p_trgovina));
			ins.executeUpdate();
			ins.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Upisano ") + rbr + Fun.Convert(". davanje davaoca ") + sifra);
			w_sifra_dav.setValue(null);
			// The number is re-read after the insert and advanced only when positive.
			int ev = Fun.Str2Int(w_ev_broj.getText().trim());
			if (ev > 0) w_ev_broj.setValue(new Integer(ev + 1));
			w_sifra_dav.requestFocusInWindow();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(f1, e.getMessage());
		}
		// Reached after a success or a database error, but not after the validation returns above.
		pomrefresh();
	}

	/** Removes the selected donation where no later one of the donor follows it. */
	void brisi() {
		poruka.setForeground(Color.red);
		// -1 when no row is selected.
		int yk = jt.getSelectedRow();
		Date datum = datum();
		if (yk < 0 || datum == null) {
			poruka.setText(Fun.Convert("Selektiraj davanje za brisanje"));
			return;
		}
		try {
			// Columns 1 and 5 are the code and the donation number, in getFileStats column order.
			int sifra = Fun.Str2Int(jt.getValueAt(yk, 1).toString()), rbr = Fun.Str2Int(jt.getValueAt(yk, 5).toString());
			// The not exists clause deletes only the donor's highest rbr. With rbr 1 to 3,
			// deleting rbr 2 matches nothing and n is 0. The date comes from the date field, which
			// is the day the table was loaded for.
			PreparedStatement ps = con.prepareStatement("delete from tdavanja where poduzece = ? and sifra_dav = ? and datum_dav = ?"
					+ " and rbr = ? and not exists (select 1 from tdavanja t2 where t2.poduzece = tdavanja.poduzece"
					+ " and t2.sifra_dav = tdavanja.sifra_dav and t2.rbr > tdavanja.rbr)");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, sifra);
			ps.setDate(3, new java.sql.Date(datum.getTime()));
			ps.setInt(4, rbr);
			int n = ps.executeUpdate();
			ps.close();
			poruka.setText(n > 0 ? Fun.Convert("Davanje obrisano") : Fun.Convert("Brisati se mo`e samo zadnje davanje davaoca !"));
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(f1, e.getMessage());
		}
		pomrefresh();
	}

	/**
	 * Returns one row of eight trimmed strings per donation of the field's day, ordered by redni.
	 * An unparseable date or a database error returns an empty or partial vector.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		Date datum = datum();
		if (datum == null) return results;
		try {
			// The left join keeps donations whose donor row is absent; their name concatenates to
			// a single space, which trim empties.
			PreparedStatement ps = con.prepareStatement("select t1.redni, t1.sifra_dav, coalesce(t2.prezime, '') || ' ' || coalesce(t2.imeime, '') as ime,"
					+ " t2.kg, t2.rhf, t1.rbr, t1.ev_broj, t1.mjesto from tdavanja t1 left join tdavaoci t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifra_dav = t1.sifra_dav where t1.poduzece = ? and t1.datum_dav = ? order by t1.redni");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setDate(2, new java.sql.Date(datum.getTime()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				for (int i = 1; i <= 8; i++) red.add(Fun.myGetString(rs, i).trim());
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// Returns while the table is not built yet, because the constructor calls this only after
		// creating jt.
		if (jt == null) return;
		_model.setDataVector(getFileStats(), vnames);
		// Pixel widths for the eight columns in vnames order. They are reapplied on each load
		// because setDataVector rebuilds the column model.
		int[] w = { 50, 60, 250, 40, 40, 90, 90, 250 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			// A constructor failure is printed and no window is shown.
			Dk01p04 tf = new Dk01p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
