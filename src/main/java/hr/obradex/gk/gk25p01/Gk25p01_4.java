/*
 * Opens a small window that copies the tshema_gk rows with ozkni 9 of one scheme code into
 * another: the caller supplies the target code and name, and the user enters the source code
 * directly or through a combo bound to the same field. The constructor reads the context
 * arguments, takes the connection and builds the form. OK runs ctrl_plac, which checks the input,
 * that the target has no header row and that the source has one, then upd_tshema, which inserts
 * copies of the source rows under the new code and name. On success the parent Gk25p01_1 is
 * refreshed and OK is disabled, and closing the window closes the connection.
 */
package hr.obradex.gk.gk25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk9_Combo;
import hr.obradex.util.TshemaGk_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/***********************************************************************************
 *  Shema Kontiranja ispisa GL 
 *                                            
************************************************************************************/

@SuppressWarnings("serial")
public class Gk25p01_4   extends MyJFrame implements ActionListener
{
 /**
  * Integer format with grouping turned off, so a field shows 1234 rather than 1,234 and its text
  * can go straight to Integer.parseInt in ctrl_plac and upd_tshema.
  */
 private NumberFormat cijeli_brojevi ;

// parametri prosljedjeni treba vratiti za dalje

        public String w_prghelp = "Gk25p01_4";
        /**
         * Filled from the loaded options with "N/A" as the fallback; the Help button builds its
         * PDF path from it.
         */
        public  String helpDirectory = "";
        /**
         * Used for every query and insert in this window and closed when the window is closed.
         */
        public  Connection con=null;
        /**
         * The company and year strings are parsed with Integer.parseInt for each SQL parameter, so
         * they must hold plain integers.
         */
        public  String w_poduzece  = "0";
        public  String w_nivo      = "0";
        public  String w_skladiste = "0" ;
        public  String w_trgovina  = "0" ;
        public  String w_godina    = "0" ; 
        public  String w_status    = "0" ;
        public  String w_operater  = ""  ;
                     
// report body


        protected JLabel poruka;
        public  String werrmsg = "" ;

        /**
         * Target scheme code, set from args[7] and read-only; the copied rows get this code.
         */
        public JFormattedTextField   w_sifplac  ;
        /**
         * Source scheme code whose rows are copied; the combo created in the constructor writes
         * into this field.
         */
        public JFormattedTextField   w_sifras1  ; 
        /**
         * Name given to the copied rows; when the target already exists, ctrl_plac loads the
         * existing name here.
         */
        public JFormattedTextField   w_nazplac  ; 
        public   TshemaGk_Combo        Cshema   ; 
  

Gk25p01_4  f1;
  /**
   * Caller window, whose refresh() runs after a successful copy so its list shows the new scheme.
   */
  Gk25p01_1  parent;
JButton    wok     = null ;

 /**
  * Expects at least nine arguments: company, level, warehouse, shop, year, status, operator,
  * target code and target name; a shorter array or a non-numeric args[7] makes the constructor
  * throw.
  */
 public Gk25p01_4 (String[]  args, Gk25p01_1  prnt)
 {  super.setTitle( "Kopiranje iz sheme" );
    f1 = this;
    parent = prnt ;
    f1.setSize( 650 ,240 );
    Fun.center(f1);

                w_poduzece    = args[0]; 
                w_nivo        = args[1]; 
		w_skladiste   = args[2];
                w_trgovina    = args[3]; 
		w_godina      = args[4]; 
                w_status      = args[5]; 
                w_operater    = args[6]; 

    // The connection is taken before the options are loaded.
    con  = IniXml.getConnection(); 
    try { IniXml.IniXml(); } catch(Exception ep){ ep.printStackTrace(); }
          helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

   f1.addWindowListener(new WindowAdapter() 
   {  public  void  windowClosing(WindowEvent e)
      { try {   con.close();  } catch (Exception e1) {}
      }
   });

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed( false );

        w_sifplac       = new JFormattedTextField (cijeli_brojevi);
        w_sifras1       = new JFormattedTextField (cijeli_brojevi);
        w_nazplac       = new JFormattedTextField ();

        // Zero is set first so the integer fields always hold a value; the target code and name
        // are overwritten from args[7] and args[8] below.
        w_sifplac.setValue    (new Integer(0));
        w_sifras1.setValue    (new Integer(0));
        w_nazplac.setValue    (new String(""));

  // The combo receives the source-code field, the value 25 and the company and year, and is placed
  // on the form in row 3 under that field.
  TshemaGk9_Combo    Cshema  = new TshemaGk9_Combo(w_sifras1,25, w_poduzece ,w_godina  );

        JLabel l_sifplac    = new JLabel (Fun.Convert("[ifra sheme : "  )) ;
        JLabel l_sifras1    = new JLabel (Fun.Convert("Kopirati iz : "  )) ;
        JLabel l_nazplac    = new JLabel (Fun.Convert("Naziv  : "       )) ;

        l_sifplac.setLabelFor(w_sifplac); 
        l_nazplac.setLabelFor(w_nazplac); 

    w_sifplac.setToolTipText        (Fun.Convert("[ifra sheme knji\u017eenja"));
    w_sifras1.setToolTipText        (Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
    w_nazplac.setToolTipText        (Fun.Convert("Naziv sheme knji\u017eenja"));

    w_sifplac.setValue    (new Integer(Integer.parseInt(args[7])));
    w_nazplac.setValue    (new String(args[8] ));

    w_sifplac.setEditable(false);
    w_sifplac.setColumns   (5);
    w_sifras1.setColumns   (5);
    w_nazplac.setColumns  (40);

    // The target code cannot be edited, so when it gains focus the focus moves on to the source
    // code field.
    w_sifplac.addFocusListener(new FocusAdapter() { public void focusGained(FocusEvent e){  w_sifras1.requestFocus(); } });


        // A single space keeps the message label's height when there is no message.
        poruka  = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));





        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        c.anchor   = GridBagConstraints.EAST;
        c.insets.top   =  5 ;
        c.fill        = GridBagConstraints.NONE; 
        c.weightx     = 0.0;
        c.weighty     = 0.0;

