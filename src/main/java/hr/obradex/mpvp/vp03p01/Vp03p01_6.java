/*
 * Shows a search form and turns what the user enters into an SQL condition for the parent Vp03p01
 * window. The constructor reads settings through IniXml, opens a JDBC connection from them, and
 * builds formatted fields for partner, sifprom, date and document-number ranges plus a free-text
 * filter. It fills those fields with defaults and lays them out on a GridBagLayout grid. Pressing
 * Ok, or leaving the text field, builds a string of " and ..." clauses over alias t1, stores it in
 * parent.sql_filter and calls parent.pomrefresh(), then disposes the frame and closes the
 * connection. numericText reduces each numeric field to a plain long for those clauses.
 */
package hr.obradex.mpvp.vp03p01;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Runs as a child frame of a Vp03p01 instance, and only the Ok handler writes anything back to
 * that parent.
 */
public class Vp03p01_6  extends MyJFrame implements ActionListener {
    /**
     * Filled from IniXml in the constructor; w_prghelp gives the help PDF name used by the help
     * button, and naziv_cjenika gives the file name joined into sNameOfPdf.
     */
    public String
    w_prghelp="Vp03p01_6",
    helpDirectory		="",
    databaseDirectory 	="",
	sNameOfPdf			="",
	acrobatpath			="",
	pdfDirectory		="",
    dbDriver			="",
    dbUrl				="",
    dbUser				="",
    dbPassword			="",
    dateFormat          ="";

   /**
    * Opened in the constructor, then closed both by the Ok handler and on window closing; stays
    * null if loading the driver or connecting fails.
    */
   public  Connection con;
   public String naziv_cjenika="Porezne_stope";

   /**
    * Points back at this frame so the anonymous listeners can hide and dispose it.
    */
   public Vp03p01_6 frame;
   public Vp03p01 parent;
   /**
    * Session values copied in order from args[0] to args[6]; p_godina must parse as an integer
    * because the default start date is built from it.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";


   protected JLabel poruka;
   public String  werrmsg="";
   /**
    * Each pair of range fields supplies the low and high bound of one BETWEEN clause in the Ok
    * handler, and w_uvjet feeds a LIKE filter instead.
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
    * Combo helpers built around the matching partner and sifprom fields and placed beside them in
    * the grid.
    */
   public Tpartner_Combo Csifpartod;
   public Tpartner_Combo Csifpartdo;
   public TvrpromVpi_Combo Csifpromod;
   public TvrpromVpi_Combo Csifpromdo;
   /**
    * When selected (the default), the number range filters t1.brojfak; otherwise it filters
    * t1.brojizd.
    */
   public JCheckBox b_faktura;


