/*
 * Builds a window where the user sets the grid of an A4 sheet of address labels (rows, columns, X
 * and Y offsets, row and column spacing) and print options, then passes them to the label printing
 * program Mp48p01_71. The static main creates one instance and calls main_1 on it. main_1 reloads
 * the settings from IniXml, replaces that instance's JDBC connection, and then opens and shows a
 * second instance. Each constructor also opens its own connection and reads the user's saved
 * geometry values through Fun.getUserProp, using fixed defaults when nothing is stored. The print
 * button packs the seven incoming arguments, the field texts and three checkbox flags into a
 * 25-slot string array, which goes to Mp48p01_71.main together with the JTable passed in.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp48p01_7 extends MyJFrame implements ActionListener {
  /**
   * Program key used both as the property group for the per-user settings and as the base name of
   * the help PDF.
   */
  public String w_prghelp = "Mp48p01_7";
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
   * Parent for error dialogs; the constructor points it at the instance itself, and main_1
   * replaces it with the instance it shows.
   */
  public Mp48p01_7 frame;
  /**
   * These seven values come from args[0] to args[6] and are forwarded unchanged as par[0] to
   * par[5] plus the operator in par[6] when printing.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  public String werrmsg = "";
  protected JLabel poruka;


	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;
  public String username="";

  boolean bcsv=false;
  String outFile="";

  public static String ID_PATH = "PTouchPath";

	public JCheckBox b_barcod;
	public JCheckBox b_grid;
	public JCheckBox b_dobavljac;
	
  /**
   * args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException is thrown
   * before any window content is built.
   */
  public Mp48p01_7(java.lang.String[] args, JTable jt) {
    super.setTitle("\u0160tampa naljepnica sa adresama - 7 x 2 ");
    poruka = new JLabel(" ");
    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    username = System.getProperty("user.name");
		try {
			// A failure to load the options is only printed, and construction continues with the
			// lookups below.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		// Each option falls back to the text "N/A" when its key is missing, so a missing
		// helpDirectory gives the help path "N/A/Mp48p01_7.pdf".
		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl  = IniXml.opcije.get("dbUrl","N/A");
		dbUser  = IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
 
    
    // connect to database  
    try {
				// create a Connection to the database
				String databaseDriverName = dbDriver;
				// Instantiating the driver class registers it with DriverManager before
				// getConnection; if either step fails, the error is printed, con stays null and
				// the window is still built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
		}    
		// Whole numbers are shown for the counts and two fixed decimals for the distances, so 83.4
		// displays as 83.40 with the default locale's decimal separator.
		DecimalFormat intFormat = new DecimalFormat( "##" );
		DecimalFormat decimalFormat = new DecimalFormat( "###0.00" );
		w_redova = new JFormattedTextField(intFormat);
		w_kolona = new JFormattedTextField(intFormat);
		w_x_ofs = new JFormattedTextField(decimalFormat);
		w_y_ofs = new JFormattedTextField(decimalFormat);
		w_razmak_r = new JFormattedTextField(decimalFormat);
		w_razmak_k = new JFormattedTextField(decimalFormat);

		// Saved values are looked up by user name, program key and setting name; an empty result
		// means nothing is stored, and the default is used instead, e.g. no REDOVA entry gives 7
		// rows, matching the 7 x 2 sheet in the title.
		String uprop= Fun.getUserProp(con,username,w_prghelp,"REDOVA");
		if (uprop.compareTo("")==0) { uprop="7"; }
		w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
		uprop= Fun.getUserProp(con,username,w_prghelp,"KOLONA");
		if (uprop.compareTo("")==0) { uprop="2"; }
		w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
		uprop= Fun.getUserProp(con,username,w_prghelp,"X_OFS");
		// Distance defaults are written with a comma as the decimal separator and go through
		// MyDouble.parseDouble, the same path stored values take.
		if (uprop.compareTo("")==0) { uprop="3,00"; }
		w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop= Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
		if (uprop.compareTo("")==0) { uprop="18,00"; }
		w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop= Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
		if (uprop.compareTo("")==0) { uprop="83,40"; }
		w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop= Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
		if (uprop.compareTo("")==0) { uprop="300"; }
		w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

    // labels ........................................
		JLabel l_redova   = new JLabel("Broj redova");
		JLabel l_kolona   = new JLabel("Broj kolona");
		JLabel l_x_ofs   = new JLabel("Odmak po X");
		JLabel l_y_ofs   = new JLabel("Odmak po Y");
		JLabel l_razmak_r   = new JLabel("Razmak redova");
		JLabel l_razmak_k   = new JLabel("Razmak kolona");

    // link labels with fields .....................
			l_redova.setLabelFor(w_redova);
			l_kolona.setLabelFor(w_kolona);
			l_x_ofs.setLabelFor(w_x_ofs);
			l_y_ofs.setLabelFor(w_y_ofs);
			l_razmak_r.setLabelFor(w_razmak_r);
			l_razmak_k.setLabelFor(w_razmak_k);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

			w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
			w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
			w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
			w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
			w_razmak_r.setToolTipText(Fun.Convert("Razmak izme\u0111u redova"));
			w_razmak_k.setToolTipText(Fun.Convert("Razmak izme\u0111u kolona"));





		// The checkboxes start unchecked on every opening; unlike the geometry fields, they are
		// not loaded from the user settings.
		b_barcod = new JCheckBox();
		b_barcod.setSelected(false);
		JLabel l_barcod   = new JLabel(Fun.Convert("\u0160tampati dr\u017eavu "));
		b_barcod.setToolTipText(Fun.Convert("Da li da \u0161tampati dr\u017eavu na naljepnici"));
		b_grid = new JCheckBox();
		b_grid.setSelected(false);
		JLabel l_grid   = new JLabel(Fun.Convert("\u0160tampati crte "));
		b_grid.setToolTipText(Fun.Convert("Da li da \u0161tampati horizontalne crte na naljepnicu"));
		
		
		b_dobavljac = new JCheckBox();
		b_dobavljac.setSelected(false);
		JLabel l_dobavljac   = new JLabel(Fun.Convert("\u0160tampati dobavlja\u010da "));
		b_dobavljac.setToolTipText(Fun.Convert("Da li da \u0161tampati dobavlja\u010da na naljepnicu"));
// The supplier option and its label are hidden, so the user cannot check it and par[21] stays "0".
b_dobavljac.setVisible(false);
l_dobavljac.setVisible(false);

    // text fields

	w_redova.setColumns(2);
	w_kolona.setColumns(2);
	w_x_ofs.setColumns(6);
	w_y_ofs.setColumns(6);
	w_razmak_r.setColumns(6);
	w_razmak_k.setColumns(6);

    ///  buttons
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("\u0160tampa");
		JButton wexport = new JButton("Export u CSV");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		// poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

    // layout
		String[] constraints = {
		// labels
		"l_redova.top=form.top+30",
		"l_redova.left=form.left+40",
		"w_redova.vcenter=l_redova.vcenter",
		"w_redova.left=w_razmak_r.left",
		"l_kolona.vcenter=l_redova.vcenter",
		"l_kolona.left=form.hcenter",
		"w_kolona.vcenter=l_kolona.vcenter",
		"w_kolona.left=w_razmak_k.left",
		"l_x_ofs.top=l_redova.bottom+12",
		"l_x_ofs.left=l_redova.left",
		"w_x_ofs.vcenter=l_x_ofs.vcenter",
		"w_x_ofs.left=w_redova.left",
		"l_y_ofs.vcenter=l_x_ofs.vcenter",
		"l_y_ofs.left=l_kolona.left",
		"w_y_ofs.vcenter=l_y_ofs.vcenter",
		"w_y_ofs.left=w_kolona.left",
		"l_razmak_r.top=l_x_ofs.bottom+12",
		"l_razmak_r.left=l_redova.left",
		"w_razmak_r.vcenter=l_razmak_r.vcenter",
		"w_razmak_r.left=l_razmak_r.right+8",
		"l_razmak_k.vcenter=l_razmak_r.vcenter",
		"l_razmak_k.left=l_kolona.left",
		"w_razmak_k.vcenter=l_razmak_k.vcenter",
		"w_razmak_k.left=l_razmak_k.right+8",
		"l_barcod.top=l_razmak_r.bottom+12",
		"l_barcod.left=l_razmak_r.left",
		"b_barcod.vcenter=l_barcod.vcenter",
		"b_barcod.left=l_barcod.right+28",
		"l_grid.top=l_barcod.bottom+12",
		"l_grid.left=l_barcod.left",
		"b_grid.vcenter=l_grid.vcenter",
		"b_grid.left=b_barcod.left",
		"l_dobavljac.top=l_grid.bottom+12",
		"l_dobavljac.left=l_barcod.left",
		"b_dobavljac.vcenter=l_dobavljac.vcenter",
		"b_dobavljac.left=b_barcod.left",
	
		//  ispis  -------------------------------------------------------------
		"por.bottom=wizlaz.top-4",
		"por.hcenter=form.hcenter",
		"wok.bottom=form.bottom-8",
		"wok.right=wizlaz.left-4",
		"wizlaz.bottom=wok.bottom",
		"wizlaz.top=wok.top",
		"wizlaz.left=form.hcenter-2",
		"whelp.bottom=wizlaz.bottom",
		"whelp.top=wizlaz.top",
		"whelp.left=wizlaz.right+4"
		};
		// Each rule above places a named component relative to the form or to another component;
		// the left value column lines up because w_redova and w_x_ofs take their left edge from
		// w_razmak_r, which sits 8 pixels right of its label, and the right column follows
		// w_razmak_k the same way.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(350, 300));
        // labels ........................................
		textControlsPane.add("l_redova",l_redova);
		textControlsPane.add("l_kolona",l_kolona);
		textControlsPane.add("l_x_ofs",l_x_ofs);
		textControlsPane.add("l_y_ofs",l_y_ofs);
		textControlsPane.add("l_razmak_r",l_razmak_r);
		textControlsPane.add("l_razmak_k",l_razmak_k);
        // fields .....................
		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);
		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);

		textControlsPane.add("l_barcod",l_barcod);
		textControlsPane.add("b_barcod",b_barcod);
		textControlsPane.add("l_grid",l_grid);
		textControlsPane.add("b_grid",b_grid);
		textControlsPane.add("l_dobavljac",l_dobavljac);
		textControlsPane.add("b_dobavljac",b_dobavljac);
		//------------------------------------------------
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		//------------------------------------------------
		
		setContentPane(textControlsPane);

		wexport.addActionListener(
			new ActionListener() {
				public void actionPerformed (ActionEvent e) {
				}
			}
		);
		wok.addActionListener(
			new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					// Twenty-five empty slots; slots 22 to 24 are never filled here and reach
					// Mp48p01_71 as empty strings.
					String[] par={"","","","","","","","","","","","","","","","","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp48p01_7_1";
			    try {
					// par[6] ends up holding the operator, replacing the program name set just
					// above; slots 7 to 12 are fixed at "0".
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";
					// getText returns the text as displayed, so distances go out as formatted
					// strings, e.g. "18.00" or "18,00" depending on the locale, not as Double
					// values.
					par[13] = w_redova.getText();
					par[14] = w_kolona.getText();
					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();
					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();
					par[19] = "0";
					// Flags are "1" when checked and "0" otherwise: par[19] prints the country,
					// par[20] prints horizontal lines, par[21] prints the supplier.
					if (b_barcod.isSelected()) {
						par[19] = "1";
					}
					par[20] = "0";
					if (b_grid.isSelected()) {
						par[20] = "1";
					}
					par[21] = "0";
					if (b_dobavljac.isSelected()) {
						par[21] = "1";
					}
					// The print program is called directly on the event dispatch thread with this
					// window's table; a BMException is shown in an error dialog over frame, and
					// any other exception is only printed.
					Mp48p01_71 myprg = new Mp48p01_71();
					myprg.main(par, jt);
					poruka.setForeground(Color.red);
		      poruka.setText("");
		    
		    }
	      catch (BMException ep) {
	      Fun.ErrDialog(frame,ep.getMessage());
	      }          
	      catch (Exception ep) {
	      ep.printStackTrace();
	      }          
					}
			}
		);
		wizlaz.addActionListener(
			new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					// Disposing fires windowClosed, not windowClosing, so the connection-closing
					// listener added in main_1 does not run when the window is left through this
					// button.
					setVisible(false);
	    		dispose();
				}
			}
		);
		whelp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The help file path is helpDirectory, a slash and the program key with
					// ".pdf", passed to Fun.run as a one-element array.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try {
					Fun.run(ppp );
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		);
		
  }

	/**
	 * Required by the ActionListener interface; the buttons are wired to their own anonymous
	 * listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

  /**
   * Reloads the options, swaps this instance's connection for a fresh one, then builds and shows a
   * new window from the same args and table; this method never shows the instance it runs on.
   */
  public void main_1(java.lang.String[] args, JTable jt) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);
    	try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl  = IniXml.opcije.get("dbUrl","N/A");
		dbUser  = IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
 
	
    /// connect to db  
    
    try {
    	// create a Connection to the database
    	String databaseDriverName = dbDriver;
    	// The connection opened by this instance's constructor is closed before a new one is
    	// opened, so the instance holds one connection at a time.
    	if (con != null) { con.close(); }
    	Class.forName(databaseDriverName).newInstance();
    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println( sqle.getMessage() );
    }    

    // The new window's constructor opens its own connection and reads the user settings again, so
    // two connections are now open: this instance's con and frame.con.
    frame = new Mp48p01_7(args, jt);

    // Closing the window closes the connection the new dialog opened and the con of the instance
    // running main_1.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
   	    try {
          // frame.con is null when the new window's constructor could not connect, so it is
          // checked before closing.
          if (frame.con != null) { frame.con.close(); }
          con.close();
				}	catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
			}
    });

    // This size replaces the 350 x 300 preferred size of the content pane; the window is sized
    // before it is centered and is made visible last.
    frame.setSize(500, 300);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Two instances are built: loc is fully constructed, including its connection and widgets, only
   * to run main_1, and the window the user sees is the one main_1 creates; jt is passed through to
   * the print program.
   */
  public static void main(java.lang.String[] args, JTable jt) {
	Mp48p01_7  loc = new Mp48p01_7(args, jt);

    loc.main_1(args, jt);
  }
  
  
}
