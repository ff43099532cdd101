/*
 * Assigns programs of the new menu to one program group. The group number in w_nivo drives the
 * screen, and each change of its value calls pomrefresh. pomrefresh reads every program of k_tprg
 * for company 9999: programs that tprg_stavka links to the group go in the right table, all others
 * in the left. Dodaj inserts tprg_stavka rows for the programs selected on the left, Makni deletes
 * those selected on the right, and both then reload the two lists. The Iz grupe and [tampa buttons
 * need a chosen group and pass the session values plus that number, built by par, to Po12p01_2 and
 * Po12p01_5.
 */
package hr.obradex.pos.po12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_grupa_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Odr`avanje grupa programa: za odabranu grupu (tprg_grupa) lijevo svi programi novog izbornika
 * (k_tprg, poduze}e 9999) koji nisu u grupi, desno programi grupe (tprg_stavka); Dodaj i Makni ih
 * prebacuju, Iz grupe kopira programe druge grupe (Po12p01_2), [tampa ispisuje grupu (Po12p01_5).
 */
public class Po12p01_1 extends MyJFrame {

	public String w_prghelp = "Po12p01_1";
	String[] p_args;
	public JFormattedTextField w_nivo = new JFormattedTextField(new DecimalFormat("#0"));
	public JTable jt_svi, jt_grupa;
	public JLabel poruka = new JLabel(" ");
	/**
	 * Headers shared by both tables, which show the same two columns.
	 */
	Vector vnames = new Vector();
	/**
	 * Each table has its own read-only model, so setDataVector on one leaves the other alone.
	 */
	DefaultTableModel m_svi = model(), m_grupa = model();
	/**
	 * Holds this frame so a listener can pass it to Po12p01_2; inside an anonymous listener, this
	 * would be the listener itself.
	 */
	Po12p01_1 f1;

	static DefaultTableModel model() {
		return new DefaultTableModel() {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
	}

	public Po12p01_1(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje grupa programa"));
		f1 = this;
		p_args = args;
		vnames.add("Program");
		vnames.add("Opis programa");
		jt_svi = new JTable(m_svi);
		jt_grupa = new JTable(m_grupa);
		w_nivo.setColumns(3);
		// args[0] is handed to the combo; args must also hold at least seven values, since par
		// copies the first seven.
		Tprg_grupa_Combo Cprg = new Tprg_grupa_Combo(w_nivo, 15, args[0]);
		// Any change of the field's value, whatever sets it, reloads both lists for the new group.
		w_nivo.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				pomrefresh();
			}
		});
		// Initial fill; with the field empty, pomrefresh binds -1, so the left list holds every
		// program not filed under group -1.
		pomrefresh();
		JButton wdodaj = new JButton("Dodaj >");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wmakni = new JButton("< Makni");
		wmakni.setMnemonic(KeyEvent.VK_M);
		JButton wizgrupe = new JButton("Iz grupe");
		wizgrupe.setMnemonic(KeyEvent.VK_G);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prebaci(true);
			}
		});
		wmakni.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prebaci(false);
			}
		});
		wizgrupe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A group must be chosen before the other screens open; grupa shows the message
				// when it is not.
				if (grupa() < 0) return;
				Po12p01_2.main(par(), f1);
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (grupa() < 0) return;
				new Po12p01_5().main(par());
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel gore = new JPanel(new FlowLayout(FlowLayout.LEFT));
		gore.add(new JLabel(Fun.Convert("[ifra grupe :")));
		gore.add(w_nivo);
		gore.add(Cprg);
		JScrollPane l = new JScrollPane(jt_svi);
		l.setBorder(BorderFactory.createTitledBorder("Svi programi"));
		JScrollPane d = new JScrollPane(jt_grupa);
		d.setBorder(BorderFactory.createTitledBorder("Programi u grupi"));
		JPanel sredina = new JPanel(new GridLayout(1, 2));
		sredina.add(l);
		sredina.add(d);
		JPanel p = new JPanel();
		p.add(wdodaj);
		p.add(wmakni);
		p.add(wizgrupe);
		p.add(wstampa);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel();
		dolje.setLayout(new BoxLayout(dolje, BoxLayout.Y_AXIS));
		dolje.add(poruka);
		dolje.add(p);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(sredina, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(950, 550);
		Fun.center(this);
	}

	/** The chosen group, or -1 (with the message) when none is chosen. */
	int grupa() {
		// Only emptiness is checked; the number itself is not looked up in tprg_grupa.
		if (w_nivo.getText().trim().length() == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi grupu programa"));
			return -1;
		}
		return Fun.Str2Int(w_nivo.getText().trim());
	}

	/** The session values with the group in [7], as Po12p01_2 and Po12p01_5 take them. */
	String[] par() {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Slots 0 to 6 are the caller's session values, slot 7 is the group and slots 8 to 12 stay
		// empty strings; a p_args shorter than seven throws ArrayIndexOutOfBoundsException.
		System.arraycopy(p_args, 0, par, 0, 7);
		// Both callers check grupa first, so the empty-field case never reaches this point.
		par[7] = String.valueOf(grupa());
		return par;
	}

	public void pomrefresh() {
		Vector svi = new Vector(), uGrupi = new Vector();
		// -1 stands for no group, so no program counts as in the group unless tprg_stavka has rows
		// for -1.
		int nivo = w_nivo.getText().trim().length() == 0 ? -1 : Fun.Str2Int(w_nivo.getText().trim());
		try {
			// A single query does the split, with exists yielding u_grupi for each program. With
			// group 4, a program linked to 4 goes right and every other program goes left, both
			// sorted by prg.
			PreparedStatement ps = IniXml.getConnection().prepareStatement(
					"select t1.prg, t1.opis_programa, exists (select 1 from tprg_stavka t2 where t2.poduzece = 9999"
							+ " and t2.nivo = ? and t2.prg = t1.prg) u_grupi from k_tprg t1 where t1.poduzece = 9999 order by t1.prg");
			ps.setInt(1, nivo);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "prg").trim());
				red.add(Fun.myGetString(rs, "opis_programa").trim());
				(rs.getBoolean("u_grupi") ? uGrupi : svi).add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Both models are replaced even after an error, using whatever rows were read, and the
		// message line is then cleared.
		m_svi.setDataVector(svi, vnames);
		m_grupa.setDataVector(uGrupi, vnames);
		poruka.setText(" ");
	}

	/** Adds the programs selected on the left to the group, or takes those selected on the right out. */
	void prebaci(boolean dodaj) {
		int nivo = grupa();
		if (nivo < 0) return;
		// Dodaj works on the left table and inserts, Makni on the right and deletes; either way
		// the program code in column 0 is the key.
		JTable jt = dodaj ? jt_svi : jt_grupa;
		int[] sel = jt.getSelectedRows();
		if (sel.length == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj programe"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps = con.prepareStatement(dodaj ? "insert into tprg_stavka (poduzece, nivo, prg) values (9999, ?, ?)"
					: "delete from tprg_stavka where poduzece = 9999 and nivo = ? and prg = ?");
			// One prepared statement runs once per selected row; if one fails, the rows already
			// written stay, and the catch shows the message without reloading.
			for (int yk : sel) {
				ps.setInt(1, nivo);
				ps.setString(2, jt.getValueAt(yk, 0).toString());
				ps.executeUpdate();
			}
			ps.close();
			// The reload waits until after the loop because it replaces the models, after which
			// the selected row indexes would no longer match the rows.
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Po12p01_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
