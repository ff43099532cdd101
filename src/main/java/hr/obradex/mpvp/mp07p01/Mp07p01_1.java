/*
 * A window that collects one payment type record (numeric code, name, status and fiscalization
 * mark) and inserts it into table tvrplac for the company passed in args. The constructor reads
 * settings through IniXml, opens a JDBC connection kept in con for the window's lifetime, and
 * builds a GridBag form with an OK/Clear/Help button row below it. OK runs ctrl_plac first, then
 * ins_sifplac, which looks up the code for the company before inserting. Both report to the user
 * only through the poruka label, and the connection is closed when the window is closing.
 */
package hr.obradex.mpvp.mp07p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Prozor za dodavanje nove vrste pla&#263;anja.
 * <p>Koristi layout menad&#382;ere <b>GridBagLayout</b> <b>GridBagConstraints</b>.
 */
public class Mp07p01_1 extends MyJFrame implements ActionListener 
{

/**
 * Base name of the help PDF; the Help button prefixes helpDirectory and appends ".pdf".
 */
public String   w_prghelp="Mp07p01_1";

public String   helpDirectory   = "";
public String   databaseDirectory   = "";
public String   sNameOfPdf      = "";
public String   acrobatpath     = "";
public String   pdfDirectory    = "";
public String   dbDriver        = "";
public String   dbUrl           = "";
public String   dbUser          = "";
public String   dbPassword      = "";


/**
 * Opened once in the constructor and used by ins_sifplac; it stays null if the driver load or the
 * connection fails, and later statements then throw into the catch blocks.
 */
public Connection   con;

/**
 * Session context copied from args[0] to args[6]; w_poduzece must hold an integer, since
 * ins_sifplac parses it for both the lookup and the insert.
 */
public String   w_poduzece    = "0";
public String   w_nivo        ="0";
public String   w_skladiste   = "0";
public String   w_trgovina       = "0";
public String   w_godina      = "0";
public String   w_status      = "0";
public String   w_operater       = "";

/**
 * Single status line for validation errors, duplicates and insert results; red for errors, dark
 * green after a successful insert.
 */
protected JLabel             poruka;
public String                werrmsg ="";

/**
 * Input fields read through getText() by ctrl_plac and ins_sifplac.
 */
public JFormattedTextField   w_sifplac      ;
public JFormattedTextField   w_nazplac      ;
public JFormattedTextField   w_statusv         ;
public JFormattedTextField   w_oznfis      ;


Mp07p01_1      frame;
/**
 * Owning list window; when non-null, its pomrefresh is called after OK passes validation.
 */
Mp07p01        parent=null;


/**
 * Konstruktor.
 */
public Mp07p01_1(String[] args , Mp07p01 prnt) 
{
  super();


   super.setTitle("Dodavanje nove vrste pla\u0107anja");  // naslov 
   parent=prnt;;
   frame=this;
   frame.setSize(600,240);
   Fun.center(this);

   // args must have at least seven elements, otherwise indexing throws before the window is built.
   w_poduzece    = args[0];
   w_nivo        =args[1];
   w_skladiste   = args[2];
   w_trgovina       = args[3];
   w_godina      = args[4];
   w_status      = args[5];
   w_operater       = args[6];

   // A configuration failure is only printed; the get calls below still run, each passing "N/A" as
   // the fallback argument.
   try{ IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
   helpDirectory           = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver                = IniXml.opcije.get("dbDriver","N/A");
   dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
   dbUser                  = IniXml.opcije.get("dbUser","N/A");
   dbPassword              = IniXml.opcije.get("dbPassword","N/A");

   try {
        String databaseDriverName   = dbDriver;
        // Loads the JDBC driver class by name so DriverManager can resolve dbUrl.
        Class.forName (databaseDriverName).newInstance ();
        con = DriverManager.getConnection( 
              dbUrl,dbUser,dbPassword);
        
      }
      catch(Exception sqle){   
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      this.addWindowListener( 
               new WindowAdapter() { public void windowClosing(WindowEvent e) {
                // If con is null this throws, and the catch only prints it.
                try{ con.close(); } catch (Exception sqle){
                sqle.printStackTrace();  
                System.out.println(sqle.getMessage());
               } 
               }
                                   } );


        // Pattern "#0" has no grouping, so 12 is shown as "12", which Integer.parseInt in
        // ins_sifplac accepts.
        DecimalFormat f_sifplac = new DecimalFormat("#0");
       w_sifplac           = new JFormattedTextField(f_sifplac);
      JLabel l_sifplac = new JLabel(Fun.Convert("[ifra pla}anja : "));
       w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
       w_sifplac.setColumns(3);
       w_sifplac.setValue( new Integer(0));


       w_nazplac           = new JFormattedTextField();
       w_nazplac.setValue( new String(""));
       JLabel l_nazplac = new JLabel(Fun.Convert("Naziv pla}anja : "));
       w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));
       w_nazplac.setColumns(35);

       DecimalFormat f_statusv     = new DecimalFormat("#0");
       w_statusv           = new JFormattedTextField(f_statusv);
       JLabel l_statusv   = new JLabel(Fun.Convert("Status"));
       w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
       // No initial value is set here, so the field starts empty and ctrl_plac rejects it until 0
       // or 1 is typed; clear_data later sets it to 0.
       w_statusv.setColumns(5);

       w_oznfis           = new JFormattedTextField();
       w_oznfis.setValue( new String(""));
       JLabel l_oznfis = new JLabel(Fun.Convert("Oznaka za fiskalizaciju : "));
       w_oznfis.setToolTipText(Fun.Convert("G – gotovina,K – kartice,C – \u010dek,T – transakcijski ra\u010dun,O – ostalo(vi\u0161e na\u010dina pla\u0107anja  i sve ostalo)"));
       w_oznfis.setColumns(1);

       poruka            = new JLabel(" ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


       JPanel textControlsPane = new JPanel();
       GridBagLayout     gridbag       = new GridBagLayout();
       GridBagConstraints c            = new GridBagConstraints();
       textControlsPane.setLayout(gridbag);

       // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
       // copy, so later changes do not move components already placed.
       c.anchor = GridBagConstraints.EAST;
       c.fill      = GridBagConstraints.NONE;
       c.weightx = 0;
       c.weighty = 0;
        c.insets.top  = 5;

       c.gridx          = 0;
       c.gridy          = 0;
       c.gridwidth      = 1;
       c.gridheight     = 1;
       gridbag.setConstraints(l_sifplac,c);
       textControlsPane.add(l_sifplac);

       c.gridx          = 0;
       c.gridy          = 1;
       c.gridwidth      = 1;
       c.gridheight     = 1;
       gridbag.setConstraints(l_nazplac,c);
       textControlsPane.add(l_nazplac);

           c.gridx          = 0;
       c.gridy          = 2;
       c.gridwidth      = 1;
       c.gridheight     = 1;
       gridbag.setConstraints(l_statusv,c);
       textControlsPane.add(l_statusv);

       c.gridx          = 0;
       c.gridy          = 3;
       c.gridwidth      = 1;
       c.gridheight     = 1;
       gridbag.setConstraints(l_oznfis,c);
       textControlsPane.add(l_oznfis);


       // Labels sit in column 0 anchored east and fields in column 1 anchored west, which gives
       // right-aligned labels next to left-aligned inputs in rows 0 to 3.
       c.anchor = GridBagConstraints.WEST;
       c.gridx          = 1;
       c.gridy          = 0;
       c.gridwidth      = 1;
       c.gridheight     = 1;
       gridbag.setConstraints(w_sifplac,c);
       textControlsPane.add(w_sifplac);

       c.gridx          = 1;
       c.gridy          = 1;
       c.gridwidth      = 1;
       c.gridheight     = 1;
       gridbag.setConstraints(w_nazplac,c);
       textControlsPane.add(w_nazplac);

        c.gridx          = 1;
      c.gridy          = 2;
      c.gridwidth      = 1;
      c.gridheight     = 1;
      gridbag.setConstraints(w_statusv,c);
      textControlsPane.add(w_statusv);

            c.gridx          = 1;
      c.gridy          = 3;
      c.gridwidth      = 1;
      c.gridheight     = 1;
      gridbag.setConstraints(w_oznfis,c);
      textControlsPane.add(w_oznfis);

      // gridwidth 0 equals GridBagConstraints.REMAINDER, so the message spans the row; gridy 14
      // only places it below row 3, because empty rows take no space.
      c.gridwidth      = 0;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx          = 0;
      c.gridy          = 14;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);

    textControlsPane.
        setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5))
        );

        JPanel leftPane = new JPanel(); 
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

   // kreiranje panela sa dugmadi
   // ----------------------------
      JPanel p = new JPanel();
       JButton wok            = new JButton( "OK");
       JButton wcancel        = new JButton(Fun.Convert("Clear"));
       JButton whelp         = new JButton(Fun.Convert("Pomo}"));
       // Mnemonics give Alt+O, Alt+C and Alt+H keyboard access.
       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
       wok.addActionListener(
                                new ActionListener() 
                                {  public void actionPerformed(ActionEvent e)  {
                                   // Clears the previous message so that only this attempt's
                                   // result is shown.
                                   poruka.setText(" ");
                                   if( ctrl_plac() ) { 
                                                       ins_sifplac();
                                                       // The parent refresh runs whenever validation
                                                       // passed, whatever ins_sifplac returns, including
                                                       // when it found a duplicate or failed.
                                                       if (parent !=null) {
                                                       parent.pomrefresh();
                                                       }
                                                       
                                                    }

                                                
                                 } } );

       wcancel.addActionListener(
                                new ActionListener() 
                                {  public void actionPerformed(ActionEvent e)  {
                                   clear_data();
                                   } } );

        whelp.addActionListener(
                                new ActionListener()
                                {  public void actionPerformed(ActionEvent event)
                                        {
                                        // Builds a single-element argument array holding
                                        // helpDirectory + "/" + "Mp07p01_1.pdf".
                                        String[] ppp=
                                            {
                                        helpDirectory  + "/" + w_prghelp + ".pdf"
                                            };
                                            try { Fun.run(ppp);} catch (Exception e) { e.printStackTrace(); };
                                        }
                                }
                                );

       p.add(wok);
       p.add(wcancel);
       p.add(whelp);
       BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

   // ----------------------------
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);

       setContentPane(contentPane);
       // Centers the window again after the content pane is set; the size stays 600 by 240 as set
       // earlier.
       Fun.center(this);

} // Konstruktor


