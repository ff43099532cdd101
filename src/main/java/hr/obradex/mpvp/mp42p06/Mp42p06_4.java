/*
 * Collects a price-label page layout (rows, columns, X and Y offsets, row and column spacing) and
 * four print options, then hands them with the caller's context arguments to one of two label
 * printing programs. The constructor reads settings from IniXml.opcije, opens a JDBC connection
 * and pre-fills each field from a per-user property, using a fixed default when the property is
 * empty. The static main builds one instance and calls main_1 on it. main_1 reopens that
 * instance's connection and then builds and shows a second frame, whose window listener closes
 * both connections. The print button packs everything into a 25-slot string array in a fixed index
 * order that the called programs read.
 */
package hr.obradex.mpvp.mp42p06;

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

/**
 * The class's own actionPerformed is empty; every button gets its own anonymous listener in the
 * constructor instead.
 */
public class Mp42p06_4 extends MyJFrame implements ActionListener {

	/**
	 * Serves as the program key for Fun.getUserProp lookups and as the base name of the help PDF
	 * opened by the help button.
	 */
	public  String w_prghelp = "Mp42p06";
	public  String helpDirectory="";
	public  String databaseDirectory="";
	public  String sNameOfPdf = "";
	public  String acrobatpath="";
	public  String pdfDirectory="";

	/**
	 * Filled from IniXml.opcije, with "N/A" for any missing key, and used only to load the driver
	 * and open con.
	 */
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";

	public  Connection con;
	/**
	 * Set to this in the constructor and replaced in main_1 by the frame that is shown; the print
	 * handler uses it as the parent of its error dialog.
	 */
	public  Mp42p06_4 frame;

	/**
	 * Copied from args[0] to args[6] and forwarded unchanged as par[0] to par[6] when printing.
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

    /**
     * Set to empty red text after a print call returns without an exception.
     */
    protected JLabel poruka = new JLabel(" ");

	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;
	public  String username = "";
	boolean bcsv = false;
	String outFile = "";

	public static String ID_PATH = "PTouchPath";
	/**
	 * The first three feed flags par[19] to par[21]; b_zapisnik does not go into the array but
	 * selects which printing program runs.
	 */
	public  JCheckBox b_barcod;
	public  JCheckBox b_grid;
	public  JCheckBox b_dobavljac;
	public  JCheckBox b_zapisnik;


