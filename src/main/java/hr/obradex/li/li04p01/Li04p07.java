/*
 * Shows a small window for choosing a date range and a year-only switch, then passes those choices
 * with the session parameters to Li04p07_1, which builds the invoice and payment recap PDF. The
 * constructor reads seven positional arguments and loads settings through IniXml. It opens a JDBC
 * connection, which is closed again when the window closes, and fills the date fields with
 * defaults derived from the login year. Pressing the print button packs everything into a string
 * array that Li04p07_1 reads by index, so both classes must agree on the slot order.
 */
package hr.obradex.li.li04p01;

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
import java.sql.DriverManager;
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
import javax.swing.SwingConstants;

public class Li04p07 extends MyJFrame implements ActionListener
  {
    /**
     * Base name of the help PDF; the help button opens helpDirectory/Li04p07.pdf.
     */
    public String  w_prghelp=   "Li04p07";    
    public String  helpDirectory=   "";
    public String  databaseDirectory=   "";
    public String  sNameOfPdf=   "";
    public String  acrobatpath= "";
    public String  pdfDirectory=   "";
    public String  dbDriver =   "";
    public String  dbUrl =        "";
    public String  dbUser =     "";
    public String  dbPassword = "";
    public String  dateFormat = "dd/MM/yyyy";
    /**
     * Opened in the constructor; it stays null if loading the driver or connecting fails, and it
     * is closed only by the window-closing handler.
     */
    public java.sql.Connection con;
        
    public String  naziv_liste=   "";
    /**
     * Session parameters filled from args[0] to args[6] in declaration order; p_godina must hold
     * an integer because the default dates are computed from it.
     */
    public String  p_poduzece = "0";                   
    public String  p_nivo =     "0";                             
    public String  p_skladiste ="0";                   
    public String  p_trgovina =   "0";                   
    public String  p_godina =   "0";
    public String  p_status =   "0";
    public String  p_operater = "";

    protected JLabel poruka;
    private JFormattedTextField  w_datumod;
    private JFormattedTextField  w_datumdo;
    private JCheckBox            b_godina;
   
    /**
     * Needs at least seven arguments; a shorter array or a non-numeric year throws here, and main
     * catches and prints it.
     */
    public Li04p07(String args[]) {
        super.setTitle("Rekapitulacija faktura i uplata");
        setSize(500,200);
        Fun.center(this); 
                
       p_poduzece = args[0];
       p_nivo     = args[1];
       p_skladiste= args[2];
       p_trgovina = args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater   = args[6];
 
       // A failed settings load is only printed, and construction carries on with the lookups
       // below.
       try {
        IniXml.IniXml();
       }
       catch (Exception ep) {
             ep.printStackTrace();
       } 

       this.helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
       this.databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
       this.pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
       this.acrobatpath      = IniXml.opcije.get("acrobatpath",  "N/A");
       this.dbDriver  = IniXml.opcije.get("dbDriver"  ,"N/A");
       this.dbUrl= IniXml.opcije.get("dbUrl"    ,"N/A");
       this.dbUser = IniXml.opcije.get("dbUser"  ,"N/A");
       this.dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
       // Both date fields use this pattern, so the text later handed to the report is in this
       // format.
       this.dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
           
       this.sNameOfPdf=this.pdfDirectory+this.naziv_liste+".pdf";  
       //************ open data base *****************
   	     try {
         // Class.forName loads the configured JDBC driver before DriverManager looks it up; any
         // failure is printed and con stays null.
         String databaseDriverName =this.dbDriver;
	       Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
       }
       catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
   		addWindowListener(new WindowAdapter()
			{
				 // If con is null, the exception from close is swallowed by the empty catch, so
				 // closing the window still works.
				 public void windowClosing(WindowEvent e)
				 {
				 	try {               
				   		con.close();
				 	} 
				 	catch(Exception e1) {;}
				 }
		 	});

        w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
        // Selected by default, so the report is limited to the login year unless the user clears
        // it.
        b_godina  = new JCheckBox();
        b_godina.setSelected   (true);


 Calendar danas = new GregorianCalendar();
 Calendar ddo   = new GregorianCalendar();

 // End date is today when the login year is the current year; otherwise it is 31 December of the
 // login year, keeping the current time of day.
 if (danas.get(Calendar.YEAR) == Integer.parseInt(this.p_godina)) {
   w_datumdo.setValue(new Date());
 } else {
    // Day is set before month, but Calendar resolves the fields only at getTimeInMillis, so the
    // result is 31 December whatever the current month is.
    ddo.set(Calendar.DAY_OF_MONTH,31);
    ddo.set(Calendar.MONTH ,11);
    ddo.set(Calendar.YEAR  ,Integer.parseInt(this.p_godina));
    Date doset = new Date();
    doset.setTime(ddo.getTimeInMillis());
    w_datumdo.setValue(doset);
  }

  // Start date is 1 January of the login year, again with the current time of day.
  Calendar dod   = new GregorianCalendar();
  dod.set(Calendar.DAY_OF_MONTH,1);
  dod.set(Calendar.MONTH ,0);
  dod.set(Calendar.YEAR  ,Integer.parseInt(this.p_godina));

  Date odset = new Date();
  odset.setTime(dod.getTimeInMillis());

      w_datumod.setValue(odset);

      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
      JLabel bl_godina      = new JLabel("Podaci samo iz godine prijave");
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_datumod.setToolTipText(Fun.Convert("od datuma"));
      w_datumdo.setToolTipText(Fun.Convert("do datuma"));
      b_godina.setToolTipText ("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);

      // The text of spaces reserves width for the red status line, which the print handler resets
      // after each run.
      poruka = new JLabel ("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();

   // One GridBagConstraints object is reused for every control; this works because setConstraints
   // copies it, so each later change of gridx or gridy affects only the next component.
   c.insets.left = 5;
   textControlsPane.setLayout(gridbag);

   c.anchor        = GridBagConstraints.WEST;
   c.fill          = GridBagConstraints.NONE;
   c.weightx       = 0.0;
   c.weighty       = 0.0;

   // Rows 3, 7 and 13 leave gaps, but GridBagLayout gives empty rows no height, so the three rows
   // sit directly under each other; the checkbox at column 3 lines up under the end-date field.
   c.gridx = 0; c.gridy = 3; c.gridwidth=1; c.gridheight=1;gridbag.setConstraints(w_datumodLabel,  c); 
                             textControlsPane.add(w_datumodLabel);
   c.gridx = 1; c.gridy = 3; c.gridwidth=1; c.gridheight=1;gridbag.setConstraints(w_datumod,       c); 
                             textControlsPane.add(w_datumod);

   c.gridx = 2; c.gridy = 3; c.gridwidth=1; c.gridheight=1;gridbag.setConstraints(w_datumdoLabel,  c); 
                             textControlsPane.add(w_datumdoLabel);
   c.gridx = 3; c.gridy = 3; c.gridwidth=1; c.gridheight=1;gridbag.setConstraints(w_datumdo,       c); 
                             textControlsPane.add(w_datumdo);

   c.gridx = 0; c.gridy = 7; c.gridwidth=3; c.gridheight=1;gridbag.setConstraints(bl_godina,       c); 
                             textControlsPane.add(bl_godina);
   c.gridx = 3; c.gridy = 7; c.gridwidth=1; c.gridheight=1;gridbag.setConstraints(b_godina,       c); 
                             textControlsPane.add(b_godina);

   // REMAINDER with CENTER makes the message label span the whole last row and sit centred.
   c.gridwidth = GridBagConstraints.REMAINDER;     // end row
   c.anchor = GridBagConstraints.CENTER;

   c.gridx = 0; c.gridy = 13; gridbag.setConstraints(poruka, c);  
                             textControlsPane.add(poruka);
   textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

   JPanel leftPane = new JPanel();
   BoxLayout leftBox= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox); 
   leftPane.add(textControlsPane);

   JPanel p           = new JPanel();
   JButton wcancel    = new JButton(Fun.Convert("Clear"));
   JButton whelp      = new JButton(Fun.Convert("Pomoć"));
   JButton wstampa1   = new JButton(Fun.Convert("Štampa"));
   whelp     .setMnemonic(KeyEvent.VK_H);
   wstampa1  .setMnemonic(KeyEvent.VK_P);


// Builds the 20-slot array that Li04p07_1 reads by index: 0 to 5 hold the session values, 6 the
// operator, 7 and 8 the date texts and 9 the year-only flag, while slots 10 to 19 stay empty
// strings.
wstampa1.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e) {
    String [] par = {"","","","","","","","","","","","","","","","","","","",""};    
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Li04p07_1";
 try {
    par[6] = p_operater;
    // getText returns the text as displayed, so an edited value reaches the report even if the
    // field has not committed it.
    par[7] = w_datumod   .getText();
    par[8] = w_datumdo   .getText();

     // "1" makes the report match godina to the login year exactly; "0" includes every year up to
     // and including it.
     if (b_godina.isSelected()) {
       par[9] = "1";
     } else {
       par[9] = "0";
     }

    // main of Li04p07_1 is an instance method, so each click makes a new object; it runs on the
    // event thread, and the window does not respond until the PDF is written.
    Li04p07_1 myprg = new Li04p07_1();
    myprg.main(par);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));
 }
 catch (Exception ep)  {         
     ep.printStackTrace();
 }
}
} );

  wcancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
        }
             } );

       // Help passes helpDirectory/Li04p07.pdf to Fun.run; failures are only printed.
       whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event){
            String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {
              Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}
        
          } } );
        p.add          (wstampa1);
        p.add          (whelp);

   // The button bar runs left to right, and the vertical content pane places it under the form.
   BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1); 

  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);

  contentPane.add(leftPane);
  contentPane.add(p);

  setContentPane(contentPane);
    }

public void actionPerformed(ActionEvent e)
{
}
 
 /**
  * Entry point; if the constructor throws because of bad or missing arguments, the error is
  * printed here and no window appears.
  */
 public static void main(String args[])  
   {
        try {
         Li04p07  m =new Li04p07(args);
         m.setVisible(true);
      }
      catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");  
      }
}

}
