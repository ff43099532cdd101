/*
 * Builds a Swing form that collects report criteria and passes them to Mp54p02_8 as a string
 * array. main creates a first instance only so that main_1 can load settings through IniXml, open
 * a JDBC connection and read a store-range flag from table tchk. main_1 then builds and shows a
 * second instance, whose constructor gets that flag through args[8]. When the print button is
 * pressed, it copies the caller parameters and the displayed text of each field into a twenty-slot
 * array and calls Mp54p02_8.main. The connection belongs to the first instance and is closed when
 * the shown window closes.
 */
package hr.obradex.mpvp.mp54p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// STAND ALONE JAVA VERZIJA PROGRAMA
public class Mp54p02_12 extends MyJFrame implements ActionListener {
//--------------------------------Deklaracija varijabli----------------------------//
//--------------------------------[ifra programa-----------------------------------//
  public String w_prghelp = "Mp54p02_12";
//--------------------------------Lokacije---------------------------------------//   
  public String helpDirectory = "";    // putanja od programa za help
  public String databaseDirectory = ""; // putanja od baze
  /**
   * main_1 sets this to pdfDirectory followed by naziv_cjenika and ".pdf".
   */
  public String sNameOfPdf = "";        // naziv pdf filea
  public String acrobatpath = "";       // putanja od acrobat reader-a
  public String pdfDirectory = "";      // putanja gdje pohranjujemo PDF
  //--------------------------------Spajanje na bazu---------------------------------//
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * main_1 opens this on the instance that main creates, and the window listener on the shown
   * frame closes it. It stays null if loading the driver or connecting fails.
   */
  public Connection con;

//--------------------------------Parametri koje dobivamo kod poziva---------------//
  public String naziv_cjenika = "";
  public String dateFormat = "dd/MM/yyyy";
  /**
   * Holds the second instance, which is the one made visible.
   */
  public JFrame frame;
  /**
   * Hold args[0] through args[6] as strings; the print action forwards them unchanged as the first
   * slots of the report array.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  /**
   * Red status line in the bottom row; the print action sets it to a blank after the report call
   * returns.
   */
  protected JLabel poruka;
  
