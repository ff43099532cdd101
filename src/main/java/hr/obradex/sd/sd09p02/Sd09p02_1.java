/*
 * A search dialog that turns the filled-in fields into an SQL condition string for its parent
 * Sd09p02. The constructor copies seven caller arguments into fields, loads settings through
 * IniXml, opens a JDBC connection from them and builds a grid of formatted fields, each paired
 * with a checkbox. When Ok is pressed, every checked, non-blank field adds a condition fragment to
 * one string. That string is stored in parent.sql_where, parent.pomrefresh() is called, and then
 * the connection is closed and the window disposed. The connection is also closed when the user
 * closes the window, so each dialog owns its own connection for its whole life.
 */
package hr.obradex.sd.sd09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sd09p02_1 extends MyJFrame 
                                 implements ActionListener {

   public String w_prghelp="Sd09p02_1";

   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   public String dateFormat="";

public Connection con;
public JFrame frame;

public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";

/**
 * Integer formatter with grouping turned off, so 1234 renders as "1234" rather than with a locale
 * separator.
 */
private NumberFormat cijeli_brojevi;

protected JLabel poruka;
Sd09p02 parent;
public String werrmsg="";
public JFormattedTextField w_opis,w_datum,w_tippart,w_odpart,w_dopart,w_odrn,w_dorn;
public JCheckBox b_opis,b_datum,b_tippart,b_odpart,b_dopart,b_odrn,b_dorn,b_part0;

  /**
   * args must hold at least seven elements, or indexing throws before any component exists;
   * ParseException can come only from the MaskFormatter constructors.
   */
  public Sd09p02_1(String args[], Sd09p02 prnt) 
               throws ParseException{

     super.setTitle(Fun.Convert("Tra`enje"));
	 setLocation(110,130);
     setSize(500,300);

     parent=prnt;
     
     // Closing the window releases the connection; if the connection was never opened, con is null
     // and the resulting exception is caught and printed.
     addWindowListener( 
	                   new WindowAdapter(){
						    public void windowClosing( WindowEvent e ){
										   try {
									          con.close();
										   }
										   catch( Exception sqle ) {
									         sqle.printStackTrace();
									         System.out.println(sqle.getMessage());
									       }
										}
                  });

     p_poduzece=args[0];
     p_nivo=args[1];
     p_skladiste=args[2];
     p_trgovina=args[3];
     p_godina=args[4];
     p_status=args[5];
     p_operater=args[6];

  	 // A failed load is only printed; the lookups below then fall back to their defaults, "N/A"
  	 // for most keys and dd/MM/yyyy for the date format.
  	 try{
                       IniXml.IniXml();
     }
     catch(Exception ep){
                       ep.printStackTrace();
     }

     helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	 dbDriver=IniXml.opcije.get("dbDriver","N/A");
	 dbUrl=IniXml.opcije.get("dbUrl","N/A");
	 dbUser=IniXml.opcije.get("dbUser","N/A");
	 dbPassword=IniXml.opcije.get("dbPassword","N/A");
	 dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

 	 // Any driver or connection failure leaves con null, but the constructor goes on and still
 	 // builds the full form.
 	 try {

	   String databaseDriverName = dbDriver;
	   Class.forName( databaseDriverName ).newInstance();
       con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
	     
     } catch( Exception sqle ) {
       sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
     }

   cijeli_brojevi=NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

   // Every '*' in a mask accepts any one character, giving a fixed 20-character description and a
   // single-character partner type; unfilled positions hold the default space placeholder, which
   // is why the Ok handler trims the text.
   MaskFormatter f_naziv=new MaskFormatter("********************");
   MaskFormatter f_tippart=new MaskFormatter("*");
   // Whole numbers only, with no grouping, so the field text can be handed straight to
   // Long.parseLong.
   DecimalFormat f_sifra=new DecimalFormat("#####0");

   w_opis= new JFormattedTextField(f_naziv);
   w_datum= new JFormattedTextField(new SimpleDateFormat(dateFormat));
   w_tippart= new JFormattedTextField(f_tippart);
   w_odpart= new JFormattedTextField(f_sifra);
   w_dopart= new JFormattedTextField(f_sifra);
   w_odrn= new JFormattedTextField(f_sifra);
   w_dorn= new JFormattedTextField(f_sifra);
   b_opis = new JCheckBox();
   b_datum = new JCheckBox();
   b_tippart = new JCheckBox();
   b_odpart = new JCheckBox();
   b_dopart = new JCheckBox();
   b_odrn = new JCheckBox();
   b_dorn = new JCheckBox();
   b_part0 = new JCheckBox();

  
   // Start values: empty text, today's date in dateFormat and an invoice range of 0 to 999999; the
   // partner range fields get no value, so they stay blank and the Ok handler skips them even when
   // checked.
   w_opis.setValue(new String(""));
   w_datum.setValue(new Date());
   w_tippart.setValue(new String(""));
   w_odrn.setValue(new Integer(0));
   w_dorn.setValue(new Integer(999999));

   //  Create the labels.
   JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
   JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
   JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera : "));
   JLabel w_odpartLabel = new JLabel(Fun.Convert("Od partnera : "));
   JLabel w_dopartLabel = new JLabel(Fun.Convert("Do partnera : "));
   JLabel w_odrnLabel = new JLabel(Fun.Convert("Od ra~una : "));
   JLabel w_dornLabel = new JLabel(Fun.Convert("Do ra~una : "));
   JLabel w_part0Label = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));

   //  Associate the labels with the text components.
   w_opisLabel.setLabelFor(w_opis);
   w_datumLabel.setLabelFor(w_datum);
   w_tippartLabel.setLabelFor(w_tippart);
   w_odpartLabel.setLabelFor(w_odpart);
   w_dopartLabel.setLabelFor(w_dopart);
   w_odrnLabel.setLabelFor(w_odrn);
   w_dornLabel.setLabelFor(w_dorn);

   //  TooltipText.
   w_opis.setToolTipText(Fun.Convert("<html>Dio teksta iz opisa koji tra\u017eimo<br>Tra`i se po slijede}im poljima:<pre>   veza, broj izvoda, {ifra banke,<pre>   {ifra partnera, iznos, naziv partnera,<pre>   `.r. partnera, naziv banke</pre></html>"));
   w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
   w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
   w_odpart.setToolTipText(Fun.Convert("Po~etna {ifra partnera"));
   w_dopart.setToolTipText(Fun.Convert("Zavr{na {ifra partnera"));
   w_odrn.setToolTipText(Fun.Convert("Po~etni broj ra~una"));
   w_dorn.setToolTipText(Fun.Convert("Zavr{ni broj ra~una"));

   //  Mnemonics.
   w_opisLabel.setDisplayedMnemonic('P');

   //  Size.
   w_opis.setColumns(14);
   w_datum.setColumns(6);
   w_tippart.setColumns(2);
   w_odpart.setColumns(6);
   w_dopart.setColumns(6);
   w_odrn.setColumns(6);
   w_dorn.setColumns(6);

   // Red, centred message line; its run of spaces gives the label width before any text is set.
   poruka = new JLabel("                                      ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

//----
//  Big Box
   JPanel textControlsPane = new JPanel();

   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   textControlsPane.setLayout(gridbag);

   // One constraints object is reused for every cell, so each placement below resets gridx, gridy
   // and the spans; rows 0 to 6 hold label, field and checkbox in columns 0 to 2.
   c.anchor = GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;       //reset to default
   c.weightx = 0;                         //reset to default
   c.weighty = 0;                         //reset to default

   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_opisLabel, c);
   textControlsPane.add(w_opisLabel);

   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_opis, c);
   textControlsPane.add(w_opis);

   c.gridx = 2;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_opis, c);
   textControlsPane.add(b_opis);

   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumLabel, c);
   textControlsPane.add(w_datumLabel);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datum, c);
   textControlsPane.add(w_datum);

   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_datum, c);
   textControlsPane.add(b_datum);

   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_tippartLabel, c);
   textControlsPane.add(w_tippartLabel);

   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_tippart, c);
   textControlsPane.add(w_tippart);

   c.gridx = 2;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_tippart, c);
   textControlsPane.add(b_tippart);

   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_odpartLabel, c);
   textControlsPane.add(w_odpartLabel);

   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_odpart, c);
   textControlsPane.add(w_odpart);

   c.gridx = 2;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_odpart, c);
   textControlsPane.add(b_odpart);

   c.gridx = 0;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_dopartLabel, c);
   textControlsPane.add(w_dopartLabel);

   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_dopart, c);
   textControlsPane.add(w_dopart);

   c.gridx = 2;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_dopart, c);
   textControlsPane.add(b_dopart);

   c.gridx = 0;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_odrnLabel, c);
   textControlsPane.add(w_odrnLabel);

   c.gridx = 1;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_odrn, c);
   textControlsPane.add(w_odrn);

   c.gridx = 2;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_odrn, c);
   textControlsPane.add(b_odrn);

   c.gridx = 0;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_dornLabel, c);
   textControlsPane.add(w_dornLabel);

   c.gridx = 1;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_dorn, c);
   textControlsPane.add(w_dorn);

   c.gridx = 2;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_dorn, c);
   textControlsPane.add(b_dorn);

   // The last label spans the two left columns because its checkbox has no text field beside it.
   c.gridx = 0;
   c.gridy = 7;
   c.gridwidth = 2;
   c.gridheight = 1;
   gridbag.setConstraints(w_part0Label, c);
   textControlsPane.add(w_part0Label);

   c.gridx = 2;
   c.gridy = 7;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_part0, c);
   textControlsPane.add(b_part0);

   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 2;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);

   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                                       BorderFactory.createTitledBorder(""),
                                                       BorderFactory.createEmptyBorder(5,5,5,5)));


     // Vertical box that stacks the bordered form above the button row in the content pane.
     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

