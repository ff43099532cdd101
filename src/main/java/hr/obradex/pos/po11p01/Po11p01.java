/*
 * Maintains the program groups kept in tprg_grupa under company 9999, all in one window.
 * pomrefresh loads every group into a read-only table. Clicking a row copies its number and name
 * into the two fields below. upisi writes those fields: it renames the group when the number
 * exists and inserts a new group otherwise. brisi counts the selected group's programs in
 * tprg_stavka and deletes the group only when there are none and the user confirms. Each
 * successful write reloads the table through pomrefresh, and each outcome or error is shown in the
 * poruka label.
 */
package hr.obradex.pos.po11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Grupe programa (novi izbornik): grupe programa (tprg_grupa, poduze}e 9999) kojima se
 * operaterima daju prava (tauthor_stavka) na programe grupe (tprg_stavka); Upi{i dodaje ili
 * mijenja grupu, Bri{i bri{e grupu bez programa.
 */
public class Po11p01 extends MyJFrame {

	public String w_prghelp = "Po11p01";
	String[] p_args;
	public JTable jt;
	/**
	 * Group number field; upisi reads its raw text, so what is typed counts even before the
	 * formatted field commits a value.
	 */
	public JFormattedTextField w_nivo = new JFormattedTextField(new DecimalFormat("#0"));
	public JTextField w_nazgr = new JTextField(40);
	public JLabel poruka = new JLabel(" ");
	/**
	 * Column headers, passed again on every setDataVector so the two columns keep their titles.
	 */
	Vector vnames = new Vector();
	/**
	 * Cells are never editable, so a group can only be changed through the fields and Upi{i.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Po11p01(String[] args) {
		super.setTitle("Grupe programa");
		p_args = args;
		vnames.add(Fun.Convert("[ifra grupe"));
		vnames.add("Naziv grupe");
		jt = new JTable(_model);
		// Loaded before the listeners and layout are set up, so the window opens already showing
		// the groups.
		pomrefresh();
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int yk = jt.getSelectedRow();
				// A click that leaves no row selected changes nothing.
				if (yk < 0) return;
				// Column 0 holds the Integer read by pomrefresh; it goes back into the field as a
				// value, so a following Upi{i updates this same group.
				w_nivo.setValue(Integer.valueOf(jt.getValueAt(yk, 0).toString()));
				w_nazgr.setText(jt.getValueAt(yk, 1).toString());
			}
		});
		w_nivo.setColumns(3);
		JButton wupisi = new JButton(Fun.Convert("Upi{i"));
		wupisi.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton(Fun.Convert("Bri{i"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wupisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upisi();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel polja = new JPanel(new FlowLayout(FlowLayout.LEFT));
		polja.add(new JLabel(Fun.Convert("[ifra grupe :")));
		polja.add(w_nivo);
		polja.add(new JLabel("Naziv :"));
		polja.add(w_nazgr);
		JPanel p = new JPanel();
		p.add(wupisi);
		p.add(wbrisi);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel();
		dolje.setLayout(new BoxLayout(dolje, BoxLayout.Y_AXIS));
		dolje.add(polja);
		dolje.add(poruka);
		dolje.add(p);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(650, 450);
		Fun.center(this);
	}

	/**
	 * Replaces the table's contents with all groups of company 9999, ordered by number; each row
	 * holds the number as an Integer and the trimmed name. On a database error, the rows read so
	 * far are still shown and the message goes to poruka.
	 */
	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select nivo, nazgr from tprg_grupa where poduzece = 9999 order by nivo");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("nivo"));
				red.add(Fun.myGetString(rs, "nazgr").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the table's columns, so the preferred widths below must be set
		// again after every reload.
		_model.setDataVector(rows, vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(450);
	}

	void upisi() {
		poruka.setForeground(Color.red);
		// Parsed before the empty check, but the value is only used once both fields have passed.
		int nivo = Fun.Str2Int(w_nivo.getText().trim());
		if (w_nivo.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite {ifru grupe"));
			return;
		}
		if (w_nazgr.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos naziva grupe je obavezan"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			// The update runs first, and n is the number of rows changed. If group 12 is absent, n
			// is 0, the insert below creates it, and the message reads "Grupa dodana".
			PreparedStatement ps = con.prepareStatement("update tprg_grupa set nazgr = ? where poduzece = 9999 and nivo = ?");
			ps.setString(1, w_nazgr.getText().trim());
			ps.setInt(2, nivo);
			int n = ps.executeUpdate();
			ps.close();
			if (n == 0) {
				ps = con.prepareStatement("insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, ?, ?)");
				ps.setInt(1, nivo);
				ps.setString(2, w_nazgr.getText().trim());
				ps.executeUpdate();
				ps.close();
			}
			// The table is reloaded before the message is set, so it shows the written row; the
			// green success text replaces the red reset made at the top.
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(n == 0 ? "Grupa dodana" : "Grupa promijenjena");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	void brisi() {
		poruka.setForeground(Color.red);
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));
			return;
		}
		// The number comes from the selected table row, not from the field, so the group deleted
		// is the one highlighted.
		int nivo = Integer.parseInt(jt.getValueAt(yk, 0).toString());
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps = con.prepareStatement("select count(*) from tprg_stavka where poduzece = 9999 and nivo = ?");
			ps.setInt(1, nivo);
			ResultSet rs = ps.executeQuery();
			// count(*) always returns exactly one row, so the result of next() is not checked.
			rs.next();
			int programa = rs.getInt(1);
			rs.close();
			ps.close();
			// A group that still has programs is refused; for example, three rows in tprg_stavka
			// put "(3)" in the message and nothing is deleted.
			if (programa > 0) {
				poruka.setText(Fun.Convert("Grupa ima programe (" + programa + "): brisanje nije mogu}e"));
				return;
			}
			// Answering no leaves both the group and the table unchanged.
			if (!Fun.DaNeDialog(null, Fun.Convert("Obrisati grupu ") + nivo + " ?")) return;
			ps = con.prepareStatement("delete from tprg_grupa where poduzece = 9999 and nivo = ?");
			ps.setInt(1, nivo);
			ps.executeUpdate();
			ps.close();
			pomrefresh();
			poruka.setText("Grupa obrisana");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Po11p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
