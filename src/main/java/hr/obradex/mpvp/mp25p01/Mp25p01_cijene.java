/*
 * Shows a read-only price check for one article. The constructor reads the article's name from
 * tartikli, its current retail prices per store from tcijene, and every receiving-note row for it
 * from tprista_mp with the supplier's name. It then lays out a label over a table and an exit
 * button. The sveTrgovine flag decides whether both price queries are limited to the session store
 * args[3] or cover every store. args[0] gives the company and args[7] the article.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Kontrola cijena (the button of the receiving note, Mp25p01_1): the article args[7]'s current
 * retail price in the store (tcijene) and the receiving notes that priced it there, newest first,
 * with the supplier, the invoice, purchase and retail price and the margin, to check the price
 * being entered. The price lists open it for the store (Mp25p10_cijene) or for all stores
 * (Mp25p10_cijeneT).
 */
public class Mp25p01_cijene extends MyJFrame {

	public JTable jt;
	/**
	 * Nine columns in the same order as the values added in the row loop below, and isCellEditable
	 * returning false keeps every cell read-only.
	 */
	public DefaultTableModel _model = new DefaultTableModel(new Object[] { "Trgovina", "Datum", "Primka", Fun.Convert("Dobavlja~"),
			Fun.Convert("Koli~ina"), "Fakt. cijena", "Nab. cijena", Fun.Convert("Mar`a"), "MP cijena" }, 0) {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	public JLabel l_cijena;

	public Mp25p01_cijene(String[] args, boolean sveTrgovine) {
		int sifart = Fun.Str2Int(args[7].trim());
		Connection con = IniXml.getConnection();
		DecimalFormat kn = new DecimalFormat("#,##0.00"), kol = new DecimalFormat("#,##0.###");
		String naziv = "", cijena = "";
		try {
			PreparedStatement st = con.prepareStatement("select nazart from tartikli where poduzece = ? and sifart = ?");
			st.setInt(1, Fun.Str2Int(args[0]));
			st.setInt(2, sifart);
			ResultSet rs = st.executeQuery();
			if (rs.next()) naziv = Fun.myGetString(rs, 1).trim();
			rs.close();
			st.close();
			// The store condition is added only for one store, so the third bind below must stay
			// under the same flag, because binding it on the two-placeholder query would fail.
			st = con.prepareStatement("select siftrg, cijena1 from tcijene where poduzece = ? and sifart = ?"
					+ (sveTrgovine ? "" : " and siftrg = ?") + " order by siftrg");
			st.setInt(1, Fun.Str2Int(args[0]));
			st.setInt(2, sifart);
			if (!sveTrgovine) st.setInt(3, Fun.Str2Int(args[3]));
			rs = st.executeQuery();
			// Each row adds three spaces, a label, the store code and the price to two decimals,
			// so the string stays empty only when no tcijene row matched.
			while (rs.next())
				cijena += "   " + Fun.Convert("trgovina ") + rs.getInt(1) + ": " + kn.format(rs.getDouble(2));
			rs.close();
			st.close();
			// The left join keeps receiving rows whose supplier has no tpartner row, and the order
			// puts the newest date first, then the highest note number within a date.
			st = con.prepareStatement("select t1.siftrg, t1.datpri, t1.bropri, t2.nazpart1, t1.kolicina, t1.jfakvrije, t1.jnabvrije,"
					+ " t1.jmpmarza, t1.mpcije from tprista_mp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.sifart = ?" + (sveTrgovine ? "" : " and t1.siftrg = ?")
					+ " order by t1.datpri desc, t1.bropri desc");
			st.setInt(1, Fun.Str2Int(args[0]));
			st.setInt(2, sifart);
			if (!sveTrgovine) st.setInt(3, Fun.Str2Int(args[3]));
			rs = st.executeQuery();
			while (rs.next())
				_model.addRow(new Object[] { rs.getString(1), Fun.FormatDate(rs.getDate(2)), rs.getString(3),
						Fun.myGetString(rs, 4).trim(), kol.format(rs.getDouble(5)), kn.format(rs.getDouble(6)),
						kn.format(rs.getDouble(7)), kn.format(rs.getDouble(8)), kn.format(rs.getDouble(9)) });
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setTitle(Fun.Convert("Kontrola cijena - artikal ") + sifart + " " + naziv);
		l_cijena = new JLabel(Fun.Convert("Va`e}a cijena:") + (cijena.length() == 0 ? Fun.Convert(" nema") : cijena));
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel gore = new JPanel();
		gore.add(l_cijena);
		JPanel dolje = new JPanel();
		dolje.add(wizlaz);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(950, 420);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Mp25p01_cijene(args, false).setVisible(true);
	}
}