        c.gridx       = 0; 
        c.gridy       = 0; 
        c.gridwidth   = 1; 
        c.gridheight  = 1; 
        gridbag.setConstraints(l_sifplac, c);
        textControlsPane.add  (l_sifplac);

        c.gridx       = 0; 
        c.gridy       = 1; 
        c.gridwidth   = 1; 
        c.gridheight  = 1; 
        gridbag.setConstraints(l_nazplac, c);
        textControlsPane.add  (l_nazplac);

        c.gridx       = 0; 
        c.gridy       = 2;
        c.gridwidth   = 1; 
        c.gridheight  = 1; 
        gridbag.setConstraints(l_sifras1, c);
        textControlsPane.add  (l_sifras1);

        c.anchor = GridBagConstraints.WEST ;
        c.gridx     =1;  
        c.gridy     =0;
        c.gridwidth =1 ;
        c.gridheight=1 ;
        gridbag.setConstraints(w_sifplac,c);
        textControlsPane.add  (w_sifplac);

        c.gridx     =1;  
        c.gridy     =1;
        c.gridwidth =1 ;
        c.gridheight=1 ;
        gridbag.setConstraints(w_nazplac,c);
        textControlsPane.add  (w_nazplac);

        c.gridx     =1;  
        c.gridy     =2;
        c.gridwidth =1 ;
        c.gridheight=1 ;
        gridbag.setConstraints(w_sifras1,c);
        textControlsPane.add  (w_sifras1);

        c.gridx     =1;  
        c.gridy     =3;
        c.gridwidth =1 ;
        c.gridheight=1 ;
        gridbag.setConstraints(Cshema,c);
        textControlsPane.add  (Cshema);

        c.gridwidth   = GridBagConstraints.REMAINDER; 
        c.anchor      = GridBagConstraints.CENTER ;
        c.gridx       = 0;  
        // GridBagLayout gives empty rows no height, so row 14 just puts the message under the
        // combo in row 3.
        c.gridy       = 14;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add  (poruka);


        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                                                 BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        wok       = new JButton("OK");
        JButton wcancel   = new JButton(Fun.Convert("Clear"));
        JButton whelp     = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic     (KeyEvent.VK_O);
        wcancel.setMnemonic (KeyEvent.VK_C);
        whelp.setMnemonic   (KeyEvent.VK_H);


        wok.addActionListener   (new ActionListener()  {    
                                                public void actionPerformed(ActionEvent e)
                            {                 poruka.setText(" ");
                                              if(ctrl_plac())
                                              { if(!upd_tshema())
                                                { poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Shema nije dodana !! "));
                                                  return;
                                                }
                                               // The parent is refreshed only after the insert
                                               // reports success.
                                               parent.refresh();  
                               poruka.setForeground(Color.green.darker());
                                poruka.setText       (Fun.Convert("Shema dodana !! "));
                                    // With OK off the same copy cannot be sent twice; a second
                                    // attempt would fail anyway, because the target then has a
                                    // header row copied from the source.
                                    wok.setEnabled(false);
                            } }  });

