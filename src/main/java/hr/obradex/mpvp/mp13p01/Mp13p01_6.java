/*
 * Swing window where the user enters filters for the document number list: name text, document
 * code, year, organisational unit, number and company. On OK it builds an SQL condition string in
 * the static Mp13p01.sql_where, calls Mp13p01.pomrefresh, closes its connection and disposes the
 * window. The constructor reads seven positional arguments and the IniXml settings and opens a
 * database connection that lives as long as the window. Closing the window also closes that
 * connection. Callers create and show it through the two-argument static main.
 */
package hr.obradex.mpvp.mp13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp13p01_6 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp13p01_6";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_opis;
	public JFormattedTextField w_dokbroj;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_broj;
	public JFormattedTextField w_poduzece;

	/**
	 * Self-reference so the anonymous OK listener can hide and dispose the window.
	 */
	Mp13p01_6 frame;
	Mp13p01   parent;

	/**
	 * Needs at least seven arguments; it reads settings, connects, builds the fields, wires the
	 * listeners and lays out the panel, in that order.
	 */
	public Mp13p01_6(String[] args, Mp13p01 parent)
			throws ParseException {

		super.setTitle("Odaberi brojeve za tra\u017eenje");
		setSize(450, 270);

		this.frame = this;
		this.parent = parent;

		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The connection stays open while the dialog exists and is closed in windowClosing or by OK.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// If the connection failed, con is null and the close error is caught and printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Each '*' position accepts any character, so the name field is limited to the mask's
		// length.
		MaskFormatter f_naziv = new MaskFormatter("*****************************");
		// "###0" formats integers without grouping; this one format serves all five numeric
		// fields.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		w_opis = new JFormattedTextField(f_naziv);
		w_dokbroj = new JFormattedTextField(f_sifra);
		w_godina = new JFormattedTextField(f_sifra);
		w_oj = new JFormattedTextField(f_sifra);
		w_broj = new JFormattedTextField(f_sifra);
		w_poduzece = new JFormattedTextField(f_sifra);

		// A value of 0 in a numeric field, or a blank name, means that filter is left out when OK
		// is pressed.
		w_opis.setValue(new String(""));
		w_dokbroj.setValue(new Integer(0));
		w_godina.setValue(new Integer(0));
		w_oj.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));
		w_poduzece.setValue(new Integer(0));

		JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
		JLabel l_dokbroj = new JLabel(Fun.Convert("Dokument broj"));
		JLabel l_godina = new JLabel(Fun.Convert("Godina"));
		JLabel l_oj = new JLabel(Fun.Convert("Org.jedinica"));
		JLabel l_broj = new JLabel(Fun.Convert("Broj"));
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduzece"));
		
		l_opis.setLabelFor(w_opis);
		l_dokbroj.setLabelFor(w_dokbroj);
		l_godina.setLabelFor(w_godina);
		l_oj.setLabelFor(w_oj);
		l_broj.setLabelFor(w_broj);
		l_poduzece.setLabelFor(w_poduzece);
		w_opis.setToolTipText(Fun.Convert("Naziv"));
		w_dokbroj.setToolTipText(Fun.Convert("Dokument broj"));
		w_godina.setToolTipText(Fun.Convert("Godina"));
		w_oj.setToolTipText(Fun.Convert("Org.jedinica"));
		w_broj.setToolTipText(Fun.Convert("Broj"));
		w_poduzece.setToolTipText(Fun.Convert("Poduzece"));

		w_opis.setColumns(15);
		w_dokbroj.setColumns(7);
		w_godina.setColumns(7);
		w_oj.setColumns(7);
		w_broj.setColumns(7);
		w_poduzece.setColumns(7);

		w_opis.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
		wcancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
		whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

		//  Button listeners

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				// Trim makes a blank-padded masked field count as empty; otherwise the text is
				// upper-cased and wrapped in % for a case-insensitive substring match, so "ulaz"
				// becomes " and UPPER(nazdok) like '%ULAZ%' ".
				if (w_opis.getText().trim().compareTo("") == 0) {
					Mp13p01.sql_where = " ";
				} else {
					// quotes are doubled so the text stays inside the SQL literal
					Mp13p01.sql_where = " and UPPER(nazdok) like '%"
							+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
				}
				// Each numeric field adds an equality clause only when it is nonzero, so with a
				// blank name, code 12 and unit 3 the string is " and t1.sifdok = 12 and t1.oj =
				// 3"; text parseInt rejects throws and stops the handler before pomrefresh.
				if (Integer.parseInt(w_dokbroj.getText().trim()) != 0) {
					Mp13p01.sql_where = Mp13p01.sql_where+" and t1.sifdok = "+Integer.parseInt(w_dokbroj.getText());
				}
				if (Integer.parseInt(w_godina.getText().trim()) != 0) {
					Mp13p01.sql_where = Mp13p01.sql_where+" and godina = "+Integer.parseInt(w_godina.getText());
				}
				if (Integer.parseInt(w_oj.getText().trim()) != 0) {
					Mp13p01.sql_where = Mp13p01.sql_where+" and t1.oj = "+Integer.parseInt(w_oj.getText());
				}
				if (Integer.parseInt(w_broj.getText().trim()) != 0) {
					Mp13p01.sql_where = Mp13p01.sql_where+" and broj = "+Integer.parseInt(w_broj.getText());
				}

				if (Integer.parseInt(w_poduzece.getText().trim()) != 0) {
					Mp13p01.sql_where = Mp13p01.sql_where+" and t1.poduzece = "+Integer.parseInt(w_poduzece.getText());
				}

				// pomrefresh is called only after every clause has been added to sql_where.
				Mp13p01.pomrefresh();
				try {
					// dispose does not fire windowClosing, so the connection is closed here rather
					// than by the window listener.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.setVisible(false);
				frame.dispose();

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help file path is passed as a single-element array to Fun.run.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The names in these strings are the same keys used in the add calls below, so renaming a
		// component on one side alone breaks its placement.
		String constraints[] = {
				// Labels on the left side
				"l_poduzece.top=form.top+20",
				"l_poduzece.left=form.left+60",
				"w_poduzece.top=l_poduzece.top",
				"w_poduzece.left=l_poduzece.right+120",
				"l_opis.top=l_poduzece.bottom+10",
				"l_opis.left=l_poduzece.left",
				"w_opis.top=l_opis.top",
				"w_opis.left=w_poduzece.left",
				"l_dokbroj.top=l_opis.bottom+10",
				"l_dokbroj.left=l_opis.left",
				"w_dokbroj.top=l_dokbroj.top",
				"w_dokbroj.left=w_opis.left",
				"l_godina.top=l_dokbroj.bottom+10",
				"l_godina.left=l_dokbroj.left",
				"w_godina.top=l_godina.top",
				"w_godina.left=w_opis.left",

				"l_oj.top=l_godina.bottom+10",
				"l_oj.left=l_godina.left",
				"w_oj.top=l_oj.top",
				"w_oj.left=w_opis.left",

				"l_broj.top=l_oj.bottom+10",
				"l_broj.left=l_oj.left",
				"w_broj.top=l_broj.top",
				"w_broj.left=w_opis.left",

				// Button anchoring on the bottom
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-40",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Left side controls
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);

		textControlsPane.add("l_dokbroj", l_dokbroj);
		textControlsPane.add("w_dokbroj", w_dokbroj);

		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("w_godina", w_godina);

		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);

		textControlsPane.add("l_broj", l_broj);
		textControlsPane.add("w_broj", w_broj);

		// Buttons
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Required by ActionListener; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Not a JVM entry point because of the second parameter; it builds the window for the given
	 * parent and shows it.
	 */
	public static void main(String[] args, Mp13p01 prnt) throws ParseException {

		Mp13p01_6 fr = new Mp13p01_6(args, prnt);
		fr.setVisible(true);
	}
}
