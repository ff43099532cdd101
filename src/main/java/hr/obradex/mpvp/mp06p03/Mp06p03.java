/*
 * For one article chosen in its field and a date range, lists the rows of a receiving table priced
 * in the session's store, with each row's supplier and price figures. upit() checks the article
 * and dates and builds the query text for tablica, inserting each value only as a parsed number or
 * a JDBC date. prikazi() runs that text into the table, and the print buttons pass the same text
 * as args[7] to their parts. Selecting a row and pressing Kalkulacija, or double-clicking a row,
 * opens that row's calculation through kalkulacija(). A subclass supplies its own title and table
 * through the protected constructor and may replace dodajGumbe() and kalkulacija(String[]).
 */
package hr.obradex.mpvp.mp06p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Kartica cijene detaljna: the receiving notes that priced the article in the session's store in
 * the dates asked for (tprista_mp), with the supplier and the whole calculation of each; Kalkulacija
 * (or a double click) shows the selected row's calculation (Mp06p03_KalkVP_scr), and the card is
 * printed by article (Mp06p03_24) or by supplier (Mp06p03_25), which take the query as args[7].
 * Mp25p11 shows the suppliers' price lists' card the same way.
 */
public class Mp06p03 extends MyJFrame {

	public String w_prghelp = "Mp06p03";
	public String helpDirectory = "";
	/**
	 * Holds at least seven session values; place 0 filters poduzece, place 3 filters siftrg and
	 * appears in the title, and place 4 gives the year the range starts in.
	 */
	public String[] p_args;
	public JFormattedTextField w_sifart, w_datumod, w_datumdo;
	public JLabel poruka;
	public JTable jt;
	/**
	 * The cells cannot be edited, so a double click opens the calculation instead of starting an
	 * edit; kalkulacija() reads the row's date, note number and item from columns 0, 1 and 2.
	 */
	public DefaultTableModel _model = new DefaultTableModel(new Object[] { "Datum", "Primka", "Stavka", Fun.Convert("Dobavlja~"),
			"Fakt. cijena", "Rabat", "Nab. cijena", Fun.Convert("Tro{kovi"), Fun.Convert("Mar`a"), "MP cijena" }, 0) {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * This date pattern comes from the settings; it drives both date fields and is also used in
	 * kalkulacija() to parse column 0 back into a date.
	 */
	SimpleDateFormat format;
	/** The rows the card reads. */
	String tablica = "tprista_mp";

	public Mp06p03(String[] args) {
		this(args, "Kartica cijene detaljna", "tprista_mp");
	}

	protected Mp06p03(String[] args, String naslov, String tablica) {
		super.setTitle(Fun.Convert(naslov + " - trgovina ") + args[3]);
		this.tablica = tablica;
		p_args = args;
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		format = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		// Turning grouping off keeps the article code as plain digits, so the text upit() reads
		// back holds no separators.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_sifart = new JFormattedTextField(cijeli);
		w_sifart.setColumns(8);
		// A code of 0 stands for no article chosen, which upit() rejects.
		w_sifart.setValue(new Integer(0));
		w_datumod = new JFormattedTextField(format);
		w_datumdo = new JFormattedTextField(format);
		// The range starts on 1 January of the year in args[4], so year Y gives Y-01-01; a value
		// that is not a year makes valueOf throw IllegalArgumentException.
		w_datumod.setValue(java.sql.Date.valueOf(args[4].trim() + "-01-01"));
		w_datumdo.setValue(new Date());
		w_datumod.setColumns(10);
		w_datumdo.setColumns(10);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double click opens the calculation; a single click just selects the row.
				if (e.getClickCount() == 2) kalkulacija();
			}
		});

		JButton wprikazi = new JButton(Fun.Convert("Prika`i"));
		wprikazi.setMnemonic('P');
		JButton wkalk = new JButton("Kalkulacija");
		wkalk.setMnemonic('K');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wprikazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prikazi();
			}
		});
		wkalk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				kalkulacija();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel gore = new JPanel();
		gore.add(new JLabel("Artikal "));
		gore.add(w_sifart);
		gore.add(new TartikliN_Combo(w_sifart, 25, args[0]));
		gore.add(new JLabel(" od "));
		gore.add(w_datumod);
		gore.add(new JLabel(" do "));
		gore.add(w_datumdo);
		gore.add(wprikazi);
		JPanel gumbi = new JPanel();
		gumbi.add(wkalk);
		// The print buttons sit between Kalkulacija and Izlaz; a subclass can put its own buttons
		// here.
		dodajGumbe(gumbi);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(1100, 560);
		Fun.center(this);
	}

	/** The prints of the card: by article (Mp06p03_24) and by supplier (Mp06p03_25). */
	protected void dodajGumbe(JPanel gumbi) {
		JButton wstampa = new JButton(Fun.Convert("[tampa po artiklu"));
		wstampa.setMnemonic('A');
		JButton wstampa1 = new JButton(Fun.Convert("[tampa po dobavlja~u"));
		wstampa1.setMnemonic('D');
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This is the screen's own order by date, note and item, so the print matches the
				// list.
				String sql = upit("t1.datpri, t1.bropri, t1.brstapri");
				if (sql != null) new Mp06p03_24().main(par(sql));
			}
		});
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The supplier sorts first, which groups the print by supplier.
				String sql = upit("t1.sifpart, t1.datpri, t1.bropri, t1.brstapri");
				if (sql != null) new Mp06p03_25().main(par(sql));
			}
		});
		gumbi.add(wstampa);
		gumbi.add(wstampa1);
	}

	protected String[] par(String sql) {
		// The 17 places hold the session values in 0 to 6, the query text in 7 and blanks after
		// that.
		String[] par = new String[17];
		for (int i = 0; i < 7; i++)
			par[i] = p_args[i];
		par[7] = sql;
		for (int i = 8; i < par.length; i++)
			par[i] = "";
		return par;
	}

	/**
	 * The card's query, ordered by redoslijed, for the prints that run it as text: the values are
	 * checked numbers and dates, so none is taken from the operator as typed; null with a message
	 * where the article or a date is missing.
	 */
	protected String upit(String redoslijed) {
		// A code of 0 or less, or an empty date field, stops the query before any SQL is built.
		int sifart = Fun.Str2Int(w_sifart.getText().trim());
		Date od = (Date) w_datumod.getValue(), DO = (Date) w_datumdo.getValue();
		if (sifart <= 0 || od == null || DO == null) {
			poruka.setText(Fun.Convert("Unesi artikal i datume !"));
			return null;
		}
		poruka.setText(" ");
		// The barcode is the smallest of the article's barcodes, or null if it has none; the left
		// joins keep rows whose article or partner is missing, with null names; java.sql.Date
		// prints as yyyy-mm-dd, and between includes both end dates.
		return "select t1.*, t2.nazart, t2.jmjere, t3.nazpart1, (select min(b.barcode) from tbarcod b where b.poduzece = t1.poduzece"
				+ " and b.sifart = t1.sifart) as barcode from " + tablica + " t1"
				+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
				+ " where t1.poduzece = " + Fun.Str2Int(p_args[0]) + " and t1.siftrg = " + Fun.Str2Int(p_args[3])
				+ " and t1.sifart = " + sifart + " and t1.datpri between '" + new java.sql.Date(od.getTime()) + "' and '"
				+ new java.sql.Date(DO.getTime()) + "' order by " + redoslijed;
	}

	/** Shows the card of the article typed. */
	public void prikazi() {
		// The rows are cleared first, so a rejected query leaves an empty table and no old rows.
		_model.setRowCount(0);
		String sql = upit("t1.datpri, t1.bropri, t1.brstapri");
		if (sql == null) return;
		// This shows two decimals with grouping in the default locale's symbols, so 1234.5 shows
		// as 1,234.50 in an English locale.
		DecimalFormat kn = new DecimalFormat("#,##0.00");
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			ResultSet rs = st.executeQuery();
			// Column 3 joins the supplier's code and name, and the cost column is the sum of the
			// three costs, so 1.00 + 2.00 + 0.50 shows as 3.50.
			while (rs.next())
				_model.addRow(new Object[] { Fun.FormatDate(rs.getDate("datpri")), rs.getString("bropri"), rs.getString("brstapri"),
						rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), kn.format(rs.getDouble("jfakvrije")),
						kn.format(rs.getDouble("jrabat")), kn.format(rs.getDouble("jnabvrije")),
						kn.format(rs.getDouble("jtros1") + rs.getDouble("jtros2") + rs.getDouble("jtros3")),
						kn.format(rs.getDouble("jmpmarza")), kn.format(rs.getDouble("mpcije")) });
			rs.close();
			st.close();
			// An empty result is reported, so it is not mistaken for a failed query.
			if (_model.getRowCount() == 0) poruka.setText(Fun.Convert("Nema primki za artikal u tom razdoblju"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** Shows the calculation of the selected row. */
	protected void kalkulacija() {
		// Eleven places are built: the session values, the article as a parsed number, the note
		// and item from the row, and its date as yyyy-mm-dd.
		int y = jt.getSelectedRow();
		if (y < 0) {
			poruka.setText(Fun.Convert("Selektiraj stavku"));
			return;
		}
		String[] par = new String[11];
		for (int i = 0; i < 7; i++)
			par[i] = p_args[i];
		par[7] = String.valueOf(Fun.Str2Int(w_sifart.getText().trim()));
		par[8] = jt.getValueAt(y, 1).toString();
		par[9] = jt.getValueAt(y, 2).toString();
		try {
			// If column 0 does not parse with format, the exception is printed and no calculation
			// window opens.
			par[10] = new java.sql.Date(format.parse(jt.getValueAt(y, 0).toString()).getTime()).toString();
			kalkulacija(par);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Opens the calculation window for the row (args as Mp06p03_KalkVP_scr takes them). */
	protected void kalkulacija(String[] par) throws Exception {
		Mp06p03_KalkVP_scr.main(par);
	}

	public static void main(String[] args) {
		try {
			new Mp06p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
