/*
 * Changes a partner's code for one company. Through the protected constructor, it can change
 * another code whose list and column are given instead. The window takes an old and a new code.
 * ctrl_all checks that the old code exists in the code list and that the new one is above 0 and
 * free. A yes/no dialog then asks for confirmation. mijenjaj then rewrites the code in every base
 * table of the current schema that has both the code column and poduzece. The tables are looked up
 * in information_schema at the moment of the change, so a table that has those two columns is
 * included without being named here. All the updates and the log entry run with auto-commit off,
 * and they are committed or rolled back together.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Promjena {ifre partnera: moves a partner of the company from the old code to a free new one, in
 * tpartner and in every table of the database that holds the company's partner code (the columns
 * poduzece and sifpart), all in one transaction, in the way Mp21p01_7 moves an article's code.
 * Mp06p02_1 moves a tax code the same way (the code list and the column are given to the
 * constructor).
 */
public class Mp08p01_7 extends MyJFrame {

	public String w_prghelp = "Mp08p01_7";
	public String helpDirectory = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
			p_status = "0", p_operater = "";
	public JLabel poruka;
	public JFormattedTextField w_sifpart, w_sifpart1;
	/** The code list that must hold the old code and not the new one, and the column of the code. */
	String tablica = "tpartner", stupac = "sifpart", naziv = "partnera";

	/**
	 * Partner defaults: the code list tpartner, the column sifpart, and the word naziv used in the
	 * title, tooltips, labels and messages.
	 */
	public Mp08p01_7(String[] args) {
		this(args, "tpartner", "sifpart", "partnera");
	}

