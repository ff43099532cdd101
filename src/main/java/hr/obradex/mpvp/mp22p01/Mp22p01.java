/*
 * The bar codes of a single article. The constructor reads the session values and the article code
 * args[7], puts the article's name from naziv into the title, and fills the one-column table
 * through citaj. Enter in the input field and Dodaj share one listener that calls dodaj, and Bri{i
 * calls brisi with the selected row; after a successful write both reload the table through citaj.
 * The message line is red for errors and dark green for success, and main keeps the window in the
 * static tf.
 */
package hr.obradex.mpvp.mp22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Barkodovi artikla: the bar codes of the article args[7] (tbarcod), opened from the article list
 * (Mp21p01) and from the receiving notes after a new article (Mp25p01_1, Mp25p02_1, Mp25p10_1,
 * Vp02p02_1 and their Dobart windows, which bring tf to the front). A bar code is typed or scanned
 * and added on Enter or Dodaj, unless the company already has it; Bri{i removes the selected one.
 */
public class Mp22p01 extends MyJFrame {

	/**
	 * Names the help PDF; this window has no help button.
	 */
	public String w_prghelp = "Mp22p01";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * p_sifart is args[7], trimmed, and is turned into an int by Str2Int in every query.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
			p_status = "0", p_operater = "", p_sifart = "0";
	/** The last window opened through main, which the documents bring to the front. */
	public static Mp22p01 tf;
	/**
	 * Where a bar code is typed or scanned.
	 */
	public JFormattedTextField w_barcode;
	public JLabel poruka;
	public JTable jt;
	/**
	 * Cells cannot be edited, so the table is only for display; changes go through Dodaj and
	 * Bri{i.
	 */
	public DefaultTableModel _model = new DefaultTableModel(new Object[] { "Barkod" }, 0) {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Mp22p01(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// args must have at least eight entries.
		p_sifart = args[7].trim();
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The connection must be open before the title is built, because naziv queries it.
		con = IniXml.getConnection();
		super.setTitle(Fun.Convert("Barkodovi artikla ") + p_sifart + " " + naziv());

		w_barcode = new JFormattedTextField();
		w_barcode.setColumns(20);
		w_barcode.setToolTipText(Fun.Convert("Upi{i ili o~itaj barkod"));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		jt = new JTable(_model);
		// Runs after jt exists so the first read fills the visible table.
		citaj();

		JButton wdodaj = new JButton("Dodaj");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wbrisi = new JButton(Fun.Convert("Bri{i"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		// The shared listener means pressing Enter in the field adds the code exactly as Dodaj
		// does.
		ActionListener dodaj = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj(w_barcode.getText().trim());
			}
		};
		w_barcode.addActionListener(dodaj);
		wdodaj.addActionListener(dodaj);
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// -1 means no row is selected; a message is shown and nothing is deleted.
				int y = jt.getSelectedRow();
				if (y < 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj barkod za brisanje"));
					return;
				}
				brisi(jt.getValueAt(y, 0).toString());
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes the window, but the static tf still refers to it.
				setVisible(false);
				dispose();
			}
		});
		JPanel gore = new JPanel();
		gore.add(new JLabel("Barkod: "));
		gore.add(w_barcode);
		gore.add(wdodaj);
		JPanel gumbi = new JPanel();
		gumbi.add(wbrisi);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(520, 380);
		Fun.center(this);
	}

	/**
	 * Returns the article's name, or "" when there is no row or the query fails.
	 */
	private String naziv() {
		try {
			PreparedStatement st = con.prepareStatement("select nazart from tartikli where poduzece = ? and sifart = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_sifart));
			ResultSet rs = st.executeQuery();
			String n = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Reads the article's bar codes into the table. */
	void citaj() {
		// Emptying the model first keeps repeated calls from duplicating rows.
		_model.setRowCount(0);
		try {
			PreparedStatement st = con.prepareStatement("select barcode from tbarcod where poduzece = ? and sifart = ? order by barcode");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_sifart));
			ResultSet rs = st.executeQuery();
			while (rs.next())
				_model.addRow(new Object[] { Fun.myGetString(rs, 1).trim() });
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Adds the bar code unless it is blank or the company has it already (on any article). */
	void dodaj(String barcode) {
		// Red is the default; the colour switches to green only after a successful write.
		poruka.setForeground(Color.red);
		if (barcode.length() == 0) {
			poruka.setText(Fun.Convert("Unesi barkod !"));
			return;
		}
		try {
			// The lookup covers every article of the company. If the code is found, the message
			// names the article that owns it, even when that is this same article.
			PreparedStatement st = con.prepareStatement("select sifart from tbarcod where poduzece = ? and barcode = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setString(2, barcode);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				poruka.setText(Fun.Convert("Barkod ve} postoji kod artikla ") + rs.getInt(1));
				rs.close();
				st.close();
				return;
			}
			rs.close();
			st.close();
			st = con.prepareStatement("insert into tbarcod (poduzece, sifart, barcode) values (?, ?, ?)");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_sifart));
			st.setString(3, barcode);
			st.executeUpdate();
			st.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Barkod dodan");
			// Empties the field so the next code can be entered.
			w_barcode.setValue(null);
			w_barcode.setText("");
			citaj();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed query or insert shows the driver's message.
			poruka.setText(e.getMessage());
		}
	}

	void brisi(String barcode) {
		try {
			// Deletes only this article's row for that code within the company.
			PreparedStatement st = con.prepareStatement("delete from tbarcod where poduzece = ? and sifart = ? and barcode = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_sifart));
			st.setString(3, barcode);
			st.executeUpdate();
			st.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Barkod obrisan");
			citaj();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			// tf is set before the window is shown, so the documents can bring it to the front;
			// focus then goes to the bar code field.
			tf = new Mp22p01(args);
			tf.setVisible(true);
			tf.w_barcode.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
