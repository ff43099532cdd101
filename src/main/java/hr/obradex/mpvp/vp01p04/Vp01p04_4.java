/*
 * Builds a Swing form that collects report filters (partner, warehouse range, date range, article
 * range and goods-group range) and passes them as strings to Vp01p04_2. The constructor reads
 * seven positional arguments and the configuration, fills the fields with defaults, lays them out
 * and wires the buttons, while main_1 opens the database connection and shows the window. Printing
 * packs the field texts into a 20-slot array and runs the report. Exporting asks for a CSV path,
 * stores it in outFile, triggers the print handler, then reads the shared bgreska flag to choose
 * its message.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Fields hold both the session arguments and the input widgets, so the anonymous button listeners
 * can read them when clicked.
 */
public class Vp01p04_4 extends MyJFrame implements ActionListener 
{ 
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/<this name>.pdf.
	 */
	public String w_prghelp="Vp01p04_4";
 	public String helpDirectory    ="";
 	public String databaseDirectory="";
 	public String sNameOfPdf       ="";
 	public String acrobatpath      ="";
 	public String pdfDirectory     ="";
 	public String dbDriver         ="";
 	public String dbUrl            ="";
 	public String dbUser           ="";
 	public String dbPassword       ="";
 	/**
 	 * Assigned in main_1 and closed by the window listener there; it stays null if loading the
 	 * driver or connecting fails.
 	 */
 	public Connection con;
	public String naziv_cjenika    ="";
 	public String dateFormat = "dd/MM/yyyy";

 	/**
 	 * Assigned only in main_1, to the window it shows; the export handler passes it as the file
 	 * dialog's owner.
 	 */
 	public JFrame frame;
 	/**
 	 * Session values copied from args[0] to args[6] and forwarded unchanged to the report as
 	 * par[0] to par[6].
 	 */
 	public String p_poduzece="0";
 	public String p_nivo="0";
 	public String p_skladiste="0";
 	public String p_trgovina="0";
 	public String p_godina="0";
 	public String p_status="0";
 	public String p_operater="";
 	public String w_filter="";
	/**
	 * Status line under the filters: red text for errors, green after a successful export.
	 */
	protected JLabel poruka; 
	public String werrmsg     =" "; 
 	public JFormattedTextField w_sifpart;
 	public JFormattedTextField w_sifsklaod;
 	public JFormattedTextField w_sifsklado;
 	public JFormattedTextField w_datumod;
 	public JFormattedTextField w_datumdo;
 	public JFormattedTextField w_sifartod;
 	public JFormattedTextField w_sifartdo;
 	public JFormattedTextField w_sifrogrod;
 	public JFormattedTextField w_sifrogrdo;
 	public Tpartner_Combo Csifpart;
 	public static JComponent p_artikal;
 	/**
 	 * CSV target path; it is non-empty only while the export handler's synthetic print click runs,
 	 * and it reaches the report as par[17].
 	 */
 	String outFile="";
 	boolean bcsv=false;
 	/**
 	 * Error flag shared by the two handlers: export clears it before clicking print, and the print
 	 * handler sets it when the report fails.
 	 */
 	private boolean bgreska=false;
 	
	/**
	 * Needs at least seven arguments or an ArrayIndexOutOfBoundsException is thrown; args[2] and
	 * args[0] must parse as integers or NumberFormatException is thrown.
	 */
	public Vp01p04_4(String args[])
	{       super.setTitle("Kumulativ za dobavljača");
 		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];


		// A failure to load the configuration is only printed; the reads below still run, and the
		// second argument of each get is the fallback value.
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
  	    helpDirectory    =IniXml.opcije.get ("helpDirectory", "N/A");
  	    databaseDirectory=IniXml.opcije.get ("databaseDirectory", "N/A");
  	    pdfDirectory     =IniXml.opcije.get ("pdfDirectory", "N/A");
  	    acrobatpath      =IniXml.opcije.get ("acrobatpath", "N/A");
  	    dbDriver         =IniXml.opcije.get ("dbDriver", "N/A");
  	    dbUrl            =IniXml.opcije.get ("dbUrl", "N/A");
  	    dbUser           =IniXml.opcije.get ("dbUser", "N/A");
  	    dbPassword       =IniXml.opcije.get ("dbPassword", "N/A");
  	    dateFormat       =IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

  	  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
 	
