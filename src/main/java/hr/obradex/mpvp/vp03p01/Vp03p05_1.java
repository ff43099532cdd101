/*
 * Shows a small Swing form that collects an invoice-number range and a processing-number range,
 * then hands them to up to five report programs. The constructor reads company/year/operator
 * context from seven arguments, loads settings through IniXml, opens a JDBC connection, and reads
 * per-company flags from table tchk that decide which reports the Ok button starts. The Ok handler
 * packs the context and the four field values into one String array and calls the selected report
 * classes' main methods with it. The static main builds one instance and then calls main_1 on it,
 * which opens a second frame and closes both connections when that frame's window closes.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as a top-level window whose state is filled once in the constructor; main_1 additionally
 * replaces the connection and spawns another window of the same class.
 */
public class Vp03p05_1 extends MyJFrame implements ActionListener {
	// ============================================================================
	public String w_prghelp = "Vp03p05_1";

	// ============================================================================
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null if the driver cannot be loaded or the connection fails; read_chk and read_chk2
	 * then fail inside their own try blocks and every report flag stays 0.
	 */
	public Connection con; // used to connect to the database

	public String naziv_cjenika = "Porezne_stope";
	public  JFrame frame;
	/**
	 * These seven context values come from args[0] to args[6] in order and become ppp[0] to ppp[6]
	 * when Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
    public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka; // status message shown below the input fields
	public String werrmsg = "";
	public    JFormattedTextField   w_bropriod; 
	public    JFormattedTextField   w_broprido; 
	public    JFormattedTextField   w_broobrod; 
	public    JFormattedTextField   w_broobrdo; 
	public int w_skracena=0;
    /**
     * Each flag is 1 when the matching tchk row allows that report; any other value, including the
     * default 0, skips it.
     */
    int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int skraceni_prikaz = 0;

