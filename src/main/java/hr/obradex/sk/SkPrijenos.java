package hr.obradex.sk;

import hr.obradex.sk.sk09p02.Sk09p02_3;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * The list of the tfinau items of one kind (oznakadp) that wait to be posted into a ledger, in the
 * shape of Sk09p02: a click in the first column selects an item (daliprt), Ozna~i sve / Odzna~i sve
 * select the items that the search's sql_where shows, Knji`i posts the selected ones through
 * Sk09p02_3, and the sum of the selected items stands above the buttons.
 */
public abstract class SkPrijenos extends SkLista {

	protected final int oznakadp;
	protected final String kd;
	protected final int oznaka;
	protected JLabel w_sumfak = new JLabel(" ");

	public SkPrijenos(String[] args, String naslov, String kd, int oznakadp, int oznaka) {
		// The column order is fixed: oznaci reads Sel., Veza, Partner and Izvod by their indexes
		// 0, 1, 2 and 6.
		super(args, naslov, "Sel.", "Veza", "Partner", "Naziv partnera", "Iznos", "Datum", "Izvod");
		this.kd = kd;
		this.oznakadp = oznakadp;
		this.oznaka = oznaka;
		gore.add(w_sumfak);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int r = jt.rowAtPoint(e.getPoint());
				// Only a click in the first column toggles an item.
				if (r >= 0 && jt.columnAtPoint(e.getPoint()) == 0)
					oznaci(r);
			}
		});
		final SkPrijenos tf = this;
		gumb("Knji`i", e -> {
			// Sk09p02_3 gets pomrefresh so the list is read again after posting.
			if (autoriziran("Sk09p02_3"))
				new Sk09p02_3(par(7), tf::pomrefresh, kd, oznakadp, oznaka);
		});
	}

	public Vector getFileStats() {
		// The first column is Boolean, so JTable shows it as a check box. sql_where is appended
		// after brprenos = 0, so it must be empty or begin with "and".
		Vector v = citaj("select case when tfinau.daliprt = 1 then true else false end, tfinau.veza, tfinau.sifpart,"
				+ " coalesce(tpartner.nazpart1, tfinau.nazivp), tfinau.iznos, tfinau.datizv, tfinau.broizv"
				+ " from tfinau left join tpartner on tpartner.poduzece = tfinau.poduzece"
				+ " and tpartner.sifpart = tfinau.sifpart where tfinau.poduzece = ? and tfinau.godina = ?"
				+ " and tfinau.oznakadp = ? and tfinau.brprenos = 0 " + sql_where
				+ " order by tfinau.veza, tfinau.broizv", Integer.valueOf(w_poduzece), Integer.valueOf(w_godina),
				Integer.valueOf(oznakadp));
		// The sum covers only the selected items the list shows, e.g. 100.00 and 250.50 give
		// 350.50.
		double suma = 0;
		for (Object r : v)
			if (Boolean.TRUE.equals(((Vector) r).get(0)))
				suma += ((Number) ((Vector) r).get(4)).doubleValue();
		w_sumfak.setText(Fun.Convert("Suma ozna~enih: " + new DecimalFormat("###,###,##0.00").format(suma)));
		return v;
	}

	/** Selects or unselects the item of row r. */
	protected void oznaci(int r) {
		try {
			PreparedStatement ps = con.prepareStatement("update tfinau set daliprt = ? where poduzece = ?"
					+ " and godina = ? and oznakadp = ? and brprenos = 0 and veza = ? and sifpart = ? and broizv = ?");
			// The opposite of the shown state is written, so a click acts on what the table shows.
			ps.setInt(1, Boolean.TRUE.equals(jt.getValueAt(r, 0)) ? 0 : 1);
			ps.setInt(2, Integer.parseInt(w_poduzece));
			ps.setInt(3, Integer.parseInt(w_godina));
			ps.setInt(4, oznakadp);
			ps.setLong(5, ((Number) jt.getValueAt(r, 1)).longValue());
			ps.setLong(6, ((Number) jt.getValueAt(r, 2)).longValue());
			// Izvod is bound with the type it was read with.
			ps.setObject(7, jt.getValueAt(r, 6));
			ps.executeUpdate();
			ps.close();
			osvjezi();
			// The refresh clears the selection, so row r is selected again.
			jt.setRowSelectionInterval(r, r);
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	/** Selects or unselects all the items that the list shows. */
	protected void oznaciSve(boolean da) {
		try {
			PreparedStatement ps = con.prepareStatement("update tfinau set daliprt = ? where poduzece = ?"
					+ " and godina = ? and oznakadp = ? and brprenos = 0 " + sql_where);
			ps.setInt(1, da ? 1 : 0);
			ps.setInt(2, Integer.parseInt(w_poduzece));
			ps.setInt(3, Integer.parseInt(w_godina));
			ps.setInt(4, oznakadp);
			ps.executeUpdate();
			ps.close();
			osvjezi();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	/** Adds Ozna~i sve, Odzna~i sve and Osvje`i (which drops the search) and shows the window. */
	protected void prikazi() {
		gumb("Ozna~i sve", e -> oznaciSve(true));
		gumb("Odzna~i sve", e -> oznaciSve(false));
		gumb("Osvje`i", e -> {
			sql_where = "";
			osvjezi();
		});
		// Seven widths, one for each of the seven columns.
		prikazi(900, 560, 40, 90, 70, 380, 110, 90, 60);
	}

	public void pomrefresh() {
		osvjezi();
	}
}
