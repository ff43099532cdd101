/*
 * Shows a small window where the user enters or confirms a list name of up to 30 characters,
 * prefilled from a text field handed in by the caller. The static entry point builds one instance
 * and calls main_1 on it. main_1 reads settings through IniXml, opens the shared database
 * connection and reads a number from table tchk. It then builds and shows a second instance held
 * in the static frame. Pressing Ok with a non-blank name writes it back into the caller's field,
 * calls Mp48p02.pomrefresh1 with that field, disposes the window and closes the shared connection.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tliste_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Mp48p02_2 extends MyJFrame implements ActionListener
{

  public void actionPerformed(java.awt.event.ActionEvent e)
  {
  }

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp = "Mp48p01_2";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Shared by every instance: opened in main_1, then closed by the Ok button or when the window is
   * closing.
   */
  public static Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * The window that main_1 shows and that the Ok handler hides and disposes, whichever instance's
   * button was pressed.
   */
  public static JFrame frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifart = "0";
  public String w_filter = "";

  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField w_cijena1;
  public Tliste_Combo Cliste;
  /**
   * Set by read_chk from column 5 of a tchk row; stays 0 if no such row is read.
   */
  public static int w_lindi = 0;

  /**
   * args must hold at least eight entries (indices 0 to 7). w_nazcije supplies the starting name
   * and receives the accepted one.
   */
  public Mp48p02_2(String[] args, JFormattedTextField w_nazcije) throws ParseException
  {
    //Initialize the window.
    super.setTitle("Učitaj listu");
    setSize(600, 180);
    Fun.center(this);

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifart = args[7];
  
    // cijena1
    MaskFormatter f_naziv = new MaskFormatter("******************************");    
    w_cijena1 = new JFormattedTextField(f_naziv);
    w_cijena1.setValue(new String(w_nazcije.getText().trim()));
    JLabel w_cijena1Label = new JLabel(Fun.Convert("Učitaj listu"));
    w_cijena1Label.setLabelFor(w_cijena1);
    w_cijena1.setToolTipText(Fun.Convert("Učitaj listu"));
    w_cijena1.setColumns(20);
    // cijena1
    
    Cliste = new Tliste_Combo(w_cijena1,15,p_poduzece);
    
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //Create the status area.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    //Create and initialize all the buttons.
    final JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.setMnemonic(KeyEvent.VK_O);

    wok.addActionListener(new java.awt.event.ActionListener()
                          {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        String par[] = new String[9];
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp48p02_2";
        try
        {
          par[6] = p_operater;
          par[7] = w_cijena1.getText();
          par[8] = "";

          // The check is on the trimmed text, so a name of only spaces counts as empty: the red
          // message is shown and the window stays open.
          if (w_cijena1.getText().trim().compareTo("") != 0)
          {
            // The caller's field is updated before pomrefresh1 is called, so the refresh receives
            // the new name.
            w_nazcije.setText(w_cijena1.getText().trim());
            Mp48p02.pomrefresh1(w_nazcije); 
            frame.setVisible(false);
            frame.dispose();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
            // After this, con is closed for every instance. Any exception in this block is only
            // printed, and the window's state is left as it was at that point.
            con.close();
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos imena liste je obavezan !"));
          }
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
        ;

      }
    });

    //Add Listeners
    wcancel.addActionListener(new java.awt.event.ActionListener()
                              {
      // Clear does nothing when pressed.
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
      }
    });

    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        String ppp[] = new String[1];
        // For example, helpDirectory "/h" gives "/h/Mp48p01_2.pdf", which is passed to Fun.run.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        ;
      }
    });

    JPanel textControlsPane = new JPanel();
    // Each constraint names components by the keys used in the add calls below, so renaming a key
    // means changing it in both places.
    String[] constraints =
    {
        "l_cijena1.top=form.top+20",
        "l_cijena1.left=form.left+20",
        "w_cijena1.top=l_cijena1.top", "w_cijena1.left=l_cijena1.right+20",
        "Cliste.top=l_cijena1.top", "Cliste.left=w_cijena1.right+20",      "Cliste.right=form.right-10", 
        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.left=form.left+200",
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wok.right+10", "whelp.bottom=wok.bottom",
        "whelp.top=wok.top", "whelp.left=wcancel.right+10",

    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_cijena1", w_cijena1Label);
    textControlsPane.add("w_cijena1", w_cijena1);
    textControlsPane.add("Cliste", Cliste);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    //Set the panel as the content pane and show the window.
    setContentPane(textControlsPane);

  }

  /**
   * Selects the tchk rows for the current company and program 'Mp25p01', ordered by the first
   * three columns. It skips two rows and parses column 5 of the third into w_lindi. Errors are
   * printed, and it returns true in every case.
   */
  private boolean read_chk()
  {
    // read tchk rekord
    try
    {
      PreparedStatement stmt_read;
      String sql = "select * from tchk where  poduzece     = ? " +
                   " and program  = 'Mp25p01' " +
                   " order by 1,2,3 ";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // With fewer than three rows the third next() returns false, so w_lindi keeps its previous
      // value.
      rs.next();
      rs.next();

      if (rs.next())
      {
        w_lindi = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Reads only args 0 to 6 here, but the constructor it calls reads index 7 as well.
   */
  public void main_1(String[] args, JFormattedTextField w_nazcije) throws ParseException
  {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);

    // ucitavanje globalnih varijabli programa
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    ;
    // Any key missing from the settings yields the text "N/A".
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


    try
    {
      String databaseDriverName = dbDriver;
      // A failure to load the driver or connect is only printed, so con may stay null, and
      // read_chk then fails inside its own catch.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    ;

    //Create and set up the window.
    
    read_chk();

    frame = new Mp48p02_2(args,w_nazcije);
    ((Mp48p02_2) frame).helpDirectory = helpDirectory;
    // Closing the window with the title bar closes the shared connection.
    frame.addWindowListener(new WindowAdapter()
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

    //Display the window.
    frame.setVisible(true);
  }

  /**
   * Builds one instance only to call main_1 on it. main_1 then creates and shows a separate
   * instance.
   */
  public  static void main(String[] args, JFormattedTextField w_nazcije) throws ParseException
  {
    Mp48p02_2 m= new Mp48p02_2(args,w_nazcije);
    m.main_1(args,w_nazcije);
  }

}