   /**
    * args needs at least seven entries, or the copies below throw ArrayIndexOutOfBoundsException;
    * main catches that and shows it in an error dialog.
    */
   public Vp03p01_6(String[] args, Vp03p01 prnt)
   throws ParseException{
   		  super.setTitle(Fun.Convert("Tra`enje"));
		  setSize(750 ,250);
          Fun.center(this);
		  frame=this;
		  parent=prnt;
		  p_poduzece=args[0];
	      p_nivo=args[1];
		  p_skladiste=args[2];
		  p_trgovina=args[3];
		  p_godina=args[4];
		  p_status=args[5];
		  p_operater=args[6];
		  
			try
			{
				// A failure to load settings is only printed, and construction carries on to the
				// lookups below.
				IniXml.IniXml();
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		  	helpDirectory       =IniXml.opcije.get	("helpDirectory"	,"N/A");
		  	databaseDirectory   =IniXml.opcije.get	("databaseDirectory", "N/A");
			pdfDirectory        =IniXml.opcije.get	("pdfDirectory"		, "N/A");
			acrobatpath         =IniXml.opcije.get	("acrobatpath"		, "N/A");
		  	dbDriver	        =IniXml.opcije.get	("dbDriver"			,"N/A");
		  	dbUrl		        =IniXml.opcije.get	("dbUrl"			,"N/A");
		  	dbUser		        =IniXml.opcije.get	("dbUser"			,"N/A");
		  	dbPassword	        =IniXml.opcije.get	("dbPassword"		,"N/A");
		  	// No separator is inserted here, so a usable path needs pdfDirectory to end with one.
		  	sNameOfPdf			=pdfDirectory+naziv_cjenika+".pdf";
		  	
          // The Ok handler cuts the date text at fixed positions, so it relies on this format
          // laying the text out as two-digit day, separator, two-digit month, separator, year.
          dateFormat=IniXml.opcije.get	     ("dateFormat","dd/MM/yyyy");
          try{
			  String databaseDriverName = dbDriver;
			  // Instantiates the driver class named in the settings before DriverManager opens the
			  // connection; any failure is printed, and con stays null.
			  Class.forName( databaseDriverName ).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			  }
		  	catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			 // Closing the window only releases the connection; any exception, including one from
			 // a null con, is ignored.
			 addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e){
					try{con.close();} catch(Exception e1){}
				}
			  });


         // These are integer-only patterns without grouping, and their widths of 6, 8 and 4
         // characters match the all-nines upper defaults set below.
         DecimalFormat f_bropri = new DecimalFormat("#####0"); 
		 DecimalFormat f_sifpart = new DecimalFormat("#######0"); 
		 DecimalFormat f_sifprom = new DecimalFormat("###0"); 
		 SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);
		 // The thirty '*' positions accept any character, and MaskFormatter pads unused positions
		 // with its placeholder, which is why the Ok handler trims the text before using it.
		 MaskFormatter	     f_naziv = new MaskFormatter("******************************");

		 w_sifpartod = new JFormattedTextField(f_sifpart); 		 
		 w_sifpartdo = new JFormattedTextField(f_sifpart); 
		 w_sifpromod = new JFormattedTextField(f_sifprom); 
		 w_sifpromdo = new JFormattedTextField(f_sifprom); 
 		 w_datumod  = new JFormattedTextField(f_datum); 
 		 w_datumdo  = new JFormattedTextField(f_datum); 
		 w_bropriod = new JFormattedTextField(f_bropri); 
		 w_broprido = new JFormattedTextField(f_bropri); 
 		 w_uvjet=new JFormattedTextField(f_naziv);
		 
		 // DEFAULT VALUES
		 	Calendar calendar=Calendar.getInstance();
		 	calendar.add(Calendar.DATE, -5);
		  
         // The low defaults of zero and all-nines highs leave the code and number ranges wide
         // open, and the single-space text trims to empty, so an untouched form adds no text
         // filter.
         w_sifpartod.setValue(new Integer(0));
         w_sifpartdo.setValue(new Integer(99999999));
         w_sifpromod.setValue(new Integer(0));
         w_sifpromdo.setValue(new Integer(9999));

         w_datumod.setValue(calendar.getTime());
         w_datumdo.setValue(new Date());
         w_bropriod.setValue(new Integer(0));
         w_broprido.setValue(new Integer(999999));
         w_uvjet.setValue(new String(" "));
         
		 // start date: January 1st of the working year
		 java.util.GregorianCalendar dod=new GregorianCalendar();
		 // Starts from today and replaces only the day, month and year, so the time of day is kept
		 // from now; Integer.parseInt throws NumberFormatException for a non-numeric p_godina,
		 // which surfaces through main.
		 dod.setTime((Date)w_datumdo.getValue());
		 dod.set(GregorianCalendar.DATE,1);
		 dod.set(GregorianCalendar.MONTH,0);
		 dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));

		 Date odset = new Date();
		 odset.setTime(dod.getTimeInMillis());
		 w_datumod.setValue(odset);

 	   	  // combo
	      Csifpartod=new Tpartner_Combo(w_sifpartod, 15,p_poduzece);
	      Csifpartdo=new Tpartner_Combo(w_sifpartdo, 15,p_poduzece);
	      Csifpromod=new TvrpromVpi_Combo(w_sifpromod, 15,p_poduzece);
	      Csifpromdo=new TvrpromVpi_Combo(w_sifpromdo, 15,p_poduzece);
 		  b_faktura = new JCheckBox();		  
	     // combo

	 	  JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		  JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		  JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		  JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		  JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_uvjetLabel    = new JLabel(Fun.Convert("Tekst : "));
		  JLabel bl_faktura    = new JLabel(Fun.Convert("Faktura"));


		
        // Ties each label to its field so the label's mnemonic and accessibility info refer to
        // that field.
        w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
	    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
 		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
 		w_bropriodLabel.setLabelFor(w_bropriod);
  		w_bropridoLabel.setLabelFor(w_broprido);
  		w_uvjetLabel.setLabelFor(w_uvjet);
  		bl_faktura.setLabelFor(b_faktura);

	    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
		b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));


         w_sifpartod.setColumns(5);
		 w_sifpartdo.setColumns(5);
         w_sifpromod.setColumns(3);
		 w_sifpromdo.setColumns(3);
 		 w_datumod.setColumns(6);
		 w_datumdo.setColumns(6);
 		 w_bropriod.setColumns(5);
  		 w_broprido.setColumns(5);
  		 w_uvjet.setColumns(15);
  		 b_faktura.setSelected(true);
   		 
		 // Red status label that the Ok handler resets to a blank.
		 poruka=new javax.swing.JLabel("                                      ");
		 poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
