/*
 * A search dialog that collects range filters (partner code, movement-type code, issue date,
 * document number), a flag choosing invoice or issue-slip numbers, and a free-text condition. When
 * OK is pressed it turns them into an SQL condition fragment, stores it in the parent Vp03p02's
 * sql_filter and then calls pomrefresh, so the parent reloads with the new filter. The constructor
 * reads its settings from IniXml.opcije, opens a JDBC connection held in con, fills the fields
 * with wide default ranges and lays out the form. The connection is closed either when the window
 * closes or after OK, and OK also hides and disposes the frame.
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
 * The frame builds its whole form in the constructor. It holds no state beyond the input
 * components and the settings read there; its only output is the filter string passed to the
 * parent.
 */
public class Vp03p01_61 extends MyJFrame implements ActionListener {

	
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp="Vp03p01_61";

	public String helpDirectory="";
	public String databaseDirectory="";

	/**
	 * Set in the constructor to pdfDirectory followed by naziv_cjenika and ".pdf".
	 */
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
        public String dateFormat="";

	/**
	 * Stays null if loading the driver or connecting fails, because the constructor only prints
	 * that exception; every later close call swallows any exception.
	 */
	public Connection con;
        public String naziv_cjenika = "Porezne_stope";
	/**
	 * Set to this, so the anonymous listeners can hide and dispose the frame.
	 */
	public Vp03p01_61      frame            ;
        public Vp03p02 parent;

	
	/**
	 * These values are filled from constructor args positions 0 to 6; p_poduzece goes to the
	 * lookup combos and p_godina sets the default start date.
	 */
	public String  p_poduzece   = "0" ;
	public String  p_nivo   = "0" ;
	public String  p_skladiste   = "0" ;
	public String  p_trgovina   = "0" ;
	public String  p_godina    = "0" ;
	public String  p_status    = "0" ;
	public String  p_operater = "";
	protected JLabel   poruka;
	
	public String            werrmsg      =""    ;

	/**
	 * Paired from/to inputs; each pair becomes one BETWEEN clause when OK is pressed.
	 */
	public JFormattedTextField w_sifpartod   ;
	public JFormattedTextField w_sifpartdo   ;
	public JFormattedTextField w_sifpromod   ;
	public JFormattedTextField w_sifpromdo   ;
	public JFormattedTextField w_datumod   ;
	public JFormattedTextField w_datumdo   ;
	public JFormattedTextField w_bropriod   ;
	public JFormattedTextField w_broprido   ;
	public JFormattedTextField w_uvjet   ;

	/**
	 * Each combo is built around its matching code field, so the code and the combo stay paired.
	 */
	public Tpartner_Combo Csifpartod   ;
	public Tpartner_Combo Csifpartdo   ;
	public TvrpromVpi_Combo Csifpromod   ;
	public TvrpromVpi_Combo Csifpromdo   ;

