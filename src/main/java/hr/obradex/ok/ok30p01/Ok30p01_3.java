/*
 * Shows a small dialog over an Ok30p01_1 window where the user types an item number; pressing Ok
 * stores that number in the parent's w_stavka and has the parent load that item through
 * citaj_stavku. On construction it reads settings through IniXml and opens a JDBC connection from
 * the driver, URL and credentials found there. The window-closing handler closes that connection
 * and disposes the dialog. The Ok handler ends by sending a closing event to the dialog itself, so
 * a confirmed entry goes through that same close path.
 */
package hr.obradex.ok.ok30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Ok30p01_3 extends javax.swing.JDialog {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Ok30p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public java.sql.Connection con;
	public Ok30p01_1 parent;
	/**
	 * Holds this dialog so the anonymous listeners, where this names the listener itself, can hide
	 * and close it.
	 */
	public Ok30p01_3 f1;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_bst;
	public JFormattedTextField w_datum;

	/**
	 * args must hold at least seven entries, copied in order into p_poduzece through p_operater; a
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Ok30p01_3(String args[], Ok30p01_1 pr) {
		super(pr, Fun.Convert("Broj stavke"));
		setLocation(110, 130);
		setSize(500, 150);

		parent = pr;
		f1 = this;

		// The connection is closed before dispose; a failure there, including a connection that
		// was never opened, is ignored so dispose still runs.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ex) { // nista
				}
				dispose();
			}
		});
		// args
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// -- parametri
		try {
			// Settings must load before the lookups below; if loading throws, the trace is printed
			// and each lookup still runs with "N/A" as its fallback.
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

		try {
			String databaseDriverName = dbDriver;
			// Any failure to load the driver or to connect is printed and leaves con null, and the
			// dialog is still built.
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		// w_bst
		java.text.DecimalFormat f_bst = new java.text.DecimalFormat("###0");
		// Shows its value with the ###0 pattern, without grouping separators; the Ok handler reads
		// the raw text, not the formatted value.
		w_bst = new JFormattedTextField(f_bst);
		JLabel w_bstLabel = new JLabel(Fun.Convert("Stavka broj : "));
		w_bstLabel.setLabelFor(w_bst);
		w_bst.setToolTipText(Fun.Convert("Broj stavke koju želis ispravljati"));
		w_bstLabel.setDisplayedMnemonic('B');
		w_bst.setColumns(3);

	

		// -- poruka krace:
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ------------------ panel 1 toolbar------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// The label goes in column 0 anchored east and the field in column 1 anchored west, so the
		// label text ends right against the field.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// w_bst
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bstLabel, c);
		textControlsPane.add(w_bstLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bst, c);
		textControlsPane.add(w_bst);
	
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ---------------------- panel 1 --------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// ----------------------- panel 3 button bar--------------------------
		JPanel p = new JPanel();
		// buttons
		JButton wok = new JButton("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// actionlistener

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Blank text means item 0; otherwise the trimmed text must parse as an int, and if
				// Integer.parseInt throws, the parent is not touched and the dialog stays open.
				// Example: typing " 12 " sets parent.w_stavka to 12 and calls citaj_stavku(12).
				int where = 0;
				if (w_bst.getText().trim().compareTo("") == 0)
					where = 0;
				else
					where = Integer.parseInt(w_bst.getText().trim());
				parent.w_stavka = where;
				parent.citaj_stavku(parent.w_stavka);
				poruka.setText(" ");
				// Hiding and the WINDOW_CLOSING event are queued until this handler returns; the
				// event runs the window listener above, which closes the connection and disposes
				// the dialog.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1,
								WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Hands Fun.run a one-element array holding helpDirectory, "/", w_prghelp and
				// ".pdf" joined; any exception is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ppm) {
					ppm.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// --------------------------- Main dijalog ----------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		f1.setLocationRelativeTo(parent);
		w_bst.requestFocusInWindow();
	}

	public static void main(String[] args, Ok30p01_1 prnt) {
		try {
			Ok30p01_3 frm = new Ok30p01_3(args, prnt);
			// The super call builds a non-modal dialog, so setVisible returns at once and focus
			// then goes to the item field, which is now showing.
			frm.setVisible(true);
			frm.w_bst.requestFocusInWindow();
		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}// end of class
