/*
 * Edits one article's row in the VP price list tcijene. The constructor loads the date and three
 * prices for the company in args[0] and the store in args[2]. OK runs upd_data, which validates
 * the fields and writes them back. On success the price list window is refreshed through
 * Vp06p01.pomrefresh and this window closes. A company setting can widen the update to every
 * store's row of the article.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Ispravak cijena artikla u cjeniku VP (tcijene, siftrg = skladi{te): datum i cijene 1-3; s
 * postavkom Vp06p01 br. 2 ispravak vrijedi za sva skladi{ta s tom cijenom. Nakon ispravka
 * osvje`ava listu cjenika (Vp06p01.pomrefresh). args: 0-6 sesija, 7 {ifra artikla.
 */
public class Vp06p01_30 extends MyJFrame {

	String[] p_args;
	int sifart;
	Connection con;
	public JTextField w_datpri = new JTextField(10);
	public JTextField w_cijena1 = new JTextField(12);
	public JTextField w_cijena2 = new JTextField(12);
	public JTextField w_cijena3 = new JTextField(12);
	public JLabel poruka = new JLabel(" ");
	public JButton wok = new JButton("OK");

	public Vp06p01_30(String[] args) {
		super.setTitle("Ispravak cijena");
		p_args = args;
		sifart = Fun.Str2Int(args[7]);
		con = IniXml.getConnection();
		String nazart = "";
		try {
			PreparedStatement ps = con.prepareStatement("select t2.nazart, t1.datpri, t1.cijena1, t1.cijena2, t1.cijena3 from tcijene t1"
					+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart where t1.poduzece = ? and t1.siftrg = ? and t1.sifart = ?");
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[2]));
			ps.setInt(3, sifart);
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is read; when there is none, OK is disabled so no update
			// can run for a missing price.
			if (rs.next()) {
				nazart = Fun.myGetString(rs, "nazart").trim();
				w_datpri.setText(Fun.FormatDate(rs.getDate("datpri")));
				w_cijena1.setText(Fun.FormatDouble(rs.getDouble("cijena1"), "0.00"));
				w_cijena2.setText(Fun.FormatDouble(rs.getDouble("cijena2"), "0.00"));
				w_cijena3.setText(Fun.FormatDouble(rs.getDouble("cijena3"), "0.00"));
			} else {
				poruka.setText(Fun.Convert("Cijena artikla " + sifart + " ne postoji"));
				wok.setEnabled(false);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Five rows: the article line plus the four editable fields added from r below.
		JPanel polja = new JPanel(new GridLayout(5, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("[ifra artikla")));
		polja.add(new JLabel(sifart + " " + nazart));
		Object[][] r = { { "Datum cijene", w_datpri }, { "Cijena 1", w_cijena1 }, { "Cijena 2", w_cijena2 }, { "Cijena 3", w_cijena3 } };
		for (Object[] x : r) {
			polja.add(new JLabel(Fun.Convert((String) x[0])));
			polja.add((java.awt.Component) x[1]);
		}
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wexit = new JButton("Exit");
		wexit.setMnemonic(KeyEvent.VK_X);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (upd_data()) {
					Vp06p01.pomrefresh();
					dispose();
				}
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wexit);
		JPanel sve = new JPanel();
		sve.setLayout(new BoxLayout(sve, BoxLayout.Y_AXIS));
		sve.add(polja);
		sve.add(poruka);
		sve.add(p);
		setContentPane(sve);
		pack();
		Fun.center(this);
	}

	private boolean upd_data() {
		// The date must parse before anything else is checked; an empty or malformed date stops
		// here.
		java.sql.Date datum = Fun.myTo_Date(w_datpri.getText());
		if (datum == null) {
			poruka.setText(Fun.Convert("Upi{i datum cijene"));
			return false;
		}
		double[] c = new double[3];
		JTextField[] f = { w_cijena1, w_cijena2, w_cijena3 };
		try {
			// Empty fields count as 0 and a comma is accepted as the decimal separator, so "12,50"
			// becomes 12.5. "1.234,50" becomes "1.234.50" and is rejected as not a number.
			for (int i = 0; i < 3; i++) c[i] = f[i].getText().trim().length() == 0 ? 0 : Double.parseDouble(f[i].getText().trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			poruka.setText(Fun.Convert("Cijene moraju biti brojevi"));
			return false;
		}
		// Only cijena1 is checked for a negative value.
		if (c[0] < 0) {
			poruka.setText(Fun.Convert("Cijena ne mo`e biti negativna"));
			return false;
		}
		// With check Vp06p01/2 set, the siftrg condition is dropped and the new date and prices go
		// to every row of the article in the company.
		boolean sva = Fun.GetChk(con, p_args[0], "Vp06p01", 2) == 1;
		try {
			PreparedStatement ps = con.prepareStatement("update tcijene set datpri = ?, cijena1 = ?, cijena2 = ?, cijena3 = ? where poduzece = ? and sifart = ?"
					+ (sva ? "" : " and siftrg = ?"));
			ps.setDate(1, datum);
			ps.setDouble(2, c[0]);
			ps.setDouble(3, c[1]);
			ps.setDouble(4, c[2]);
			ps.setInt(5, Fun.Str2Int(p_args[0]));
			ps.setInt(6, sifart);
			// Parameter 7 exists only when the siftrg condition was appended, so it is bound under
			// the same flag.
			if (!sva) ps.setInt(7, Fun.Str2Int(p_args[2]));
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// The database message is shown and the window stays open, so the user can correct the
			// fields and press OK again.
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			new Vp06p01_30(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
