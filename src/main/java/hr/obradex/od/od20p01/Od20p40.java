/*
 * Shows a Swing form that collects ranges for a payroll report and starts it. The form has
 * processing runs from/to and worker codes from/to, each field paired with a combo, plus a
 * checkbox for annual-leave status. The constructor reads INI options and opens a JDBC connection
 * before building the controls, because GetBroj uses that connection to preset both run fields. OK
 * packs the company context and the field texts into a string array and hands it to
 * Od20p40_1.main. main builds one instance, then main_1 opens a fresh connection on it and creates
 * and shows a second instance.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p40 extends MyJFrame implements ActionListener {
	/**
	 * Names the help PDF that the Pomoć button opens: helpDirectory + "/" + "Od20p40" + ".pdf".
	 */
	public String w_prghelp = "Od20p40";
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
	/**
	 * Used only in main_1, where sNameOfPdf becomes pdfDirectory + "Plaća za " + ".pdf" with no
	 * separator inserted, so pdfDirectory must end with one for the file to land inside that
	 * directory.
	 */
	public String naziv_liste = "Plaća za ";
	public JFrame frame;

// Deklaracija i inicijalizacija parametara
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";

	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");

// text fields
	private JFormattedTextField w_sifradod, w_sifraddo;
	private JFormattedTextField w_brobradod, w_brobraddo;
// JCheckBox
	private JCheckBox b_oj, b_go;
// combo box
	public Tradniko_Combo Csifradod, Csifraddo;
	Tparmobr_Combo odCparmobr, doCparmobr;

	/**
	 * args must have at least seven entries, in the order read below; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any control is built.
	 */
	public Od20p40 ( String [] args) {
		setTitle("Plaća za radnike IV");
		// Inicijalizacija parametara

	     p_poduzece=args[0];
	     p_nivo=args[1];
	     p_skladiste=args[2];
	     p_trgovina=args[3];
	     p_godina=args[4];

	     p_status=args[5];
	     p_operater=args[6];



		// Čitanje ini parametara

		try {
            // A failed load is only printed, and the lookups below still run, each passing "N/A"
            // as its fallback value.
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

		// Otvaranje baze

		try {
			String databaseDriverName = dbDriver;
			// If the driver cannot be loaded or the connection fails, con stays null; GetBroj then
			// catches the resulting NullPointerException and returns 0, so both run fields start
			// at 0.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

//			Create the text fields
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both run fields start at the company's highest run number, so by default the report
		// covers a single run; for example, a maximum of 57 gives the range 57–57.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

		w_sifradod = new JFormattedTextField(f_brobrad);
		w_sifraddo = new JFormattedTextField(f_brobrad);
		// Worker codes default to the widest range, 1 to 9999.
		w_sifradod.setValue(new Integer(1));
		w_sifraddo.setValue(new Integer(9999));
// combo box
		Csifradod = new Tradniko_Combo(w_sifradod, 15, p_poduzece);
		Csifraddo = new Tradniko_Combo(w_sifraddo, 15, p_poduzece);
			odCparmobr = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
			doCparmobr = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);
// checkBox
		b_oj = new JCheckBox();
		b_go = new JCheckBox();
//			Create some labels for the fields
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifradodLabel = new JLabel("Od radnika");
		JLabel w_sifraddoLabel = new JLabel("Do radnika");
		JLabel bl_go = new JLabel("Ispisivati stanje GO?");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifradodLabel.setLabelFor(w_sifradod);
		w_sifraddoLabel.setLabelFor(w_sifraddo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		b_go.setToolTipText("Ispisivati stanje godišnjeg odmora?");
		b_go.setSelected(false);

// width for text fields

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifradod.setColumns(6);
		w_sifraddo.setColumns(6);

// create panel into which controls will be place
		JPanel textControlsPane = new JPanel();

// create buttons
		JButton wokL = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wokL.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());

		por.setPreferredSize(new Dimension(590, 20));

// layout constraints for the controls on the text panel

		final String[] constraints = {

		"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",
				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",
				"odCparmobr.vcenter=w_brobradod.vcenter",
				"odCparmobr.left=w_brobradod.right+8",
				"odCparmobr.right=form.right-20",

				"w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
				"w_brobraddoLabel.left=form.left+20",
				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobradod.left",
				"doCparmobr.vcenter=w_brobraddo.vcenter",
				"doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",

				"w_sifradodLabel.top=w_brobraddoLabel.bottom+16",
				"w_sifradodLabel.left=form.left+20",
				"w_sifradod.top=w_sifradodLabel.top",
				"w_sifradod.left=w_brobradod.left",
				"Csifradod.vcenter=w_sifradodLabel.vcenter",
				"Csifradod.left=odCparmobr.left",
				"Csifradod.right=odCparmobr.right",

				"w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
				"w_sifraddoLabel.left=form.left+20",
				"w_sifraddo.top=w_sifraddoLabel.top",
				"w_sifraddo.left=w_sifradod.left",
				"Csifraddo.vcenter=w_sifraddoLabel.vcenter",
				"Csifraddo.left=odCparmobr.left",
				"Csifraddo.right=odCparmobr.right",
				
				"bl_go.top=w_sifraddoLabel.bottom+16",
				"bl_go.hcenter=form.hcenter",
				"b_go.top=bl_go.top",
				"b_go.left=bl_go.right+1",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wokL.bottom=form.bottom-8",
				"wokL.right=form.hcenter-40",
				"wcancel.bottom=wokL.bottom",
				"wcancel.top=wokL.top",
				"wcancel.left=wokL.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"

		};

		// Debug output of the layout is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// put the fields, combos and buttons on the control panel
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("odCparmobr", odCparmobr);
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("doCparmobr", doCparmobr);
		textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
		textControlsPane.add("w_sifradod", w_sifradod);
		textControlsPane.add("Csifradod", Csifradod);
		textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
		textControlsPane.add("w_sifraddo", w_sifraddo);
		textControlsPane.add("Csifraddo", Csifraddo);
		textControlsPane.add("bl_go",bl_go);
		textControlsPane.add("b_go",b_go);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wokL", wokL);

		setContentPane(textControlsPane);

// glavna metoda za wokL
		wokL.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Twenty slots: 0–5 hold the context, 6 the operator, 7 "1" or "0" from the leave
				// checkbox, and 8–11 the raw texts of the run and worker fields; slots 12–19 stay
				// empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "","","","","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od20p40_1";
				try {
					
				    par[6] = p_operater;
				    if ( b_go.isSelected() ) {
				    		par[7] = "1";
				    } else {
				    		par[7] = "0";
				    }
				    // The texts are passed exactly as shown, without parsing, so the report
				    // program receives whatever the formatted fields display.
				    par[8]=w_brobradod.getText();
				    par[9]=w_brobraddo.getText();
				    par[10]=w_sifradod.getText();
				    par[11]=w_sifraddo.getText();
				    
					// The report runs synchronously on the event thread, so the form does not
					// respond until main returns; any exception is only printed.
					Od20p40_1 myprg = new Od20p40_1();
					myprg.main(par);

					// Clears the status label after each successful run.
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();

				}

			}

		});