//kreiranje panela
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();                        
        c.insets.left=5;												
		
            textControlsPane.setLayout(gridbag);
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;
		                             // In the grid, column 0 holds the row caption, column 1 the
		                             // lower field, column 2 the lower combo, column 3 the "do"
		                             // label, column 4 the upper field and column 5 the upper
		                             // combo; rows 1 to 6 hold the dates, partners, sifprom,
		                             // numbers, the checkbox and the text.
		                             c.gridx  = 0;  c.gridy=1;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);        
		                             c.gridx  = 1;  c.gridy=1;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);        
		                             c.gridx  = 3;  c.gridy=1;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);        
		                             c.gridx  = 4;  c.gridy=1;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);        
		                             c.gridx  = 0;  c.gridy=2;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpartodLabel, c);
          textControlsPane.add(w_sifpartodLabel);
		                             c.gridx  = 1;  c.gridy=2;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpartod, c);
          textControlsPane.add(w_sifpartod);
		                             c.gridx  = 2;  c.gridy=2;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(Csifpartod, c);
          textControlsPane.add(Csifpartod);
		                             c.gridx  = 3;  c.gridy=2;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpartdoLabel, c);
          textControlsPane.add(w_sifpartdoLabel);
		                             c.gridx  = 4;  c.gridy=2;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpartdo, c);
          textControlsPane.add(w_sifpartdo);
		                             c.gridx  = 5;  c.gridy=2;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(Csifpartdo, c);
          textControlsPane.add(Csifpartdo);

		                             c.gridx  = 0;  c.gridy=3;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpromodLabel, c);
          textControlsPane.add(w_sifpromodLabel);
		                             c.gridx  = 1;  c.gridy=3;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpromod, c);
          textControlsPane.add(w_sifpromod);
		                             c.gridx  = 2;  c.gridy=3;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(Csifpromod, c);
          textControlsPane.add(Csifpromod);
		                             c.gridx  = 3;  c.gridy=3;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpromdoLabel, c);
          textControlsPane.add(w_sifpromdoLabel);
		                             c.gridx  = 4;  c.gridy=3;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_sifpromdo, c);
          textControlsPane.add(w_sifpromdo);
		                             c.gridx  = 5;  c.gridy=3;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(Csifpromdo, c);
          textControlsPane.add(Csifpromdo);


		                             c.gridx  = 0;  c.gridy=4;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_bropriodLabel, c);
          textControlsPane.add(w_bropriodLabel);
		                             c.gridx  = 1;  c.gridy=4;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_bropriod, c);
          textControlsPane.add(w_bropriod);
		                             c.gridx  = 3;  c.gridy=4;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_bropridoLabel, c);
          textControlsPane.add(w_bropridoLabel);
		                             c.gridx  = 4;  c.gridy=4;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_broprido, c);
          textControlsPane.add(w_broprido);


		                             c.gridx  = 0;  c.gridy=5;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(bl_faktura, c);
          textControlsPane.add(bl_faktura);
		                             c.gridx  = 1;  c.gridy=5;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(b_faktura, c);
          textControlsPane.add(b_faktura);

		                             c.gridx  = 0;  c.gridy=6;  c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_uvjetLabel, c);
          textControlsPane.add(w_uvjetLabel);
		                             c.gridx  = 1;  c.gridy=6;  c.gridwidth=2;c.gridheight=1; gridbag.setConstraints(w_uvjet, c);
          textControlsPane.add(w_uvjet);

  // REMAINDER lets the message label span the rest of its row, with the label centred.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx  = 0;  c.gridy=2;gridbag.setConstraints(poruka, c); 
  textControlsPane.add(poruka); 		                                        		                                        		                                                		                                

		
       textControlsPane.setBorder(
          BorderFactory.createCompoundBorder(
                          BorderFactory.createTitledBorder(""),
                          BorderFactory.createEmptyBorder(5,5,5,5)));
