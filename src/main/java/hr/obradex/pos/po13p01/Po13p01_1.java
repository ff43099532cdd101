/*
 * Gives the operators of one company access to program groups. The operator name in w_kor_ime
 * drives the screen, and each change of its value calls pomrefresh. pomrefresh reads every group
 * of tprg_grupa for company 9999 and puts it on the right when tauthor_stavka has a row for this
 * operator, company and group, otherwise on the left. Dodaj inserts tauthor_stavka rows for the
 * groups selected on the left, Makni deletes those selected on the right, and both reload the
 * lists. The company comes from p_args[0], while the groups themselves always belong to 9999.
 */
package hr.obradex.pos.po13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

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
import java.text.ParseException;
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
import javax.swing.text.MaskFormatter;

/**
 * Odr`avanje grupa programa za operatera: za odabranog operatera poduze}a lijevo grupe programa
 * (tprg_grupa) koje nema, desno grupe koje ima (tauthor_stavka); operater s novim izbornikom vidi
 * programe svojih grupa.
 */
public class Po13p01_1 extends MyJFrame {

	public String w_prghelp = "Po13p01_1";
	String[] p_args;
	public JFormattedTextField w_kor_ime;
	public JTable jt_svi, jt_operater;
	public JLabel poruka = new JLabel(" ");
	/**
	 * Headers for both tables, which show the group number and name.
	 */
	Vector vnames = new Vector();
	/**
	 * Each table has its own read-only model, so each list is replaced independently.
	 */
	DefaultTableModel m_svi = model(), m_operater = model();

	static DefaultTableModel model() {
		return new DefaultTableModel() {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
	}

	public Po13p01_1(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Odr`avanje grupa programa za operatera"));
		p_args = args;
		vnames.add("Grupa");
		vnames.add("Naziv grupe");
		jt_svi = new JTable(m_svi);
		jt_operater = new JTable(m_operater);
		// Every mask position is "*", which accepts any character, so names of up to 20 characters
		// fit; the text may carry padding, which is why it is trimmed wherever it is read, and
		// this formatter is where the constructor's ParseException comes from.
		w_kor_ime = new JFormattedTextField(new MaskFormatter("********************"));
		w_kor_ime.setColumns(15);
		// args[0] goes to the combo and is also the company used in every query.
		Tauthor_Combo Cauthor = new Tauthor_Combo(w_kor_ime, 15, args[0]);
		// Any change of the field's value reloads both lists for that operator.
		w_kor_ime.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				pomrefresh();
			}
		});
		// Initial fill, so the window opens with lists for whatever the field holds.
		pomrefresh();
		JButton wdodaj = new JButton("Dodaj >");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wmakni = new JButton("< Makni");
		wmakni.setMnemonic(KeyEvent.VK_M);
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
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel gore = new JPanel(new FlowLayout(FlowLayout.LEFT));
		gore.add(new JLabel("Operater :"));
		gore.add(w_kor_ime);
		gore.add(Cauthor);
		JScrollPane l = new JScrollPane(jt_svi);
		l.setBorder(BorderFactory.createTitledBorder("Grupe programa"));
		JScrollPane d = new JScrollPane(jt_operater);
		d.setBorder(BorderFactory.createTitledBorder("Grupe operatera"));
		JPanel sredina = new JPanel(new GridLayout(1, 2));
		sredina.add(l);
		sredina.add(d);
		JPanel p = new JPanel();
		p.add(wdodaj);
		p.add(wmakni);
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
		setSize(850, 500);
		Fun.center(this);
	}

	public void pomrefresh() {
		Vector svi = new Vector(), operatera = new Vector();
		try {
			// The names are compared trimmed on both sides, so stored names padded with spaces
			// still match. For example, group 3 goes right when it has a row for this operator in
			// this company, and groups without one go left.
			PreparedStatement ps = IniXml.getConnection().prepareStatement(
					"select t1.nivo, t1.nazgr, exists (select 1 from tauthor_stavka t2 where t2.poduzece = ?"
							+ " and trim(t2.kor_ime) = ? and t2.nivo = t1.nivo) ima from tprg_grupa t1 where t1.poduzece = 9999 order by t1.nivo");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setString(2, w_kor_ime.getText().trim());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("nivo"));
				red.add(Fun.myGetString(rs, "nazgr").trim());
				(rs.getBoolean("ima") ? operatera : svi).add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Both models are replaced even after an error, using the rows read so far, and the
		// message line is then cleared.
		m_svi.setDataVector(svi, vnames);
		m_operater.setDataVector(operatera, vnames);
		poruka.setText(" ");
	}

	/** Gives the operator the groups selected on the left, or takes those selected on the right away. */
	void prebaci(boolean dodaj) {
		poruka.setForeground(Color.red);
		// Read from the field, not from a table, so the operator must be typed or picked first;
		// the trimmed name is what gets stored on insert.
		String kor_ime = w_kor_ime.getText().trim();
		if (kor_ime.length() == 0) {
			poruka.setText(Fun.Convert("Odaberi operatera"));
			return;
		}
		// Dodaj takes groups from the left table and inserts, Makni takes them from the right and
		// deletes.
		JTable jt = dodaj ? jt_svi : jt_operater;
		int[] sel = jt.getSelectedRows();
		if (sel.length == 0) {
			poruka.setText(Fun.Convert("Selektiraj grupe"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps = con.prepareStatement(dodaj ? "insert into tauthor_stavka (poduzece, kor_ime, nivo) values (?, ?, ?)"
					: "delete from tauthor_stavka where poduzece = ? and trim(kor_ime) = ? and nivo = ?");
			// One statement runs per selected row; a failure leaves earlier rows written, skips
			// the reload and shows the message instead.
			for (int yk : sel) {
				ps.setInt(1, Fun.Str2Int(p_args[0]));
				ps.setString(2, kor_ime);
				// Column 0 holds the Integer group number from pomrefresh, turned back into an int
				// for the key.
				ps.setInt(3, Integer.parseInt(jt.getValueAt(yk, 0).toString()));
				ps.executeUpdate();
			}
			ps.close();
			// The reload runs only after the loop because it replaces the models, after which the
			// selected indexes would no longer point at the same groups.
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Po13p01_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
