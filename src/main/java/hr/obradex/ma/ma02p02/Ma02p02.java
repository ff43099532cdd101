/*
 * A Swing window that lists, in a table, the issues of the company, year and warehouse given in
 * the session arguments. pomrefresh reloads the table model from getFileStats, which runs one
 * query per call and formats each row. Text typed in the search field takes effect only when Tra`i
 * copies it into trazi; Osvje`i reloads with whatever trazi already holds. Dodavanje and Ispravak
 * share one listener that checks the selection, asks Autorizacija, and opens Ma02p02_1 with
 * pomrefresh as its callback. Query errors are written to the red label, and the table is then
 * left empty.
 */
package hr.obradex.ma.ma02p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Izdatnica: the issues of the warehouse (m_tizdgla, their work order, partner and the value of
 * their items in m_tizdsta) for the year, narrowed by the text in Tra`i (the number, the work
 * order, the partner's code or name, the comment). Dodavanje and Ispravak open the issue with its
 * items (Ma02p02_1), which refreshes the list after OK.
 */
public class Ma02p02 extends MyJFrame {
	/**
	 * Name of the help PDF that the Pomo} button opens from helpDirectory.
	 */
	public String w_prghelp = "Ma02p02";
	public String helpDirectory = "";
	/**
	 * Filled from the options in the constructor before the first pomrefresh; getFileStats builds
	 * its date formatter from it.
	 */
	public String dateFormat = "";
	public Connection con;

	/** The search text (blank lists all). */
	public String trazi = "";
	public JFormattedTextField w_trazi = new JFormattedTextField();
	/**
	 * These hold args[0] to args[6] as strings. They are passed on unchanged to the editor and
	 * parsed to int only when bound to the query.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	Ma02p02 f1;
	public JTable jt;
	Vector vnames;
	/**
	 * One model for the life of the window. setDataVector replaces both rows and columns, and the
	 * JTable then rebuilds its columns, so pomrefresh sets the widths and the renderer again on
	 * every reload.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Ma02p02(String[] args) {
		super.setTitle(Fun.Convert("Izdatnice"));
		setSize(900, 560);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("Izdatnica"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Radni nalog"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Vrijednost"));
		vnames.add(Fun.Convert("Komentar"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// The first load runs before the buttons are built; poruka must already exist because
		// getFileStats writes errors to it.
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		ActionListener unos = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				// Indexes 0 to 5 are the session values, index 6 names the program for the
				// authorization check, and index 7 holds the document number, "0" for a new one.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Ma02p02_1", "0" };
				if (evt.getActionCommand().equals("Ispravak")) {
					if (yk < 0) {
						poruka.setText(Fun.Convert("Selektiraj dokument za ispravak"));
						return;
					}
					// Ispravak takes the issue number from column 0 of the selected row; Dodavanje
					// keeps "0" and ignores any selection.
					par[7] = jt.getValueAt(yk, 0).toString().trim();
				}
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// Once authorized, index 6 is switched from the program name to the operator, so
				// Autorizacija and Ma02p02_1 see different values at the same index.
				par[6] = p_operater;
				poruka.setText(" ");
				// The list is passed as a Runnable so that the editor can reload it.
				Ma02p02_1.main(par, f1::pomrefresh);
			}
		};
		JB_dodavanje.addActionListener(unos);
		JB_ispravak.addActionListener(unos);
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The text is trimmed, so a blank field removes the filter on the next load.
				trazi = w_trazi.getText().trim();
				pomrefresh();
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				// Hides the frame, then sends a closing event so the frame's close handling runs
				// as though the user had closed the window.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		w_trazi.setColumns(25);
		w_trazi.setToolTipText(Fun.Convert("Broj izdatnice, radnog naloga, {ifra ili naziv partnera, komentar"));
		JPanel p2 = new JPanel();
		p2.add(new JLabel(Fun.Convert("Tra`i: ")));
		p2.add(w_trazi);
		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(p2, BorderLayout.NORTH);
		p1.add(poruka, BorderLayout.SOUTH);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		DecimalFormat f2 = new DecimalFormat("#,##0.00");
		try {
			// With a search text, the issue number, work order, partner code, partner name and
			// comment are joined with spaces, upper-cased and matched with like, so a match in any
			// one field keeps the row. In the value subquery a null product counts as 0, and an
			// issue without items gets a null sum.
			PreparedStatement stmt = con.prepareStatement("select t1.brojizd, t1.datizd, t1.brojnal, t1.sifpart, t2.nazpart1, t1.komentar,"
					+ " (select sum(coalesce(t3.kolicina * t3.cijena, 0)) from m_tizdsta t3 where t3.poduzece = t1.poduzece"
					+ " and t3.godizd = t1.godizd and t3.sifskla = t1.sifskla and t3.brojizd = t1.brojizd) as vrijednost"
					+ " from m_tizdgla t1 left join m_tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ?"
					+ (trazi.length() > 0 ? " and upper(t1.brojizd || ' ' || coalesce(t1.brojnal, 0) || ' ' || coalesce(t1.sifpart, 0) || ' '"
							+ " || coalesce(t2.nazpart1, '') || ' ' || coalesce(t1.komentar, '')) like ?" : "")
					+ " order by t1.brojizd");
			// Company and year go through Integer.parseInt, which throws on a non-numeric value;
			// the catch below shows that on the label.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Fun.Str2Int(p_skladiste));
			// Parameter 4 exists only when the filter clause was added; for example, a search for
			// ab is bound as %AB%.
			if (trazi.length() > 0) stmt.setString(4, "%" + trazi.toUpperCase() + "%");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "brojizd").trim());
				red.add(rs.getDate("datizd") == null ? "" : df.format(rs.getDate("datizd")));
				red.add(Fun.myGetString(rs, "brojnal").trim());
				red.add(Fun.myGetString(rs, "sifpart").trim());
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				// getDouble returns 0 for the null sum of an issue without items, so it shows
				// 0.00; 1234.5 shows with a grouping separator and two decimals.
				red.add(f2.format(rs.getDouble("vrijednost")));
				red.add(Fun.myGetString(rs, "komentar").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		// One width per name in vnames; the loop runs over w.length, so both counts must stay at
		// seven.
		int[] w = { 70, 90, 90, 70, 250, 110, 200 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		// Column 5 is Vrijednost, right-aligned like the formatted amounts in it.
		jt.getColumnModel().getColumn(5).setCellRenderer(desno);
	}

	public static void main(String[] args) {
		try {
			Ma02p02 tf = new Ma02p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