    wcancel.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e)
                            {  clear_data();
                            } } );

        whelp.addActionListener (new ActionListener()  { public void actionPerformed( ActionEvent event)
                            { String[] ppp = new String[1];
                              // For example, a help directory of /docs gives /docs/Gk25p01_4.pdf.
                              ppp[0] =  helpDirectory+"/"+w_prghelp  + ".pdf" ;
                             try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();} 
                            } } );

        p.add( wok ) ;
        p.add( wcancel ) ;
        p.add( whelp ) ;
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

        Fun.center(this);

 }
                 /**
                  * Never triggered by the buttons, which each have their own listener.
                  */
                 public void actionPerformed (ActionEvent e) 
                 {
                 }

 /**
  * Resets only the target code and name; the source code is left as it was. Because the target
  * code is read-only, after a reset it stays 0 until the window is opened again, and OK refuses it.
  */
 private boolean clear_data()
 {
                 w_sifplac.setValue   (new Integer(0));
                 w_nazplac.setValue   (new String(""));
        return true;
 }   

 /**
  * Returns true only when the name is non-blank, the source and target codes are at least 1, the
  * target code has no header row, and the source code has one; every failure puts a message in
  * poruka, and all but the read-only target code's move focus.
  */
 private boolean ctrl_plac()
 {
        if (w_nazplac.getText().trim().length() == 0)
          {   w_nazplac.requestFocus();
                 poruka.setText (Fun.Convert("Unon naziva sheme je obavezan !!")); 
                 return false;  
        }

        if (w_sifras1.getText().trim().length() == 0)
          {   w_sifras1.requestFocus();
                 poruka.setText (Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!")); 
                 return false;  
        }
        if (Integer.parseInt(w_sifras1.getText().trim()) < 1)
          {   w_sifras1.requestFocus();
                 poruka.setText (Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!")); 
                 return false;  
        }
        // Clear sets the read-only target code to 0, which is no scheme (Gk25p01 takes codes above 0).
        if (Integer.parseInt(w_sifplac.getText().trim()) < 1)
          {      poruka.setText (Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!")); 
                 return false;  
        }

    try
    {
            // A row with redbr 1 counts as the scheme's header, so finding one for the target code
            // means the scheme already exists.
            String sql = "select nazivs from tshema_gk  where         poduzece =  ? " +
            "  AND   godina   =  ? " +
            "  and   ozkni = 9 " +
            "  AND   sifras   =  ?  AND   redbr    =  1 " ; 
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
            ResultSet   rs      = stmt_read.executeQuery();

            if (rs.next())
            { 
                 w_nazplac.requestFocus();
                 // Shows the stored name of the existing scheme in place of the one typed.
                 w_nazplac.setValue   (rs.getString("nazivs"));
               poruka.setForeground(Color.red);
                poruka.setText       (Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! ")); 
               rs.close();
               stmt_read.close();
                return false;  
            }
            rs.close();
            stmt_read.close();
    }
      catch (Exception sqle)
        {   sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    try
    {
            // Same header lookup, this time for the source code; with no header row there is
            // nothing to copy.
            String sql = "select nazivs from tshema_gk  where         poduzece =  ? " +
            "  AND   godina   =  ? " +
            "  and   ozkni = 9 " +
            "  AND   sifras   =  ?  AND   redbr    =  1 " ; 
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
            ResultSet   rs      = stmt_read.executeQuery();

            if (!rs.next())
            { 
                    w_sifras1.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText       (Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! ")); 
                    rs.close();
                    stmt_read.close();
                return false;  
            }
            rs.close();
            stmt_read.close();
    }
      catch (Exception sqle)
        {   sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
         return true;
 }   

 private boolean upd_tshema()
 {
     try
     {

       // INSERT ... SELECT with no column list, so the fourteen selected expressions must follow
       // the table's column order; the two placeholders in third and fourth place put the target
       // code and new name where the source's sifras and nazivs would be.
       PreparedStatement  stmt =  con.prepareStatement(
        "insert into  tshema_gk  " +
        " select poduzece , godina   , ? , " +
        " ? ,"  +
        " redbr    ,"  +
        " konto    ,"  +
        " dali_rj  ,"  +
        " oznaka   ,"  +
        " formula  , " +
        " ozkni    ,"  +
        " rj    ,"     +
        " sifizvor  ,"  +
        " dali_izvor,"  +
        " postotak  "   +
        " from tshema_gk where   " +
     "        poduzece =  ? " +
            "  AND   godina   =  ? " +
            "  and   ozkni = 9 " +
            "  AND   sifras   =  ? " ) ; 
            // Parameters 1 and 2 fill the selected values; 3 to 5 fill the WHERE clause.
            stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
            stmt.setString(2, w_nazplac.getText().trim());
            stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(4, Integer.parseInt(w_godina.trim()));
            stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim()));
            stmt.executeUpdate (); 
            stmt.close();    
                      // True once the statement runs, whatever the number of rows inserted;
                      // ctrl_plac has already found the source header row.
                      return true;
    }
      catch (Exception sqle)
        {   sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }  return false;

 }

/**
 * Takes a second parameter, so it is not a JVM entry point; callers invoke it directly with the
 * argument array and the parent window.
 */
public static void main(String[] args,Gk25p01_1 prnt) 
{
    Gk25p01_4 tf = new Gk25p01_4(args,prnt);
    tf.setVisible(true);
}
}
