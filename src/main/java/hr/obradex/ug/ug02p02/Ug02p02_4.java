/*
 * Asks for a search text and turns it into an SQL condition that the parent Ug02p02 applies when
 * it reloads. OK writes the condition into parent.sql_where, calls parent.pomrefresh, then closes
 * this frame's connection and disposes the frame. The condition starts with " and" and uses the
 * aliases t1 and t2. This means the parent's query must already have a where clause, and those
 * aliases must refer to the tables holding satfo and nazsat. The connection opened in the
 * constructor is closed either by OK or by closing the window.
 */
package hr.obradex.ug.ug02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Button clicks go to anonymous listeners created in the constructor, not to this class's own
 * actionPerformed.
 */
public class Ug02p02_4 extends MyJFrame implements ActionListener
{
  public String w_prghelp         = "Ug02p02_4";
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";


  public Connection con;
  
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater    = "";

  JLabel        poruka;
  public String werrmsg      = "";
  
  public JFormattedTextField w_opis;
  Ug02p02_4 frame;
  Ug02p02      parent;

  /**
   * args must hold at least seven elements; the ParseException comes from building the
   * MaskFormatter.
   */
  public Ug02p02_4(String[] args,Ug02p02 prnt) throws ParseException
  {
    super.setTitle("Izbor liste za prikaz formula");
    setSize(450,150);
    frame = this;

    parent = prnt;
    Fun.center(this);
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];


    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    // Unlike Ug02p02_3, a connection failure here is only printed, with no error dialog shown.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closing the window only closes the connection; parent.sql_where and the parent's list are
    // left as they were.
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // The 50-position '*' mask accepts any characters, and trim() in the OK handler strips the
    // mask's padding from the entered text.
    MaskFormatter f_naziv = new MaskFormatter("**************************************************");
    w_opis = new JFormattedTextField(f_naziv);

    w_opis.setValue(new String("")            );
    JLabel l_opis = new JLabel(Fun.Convert("Naziv")              );
    l_opis.setLabelFor(w_opis);
    w_opis.setToolTipText(Fun.Convert("Naziv vrste"));
    w_opis.setColumns(20);
    w_opis.requestFocus();
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    JPanel textControlsPane = new JPanel();
    JButton wok        = new JButton("OK")                 ;
    JButton wcancel    = new JButton(Fun.Convert("Clear")) ;
    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O)                          ;
    wcancel.setMnemonic(KeyEvent.VK_C)                      ;
    whelp.setMnemonic(KeyEvent.VK_H)                      ;
    wok.addActionListener(new ActionListener()              
    {                                                       
      public void actionPerformed( ActionEvent e )           
      {                                                       
        poruka.setText(" ");                                

        // Entering exactly "0" removes the filter by setting sql_where to a single space. Entering
        // abc gives " and t2.nazsat || t1.satfo like '%abc%'", which matches the text anywhere in
        // the concatenated name and formula.
        if(w_opis.getText().trim().compareTo("0") == 0)
        {
          parent.sql_where = " ";
        }
        else
        {
          // single quotes are doubled so the text stays inside the SQL literal
          parent.sql_where = " and t2.nazsat || t1.satfo like '%"+ w_opis.getText().trim().replace("'", "''") +"%'";
          
        }  
        
        

        // sql_where is assigned before pomrefresh so the reload uses the new condition; only
        // afterwards is the connection closed and the frame disposed.
        parent.pomrefresh();
        try
        {
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        frame.setVisible(false);
        frame.dispose() ;        
      }                                                       
    });                                                       
    wcancel.addActionListener(new ActionListener()          
    {                                                       
      public void actionPerformed( ActionEvent e )           
      {                                                       
        
      }                                                       
    });                                                       
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
        // Builds the help path from helpDirectory and w_prghelp, for example "help/Ug02p02_4.pdf"
        // when helpDirectory is "help".
        String[]cmd = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try
        {
          hr.obradex.util.Fun.run(cmd);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });



    // Create panel za poruke
    JPanel  por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // The rules follow the same pattern as in Ug02p02_3. The label is 60 px from the left, the
    // text field stretches to 20 px from the right, and the buttons line up from 20 px left of the
    // form's centre.
    String [] constraints = {
        "l_opis.top=form.top+20"                 ,"l_opis.left=form.left+60"
      , "w_opis.top=l_opis.top"                  ,"w_opis.left=l_opis.right+20","w_opis.right=form.right-20"
      , "por.bottom=wcancel.top-4"               ,"por.hcenter=form.hcenter"
      , "wok.bottom=form.bottom-8"               ,"wok.right=form.hcenter-20"
      , "wcancel.bottom=wok.bottom"              ,"wcancel.top=wok.top"                      ,"wcancel.left=wok.right+4"
      , "whelp.bottom=wcancel.bottom"                    ,"whelp.top=wcancel.top"                      ,"whelp.left=wcancel.right+4"
    };
    XmFormLayout mfm   = new XmFormLayout(constraints);
    mfm.setDebug(false);                                                                                    
    textControlsPane.setLayout(mfm);                                                                              
    textControlsPane.setPreferredSize(new Dimension(300,300));                                                    
    textControlsPane.add("l_opis"      , l_opis     );
    textControlsPane.add("w_opis"      , w_opis          );
    textControlsPane.add("por"         , por     );
    textControlsPane.add("wcancel"     , wcancel         );                                                             
    textControlsPane.add("whelp"       , whelp           );
    textControlsPane.add("wok"         , wok             );
    setContentPane(textControlsPane);
  }                                                                            


  public void actionPerformed(ActionEvent e)
  {

  }


  /**
   * Unlike Ug02p02_3's launcher, a ParseException is not caught here and propagates to the caller.
   */
  public static void main(String[] args,Ug02p02 prnt) throws ParseException
  {
    Ug02p02_4 fr = new Ug02p02_4(args,prnt);
    fr.setVisible(true);
  }

}