	/**
	 * Selected means the number range filters t1.brojfak; cleared means it filters t1.brojizd.
	 */
	public JCheckBox b_faktura;

	
	/**
	 * Needs at least seven args entries, or indexing throws ArrayIndexOutOfBoundsException; a
	 * non-numeric p_godina throws NumberFormatException at the start-date step. main catches both
	 * and reports them.
	 */
	public Vp03p01_61(String[] args , Vp03p02 prnt) throws ParseException {
          super();
          super.setTitle(Fun.Convert("Tra`enje"));  
          setSize(840, 250);	
          frame           = this;
          parent          = prnt;

          p_poduzece  = args[0];
          p_nivo      = args[1];
          p_skladiste = args[2];
          p_trgovina  = args[3];
          p_godina    = args[4];
          p_status    = args[5];
          p_operater  = args[6];

            // Any failure loading the settings is only printed, so the get calls below then fall
            // back to their defaults.
            try {
                IniXml.IniXml();
            }catch (Exception ep) {
            ep.printStackTrace();
            }
	   // Closes the connection if the user closes the window instead of pressing OK.
	   addWindowListener(new WindowAdapter() {
	           public void windowClosing(WindowEvent e) {
	              try {
	                 con.close();
	              }catch (Exception e1){};
	           }}); 
	

	   // Missing keys yield "N/A", except dateFormat, whose default is dd/MM/yyyy; the OK handler
	   // depends on that layout.
	   helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	   databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	   pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	   acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	   dbDriver=IniXml.opcije.get("dbDriver", "N/A");
           dbUrl= IniXml.opcije.get("dbUrl", "N/A");
           dbUser=IniXml.opcije.get("dbUser", "N/A");
           dbPassword=IniXml.opcije.get("dbPassword", "N/A");
           sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf" ;
	   dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        //spajanje na bazu 
       try {
            // Loads the configured JDBC driver class by name before asking DriverManager for a
            // connection.
            String     databaseDriverName  = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch  (Exception sqle) {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage() );
		 }
	   //-----------------------------------------------strukture
	
          DecimalFormat   f_bropri     = new DecimalFormat( "#####0")   ;
          // The number patterns give no grouping or decimals, so committed values are plain
          // integers.
          DecimalFormat   f_sifpart     = new DecimalFormat( "#######0")   ;
          DecimalFormat   f_sifprom     = new DecimalFormat( "###0")   ;
	  SimpleDateFormat f_datum     = new SimpleDateFormat(dateFormat)  ;
          // Thirty '*' mask characters limit the free-text condition to 30 characters of any kind.
          MaskFormatter   f_naziv      = new MaskFormatter( "******************************");

	  w_sifpartod     = new JFormattedTextField( f_sifpart );
	  w_sifpartdo     = new JFormattedTextField( f_sifpart );
	  w_sifpromod     = new JFormattedTextField( f_sifprom );
	  w_sifpromdo     = new JFormattedTextField( f_sifprom );
	  w_datumod     = new JFormattedTextField( f_datum );
	  w_datumdo     = new JFormattedTextField( f_datum );
	  w_bropriod     = new JFormattedTextField( f_bropri );
	  w_broprido     = new JFormattedTextField( f_bropri );
	  w_uvjet      = new JFormattedTextField( f_naziv );

       Calendar   calendar  = Calendar.getInstance();
       calendar.add(Calendar.DAY_OF_MONTH , -5);

	  // These defaults cover the whole range each field's pattern allows, so an untouched field
	  // does not narrow the search.
	  w_sifpartod.setValue(new Integer(0));
	  w_sifpartdo.setValue(new Integer(99999999));
	  w_sifpromod.setValue(new Integer(0));
	  w_sifpromdo.setValue(new Integer(9999));
	  w_datumod.setValue(calendar.getTime());
	  w_datumdo.setValue(new java.util.Date());
	  w_bropriod.setValue(new Integer(0));
	  w_broprido.setValue(new Integer(999999));
	  w_uvjet.setValue(new String(" "));

          // Builds January 1 of the working year p_godina, keeping today's time of day, and makes
          // that the default start date.
          GregorianCalendar    dod = new GregorianCalendar();
          dod.setTime((java.util.Date)w_datumdo.getValue());
          dod.set(Calendar.DATE , 1);
          dod.set(Calendar.MONTH , 0);  //prvi mjesec u godini
          dod.set(Calendar.YEAR ,Integer.parseInt(p_godina));  
          java.util.Date  odset = new java.util.Date();
          odset.setTime(dod.getTimeInMillis());
	  w_datumod.setValue(odset);

	  Csifpartod     = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
	  Csifpartdo     = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
	  Csifpromod     = new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
	  Csifpromdo     = new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);

	  b_faktura      = new JCheckBox();

