/*
 * Builds an abstract Swing window that shows rows from a subclass in a JTable, with add, refresh
 * and help buttons. The constructor copies seven startup arguments into the p_ fields and loads
 * settings and a connection through IniXml. It then fills the table once through getFileStats,
 * which gathers rows from redovi. The add button checks authorization for the program name and
 * then passes a ten-slot parameter array to dodaj. Refresh reloads the rows into the reusable
 * _model and applies the column widths again. con is assigned before redovi first runs.
 */
package hr.obradex.pn.util;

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
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * A list of the travel orders' data with the entry of a new row (Dodavanje): the daily allowances Pn01p02
 * and the journeys Pn01p07 give the columns, the rows (redovi) and the entry form (dodaj).
 */
public abstract class PnPopis extends MyJFrame {

	/**
	 * Name of the help PDF, opened as helpDirectory/w_prghelp.pdf.
	 */
	public String w_prghelp;
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	PnPopis f1;
	public JTable jt;
	Vector vnames;
	/**
	 * One model reused by every refresh; the first table gets its own model from the JTable
	 * constructor, so the first refresh switches jt over to this one.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Applied by index, so sirine must not be longer than the column list or getColumn fails.
	 */
	int[] sirine;

	/** Adds the rows of the list to results. */
	protected abstract void redovi(Vector results) throws Exception;

	/** Starts the entry form. */
	protected abstract void dodaj(String[] par);

	/** stupci and sirine: the titles and widths of the columns; program: the entry form's name. */
	protected PnPopis(String[] args, String naslov, String help, String[] stupci, int[] sirine, final String program) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = help;
		this.sirine = sirine;
		setSize(760, 500);
		Fun.center(this);
		f1 = this;
		// args needs at least seven elements; only the company and year values are trimmed.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure here is only printed; the option and connection reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		vnames = new Vector();
		for (int i = 0; i < stupci.length; i++)
			vnames.add(Fun.Convert(stupci[i]));
		// redovi is called here, inside this superclass constructor, before a subclass's own field
		// initializers and constructor body have run.
		jt = new JTable(getFileStats(), vnames);
		// With resizing off, the preferred widths from setColumns hold and the scroll pane scrolls
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic('D');
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Slots 0 to 5 carry the context, slot 6 the program name checked by Autorizacija,
				// slots 7 to 9 stay empty.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// Once authorized, slot 6 is reused for the operator before the array reaches
				// dodaj.
				par[6] = p_operater;
				dodaj(par);
				poruka.setText(" ");
			}
		});
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					// For example, helpDirectory "/help" and w_prghelp "Pn01p02" give
					// "/help/Pn01p02.pdf".
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	void setColumns() {
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
	}

	/**
	 * Any exception from redovi is printed and swallowed, and the rows added before it are still
	 * returned, so the table may be partial or empty.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			redovi(results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector replaces the column identifiers too, which rebuilds the columns and loses
		// their widths, so setColumns has to follow.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}
}