    /**
     * Needs at least seven entries in args. jt is not read here and is passed straight to the
     * chosen printing program.
     */
    public Mp42p06_4 (String[] args, JTable jt) {

        	super.setTitle("Štampa naljepnica sa cijenama - 7 x 2 ");

    		frame = this;

    		p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			username = System.getProperty("user.name");

			// A failed INI load is only printed, so the reads below still run and any missing key
			// comes back as "N/A".
			try {
			    IniXml.IniXml();
			    } catch (Exception ep) {
			          ep.printStackTrace();
			    }
				helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
				dbDriver=IniXml.opcije.get("dbDriver", "N/A");
				dbUrl=IniXml.opcije.get("dbUrl", "N/A");
				dbUser=IniXml.opcije.get("dbUser", "N/A");
				dbPassword=IniXml.opcije.get("dbPassword", "N/A");


			// Loading the driver class by name registers it with DriverManager. If anything fails,
			// con stays null and is still handed to Fun.getUserProp below.
			try {
			    String databaseDriverName = dbDriver;

			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch( Exception sqle ) {
			    sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );	            // Informs of an error
			}
			// Integer fields use "##". The four measurement fields use "###0.00", so they show two
			// decimals, e.g. 18 displays with two zeros after the separator.
			DecimalFormat f_int = new DecimalFormat("##");
			DecimalFormat f_point = new DecimalFormat("###0.00");

    		w_redova = new JFormattedTextField(f_int);
    		w_kolona = new JFormattedTextField(f_int);
    		w_x_ofs = new JFormattedTextField(f_point);
    		w_y_ofs = new JFormattedTextField(f_point);
    		w_razmak_r = new JFormattedTextField(f_point);
    		w_razmak_k = new JFormattedTextField(f_point);

	        // Each lookup follows the same rule: an empty stored value falls back to a default.
	        // The defaults are 7 rows, 2 columns, X offset 3,00, Y offset 18,00, row spacing 100
	        // and column spacing 300; the decimal defaults are written with a comma and go through
	        // MyDouble.parseDouble.
	        String uprop=Fun.getUserProp(con,username,w_prghelp,"REDOVA");
	        if (uprop.compareTo("")==0) uprop="7";
	        w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

	        uprop=Fun.getUserProp(con,username,w_prghelp,"KOLONA");
	        if (uprop.compareTo("")==0) uprop="2";
	        w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

	        uprop=Fun.getUserProp(con,username,w_prghelp,"X_OFS");
	        if (uprop.compareTo("")==0) uprop="3,00";
			w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

	        uprop=Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
	        if (uprop.compareTo("")==0) uprop="18,00";
			w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

	        uprop=Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
	        if (uprop.compareTo("")==0) uprop="100";
			w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

	        uprop=Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
	        if (uprop.compareTo("")==0) uprop="300";
			w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));


	        JLabel l_redova= new JLabel("Broj redova");
	        JLabel l_kolona= new JLabel("Broj kolona");
	        JLabel l_x_ofs= new JLabel("Odmak po X");
	        JLabel l_y_ofs= new JLabel("Odmak po Y");
	        JLabel l_razmak_r= new JLabel("Razmak redova");
	        JLabel l_razmak_k= new JLabel("Razmak kolona");

	        l_redova.setLabelFor(w_redova);
	        l_kolona.setLabelFor(w_kolona);
	        l_x_ofs.setLabelFor(w_x_ofs);
	        l_y_ofs.setLabelFor(w_y_ofs);
	        l_razmak_r.setLabelFor(w_razmak_r);
	        l_razmak_k.setLabelFor(w_razmak_k);

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -5);

			// Tooltip text passes through Fun.Convert, which also handles the labels containing
			// non-ASCII letters.
			w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
			w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
			w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
			w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
			w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
			w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

			// Barcode printing starts selected; grid lines, supplier and discount start
			// unselected.
			b_barcod = new JCheckBox();
			b_barcod.setSelected(true);
	        JLabel l_barcod= new JLabel(Fun.Convert("Štampati barkod "));
			b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));

			b_grid = new JCheckBox();
			b_grid.setSelected(false);
	        JLabel l_grid= new JLabel(Fun.Convert("Štampati crte "));
			b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));

			b_dobavljac = new JCheckBox();
			b_dobavljac.setSelected(false);
	        JLabel l_dobavljac= new JLabel(Fun.Convert("Štampati dobavljača "));
			b_dobavljac.setToolTipText(Fun.Convert("Da li da štampati dobavljača na naljepnicu"));

			b_zapisnik = new JCheckBox();
			b_zapisnik.setSelected(false);
	        JLabel l_zapisnik= new JLabel(Fun.Convert("Štampati sniženje"));
			b_zapisnik.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));


	        w_redova.setColumns(2);
	        w_kolona.setColumns(2);
	        w_x_ofs.setColumns(6);
	        w_y_ofs.setColumns(6);
	        w_razmak_r.setColumns(6);
	        w_razmak_k.setColumns(6);

		    JPanel textControlsPane = new JPanel();

		    JButton wok=new JButton("Štampa");
			JButton wexport=new JButton("Export u CSV");
			JButton wizlaz=new JButton("Izlaz");
			JButton whelp=new JButton("Pomoć");

			wok.setMnemonic(KeyEvent.VK_T);
			wexport.setMnemonic(KeyEvent.VK_E);
			wizlaz.setMnemonic(KeyEvent.VK_I);
			whelp.setMnemonic(KeyEvent.VK_P);

		    JPanel por = new JPanel();
		    por.setLayout(new GridLayout());
		    por.setPreferredSize(new Dimension(590,20));

		    // Names in these strings must match the names given to textControlsPane.add below.
		    // Rows stack 12 px apart from a 30 px top margin. The left-column fields align with
		    // w_razmak_r, 8 px right of its label, and the right-column fields align with
		    // w_razmak_k. The buttons sit at the bottom: exit starts 2 px left of centre, with
		    // print 4 px to its left and help 4 px to its right. The por panel sits 4 px above
		    // them.
		    String[] constraints = {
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

			   "l_zapisnik.top=l_dobavljac.bottom+12",
			   "l_zapisnik.left=l_barcod.left",
			   "b_zapisnik.vcenter=l_zapisnik.vcenter",
			   "b_zapisnik.left=b_barcod.left",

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
		   	XmFormLayout mfm = new XmFormLayout(constraints);

		    // Kreiranje forme
		    mfm.setDebug(false);

		    // Postavlja se forma
		    textControlsPane.setLayout(mfm);
		    // This preferred size is overridden by the 500 x 320 setSize in main_1 for the frame
		    // that is shown.
		    textControlsPane.setPreferredSize(new Dimension(350,300));

		    // Each component is registered under the same name used in the constraint strings; a
		    // mismatch would leave the layout rule without a component.
		    textControlsPane.add("l_redova",l_redova);
		    textControlsPane.add("l_kolona",l_kolona);
		    textControlsPane.add("l_x_ofs",l_x_ofs);
		    textControlsPane.add("l_y_ofs",l_y_ofs);
		    textControlsPane.add("l_razmak_r",l_razmak_r);
		    textControlsPane.add("l_razmak_k",l_razmak_k);

		    textControlsPane.add("w_redova",w_redova);
		    textControlsPane.add("w_kolona",w_kolona);
		    textControlsPane.add("w_x_ofs",w_x_ofs);
		    textControlsPane.add("w_y_ofs",w_y_ofs);
		    textControlsPane.add("w_razmak_r",w_razmak_r);
		    textControlsPane.add("w_razmak_k",w_razmak_k);

		    textControlsPane.add("l_barcod",l_barcod);
		    textControlsPane.add("b_barcod",b_barcod);
		    textControlsPane.add("l_grid",l_grid);
		    textControlsPane.add("b_grid",b_grid);
		    textControlsPane.add("l_dobavljac",l_dobavljac);
		    textControlsPane.add("b_dobavljac",b_dobavljac);
		    textControlsPane.add("l_zapisnik",l_zapisnik);
		    textControlsPane.add("b_zapisnik",b_zapisnik);

		    textControlsPane.add("por",por);
		    textControlsPane.add("wizlaz",wizlaz);
		    textControlsPane.add("whelp",whelp);
		    textControlsPane.add("wok",wok);

		    setContentPane(textControlsPane);

		    wexport.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
	    	});

		    // Builds the parameter array from the current field contents and runs one printing
		    // program synchronously on the event thread.
		    wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 25 slots preset to empty strings. Indexes 22 to 24 are never filled here and
					// reach the called program as "".
					String[] par= { "","","","","","","","","",
							"","","","","","","","","",
							"","","","","","",""};
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp42p06_4_1";

					try {
						par[6]=p_operater;
						// Slots 7 to 12 are passed as "0".
						par[7]="0";
						par[8]="0";
						par[9]="0";
						par[10]="0";
						par[11]="0";
						par[12]="0";
						// getText passes the displayed text, not the parsed value, so the called
						// program receives the formatted string, e.g. "18.00" or "18,00" depending
						// on the locale's decimal separator.
						par[13]=w_redova.getText();  // broj redova
						par[14]=w_kolona.getText();  // broj kolona
						par[15]=w_x_ofs.getText();
						par[16]=w_y_ofs.getText();
						par[17]=w_razmak_r.getText();
						par[18]=w_razmak_k.getText();
						// Each flag is "1" when its box is selected and "0" otherwise.
						par[19]="0";
						if (b_barcod.isSelected()) {
							par[19]="1";  // print bar code
						}
						par[20]="0";
						if (b_grid.isSelected()) {
							par[20]="1";  // print grid
						}
						par[21]="0";
						if (b_dobavljac.isSelected()) {
							par[21]="1";  // print printati_dobavljac
						}

						// With the discount box selected, Mp42p06_42 prints; otherwise Mp42p06_41
						// prints. Both get the same array and table.
						if (b_zapisnik.isSelected()) {
							Mp42p06_42 myprg= new Mp42p06_42();
							myprg.main(par,jt);
						} else {
							Mp42p06_41 myprg= new Mp42p06_41();
							myprg.main(par,jt);
						}
				       poruka.setForeground(Color.red);
				       poruka.setText("");
					}
				    catch (BMException ep)
					 {
							Fun.ErrDialog(frame, ep.getMessage());
					 }
					 catch (Exception ep)
					 {
						ep.printStackTrace();
	          		}
				}
	    	});

		    // On the frame built by main_1, dispose fires windowClosed, which runs the listener
		    // that closes the connections.
		    wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
	    	});

		    // Opens helpDirectory/Mp42p06.pdf through Fun.run. With no INI entry, the path becomes
		    // "N/A/Mp42p06.pdf".
		    whelp.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent event) {
				   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				   try {
					   Fun.run(ppp);
				   } catch (Exception e) {
						e.printStackTrace();
				   }
			   }
		    });
    	}
  		/**
  		 * Empty and not registered on any component in this class.
  		 */
  		public void actionPerformed(ActionEvent e) {
   		}

    /**
     * Builds a second frame from the same arguments, shows it centred at 500 x 320, and closes
     * its connection and this instance's when that frame's window is closing or disposed.
     */
    public void main_1 (String[] args,JTable jt) {

		// Repeats the constructor's argument mapping, so args again needs at least seven entries.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

        // Must run before the frame is created below, because decoration applies only to frames
        // created after this call.
        JFrame.setDefaultLookAndFeelDecorated(true);
        try {
        IniXml.IniXml();
        } catch (Exception ep) {
              ep.printStackTrace();
        }
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");

        try {
         	String databaseDriverName = dbDriver;
          	Class.forName(databaseDriverName).newInstance();
          	// Closes the connection this instance's constructor opened before replacing it, so
          	// this instance holds only one open connection.
          	if (con != null) con.close();
          	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch( Exception sqle ) {
          	sqle.printStackTrace();
          	System.out.println( sqle.getMessage() );
        }

        // The new frame's constructor reads the INI again and opens its own connection,
        // independent of this instance's con.
        frame = new Mp42p06_4(args,jt);

        // The listener closes the new frame's con and con of this instance when the window is
        // closed or disposed; a null con ends up in the catch and is only printed.
        frame.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e) {
	        try {
	        if (frame.con != null) frame.con.close();
	        con.close();
          } catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
          }
        }
        // Closing via the title bar fires windowClosing; dispose fires windowClosed. Both paths
        // close the connections, and JDBC treats closing an already closed connection as a no-op.
        public void windowClosed(WindowEvent e) {
	        windowClosing(e);
        }
      });

    // Fixes the window at 500 x 320 before centring, so Fun.center works with the final size.
    frame.setSize(500, 320);

    Fun.center(frame);

    frame.setVisible(true);
  }

  /**
   * Not a JVM entry point because of the extra JTable parameter; other code calls it. The instance
   * m only opens a connection and never becomes visible; main_1 then builds and shows the frame
   * the user works with.
   */
  public static void main(String[] args, JTable jt) {
	Mp42p06_4 m;
    m=new Mp42p06_4(args,jt);
    m.main_1(args, jt);
    }
}
