/*
 * A Swing window sets the oib column on every m_tpartner row whose trimmed pdvbroj equals the tax
 * number typed in. main copies seven command-line arguments into static fields, loads settings
 * through IniXml, and opens one JDBC connection kept in the static con. Only then does it build
 * and show the frame. The OK button runs ctrl_dalibroj, then ins_partner, and reports the number
 * of changed rows in poruka. Clear resets both fields, Help hands a PDF path to Fun.run, and
 * closing the window closes con.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartnerp_Combo;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ma01p05_11 extends MyJFrame implements ActionListener {

	public static String w_prghelp = "Ma01p05_11";
	public static String helpDirectory    = "";
	public static String databaseDirectory= "";
        public static String sNameOfPdf       = "";
	public static String acrobatpath      = "";
	public static String pdfDirectory     = "";
	public static String dbDriver         = "";
	public static String dbUrl            = "";
	public static String dbUser           = "";
	public static String dbPassword       = "";
	/**
	 * Opened once in main before the frame exists and shared by every update. If the connection
	 * fails it stays null, so prepareStatement throws, ins_partner's catch returns false, and the
	 * OK handler shows its failure text.
	 */
	public static Connection con;
    public static String p_poduzece     = "0";
    public static String p_nivo         = "0";
    public static String p_skladiste    = "0";
	public static String p_trgovina     = "0";
	public static String p_godina       = "0";
	public static String p_status       = "0";
	public static String p_operater     = "";
	protected JLabel poruka;
	public String werrmsg = "";
	JLabel l_pdvbroj;
	JFormattedTextField w_pdvbroj;
	JFormattedTextField w_oib;
	/**
	 * Holds the row count from the last executeUpdate, which the OK handler reads for its message.
	 * For example, two partners stored with the same trimmed pdvbroj give 2.
	 */
	int broj_slogova = 0;
	public	Ma01p05_11() {
		super.setTitle("Unos OIB-a po partneru - OPREZNO !!!");
		setSize(600, 200);
		Fun.center(this);
		w_pdvbroj       = new JFormattedTextField();
		w_oib              = new JFormattedTextField();
        // Built with w_pdvbroj, 15 and p_poduzece, so p_poduzece must already hold the first
        // command-line argument; main sets it before calling this constructor.
        M_Tpartnerp_Combo Csifpart = new M_Tpartnerp_Combo(w_pdvbroj,15,p_poduzece);

		JLabel l_pdvbroj        = new JLabel("Porezni broj partnera : ");
		JLabel l_oib       = new JLabel("Pripadaju\u0107i  OIB : ");

		l_pdvbroj.setLabelFor(w_pdvbroj);
		l_oib.setLabelFor(w_oib);
		w_pdvbroj.setToolTipText("Unosi se porezni broj partnera ");
		w_oib.setToolTipText("Unosi se OIB partnera");
		l_pdvbroj.setDisplayedMnemonic('I');
		w_pdvbroj.setColumns(9);
        w_oib.setColumns(7);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		/* ========== Main pane ============== */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.insets.left = 4;
		c.insets.top  = 2;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_pdvbroj, c); textControlsPane.add(l_pdvbroj);
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_oib, c); textControlsPane.add(l_oib);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_pdvbroj, c); textControlsPane.add(w_pdvbroj);
		c.gridx = 2; c.gridy = 0; c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c); textControlsPane.add(Csifpart);
        c.gridx = 1; c.gridy = 1; c.gridwidth = 3; c.gridheight = 1;
        gridbag.setConstraints(w_oib, c); textControlsPane.add(w_oib);

		// GridBagLayout gives empty rows no height, so gridy 15 places the message right under the
		// OIB row, spanning all columns.
		c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER; c.gridx=0;c.gridy=15;
		gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
								.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)) );

		JPanel leftPane = new JPanel();
		BoxLayout  leftBox = new BoxLayout (leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout (leftBox);
		leftPane.add (textControlsPane);
		/* =========== Panel buttona =============*/
		JPanel p = new JPanel();
		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			poruka.setText(" ");
			// The update runs only after the tax number passes the blank check; the OIB itself is
			// not checked here.
			if (ctrl_dalibroj() ) {
				if (ins_partner()) {
					poruka.setForeground(Color.green.darker());
					// This text replaces the "Podaci promijenjeni" message that ins_partner just
					// set.
					poruka.setText("Promijenjeno "+broj_slogova+" partnera " );
					clear_data();
				} else {
					poruka.setForeground(Color.red);
					// Also replaces the no-match text set inside ins_partner, so both a missing
					// partner and an SQL error end up showing this message.
					poruka.setText(Fun.Convert("Dodavanje neuspje\u0161no  "));
				}
			} } }
		);

		wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {clear_data();} });
		whelp.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) {
			// If the config had no helpDirectory, the path becomes "N/A/Ma01p05_11.pdf".
			String [ ] ppp = { helpDirectory +"/"+w_prghelp+".pdf"};
        		try { Fun.run(ppp);    } catch (Exception e) { e.printStackTrace(); }
		} } );
		p.add(wok); p.add(wcancel); p.add(whelp);
		BoxLayout  leftBox1 = new BoxLayout (p,BoxLayout.X_AXIS);    p.setLayout (leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout  box = new BoxLayout (contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout (box);
        contentPane.add (leftPane);
        contentPane.add (p);
        setContentPane(contentPane) ;
    }

	/**
	 * Does nothing; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {}
    /*=========== s kontrole i metode  =============*/
    private boolean ctrl_dalibroj( ) {
        // Trimming makes a field of only spaces count as empty; on failure focus moves to the
        // tax-number field.
        if (w_pdvbroj.getText().trim().length() == 0) {
			w_pdvbroj.requestFocus();
            poruka.setText(Fun.Convert("PDV- broj ne mo\u017ee biti prazan"));
			return false;
        }
        return true;
    }

    private boolean clear_data() {
		// Leaves "0" rather than an empty string, so the blank check in ctrl_dalibroj passes on
		// the next OK.
		w_pdvbroj.setValue(new String("0"));
		w_oib.setValue(new String());
        return true;
    }

	/**
	 * Returns true only when at least one row matches and the update ran without an exception. It
	 * returns false when nothing matches or when any call throws.
	 */
	private boolean ins_partner() {
		boolean postoji = false;
		try {
			// m_tpartner
			PreparedStatement stmt = con.prepareStatement(
				"update m_tpartner set "+
				"oib  = ?  " +
				"where trim(pdvbroj) = ?"
			);
			// select partner PDV broj - postoji li ?
			String sql = "select * from m_tpartner where trim(pdvbroj) = ?";
			// Checking for a match first lets a missing partner get its own message instead of a
			// silent zero-row update. trim on both the column and the input makes padded stored
			// values match.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_pdvbroj.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

						// postoji partner s tim PDV brojem
						postoji = rs.next();
						// rs.next only proves that at least one row exists; the update below may
						// change several.
						if (postoji) {

                                                    // Binds the trimmed OIB to the first placeholder
                                                    // through Fun.safeSetString, passing 11 as its last
                                                    // argument.
                                                    Fun.safeSetString(stmt,1,w_oib.getText().trim(),11);
                                                    stmt.setString(2, w_pdvbroj.getText().trim());
							poruka.setForeground(Color.green.darker());

                                                        // Counts every row whose trimmed pdvbroj matches,
                                                        // not just the row found by the select.
                                                        broj_slogova = stmt.executeUpdate();
							poruka.setText("Podaci promijenjeni");
						} else {

                                                        poruka.setForeground(Color.red);
                                                        poruka.setText(Fun.Convert("Mijenjanje neuspje{no  "));
                                                            }

			rs.close();
			stmt.close();
			stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); return false; }
		return postoji;
	}
    public static void main(String[] args) {
		// At least seven arguments are required, in this order; fewer throw
		// ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);
		/* Read init */
		try {
		    // A failure here is only printed, and execution goes on to read the options.
		    IniXml.IniXml();
        }
        catch (Exception ep) { ep.printStackTrace(); }

		// Each missing key falls back to "N/A", which then flows into the paths and the connection
		// settings below.
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		/* database init */
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name so DriverManager can find it for the URL.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());	}


        JFrame frame = new Ma01p05_11();
        frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {
            	// Closes the one shared connection when the window is closed; an error is only
            	// printed.
            	try { Ma01p05_11.con.close(); } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());	}
	} } );
        frame.setVisible(true);
    }
}