	/**
	 * args must hold at least seven elements, otherwise indexing throws before any window is
	 * built.
	 */
	public Vp03p05_1(String[] args) {
		super.setTitle("Štampa računa od do");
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
		// Each setting falls back to the literal "N/A" when the key is absent, so a missing
		// dbDriver makes Class.forName fail and leaves con null.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Runs only after p_poduzece and con are set, because both queries filter on the company
		// and use the open connection.
		read_chk();
		read_chk2();

		// The pattern has no grouping separator, so 999999 displays and is read back as "999999"
		// rather than "999,999".
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido  = new JFormattedTextField(f_bropri);
		// The default invoice range 1 to 999999 covers every number this six-digit format can
		// show.
		w_bropriod.setValue(new Integer(1));
		w_broprido.setValue(new Integer(999999));

		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od računa   "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do računa   "));
		w_bropriodLabel.setLabelFor(w_bropriod); w_bropridoLabel.setLabelFor(w_broprido);
		w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		
		DecimalFormat f_broobr = new DecimalFormat("#####0");
		w_broobrod = new JFormattedTextField(f_broobr);
		// Both processing-number fields start at 0 and are passed on unchanged if the user leaves
		// them alone.
		w_broobrod.setValue(new Integer(0));
		JLabel l_broobrod = new JLabel(Fun.Convert(" Od obrade "));
		w_broobrod.setToolTipText(Fun.Convert("Broj obrade od kojeg štampamo"));
		w_broobrod.setColumns(5);

		w_broobrdo = new JFormattedTextField(f_broobr);
		w_broobrdo.setValue(new Integer(0));
		JLabel l_broobrdo = new JLabel(Fun.Convert(" do "));
		w_broobrdo.setToolTipText(Fun.Convert("Broj obrade do kojeg štampamo"));
		w_broobrdo.setColumns(5);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// =================================================================================
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 10;
		textControlsPane.setLayout(gridbag);

		// ================================row1 Broj računa od - do ==========
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		// Column 2 holds no component, so GridBagLayout gives it no width and the "to" label sits
		// right after the "from" field, separated only by the left inset.
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		// ==============================row2 Broj obrade od - do ==========

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broobrod, c);
		textControlsPane.add(l_broobrod);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broobrod, c);
		textControlsPane.add(w_broobrod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broobrdo, c);
		textControlsPane.add(l_broobrdo);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broobrdo, c);
		textControlsPane.add(w_broobrdo);

		// ==================================================result mesage
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// =========================================================================

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Rebuilds the argument array on every click, so edits to the fields are picked up each
		// time.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				w_filter = "";
				// The array has 18 slots; ones not assigned below stay empty strings.
				String[] ppp = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", };
				// ==========================parametri za pozive=====
				ppp[0] = p_poduzece;
				ppp[1] = p_nivo;
				ppp[2] = p_skladiste;
				ppp[3] = p_trgovina;
                ppp[4] = p_godina;
				ppp[5] = p_status;
				ppp[6] = "Vp03p05_1_1";

				try {

					ppp[6] = p_operater;
					ppp[7] = w_bropriod.getText();
					ppp[8] = w_broprido.getText();

					// The final layout is: 0-5 context, 6 operator, 7 warehouse, 8 invoice-from
					// text, 9 the constant "5", 10 invoice-to text, 11 and 12 processing from and
					// to, 13-17 empty.
					ppp[6] = p_operater;
					ppp[7] = p_skladiste;
					ppp[8] = w_bropriod.getText();
					ppp[9] = "5";
					ppp[10] = w_broprido.getText();
					ppp[11] = w_broobrod.getText();
					ppp[12] = w_broobrdo.getText();
				// =======================================================	
				if (tip_racuna_1==1) {
					 Vp03p01_31 ppp_a = new Vp03p01_31();
					 ppp_a.main(ppp);
				}	 
				if (tip_racuna_2==1) {
					 Vp03p01_31 ppp_b = new Vp03p01_31();
					 ppp_b.main(ppp);
				}
				if (tip_racuna_3==1) {
					 Vp03p01_32.main(ppp);
				}
				if (tip_racuna_4==1) {
					 Vp03p01_33 ppp_c = new Vp03p01_33();
					 ppp_c.main(ppp);
				}
				if (tip_racuna_5==1) {
					 Vp03p01_34 ppp_d = new Vp03p01_34();
					 ppp_d.main(ppp);
				}
			
				// Reached only if no report threw, so the message is cleared only after all
				// selected reports finish.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));

                // =====================kraj liste==========
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// This listener does nothing, and the button is not added to any panel.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With helpDirectory "/help" the path becomes "/help/Vp03p05_1.pdf", which Fun.run
				// receives as its only argument.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The button panel's layout is set after the buttons are added; BoxLayout places them left
		// to right in that order.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface on the class; the buttons use their own anonymous
	 * listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// ==============================================================main==============================
	public void main_1(String[] args) {
  
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
    p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
  	JFrame.setDefaultLookAndFeelDecorated(true);

		// ======================================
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
		// With pdfDirectory "out/" this gives "out/Porezne_stope.pdf"; no separator is inserted,
		// so the setting must end with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection the constructor opened before replacing it, so this instance
			// never holds two open connections.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Building the frame runs the constructor again, which opens the frame's own connection
		// and rereads both tchk queries.
		frame = new Vp03p05_1(args);
		// Closing the window closes the connection opened by the frame's own constructor and the
		// one of this instance.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					((Vp03p05_1) frame).con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Sized before Fun.center is called, so the centring uses the final 600 by 250 size.
		frame.setSize(600, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}
	// ========================================================================================
	private boolean read_chk() {
		try {
			// p_poduzece is inserted without quotes, so it must be numeric text for the comparison
			// to parse.
			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			// Rows map by position: with three rows only flags 1 to 3 are set and 4 and 5 stay 0;
			// a non-numeric value stops parsing there, keeping the flags already set.
			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true, even when the query or parsing failed; callers ignore the result.
		return true;
	}
    //=======================================================
	private boolean read_chk2() {
		try {
			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Vp03p01' " + " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {skraceni_prikaz = Integer.parseInt(rs.getString(5)); }
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return true;
	}

	// ========================================================================================
	public static void main(String[] args) {

		Vp03p05_1  m = new Vp03p05_1(args);
		m.main_1(args);
	}
}
