/*
 * Shows a Swing form for laying out barcode labels in a grid of rows and columns, then hands the
 * chosen layout to Mp42p05_51 for printing. The constructor takes seven context values from args,
 * reads configuration through IniXml, opens a JDBC connection and uses it to load this user's
 * stored layout settings, with built-in defaults where nothing is stored. The print button packs
 * the context values and the current field texts into a 25-slot string array and passes it to
 * Mp42p05_51.main together with the caller's JTable. main_1 reopens the instance's connection and
 * opens a second, visible frame whose window listener closes both connections. The static main
 * builds one instance only to call main_1 on it, then disposes that instance.
 */
package hr.obradex.mpvp.mp42p05;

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
 * Each instance keeps its own connection and context fields, and the anonymous button listeners
 * read them when they fire.
 */
public class Mp42p05_5	extends MyJFrame
								implements ActionListener {

	/**
	 * Serves two roles: it is the base name of the help PDF opened by the help button, and it is
	 * the program key under which Fun.getUserProp looks up this user's stored layout values.
	 */
	public String w_prghelp   = "Mp42p05";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = ""; 
	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";
	/**
	 * Opened in the constructor and again in main_1. It stays null if loading the driver or
	 * connecting fails, because both places catch and print the exception.
	 */
	public Connection con;
	/**
	 * Set to this in the constructor so the listeners can name the frame as the error dialog's
	 * owner. main_1 then points it at the new visible frame it creates.
	 */
	public Mp42p05_5 frame;
	/**
	 * These default to "0" and are overwritten from args[0] to args[5], and p_operater from
	 * args[6]. They are forwarded unchanged as the first slots of the print parameter array.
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

	protected JLabel poruka = new JLabel(" ");
	/**
	 * These are the layout inputs. The print button forwards their displayed text, not their
	 * parsed values.
	 */
	private JFormattedTextField w_redova ;
	private JFormattedTextField w_kolona ;
	private JFormattedTextField w_x_ofs ;
	private JFormattedTextField w_y_ofs ;
	private JFormattedTextField w_razmak_r ;
	private JFormattedTextField w_razmak_k ;
	private JFormattedTextField w_font ;
	private JFormattedTextField w_x;
	private JFormattedTextField w_y;
	public JCheckBox b_cijene;
	public JCheckBox b_zvijezdica;
	/**
	 * The OS login name from the user.name system property, used as the user key when loading the
	 * stored settings.
	 */
	public String username = "";
	boolean bcsv = false;
	String outFile = "";

	public static String ID_PATH		=	"PTouchPath" ;

	
	public Mp42p05_5( String[] args
							, JTable jt
							) {
		super.setTitle( "Štampa barkodova - X x Y (code 39" );
		frame = this;
	     setSize(500,350);
         Fun.center(this);
         // args must hold at least seven elements; with fewer, an ArrayIndexOutOfBoundsException
         // is thrown before any window is built.
         p_poduzece = args[0];
         p_nivo = args[1];
         p_skladiste = args[2];
         p_trgovina = args[3];
         p_godina = args[4];
         p_status = args[5];
         p_operater = args[6];
         // Retrieve the user logged
      	username = System.getProperty("user.name");
		
		try {
	     	// A failure to load the configuration is only printed, and construction continues with
	     	// whatever the lookups below return. Each lookup supplies "N/A" as its fallback.
	     	IniXml.IniXml( );
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
		dbUser      = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
		try{
			String databaseDriverName = dbDriver;
			// Instantiating the driver class lets it register with DriverManager before
			// getConnection is called. Any failure is printed and con stays null, so the settings
			// lookups below then run without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      } catch (Exception sqle) {
	    	  sqle.printStackTrace();
	    	  System.out.println(sqle.getMessage());
	      }
	
	// f_i2 shows whole numbers only. f_point always shows two decimals, so a value of 3 displays
	// as 3.00 or 3,00, depending on the default locale's decimal separator.
	DecimalFormat f_i2 = new DecimalFormat("##");
	DecimalFormat f_point = new DecimalFormat("###0.00");

        w_redova = new JFormattedTextField(f_i2);
        w_kolona = new JFormattedTextField(f_i2);
        w_x_ofs = new JFormattedTextField(f_point);
        w_y_ofs = new JFormattedTextField(f_point);
        w_razmak_r = new JFormattedTextField(f_point);
        w_razmak_k = new JFormattedTextField(f_point);
        w_x = new JFormattedTextField(f_point);
        w_y = new JFormattedTextField(f_point);
        w_y = new JFormattedTextField(f_point);
        w_font = new JFormattedTextField(f_i2);

		// Every setting follows the same pattern. An empty result from getUserProp means nothing
		// is stored for this user and program, so a built-in default is used instead. Example:
		// with nothing stored, REDOVA becomes "10" and the field shows 10.
		String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
  		if ( uprop.compareTo("") == 0 ) uprop = "10";
		w_redova.setValue( new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
  		if ( uprop.compareTo("") == 0 ) uprop = "4";
		w_kolona.setValue( new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
		Fun.MyDebug("------"+uprop+"-----"+w_prghelp);
  		// The decimal defaults are written with a comma separator, so they are read through
  		// MyDouble.parseDouble rather than Double.parseDouble, which rejects a comma.
  		if ( uprop.compareTo("") == 0 ) uprop = "3,00";
		w_x_ofs.setValue( new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
  		if ( uprop.compareTo("") == 0 ) uprop = "18,00";
		w_y_ofs.setValue( new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
  		if ( uprop.compareTo("") == 0 ) uprop = "83,40";
		w_razmak_r.setValue( new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
  		if ( uprop.compareTo("") == 0 ) uprop = "146,40";
		w_razmak_k.setValue( new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "W_X");
  		if ( uprop.compareTo("") == 0 ) uprop = "200";
		w_x.setValue( new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "W_Y");
  		if ( uprop.compareTo("") == 0 ) uprop = "100";
		w_y.setValue( new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "W_FONT");
  		if ( uprop.compareTo("") == 0 ) uprop = "6";
		// Unlike the other integer fields, W_FONT goes through Integer.parseInt. A stored value
		// that is not a plain integer therefore throws NumberFormatException out of the
		// constructor.
		w_font.setValue( new Integer(Integer.parseInt(uprop)));

		// Both checkboxes start unchecked every time the form opens; unlike the numeric fields,
		// they are not read from the stored settings.
		b_cijene = new JCheckBox();
		JLabel l_cijene = new JLabel(Fun.Convert("Štampati i cijenu? "));
  	    b_cijene.setSelected(false);

		b_zvijezdica = new JCheckBox();
		JLabel l_zvijezdica = new JLabel(Fun.Convert("Štampati * ? "));
  	    b_zvijezdica.setSelected(false);

		JLabel l_redova = new JLabel("Broj redova");
		JLabel l_kolona = new JLabel("Broj kolona");
		JLabel l_x_ofs = new JLabel("Odmak po X");
		JLabel l_y_ofs = new JLabel("Odmak po Y");
		JLabel l_razmak_r = new JLabel("Razmak redova");
		JLabel l_razmak_k = new JLabel("Razmak kolona");
		JLabel l_x = new JLabel("Širina bar coda");
		JLabel l_y = new JLabel("Visina bar coda");
		JLabel l_font = new JLabel("Veličina fonta");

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
		w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
		w_x.setToolTipText(Fun.Convert("širina"));
		w_y.setToolTipText(Fun.Convert("Visina"));
		l_font.setToolTipText("Veličina fonta");

		// Column counts only set each field's preferred width: two characters for the counts and
		// the font size, six for the measurements.
		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);
		w_x.setColumns(6);
		w_y.setColumns(6);
		w_font.setColumns(2);

		JPanel textControlsPane = new JPanel();

        JButton wok = new JButton("Štampa");
        JButton wexport = new JButton("Export u CSV");
        JButton wizlaz = new JButton("Izlaz");
        JButton whelp = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_T);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

        // The component names used here are the ones passed to textControlsPane.add below.
        // Left-column labels sit at form.left+40 and right-column labels start at the form's
        // horizontal centre. Every left-column field lines up with w_razmak_r, which sits 8 pixels
        // right of its label, and every right-column field lines up with w_razmak_k. Each row
        // starts 12 pixels below the row above. Izlaz starts 2 pixels left of centre, 8 pixels
        // above the bottom, with Štampa 4 pixels to its left, Pomoć 4 pixels to its right, and por
        // 4 pixels above them.
        String[] constraints = {
        	  "l_redova.top=form.top+30"
        	  ,"l_redova.left=form.left+40"
        	  ,"w_redova.vcenter=l_redova.vcenter"
        	  ,"w_redova.left=w_razmak_r.left"

        	  ,"l_kolona.vcenter=l_redova.vcenter"
        	  ,"l_kolona.left=form.hcenter"
        	  ,"w_kolona.vcenter=l_kolona.vcenter"
        	  ,"w_kolona.left=w_razmak_k.left"

        	  ,"l_x_ofs.top=l_redova.bottom+12"
        	  ,"l_x_ofs.left=l_redova.left"
        	  ,"w_x_ofs.vcenter=l_x_ofs.vcenter"
        	  ,"w_x_ofs.left=w_redova.left"

        	  ,"l_y_ofs.vcenter=l_x_ofs.vcenter"
        	  ,"l_y_ofs.left=l_kolona.left"
        	  ,"w_y_ofs.vcenter=l_y_ofs.vcenter"
        	  ,"w_y_ofs.left=w_kolona.left"

        	  ,"l_razmak_r.top=l_x_ofs.bottom+12"
        	  ,"l_razmak_r.left=l_redova.left"
        	  ,"w_razmak_r.vcenter=l_razmak_r.vcenter"
        	  ,"w_razmak_r.left=l_razmak_r.right+8"

        	  ,"l_razmak_k.vcenter=l_razmak_r.vcenter"
        	  ,"l_razmak_k.left=l_kolona.left"
        	  ,"w_razmak_k.vcenter=l_razmak_k.vcenter"
        	  ,"w_razmak_k.left=l_razmak_k.right+8"

        	  ,"l_x.top=l_razmak_r.bottom+12"
        	  ,"l_x.left=l_redova.left"
        	  ,"w_x.vcenter=l_x.vcenter"
        	  ,"w_x.left=w_redova.left"
        	  
        	  ,"l_y.vcenter=l_x.vcenter"
        	  ,"l_y.left=l_kolona.left"
        	  ,"w_y.vcenter=l_y.vcenter"
        	  ,"w_y.left=w_kolona.left"

        	  ,"l_font.top=l_x.bottom+12"
        	  ,"l_font.left=l_redova.left"
        	  ,"w_font.vcenter=l_font.vcenter"
        	  ,"w_font.left=w_redova.left"

    	      ,"l_cijene.top=l_font.bottom+12"
    	      ,"l_cijene.left=l_x.left"
    	      ,"b_cijene.top=l_cijene.top"
    	      ,"b_cijene.left=l_cijene.right+20"

    	      ,"l_zvijezdica.top=l_cijene.bottom+12"
      	      ,"l_zvijezdica.left=l_cijene.left"
      	      ,"b_zvijezdica.top=l_zvijezdica.top"
      	      ,"b_zvijezdica.left=b_cijene.left"

        	  ,"por.bottom=wizlaz.top-4"
        	  ,"por.hcenter=form.hcenter"

        	  ,"wok.bottom=form.bottom-8"
        	  ,"wok.right=wizlaz.left-4"
        	  
        	  ,"wizlaz.bottom=wok.bottom"
        	  ,"wizlaz.top=wok.top"
        	  ,"wizlaz.left=form.hcenter-2"
        	  
              ,"whelp.bottom=wizlaz.bottom"
              ,"whelp.top=wizlaz.top"
              ,"whelp.left=wizlaz.right+4" };
  		XmFormLayout mfm = new XmFormLayout( constraints );
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 250));

		textControlsPane.add("l_redova", l_redova);
		textControlsPane.add("l_kolona", l_kolona);
		textControlsPane.add("l_x_ofs", l_x_ofs);
		textControlsPane.add("l_y_ofs", l_y_ofs);
		textControlsPane.add("l_razmak_r", l_razmak_r);
		textControlsPane.add("l_razmak_k", l_razmak_k);

		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);
		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);

		textControlsPane.add("w_x", w_x);
		textControlsPane.add("w_y", w_y);
		textControlsPane.add("l_x", l_x);
		textControlsPane.add("l_y", l_y);
		textControlsPane.add("w_font", w_font);
		textControlsPane.add("l_font", l_font);
		
		textControlsPane.add("l_cijene", l_cijene);
		textControlsPane.add("b_cijene", b_cijene);
		textControlsPane.add("l_zvijezdica", l_zvijezdica);
		textControlsPane.add("b_zvijezdica", b_zvijezdica);

		textControlsPane.add("por", por);
        textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);
      	textControlsPane.add("wok", wok);

		  //Add contents to the window.
        setContentPane(textControlsPane);

		// export u CSV - gumb nije dodan na formu i nema akcije
		wexport.addActionListener(new ActionListener() { 
		      public void actionPerformed(ActionEvent e) { 
		     } 
		} ); 

        // kod na pritisak ok
        wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        			// The array has twenty-five slots, all empty strings at first. Slot 24 is
	        			// never filled, so it is passed on as an empty string.
	        			String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""} ;
	        			// Slots 0 to 5 carry the context values received in args.
	        			par[0]=p_poduzece;
	        			par[1]=p_nivo;
	        			par[2]=p_skladiste;
	        			par[3]=p_trgovina;
	        			par[4]=p_godina;
	        			par[5]=p_status;
	        			par[6]="Mp42p05_3_1";
	        			try  {
	         		 		// Slot 6 ends up holding the operator name, and slots 7 to 12 are
	         		 		// fixed at "0".
	         		 		par[6]=p_operater;
	        				par[7]="0";
	        				par[8]="0";
	        				par[9]="0";
	        				par[10]="0";
	        				par[11]="0";
	        				par[12]="0";
	        				// Slots 13 to 18 take each field's text as currently displayed, not
	        				// its committed value. Locale formatting, such as a comma decimal
	        				// separator, is therefore passed through as shown.
	        				par[13]=w_redova.getText();
	        				par[14]=w_kolona.getText();
	        				par[15]=w_x_ofs.getText();
	        				par[16]=w_y_ofs.getText();
	        				par[17]=w_razmak_r.getText();
	        				par[18]=w_razmak_k.getText();
	        				// Each checkbox state becomes "1" or "0": slot 19 for the option that
	        				// also prints the price, slot 20 for the asterisk option.
	        				if ( b_cijene.isSelected() ) 
	        					par[19]="1";
	        				else
	        					par[19]="0";
	        				if ( b_zvijezdica.isSelected() ) 
	        					par[20]="1";
	        				else
	        					par[20]="0";
	        				
	        				// Slots 21 to 23 hold the barcode width, the height and the font size,
	        				// again as displayed text.
	        				par[21]=w_x.getText();
	        				par[22]=w_y.getText();
	        				par[23]=w_font.getText();
	        	    		// Mp42p05_51 receives the caller's JTable unchanged. A BMException
	        	    		// from it is shown in an error dialog owned by this frame; any other
	        	    		// exception is only printed.
	        	    		Mp42p05_51 myprg = new Mp42p05_51();
	        				myprg.main(par,jt);
	        				// Reached only when printing returns without an exception; it clears
	        				// the message label.
	        				poruka.setForeground(Color.red);
	        	    		poruka.setText("");
		        		}
		        		catch (BMException ep) {
		        			Fun.ErrDialog(frame,ep.getMessage());
		        		} catch (Exception ep) {
		        			ep.printStackTrace();
		        		}
			        }
		        }
		    );		

		//  zatvaranje prozora pritiskom izlaz 
		wizlaz.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	// dispose does not fire windowClosing, so the form's own connection is closed here;
	        	// the listener added in main_1 closes its connection in windowClosed.
	        	closeCon(con);
	        	setVisible(false); //you can't see me!
	        	dispose(); //Destroy the JFrame object
	    	   }
	    	}
	     );

		//  ipomoc se poziva pritiskom pomoc 
  	   whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	        	// With helpDirectory left at its "N/A" fallback, the path becomes N/A/Mp42p05.pdf.
	        	// Fun.run receives it as a one-element argument array, and a failure is printed
	        	// rather than shown to the user.
	        	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	        	try {
					Fun.run(ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		});
		
	}
	
	public void actionPerformed(ActionEvent e) {
      

	}

	/**
	 * Accepts a null connection, and close errors are printed rather than rethrown, so callers can
	 * close unconditionally while shutting down.
	 */
	private void closeCon(Connection c) {
		try {
			if (c != null) c.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	 /**
	  * Repeats the constructor's configuration and connection steps on this instance, then builds
	  * and shows a separate frame. args needs the same seven elements as the constructor.
	  */
	 public void main_1( String[] args
                 		, JTable jt
     					) {
		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];
		 p_status = args[5];
		 p_operater = args[6];

		// This setting affects only frames created afterwards, so it applies to the frame built
		// below but not to this instance.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
	     	IniXml.IniXml( );
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
		dbUser      = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closing first means the connection the constructor opened does not stay open once
			// con is replaced; closeCon ignores a null connection.
			closeCon(con);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        //Create and set up the window.
        frame = new Mp42p05_5(args, jt );
   	 	// Closing with the window's close control closes the connection held by this instance, the
   	 	// one opened above, and the frame's own connection; disposing the frame also closes this
   	 	// instance's connection. If that connection is null or closing it fails, the exception is
   	 	// caught and printed.
   	 	frame.addWindowListener(new WindowAdapter() {
   	 		@Override
   	 		public void windowClosing(WindowEvent e) {
   	 			closeCon(frame.con);
   	 			try {
					con.close();
   	 			} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
   	 			}
   	         }
   	 		@Override
   	 		public void windowClosed(WindowEvent e) {
   	 			closeCon(con);
   	 		}
   	 	});              
        //Display the window.
        frame.setVisible(true);
    }

	public static void main(String[] args, JTable jt
			) {

        //Create and set up the window.
		Mp42p05_5 m = new Mp42p05_5( args, jt );
		// m's window is never shown. main_1 opens the visible frame, and that frame keeps running
		// after this method returns.
		m.main_1(args, jt);	
		// Disposing m does not close m's connection. The listener that main_1 attached to the
		// visible frame closes it when that frame is closed.
		m.dispose();
    }

}