//----

     JPanel p = new JPanel();
   JButton wok= new JButton("Ok");
   JButton wcancel= new JButton(Fun.Convert("Clear"));
   JButton whelp= new JButton(Fun.Convert("Pomo}"));

   // Alt+O triggers Ok and Alt+H triggers help.
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);

    // Builds the condition string; every fragment starts with " and ", so the result can only
    // extend an existing condition and cannot begin a WHERE clause on its own.
    wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       String where="";
       // Range bounds are parsed to long before being concatenated, so only digits reach the SQL;
       // a non-numeric text would throw NumberFormatException out of the handler. With the
       // defaults, checking both boxes adds " and tfinau.veza >= 0 and tfinau.veza <= 999999".
       if (b_odrn.isSelected()){
	    String odrn=w_odrn.getText().trim();
		if (odrn.compareTo("")!=0){
	       where+=" and " +
              " tfinau.veza >= "+Long.parseLong(odrn);
	    }
       }
       if (b_dorn.isSelected()){
	    String dorn=w_dorn.getText().trim();
		if (dorn.compareTo("")!=0){
	       where+=" and " +
              " tfinau.veza <= "+Long.parseLong(dorn);
	    }
       }
       where+=" and (true ";
       if (b_opis.isSelected()){
	    // Searches one uppercase string built from zero-padded veza, sifpart, iznos and nazivp, so
	    // typing "abc" matches "ABC" anywhere in it; single quotes are doubled so the text stays
	    // inside the literal.
	    if (w_opis.getText().trim().compareTo("")!=0){
	       where+=" and ("+
              " to_char(tfinau.veza,'000000000') || ' ' || "+
              " to_char(tfinau.sifpart,'000000000') || ' ' || "+
              " to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "+
              " UPPER(tfinau.nazivp) "+
	          " like '%"+w_opis.getText().toUpperCase().trim().replace("'","''")+"%' ) ";
	    }
       }
       // The substrings take day from offsets 0 to 2, month from 3 to 5 and year from offset 6
       // onward, which fits dd/MM/yyyy; a dateFormat with another layout yields wrong parts or an
       // IllegalArgumentException from valueOf. Text in dd/MM/yyyy order is reordered to
       // yyyy-MM-dd before it is quoted.
       if (b_datum.isSelected()){
	    String ddd1=w_datum.getText().trim();
		if (ddd1.compareTo("")>0){
		   String dday=ddd1.substring(0,2);
		   String dmonth=ddd1.substring(3,5);
		   String dyear=ddd1.substring(6);
	       where+=" and tfinau.datizv = '"+
		          java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
	    }
       }
       // The type is checked through a correlated EXISTS on tpartner matched by poduzece and
       // sifpart, so partners missing from tpartner never pass this test.
       if (b_tippart.isSelected()){
	    String tp=w_tippart.getText().trim();
		if (tp.compareTo("")!=0){
	       where+=" and "+
			  " exists(select 1 from tpartner where "+
              "     poduzece=tfinau.poduzece "+
              " and sifpart=tfinau.sifpart "+
	          " and tippart='"+tp.replace("'","''")+"')";
	    }
       }
       if (b_odpart.isSelected()){
	    String odpart=w_odpart.getText().trim();
		if (odpart.compareTo("")!=0){
	       where+=" and " +
              " tfinau.sifpart >= "+Long.parseLong(odpart); 
	    }
       }
       if (b_dopart.isSelected()){
	    String dopart=w_dopart.getText().trim();
		if (dopart.compareTo("")!=0){
	       where+=" and " +
              " tfinau.sifpart <= "+Long.parseLong(dopart);
	    }
       }
       if (b_part0.isSelected()){
	       where+=" or " +
              " tfinau.sifpart = 0";
       }
       where+=" )";

       // The fragment reaches the parent only through this field; pomrefresh() is called after it
       // is assigned.
       parent.sql_where=where;

       poruka.setText(" ");

	   parent.pomrefresh();
	   // dispose() below does not raise windowClosing, so the connection is closed here once and
	   // is not closed again by the window listener.
	   try {
            con.close();
       }
       catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
       // frame is never assigned in this class, so when no caller has set it this window
       // itself is closed instead.
       if (frame == null) frame = Sd09p02_1.this;
       frame.setVisible(false);
	   frame.dispose();
     }
    });
    // Hides and disposes the window held in frame without building a condition or changing
    // parent.sql_where.
    wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
	   frame.setVisible(false);
       frame.dispose();
     }
    });
   
    // Opens a help PDF named after w_prghelp inside helpDirectory; with the fallback setting the
    // path becomes "N/A/Sd09p02_1.pdf". Failures from Fun.run are only printed.
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event){
        String[] ppp={(helpDirectory+"/"+w_prghelp+".pdf")}; 
        try{
         Fun.run(ppp);
        }catch(Exception e){
          e.printStackTrace();
        }

      }
   });

   p.add(wok);
   p.add(whelp);


     // Lays the buttons out in a single horizontal row.
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
     p.setLayout(leftBox1);

//----

     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);

   setContentPane(contentPane);

  }

  /**
   * Empty because each button has its own anonymous listener; the class-level method only
   * satisfies the ActionListener interface.
   */
  public void actionPerformed(ActionEvent e) {
  }


  /**
   * The second parameter means the JVM cannot use this as a program entry point; a caller invokes
   * it with the parent window. A constructor exception is printed, and then no window is shown.
   */
  public static void main( String args[], Sd09p02 prnt ) {
    try {
       Sd09p02_1 frm=new Sd09p02_1(args, prnt);
       frm.setVisible(true);
    } catch (Exception e ) {
       e.printStackTrace();
       System.out.println("Error in main");
    }
  }

}