//kreiranje panela

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok      = new JButton("Ok");
		JButton wcancel    = new JButton(Fun.Convert("Clear"));
		JButton whelp		= new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);


		// Builds the filter in a fixed order (partners, sifprom, date range, document numbers,
		// then optional text), and every fragment starts with " and ".
		wok.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					String where = "";
					where = where + " and t1.sifpart between "+ numericText(w_sifpartod) +" and "+ numericText(w_sifpartdo) ;
					where = where + " and t1.sifprom between "+ numericText(w_sifpromod) +" and "+ numericText(w_sifpromdo) ;
					
					// For text such as 05/03/ followed by a four-digit year, characters 0-1 give
					// the day, 3-4 the month and 6 onward the year. These are rejoined as
					// year-03-05 for java.sql.Date.valueOf, which throws IllegalArgumentException
					// if the result does not match yyyy-[m]m-[d]d.
					String ddd1 = w_datumod.getText().trim();
					String dday = ddd1.substring(0,2);
					String dmonth= ddd1.substring(3,5);
					String dyear = ddd1.substring(6);
					where = where + " and t1.datizd between '"+  java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday )+ "' ";

					ddd1 = w_datumdo.getText().trim();
					dday = ddd1.substring(0,2);
					dmonth= ddd1.substring(3,5);
					dyear = ddd1.substring(6);
					where = where + " and '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday )+ "' ";

					// The same two number fields are applied to one of two columns, depending on
					// the checkbox.
					if (b_faktura.isSelected())
					  where = where + " and t1.brojfak between "+ numericText(w_bropriod) +" and "+ numericText(w_broprido) ;
					else  
					  where = where + " and t1.brojizd between "+ numericText(w_bropriod) +" and "+ numericText(w_broprido) ;
					  
					// An empty trimmed text adds no clause. Otherwise the text is uppercased and
					// compared against upper(t1.komentar) inside %...%, so the match ignores case
					// and looks for containment, and each single quote is doubled, turning O'NEIL
					// into O''NEIL.
					if ((w_uvjet.getText().trim()).compareTo("") == 0 )
					   where = where + "";  
					else  
					   where = where + " and (    upper(t1.komentar)   like '%"+
					                            w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";


					// The filter has to be stored before pomrefresh runs so that the refresh sees
					// the new condition.
					parent.sql_filter = where;
					
					poruka.setText(" ");
					parent.pomrefresh();
					frame.setVisible(false);
					frame.dispose();
					// The connection is closed last, after the frame is gone; a failure or a null
					// con is ignored here as well.
					try{con.close();} catch(Exception e1){}

				}	
		});	
		wcancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
 				}	
		});			
		
		whelp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					// Hands a one-element array holding helpDirectory, "/" and w_prghelp plus
					// ".pdf" to Fun.run; errors are only printed.
					String ppp[] = {helpDirectory + "/" + w_prghelp+ ".pdf"}; 
					try{
						Fun.run(ppp);
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
		});

	  // leaving the text field applies the filter
	  w_uvjet.addFocusListener(new FocusAdapter(){
	   // Leaving the text field submits the form, except when focus moves to Ok or help. Moving to
	   // Ok would otherwise submit twice (once on focus loss and again on the click), and moving
	   // to help would close the form before the help opens.
	   public void focusLost(FocusEvent e) {
			   if (e.getOppositeComponent() == wok || e.getOppositeComponent() == whelp) return;
			   wok.doClick();
	   	}
	  });

		// The buttons sit in one row below the form, and the outer panel stacks that row under the
		// field panel.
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
	 * This satisfies the ActionListener interface the class declares; each button uses its own
	 * anonymous listener instead.
	 */
	public void  actionPerformed(ActionEvent e){

	}

	/**
	 * Returns the field's value as a whole number in text form, ready to be placed straight into
	 * SQL.
	 */
	private static String numericText(JFormattedTextField field){
		try{
			// commitEdit moves typed but uncommitted text into the value; a ParseException is
			// ignored, so the last valid value is used.
			field.commitEdit();
		}catch(ParseException pe){
		}
		Object value = field.getValue();
		// Any non-Number value, null included, becomes 0, and fractions are cut off, so an entry
		// parsed as 12.7 yields "12".
		long number = (value instanceof Number) ? ((Number)value).longValue() : 0L;
		return String.valueOf(number);
	}

	/**
	 * Builds and shows the frame for the given parent; any constructor exception is printed and
	 * then shown with Fun.ErrDialog.
	 */
	public static void main (String args[],Vp03p01 prnt){
		try{
			Vp03p01_6 tf=new Vp03p01_6(args, prnt);
			tf.setVisible(true);
		}catch(Exception ep){
			ep.printStackTrace();
			Fun.ErrDialog(null, ep.getMessage());
       	}
	}

}
