/*
 * A Swing window collects search criteria and turns them into a SQL condition fragment: a date
 * range, partner code range, transaction type range, price list range and free text. main copies
 * seven positional arguments into the static p_ fields, reads settings through IniXml and opens
 * the shared JDBC connection con. Only then does it build the frame, because the constructor reads
 * p_godina and dateFormat. Pressing Ok assembles the clauses in a fixed order and stores the
 * result in Mp25p10.sql_filter. It then calls Mp25p10.pomrefresh_s(), disposes the static frame
 * and closes con. Every clause begins with " and ", so the fragment extends an existing condition
 * rather than forming a complete WHERE clause.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

////////////////////////////////////////////////////
// Mp25p10_3 : Kriterij listanja
////////////////////////////////////////////////////
public class Mp25p10_3 extends MyJFrame implements ActionListener{

  // konstante
  public static  String w_prghelp = "Mp25p10_3";                     // naziv programa u Helpu
  /**
   * Filled from settings in main; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static  String helpDirectory="";
  public static  String databaseDirectory="";
  /**
   * Set in main to pdfDirectory + naziv_cjenika + ".pdf", with no separator added between the two.
   */
  public static  String sNameOfPdf="";
  public static  String acrobatpath="";
  public static  String pdfDirectory="";
  /**
   * Connection settings read in main; a missing key leaves the literal "N/A", which then makes
   * driver loading or connecting fail.
   */
  public static  String dbDriver = "";
  public static  String dbUrl = "";
  public static  String dbUser = "";
  public static  String dbPassword = "";
  /**
   * Default only; main overwrites it from settings before the constructor builds the date fields.
   * The Ok handler cuts date text at fixed positions, so the format must keep day, month and a
   * four-digit year in that layout.
   */
  public static  String dateFormat = "dd/MM/yyyy";
  /**
   * Shared connection opened in main and closed by either the Ok handler or the window-closing
   * listener. If opening failed it stays null, and both close calls then land in their catch
   * blocks.
   */
  public static Connection con;
  
  public static String naziv_cjenika = "Porezne_stope" ;      // naziv cjenika
  public static JFrame frame; 
  //  parametri preuzeti iz argumenata programa
  public static String p_poduzece = "0";   // sifra poduzeca
  public static String p_nivo     = "0";   // glavnosifarski nivo
  public static String p_skladiste= "0";   // prodajna jedinica
  public static String p_trgovina = "0";   // trgovina
  /**
   * Must parse as an int, because the constructor uses it as the year of the start date.
   */
  public static String p_godina   = "0";   // radna godina
  public static String p_status   = "0";   // mogucnost azuriranja
  public static String p_operater = "";    // operater
  
  /**
   * Red status label, reset to a single space when Ok runs.
   */
  protected JLabel poruka;
  
  public String werrmsg = "";

  /**
   * Paired from/to fields; the Ok handler reads their displayed text, not their committed values.
   */
  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;
  public JFormattedTextField w_uvjet;
  /**
   * Each combo is constructed with the text field it belongs to and the company code p_poduzece.
   */
  public Tpartner_Combo     Csifpartod;
  public Tpartner_Combo     Csifpartdo;
  public Tvrprom_Combo      Csifpromod;
  public Tvrprom_Combo      Csifpromdo;

  ////////////////////////////////////////////////////
  // Mp25p10_3. : konstruktor ...
  ////////////////////////////////////////////////////
  public Mp25p10_3(String[] args) throws java.text.ParseException{
     super.setTitle(Fun.Convert("Tra`enje"));

     // Patterns without grouping or decimals, so a value shows as bare digits, for example 42 as
     // "42", and broj can parse it back directly.
     java.text.DecimalFormat f_bropri    = new java.text.DecimalFormat("#####0");          
     java.text.DecimalFormat f_sifpart   = new java.text.DecimalFormat("#######0"); 
     java.text.DecimalFormat f_sifprom   = new java.text.DecimalFormat("###0");          
     java.text.SimpleDateFormat  f_datum = new java.text.SimpleDateFormat(dateFormat);
     // Thirty '*' positions accept any character; unused positions hold placeholder spaces that
     // the Ok handler removes with trim.
     javax.swing.text.MaskFormatter f_naziv      = new javax.swing.text.MaskFormatter("******************************");

    // formatirana tekst polja
     w_sifpartod = new JFormattedTextField(f_sifpart);
     w_sifpartdo = new JFormattedTextField(f_sifpart);
     w_sifpromod = new JFormattedTextField(f_sifprom);
     w_sifpromdo = new JFormattedTextField(f_sifprom);
     w_datumod   = new JFormattedTextField(f_datum);
     w_datumdo   = new JFormattedTextField(f_datum);
     w_bropriod  = new JFormattedTextField(f_bropri);
     w_broprido  = new JFormattedTextField(f_bropri);
     w_uvjet     = new JFormattedTextField(f_naziv);


     // inicijalne vrijednosti formatting poljima
     w_sifpartod.setValue( new Integer(0) );
     // The upper defaults are the largest values the digit patterns suggest, so untouched fields
     // select every code.
     w_sifpartdo.setValue( new Integer(99999999) );
     w_sifpromod.setValue( new Integer(0) );
     w_sifpromdo.setValue( new Integer(9999) );
     // The start date set here is replaced a few lines below by the first day of the working year.
     w_datumod.setValue(new java.util.Date());
     w_datumdo.setValue(new java.util.Date());
	 w_bropriod.setValue( new Integer(0) );
     w_broprido.setValue( new Integer(999999) );
    
     // A single space trims to empty, so by default no text clause is added.
     w_uvjet.setValue( new String(" "));
     

     // pocetni datum je 1.1. radne godine, zavrsni danasnji datum

     w_datumdo.setValue(new java.util.Date());
     // Takes the current moment and moves it to the first of January of p_godina, keeping the time
     // of day. The time does not matter, since only the formatted text is used later. A
     // non-numeric p_godina throws NumberFormatException here.
     java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
     dod.setTime((java.util.Date)w_datumdo.getValue());
     dod.set(dod.DAY_OF_MONTH,1);
     dod.set(dod.MONTH,java.util.Calendar.JANUARY);
     dod.set(dod.YEAR,java.lang.Integer.parseInt(p_godina));
     java.util.Date odset = new java.util.Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);

     
    // combo box za biranje sifre partnera 
     Csifpartod = new Tpartner_Combo(w_sifpartod ,15 ,p_poduzece);

    // combo box za biranje sifre partnera 
     Csifpartdo = new Tpartner_Combo(w_sifpartdo ,15 ,p_poduzece);

    // combo box za biranje sifre prometa
     Csifpromod = new Tvrprom_Combo(w_sifpromod , 15 , p_poduzece);

    // combo box za biranje sifre prometa
     Csifpromdo = new Tvrprom_Combo(w_sifpromdo , 15 , p_poduzece);
     
     JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
     JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
     JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
     JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
     JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma "));
     JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));
     JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od cjenika "));
     JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
     JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));

     // veže polja s pripadnim labelama

     w_sifpartodLabel.setLabelFor(w_sifpartod);
     w_sifpartdoLabel.setLabelFor(w_sifpartdo);
     w_sifpromodLabel.setLabelFor(w_sifpromod);
     w_sifpromdoLabel.setLabelFor(w_sifpromdo);
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_bropriodLabel.setLabelFor(w_bropriod);
     w_bropridoLabel.setLabelFor(w_broprido);
     w_uvjetLabel.setLabelFor(w_uvjet);


     // tooltips

     w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
     w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
     w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
     w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
     w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
     w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
     w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
     w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
     w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
     
     w_sifpartod.setColumns(5);
     w_sifpartdo.setColumns(5);
     w_sifpromod.setColumns(3);
     w_sifpromdo.setColumns(3);
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
     w_bropriod.setColumns(5);
     w_broprido.setColumns(5);
     w_uvjet.setColumns(15);
     
    

     // Blank text reserves width for later messages.
     poruka = new JLabel(
       "                                      "); 
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground( Color.red );
     poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     // One constraints object is reused for every component; GridBagLayout.setConstraints stores a
     // copy, so later changes to c do not move components already placed.
     c.insets.left = 5;
     
     textControlsPane.setLayout(gridbag);
     c.anchor = GridBagConstraints.WEST;
     c.fill  = GridBagConstraints.NONE;
     c.weightx = 0.0;
     c.weighty = 0.0;
     
     //--- ROW 1  : OD DATUMA
     
     c.gridx = 0;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumodLabel,c);
     textControlsPane.add(w_datumodLabel);

     c.gridx = 1;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumod,c);
     textControlsPane.add(w_datumod);

     c.gridx = 3;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumdoLabel,c);
     textControlsPane.add(w_datumdoLabel);

     c.gridx = 4;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumdo,c);
     textControlsPane.add(w_datumdo);

     c.gridx = 0;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpartodLabel,c);
     textControlsPane.add(w_sifpartodLabel);

     c.gridx = 1;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpartod,c);
     textControlsPane.add(w_sifpartod);

     c.gridx = 2;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifpartod,c);
     textControlsPane.add(Csifpartod);

     c.gridx = 3;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpartdoLabel,c);

     textControlsPane.add(w_sifpartdoLabel);
     c.gridx = 4;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpartdo,c);
     textControlsPane.add(w_sifpartdo);

     c.gridx = 5;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifpartdo,c);
     textControlsPane.add(Csifpartdo);
     

     c.gridx = 0;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpromodLabel,c);
     textControlsPane.add(w_sifpromodLabel);

     c.gridx = 1;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpromod,c);
     textControlsPane.add(w_sifpromod);

     c.gridx = 2;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifpromod,c);
     textControlsPane.add(Csifpromod);

     c.gridx = 3;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpromdoLabel,c);
     textControlsPane.add(w_sifpromdoLabel);

     c.gridx = 4;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpromdo,c);
     textControlsPane.add(w_sifpromdo);

     c.gridx = 5;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifpromdo,c);
     textControlsPane.add(Csifpromdo);
     

     c.gridx = 0;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_bropriodLabel,c);
     textControlsPane.add(w_bropriodLabel);

     c.gridx = 1;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_bropriod,c);
     textControlsPane.add(w_bropriod);

     c.gridx = 3;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_bropridoLabel,c);
     textControlsPane.add(w_bropridoLabel);

     c.gridx = 4;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_broprido,c);
     textControlsPane.add(w_broprido);

     c.gridx = 0;
     c.gridy = 5;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_uvjetLabel,c);
     textControlsPane.add(w_uvjetLabel);

     c.gridx = 1;
     c.gridy = 5;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_uvjet,c);
     textControlsPane.add(w_uvjet);

     // REMAINDER width and centre anchor are set last, so they apply only to poruka.
     c.gridwidth = GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 2;
     gridbag.setConstraints(poruka,c);
     textControlsPane.add(poruka);

     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
     
     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);

     leftPane.add(textControlsPane);
     
     JPanel p = new JPanel();
     JButton wok      = new JButton("Ok");
     JButton wcancel  = new JButton(Fun.Convert("Clear"));
     JButton whelp    = new JButton(Fun.Convert("Pomo}"));     
     // Mnemonics let Alt plus the letter trigger the button.
     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_O);
     whelp.setMnemonic(KeyEvent.VK_H);

     wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
  
		// Clause order: partner range, transaction type range, date range, price list range, then
		// optional text.
		String where =""; 

		//sifpart between x and y

		 where += " and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);

		//sifra prometa od do

		 where += " and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);

		//od datuma

		String ddd1= w_datumod.getText().trim();
		// The text is split as day at 0–1, month at 3–4 and year from 6 onward, then joined as
		// year-month-day for java.sql.Date.valueOf. The result prints as yyyy-mm-dd inside quotes.
		// Text shorter than five characters throws StringIndexOutOfBoundsException, and a wrong
		// layout makes valueOf throw IllegalArgumentException; either aborts Ok before the filter
		// is stored.
		String dday = ddd1.substring(0,2);
		String dmonth = ddd1.substring(3,5);
		String dyear = ddd1.substring(6);

		where =  where+" and t1.datpri between '" +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

		//  do ................

		ddd1= w_datumdo.getText().trim();
		// The end date completes the "between ... and ..." clause started for the start date, so
		// both parts must stay together and in this order.
		dday = ddd1.substring(0,2);
		dmonth = ddd1.substring(3,5);
		dyear = ddd1.substring(6);

		where =  where+" and '" +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

		//od do cjenika
		where =  where+" and t1.bropri between "+broj(w_bropriod)+" and "+broj(w_broprido);

		// Empty text after trimming adds nothing. Otherwise the three LIKE tests are OR-ed inside
		// parentheses so they bind as one condition after the preceding "and"s. Both sides are
		// upper-cased so the match ignores case.
		if (w_uvjet.getText().trim().compareTo("") == 0  )
		{
			where =  where+"";
		}else
		{
			// navodnici u tekstu se udvostrucuju da ostanu unutar SQL literala
			where =  where+" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "
									+"       or upper(t1.brdost)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"
									+"       or upper(t1.brrac)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
		}

		// The filter is stored before pomrefresh_s is called.
		Mp25p10.sql_filter = where;

        poruka.setText(" ");    
        Mp25p10.pomrefresh_s();     
	    // Closes the static frame set in main, not this instance directly, then closes the shared
	    // connection; close errors are only printed.
	    frame.setVisible(false);
        frame.dispose();
        try {
        	con.close();
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        }
      }
     });
     
     wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
      }
     });

     whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
           // Fun.run receives a one-element array holding the PDF path; any exception is printed
           // and the window stays open.
           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
           try{
            Fun.run(ppp);
           }catch(Exception e)  {
            e.printStackTrace();
           }
        }
     });

    // Leaving the text field clicks Ok, so tabbing out of it applies the filter and closes the
    // window.
    w_uvjet.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
          wok.doClick();
      }
    });  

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

  
  ////////////////////////////////////////////////////
  // broj : numericka vrijednost polja za uvjet
  ////////////////////////////////////////////////////
  private static String broj(JFormattedTextField polje) {
     // Parses the trimmed text as a long and converts it back, so only a plain integer reaches the
     // SQL; for example "  0042 " becomes "42". Empty or non-numeric text throws
     // NumberFormatException, which stops the Ok handler before sql_filter is set.
     return String.valueOf(Long.parseLong(polje.getText().trim()));
  }

  ////////////////////////////////////////////////////
  // actionPerformed : metoda ...
  ////////////////////////////////////////////////////
  public void actionPerformed(ActionEvent e) {}

  /////////////////////////////////////////////////////////////////
  // main : glavni program ...
  // Kreira objekt.
  /////////////////////////////////////////////////////////////////
  public static void main(String[] args) throws java.text.ParseException{

	     // Positional arguments are copied into the static fields that the constructor and the
	     // combos read.
	     p_poduzece = args[0];   // sifra poduzeca
		 p_nivo     = args[1];   // glavnosifarski nivo
		 p_skladiste= args[2];   // prodajna jedinica
		 p_trgovina = args[3];   // trgovina
		 p_godina   = args[4];   // radna godina
		 p_status   = args[5];   // mogucnost azuriranja
		 p_operater = args[6];   // operater
		 
		 // Must be set before the first JFrame is created to take effect.
		 JFrame.setDefaultLookAndFeelDecorated(true);
//---------------------------------------------------
		    try {
		      // A failure here is only printed; the lookups below then fall back to their
		      // defaults.
		      IniXml.IniXml();
		    } catch (Exception ep) {
		      ep.printStackTrace();
		    }

		    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");
			// Read before the frame is constructed, so the date fields use the configured pattern.
			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			

			sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class named in settings before DriverManager looks for a driver
				// for dbUrl; any failure is printed and con remains unset.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
         
		 
     // Assigned to the static frame, which the Ok handler later disposes.
     frame        = new Mp25p10_3(args);
     // Closing the window also closes the shared connection, mirroring the Ok path.
     frame.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
       try {
       	con.close();
       } catch (Exception sqle) {
    	   sqle.printStackTrace();
    	   System.out.println(sqle.getMessage());
       }
      }
      }
     );
     // The fixed size fits the five criteria rows plus the button row; Fun.center then positions
     // the frame before it is shown.
     frame.setSize( 900, 230 );
     Fun.center(frame);
     frame.setVisible( true );
  }
  
}