 		// These patterns have no grouping separator, so a code like 1234 shows, and is sent, as
 		// "1234" and not "1,234".
 		DecimalFormat f_sifpart = new DecimalFormat("#####0");
 		DecimalFormat f_sifskla = new DecimalFormat("###0");
 		DecimalFormat f_sifart  = new DecimalFormat("########0");
 		DecimalFormat f_sifrogr = new DecimalFormat("###0");
 		
	    w_sifpart      = new JFormattedTextField(f_sifpart);
	    w_sifsklaod    = new JFormattedTextField(f_sifskla);
	    w_sifsklado    = new JFormattedTextField(f_sifskla);
	    // Date fields parse and display with the configured dateFormat, and that same text is what
	    // the report receives.
	    w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_datumdo      = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_sifartod     = new JFormattedTextField(f_sifart);
	    w_sifartdo     = new JFormattedTextField(f_sifart);
	    w_sifrogrod    = new JFormattedTextField(f_sifrogr); 
	    w_sifrogrdo    = new JFormattedTextField(f_sifrogr); 
 		// Partner 0 is the starting value of the partner field, which the Csifpart combo below is
 		// also built around.
 		w_sifpart.setValue( new Integer (0));  
 		// Both warehouse bounds start at the session warehouse, so the default range is that
 		// single warehouse.
 		w_sifsklaod.setValue(new Integer (Integer.parseInt(p_skladiste)));
 		w_sifsklado.setValue(new Integer (Integer.parseInt(p_skladiste)));
 		// Article bounds start at 0 and 999999999, and group bounds at 0 and 9999, giving wide
 		// default ranges.
 		w_sifartod.setValue(new Integer (0));
 		w_sifartdo.setValue(new Integer (999999999));
 		w_sifrogrod.setValue( new Integer (0));  
 		w_sifrogrdo.setValue( new Integer (9999));  
 		w_datumod.setValue(new java.util.Date());
 		w_datumdo.setValue(new java.util.Date());
 		w_datumdo.setValue(new java.util.Date());
 		// start date defaults to January 1st of the current year
 	    java.util.GregorianCalendar dod   = new java.util.GregorianCalendar();
        // Example: the calendar starts from the to-date (now); setting DATE to 1 and MONTH to 0
        // turns a mid-year day into the first of January of the same year, keeping the time of
        // day.
        dod.setTime((java.util.Date )w_datumdo.getValue());
        dod.set(dod.DATE, 1);
        dod.set(dod.MONTH,0);
 	    java.util.Date  odset =new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
 		w_datumod.setValue(odset);
 		
 		// Each combo wraps its text field with a width and the company value; Trobgrup_Combo takes
 		// the company as an int, the others take it as the string.
 		Csifpart      =	new Tpartner_Combo(w_sifpart, 15,p_poduzece);
 		TartikliN_Combo  Csifartod  =	new TartikliN_Combo( w_sifartod,     25,p_poduzece);
 		TartikliN_Combo  Csifartdo  =	new TartikliN_Combo( w_sifartdo,     25,p_poduzece);
 		Trobgrup_Combo Csifrogrod   =	new Trobgrup_Combo( w_sifrogrod,     15,Integer.parseInt(args[0])); 
 		Trobgrup_Combo Csifrogrdo   =	new Trobgrup_Combo( w_sifrogrdo,     15,Integer.parseInt(args[0])); 

		JLabel w_sifpartLabel     = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel   = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel   = new JLabel(Fun.Convert("Do "));
		JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel     = new JLabel(Fun.Convert("Do "));
		JLabel w_sifartodLabel    = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel    = new JLabel(Fun.Convert("Do "));
		JLabel w_sifrogrodLabel   = new JLabel(Fun.Convert("Od grupa "));
		JLabel w_sifrogrdoLabel   = new JLabel(Fun.Convert("Do "));
					
		// Only the partner, warehouse and date labels are linked with setLabelFor; the article and
		// group labels are not.
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca ")); 
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta ")); 
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta ")); 
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista ")); 
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ")); 
		w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati")); 
		w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati")); 
		w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati")); 
		w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati")); 
		
		w_sifpart.setColumns(4) ;
		w_sifsklaod.setColumns(3) ;
		w_sifsklado.setColumns(3) ;		
		w_datumod.setColumns(6) ;
		w_datumdo.setColumns(6) ;
		w_sifartod.setColumns(5) ;		
		w_sifartdo.setColumns(5) ;		
		w_sifrogrod.setColumns(3) ;		
		w_sifrogrdo.setColumns(3) ;		

