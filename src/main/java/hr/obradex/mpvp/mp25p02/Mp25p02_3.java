/*
 * Shows a search window whose fields collect from/to ranges for date, partner code,
 * transaction-type code and receipt number, plus a free text. The Ok handler turns them into an
 * SQL condition fragment, stores it in Mp25p02.sql_filter, calls Mp25p02.pomrefresh and closes the
 * window. main copies seven positional arguments into the static p_ fields, loads settings through
 * IniXml, opens a JDBC connection and then builds and shows the frame. The constructor reads
 * dateFormat and p_poduzece, so both must be set before it runs, and the window-closing listener
 * closes the shared connection.
 */
package hr.obradex.mpvp.mp25p02;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp25p02_3 extends MyJFrame implements ActionListener{
	
	/**
	 * Static so that main can fill them before the frame exists; w_prghelp and helpDirectory
	 * together form the help PDF path used by the help button.
	 */
	public static String   w_prghelp="Mp25p02_3",helpDirectory="",databaseDirectory= "",sNameOfPdf= "";
	public static String   acrobatpath="";
	/**
	 * dateFormat feeds the SimpleDateFormat of both date fields, and the Ok handler slices their
	 * text by position, so any configured pattern must still put a two-digit day, separator,
	 * two-digit month, separator and year in that order.
	 */
	public static String   pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="",dateFormat="dd/MM/yyyy";
	/**
	 * Opened in main and closed by the window-closing listener; if opening failed it stays null.
	 */
	public static Connection con;
	public static String   naziv_cjenika="Porezne_stope";
	public static JFrame frame;

 	/**
 	 * Filled from the command-line arguments in main; p_poduzece is also passed to all four combo
 	 * boxes when the window is built.
 	 */
 	public static String p_poduzece="0",p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0",p_status="0",p_operater="";
	protected JLabel poruka;
	public String werrmsg="";
    /**
     * The from/to field pairs; their values and text are read only when Ok is pressed.
     */
    public  JFormattedTextField w_sifpartod,w_sifpartdo,w_sifpromod,w_sifpromdo;
    public  JFormattedTextField w_datumod,w_datumdo,w_bropriod,w_broprido,w_uvjet;
    public Tpartner_Combo Csifpartod;
    public Tpartner_Combo Csifpartdo;
    public Tvrprom_Combo  Csifpromod;
    public Tvrprom_Combo  Csifpromdo;

	/**
	 * Throws ParseException because the MaskFormatter pattern is parsed here.
	 */
	public Mp25p02_3( ) throws ParseException  {
		super.setTitle(Fun.Convert("Tra`enje"));
	    // DecimalFormat patterns without grouping, so a field shows a plain run of digits that
	    // Long.parseLong in broj can read directly.
	    DecimalFormat      f_bropri = new DecimalFormat("#####0");
	    DecimalFormat      f_sifpart = new DecimalFormat("#######0");
	    DecimalFormat      f_sifprom = new DecimalFormat("###0");
	    SimpleDateFormat   f_datum=new SimpleDateFormat(dateFormat);
	    // Thirty '*' positions, so the text field accepts up to thirty characters of any kind.
	    MaskFormatter f_naziv = new MaskFormatter("******************************");

        w_sifpartod=new JFormattedTextField(f_sifpart);
        w_sifpartdo=new JFormattedTextField(f_sifpart);
        w_sifpromod=new JFormattedTextField(f_sifprom);
        w_sifpromdo=new JFormattedTextField(f_sifprom);
        w_datumod=new JFormattedTextField(f_datum);
        w_datumdo=new JFormattedTextField(f_datum);
        w_bropriod=new JFormattedTextField(f_bropri);
        w_broprido=new JFormattedTextField(f_bropri);
        w_uvjet=new JFormattedTextField(f_naziv);

        // The defaults cover each whole range, so pressing Ok without edits filters only by date:
        // partner 0 to 99999999, type 0 to 9999, receipt 0 to 999999.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        w_uvjet.setValue(new String(" "));
	      w_datumdo.setValue(new java.util.Date());
	      // from-date defaults to the first day of the current year
	      GregorianCalendar dod= new GregorianCalendar();
	    	  // Starts from the to-date already set and keeps its year and time of day; only the
	    	  // day becomes 1 and the month January (month index 0).
	    	  dod.setTime((java.util.Date) w_datumdo.getValue());   
	      dod.set(Calendar.DAY_OF_MONTH, 1);  
	      dod.set(Calendar.MONTH, 0);  

	 	      java.util.Date  odset = new java.util.Date(); 
	 	      odset.setTime(dod.getTimeInMillis());                 
	      w_datumod.setValue(odset);  

	              // Each combo is bound to its text field and to p_poduzece, which must already
	              // hold the value from main when the constructor runs.
	              Csifpartod=new Tpartner_Combo(w_sifpartod,15,p_poduzece); 
	              Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,p_poduzece); 
	              Csifpromod=new Tvrprom_Combo(w_sifpromod,15,p_poduzece); 
	              Csifpromdo=new Tvrprom_Combo(w_sifpromdo,15,p_poduzece); 
	              
	              JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
	              JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
	              
	              JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
	              JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
	              
	              JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
	              JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
	              
	              JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
	              JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));

	              JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));

	      	       w_sifpartodLabel.setLabelFor(w_sifpartod);
	      	       w_sifpartdoLabel.setLabelFor(w_sifpartdo);

	      	       w_sifpromodLabel.setLabelFor(w_sifpromod);
	      	       w_sifpromdoLabel.setLabelFor(w_sifpromdo);

	    	       w_datumodLabel.setLabelFor(w_datumod);
	     	       w_datumdoLabel.setLabelFor(w_datumdo);

	      	       w_bropriodLabel.setLabelFor(w_bropriod);
	      	       w_bropridoLabel.setLabelFor(w_broprido);
	      	       
	      	       w_uvjetLabel.setLabelFor(w_uvjet);
	        

	    	       w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));  
	   	           w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));  

	   	           w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));  
	   	           w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));  

	   	           w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));  
	   	        	w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));

	   	        	w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));  
	   	        	w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
	 				   	        	w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
	 		         
	 				   	       w_sifpartod.setColumns(5);
	 	              	       w_sifpartdo.setColumns(5);
	 	              	       
	 	              	       w_sifpromod.setColumns(3);
	 	              	       w_sifpromdo.setColumns(3);
	 	              	       
	 	              	       w_datumod.setColumns(6);
	 	              	       w_datumdo.setColumns(6);
	 	              	       
	 	              	       w_bropriod.setColumns(5);
	 	              	       w_broprido.setColumns(5);
	 		      	        	w_uvjet.setColumns(15);	     

	 	              	   // The run of spaces gives the message label an initial width before any
	 	              	   // text is set; red foreground marks it as an error line.
	 	              	   poruka = new JLabel("                                      ");
	      poruka.setHorizontalAlignment(JLabel.CENTER);		     
	      poruka.setForeground(Color.red);
	      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	     
	      JPanel textControlsPane = new JPanel();
	      GridBagLayout gridbag = new GridBagLayout();
	      GridBagConstraints c = new GridBagConstraints();
	      // The same constraints object is reused for every component; GridBagLayout copies it on
	      // each setConstraints call, so this left inset applies to all later components.
	      c.insets.left=5;
	      textControlsPane.setLayout(gridbag);
	    
	      c.anchor = GridBagConstraints.WEST;
	      c.fill = GridBagConstraints.NONE;      //reset to default
	      c.weightx = 0.0;                       //reset to default
	      c.weighty=0;       
	      // Grid rows 1 to 5 hold date, partner, type, receipt and text; within a row, column 0 is
	      // the from-label, 1 the from-field, 2 its combo, 3 the "do" label, 4 the to-field and 5
	      // its combo, so the date and receipt rows leave columns 2 and 5 empty.
	      c.gridx = 0;
	      c.gridy = 1;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumodLabel, c);
	      textControlsPane.add(w_datumodLabel);

	      c.gridx = 1;
	      c.gridy = 1;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumod, c);
	      textControlsPane.add(w_datumod);

	     c.gridx = 3;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_datumdoLabel, c);
	     textControlsPane.add(w_datumdoLabel);  

	     c.gridx = 4;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_datumdo, c);
	     textControlsPane.add(w_datumdo);

		      c.gridx = 0;
		      c.gridy = 2;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartodLabel, c);
		      textControlsPane.add(w_sifpartodLabel);

		      c.gridx = 1;
		      c.gridy = 2;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartod, c);
		      textControlsPane.add(w_sifpartod);

		      c.gridx = 2;
		      c.gridy = 2;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(Csifpartod, c);
		      textControlsPane.add(Csifpartod);

		      c.gridx = 3;
		      c.gridy = 2;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartdoLabel, c);
		      textControlsPane.add(w_sifpartdoLabel);  
		      
		      c.gridx = 4;
		      c.gridy = 2;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartdo, c);
		      textControlsPane.add(w_sifpartdo); 

		      c.gridx = 5;
		      c.gridy = 2;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(Csifpartdo, c);
		      textControlsPane.add(Csifpartdo);

		      c.gridx = 0;
		      c.gridy = 3;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpromodLabel, c);
		      textControlsPane.add(w_sifpromodLabel);

		      c.gridx = 1;
		      c.gridy = 3;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpromod, c);
		      textControlsPane.add(w_sifpromod);

		      c.gridx = 2;
		      c.gridy = 3;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(Csifpromod, c);
		      textControlsPane.add(Csifpromod);
	
		      c.gridx = 3;
		      c.gridy = 3;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpromdoLabel, c);
		      textControlsPane.add(w_sifpromdoLabel);  
		      
		      c.gridx = 4;
		      c.gridy = 3;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpromdo, c);
		      textControlsPane.add(w_sifpromdo); 

		      c.gridx = 5;
		      c.gridy = 3;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(Csifpromdo, c);
		      textControlsPane.add(Csifpromdo);


		      c.gridx = 0;
		      c.gridy = 4;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_bropriodLabel, c);
		      textControlsPane.add(w_bropriodLabel);

		      c.gridx = 1;
		      c.gridy = 4;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_bropriod, c);
		      textControlsPane.add(w_bropriod);

		      c.gridx = 3;
		      c.gridy = 4;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_bropridoLabel, c);
		      textControlsPane.add(w_bropridoLabel);  
		      
		      c.gridx = 4;
		      c.gridy = 4;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_broprido, c);
		      textControlsPane.add(w_broprido);

		      c.gridx = 0;
		      c.gridy = 5;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_uvjetLabel, c);
		      textControlsPane.add(w_uvjetLabel);

		      c.gridx = 1;
		      c.gridy = 5;
		      c.gridwidth = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_uvjet, c);
		      textControlsPane.add(w_uvjet);
		
		      // REMAINDER makes the message label span the rest of its row, and the anchor is
		      // switched to CENTER only now so that earlier components stay left-aligned.
		      c.gridwidth = GridBagConstraints.REMAINDER; //end row
		      c.anchor = GridBagConstraints.CENTER;
		      c.gridx = 0;
		      c.gridy = 2;
		      gridbag.setConstraints(poruka, c);
		      textControlsPane.add(poruka);

		       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                 BorderFactory.createTitledBorder(""),
		                                   BorderFactory.createEmptyBorder(5,5,5,5)));
			 JPanel leftPane = new JPanel();
			 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			 leftPane .setLayout(leftBox);
			 leftPane.add(textControlsPane);
			 
		      JPanel p = new JPanel();
		         JButton wok = new JButton("Ok");
		         JButton wcancel = new JButton(Fun.Convert("Clear"));
		         JButton whelp = new JButton(Fun.Convert("Pomo}"));
		         wok.setMnemonic(KeyEvent.VK_O);
		         wcancel.setMnemonic(KeyEvent.VK_O);
		         whelp.setMnemonic(KeyEvent.VK_H);
		         
		         
		         
		         // Every clause starts with " and ", so the receiving code appends the fragment to
		         // a condition it already has; with the defaults and no text the result is " and
		         // t1.sifpart between 0 and 99999999 and t1.sifprom between 0 and 9999 and
		         // t1.datpri between '<from>' and '<to>' and t1.bropri between 0 and 999999".
		         wok.addActionListener(new ActionListener()  
					{   
						public void actionPerformed(final  ActionEvent e)
						{
					           String wh=""; 
					           
					           wh =   " and t1.sifpart between "+broj(w_sifpartod)+
					           " and "+broj(w_sifpartdo);
					           
					           wh += " and t1.sifprom between "+broj(w_sifpromod)+
							   " and "+broj(w_sifpromdo);
					           
						           // Characters 0-1 are taken as day, 3-4 as month and 6 onward as
						           // year, then reassembled as year-month-day, the only form
						           // java.sql.Date.valueOf accepts; text shorter than six
						           // characters throws StringIndexOutOfBoundsException and a bad
						           // layout throws IllegalArgumentException, and either way
						           // nothing after this point runs.
						           String ddd1 =  w_datumod.getText().trim();
					               String dday =  ddd1.substring(0,2);
					               String dmonth =ddd1.substring(3,5);
					               String dyear =ddd1.substring(6);
						   	             
					               wh=wh + " and t1.datpri between '"+ 
					               java.sql.Date.valueOf(
					            		   dyear+"-"+dmonth+"-"+dday )+"' ";                      
				               
					               ddd1 =w_datumdo.getText().trim();
					               dday =ddd1.substring(0,2);
					               dmonth=ddd1.substring(3,5);
					               dyear  =ddd1.substring(6);
					               // Supplies the upper bound that closes the BETWEEN opened for
					               // the from-date.
					               wh=wh +" and '" + java.sql.Date.valueOf(
					            		   dyear+"-"+dmonth+"-"+dday )+"' ";                      
					               

					               // broj returns a long, so the number rather than the raw field
					               // text is what goes into the SQL string.
					               wh =wh+" and t1.bropri between "+broj(w_bropriod)+
										   			                       " and "+broj(w_broprido);

					               // quotes are doubled so the text stays inside the SQL literal
					               String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
					               // Blank text adds no clause; otherwise the upper-cased text is
					               // matched anywhere inside komentar, brdost or brrac, so an
					               // entry of "ab" becomes like '%AB%' on each of the three.
					               if  (w_uvjet.getText().trim().compareTo("")==0)     wh =wh+"";                      
					               else wh =wh+" and (    upper(t1.komentar)   like '%"+uvjet+"%' " +
					                        "       or upper(t1.brdost)    like '%"+uvjet+"%'"+    
					                        "       or upper(t1.brrac)   like '%"+uvjet+"%')";                      
					              
					          // The filter must be stored before pomrefresh is called so that the
					          // refresh sees it; hiding and disposing use the static frame, which
					          // main sets to this window.
					          Mp25p02.sql_filter=wh;
					          poruka.setText(" ");                      
					          Mp25p02.pomrefresh();                      
					          frame.setVisible(false);
    		      		       frame.dispose(); 
				          }
					})
					;

		         
		         wcancel.addActionListener(new ActionListener()  
		 		{   
		 			public void actionPerformed(final  ActionEvent e)
		 			{
		 	         
			          }
		 		});
		         
		         // Builds helpDirectory + "/" + w_prghelp + ".pdf" and passes it to Fun.run as a
		         // one-element array; any exception is only printed.
		         whelp.addActionListener(new ActionListener(){  
					  public void actionPerformed(ActionEvent event)   {
						  
                      		String[] ppp = new String[1];
		        			ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
		        		     try {
								Fun.run(ppp);
							} catch (Exception e) {
								e.printStackTrace();
							}
					  }}
					);
		     
 				  // Leaving the text field clicks Ok, so tabbing out of the last field applies the
 				  // filter and closes the window just as the button does.
 				  w_uvjet.addFocusListener(new FocusAdapter() {
		        	public void focusLost(FocusEvent e) { 
	   		       	   wok.doClick();
		        		   }
				}) ;

		 		  
		         // Only Ok and help are placed in the button row, laid out left to right.
		         p.add(wok);
		         p.add(whelp);
		         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);    
			      p.setLayout(leftBox1);
			 
		     // Lay out the content pane.
			      JPanel contentPane = new JPanel();
			      // Stacks the field panel above the button row.
			      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);    
			      contentPane.setLayout(box);
			      contentPane.add(leftPane);
			      contentPane.add(p );
			      setContentPane(contentPane);
	 
  }       
   
 
       /**
        * Satisfies the ActionListener interface; every button here is handled by its own anonymous
        * listener.
        */
       public void actionPerformed(ActionEvent e) {}

    /**
     * Parses the trimmed text first, so a typed value that has not yet been committed is still
     * used; if the text is not a whole number, for example "12a", it falls back to the field's
     * last committed value, such as the 0 set in the constructor.
     */
    private static long broj(JFormattedTextField polje) {
        try {
            return Long.parseLong(polje.getText().trim());
        } catch (NumberFormatException ex) {
            // Casting to Number accepts both the Integer defaults and the values the DecimalFormat
            // produces when it commits an edit.
            return ((Number) polje.getValue()).longValue();
        }
    }
      

    /**
     * Needs at least seven arguments in this order; fewer throw ArrayIndexOutOfBoundsException
     * before any window appears.
     */
    public static void main(String[] args)   throws ParseException {

    	p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
           p_trgovina=args[3];
           p_godina=args[4];
           p_status=args[5];
           p_operater=args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
       //inicijalizacija
        try {IniXml.IniXml();  } catch (Exception ep) { ep.printStackTrace();  }

        // Each missing setting falls back to "N/A", except dateFormat, which falls back to the
        // day/month/year pattern.
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver=IniXml.opcije.get("dbDriver", "N/A");
        dbUrl=IniXml.opcije.get("dbUrl", "N/A");
        dbUser=IniXml.opcije.get("dbUser", "N/A");
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        // Must be read before the frame is constructed, because the constructor builds the date
        // formatter from it.
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


       // Plain concatenation with no separator, so pdfDirectory must already end with one.
       sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
       // select java.sql.Connection
       try {
           String databaseDriverName = dbDriver;
           // Loading the driver class by name lets it register with DriverManager before
           // getConnection looks for it.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            }
        catch (Exception sqle) {
            // A failed connection is only reported; con then stays null, and the close in the
            // window-closing listener throws NullPointerException, which that listener's catch
            // prints.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


       // Constructed only after the settings and p_ fields are set, and stored in the static frame
       // that the Ok handler later hides and disposes.
       frame = new Mp25p02_3() ;
       frame.addWindowListener(new WindowAdapter() {
                                      @Override
                                      public void windowClosing(WindowEvent e) {
   		      		      try {
   					 // Runs when the user closes the window; the Ok path disposes the frame
   					 // directly and does not pass through this listener.
   					 con.close();
   				      }
   				      catch (Exception sqle) {
   					 sqle.printStackTrace();
   					 System.out.println(sqle.getMessage());
   				     }
   				       		}
  				      }
  		             );

       //Display the window.
        frame.setSize(900,230);
        // Centering is done after the size is set so that the final dimensions are used.
        Fun.center(frame);
       frame.setVisible(true);

     }

  }