/**
 * Prazna metoda; dugmad imaju vlastite ActionListenere.
 */
public void actionPerformed(ActionEvent e) { }




 /**
  * Resets code, name and status to their starting values, while the fiscalization mark keeps its
  * text; always returns true.
  */
 private boolean clear_data()
 {
     w_sifplac.setValue(new Integer(0));
     w_nazplac.setValue(new String(""));
     w_statusv.setValue(new Integer(0));
     return true;
 }




 /**
  * Checks fields in form order and stops at the first failure, setting the message and, for every
  * field except the mark, moving focus to it. Returns true only if all checks pass.
  */
 private boolean ctrl_plac()
 {
if (w_sifplac.getText().trim().length()==0) {
       w_sifplac.requestFocus();
       poruka.setText(Fun.Convert("Unos {ifre pla}anja je obavezan"));
       return false;
       }
 // A text comparison: "5" passes all three code checks, "0" stops here, and "123" stops at the
 // length check below.
 if (w_sifplac.getText().trim().compareTo("0")==0) {
       w_sifplac.requestFocus();
       poruka.setText(Fun.Convert("[ifra pla}anja ne mo`e biti 0 !"));
       return false;
       }
 // Limits the code to at most two characters, which means 1 to 99 for plain digits.
 if (w_sifplac.getText().trim().length()>2) {
       w_sifplac.requestFocus();
       poruka.setText(Fun.Convert("[ifra pla}anja smije imati najvi{e 2 znamenki"));
       return false;
       }

 if (w_nazplac.getText().trim().length()==0) {
      w_nazplac.requestFocus();
      poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));
      return false;
 }

 // Status must be exactly "0" or "1" after trimming; "2" or an empty field is rejected.
 if ((w_statusv.getText().trim().compareTo("0")!=0) &&
     (w_statusv.getText().trim().compareTo("1")!=0))
      {
      w_statusv.requestFocus();
      poruka.setText(Fun.Convert("Nedozvoljena vrijednost statusa"));
      return false;
      }