  //--------------------------------Ekranski objekti---------------------------//
  public String werrmsg = " ";               // Poruka o pogresci
  public JFormattedTextField w_sifpart;        // Šifra partnera
  public JFormattedTextField w_sifsklaod;   // Šifra skladišta
  public JFormattedTextField w_sifsklado;   // Šifra skladišta
  public JFormattedTextField w_datumod;     // Datum od koga se kumulira promet
  public JFormattedTextField w_datumdo;     // Do datuma
  public JFormattedTextField w_sifpromod;   // Od vrste prometa
  public JFormattedTextField w_sifpromdo;   // Do vrste prometa
  public TvrpromVpi_Combo Csifpromod; 
  public TvrpromVpi_Combo Csifpromdo; 
  public JFormattedTextField w_iznosod;     // Iznos od
  public JFormattedTextField w_iznosdo;     // Iznos do
  public Tpartner_Combo Csifpart;
  public static JComponent p_artikal;
  //--------------------------------Podaci iz tablice tchk---------------//
  public int w_dali_skladiste = 0;
  public JCheckBox b_donos;

  
    public Mp54p02_12(String[] args) { 		
        super.setTitle("Rekapitulacija računa MP po artiklima");
        // args must hold at least seven elements; with fewer, an uncaught
        // ArrayIndexOutOfBoundsException leaves the constructor.
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        try {
          // A missing args[8] or a non-numeric value ends in the catch, which sets the flag to 0
          // and hides the store row.
          w_dali_skladiste = Integer.parseInt(args[8]); 
        } catch (Exception sqle) {
          w_dali_skladiste = 0;
        }
		// Code patterns show whole numbers only, and amounts show two decimals, so 1234.5 displays
		// as 1234.50 with the default locale's decimal separator.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_iznos   = new DecimalFormat("#######0.00");
		w_sifpart     = new JFormattedTextField(f_sifpart);
		w_sifsklaod   = new JFormattedTextField(f_sifskla);
		w_sifsklado   = new JFormattedTextField(f_sifskla);
		w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod   = new JFormattedTextField(f_sifprom);
		w_sifpromdo   = new JFormattedTextField(f_sifprom);
		w_iznosod     = new JFormattedTextField(f_iznos);
		w_iznosdo     = new JFormattedTextField(f_iznos);
        //----------------------------------------------------------------------------------------//
        w_sifpart.setValue   (new Integer(0));
        // p_trgovina must parse as an integer, otherwise NumberFormatException leaves the
        // constructor; both ends of the store range start at that store.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
        // Both dates start at the current day, so the default range is one day.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        // With these defaults an untouched form sends the type range 0 to 9999 and the amount
        // range -9999999 to 9999999.
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_iznosod.setValue(new Double(-9999999));
        w_iznosdo.setValue(new Double( 9999999));
        w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
		//-----------------------------Combo sa ekrana-----------------------------------------------//
        Csifpart     = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        Csifpromod   = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
        Csifpromdo   = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
        //---------------------------------------------------------------------------------------//
        b_donos  = new JCheckBox();
        JLabel b_donosLabel    = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);
        //---------------------------------------------------------------------------------------//
        JLabel w_sifpartLabel     = new JLabel(Fun.Convert("Za kupca "));        						// Label šifre partnera sa kojom vršimo kumulaciju
        JLabel w_sifsklaodLabel   = new JLabel(Fun.Convert("Od skladišta "));    						// Label šifre skladišta sa koje izvlačimo promet
        JLabel w_sifskladoLabel   = new JLabel(Fun.Convert("Do skladišta"));    						// Label šifre skladišta sa koje izvlačimo promet
        JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma")); 									// Label datuma od kojeg izvlačimo promet
        JLabel w_datumdoLabel     = new JLabel(Fun.Convert("Do datuma")); 									// Label datuma do kojega izvlačimo promet
        JLabel w_sifpromodLabel   = new JLabel(Fun.Convert("Od vr.prom  ")); 						// Label šifre prometa od kojeg izvlačimo promet
        JLabel w_sifpromdoLabel   = new JLabel(Fun.Convert("do ")); 										// Label šifre prometa do kojega izvlačimo promet
        JLabel w_iznosodLabel     = new JLabel(Fun.Convert("Od "));         						// Label iznosa od
        JLabel w_iznosdoLabel     = new JLabel(Fun.Convert("Do "));        							// Label iznosa do
        //---------------------------------------------------------------------------------------//
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        //---------------------------------------------------------------------------------------//
        w_sifpart.setToolTipText   (Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText (Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText (Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText   (Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText   (Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText (Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText (Fun.Convert("[ifra prometa do koje se listaju podaci"));
        //---------------------------------------------------------------------------------------//
        w_sifpart.setColumns   (4);
        w_sifsklaod.setColumns (3);
        w_sifsklado.setColumns (3);
        w_datumod.setColumns   (6);
        w_datumdo.setColumns   (6);
        w_sifpromod.setColumns (3);
        w_sifpromdo.setColumns (3);
        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);
         // Poruka
         poruka   = new JLabel("                                       ");
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
         // Panel na kojem objekti žive

        // -- CENTER -- //
        JPanel textControlsPane = new JPanel();
        // A single GridBagConstraints object is reused for every cell, so each cell sets position
        // and span again before setConstraints copies the current values.
        GridBagLayout gridbag 		= new GridBagLayout();
        GridBagConstraints c 			= new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill   = GridBagConstraints.NONE;
        c.weightx=0.0;
        c.weighty=0.0;

       // Row 1 exists only when the flag is 1. GridBagLayout gives empty rows no height, so the
       // gaps between rows 1, 3, 5, 7, 8 and 13 leave no blank space.
       if (w_dali_skladiste == 1) {
         c.gridx 	= 0;
         c.gridy  = 1;
         c.gridwidth	= 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_sifsklaodLabel, c);
         textControlsPane.add(w_sifsklaodLabel);
         c.gridx = 1;
         c.gridy = 1;
         c.gridwidth	= 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_sifsklaod, c);
         textControlsPane.add(w_sifsklaod);
         c.gridx 	= 2;
         c.gridy  = 1;
         c.gridwidth	= 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_sifskladoLabel, c);
         textControlsPane.add(w_sifskladoLabel);
         c.gridx 	= 3;
         c.gridy  = 1;
         c.gridwidth	= 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_sifsklado, c);
         textControlsPane.add(w_sifsklado);
       }  
       
            // Row 3 holds the date range as label, field, label, field in columns 0 to 3.
            c.gridx 	= 0;
            c.gridy  = 3;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(w_datumodLabel, c);
            textControlsPane.add(w_datumodLabel);

            c.gridx 	= 1;
            c.gridy  = 3;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(w_datumod, c);
            textControlsPane.add(w_datumod);

            c.gridx 	= 2;
            c.gridy  = 3;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(w_datumdoLabel, c);
            textControlsPane.add(w_datumdoLabel);

            c.gridx 	= 3;
            c.gridy  = 3;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(w_datumdo, c);
            textControlsPane.add(w_datumdo);

            // Row 5 holds the partner code field followed by its combo.
            c.gridx 	= 0;
            c.gridy  = 5;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(w_sifpartLabel, c);
            textControlsPane.add(w_sifpartLabel);

            c.gridx = 1;
            c.gridy = 5;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(w_sifpart, c);
            textControlsPane.add(w_sifpart);

            c.gridx = 2;
            c.gridy = 5;
            c.gridwidth	= 1;
            c.gridheight= 1;
            gridbag.setConstraints(Csifpart, c);
            textControlsPane.add(Csifpart);

             // Row 7 uses six cells: label, from-field, from-combo, label, to-field, to-combo.
             c.gridx 	= 0;
             c.gridy  = 7;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_sifpromodLabel, c);
             textControlsPane.add(w_sifpromodLabel);

