/*
 * Shows a small Swing window that runs a transfer over a chosen date range. The constructor reads
 * seven context values from the launch arguments and loads settings through IniXml. It then opens
 * a JDBC connection with auto-commit off and builds the date fields, message label and buttons.
 * The process button passes the context and both dates' text to Li06p05_1 and shows its
 * getPrebaceno result. Closing the window, directly or through the cancel button, closes the
 * connection and disposes the frame, while the help button opens a PDF through Fun.run.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.BMException;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li06p05 extends MyJFrame
{

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
   */
  String           w_prghelp          = "Li06p05";
  String           helpDirectory      = "";
  String           databaseDirectory  = "";
  String           sNameOfPdf         = "";
  String           acrobatpath        = "";
  String           pdfDirectory       = "";
  String           dbDriver           = "";
  String           dbUrl              = "";
  String           dbUser             = "";
  String           dbPassword         = "";
  /**
   * Only the value used if the settings lookup is never reached; the constructor normally
   * overwrites it from the settings.
   */
  String           dateFormat         = "dd/MM/yyyy";

  Connection       con;
  JFrame           frame;
  String           p_poduzece         = "0";
  String           p_nivo             = "0";
  String           p_skladiste        = "0";
  String           p_trgovina         = "0";
  String           p_godina           = "0";
  String           p_status           = "0";
  String           p_operater         = "";
  String           w_filter           = "";

  private static WindowEvent windowClosingEvent;

  static final Logger logger = Logger.getLogger("hr.obradex.li.li06p01");

  protected JLabel poruka;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;

  /**
   * args must hold at least seven entries, indexes 0 to 6, or an ArrayIndexOutOfBoundsException is
   * thrown before any component is built.
   */
  public Li06p05(String args[])
  {
    setTitle("Automatsko prebacivanje uplata iz SD");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];


    try
    {
      // A failure here is only printed, so construction continues and the lookups below use
      // whatever IniXml.opcije then holds.
      IniXml.IniXml();
    }
    catch(Exception ep)
    {

      ep.printStackTrace();
    }

    // Each missing key falls back to the given default, so an absent helpDirectory becomes "N/A".
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // If the driver cannot be loaded or the connection fails, con stays null, the error is only
    // printed, and the window is still shown.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // With auto-commit off, nothing written over this connection becomes permanent without an
      // explicit commit.
      con.setAutoCommit(false);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        try
        {
          // When con is null this throws a NullPointerException, which the empty catch absorbs, so
          // dispose still runs.
          con.close();
        }
        catch(Exception e1)
        {}

        frame.dispose();
      }
    });

    // Both fields display and parse dates with the configured pattern, and both start at the
    // current date and time.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Prenos od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Prenos do datuma"));
    w_datumodLabel.setHorizontalAlignment(JLabel.RIGHT);
    w_datumdoLabel.setHorizontalAlignment(JLabel.RIGHT);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
    w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    // A single space rather than an empty string, so the label keeps its text height before any
    // message is shown.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(440, 25));


    JButton wobradi = new JButton(Fun.Convert("Obradi"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobradi.setMnemonic(KeyEvent.VK_O);


    wobradi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        // Eleven slots, of which only 0 to 9 are filled; par[10] stays an empty string.
        String par[] = {"", "", "", "", "", "", "", "", "", "", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // Slot 6 carries the literal program name, while the operator moves to slot 7.
        par[6] = "Li06p05_1";

        try
        {
          par[7] = p_operater;
          // The raw field text is passed, so the dates reach Li06p05_1 in the configured pattern,
          // for example "05/03/2024" with dd/MM/yyyy.
          par[8] = w_datumod.getText();
          par[9] = w_datumdo.getText();
         

          Li06p05_1 repo = new Li06p05_1(par);
          
          // The colour is reset on each success so the message always appears in dark green.
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert(repo.getPrebaceno()));
          
        }
        catch(BMException ep)
        {
          // A BMException only shows its message in a dialog, while any other exception is also
          // printed with its stack trace.
          Fun.ErrDialog(frame, ep.getMessage());

        }
        catch(Exception ex)
        {
          ex.printStackTrace();
          Fun.ErrDialog(frame, ex.getMessage());
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        // Dispatching a closing event runs the windowClosing handler, so the connection is
        // closed and the frame disposed exactly as when the window is closed.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });   

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
        // With helpDirectory left at "N/A", this becomes "N/A/Li06p05.pdf".
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try
        {
          Fun.run(ppp);
        }
        catch(Exception e)
        {
          // A failure to launch the viewer is only printed; the user sees no dialog.
          e.printStackTrace();
        }
      }
    });

    // Each constraint refers to components by the names used in the add calls below, so renaming
    // one requires changing both places. The two label-and-field pairs share one row split at the
    // horizontal centre, the message panel sits between that row and the buttons, and the buttons
    // form a bottom row centred on the cancel button.
    String constraints[] = {"w_datumodLabel.top=form.top+20", "w_datumodLabel.left=form.left+20", "w_datumodLabel.right=w_datumod.left-10", "w_datumod.top=w_datumodLabel.top", "w_datumod.right=form.hcenter-8", "w_datumdoLabel.top=w_datumodLabel.top", "w_datumdoLabel.left=form.hcenter+8", "w_datumdoLabel.right=w_datumdo.left-10",
        "w_datumdo.top=w_datumodLabel.top", "w_datumdo.right=form.right-20",

        "por.top=w_datumodLabel.bottom+10", "por.bottom=wobradi.top-4", "por.hcenter=form.hcenter",

        "wobradi.bottom=form.bottom-8", "wobradi.right=wcancel.left-2",
        "wcancel.bottom=wobradi.bottom", "wcancel.top=wobradi.top", "wcancel.hcenter=form.hcenter",
        "whelp.bottom=wobradi.bottom", "whelp.top=wobradi.top", "whelp.left=wcancel.right+2",

    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(440, 155));

    textControlsPane.add("w_datumodLabel", w_datumodLabel);
    textControlsPane.add("w_datumod", w_datumod);

    textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("por", por);

    textControlsPane.add("wobradi", wobradi);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);

    // The frame is slightly larger than the panel's preferred 440 by 155.
    setSize(new Dimension(450, 170));
    Fun.center(this);
    setVisible(true);
  }

  public static void main(String args[])
  {
    try
    {
      // Any exception from the constructor, such as too few arguments, is caught below and
      // printed.
      Li06p05 tf = new Li06p05(args);
      // Closing event for this frame; the cancel button creates its own.
      windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
