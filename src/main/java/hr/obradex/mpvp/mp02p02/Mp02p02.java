/*
 * Edits, for each operator of company p_args[0], the store and warehouse they sign in to and the
 * 0/1 flag that says whether they choose the OJ. citaj loads the rows and records each row's
 * original three values as "trg/skl/novi" in stari, at the same index as the model row. upisi
 * compares every row with stari and updates only the rows that changed. Before each update it
 * checks the store and warehouse against ttrgovin and tskladis and the flag for 0 or 1, and it
 * stops at the first row that fails. stari is updated after each write, so a row is written only
 * once until it changes again.
 */
package hr.obradex.mpvp.mp02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Odr`avanje vezanih OJ-ova za prijavu operatera: the company's operators (tauthor) with the store
 * (OJ) and warehouse they sign in to and whether they choose the OJ at sign-in (novi, which
 * GlavniMenu reads for Promjena OJ when the switch 3 of ALL is on); the three columns are typed in
 * and Upi{i writes the rows changed, the store and warehouse checked against the company's.
 */
public class Mp02p02 extends MyJFrame {

	public String[] p_args;
	public JTable jt;
	public JLabel poruka;
	/**
	 * Username and name (columns 0 and 1) are read-only; columns 2-4 can be edited.
	 */
	public DefaultTableModel _model = new DefaultTableModel(new Object[] { Fun.Convert("Korisni~ko ime"), "Ime", "Trgovina (OJ)",
			Fun.Convert("Skladi{te"), Fun.Convert("Bira OJ (1/0)") }, 0) {
		public boolean isCellEditable(int r, int c) {
			return c >= 2;
		}
	};
	/**
	 * One "store/warehouse/flag" string per model row, matched by row index; citaj refills it
	 * together with the model.
	 */
	java.util.List<String> stari = new java.util.ArrayList<String>();

	public Mp02p02(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje vezanih OJ-ova za prijavu operatera"));
		p_args = args;
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		citaj();
		JButton wupis = new JButton(Fun.Convert("Upi{i"));
		wupis.setMnemonic('U');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wupis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Commits a cell that is still being edited; without this its new value would not
				// be in the model when upisi reads it.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				upisi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wupis);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(760, 450);
		Fun.center(this);
	}

	void citaj() {
		_model.setRowCount(0);
		stari.clear();
		try {
			PreparedStatement st = IniXml.getConnection().prepareStatement("select kor_ime, ime, trgovina, skladiste, novi from tauthor"
					+ " where poduzece = ? order by kor_ime");
			st.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				// The numbers are stored as strings so they can be compared with the edited text;
				// a NULL read with getInt becomes "0".
				Object[] r = { Fun.myGetString(rs, 1).trim(), Fun.myGetString(rs, 2).trim(), String.valueOf(rs.getInt(3)),
						String.valueOf(rs.getInt(4)), String.valueOf(rs.getInt(5)) };
				_model.addRow(r);
				// For example, store 12, warehouse 3 and flag 1 give "12/3/1".
				stari.add(r[2] + "/" + r[3] + "/" + r[4]);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the query returns at least one row; sql must take the company first and the code
	 * second.
	 */
	private static boolean ima(Connection con, String sql, int pod, int sifra) throws Exception {
		PreparedStatement st = con.prepareStatement(sql);
		st.setInt(1, pod);
		st.setInt(2, sifra);
		ResultSet rs = st.executeQuery();
		boolean r = rs.next();
		rs.close();
		st.close();
		return r;
	}

	/** Writes the rows changed; stops at the first store or warehouse the company does not have. */
	public int upisi() {
		int n = 0, pod = Fun.Str2Int(p_args[0]);
		try {
			Connection con = IniXml.getConnection();
			for (int i = 0; i < _model.getRowCount(); i++) {
				String trg = _model.getValueAt(i, 2).toString().trim(), skl = _model.getValueAt(i, 3).toString().trim(),
						novi = _model.getValueAt(i, 4).toString().trim();
				// Values are trimmed before the comparison, so " 12" in place of 12 counts as
				// unchanged and is skipped.
				if ((trg + "/" + skl + "/" + novi).equals(stari.get(i))) continue;
				String greska = null;
				// The store is checked first, then the warehouse, then the flag; only the first
				// failure is reported.
				if (!ima(con, "select 1 from ttrgovin where poduzece = ? and siftrg = ?", pod, Fun.Str2Int(trg)))
					greska = "Trgovina " + trg + " ne postoji";
				else if (!ima(con, "select 1 from tskladis where poduzece = ? and sifskla = ?", pod, Fun.Str2Int(skl)))
					greska = "Skladi{te " + skl + " ne postoji";
				else if (!novi.equals("0") && !novi.equals("1")) greska = "Bira OJ mo`e biti 0 ili 1";
				if (greska != null) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(_model.getValueAt(i, 0) + ": " + greska + " !"));
					// Rows above this one have already been written and stay written; rows below
					// are not examined, and the count message is not shown.
					return n;
				}
				PreparedStatement st = con.prepareStatement("update tauthor set trgovina = ?, skladiste = ?, novi = ? where poduzece = ?"
						+ " and trim(kor_ime) = ?");
				st.setInt(1, Fun.Str2Int(trg));
				st.setInt(2, Fun.Str2Int(skl));
				st.setInt(3, Fun.Str2Int(novi));
				st.setInt(4, pod);
				st.setString(5, _model.getValueAt(i, 0).toString());
				st.executeUpdate();
				st.close();
				// Records the written values so the next Upi{i skips this row.
				stari.set(i, trg + "/" + skl + "/" + novi);
				n++;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Promijenjeno operatera: " + n));
		} catch (Exception e) {
			e.printStackTrace();
			// The count returned still includes the rows written before the error.
			poruka.setForeground(Color.red);
			poruka.setText(e.getMessage());
		}
		return n;
	}

	public static void main(String[] args) {
		try {
			new Mp02p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