// The mark must be one of G, K, C, T or O. The comparison is case-sensitive, so a lowercase "g" is
// rejected here even though the insert upper-cases the value.
if (
  (w_oznfis.getText().trim().compareTo("G")    != 0  ) &&
  (w_oznfis.getText().trim().compareTo("K")             != 0  ) &&
  (w_oznfis.getText().trim().compareTo("C")                !=0) &&
  (w_oznfis.getText().trim().compareTo("T")                !=0) &&
  (w_oznfis.getText().trim().compareTo("O")                !=0)
                                            )
     {      poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste pla\u0107anja mora bit G,K,C,T ili O !! "));  return false;  }



return true;
 }

 /**
  * Returns true only after a successful insert; a duplicate code or any exception returns false
  * with a message in poruka.
  */
 private boolean ins_sifplac() 
 {
  PreparedStatement stmt_read;
  
  try {
   PreparedStatement stmt = con.prepareStatement(
"insert into tvrplac( poduzece,  sifplac ,  nazplac ,  ulupr   ,  vp      ,  sifplac2,  status  ,  oznfis    ) values (?,?,?,?,?,?,?,? )");


   // Duplicate check: the same code may exist for other companies, but not twice for w_poduzece.
   String sql =  "select * from tvrplac where  sifplac = ?" 
              +  " and " + "poduzece = ?";
   stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
   stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
   ResultSet rs  = stmt_read.executeQuery();
   // Any matching row stops the insert; code 5 already present for company 1 gives the "already
   // exists" message.
   if ( rs.next()==true  ) {  
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Vrsta pla}anja ve} postoji !! "));
                          stmt_read.close();
                          return false;
                           }

         // Parameter order follows the column list: company, code and name; then ulupr, vp and
         // sifplac2 fixed at 0; then status and the upper-cased mark.
         stmt.setInt(1, Integer.parseInt(w_poduzece));
         stmt.setInt(2, Integer.parseInt(w_sifplac.getText()));
         stmt.setString(3, w_nazplac.getText());
         stmt.setInt(4, 0);
         stmt.setInt(5, 0);
         stmt.setInt(6, 0);         
         stmt.setInt(7, Integer.parseInt(w_statusv.getText()));
         stmt.setString(8, w_oznfis.getText().trim().toUpperCase());       
        stmt.executeUpdate();
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt_read.close();
        // The form is reset only after a successful insert so the next entry starts fresh; on
        // failure the typed values stay for correction.
        clear_data();
        
        
    return true;

  } catch(Exception sqle){
                          sqle.printStackTrace();
                          System.out.println(sqle.getMessage());
                          poruka.setForeground(Color.red);
                          poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
                          return false;
                         }


 }
 
 

/**
 * With this two-argument signature the JVM cannot start it; callers pass the session args and the
 * parent window, and it builds and shows the frame.
 */
public static void main(String[] args,Mp07p01 prnt)
{
    Mp07p01_1 tf = new Mp07p01_1(args,prnt);
    tf.setVisible(true);
}


}
