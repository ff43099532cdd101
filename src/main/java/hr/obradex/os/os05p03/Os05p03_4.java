/*
 * Builds a Swing form for printing a list of fixed assets by inventory, and passes the chosen
 * filters to Os05p03_5. The constructor runs in a set order: it copies eight startup arguments,
 * loads settings through IniXml, and opens a JDBC connection into con. It then calls read_chk,
 * which reads from that connection, and only after that builds the fields, lookup combos, buttons
 * and layout. The Print handler runs an authorization check before anything else. It then turns
 * the field values into a 13-slot String array, including SQL where and order-by fragments, and
 * calls Os05p03_5.main with it. Closing the window, whether by the frame or the Exit button, goes
 * through one windowClosing listener that closes the shared connection.
 */
package hr.obradex.os.os05p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tvrpro_os_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * A frame that holds its own database connection and the context values passed in at startup, so
 * each instance is independent of the caller's connection.
 */
public class Os05p03_4 extends MyJFrame {

	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public  String w_prghelp = "Os05p03_4";
	     /*
	      ===========
	       System variables
	      ===========
	      */
	  public  String   helpDirectory         = "";
	  /**
	   * The constructor fills these from IniXml.opcije, each defaulting to "N/A" when its key is
	   * missing; this class reads only helpDirectory and the four db values, and sNameOfPdf is
	   * never assigned here.
	   */
	  public  String   databaseDirectory     = "";
	  public  String   sNameOfPdf            = "";
	  public  String   acrobatpath           = "";
	  public  String   pdfDirectory          = "";
	  public  String   dbDriver              = "";
	  public  String   dbUrl                 = "";
	  public  String   dbUser                = "";
	  public  String   dbPassword            = "";

                  /**
                   * Opened in the constructor and used by read_chk; it stays null if loading the
                   * driver or connecting fails, and read_chk's catch block then prints the
                   * resulting exception.
                   */
                  public Connection   con;
                  /**
                   * The p_ values are filled from args[0] to args[7] in the order declared; the
                   * first six are passed unchanged both to the authorization check and to the
                   * report.
                   */
                  String    p_poduzece  = "0";
                  String    p_nivo      = "0";
                  String    p_skladiste = "0";
                  String    p_trgovina  = "0";
                  String    p_godina    = "0";
                  String    p_status    = "0";
                  String    p_operater  = "";
                  String    p_sifra     = "";
                  JLabel    poruka;
                  /**
                   * Holds this frame so the anonymous listeners, where this means the listener,
                   * can hide it and send it a closing event.
                   */
                  Os05p03_4 frame;
                 /**
                  * Set by read_chk from column 5 of the first matching tchk row; it keeps 0 if no
                  * row exists or the value cannot be parsed.
                  */
                 public int w_konto8=0;
	 	String werrmsg  = "";

	 	/**
	 	 * Each of these text fields is handed to a lookup combo below, and the Print handler reads
	 	 * the typed text back from the fields themselves.
	 	 */
	 	JFormattedTextField  w_sifosaod ;
	 	JFormattedTextField  w_sifosado ;
	 	JFormattedTextField  w_rjod ;
	 	JFormattedTextField  w_rjdo ;
	 	JFormattedTextField  w_datinv ;
	 	JFormattedTextField  w_vrpro ;

                  public	Tvrpro_os_Combo   Cvrpro;
                  public	Torgjed_Combo     Corgjedod;
                  public	Torgjed_Combo     Corgjeddo;
                  public	Tosa_Combo        Cosaod;
                  public	Tosa_Combo        Cosado;

	 	/**
	 	 * The Print handler cuts the date text at fixed positions, so it relies on this exact
	 	 * two-digit day, two-digit month, four-digit year pattern.
	 	 */
	 	public String dateFormat = "dd/MM/yyyy";


                private JRadioButton button1;
               private JRadioButton button2;