// metoda za cancel button

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

// metoda za help button

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the full path of the help PDF; any
				// failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// Najveći broj obrade za poduzeće
	private int GetBroj(String w_poduzece) {
		int res = 0;

		try {

	      String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";

	      PreparedStatement stmt_read = this.con.prepareStatement(sql);
	      // Trimming lets " 12 " parse as 12; text that is not numeric throws
	      // NumberFormatException, which is caught below and leaves the result at 0.
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      ResultSet rs = stmt_read.executeQuery();

	      if (rs.next()) {
	    	  res = Fun.myGetInt(rs, 1);
	      }
	      // The statement and result set are closed only on success; after an exception they are
	      // left to the driver.
	      rs.close();
	      stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}


	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the constructor's option reading and connection opening on this instance, then
	 * creates a separate frame and shows it; this instance itself is never made visible.
	 */
	public void main_1(String[] args) {
		p_poduzece=args[0];
	     p_nivo=args[1];
	     p_skladiste=args[2];
	     p_trgovina=args[3];
	     p_godina=args[4];

	     p_status=args[5];
	     p_operater=args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

// Čitanje ini parametara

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
		// Builds the PDF path from the list name; the constructor never sets this field.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

// Otvaranje baze

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// Closes the connection opened by this instance's constructor before replacing it, so
			// this instance holds only one connection at a time.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame reads the options again and opens its own connection while building its
		// controls, so two instances each hold a connection while the form is shown.
		frame = new Od20p40(args);
		// Closing the window closes the shown frame's connection and the one held by this instance;
		// an error while closing is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					((Od20p40) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});
		// The window is fixed at 500 by 280 pixels and centred by Fun.center before it is shown.
		frame.setSize(500, 280);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Entry point: the constructor builds a hidden form, and main_1 on that instance creates and
	 * shows the visible one from the same args.
	 */
	public static void main(String[] args) {
		Od20p40 m = new Od20p40(args);
		m.main_1(args);
	}
}
