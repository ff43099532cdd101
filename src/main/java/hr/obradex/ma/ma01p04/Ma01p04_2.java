/*
 * Opens a window for editing one existing row of m_tartikli, identified by the company and article
 * code passed in the argument array. The constructor reads settings through IniXml, opens its own
 * JDBC connection, builds the masked fields, loads the row's current values with popuni_polja and
 * lays everything out with XmFormLayout. OK runs ctrl_flds and then upd_data inside a manual
 * transaction on the shared connection, committing or rolling back; a successful update locks the
 * fields. Closing the window closes the connection and asks the parent Ma01p04 to refresh.
 */
package hr.obradex.ma.ma01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ma01p04_2 extends MyJFrame	
{
  /**
   * Used by the help button to build the file name, so it must match the help PDF's base name.
   */
  public	  String      w_prghelp			= "Ma01p04_2";
  public      String      helpDirectory		= "";
  public      String      databaseDirectory		= "";
  public      String      sNameOfPdf			= "";
  public      String      acrobatpath			= "";
  public      String      pdfDirectory			= "";
  public      String      dbDriver			= "";
  public      String      dbUrl			        = "";
  public      String      dbUser			        = "";
  public      String      dbPassword		        = "";

  
  /**
   * Opened in the constructor and shared by popuni_polja, upd_data and the OK handler's
   * transaction; closed by the window-closing listener.
   */
  public      Connection  con;
    
  /**
   * These defaults are replaced from args in the constructor; of them, p_poduzece feeds the group
   * combo and both SQL statements, and p_sifra selects the row to load.
   */
  public      String      p_poduzece                = "0";
  public      String      p_nivo                    = "0";
  public      String      p_skladiste               = "0";
  public      String      p_trgovina                = "0";
  public      String      p_godina                  = "0";
  public      String      p_status                  = "0";
  public      String      p_operater                = "";
  public      String      p_sifra                   = "";

  JLabel   poruka;
  Ma01p04          parent;
  Ma01p04_2        frame;

  /**
   * Written by upd_data when it fails, then rethrown by the OK handler as an exception message so
   * the rollback path can show it.
   */
  String           werrmsg        = "";

  JFormattedTextField w_sifart;
  JFormattedTextField w_nazart;
  JFormattedTextField w_jm;

  JFormattedTextField w_robgrup;
  /**
   * Built around w_robgrup together with the company code.
   */
  M_Trobgrup_Combo    Crobgrup;


  /**
   * args must hold at least eight entries in this order: company, level, warehouse, shop, year,
   * status, operator, article code; a shorter array throws ArrayIndexOutOfBoundsException before
   * the window is built.
   */
  public Ma01p04_2(String[] args,Ma01p04 prnt) 
  {
   super.setTitle("Mijenjanje artikla");
   frame = this;
   parent = prnt;

   p_poduzece       = args[0];
   p_nivo           = args[1];
   p_skladiste      = args[2];
   p_trgovina       = args[3];
   p_godina         = args[4];

   p_status         = args[5];
   p_operater       = args[6];
   p_sifra          = args[7];


   try 
    {
      // A failure here is only printed, and construction goes on to read the option values.
      IniXml.IniXml();
    } 
   catch (Exception ep)
    {
     ep.printStackTrace();
    }


    // Each setting is read with "N/A" given as the fallback value.
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A"); 
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A"); 
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A"); 

   try 
    {
     String databaseDriverName = dbDriver;
     // Loads the driver class by name before DriverManager is asked for a connection.
     Class.forName(databaseDriverName).newInstance();

     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 
   } 
 
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // A connection failure is shown in a dialog, but the constructor still goes on to build the
    // window.
    Fun.ErrDialog(null,sqle.getLocalizedMessage());
   }

   // The connection is closed before the parent refresh, each in its own try, so a failure in
   // either still lets the other step and dispose() run.
   addWindowListener(new WindowAdapter() 
   {
    public void windowClosing(WindowEvent e) 
    {
      try 
       {
        con.close();
       }
        catch(Exception ep) 
       {
       }
      try 
       {
        parent.pomrefresh();
       }
      catch(Exception ed) 
       {
       }

     dispose();
    }
   });


   setSize(550,230);
   Fun.center(this);

   MaskFormatter f_sifra=null,f_jm=null,f_nazart=null,f_robgrup=null;

   try 
   {
    // A '*' in a MaskFormatter accepts any character, so the number of asterisks fixes the field
    // length: ten for the article and group codes, three for the unit.
    f_sifra  = new MaskFormatter("**********");
    f_jm     = new MaskFormatter("***");
    f_robgrup= new MaskFormatter("**********");
    f_nazart = new MaskFormatter("******************************************************************************************************************************************************");
   }
   catch (ParseException pe) 
   {
   }

    w_sifart  = new JFormattedTextField(f_sifra);  //sifra artikla
    w_nazart  = new JFormattedTextField(f_nazart); //naziv
    w_jm      = new JFormattedTextField(f_jm); //jm
    // The group field uses its own 10-position mask, like the article code, so a group code can
    // never be typed longer than an article code.
    w_robgrup = new JFormattedTextField(f_robgrup);
    Crobgrup  = new  M_Trobgrup_Combo(w_robgrup,25,p_poduzece);

    // The key is shown but disabled so it cannot be edited, while upd_data still reads it back for
    // its WHERE clause.
    w_sifart.setValue(new String(p_sifra));
    w_sifart.setEnabled(false);

    w_nazart.setValue(new String());
    w_jm.setValue(new String());

    w_robgrup.setValue(new String());



    JLabel l_sifart   = new JLabel(Fun.Convert("[ifra artikla"));
    JLabel l_nazart   = new JLabel(Fun.Convert("Naziv artikla"));
    JLabel l_jm       = new JLabel(Fun.Convert("JM"));
    JLabel l_robgrup  = new JLabel(Fun.Convert("Robna grupa"));

    l_sifart.setLabelFor(w_sifart);
    l_nazart.setLabelFor(w_nazart);
    l_jm .setLabelFor(w_jm);
    
    l_robgrup .setLabelFor(w_robgrup);
  


    w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
    w_robgrup.setToolTipText(Fun.Convert("\u0160ifra robne grupe"));


    w_sifart.setColumns(10);
    w_nazart.setColumns(80);
    w_jm.setColumns(3); 
    w_robgrup.setColumns(10); 


    // Runs after every field has its formatter and blank value, so the values found in the
    // database replace those blanks.
    popuni_polja();

    w_nazart.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());


    JPanel textControlsPane = new JPanel();
  
    JButton wok      = new JButton("OK");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);


    wok.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
         {
           // Clears the previous message so only the result of this press is shown.
           poruka.setText(" ");

           if (ctrl_flds())
            {
             try
             {
              // Autocommit is switched off so the update is committed as one unit; upd_data
              // returns false instead of throwing, so its message is turned into an exception to
              // reach the rollback.
              con.setAutoCommit(false);
              if (!upd_data())
               throw new Exception(werrmsg);
              con.commit();
             }
             catch ( Exception sqle) 
              {
               try 
                {
                 // Rolls back, restores autocommit and shows the error; any exception raised while
                 // doing this is swallowed.
                 con.rollback();
                 con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
                }
                catch ( Exception s) 
                {
                }
              }

             try
              {
               // Restores autocommit after both the committed and the rolled-back path.
               con.setAutoCommit(true);
              }
             catch ( Exception sa) 
             {
             }

            }
        } 
        
    });


   wcancel.addActionListener(new ActionListener()
   {
    public void actionPerformed(ActionEvent e)
    {
      // Blanks only the editable fields; the article code stays, and fields that protect_flds
      // disabled stay disabled.
      clear_data();
     } 
    
   });

   wizlaz.addActionListener( new ActionListener() 
    {
     public void actionPerformed(final ActionEvent e) 
     {  
      // Hides the frame and then posts WINDOW_CLOSING, so the closing listener still closes the
      // connection, refreshes the parent and disposes the frame.
      java.awt.EventQueue.invokeLater(new Runnable() 
      {
       public void run() 
       {
        frame.setVisible(false);
        frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)); 
       }
      });
     }
    });

    whelp.addActionListener(new ActionListener() 
    {
     public void actionPerformed(ActionEvent event)
     {
      // With helpDirectory "/h" this becomes "/h/Ma01p04_2.pdf", passed to Fun.run as a
      // one-element array.
      String[] ppp = {new String(helpDirectory+"/"+w_prghelp+".pdf")};
        try 
        {
         Fun.run(ppp);
        }
        catch ( Exception ev) 
        {
         ev.printStackTrace();
        }

      }
     });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // The names on the left must match the names used in textControlsPane.add below. Rows start 20
    // px from the top and are stacked 12 px apart, and every field starts at w_sifart.left. Cancel
    // ends 2 px left of the centre line, with OK to its left and Exit and Help to its right, 4 px
    // apart.
    String[] constraints = {
                          "l_sifart.top=form.top+20",
                          "l_sifart.left=form.left+20",

                          "w_sifart.vcenter=l_sifart.vcenter",
                          "w_sifart.left=l_sifart.right+8",


                          "l_nazart.top=l_sifart.bottom+12",
                          "l_nazart.left=l_sifart.left",

                          "w_nazart.vcenter=l_nazart.vcenter",
                          "w_nazart.left=w_sifart.left",
                          "w_nazart.right=form.right-20",

                          "l_jm.top=l_nazart.bottom+12",
                          "l_jm.left=l_sifart.left",

                          "w_jm.vcenter=l_jm.vcenter",
                          "w_jm.left=w_sifart.left",

                          "l_robgrup.top=l_jm.bottom+12",
                          "l_robgrup.left=l_sifart.left",

                          "w_robgrup.vcenter=l_robgrup.vcenter",
                          "w_robgrup.left=w_sifart.left",
                          "w_robgrup.right=w_sifart.right",

                          "Crobgrup.left=w_robgrup.right+8",
                          "Crobgrup.vcenter=l_robgrup.vcenter",
                          "Crobgrup.right=w_nazart.right",

                          "por.bottom=wcancel.top-4",
                          "por.hcenter=form.hcenter",

                          "wok.bottom=form.bottom-8",
                          "wok.right=wcancel.left-4",

                          "wcancel.bottom=wok.bottom",
                          "wcancel.top=wok.top",
                          "wcancel.right=form.hcenter-2",

                          "wizlaz.bottom=wok.bottom",
                          "wizlaz.top=wok.top",
                          "wizlaz.left=wcancel.right+4",

                          "whelp.bottom=wok.bottom",
                          "whelp.top=wok.top",
                          "whelp.left=wizlaz.right+4"};

  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300, 300));
  textControlsPane.add("l_sifart",l_sifart);
  textControlsPane.add("w_sifart",w_sifart);
  textControlsPane.add("l_nazart",l_nazart);
  textControlsPane.add("w_nazart",w_nazart);
  textControlsPane.add("l_jm",l_jm);
  textControlsPane.add("w_jm",w_jm);
  textControlsPane.add("l_robgrup",l_robgrup);
  textControlsPane.add("w_robgrup",w_robgrup);
  textControlsPane.add("Crobgrup",Crobgrup);
  textControlsPane.add("por",por);
  textControlsPane.add("wcancel",wcancel);
  textControlsPane.add("wizlaz",wizlaz);
  textControlsPane.add("whelp",whelp);
  textControlsPane.add("wok",wok);


  setContentPane(textControlsPane);
 }


 /**
  * Always returns true.
  */
 private boolean clear_data()
 {
   w_nazart.setValue(new String());
   w_jm.setValue(new String());
   w_robgrup.setValue(new String());
   w_nazart.requestFocusInWindow();
   return true;
 }      

 /**
  * Called after a successful update so the saved values cannot be edited again in this window;
  * nothing here enables the fields again.
  */
 private void protect_flds()
 {
  w_nazart.setEnabled(false);
  w_jm.setEnabled(false);
  w_robgrup.setEnabled(false);
 }

 /**
  * The checks run in order and the first failure focuses the field, shows a message and returns
  * false; an empty name is reported before an empty group code. Whitespace-only input counts as
  * empty because of trim().
  */
 private boolean ctrl_flds()
 {

  if (w_nazart.getText().trim().length() == 0)
   {
    w_nazart.requestFocus();
    poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
    return false;
   }


  if (w_robgrup.getText().trim().length() == 0)
   {
    w_robgrup.requestFocus();
    poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
    return false;
   }

  if (w_robgrup.getText().trim().length() > 10)
   {
    w_robgrup.requestFocus();
    poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 10 mjesta ! "));
    return false;
   }


  return true;
 }      



 /**
  * If no row matches, the fields keep their blank values, and errors are only reported in a
  * dialog.
  */
 private void popuni_polja()
 {
  try 
   {
   //citaj record iz m_tartikli
    String sql = "select 	 sifart,"+ 
                 "       	 nazart,"+ 
                 "       	 jm,"+    
                 "           robgrup "+
                 " from m_tartikli "+
                 " where poduzece = ?"+
                 "   and sifart  = ?";

     PreparedStatement stmt_read = con.prepareStatement(sql);
     // A non-numeric company code throws NumberFormatException here, which the catch below reports
     // like an SQL error.
     stmt_read.setInt(1, Integer.parseInt(p_poduzece));
     stmt_read.setString(2, p_sifra.trim());
     ResultSet rs = stmt_read.executeQuery();

     if (rs.next())
      {
       // Stored values are trimmed before display, so padding from the database column does not
       // reach the fields.
       w_nazart.setValue(Fun.myGetString(rs, "nazart").trim());
       w_jm.setValue(Fun.myGetString(rs, "jm").trim());
       w_robgrup.setValue(Fun.myGetString(rs,"robgrup").trim());
      }
       rs.close();
       stmt_read.close();   
    }
  catch ( Exception sqle) 
   {
    sqle.printStackTrace();
    Fun.ErrDialog(null,sqle.getLocalizedMessage());
   }  

 } 

 /**
  * Returns false and fills werrmsg on any exception instead of throwing; commit and rollback are
  * left to the caller.
  */
 private boolean upd_data()
 {
  try 
   {
    PreparedStatement stmt = con.prepareStatement(
                                        "update m_tartikli set " + 
                                        " nazart = ? , "+ 
			                " jm     = ? , "+
                                        " robgrup= ?   "+
                                        " where  poduzece= ?"+ 
                                        " and  sifart = ?"
                                               );  

    // Limits of 250, 3 and 10 are passed for name, unit and group, and 10 for the article code
    // used in the WHERE clause.
    Fun.safeSetString(stmt, 1, w_nazart.getText().trim(),250);
    Fun.safeSetString(stmt, 2, w_jm.getText().trim(),3);
    Fun.safeSetString(stmt, 3, w_robgrup.getText().trim(),10);
    stmt.setInt(4, Integer.parseInt(p_poduzece));
    Fun.safeSetString(stmt, 5, w_sifart.getText().trim(),10);

    // The count of updated rows is not checked, so the success steps below run even when no row
    // matches.
    stmt.executeUpdate();
    stmt.close();

    // Locking and the message happen only after executeUpdate returns, before the caller commits.
    protect_flds();
    poruka.setText("Podaci a\u017eurirani");
   }
   catch ( Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // Keeps the message for the OK handler, which turns it into the exception that triggers the
    // rollback.
    werrmsg = sqle.getLocalizedMessage();
    return false;
   }
   return true;
 }

 /**
  * Takes the parent as a second parameter, so it is called with the list window rather than used
  * as a program entry point; it builds and shows the frame.
  */
 public static void main (String args[],final Ma01p04 prnt) 
 {
     final Ma01p04_2  frm = new Ma01p04_2(args,prnt);
     frm.setVisible(true);

 }

}
