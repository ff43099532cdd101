/*
 * Builds a search dialog that collects ranges of partner code, transaction code, date and document
 * number, plus an optional free-text term, and turns them into an SQL condition fragment for the
 * parent Mp41p01 window. The constructor reads seven positional arguments, loads settings through
 * IniXml, opens a JDBC connection from those settings, and then creates, fills with defaults and
 * lays out the input fields. Pressing Ok converts each field through numberOf or java.sql.Date,
 * stores the fragment in the parent's sql_filter, calls the parent's pomrefresh, then closes the
 * connection and disposes the window. main builds and shows the dialog and reports any
 * construction failure in a dialog.
 */
package hr.obradex.mpvp.mp41p01;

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
 * The class implements ActionListener, but its own actionPerformed is empty; each button gets its
 * own anonymous listener instead.
 */
public class Mp41p01_6 extends MyJFrame implements ActionListener{
/**
 * Base name of the help PDF that the help button opens from helpDirectory.
 */
public  String               w_prghelp       = "Mp41p01_6";
public  String               helpDirectory   = "";
public  String               databaseDirectory="";
/**
 * Built in the constructor as pdfDirectory followed directly by naziv_cjenika and ".pdf", with no
 * path separator added.
 */
public  String               sNameOfPdf      = "";
public  String               acrobatpath="";
public  String               pdfDirectory    = "";
public  String               dbDriver="";
public  String               dbUrl="";
public  String               dbUser="";
public  String               dbPassword="";
public  String               dateFormat="";
/**
 * Opened in the constructor from the four db settings and closed by the window-closing handler or
 * after Ok; it stays null if opening fails.
 */
public  Connection           con;
public  String               naziv_cjenika="Porezne_stope";
/**
 * Always this instance, so the anonymous listeners can hide and dispose the window.
 */
public  Mp41p01_6        frame;
public  Mp41p01          parent;
/**
 * The p_ fields are filled from args[0] to args[6] in the order they are declared; p_godina must
 * parse as an int, and p_poduzece is passed to all four combos.
 */
public  String               p_poduzece="0";
public  String               p_nivo="0";
public  String               p_skladiste="0";
public  String               p_trgovina="0";
public  String               p_godina="0";
public  String               p_status="0";
public  String               p_operater="";
/**
 * Red message label, which Ok resets to a single space.
 */
protected JLabel poruka;
public String werrmsg="";
public JFormattedTextField    w_sifpartod;
public JFormattedTextField    w_sifpartdo;
public JFormattedTextField    w_sifpromod;
public JFormattedTextField    w_sifpromdo;
public JFormattedTextField    w_datumod;
public JFormattedTextField    w_datumdo;
public JFormattedTextField    w_bropriod;
public JFormattedTextField    w_broprido;
public JFormattedTextField    w_uvjet;
public Tpartner_Combo           Csifpartod;
public Tpartner_Combo           Csifpartdo;
public TvrpromVpi_Combo         Csifpromod;
public TvrpromVpi_Combo         Csifpromdo;
public JCheckBox              b_faktura;

/**
 * args must have at least seven elements, otherwise an ArrayIndexOutOfBoundsException leaves the
 * constructor; main catches that, the declared ParseException from MaskFormatter and a bad year
 * alike.
 */
public Mp41p01_6(String[] args,Mp41p01 prnt) throws ParseException{
  super.setTitle(Fun.Convert("Tra`enje"));
  this.setSize(750,250);
	Fun.center(this);
  frame=this;
  parent=prnt;
  //Ucitavam parametre iz tekuceg
  p_poduzece=args[0];	
  p_nivo=args[1];
  p_skladiste=args[2];
  p_trgovina=args[3];
  p_godina=args[4];
  p_status=args[5];
  p_operater=args[6];
  // Ucitavam parametre iz INI fajla
  
  try { 
        // If loading fails, the stack trace is printed and the lookups below still run, each with
        // its second argument as the default.
        IniXml.IniXml();
      } catch(Exception ep) {
        ep.printStackTrace();
      }
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
  dbUser       = IniXml.opcije.get("dbUser", "N/A");
  dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
	// For example, a pdfDirectory of "out/" gives "out/Porezne_stope.pdf"; without the trailing
	// slash the directory name and file name run together.
	sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";	
  dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

   try
   {
    String databaseDriverName=dbDriver;
    
    // Loads and instantiates the driver class named in the settings before DriverManager is asked
    // for a connection.
    Class.forName (databaseDriverName).newInstance();

    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    
   }

   catch (Exception sqle)
   {	
    // Any failure, such as a bad driver name or URL, is only printed, so the dialog still opens
    // with con left null.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
    // The empty catch also absorbs the NullPointerException thrown when no connection was ever
    // opened.
    addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) { try { 
   con.close();
  }  catch(Exception e1){} }});

    // Integer-only patterns: each '#' is an optional digit and the trailing '0' forces at least
    // one digit, so a value of zero shows as 0 rather than blank.
    final  DecimalFormat    f_bropri                = new DecimalFormat("#####0");
    final  DecimalFormat    f_sifpart                 = new DecimalFormat("#######0");
    final  DecimalFormat    f_sifprom                = new DecimalFormat("###0");
    final  SimpleDateFormat f_datum                = new SimpleDateFormat(dateFormat);
    // Thirty '*' placeholders accept any character, so the text term is limited to 30 characters.
    final  MaskFormatter    f_naziv                = new MaskFormatter("******************************");
    //postavljanje formata celija
    //postavljanje polja za unos
    w_sifpartod      =new JFormattedTextField(f_sifpart);
    w_sifpartdo      =new JFormattedTextField(f_sifpart);
    w_sifpromod      =new JFormattedTextField(f_sifprom);
    w_sifpromdo      =new JFormattedTextField(f_sifprom);
    w_datumod         =new JFormattedTextField(f_datum);
    w_datumdo         =new JFormattedTextField(f_datum);
    w_bropriod         =new JFormattedTextField(f_bropri);
    w_broprido         =new JFormattedTextField(f_bropri);
    w_uvjet          =new JFormattedTextField(f_naziv);
    //Postavljanje defaultnih vrijednosti
   Calendar calendar = Calendar.getInstance();
   calendar.add(Calendar.DATE, - 5);	    // back 5 days
   // The default ranges run from 0 to 99999999, 9999 and 999999, matching the eight, four and six
   // characters of the partner, transaction and number patterns.
   w_sifpartod.setValue(new Integer(0));
   w_sifpartdo.setValue(new Integer(99999999));
   w_sifpromod.setValue(new Integer(0));
   w_sifpromdo.setValue(new Integer(9999));
   // This five-days-back date is only provisional; w_datumod is overwritten below with the start
   // of the working year.
   w_datumod.setValue(calendar.getTime());
   w_datumdo.setValue(new Date());
   w_bropriod.setValue(new Integer(0));
   w_broprido.setValue(new Integer(999999));
   w_uvjet.setValue(new String(" "));
   // start date: 1 January of the working year
   GregorianCalendar dod=new GregorianCalendar();
   // The start date begins from w_datumdo's value (today, with the current clock time), then day
   // 1, month 0 and the working year are set. A working year given as a four-digit string
   // therefore yields 1 January of that year at today's time of day.
   dod.setTime((Date) w_datumdo.getValue());
   dod.set(Calendar.DATE,1);
   dod.set(Calendar.MONTH,0);
   // Integer.parseInt throws NumberFormatException for a non-numeric year, and that exception
   // leaves the constructor.
   dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
   Date odset=new Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);
   // Each combo is built with its matching text field, the value 15 and the company code.
   Csifpartod =new Tpartner_Combo(w_sifpartod,15,p_poduzece);
   Csifpartdo =new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
   Csifpromod =new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
   Csifpromdo =new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);
   
    b_faktura=new JCheckBox();

    JLabel w_sifpartodLabel=new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel=new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel=new JLabel(Fun.Convert("Od ra\u010duna "));
    JLabel w_datumdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel=new JLabel(Fun.Convert("Od ra\u010duna "));
    JLabel w_bropridoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_uvjetLabel=new JLabel(Fun.Convert("Tekst : "));
    JLabel bl_faktura=new JLabel(Fun.Convert("Faktura"));
    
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
    
    // setColumns sets only the preferred width in character columns; it does not limit how many
    // characters can be typed.
    w_sifpartod.setColumns(5); w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3); w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6); w_datumdo.setColumns(6);
    w_bropriod.setColumns(5); w_broprido.setColumns(5);
    w_uvjet.setColumns(15);
    // Selected by default, so Ok filters on the invoice number column (brojfak) unless the box is
    // cleared.
    b_faktura.setSelected(true);
   
    //Create a label to put messages in
    poruka=new JLabel("                                      "); 
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // Reusing one constraints object is safe because GridBagLayout.setConstraints stores a copy.
    // Every field set on c, such as the left inset and the anchor, carries over to each later
    // component until it is changed.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5; 
    
    textControlsPane.setLayout(gridbag);
    
    //Text ************************************************
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    
    
    // Row 1 holds the date range, and rows 2, 3 and 4 hold the partner, transaction and number
    // ranges. The "from" pieces sit in columns 0 to 2 and the "to" pieces in columns 3 to 5, with
    // the combos in columns 2 and 5; row 5 is left empty.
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
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);
    
    
    
    
    c.gridx = 1;
    c.gridy = 6;
    // Spans columns 1 and 2, so the wider text field sits under both a range field and its combo.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);
    
    
    
    // REMAINDER makes poruka take the rest of its row, starting at column 0 of grid row 2, and
    // CENTER overrides the WEST anchor only for this last component.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2; //third row
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    
    //Text Pane created ***********************
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
    //second panel
    
    JPanel leftPane = new JPanel();
    // leftPane stacks its children vertically and holds only the grid panel.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    
    JPanel p = new JPanel();
    JButton wok=new JButton("Ok") ;
    JButton wcancel=new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Every fragment below starts with " and ", so the finished string needs a preceding condition
    // wherever it is inserted.
    wok.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e){
        // Building the filter for the parent's query
        String where="";
        where=where+" and t1.sifpart between "+numberOf(w_sifpartod)+" and " +numberOf(w_sifpartdo);
        where=where+" and t1.sifprom between "+numberOf(w_sifpromod)+" and " +numberOf(w_sifpromdo);
        // commitEdit parses the typed text into the field's value. On invalid text the exception
        // is ignored and the last valid Date is kept, so the cast below still sees a Date.
        try { w_datumod.commitEdit(); } catch (ParseException pe) {}
        try { w_datumdo.commitEdit(); } catch (ParseException pe) {}
        where=where+" and t1.datizd between '"+ new java.sql.Date(((Date) w_datumod.getValue()).getTime())+"' ";
        where=where+" and '"+ new java.sql.Date(((Date) w_datumdo.getValue()).getTime())+"' ";
        // The same two number fields filter either brojfak or brojizd, depending on the checkbox.
        if( b_faktura.isSelected() )  where=where+" and t1.brojfak between "+numberOf(w_bropriod)+" and " +numberOf(w_broprido);
        else                          where=where+" and t1.brojizd between "+numberOf(w_bropriod)+" and " +numberOf(w_broprido);
        // Adds a condition only for non-blank text. The term is upper-cased and each single quote
        // is doubled, so typing a'b yields like '%A''B%' against the upper-cased komentar.
        if(w_uvjet.getText().trim().compareTo("")!=0) where=where+" and (    upper(t1.komentar)   like '%" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
        // The filter is assigned before pomrefresh is called, so the refresh runs with the new
        // condition.
        parent.sql_filter=where;
        poruka.setText(" ");
        parent.pomrefresh();
        
        //*****
         frame.setVisible(false); //you can't see me!
        // Close failures, including a null con, are ignored so that dispose still runs.
        try { con.close(); } catch(Exception e1){}
        frame.dispose(); //Destroy the JFrame object
			}
						 }); 
    
    wcancel.addActionListener(new ActionListener(){ 
			 public void actionPerformed(ActionEvent e){ 
			 }
						 }); 
    whelp.addActionListener(new ActionListener(){ 
          public void actionPerformed(ActionEvent event) {
            //Open help file
            String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
            try {
              Fun.run(ppp);
         } catch (Exception e) {e.printStackTrace();}
      }
			 }); 
    // Moving focus from the text field on to Ok runs the Ok action, so tabbing out of it applies
    // the filter and closes this window.
    w_uvjet.addFocusListener(new FocusAdapter() {
     // The checks limit the trigger to a permanent focus move straight onto Ok while the dialog is
     // still shown, so switching to another window does not submit the search.
     public void focusLost(FocusEvent e) {
       if (!e.isTemporary() && frame.isVisible() && e.getOppositeComponent() == wok)
         wok.doClick();
      }
    });
    
    p.add(wok);
    p.add(whelp);
    
    // Replacing the panel's default layout with a horizontal box lines up only the two buttons
    // added above.
    BoxLayout   leftBox1   =   new   BoxLayout(p,   BoxLayout.X_AXIS) ;       
    p.setLayout(leftBox1);
    JPanel  contentPane   =   new   JPanel();
    BoxLayout box =   new  javax.swing.BoxLayout(contentPane, javax.swing.BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    this.setContentPane(contentPane); 
} // Konstruktor za Akciju Form for main Window
/**
 * Commits the pending text and renders the value as plain digits for direct insertion into SQL. If
 * the text does not parse, the last valid value is kept.
 */
private static String numberOf(JFormattedTextField field) {
  try {
    field.commitEdit();
  } catch (ParseException pe) {}
  Object v = field.getValue();
  // A null or non-numeric value becomes the literal null, which keeps the between clause complete.
  if (!(v instanceof Number)) return "null";
  // Going through BigDecimal avoids scientific notation: a Double of 1.0E7 has toString "1.0E7",
  // and toPlainString gives "10000000".
  return new java.math.BigDecimal(v.toString()).toPlainString();
}
		/**
		 * Required by the implements clause; the buttons do not use this method.
		 */
		@Override
public void actionPerformed(ActionEvent e) { 
  
  
} 
/**
 * Not a JVM entry point, since it takes a second parameter. Any exception from the constructor is
 * printed and shown in an error dialog, and the frame is made visible only when construction
 * succeeds.
 */
public static void main(String [] args,Mp41p01 prnt) {
    try {
         Mp41p01_6 tf=new Mp41p01_6(args,prnt);
         tf.setVisible(true);
    } catch(Exception ep) {
      ep.printStackTrace();
      Fun.ErrDialog(null,ep.getMessage());
    }
}
} // Klasa za Akcije Form for main Window