  /**
   * Needs at least eight arguments; a shorter array throws ArrayIndexOutOfBoundsException before
   * the window is built.
   */
  public Os05p03_4(String[] args) {
    //Initiate|Ev Variables
    setTitle("Lista OS-a po inventuri");
    frame             = this;
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifra     = args[7];

     /*
      ===========
       System variables
      ===========
      */
	  try
	  {
		  // Loads the options store; a failure is only printed, so every setting below falls back
		  // to "N/A".
		  IniXml.IniXml();
	  }
	  catch (Exception ep){ep.printStackTrace();}

	  helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	  dbUser            = IniXml.opcije.get("dbUser","N/A");
	  dbPassword        = IniXml.opcije.get("dbPassword","N/A");

	                  //registering JDBC driver ...
                    try {
                               String databaseDriverName  = dbDriver;
                               // Registers the driver by loading it through reflection; any
                               // failure here or in getConnection is printed and con is left null.
                               Class.forName(databaseDriverName).newInstance();
                               //create connection with your database ...
                               con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                    } catch (Exception sqle) {
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                             }
    /*
    ===========
     kraj BAZA
    ===========
    */
    /*                
    Window Listener
   */
		    addWindowListener(new WindowAdapter() {
                      @Override
		      public void windowClosing(WindowEvent e) {
		    	// Any exception from close is swallowed, including the one thrown when con is
		    	// null.
		    	try
				{con.close();
		    	}
				catch(Exception e1){};
		      }
		    } );

    /*read  chkparam */
		    read_chk();


		    // Fun.center comes after setSize so that the final size is the one centred.
		    setSize(800,250);
		    Fun.center(this);

                   // The patterns have no grouping or decimals, so the fields show and accept
                   // plain whole numbers.
                   DecimalFormat f_sifra  = new DecimalFormat("########0");
		   DecimalFormat f_num2   = new DecimalFormat("#0");
		   DecimalFormat f_num4   = new DecimalFormat("###0");


   	    w_sifosaod  = new JFormattedTextField(f_sifra);
   	    w_sifosado  = new JFormattedTextField(f_sifra);
   	    w_rjod      = new JFormattedTextField(f_num4);
   	    w_rjdo      = new JFormattedTextField(f_num4);
   	    w_vrpro     = new JFormattedTextField(f_num2);
	    w_datinv    = new JFormattedTextField(new SimpleDateFormat(dateFormat));

	    // Each combo is bound to its text field and the company code; the number arguments are
	    // passed through as given.
	    Cvrpro        = new Tvrpro_os_Combo(w_vrpro , 15 , p_poduzece ) ;
              Corgjedod     = new Torgjed_Combo(w_rjod , 15 , p_poduzece,50 ) ;
 	    Corgjeddo     = new Torgjed_Combo(w_rjdo , 15 , p_poduzece,50 ) ;
              Cosaod        = new Tosa_Combo(w_sifosaod , 15 , p_poduzece ) ;
              Cosado        = new Tosa_Combo(w_sifosado , 15 , p_poduzece ) ;

                 // The ButtonGroup keeps exactly one of the two selected; button1 starts selected,
                 // giving ordering by asset code.
                 button1 = new JRadioButton("Sort po Osa", true);
                 button2 = new JRadioButton("Sort po Rj,Osa", false);

               ButtonGroup group = new ButtonGroup();
               group.add(button1);
               group.add(button2);


                // The defaults cover the full ranges, 0 to 999999999 for asset code and 0 to 9999
                // for unit, so an untouched form selects everything; the inventory date starts as
                // today.
                w_sifosaod.setValue(new Integer(0));
                w_sifosado.setValue(new Integer(999999999));
                w_rjod.setValue(new Integer(0));
                w_rjdo.setValue(new Integer(9999));
                w_vrpro.setValue(new Integer(0));
                w_datinv.setValue(new Date());

		    JLabel l_sifosaod  = new JLabel(Fun.Convert("Od osa"));
		    JLabel l_sifosado  = new JLabel(Fun.Convert("do osa"));
		    JLabel l_rjod      = new JLabel(Fun.Convert("Od rj"));
		    JLabel l_rjdo      = new JLabel(Fun.Convert("do rj"));
		    JLabel l_vrpro     = new JLabel(Fun.Convert("Vrsta prometa"));
		    JLabel l_datinv    = new JLabel(Fun.Convert("Datum inventure"));

		    l_sifosaod.setLabelFor(w_sifosaod);
		    l_sifosado.setLabelFor(w_sifosado);
		    l_rjod.setLabelFor(w_rjod);
		    l_rjdo.setLabelFor(w_rjdo);
		    l_vrpro.setLabelFor(w_vrpro);
		    l_datinv.setLabelFor(w_datinv);


		    w_sifosaod.setToolTipText("\u0160ifra osnovnog sredstva");
		    w_sifosado.setToolTipText("\u0160ifra osnovnog sredstva");
		    w_rjod.setToolTipText("Radna jedinica");
		    w_rjdo.setToolTipText("Radna jedinica");
		    w_vrpro.setToolTipText("Vrsta prometa");
		    w_datinv.setToolTipText("Datum inventure");

                   w_sifosaod.setColumns(6);
                   w_sifosado.setColumns(6);
                   w_rjod.setColumns(4);
                   w_rjdo.setColumns(4);
                   w_vrpro.setColumns(2);
                   w_datinv.setColumns(6);


        poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());