    	// The run of spaces gives the empty label a preferred width, so its row keeps space before
    	// any message appears.
    	poruka = new JLabel("                                       ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
 		// One constraints object is reused for every cell and only the grid position changes
 		// between adds, so the insets, anchor and fill set here apply to every filter cell.
 		c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets.top = 5;
        
		// Rows 0, 3 to 8 and 13 are used; rows without components get no height. The warehouse
		// fields are not placed, so par[8] and par[9] send the constructor's warehouse value
		// unless other code sets them.
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifpartLabel, c);textControlsPane.add(w_sifpartLabel);
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifpart, c);      textControlsPane.add(w_sifpart);
		c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifpart, c);textControlsPane.add(Csifpart);
       
 		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumodLabel, c);textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumod, c);      textControlsPane.add(w_datumod);
		c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumdoLabel, c);textControlsPane.add(w_datumdoLabel);
		c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumdo, c);      textControlsPane.add(w_datumdo);
 		
 		c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartodLabel, c);textControlsPane.add(w_sifartodLabel);
		c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartod, c);      textControlsPane.add(w_sifartod);
		c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifartod, c);      textControlsPane.add(Csifartod);
		c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartdoLabel, c);textControlsPane.add(w_sifartdoLabel);
		c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartdo, c);      textControlsPane.add(w_sifartdo);
		c.gridx = 2; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifartdo, c);      textControlsPane.add(Csifartdo);

 		c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifrogrodLabel, c);textControlsPane.add(w_sifrogrodLabel);
		c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifrogrod, c);      textControlsPane.add(w_sifrogrod);
		c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifrogrod, c);      textControlsPane.add(Csifrogrod);
		c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifrogrdoLabel, c);textControlsPane.add(w_sifrogrdoLabel);
		c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifrogrdo, c);      textControlsPane.add(w_sifrogrdo);
		c.gridx = 2; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifrogrdo, c);      textControlsPane.add(Csifrogrdo);
       
		 // REMAINDER with a centered anchor makes the message label span the rest of row 13, below
		 // all filters.
		 c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 13; gridbag.setConstraints(poruka, c);textControlsPane.add(poruka);
       
        textControlsPane.setBorder(
                   BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
        //gornji okviri
    	JPanel leftPane = new JPanel();
        // The vertical box stacks the filter panel; the button row is added after it in
        // contentPane.
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //donje dugme
    	JPanel p = new JPanel ();
 		JButton wcancel  = new JButton(Fun.Convert("Clear"));
 		JButton whelp = new JButton(Fun.Convert("Pomoć"));
 		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
 		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		// Print handler; export also runs it through doClick, which is how the CSV path and the
		// error flag reach it.
		wstampa1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

       	 // Twenty slots; positions 16, 18 and 19 stay empty strings.
       	 String[] par = { "", "", "", "", "", "", "", "","","","","","","","","","","","",""};
         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
         par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
         par[6]="Vp01p04_1";

        try {
          	 par[6]=p_operater;
          	 // getText returns the text as displayed or typed, so an edit a formatted field has
          	 // not yet committed is still sent as typed.
          	 par[7]=w_sifpart.getText();
          	 par[8]=w_sifsklaod.getText();
          	 par[9]=w_sifsklado.getText();
          	 par[10]=w_datumod.getText();
          	 par[11]=w_datumdo.getText();
          	 par[12]=w_sifartod.getText();
          	 par[13]=w_sifartdo.getText();
          	 par[14]=w_sifrogrod.getText();
          	 par[15]=w_sifrogrdo.getText();
          	 
          	 // outFile holds the path only while an export runs; export clears it afterwards.
          	 par[17]=outFile;
             Vp01p04_2 myprg =new Vp01p04_2();
             // Runs the report synchronously on the event thread; any exception is printed and
             // reported in the message label.
             myprg.main(par);
             // The report object records a failure in greska instead of throwing; rethrowing here
             // routes it to the catch block below.
             if (myprg.greska != null) throw myprg.greska;
             // On success the label is blanked; an export then replaces this with its green
             // message.
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("   "));
   		   }
           catch (Exception ep)
           {
   	        ep.printStackTrace();
   	        // This is the flag export reads after doClick returns.
   	        bgreska=true;
   	        poruka.setForeground(Color.red);
   	        poruka.setText(Fun.Convert("Gre{ka: "+ep.getMessage()));
           }        
        }});
		
		wexport.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { 
        	// The dialog is modal: setVisible(true) blocks until the user saves or cancels.
        	java.awt.FileDialog saveFile = new java.awt.FileDialog(frame,
        	        Fun.Convert("Kumulativi dobavljača - nakon pritiska tipke \"Snimi\" sačekajte malo"),
        	        FileDialog.SAVE);
			saveFile.setDirectory(System.getProperty("user.home","c:\\"));
			// The suggested name is KD_ plus today's date as yyyyMMdd plus .csv, in the user's
			// home directory, or c:\ when user.home is not set.
			saveFile.setFile("KD_"+Fun.FormatDate(new java.util.Date(),"yyyyMMdd")+".csv");
			saveFile.setVisible(true); saveFile.setVisible(false);
			// getFile is null when the dialog is cancelled, so nothing runs and outFile keeps its
			// previous value.
			if (saveFile.getFile() == null) return;
			outFile=saveFile.getDirectory() + saveFile.getFile();

				poruka.setText(Fun.Convert("Proces u toku"));
	
				bcsv=true;
				// Resetting the flag keeps a failure from an earlier print from suppressing this
				// run's success message.
				bgreska=false;
 				// doClick runs the print listener synchronously on this thread, so outFile is
 				// still set while the report reads it and is cleared only afterwards; a later
 				// plain print therefore sends an empty par[17].
 				wstampa1.doClick();
 				outFile="";
	
			// Success is shown only if the print handler reported no exception.
			if (!bgreska) {
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni")); 
			}
        }});  		
        
        wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){} });
        whelp.addActionListener (new ActionListener(){ public void actionPerformed(ActionEvent event)
          {String[]ppp = {helpDirectory+ "/"+w_prghelp+".pdf"};
             try {Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
           }
          });
        p.add(wstampa1);
        p.add(wexport);

        p.add(whelp);
        
        // The X_AXIS box lays out Print, Export and Help side by side; setting it after the adds
        // works because BoxLayout reads the children at layout time.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        // ukupni sklop
        JPanel  contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        
        setContentPane(contentPane);
	}
		
	 /**
	  * Required by ActionListener; each button has its own anonymous listener instead.
	  */
	 public void actionPerformed(ActionEvent e)
   	 {
   	 }	
 	/**
 	 * Reloads the same configuration, opens the JDBC connection into con, then builds and shows a
 	 * new frame whose closing closes that connection.
 	 */
 	public void main_1(String[] args) 
 	{
 		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

        // The decoration setting applies to frames created afterwards, so it precedes the new
        // Vp01p04_4 below.
        JFrame.setDefaultLookAndFeelDecorated(true);
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
  	    helpDirectory    =IniXml.opcije.get ("helpDirectory", "N/A");
  	    databaseDirectory=IniXml.opcije.get ("databaseDirectory", "N/A");
  	    pdfDirectory     =IniXml.opcije.get ("pdfDirectory", "N/A");
  	    acrobatpath      =IniXml.opcije.get ("acrobatpath", "N/A");
  	    dbDriver         =IniXml.opcije.get ("dbDriver", "N/A");
  	    dbUrl            =IniXml.opcije.get ("dbUrl", "N/A");
  	    dbUser           =IniXml.opcije.get ("dbUser", "N/A");
  	    dbPassword       =IniXml.opcije.get ("dbPassword", "N/A");
  	    dateFormat       =IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

  	  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		
        try {
    		String databaseDriverName = dbDriver;
    		// Loading the driver class lets it register with DriverManager before getConnection; a
    		// failure in either is printed and the window still opens with con null.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
       
    	} 
    	catch(Exception sqle) 
    	{
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}   
    	   // The shown window is a separate instance; the listener below reads this object's con,
    	   // not the new frame's.
    	   frame= new Vp01p04_4 (args);
    	   frame.addWindowListener(new WindowAdapter() {
          	        public void windowClosing(WindowEvent e) { 
 
          	          try {
          	        	  // If the connection never opened, con is null and the resulting
          	        	  // NullPointerException is caught and printed.
          	        	  con.close(); ;
       	    		  	} catch(Exception sqle) 
      				  	{
      	         		sqle.printStackTrace();
      	         		System.out.println(sqle.getMessage());
      				 	}
          	         }
          	       });

           
     	  // 500 by 300 pixels, centered by Fun.center before it is shown.
     	  frame.setSize(500, 300);
    	  Fun.center(frame);
    	  frame.setVisible(true);

           
		
	}
	public static void main (String[] args)
	{ 	   
	  // The constructor builds a full form for m, which is never made visible; main_1 on m creates
	  // and shows the window the user sees.
	  Vp01p04_4 m=new Vp01p04_4 (args);	
	  m.main_1(args); 
	}
}
