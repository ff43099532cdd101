/*
 * Shows the company's archived documents in a read-only table and lets the user add, open or
 * reload them. pomrefresh queries tdocarh together with each document type's name and replaces the
 * whole table model. Dodaj checks authorisation for the entry form, then opens Do01p01_1 with this
 * frame, which calls pomrefresh after a successful save. Pogledaj hands the selected row's stored
 * path to Fun.run.
 */
package hr.obradex.dok.do01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Arhiviranje dokumentacije: arhivirani dokumenti poduze}a (tdocarh) po vrsti i broju dokumenta;
 * Dodaj otvara unos u arhivu (Do01p01_1), Pogledaj otvara odabrani dokument.
 */
public class Do01p01 extends MyJFrame {

	public String w_prghelp = "Do01p01";
	String[] p_args;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	Vector vnames = new Vector();
	/**
	 * Overriding isCellEditable makes every cell read-only, so a double click opens no editor.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * f1 holds this frame because inside the anonymous listeners this refers to the listener.
	 */
	Do01p01 f1;

	public Do01p01(String[] args) {
		super.setTitle("Arhiviranje dokumentacije");
		f1 = this;
		p_args = args;
		for (String s : new String[] { "Godina", "Vrsta", "Naziv vrste", "Broj", "Redni", "Partner", "Opis", "Dokument" })
			vnames.add(s);
		jt = new JTable(_model);
		pomrefresh();
		JButton wdodaj = new JButton("Dodaj");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wpregled = new JButton("Pogledaj");
		wpregled.setMnemonic(KeyEvent.VK_P);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The eighteen slots let the entry form read args[10..12] without an index error;
				// those slots are passed empty here.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				// Copies the first six arguments. p_args must hold at least seven, since slot 6 is
				// read below.
				System.arraycopy(p_args, 0, par, 0, 6);
				// Slot 6 carries the entry form's program name for the authorisation check, then
				// gets the caller's value back before the form opens.
				par[6] = "Do01p01_1";
				if (!Autorizacija.K_Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				par[6] = p_args[6];
				par[7] = " ";
				Do01p01_1.main(par, f1);
			}
		});
		wpregled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
					return;
				}
				try {
					// Column 7 holds the file path, the last value pomrefresh puts in each row.
					// Any exception from Fun.run is only printed.
					Fun.run(new String[] { jt.getValueAt(yk, 7).toString().trim() });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wrefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wdodaj);
		p.add(wpregled);
		p.add(wrefresh);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(950, 450);
		Fun.center(this);
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		poruka.setText(" ");
		try {
			// Sorted newest year first, then by type, and within a type by document and entry
			// number, both descending.
			PreparedStatement ps = IniXml.getConnection().prepareStatement(
					"select t1.godina, t1.sifdok, t2.nazdok, t1.brdok, t1.redbr, t1.sifpart, t1.opis, t1.path"
							+ " from tdocarh t1 left join tvrdokum t2 on t2.poduzece = t1.poduzece and t2.sifdok = t1.sifdok"
							+ " where t1.poduzece = ? order by t1.godina desc, t1.sifdok, t1.brdok desc, t1.redbr desc");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("godina"));
				red.add(rs.getInt("sifdok"));
				red.add(Fun.myGetString(rs, "nazdok").trim());
				red.add(rs.getInt("brdok"));
				red.add(rs.getInt("redbr"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(Fun.myGetString(rs, "path").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the columns, so the preferred widths are set again after every
		// refresh. The eight widths match the eight column names.
		_model.setDataVector(rows, vnames);
		int[] w = { 50, 50, 150, 60, 50, 60, 200, 300 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			new Do01p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