	/**
	 * The code list, column and naziv are assigned before anything else, because the title, labels
	 * and both checks are built from them. args[0] to args[6] are the session values, and args[0]
	 * must parse as an integer because postoji and mijenjaj bind it as the company.
	 */
	protected Mp08p01_7(String[] args, String tablica, String stupac, String naziv) {
		this.tablica = tablica;
		this.stupac = stupac;
		this.naziv = naziv;
		super.setTitle(Fun.Convert("Promjena {ifre " + naziv + " - OPREZNO !!!"));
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

		// Integer format without grouping, so the field's text shows a code such as 1200 as 1200
		// and not 1,200; ctrl_all and mijenjaj read that text with getText.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_sifpart = new JFormattedTextField(cijeli);
		w_sifpart1 = new JFormattedTextField(cijeli);
		w_sifpart.setColumns(6);
		w_sifpart1.setColumns(6);
		w_sifpart.setToolTipText(Fun.Convert("Stara {ifra " + naziv));
		w_sifpart1.setToolTipText(Fun.Convert("Nova {ifra " + naziv));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 4;
		c.insets.top = 2;
		c.gridy = 0;
		polja.add(new JLabel(Fun.Convert("[ifra " + naziv + " stara : ")), c);
		polja.add(w_sifpart, c);
		// The pick list sits only beside the old code, since the new code must be one that is not
		// yet in the list.
		polja.add(kombo(w_sifpart), c);
		c.gridy = 1;
		polja.add(new JLabel(Fun.Convert("[ifra " + naziv + " nova : ")), c);
		polja.add(w_sifpart1, c);
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton wcancel = new JButton("Clear");
		wcancel.setMnemonic('C');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each press resets the message to red and blank; only a completed change turns it
				// green.
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				if (!ctrl_all()) return;
				// The checks run before the confirmation, and mijenjaj reads both fields again
				// after it.
				if (!Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno pre{ifrirati " + Mp08p01_7.this.naziv))) return;
				if (mijenjaj()) {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci pre{ifrirani !"));
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_sifpart.setValue(new Integer(0));
				w_sifpart1.setValue(new Integer(0));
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
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wcancel);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(620, 200);
		Fun.center(this);
	}

	/** The list to pick the old code from. */
	protected java.awt.Component kombo(JFormattedTextField sifra) {
		// This is called from the constructor, so an override runs before the subclass's own field
		// initializers; it receives the old-code field and the company.
		return new Tpartner_Combo(sifra, 25, p_poduzece);
	}

	private boolean postoji(int sifpart) throws Exception {
		// The table and column names are concatenated into the query, while the company and the
		// code are bound. The method returns true when at least one row matches, for example
		// company 3 and code 120.
		PreparedStatement st = con.prepareStatement("select 1 from " + tablica + " where poduzece = ? and " + stupac + " = ?");
		st.setInt(1, Integer.parseInt(p_poduzece));
		st.setInt(2, sifpart);
		ResultSet rs = st.executeQuery();
		boolean ima = rs.next();
		rs.close();
		st.close();
		return ima;
	}

	/** The old code must exist and the new one, above 0, must be free. */
	private boolean ctrl_all() {
		try {
			int stara = Fun.Str2Int(w_sifpart.getText().trim()), nova = Fun.Str2Int(w_sifpart1.getText().trim());
			if (!postoji(stara)) {
				poruka.setText(Fun.Convert("[ifra " + naziv + " ne postoji !!"));
				w_sifpart.requestFocus();
				return false;
			}
			// A new code of 0 or below gives the first message and an existing one gives the
			// second. The zero test comes first, so postoji is not queried for such a code.
			if (nova <= 0 || postoji(nova)) {
				poruka.setText(Fun.Convert(nova <= 0 ? "Unesi novu {ifru " + naziv + " !!" : "Nova {ifra " + naziv + " ve} postoji !!"));
				w_sifpart1.requestFocus();
				return false;
			}
			return true;
		} catch (Exception e) {
			// Any database error is shown in the message line and blocks the change.
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/** Moves the code in every table with poduzece and the code's column, in one transaction. */
	private boolean mijenjaj() {
		int stara = Fun.Str2Int(w_sifpart.getText().trim()), nova = Fun.Str2Int(w_sifpart1.getText().trim());
		try {
			List<String> tablice = new ArrayList<String>();
			// c1 and c2 are two columns of the same table, so only tables with both the code
			// column and poduzece are listed. The table_type test leaves views out.
			PreparedStatement st = con.prepareStatement("select c1.table_name from information_schema.columns c1"
					+ " join information_schema.columns c2 on c2.table_schema = c1.table_schema and c2.table_name = c1.table_name"
					+ " join information_schema.tables t on t.table_schema = c1.table_schema and t.table_name = c1.table_name"
					+ " where c1.table_schema = current_schema() and t.table_type = 'BASE TABLE'"
					+ " and c1.column_name = ? and c2.column_name = 'poduzece' order by 1");
			st.setString(1, stupac);
			ResultSet rs = st.executeQuery();
			while (rs.next())
				tablice.add(rs.getString(1));
			rs.close();
			st.close();
			// Auto-commit is turned off only after the table list has been read. From here on, the
			// updates and the log entry succeed or fail together.
			con.setAutoCommit(false);
			for (String t : tablice) {
				// The table name is put in double quotes with any inner quotes doubled, so the
				// name is used exactly as information_schema stores it. Example: with old code
				// 120, new code 450 and company 3, every row of the table with code 120 and
				// company 3 becomes 450. A table with no such row updates nothing.
				PreparedStatement up = con.prepareStatement("update \"" + t.replace("\"", "\"\"")
						+ "\" set " + stupac + " = ? where " + stupac + " = ? and poduzece = ?");
				up.setInt(1, nova);
				up.setInt(2, stara);
				up.setInt(3, Integer.parseInt(p_poduzece));
				up.executeUpdate();
				up.close();
			}
			// The log entry is written before the commit, so an exception from it rolls back all
			// the updates.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
					stupac + " " + stara + " pre\u0161ifriran u " + nova);
			con.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed rollback is ignored so that the first error still reaches the dialog.
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			Fun.ErrDialog(null, e.getMessage());
			return false;
		} finally {
			try {
				// Auto-commit is restored on both the success and the failure path, since the same
				// connection serves the later checks.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
	}

	public static void main(String[] args) {
		try {
			Mp08p01_7 tf = new Mp08p01_7(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