             c.gridx = 1;
             c.gridy = 7;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_sifpromod, c);
             textControlsPane.add(w_sifpromod);

             c.gridx 	= 2;
             c.gridy  = 7;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(Csifpromod, c);
             textControlsPane.add(Csifpromod);

             c.gridx 	= 3;
             c.gridy  = 7;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_sifpromdoLabel, c);
             textControlsPane.add(w_sifpromdoLabel);

             c.gridx = 4;
             c.gridy = 7;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_sifpromdo, c);
             textControlsPane.add(w_sifpromdo);
             
             c.gridx = 5;
             c.gridy = 7;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(Csifpromdo, c);
             textControlsPane.add(Csifpromdo);
             
             // Row 8 leaves column 2 empty between the two amount fields so they line up with the
             // type fields above.
             c.gridx = 0;
             c.gridy  = 8;
             c.gridwidth 	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_iznosodLabel, c);
             textControlsPane.add(w_iznosodLabel);

             c.gridx = 1;
             c.gridy  = 8;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_iznosod, c);
             textControlsPane.add(w_iznosod);
             
             c.gridx = 3;
             c.gridy  = 8;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_iznosdoLabel, c);
             textControlsPane.add(w_iznosdoLabel);
             
             c.gridx = 4;
             c.gridy  = 8;
             c.gridwidth	= 1;
             c.gridheight= 1;
             gridbag.setConstraints(w_iznosdo, c);
             textControlsPane.add(w_iznosdo);

             // REMAINDER with CENTER makes the message span the whole last row and sit centered in
             // it.
             c.gridwidth	= GridBagConstraints.REMAINDER;
             c.anchor    = GridBagConstraints.CENTER;
             c.gridx=0;
             c.gridy=13;
             gridbag.setConstraints(poruka, c);
             textControlsPane.add(poruka);

             textControlsPane.setBorder(BorderFactory.createCompoundBorder(
             BorderFactory.createTitledBorder(""),
             BorderFactory.createEmptyBorder(5,5,5,5)));

             // Crta screen u jednoj koloni
             JPanel leftPane = new JPanel();
             BoxLayout leftBox   = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
             leftPane.setLayout(leftBox);

             leftPane.add(textControlsPane);

             JPanel p = new JPanel();
             JButton wcancel         = new JButton(Fun.Convert("Clear"));
             JButton whelp           = new JButton(Fun.Convert("Pomoć"));
             JButton wstampa1        = new JButton(Fun.Convert("Štampa"));
             whelp.setMnemonic  (KeyEvent.VK_H);
             wstampa1.setMnemonic(KeyEvent.VK_P);

             wstampa1.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e) {

                 // Twenty slots; slots 17 to 19 are never filled and go out as empty strings.
                 String par[] = {"","","","","","","","","","","","","","","","","","","","",};
                     par[0] = p_poduzece;
                     par[1] = p_nivo;
                     par[2] = p_skladiste;
                     par[3] = p_trgovina;
                     par[4] = p_godina;
                     par[5] = p_status;
                     // Inside the try, slot 6 is overwritten with the operator code before the
                     // array is used.
                     par[6] =  "Mp54p02_1";
             try {

                      par[6] = p_operater;
                      // getText returns the text currently shown, including edits not yet
                      // committed to the value. Dates therefore go out in the field's date
                      // pattern, and an amount of -9999999 goes out as -9999999.00.
                      par[7] = w_datumod.getText();
                      par[8] = w_datumdo.getText();
                      par[9] = w_sifsklaod.getText();
                      par[10] = w_sifsklado.getText();
                      // Slots 11 and 12 both carry the partner code.
                      par[11] = w_sifpart.getText();
                  	  par[12] = w_sifpart.getText();
                      par[13] = w_sifpromod.getText();
                      par[14] = w_sifpromdo.getText();
                      par[15] = w_iznosod.getText();
                      par[16] = w_iznosdo.getText();
                 										// The listener calls Mp54p02_8.main directly. The
                 										// message reset below runs only if that call returns
                 										// without an exception.
                 										Mp54p02_8  myprg         = new Mp54p02_8();
                                                    	myprg.  main  (par);
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
              }
              catch (Exception ep) {
                  ep.printStackTrace();
              }

              }
             });

		wcancel.addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent e) {
                 }
             });

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                     // The path is helpDirectory, a slash, then Mp54p02_12.pdf, and Fun.run is
                     // given it. helpDirectory is filled on the shown frame only by main_1 after
                     // construction.
                     String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		  				     try {
        					      	Fun.run(ppp);
							}
       						catch (Exception e) {
		   				       	e.printStackTrace ();
                				}                    
         }
             }
        );

             // Dodaju se dugmici
             p.add(wstampa1);
             p.add(whelp);

             // Kreira se lijevi box layout
             BoxLayout leftBox1   = new BoxLayout(p,BoxLayout.X_AXIS);
             p.setLayout(leftBox1);

             // Dodaj u Content Pane
             JPanel contentPane = new JPanel();
             BoxLayout box          = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
             contentPane.setLayout(box);
             contentPane.add(leftPane);
             contentPane.add(p);

            setContentPane(contentPane);
    }

 /**
  * Required by ActionListener; the buttons use anonymous listeners, so this body does nothing.
  */
 @Override
 public void actionPerformed(ActionEvent e) {  
 }

 /**
  * Must run before the shown frame is built: it loads settings, opens con and reads the flag that
  * the new frame's constructor needs in args[8].
  */
 public void main_1(String[] args) {
	   p_poduzece  = args[0];
	   p_nivo      = args[1];
	   p_skladiste = args[2];
	   p_trgovina  = args[3];
	   p_godina    = args[4];
	   p_status    = args[5];
	   p_operater  = args[6];
   //-----------------------------Ovo je za skin******************************************************************//
     JFrame.setDefaultLookAndFeelDecorated(true);

        // A failure here is printed and does not stop the setup.
        try {IniXml.IniXml();
        } catch(Exception ep){
                          	ep.printStackTrace();
        	             	}
        // The second argument is the value used when the key is absent, so a missing key yields
        // N/A, or dd/MM/yyyy for the date pattern.
        helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
        dbUser          = IniXml.opcije.get("dbUser", "N/A");
        dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf  = pdfDirectory+naziv_cjenika+".pdf";

        try {
        String databaseDriverName = dbDriver;
        // Loading the driver class by name makes it available to DriverManager before
        // getConnection is called.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	     }
	   catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        // Must come after the connection step because it queries through con.
        read_chk();

        // The flag is handed to the new frame through args[8]; args is copied into an array of at
        // least nine elements first.
        args = Arrays.copyOf(args, Math.max(args.length, 9));
        args[8] = w_dali_skladiste+"";
    	// The visible frame is a new instance, while settings, the connection and the window
    	// listener's con stay on the current object.
    	Mp54p02_12 noviFrame = new Mp54p02_12(args);
    	// Without this copy, the help button would use the new frame's empty helpDirectory.
    	noviFrame.helpDirectory = helpDirectory;
    	frame = noviFrame;
    	// Closing the window closes con; if con is null, the resulting exception is caught and
    	// printed.
    	frame.addWindowListener(
            new WindowAdapter() {
            	@Override
				public void windowClosing(WindowEvent e) {
                  try {
                    con.close();
                  }
                  catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                  }
              }
      }
    );

      // Fixed at 800 by 220 pixels, then centered by Fun.center before it is shown.
      frame.setSize(800, 220);
      Fun.center(frame);
	  frame.setVisible(true);
	}

  /**
   * Reads tchk.status for this company and program Mp54p02_1, ordered by redni, and stores only
   * the first row's value in w_dali_skladiste. With no rows the flag keeps its prior value, and
   * any exception is printed and ignored. It always returns true, and main_1 does not use the
   * result.
   */
  private boolean read_chk() {
     try {
	          String sql = "select status from tchk where " +
			               " poduzece     = ? " +
				               " and program  = 'Mp54p02_1' " +
                     " order by redni";

          // The single placeholder is bound to the company code p_poduzece.
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          if( rs.next() ) {
           w_dali_skladiste  = Fun.myGetInt   (rs,"status");
          }
         rs.close();
         stmt_read.close();
     }
     catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }

    return true;
  }

//-------------------------------Main rutina-------------------------------------//
public static void main(String[] args)
{
	// This instance is never shown: its constructor parses args, and main_1 then does the setup
	// and builds the visible frame, so the constructor runs twice.
	Mp54p02_12 m = new Mp54p02_12(args);
    m.main_1(args);
}
}
