/*
 * Lists the company's partners in a table where only the OIB column can be edited, and writes the
 * OIB values typed there back to tpartner. citaj fills the table and the vector stari together,
 * one entry per row in the same order. upisi compares each row with its entry in stari, so only
 * changed values reach the database, and it updates stari after each write. The checkbox and the
 * refresh button both call citaj again, which drops any edits not yet written. A changed,
 * non-empty value that Fun.KontrolaOIB rejects is skipped, and the first such value is shown in
 * the message label.
 */
package hr.obradex.mpvp.mp08p01;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Unos OIB-a za partnere: the company's partners (by default only those without an OIB) in a
 * table whose OIB column is typed in; Upi{i checks each OIB typed (11 digits, ISO 7064 check digit)
 * and writes the valid ones to tpartner, keeping the invalid ones in the table with a message.
 */
public class Mp08p01_11 extends MyJFrame {

	/**
	 * Serves as the base name of the help PDF in helpDirectory and as the program name passed to
	 * Fun.progLog.
	 */
	public String w_prghelp = "Mp08p01_11";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * The values come from args[0..6]. p_poduzece is parsed with Integer.parseInt in both queries,
	 * so a non-numeric company sends citaj and upisi into their catch blocks.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
			p_status = "0", p_operater = "";
	public JLabel poruka;
	public JCheckBox b_bez;
	public JTable jt;
	public DefaultTableModel _model;
	/** The OIB of each row as read, to write only the ones changed. */
	Vector<String> stari = new Vector<String>();

	/**
	 * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
	 * before the frame is built, and main catches it.
	 */
	public Mp08p01_11(String[] args) {
		super.setTitle(Fun.Convert("Unos OIB-a za partnere"));
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		// Only column 3 accepts edits. Column 0 therefore keeps the code as read, and upisi parses
		// it back as the row key.
		_model = new DefaultTableModel(new Object[] { Fun.Convert("[ifra"), "Naziv partnera", "Adresa", "OIB" }, 0) {
			public boolean isCellEditable(int row, int col) {
				return col == 3;
			}
		};
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);
		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		b_bez = new JCheckBox(Fun.Convert("Samo partneri bez OIB-a"), true);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Runs before the buttons exist but after con, b_bez and poruka are set, because it reads
		// the checkbox and writes the label.
		citaj();

		JButton wupis = new JButton(Fun.Convert("Upi{i"));
		wupis.setMnemonic('U');
		JButton wrefres = new JButton(Fun.Convert("Osvje`i"));
		wrefres.setMnemonic('O');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wupis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stopping the editor commits the text still being typed into the model; otherwise
				// that cell keeps its old value and its change is missed.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				upisi();
			}
		});
		wrefres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				citaj();
			}
		});
		b_bez.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				citaj();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gore = new JPanel();
		gore.add(b_bez);
		JPanel gumbi = new JPanel();
		gumbi.add(wupis);
		gumbi.add(wrefres);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(800, 550);
		Fun.center(this);
	}

	/** Reads the partners into the table. */
	void citaj() {
		// Both are cleared together so that stari stays index-aligned with the model rows, which
		// upisi relies on.
		_model.setRowCount(0);
		stari.clear();
		try {
			PreparedStatement st = con.prepareStatement("select t1.sifpart, t1.nazpart1, t1.ulpart, t2.nazmje, t1.oib"
					+ " from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje where t1.poduzece = ?"
					+ (b_bez.isSelected() ? " and trim(coalesce(t1.oib, '')) = ''" : "") + " order by t1.sifpart");
			st.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				// Trimmed so that upisi, which compares against the trimmed cell text, does not
				// treat padding as a change.
				String oib = Fun.myGetString(rs, 5).trim();
				_model.addRow(new Object[] { rs.getString(1), Fun.myGetString(rs, 2).trim(),
						(Fun.myGetString(rs, 3).trim() + " " + Fun.myGetString(rs, 4).trim()).trim(), oib });
				stari.add(oib);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		poruka.setText(" ");
	}

	/** Writes each changed, valid OIB; says how many were written and which one is not valid. */
	void upisi() {
		int upisano = 0;
		String krivi = null;
		try {
			PreparedStatement st = con.prepareStatement("update tpartner set oib = ? where poduzece = ? and sifpart = ?");
			for (int i = 0; i < _model.getRowCount(); i++) {
				String oib = String.valueOf(_model.getValueAt(i, 3)).trim();
				// Unchanged rows are skipped, so retyping the same OIB writes nothing.
				if (oib.equals(stari.get(i))) continue;
				// An empty value is not checked and is written, which clears the partner's OIB.
				if (oib.length() > 0 && !Fun.KontrolaOIB(oib)) {
					// Only the first bad value is reported. Later bad ones are skipped silently
					// but still differ from stari, so the next press checks them again.
					if (krivi == null) krivi = _model.getValueAt(i, 0) + ": " + oib;
					continue;
				}
				st.setString(1, oib);
				st.setInt(2, Integer.parseInt(p_poduzece));
				st.setInt(3, Integer.parseInt(_model.getValueAt(i, 0).toString()));
				st.executeUpdate();
				// Recording the written value stops a second press from writing it again.
				stari.set(i, oib);
				upisano++;
			}
			st.close();
			// The log line is written only when at least one row was updated.
			if (upisano > 0)
				Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
						"upisano OIB-a: " + upisano);
		} catch (Exception e) {
			e.printStackTrace();
			// The loop stops at the first failing statement, and the exception text takes the
			// place of the OIB in the message.
			krivi = e.getMessage();
		}
		// The colour is set on every call because an earlier call may have changed it.
		if (krivi != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Upisano OIB-a: " + upisano + ", neispravan OIB ") + krivi);
		} else {
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Upisano OIB-a: " + upisano));
		}
	}

	public static void main(String[] args) {
		try {
			new Mp08p01_11(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
