/*
 * Builds a Swing search dialog that turns user-entered ranges into an SQL condition fragment for
 * the parent Vp03p20 window. The constructor reads settings from ini.xml, opens its own JDBC
 * connection, seeds every filter field with a default and lays the fields out in a grid. Pressing
 * Ok, or tabbing out of the text field, joins the ranges for partner, transaction type, date and
 * document number, plus an optional comment match, into one string. It stores that string in
 * parent.sql_filter, calls parent.pomrefresh(), then closes the connection and disposes the
 * dialog.
 */
package hr.obradex.mpvp.vp03p20;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp03p20_6 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF, resolved against helpDirectory when the help button is pressed.
   */
  public String w_prghelp       = "Vp03p20_6";           // help ime programa
  public String helpDirectory   = "";            // help direktorij
  public String databaseDirectory= "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory   = "";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat="";
  public Connection con;
  /**
   * Used only to build sNameOfPdf.
   */
  public String naziv_cjenika="Porezne_stope";
  //***************** Frame objekt
  public Vp03p20_6 frame;
  /**
   * Receives the finished filter in sql_filter and is refreshed through pomrefresh().
   */
  public Vp03p20 parent;
  public   String p_poduzece   ="0";// poduzece
  public   String p_nivo    ="0";    // nivo
  public   String p_skladiste="0";   // skladiste
  public   String p_trgovina="0";    // trgovina
  public   String p_godina  ="0";  // godina
  /**
   * Each p_ field is copied from a fixed position of the constructor args; only p_poduzece and
   * p_godina are read again in the code shown.
   */
  public   String p_status  ="0";  // status inventure
  public   String p_operater  ="";  // operater inventure

  //************** Filter stavke
  protected JLabel  poruka;
  public    String     werrmsg    = "";
  /**
   * Numeric range fields; broj() reads each one through getValue(), so each needs a non-null
   * Number.
   */
  public    JFormattedTextField w_sifpartod,w_sifpartdo;
  public    JFormattedTextField w_sifpromod,w_sifpromdo;
  public    JFormattedTextField w_datumod,w_datumdo;
  public    JFormattedTextField w_bropriod,w_broprido;
  public    JFormattedTextField w_uvjet;
  /**
   * Each combo is built over one of the range fields and the company code.
   */
  public    Tpartner_Combo      Csifpartod,Csifpartdo;
  public    TvrpromVpi_Combo    Csifpromod,Csifpromdo;
  /**
   * When selected, the document range filters t1.brojfak, otherwise t1.brojizd.
   */
  public    JCheckBox           b_faktura;
  /**
   * args must hold at least seven entries (indexes 0 to 6), and args[4] must parse as an int.
   * Otherwise the constructor throws and main() shows the error.
   */
  public Vp03p20_6(final String[] args,Vp03p20 prnt)  throws ParseException {
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(750, 250);
    Fun.center(this);
    // Traži nazive datoteka iz ini.xml

    frame=this;           // parenti forme
    parent=prnt;          // parenti forme

    p_poduzece   = args[0];// poduzece
    p_nivo       = args[1];// nivo
    p_skladiste  = args[2];// skladiste
    p_trgovina   = args[3];// trgovina
    p_godina     = args[4];// godina
    p_status     = args[5];// status inventure
    p_operater   = args[6];// operater inventure
    // Loads the ini.xml options. A failure is only printed, and each get() below then falls back
    // to its default.
    try {
        IniXml
            .IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    // The date fields format with this pattern, but the Ok handler slices their text by fixed
    // positions. That handler expects two-digit day and month, with the year starting at index 6,
    // which is the shape of the default dd/MM/yyyy.
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    //**** SQL veza 
    try {
        String databaseDriverName = dbDriver;
        // Loads and instantiates the driver class before getConnection() asks DriverManager for a
        // connection.
        Class.forName(databaseDriverName).newInstance();
        // If any step fails, con stays null and the dialog still opens. The later close() calls
        // then throw, and that exception is swallowed.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    // zatvori bazu
     addWindowListener(new WindowAdapter() {
         // Closes the connection when the user closes the window instead of pressing Ok.
         public void windowClosing(WindowEvent e) {
               try {
                 con.close();
               } catch (Exception ee) { }
             }
           } );
     // Integer-only patterns, so the numeric fields show whole numbers.
     DecimalFormat f_bropri = new DecimalFormat("#####0");
     DecimalFormat f_sifpart = new DecimalFormat("#######0");
     DecimalFormat f_sifprom = new DecimalFormat("###0");
     SimpleDateFormat   f_datum = new SimpleDateFormat(dateFormat);
     // Thirty '*' positions, each accepting any character. The entered text is padded, which is
     // why the Ok handler trims it.
     MaskFormatter      f_naziv = new MaskFormatter("******************************");

     //*** Filter objekti
     w_sifpartod= new JFormattedTextField(f_sifpart);
     w_sifpartdo= new JFormattedTextField(f_sifpart);
     w_sifpromod= new JFormattedTextField(f_sifprom);
     w_sifpromdo= new JFormattedTextField(f_sifprom);
     w_datumod  = new JFormattedTextField(f_datum);
     w_datumdo  = new JFormattedTextField(f_datum);
     w_bropriod= new JFormattedTextField(f_bropri);
     w_broprido= new JFormattedTextField(f_bropri);
     w_uvjet   = new JFormattedTextField(f_naziv);
     //defaltne vrijednosti dana,mjeseca,godine
     Calendar calendar = Calendar.getInstance();
     // 5 dana unazad
     calendar.add(Calendar.DATE, -5);
     // The defaults cover the full ranges: partner 0 to 99999999, type 0 to 9999, document 0 to
     // 999999.
     w_sifpartod.setValue(new Integer(0));
     w_sifpartdo.setValue(new Integer(99999999));
     w_sifpromod.setValue(new Integer(0));
     w_sifpromdo.setValue(new Integer(9999));
     // This five-days-back value is replaced further down by January 1 of p_godina.
     w_datumod.setValue(calendar.getTime());
     w_datumdo.setValue(new Date());
     w_bropriod.setValue(new Integer(0)); 
     w_broprido.setValue(new Integer(999999)); 
     w_uvjet.setValue(new String         (" ")); 
     // Starts from the current time in w_datumdo, then sets day 1, month 0 (January) and the year
     // p_godina. The start date becomes January 1 of the working year, keeping the current time of
     // day.
     GregorianCalendar dod=new GregorianCalendar();
     dod.setTime((Date)w_datumdo.getValue());
     dod.set(Calendar.DATE ,1);                                           // DATE
     dod.set(Calendar.MONTH,0);                                          // MONTH
     dod.set(Calendar.YEAR ,Integer.parseInt(p_godina));                  // YEAR

     Date odset=new Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);
     
     Csifpartod=new Tpartner_Combo(w_sifpartod , 15,p_poduzece);
     Csifpartdo=new Tpartner_Combo(w_sifpartdo , 15,p_poduzece);
     Csifpromod=new TvrpromVpi_Combo(w_sifpromod , 15,p_poduzece);
     Csifpromdo=new TvrpromVpi_Combo(w_sifpromdo , 15,p_poduzece);
     b_faktura = new JCheckBox ();
     // opis objekata
     JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera ")); 
     JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do ")); 
     JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")); 
     JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")); 
     JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice ")); 
     JLabel w_datumdoLabel = new JLabel(Fun.Convert("do ")); 
     JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice ")); 
     JLabel w_bropridoLabel = new JLabel(Fun.Convert("do ")); 
     JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : ")); 
     JLabel bl_faktura = new JLabel(Fun.Convert("Faktura")); 
     // povezi opise s objektima
     w_sifpartodLabel.setLabelFor(w_sifpartod );
     w_sifpartdoLabel.setLabelFor(w_sifpartdo );
     w_sifpromodLabel.setLabelFor(w_sifpromod );
     w_sifpromdoLabel.setLabelFor(w_sifpromdo );
     w_datumodLabel  .setLabelFor(w_datumod );
     w_datumdoLabel  .setLabelFor(w_datumdo );
     w_bropriodLabel .setLabelFor(w_bropriod );
     w_bropridoLabel .setLabelFor(w_broprido );
     w_uvjetLabel    .setLabelFor(w_uvjet );
     bl_faktura      .setLabelFor(b_faktura );
     // tip za objekte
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
     w_sifpartod.setColumns(5);
     w_sifpartdo.setColumns(5);
     w_sifpromod.setColumns(3);
     w_sifpromdo.setColumns(3);
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
     w_bropriod.setColumns(5);
     w_broprido.setColumns(5);
     w_uvjet.setColumns(15);
     // Document numbers are matched against invoice numbers by default.
     b_faktura.setSelected(true);
     // Red message label. It is blanked when Ok succeeds.
     poruka=new JLabel("                                      ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     //**** GridBagLayout containiner smjestanje
     JPanel              textControlsPane = new JPanel();
     GridBagLayout       gridbag = new GridBagLayout();
     GridBagConstraints  c = new GridBagConstraints();
     // A 5-pixel left gap, applied to every cell because the same constraints object is reused.
     c.insets.left=5;

     textControlsPane.setLayout(gridbag);
     //*** Red
     c.anchor = GridBagConstraints.WEST;c.fill=GridBagConstraints.NONE;
     c.weightx=0.0; c.weighty=0.0;
     // Grid rows are 1 dates, 2 partners, 3 transaction types, 4 document numbers, 5 the invoice
     // checkbox, 6 text. Column 2 and column 5 hold the combos that follow the from and to fields.
     c.gridx   = 0; c.gridy=1; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumodLabel, c);            textControlsPane.add(w_datumodLabel);
     c.gridx   = 1; c.gridy=1; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumod, c);                 textControlsPane.add(w_datumod);
     c.gridx   = 3; c.gridy=1; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumdoLabel, c);            textControlsPane.add(w_datumdoLabel);
     c.gridx   = 4; c.gridy=1; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumdo, c);                 textControlsPane.add(w_datumdo);
     //*** Red
     c.gridx   = 0; c.gridy=2; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpartodLabel, c);          textControlsPane.add(w_sifpartodLabel);
     c.gridx   = 1; c.gridy=2; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpartod, c);  textControlsPane.add(w_sifpartod);
     c.gridx   = 2; c.gridy=2; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(Csifpartod, c);  textControlsPane.add(Csifpartod);
     c.gridx   = 3; c.gridy=2; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpartdoLabel, c);          textControlsPane.add(w_sifpartdoLabel);
     c.gridx   = 4; c.gridy=2; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpartdo, c);               textControlsPane.add(w_sifpartdo);
     c.gridx   = 5; c.gridy=2; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(Csifpartdo, c);  textControlsPane.add(Csifpartdo);
     //*** Red
     c.gridx   = 0; c.gridy=3; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpromodLabel, c);          textControlsPane.add(w_sifpromodLabel);
     c.gridx   = 1; c.gridy=3; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpromod, c);  textControlsPane.add(w_sifpromod);
     c.gridx   = 2; c.gridy=3; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(Csifpromod, c);  textControlsPane.add(Csifpromod);
     c.gridx   = 3; c.gridy=3; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpromdoLabel, c);          textControlsPane.add(w_sifpromdoLabel);
     c.gridx   = 4; c.gridy=3; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_sifpromdo, c);               textControlsPane.add(w_sifpromdo);
     c.gridx   = 5; c.gridy=3; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(Csifpromdo, c);  textControlsPane.add(Csifpromdo);
     //*** Red
     c.gridx   = 0; c.gridy=4; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_bropriodLabel, c);           textControlsPane.add(w_bropriodLabel);
     c.gridx   = 1; c.gridy=4; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_bropriod, c);   textControlsPane.add(w_bropriod);
     c.gridx   = 3; c.gridy=4; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_bropridoLabel, c);           textControlsPane.add(w_bropridoLabel);
     c.gridx   = 4; c.gridy=4; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_broprido, c);                textControlsPane.add(w_broprido);
     //*** Red
     c.gridx   = 0; c.gridy=5; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(bl_faktura, c);                textControlsPane.add(bl_faktura);
     c.gridx   = 1; c.gridy=5; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(b_faktura, c);                 textControlsPane.add(b_faktura);
     //*** Red
     c.gridx   = 0; c.gridy=6; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_uvjetLabel, c);              textControlsPane.add(w_uvjetLabel);
     c.gridx   = 1; c.gridy=6; c.gridwidth=2; c.gridheight=1;
     gridbag.setConstraints(w_uvjet, c);                   textControlsPane.add(w_uvjet);
     // From here the constraints span to the end of the row and centre the message label.
     c.gridwidth=GridBagConstraints.REMAINDER; //end row
     c.anchor = GridBagConstraints.CENTER;
     c.gridx   = 0; c.gridy=2; gridbag.setConstraints(poruka, c);textControlsPane.add(poruka);
     textControlsPane.setBorder(  BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
     //**** Buttoni u donjem desnom kutu
     JPanel p = new JPanel();
    final JButton wok = new JButton("Ok");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     final JButton whelp = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic(KeyEvent.VK_O);
     // Only wok and whelp are added to the button panel below.
     wcancel.setMnemonic(KeyEvent.VK_O);
     whelp.setMnemonic(KeyEvent.VK_H);
     wok.addActionListener( new ActionListener() {
                              public void actionPerformed(ActionEvent e) {
                                // After dispose() the frame is no longer displayable. A later
                                // click, for example from the focus listener, therefore does
                                // nothing instead of running the handler a second time.
                                if (!frame.isDisplayable()) return;
                                // Each clause begins with " and ", so the result continues an
                                // existing condition rather than forming a WHERE on its own. With
                                // the defaults and invoice search it reads: " and t1.sifpart
                                // between 0 and 99999999 and t1.sifprom between 0 and 9999 and
                                // t1.datizd between 'yyyy-MM-dd' and 'yyyy-MM-dd' and t1.brojfak
                                // between 0 and 999999".
                                String where="";
                                // partner
                                where=where+" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
                                // vrsta prometa
                                where=where+" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
                                // datumi
                                String ddd1=w_datumod.getText().trim();
                                // Text shaped like dd/MM/yyyy gives dd from positions 0-1, MM from
                                // 3-4 and the year from 6 on. These are joined as yyyy-MM-dd for
                                // java.sql.Date.valueOf, which throws IllegalArgumentException on
                                // any other shape, and the Date's toString gives the quoted
                                // literal.
                                String dday=ddd1.substring(0,2);
                                String dmonth=ddd1.substring(3,5);
                                String dyear=ddd1.substring(6);
                                where=where+" and t1.datizd between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
                                // The same slicing is applied to the end date, which completes the
                                // BETWEEN.
                                ddd1=w_datumdo.getText().trim();
                                dday=ddd1.substring(0,2);
                                dmonth=ddd1.substring(3,5);
                                dyear=ddd1.substring(6);
                                where=where+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
                                // izdatnica ili faktura
                                if(b_faktura.isSelected() == true )
                                  where=where +" and t1.brojfak between "+broj(w_bropriod)+" and "+broj(w_broprido);
                                else
                                 where=where +" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);
                                // uvjet
                                if(w_uvjet.getText().trim().compareTo("") == 0) // ako je uvjet prazan
                                where=where;
                                else
                                where=where+" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'","''")+"%')";
                                // The filter must be stored before pomrefresh() runs so the parent
                                // sees the new condition. The dialog is then hidden, its
                                // connection closed and the window disposed.
                                parent.sql_filter=where;
                                poruka.setText(" ");
                                parent.pomrefresh();
                                frame.setVisible(false);                   // return
                                try {
                                  con.close();
                                } catch (Exception ee) { }
                                frame.dispose();

                              }
    } );
     // The handler is empty, and the button is not added to the panel.
     wcancel.addActionListener( new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                } } );
     whelp.addActionListener( new ActionListener() {
                              public void actionPerformed(ActionEvent event) {
                              String[] ppp=new String[1];
                              // For example, a helpDirectory of "help" gives "help/Vp03p20_6.pdf",
                              // which is passed as the single argument to Fun.run.
                              ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                                 try {
                                       Fun.run(ppp);
                                 } catch (Exception e) {
                                  e.printStackTrace();
                                 }
                              } } );
    
     // Leaving the text field, except towards the help button, presses Ok, so tabbing out of it
     // runs the search and closes the dialog.
     w_uvjet.addFocusListener(new FocusAdapter()
     { 	public void focusLost(FocusEvent e)
            {
                // Prints a trace line to standard output on every focus loss.
                System.out.println("fokus lost2------");
                // When focus leaves the window entirely, the opposite component is null. That
                // differs from whelp, so Ok is still clicked.
                if (e.getOppositeComponent() == whelp) return;
                wok.doClick();
            }
      } );
     p.add(wok);
     p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout( contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
}
/**
 * Returns the field's committed value as a whole-number string. longValue() drops any fraction, so
 * a value of 99999999 gives "99999999". The constructor seeds each numeric field, so the value is
 * not null.
 */
private String broj(JFormattedTextField polje) {
    return String.valueOf(((Number) polje.getValue()).longValue());
}
/**
 * Satisfies the ActionListener interface; the buttons use their own anonymous listeners.
 */
public  void    actionPerformed(  ActionEvent e ) {}
    /**
     * Takes the parent window as a second parameter, so it is not a JVM entry point. It builds and
     * shows the dialog, and shows any constructor exception in an error dialog instead of
     * rethrowing it.
     */
    public static void main(String arg[],Vp03p20  prnt) {

    try {
      Vp03p20_6 tf = new Vp03p20_6(arg,prnt);
      tf.setVisible(true);
    } catch (Exception ep) {
        ep.printStackTrace();
      Fun.ErrDialog(null,ep.getMessage());
    }
  }
}