	  JLabel      w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
	  JLabel      w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
	  JLabel      w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
	  JLabel      w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
	  JLabel      w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
	  JLabel      w_datumdoLabel = new JLabel(Fun.Convert("do "));
	  JLabel      w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
	  JLabel      w_bropridoLabel = new JLabel(Fun.Convert("do "));
	  JLabel      w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
	  JLabel      bl_faktura = new JLabel(Fun.Convert("Faktura"));              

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
	  w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
	  b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));

	  // Starts in invoice mode.
	  b_faktura.setSelected(true);

	  w_sifpartod.setColumns(5);
	  w_sifpartdo.setColumns(5);
	  w_sifpromod.setColumns(3);
	  w_sifpromdo.setColumns(3);
	  w_datumod.setColumns(6);
	  w_datumdo.setColumns(6);
	  w_bropriod.setColumns(5);
	  w_broprido.setColumns(5);
	  w_uvjet.setColumns(15);


          //Vertikalno rasporedjivanje
          poruka = new JLabel("                                      ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	  //-------------------------------------------------JPanel
	  JPanel textControlsPane = new JPanel();

	  // The grid uses these columns: 0 for the row label, 1 for the "from" field, 2 for the "from"
	  // combo, 3 for the "to" label, 4 for the "to" field and 5 for the "to" combo. The rows are 1
	  // dates, 2 partners, 3 movement types, 4 document numbers, 5 checkbox and 6 text. The single
	  // constraints object c is reused, so each block sets all of its own values again.
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  c.insets.left=5;
	  textControlsPane.setLayout(gridbag);
	  c.anchor = GridBagConstraints.WEST;
	  //
	  c.fill = GridBagConstraints.NONE; //reset to default
	  c.weightx = 0.0; //reset to default
	  c.weighty=0.0;
	  c.gridx = 0;
	  c.gridy = 1;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_datumodLabel, c);
	  textControlsPane.add(w_datumodLabel);

	  c.gridx = 1;
	  c.gridy = 1;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_datumod, c);
	  textControlsPane.add(w_datumod);

	  c.gridx = 3;
	  c.gridy = 1;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_datumdoLabel, c);
	  textControlsPane.add(w_datumdoLabel);

	  c.gridx = 4;
	  c.gridy = 1;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_datumdo, c);
	  textControlsPane.add(w_datumdo);

	  //
	  c.gridx = 0;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpartodLabel, c);
	  textControlsPane.add(w_sifpartodLabel);

	  c.gridx = 1;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpartod, c);
	  textControlsPane.add(w_sifpartod);

	  c.gridx = 2;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(Csifpartod, c);
	  textControlsPane.add(Csifpartod);

	  c.gridx = 3;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpartdoLabel, c);
	  textControlsPane.add(w_sifpartdoLabel);

	  c.gridx = 4;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpartdo, c);
	  textControlsPane.add(w_sifpartdo);

	  c.gridx = 5;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(Csifpartdo, c);
	  textControlsPane.add(Csifpartdo);

	  //
	  c.gridx = 0;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpromodLabel, c);
	  textControlsPane.add(w_sifpromodLabel);

	  c.gridx = 1;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpromod, c);
	  textControlsPane.add(w_sifpromod);

	  c.gridx = 2;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(Csifpromod, c);
	  textControlsPane.add(Csifpromod);

	  c.gridx = 3;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpromdoLabel, c);
	  textControlsPane.add(w_sifpromdoLabel);

	  c.gridx = 4;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpromdo, c);
	  textControlsPane.add(w_sifpromdo);

	  c.gridx = 5;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(Csifpromdo, c);
	  textControlsPane.add(Csifpromdo);

	  //
	  c.gridx = 0;
	  c.gridy = 4;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_bropriodLabel, c);
	  textControlsPane.add(w_bropriodLabel);

	  c.gridx = 1;
	  c.gridy = 4;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_bropriod, c);
	  textControlsPane.add(w_bropriod);

	  c.gridx = 3;
	  c.gridy = 4;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_bropridoLabel, c);
	  textControlsPane.add(w_bropridoLabel);

	  c.gridx = 4;
	  c.gridy = 4;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_broprido, c);
	  textControlsPane.add(w_broprido);

	  //
	  c.gridx = 0;
	  c.gridy = 5;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(bl_faktura, c);
	  textControlsPane.add(bl_faktura);

	  c.gridx = 1;
	  c.gridy = 5;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(b_faktura, c);
	  textControlsPane.add(b_faktura);

	  //
	  c.gridx = 0;
	  c.gridy = 6;
	  c.gridwidth = 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_uvjetLabel, c);
	  textControlsPane.add(w_uvjetLabel);

	  c.gridx = 1;
	  c.gridy = 6;
	  // The text field spans columns 1 and 2.
	  c.gridwidth = 2;
	  c.gridheight=1;
	  gridbag.setConstraints(w_uvjet, c);
          textControlsPane.add(w_uvjet);
	   
	  //
	  c.gridwidth = GridBagConstraints.REMAINDER; //end row
	  c.anchor = GridBagConstraints.CENTER;
	  c.gridx = 0;
	  c.gridy = 2;
	  gridbag.setConstraints(poruka, c);
	  textControlsPane.add(poruka);
	//------------------------------------------------------
	  textControlsPane.setBorder(
	  BorderFactory.createCompoundBorder(
	     BorderFactory.createTitledBorder(""),
	     BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	//------------------------------------------------------

	  //Visinsko brodjenje frame-a
	  JPanel leftPane = new JPanel();
	  // Stacks the form panel vertically.
	  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	  leftPane.setLayout(leftBox);
	  leftPane.add(textControlsPane);

	  //Visinsko brodjenje dugmadi
	  JPanel p = new JPanel();
	  // Only the OK and help buttons are added to the button panel below.
	  JButton    wok      = new JButton( "Ok");
	  JButton    wcancel  = new JButton( Fun.Convert("Clear"));
	  JButton    whelp    = new JButton( Fun.Convert("Pomo}"));
	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_O);
	  whelp.setMnemonic(KeyEvent.VK_H);
	  wok.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	                // Each clause begins with " and ", so the fragment carries no leading keyword
	                // of its own. Numeric bounds go through broj, which yields only digits.
	                String        where  = ""       ;
                        where +=   " and t1.sifpart between "  + broj(w_sifpartod)  + " and " + broj(w_sifpartdo) ;
                        where +=   " and t1.sifprom between "  + broj(w_sifpromod)  + " and " + broj(w_sifpromdo) ;
	                // Splits the date field by fixed positions: characters 0-1 are the day, 3-4
	                // the month and 6 onward the year. These are reassembled as yyyy-MM-dd for
	                // java.sql.Date.valueOf, which throws IllegalArgumentException on malformed
	                // input. This only works when dateFormat lays dates out like dd/MM/yyyy.
	                String        ddd1   = w_datumod.getText().trim();
	                String        dday   = ddd1.substring(0,2) ;
	                String        dmonth = ddd1.substring(3,5) ;
	                String        dyear  = ddd1.substring(6) ;
                        where         +=   " and t1.datizd between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' " ;
	                ddd1   = w_datumdo.getText().trim();
	                dday   = ddd1.substring(0,2) ;
	                dmonth = ddd1.substring(3,5) ;
	                dyear  = ddd1.substring(6) ;
                        where         +=   " and '"   + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' " ;
	                //bropri
	                if (b_faktura.isSelected()) {
                           where +=   " and t1.brojfak between "  + broj(w_bropriod)  + " and " + broj(w_broprido) ; } else 
                           where +=   " and t1.brojizd between "  + broj(w_bropriod)  + " and " + broj(w_broprido) ; 
	                // A blank condition adds nothing. Otherwise the text is uppercased with single
	                // quotes doubled, so a typed O'X becomes O''X inside the literal. It is then
	                // matched anywhere in upper(t1.komentar).
	                if (w_uvjet.getText().trim().compareTo("") == 0)
	                where	+= 		 "" ;
	                else  
	                where +=" and (    upper(t1.komentar)   like '%"   + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')" ;

                        // The filter must be stored before pomrefresh, which runs with whatever
                        // sql_filter holds at that moment.
                        parent.sql_filter=where ;
                        poruka.setText(" ");
                        parent.pomrefresh();
                        // After the refresh the dialog hides, closes its connection and disposes
                        // itself, so each search needs a new instance.
                        frame.setVisible(false); //you can't see me!
                        try {
                           con.close();
                        }catch (Exception e1){};
                        frame.dispose();
	               }     }    );
	  wcancel.addActionListener(new ActionListener() {
	               public void actionPerformed(ActionEvent e) {
	               }   }  ); 
	  // Opens the help PDF by passing its path as a one-element array to Fun.run; failures are
	  // only printed.
	  whelp.addActionListener(new ActionListener() {
	               public void actionPerformed(ActionEvent evt) {
	                   String  []ppp = {helpDirectory +"/"+w_prghelp+".pdf"} ;
	               try{
	                   Fun.run(ppp);
	               }catch(Exception e) {e.printStackTrace();}
	                   }     }    );	
	  // Leaving the text field submits the search unless focus moves to OK (which submits by
	  // itself) or to help. A null opposite component, as when the window loses focus, also
	  // triggers OK.
	  w_uvjet.addFocusListener(new FocusAdapter() {
	               public void focusLost(FocusEvent e) {
	                  if (e.getOppositeComponent() == wok || e.getOppositeComponent() == whelp) return;
	                  wok.doClick();                     
	               }
	   });	
	  p.add(wok);
	  p.add(whelp);

	  // Lays the buttons out in a horizontal row.
	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  p.setLayout(leftBox1);


	//-----------------------------------------------
          JPanel    contentPane = new JPanel();
          // The form sits above the button row.
          BoxLayout box         = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
          contentPane.setLayout(box);
          contentPane.add(leftPane);
          contentPane.add(p);
          setContentPane(contentPane);
	  //
          Fun.center(this);;
    }
 
	/**
	 * The frame's own listener method is empty; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * First commits the typed text so the value matches what is shown; a ParseException is
	 * ignored, keeping the last valid value. A Number value is returned as its long digits, so a
	 * field showing 123 yields "123". A non-numeric value falls back to parsing the raw text,
	 * which throws NumberFormatException on non-digits.
	 */
	private static String broj(JFormattedTextField polje) {
	    try {
	        polje.commitEdit();
	    } catch (ParseException pe) {
	    }
	    Object v = polje.getValue();
	    if (v instanceof Number) {
	        return String.valueOf(((Number) v).longValue());
	    }
	    return String.valueOf(Long.parseLong(polje.getText().trim()));
	}


	/**
	 * Taking a parent reference, this method is called by other code to open the dialog rather
	 * than serving as a JVM entry point. Construction errors are printed and shown through
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args , Vp03p02 prnt){

	    try {

                 Vp03p01_61 frm = new Vp03p01_61(args , prnt);
		 frm.setVisible(true);

	    } catch(Exception ep) { 
	            ep.printStackTrace();
	            Fun.ErrDialog(null ,ep.getMessage() );       
	    }
	}

}
