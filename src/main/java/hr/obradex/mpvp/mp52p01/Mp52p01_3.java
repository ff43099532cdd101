/*
 * Shows one user property record from the tuserprop table, picked by operator, program and id
 * taken from the command-line arguments, and deletes it when OK is pressed. main loads settings
 * through IniXml, opens the shared JDBC connection con and then builds the frame. The constructor
 * reads the record through con to fill the read-only value field, so the connection must exist
 * before the frame is created. OK runs ctrl_program, which calls ctrl_prg to look the program up
 * in tprg, then ins_slog to delete the record, then Mp52p01.pomrefresh. Closing the window closes
 * con.
 */
package hr.obradex.mpvp.mp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/** 
 * Program za brisanje user property zapisa (tablica tuserprop).
 *
 */
public class Mp52p01_3 extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping turned off, so numbers are written without thousands separators.
   */
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public static String  w_prghelp    = "Mp52p01_3";
  /**
   * main fills this and the other path and database settings from IniXml, with "N/A" when an
   * option is absent.
   */
  public static String helpDirectory      = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf     = "";
  public static String acrobatpath    = "";
  public static String pdfDirectory   ="";
  public static String dbDriver = "";
  public static String dbUrl    = "";
  public static String dbUser   = "";
  public static String dbPassword     = "";
  /**
   * Single connection shared by the constructor, ctrl_prg and ins_slog; opened in main and closed
   * when the window closes.
   */
  public static Connection con;

  /**
   * Context parameters from args[0] to args[6], assigned in both main and the constructor;
   * p_poduzece is parsed as an integer for the program combo and used in the tprg query, and
   * p_operater is the username key for tuserprop.
   */
  public static String p_poduzece  ="0";
  public static String p_nivo    ="0";
  public static String p_skladiste  ="0";
  public static String p_trgovina  ="0";
  public static String p_godina  ="0";
  public static String p_status  ="0";
  public static String p_operater  ="";

  /**
   * Status line: red for errors, dark green after a deletion.
   */
  protected JLabel       poruka;

  public  String         werrmsg="";
  public  JFormattedTextField w_username,w_prog,w_id,w_value;
  /**
   * Operating-system login name from user.name; shown first, then replaced in the field by
   * p_operater.
   */
  public  static String username;

  /**
   * Needs at least nine arguments: 0 to 6 are the context, 7 is the program code and 8 is the id;
   * fewer throws ArrayIndexOutOfBoundsException. MaskFormatter can throw the declared
   * ParseException.
   */
  public Mp52p01_3(String[] args) throws ParseException
  {
    super.setTitle("Brisanje user property");
    p_poduzece  =args[0] ;
    p_nivo      =args[1] ;
    p_skladiste =args[2] ;
    p_trgovina  =args[3] ;
    p_godina    =args[4] ;
    p_status    =args[5] ;
    p_operater  =args[6] ;

    username=System.getProperty("user.name");

    cijeli_brojevi= NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // A "*" mask position accepts any character, so the number of asterisks only fixes the maximum
    // field length; the value mask is much longer than the key masks.
    MaskFormatter mf_username         = new MaskFormatter("**********************");
    MaskFormatter mf_prog             = new MaskFormatter("**********************");
    MaskFormatter mf_id               = new MaskFormatter("**********************");
    MaskFormatter mf_value            = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    w_username                       = new JFormattedTextField(mf_username);
    w_prog                            = new JFormattedTextField(mf_prog);
    w_id                              = new JFormattedTextField(mf_id);
    w_value                           = new JFormattedTextField(mf_value);
    w_username                       .setValue(new String (username.trim()));
     w_prog                           .setValue(new String ("")); 
     w_id                             .setValue(new String ("")); 
     w_value                          .setValue(new String ("")); 
    // Integer.parseInt throws NumberFormatException when p_poduzece is not a whole number, which
    // stops construction before any query is built from it.
    Tprg_Combo Cprg =new Tprg_Combo(w_prog ,25,Integer.parseInt(p_poduzece));
    JLabel l_username   =new JLabel(Fun.Convert("Operater    "));
    JLabel l_prog       =new JLabel(Fun.Convert("Program     "));
    JLabel l_id         =new JLabel(Fun.Convert("Id          "));
    JLabel l_value      =new JLabel(Fun.Convert("Vrijednost  "));
    l_username          .setLabelFor(w_username);
    l_prog              .setLabelFor(w_prog);
    l_id                .setLabelFor(w_id);
    l_value             .setLabelFor(w_value);
    w_username         .setToolTipText(Fun.Convert("Operater za kojeg unosimo vrijednost")); 
    w_prog             .setToolTipText(Fun.Convert("Program za koje radimo")); 
    w_id               .setToolTipText(Fun.Convert("Id"));
    w_value            .setToolTipText(Fun.Convert("Vrijednost"));
    // Overwrites the value set from user.name above, so the field shows the operator passed in the
    // arguments.
    w_username.setValue(new String(p_operater.trim()));
    w_prog    .setValue(new String(args[7]));
    w_id      .setValue(new String(args[8]));

    poruka              = new JLabel(" ");
    poruka              .setHorizontalAlignment(SwingConstants.CENTER);
    poruka              .setForeground(Color.red);
    poruka              .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Reads the record by the same three-part key that ins_slog deletes by, so the user sees the
    // value before confirming. When no row matches, the value stays empty and "Slog ne postoji" is
    // shown. An exception is only printed and the window still opens.
    try
    {
      String sql =
         "select "
      + "username   "
      + ",  prog      "
      + ",  id        "
      + ",  value        "
      + "from tuserprop " 
      + "where  " 
      + "username     = ?"
      + " and prog     = ?"
      + " and id       = ?";
      PreparedStatement stmt_read = Mp52p01_3.con.prepareStatement(sql);
      stmt_read.setString(1, p_operater.trim());
      stmt_read.setString(2, w_prog.getText().trim());
      stmt_read.setString(3, w_id.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        w_value     .setValue(new String(rs.getString("value")));
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Slog ne postoji !! "));
        stmt_read.close();
      }
      stmt_read.close();
    }    
    catch (Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    // Every field is read-only, so the record to delete is fixed by the arguments and OK always
    // targets the record shown.
    w_username         .setEditable(false);
    w_prog             .setEditable(false);
    w_id               .setEditable(false);
    w_value            .setEditable(false);
    w_username         .setColumns(10); 
    w_prog             .setColumns(15); 
    w_id               .setColumns(15); 
    w_value            .setColumns(35); 


    // Labels sit in column 0 of rows 0 to 3 and the fields in column 1; the program combo sits
    // beside the program field in column 2, spanning two columns.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_username, c);
    textControlsPane.add(l_username);
    c.gridx = 0;
    c.gridy = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_prog, c);
    textControlsPane.add(l_prog);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_id, c);
    textControlsPane.add(l_id);
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_value, c);
    textControlsPane.add(l_value);
      	
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_username, c);
    textControlsPane.add(w_username);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_prog, c);
    textControlsPane.add(w_prog);
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cprg, c);
    textControlsPane.add(Cprg);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_id, c);
    textControlsPane.add(w_id);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_value, c);
    textControlsPane.add(w_value);

   	
    // REMAINDER makes the status label span the whole row; GridBagLayout gives empty rows no
    // height, so gridy 14 simply places it below row 3.
    c.gridwidth = GridBagConstraints.REMAINDER;

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok        = new JButton("OK");
    JButton wcancel       = new JButton(Fun.Convert("Clear"));
    JButton whelp       = new JButton(Fun.Convert("Pomo}"));
    wok             .setMnemonic(KeyEvent.VK_O);
    wcancel            .setMnemonic(KeyEvent.VK_C);
    whelp           .setMnemonic(KeyEvent.VK_H);
    // Any focus the operator field gets is passed on to the value field.
    w_username         .addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        w_value   .requestFocus();   
      }
    });

    // Clears the old message, validates, deletes, then asks the parent screen to refresh through
    // the static Mp52p01.pomrefresh. If ctrl_program returns false, nothing is deleted or
    // refreshed.
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        if(ctrl_program() == true)
        {
         ins_slog();
         Mp52p01.pomrefresh();
        }
      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      }
    });
    // Builds the PDF path and hands it to Fun.run. For example, helpDirectory "/help" gives
    // "/help/Mp52p01_3.pdf". A failure is only printed.
    whelp.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent A) 
      {
        String [] ppp = new String[1];
        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        try 
        {
            Fun.run(ppp);
        } 
        catch (Exception e) 
        {
          e.printStackTrace();
        } 
      }
           
    });
    p               .add(wok);
    p               .add(wcancel);
    p               .add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p               .setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  } 

  public void actionPerformed(ActionEvent e) 
  {    

  }
     
  /**
   * Collects the checks that must pass before deletion; at present ctrl_prg is the only one.
   */
  private boolean ctrl_program()
  {
    if (ctrl_prg() == false)
    {
      return false;
    }
    return true;    
  }

  /**
   * Looks up the program code from w_prog in tprg for the current company. When no row is found,
   * it moves focus to the program field and shows "Program ne postoji". A database exception
   * returns false, which blocks the delete in the OK handler.
   */
  private boolean ctrl_prg()
  {

    try
    {
       // p_poduzece je vec provjeren kao cijeli broj u konstruktoru
       String sql =
         "select * " 
       + "from tprg " 
       + "where  " 
       +  "poduzece =  "   +p_poduzece
       +   " and prg  = ?";
       PreparedStatement stmt_read = Mp52p01_3.con.prepareStatement(sql);
       stmt_read.setString(1, w_prog.getText().trim());
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next())
       {
         stmt_read.close();
         return true;
       }
       w_prog.requestFocus();
       poruka.setText(Fun.Convert("Program ne postoji !"));
       stmt_read.close();
       return true;
    }    
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Deletes the rows matching operator, program and id. The affected-row count is not read, so the
   * green message follows any statement that runs without an exception. An exception is printed,
   * and the method returns false without changing the message.
   */
  private boolean ins_slog()
  {
     try
     {
      PreparedStatement stmt = Mp52p01_3.con.prepareStatement(
            "delete from  tuserprop  "  
          + "where    "
          + "username     = ?"
          + " and prog     = ?"
          + " and id       = ?");
      stmt.setString(1, p_operater.trim());
      stmt.setString(2, w_prog.getText().trim());
      stmt.setString(3, w_id.getText().trim());
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");
      return true;
     }    
     catch (Exception sqle) 
     {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
     }
  }

  /**
   * Startup order: context parameters, window decoration, settings, connection, then the frame.
   * The frame must come after the connection because its constructor queries con; if connecting
   * fails, con stays null and the constructor's lookup fails inside its own catch.
   */
  public static void main(String[] args) throws ParseException 
  {
    p_poduzece  =args[0] ;
    p_nivo      =args[1] ;
    p_skladiste =args[2] ;
    p_trgovina  =args[3] ;
    p_godina    =args[4] ;
    p_status    =args[5] ;
    p_operater  =args[6] ;
    JFrame.setDefaultLookAndFeelDecorated(true);
    try
    {
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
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
    try 
    {
        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class named in the settings so that DriverManager can find it for
        // dbUrl.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } 
    catch (Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } 

    JFrame frame = new Mp52p01_3(args);
    // Closes the shared connection when the user closes the window; a failure to close is only
    // printed.
    frame.addWindowListener(new WindowAdapter() 
    {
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
    // Sizes the frame to its components before Fun.center positions it, so centering uses the
    // final size.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
}