               JPanel textControlsPane = new JPanel();

               JButton wok =  new JButton("\u0160tampa");
               JButton wcancel=  new JButton(Fun.Convert("Clear"));
               JButton wizlaz=  new JButton(Fun.Convert("Izlaz"));
               JButton whelp=  new JButton(Fun.Convert("Pomo}"));

               wok.setMnemonic(KeyEvent.VK_O);
               wcancel.setMnemonic(KeyEvent.VK_C);
               wizlaz.setMnemonic(KeyEvent.VK_I);
               whelp.setMnemonic(KeyEvent.VK_H);

               // Print handler: it checks authorization, builds the parameter array and starts the
               // report, and any parsing failure stops the launch.
               wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                   // provjera autorizacije
	       String[] par ={"","","","","","","","","","","","",""};
	               par[0] = p_poduzece;
	               par[1] = p_nivo;
	               par[2] = p_skladiste;
	               par[3] = p_trgovina;
	               par[4] = p_godina;
	               par[5] = p_status;
	               // Slot 6 carries the report program name only for the authorization call; it is
	               // overwritten with the operator once access is granted.
	               par[6] = "Os05p03_5";
			  if (Autorizacija.Autorizacija(par))
			  {
	                          //radim zato autorizacija dobrano dobra
	                         try{
	                            par[6] = p_operater;
	                            // Parsing and re-stringing normalises the input, so " 0012"
	                            // becomes "12"; text that is not a number throws
	                            // NumberFormatException, which is caught below, and no report is
	                            // launched.
	                            par[7] = String.valueOf(Long.parseLong(w_sifosaod.getText().trim())) ;
	                            par[8] = String.valueOf(Long.parseLong(w_sifosado.getText().trim())) ;
	                            long rjod = Long.parseLong(w_rjod.getText().trim());
	                            long rjdo = Long.parseLong(w_rjdo.getText().trim());
	                            // par[9] becomes a where-clause fragment that begins with " and ",
	                            // so the report can append it to its own conditions; the date
	                            // condition is added to it below.
	                            par[9] =  " and  t1.rj between  "+ rjod+" and "+rjdo+" ";
	                            String ddd = w_datinv.getText() ;
	                            // Characters 0–1 are taken as the day, 3–4 as the month and 6
	                            // onward as the year, then rebuilt as year-month-day, the form
	                            // java.sql.Date.valueOf requires; malformed text throws and is
	                            // caught.
	                            String dday = ddd.substring(0,2);
	                            String dmonth = ddd.substring(3,5);
	                            String dyear = ddd.substring(6);
	                            par[9] = par[9]+" and datinv = '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'  "   ;
	                            // par[10] is a complete order-by clause: asset code only, or unit
	                            // and then asset code.
	                            if (button1.isSelected()){
	                                par[10] = " order by t1.sifosa ";}
	                            else{
	                                par[10] = " order by t1.rj,t1.sifosa ";}

			            // main is static, so the new instance only serves as the way to reach it;
			            // slots 11 and 12 of par are still empty strings.
			            Os05p03_5 myprg = new Os05p03_5();
			            myprg.main(par);

	                             // Runs only after the report call returns without throwing; it
	                             // resets the status label to the converted empty text.
	                             poruka.setForeground(Color.red);
	                             poruka.setText(Fun.Convert(""));

	                         }catch (Exception ep){ep.printStackTrace();}
			 }
			 else
			 {
	                    // Denied access only shows a dialog; no parameters are built.
	                    Fun.ErrDialog(null, "Niste ovla\u0161teni za \u0161tampu !!!");
			 }

                }
              });

               // Clear moves focus back to the first field and leaves every value as it is.
               wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
	                         clear_data();

		       }
              });

                 wizlaz.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
                     // Hides the frame, then sends WINDOW_CLOSING so the listener above closes the
                     // connection, the same path as closing the window directly.
                     SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                          frame.setVisible(false);
	                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                       }
                     });
                   }
                 });
               whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                          // Builds the help file path from helpDirectory; if that setting was
                          // missing, the path starts with "N/A".
                          String[] ppp	= {helpDirectory+"/"+w_prghelp+".pdf"};
                            try {
                             // Fun.run is passed the one-element path array; any exception it
                             // throws is only printed.
                             Fun.run(ppp);
                            }catch (Exception e){e.printStackTrace();}

                    }});

		     JPanel por = new JPanel();
		     por.setLayout(new GridLayout());
		     por.add(poruka);
		     por.setPreferredSize(new Dimension(590, 20));


                // Every name used in these constraints must match a name given in the
                // textControlsPane.add calls below, and positions are expressed relative to other
                // components or to the form edges.
                String[] constraints = {
                                         "l_sifosaod.top=form.top+20",
                                         "l_sifosaod.left=form.left+40",
                                         "w_sifosaod.top=l_sifosaod.top",
                                         "w_sifosaod.left=l_sifosaod.right+20",
                                         "Cosaod.top=l_sifosaod.top",
                                         "Cosaod.left=w_sifosaod.right+20",
                                         "Cosaod.right=Cosaod.left+200",
                                         "l_sifosado.top=form.top+20",
                                         "l_sifosado.left=Cosaod.right+20",
                                         "w_sifosado.top=l_sifosado.top",
                                         "w_sifosado.left=l_sifosado.right+20",
                                         "Cosado.top=l_sifosado.top",
                                         "Cosado.left=w_sifosado.right+20",
                                         "Cosado.right=Cosado.left+200",
                                         "l_rjod.top=l_sifosaod.bottom+20",
                                         "l_rjod.left=l_sifosaod.left",
                                         "w_rjod.top=l_rjod.top",
                                         "w_rjod.left=w_sifosaod.left",
                                         "Corgjedod.top=l_rjod.top",
                                         "Corgjedod.left=Cosaod.left",
                                         "Corgjedod.right=Cosaod.right",
                                         "l_rjdo.top=l_sifosado.bottom+20",
                                         "l_rjdo.left=l_sifosado.left",
                                         "w_rjdo.top=l_rjdo.top",
                                         "w_rjdo.left=w_sifosado.left",
                                         "Corgjeddo.top=l_rjdo.top",
                                         "Corgjeddo.left=Cosado.left",
                                         "Corgjeddo.right=Cosado.right",
                                         "l_datinv.top=l_rjod.bottom+20",
                                         "l_datinv.left=l_rjod.left",
                                         "w_datinv.top=l_datinv.top",
                                         "w_datinv.left=Corgjedod.left",
                                        "button1.top=l_datinv.bottom+20",
                                        "button1.left=w_datinv.left",
                                        "button2.top=l_datinv.bottom+20",
                                        "button2.left=button1.right+50",
                                         "por.bottom=wcancel.top-4",
                                         "por.hcenter=form.hcenter",
                                         "wok.bottom=form.bottom-8",
                                         "wok.right=wcancel.left-4",
                                         "wcancel.bottom=wok.bottom",
                                         "wcancel.top=wok.top",
                                         "wcancel.right=form.hcenter-2",
                                         "wizlaz.bottom=wok.bottom",
                                         "wizlaz.top=wok.top",
                                         "wizlaz.left=wcancel.right+4",
                                         "whelp.bottom=wok.bottom",
                                         "whelp.top=wok.top",
                                         "whelp.left=wizlaz.right+4",
                                       };
                    // Debug output is turned off; the layout then works only from the constraint
                    // strings.
                    XmFormLayout mfm  = new XmFormLayout(constraints);
                    mfm.setDebug(false);
                    textControlsPane.setLayout(mfm);
                    // The frame was already sized to 800 by 250, so this preferred size does not
                    // decide the window size.
                    textControlsPane.setPreferredSize(new Dimension(300,300 ));
                    textControlsPane.add("l_sifosaod",l_sifosaod);
                    textControlsPane.add("w_sifosaod",w_sifosaod);
                    textControlsPane.add("Cosaod",Cosaod);
                    textControlsPane.add("l_sifosado",l_sifosado);
                    textControlsPane.add("w_sifosado",w_sifosado);
                    textControlsPane.add("Cosado",Cosado);
                    textControlsPane.add("l_rjod",l_rjod);
                    textControlsPane.add("w_rjod",w_rjod);
                    textControlsPane.add("Corgjedod",Corgjedod);
                    textControlsPane.add("l_rjdo",l_rjdo);
                    textControlsPane.add("w_rjdo",w_rjdo);
                    textControlsPane.add("Corgjeddo",Corgjeddo);
                    textControlsPane.add("l_datinv",l_datinv);
                    textControlsPane.add("w_datinv",w_datinv);
                    textControlsPane.add("button1",button1);
                    textControlsPane.add("button2",button2);
                    textControlsPane.add("por",por);
                    textControlsPane.add("wcancel",wcancel);
                    textControlsPane.add("wizlaz",wizlaz);
                    textControlsPane.add("whelp",whelp);
                    textControlsPane.add("wok",wok);

                    // The panel becomes the whole content pane, so the form and button layout fill
                    // the frame.
                    setContentPane(textControlsPane);

  }

 /**
  * Returns true in every case; callers ignore the result.
  */
 private boolean clear_data(){
             	 w_sifosaod.requestFocusInWindow();
	       return true;
 }

 /**
  * Reads the check parameters for this company, stored under program 'Gk01p01', and uses only the
  * first row after ordering by the first three columns.
  */
 private boolean read_chk() {
	  try {
               String  sql   = "select * from tchk where  poduzece     = ? "+
		 	                                   " and program  = 'Gk01p01' " +
		 	                                   " order by 1,2,3 "   ;
                PreparedStatement stmt_read = con.prepareStatement(sql);
                // p_poduzece must be numeric; otherwise parseLong throws, the catch prints it, and
                // w_konto8 stays 0.
                stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
                ResultSet rs        = stmt_read.executeQuery()   ;
	         if (rs.next())
	         {
 	             // Column 5 is read as text and parsed as an int, so a null or non-numeric value
 	             // ends up in the catch block.
 	             w_konto8  = Integer.parseInt(rs.getString(5)   );
                 }
                 rs.close();
                 stmt_read.close();
            } catch (Exception sqle)
    	    {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        // Returns true whether or not the read succeeded; success shows only as a changed
        // w_konto8.
        return true;
    }

 	/**
 	* Make frame and run the program
 	* @param args program parameters
 	*/
  static public void main(String[] args) {

		// The frame's contents are built entirely in the constructor, so it only needs to be made
		// visible.
		Os05p03_4 frm = new Os05p03_4(args);
		frm.setVisible(true);

	}  //main

}//class
