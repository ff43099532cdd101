/*
 * Runs a Swing form for entering one contract (ugovor) row per worker, over a single JDBC
 * connection opened from IniXml settings. On open and after each save or Clear, clear_data reads
 * the newest processing run from tparmobr_ug and the next contract number from tbroj (sifdok 780).
 * If either is missing, or the run is closed, it locks the inputs. Leaving the worker field runs
 * ctrl_sifrad, which fills cost centre, municipality, tax, surtax, net and gross from tradniko_ug,
 * tneto_ug and tradsat_ug. OK checks the contract type, then inserts into tugovor and advances the
 * tbroj counter in one transaction. Closing the window closes the connection and asks the parent
 * to refresh.
 */
package hr.obradex.ug.ug30p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tipugo_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Frame for adding contracts; all of its state lives in the fields below, and every query goes
 * through the shared connection con.
 */
public class Ug30p02_1  extends MyJFrame {

  /**
   * Base name of the help PDF; the Help button joins it to helpDirectory with a slash and a .pdf
   * suffix.
   */
  public String  w_prghelp        = "Ug30p02_1";
  /**
   * These settings are filled from IniXml options in the constructor; each falls back to the
   * literal N/A when its key is absent.
   */
  public String  helpDirectory     = "";
  public String  databaseDirectory = "";
  public String  sNameOfPdf        = "";
  public String  acrobatpath       = "";
  public String  pdfDirectory      = "";
  public String  dbDriver          = "";
  public String  dbUrl             = "";
  public String  dbUser            = "";
  public String  dbPassword        = "";
  /**
   * One connection for the lifetime of the frame, used by every lookup and by the OK transaction;
   * windowClosing closes it.
   */
  public Connection   con               ;
  /**
   * Static, so each new frame overwrites it for all instances. It builds the SimpleDateFormat of
   * every date field, and ins_data slices the field text assuming day, month and year sit at the
   * positions of dd/MM/yyyy.
   */
  public static String  dateFormat = "dd/MM/yyyy";

  /**
   * Copied from the eight constructor arguments; p_poduzece and p_godina are passed through
   * Integer.parseInt before each query, so they must hold integer text.
   */
  public String  p_poduzece        = "0";
  public String  p_nivo            = "0";
  public String  p_skladiste       = "0";
  public String  p_trgovina        = "0";
  public String  p_godina          = "0";
  public String  p_status          = "0";
  public String  p_operater        = "";
  public String  p_sifra           = "";

  /**
   * Status line under the form; messages are written in red for errors and dark green for success.
   */
  public JLabel  poruka;
  public JLabel  linija;
  /**
   * Shows the current run as brobrad and nazobr, or the missing-parameters message.
   */
  public JLabel  l_obrada;

  /**
   * Receives a pomrefresh call when this frame closes.
   */
  Ug30p02 parent;
  Ug30p02_1  frame;

  String  werrmsg  = "";

  JFormattedTextField w_brugo;
  JFormattedTextField w_sifrad;
  JFormattedTextField w_mjezad;
  JFormattedTextField w_datu;
  JFormattedTextField w_datod;
  JFormattedTextField w_datdo;
  JFormattedTextField w_neto;
  JFormattedTextField w_postpor;
  JFormattedTextField w_porez;
  JFormattedTextField w_prirez;
  JFormattedTextField w_bruto;
  JFormattedTextField w_tipugo;
  public JTextArea    w_komentar;
  /**
   * w_brobrad, w_datobr and w_opcipor are not added to the panel; they carry the run number, run
   * date and the worker's municipality code from the lookups into ins_data and ctrl_sifrad.
   */
  JFormattedTextField w_brobrad;
  JFormattedTextField w_datobr;
  JFormattedTextField w_opcipor;

  /**
   * Each combo is built over the text field it pairs with and the company code.
   */
  public Tradniko_ComboUg   Cradniko;
  public Torgjed_Combo      Csiforgj;
  public Tipugo_Combo       Ctipugo;

  // KONSTRUKTOR
  public Ug30p02_1( String[]  args ,  Ug30p02 prnt ) {

    // args must have at least eight elements in the order poduzece, nivo, skladiste, trgovina,
    // godina, status, operater, sifra.
    super.setTitle("Unos ugovora");
    this.frame      = this;
    this.parent     = prnt;

    this.p_poduzece = args[0];
    this.p_nivo     = args[1];
    this.p_skladiste= args[2];
    this.p_trgovina = args[3];
    this.p_godina   = args[4];
    this.p_status   = args[5];
    this.p_operater = args[6];
    this.p_sifra    = args[7];

    // A failure to load the settings is only printed, and the options then fall back to their
    // defaults.
    try { IniXml.IniXml(); }
    catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
    dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  // priprema za spajanje na bazu
  try  {
    String databaseDriverName = dbDriver;
    // Loads the JDBC driver class named in the settings before DriverManager is asked for a
    // connection; any failure here is only printed, and con then stays null.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  // Close and refresh sit in separate try blocks so that a failing close still lets the parent
  // refresh; the Izlaz button reaches this listener by dispatching WINDOW_CLOSING.
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e)
    { try { con.close(); }             catch (Exception e1) {}
      try { parent.pomrefresh(); }     catch (Exception e1) {}
    }
  });

  setSize(700,600);
  Fun.center(this);

    // Definicija formatiranih oblika za brojeve
    // **********************************************
    DecimalFormat  f_brugo   = new DecimalFormat("#####0");
    DecimalFormat  f_sifrad  = new DecimalFormat("###0");
    DecimalFormat  f_mjezad  = new DecimalFormat("###0");

    DecimalFormat  f_neto    = new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_postpor = new DecimalFormat("####0.00");
    DecimalFormat  f_porez   = new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_prirez  = new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_bruto   = new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_tipugo  = new DecimalFormat("##0");

    w_komentar      = new JTextArea(3,50) ;
    w_komentar.setLineWrap(false);
    w_komentar.setText("") ;
    JScrollPane komentar_pane  = new JScrollPane(w_komentar);

    w_brugo        = new JFormattedTextField(f_brugo);
    w_sifrad       = new JFormattedTextField(f_sifrad);
    w_mjezad       = new JFormattedTextField(f_mjezad);
    w_datu         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datod        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdo        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_neto         = new JFormattedTextField(f_neto);
    w_postpor      = new JFormattedTextField(f_postpor);
    w_porez        = new JFormattedTextField(f_porez);
    w_prirez       = new JFormattedTextField(f_prirez);
    w_bruto        = new JFormattedTextField(f_bruto);
    w_tipugo       = new JFormattedTextField(f_tipugo);

    // f_sifrad is reused for these two hidden fields because both hold small whole numbers.
    w_brobrad      = new JFormattedTextField(f_sifrad);
    w_brobrad.setValue(new Integer(0)) ;
    w_datobr       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datobr.setValue(new Date());

    w_opcipor      = new JFormattedTextField(f_sifrad);
    w_opcipor.setValue(new Integer(0)) ;

    w_brugo .setValue(new Integer(0));
    w_sifrad.setValue(new Integer(0));
    w_mjezad.setValue(new Integer(0));
    w_datu  .setValue(new Date());
    w_datod .setValue(new Date());
    w_datdo .setValue(new Date());
    w_neto  .setValue(new Double(0.0));
    w_postpor.setValue(new Double(0.0));
    w_porez .setValue(new Double(0.0));
    w_prirez.setValue(new Double(0.0));
    w_bruto .setValue(new Double(0.0));
    w_tipugo.setValue(new Integer(0));

    /* definicija combo boxa   */

    Cradniko  = new Tradniko_ComboUg ( w_sifrad,35,p_poduzece);
    Csiforgj  = new Torgjed_Combo    ( w_mjezad,15,p_poduzece,50 );
    Ctipugo   = new Tipugo_Combo     ( w_tipugo,35,p_poduzece);

    /* definicija labela  */
    JLabel  l_brugo      = new JLabel(Fun.Convert("Broj ugovora")) ;
    JLabel  l_sifrad     = new JLabel(Fun.Convert("Šifra radnika")) ;
    JLabel  l_mjezad     = new JLabel(Fun.Convert("Mjesto troška")) ;
    JLabel  l_datu       = new JLabel(Fun.Convert("Datum ugovora")) ;
    JLabel  l_datod      = new JLabel(Fun.Convert("Za period od")) ;
    JLabel  l_datdo      = new JLabel(Fun.Convert("Do")) ;
    JLabel  l_neto       = new JLabel(Fun.Convert("Neto")) ;
    JLabel  l_postpor    = new JLabel(Fun.Convert("Porez %")) ;
    JLabel  l_porez      = new JLabel(Fun.Convert("Porez")) ;
    JLabel  l_prirez     = new JLabel(Fun.Convert("Prirez")) ;
    JLabel  l_bruto      = new JLabel(Fun.Convert("Bruto")) ;
    JLabel  l_tipugo     = new JLabel(Fun.Convert("Tip ugovora")) ;
    JLabel  l_komentar   = new JLabel(Fun.Convert("Komentar ugovora")) ;
    l_obrada             = new JLabel(Fun.Convert("Obrada")) ;


    l_brugo    .setLabelFor(w_brugo);
    l_sifrad   .setLabelFor(w_sifrad);
    l_mjezad   .setLabelFor(w_mjezad);
    l_datu     .setLabelFor(w_datu);
    l_datod    .setLabelFor(w_datod);
    l_datdo    .setLabelFor(w_datdo);
    l_neto     .setLabelFor(w_neto);
    l_postpor  .setLabelFor(w_postpor);
    l_porez    .setLabelFor(w_porez);
    l_prirez   .setLabelFor(w_prirez);
    l_bruto    .setLabelFor(w_bruto);
    l_tipugo   .setLabelFor(w_tipugo);
    l_komentar .setLabelFor(w_komentar);

    w_brugo     .setToolTipText(Fun.Convert("Broj ugovora")) ;
    w_sifrad    .setToolTipText(Fun.Convert("Šifra radnika")) ;
    w_mjezad    .setToolTipText(Fun.Convert("Mjesto troška")) ;
    w_datu      .setToolTipText(Fun.Convert("Datum ugovora")) ;
    w_datod     .setToolTipText(Fun.Convert("Za period od")) ;
    w_datdo     .setToolTipText(Fun.Convert("Do")) ;
    w_neto      .setToolTipText(Fun.Convert("Neto")) ;
    w_postpor   .setToolTipText(Fun.Convert("Porez %")) ;
    w_porez     .setToolTipText(Fun.Convert("Porez")) ;
    w_prirez    .setToolTipText(Fun.Convert("Prirez")) ;
    w_bruto     .setToolTipText(Fun.Convert("Bruto")) ;
    w_tipugo    .setToolTipText(Fun.Convert("Tip ugovora")) ;


    w_brugo    .setColumns(5);
    w_sifrad   .setColumns(3);
    w_mjezad   .setColumns(3);
    w_datu     .setColumns(6);
    w_datod    .setColumns(6);
    w_datdo    .setColumns(6);
    w_neto     .setColumns(7);
    w_postpor  .setColumns(5);
    w_porez    .setColumns(7);
    w_prirez   .setColumns(7);
    w_bruto    .setColumns(7);
    w_tipugo   .setColumns(3);

   w_brugo.requestFocusInWindow();

 // Prostor za poruke

    poruka = new JLabel (" ") ;
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

// definicija akcija kod ulaza u pojedino polje i izlaza iz njega

   w_brugo.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
         w_brugo.setEditable(false) ;
         w_sifrad.requestFocus();
    	}
   });

   // Leaving the worker field runs every worker lookup; when any of them fails, focus is pulled
   // back so the user cannot move on with an unknown worker or one without net and hours data.
   w_sifrad.addFocusListener(new FocusAdapter()
   {
    	public void focusLost(FocusEvent e)
    	{
        if ( ! ctrl_sifrad ()  )
        {   w_sifrad.requestFocus();    }
    	}
   });

   // The cost centre is filled from the worker record, so focus skips straight to the contract
   // date.
   w_mjezad.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e)
      {
         w_datu.requestFocus();
    	}
   });

   w_datu.addFocusListener(new FocusAdapter()
   {
    	public void focusGained(FocusEvent e)
    	{      }
   });

   // Instanciranje panela za tipke

    JPanel textControlsPane = new JPanel();

    JButton wok       = new JButton("OK");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
       poruka.setText(" ") ;
       // The contract type is checked before any write; an unknown type leaves the database
       // untouched and shows a red message.
       if ( ctrl_tipugo ()  )
       {

         try
         {
           // Auto-commit is turned off so that the insert and the counter update are committed
           // together or not at all.
           con.setAutoCommit(false);
           // w_brugo still holds the number the insert just used, and clear_data runs only
           // after the commit. For example, with broj at 15 the contract is saved as 15 and
           // update_broj writes 16.
           if (  ! ins_data () )    throw new Exception(" Greska kod dodavanja  !!");
           if (  ! update_broj()  ) throw new Exception(" Greska kod update broja 780  !!");
           con.commit() ;
           clear_data () ;
         }
         catch(Exception sqle)
         {
            // Rollback undoes an insert whose counter update failed, and the error text is shown
            // in a dialog; any failure during rollback itself is swallowed.
            try {  con.rollback() ; con.setAutoCommit(true); System.out.println("rollback");  Fun.ErrDialog(null,sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }

         }

         // Restores auto-commit on both the success and the failure path, so later single queries
         // commit on their own.
         try {   con.setAutoCommit(true);} catch (Exception e1) {}

       }
     }
    });


    // Clear throws away the input and reloads the run and the counter through clear_data.
    wcancel.addActionListener(new ActionListener()
                                 { public void actionPerformed(ActionEvent e)
                                      {  clear_data ()  ; }  });

    wizlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
       // Hides the frame and then sends it WINDOW_CLOSING, so the connection is closed and the
       // parent is refreshed through the window listener.
       SwingUtilities.invokeLater(new Runnable() {
       public void run() {
          frame.setVisible(false);
          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
       });
      }
      });


    whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {

           // For a helpDirectory of help, the path becomes help/Ug30p02_1.pdf, passed to Fun.run
           // as a one-element array.
           String[] ppp = new String[1];
           ppp[0]   = helpDirectory+"/"+w_prghelp+".pdf";
           try { Fun.run(ppp);
           }  catch ( Exception e) {
            e.printStackTrace();
           }
        }
      });


    // Single-cell panel holding the status line, kept at a fixed size of 590 by 20.
    JPanel por = new JPanel () ;
    por.setLayout(new GridLayout());
    por.add(poruka) ;
    por.setPreferredSize(new Dimension(590, 20));

    // The width of this rule also fixes the right edge of the comment area through
    // komentar_pane.right.
    linija = new JLabel("___________________________________________________________________________________") ;
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground(Color.black.darker());

    // Every input field takes its left edge from w_datu, which sits 20 pixels right of its label,
    // so all inputs line up in one column. wcancel ends 2 pixels left of the horizontal centre, so
    // Clear and Izlaz straddle the middle, and the status panel sits 4 pixels above the buttons.
    String[] constraints =
         {   "l_brugo.top=form.top+20",
             "l_brugo.left=form.left+50",

             "w_brugo.top=l_brugo.top",
             "w_brugo.left=w_datu.left",

             "l_obrada.top=l_brugo.top",
             "l_obrada.left=w_brugo.right+20",

             "linija.top=l_brugo.bottom",
             "linija.left=l_brugo.left",

             "l_sifrad.top=linija.bottom+10",
             "l_sifrad.left=form.left+50",

             "w_sifrad.top=l_sifrad.top",
             "w_sifrad.left=w_datu.left",

             "Cradniko.top=l_sifrad.top",
             "Cradniko.left=w_sifrad.right+20",
             "Cradniko.right=Cradniko.left+320",

             "l_mjezad.top=l_sifrad.bottom+10",
             "l_mjezad.left=form.left+50",

             "w_mjezad.top=l_mjezad.top",
             "w_mjezad.left=w_datu.left",

             "Csiforgj.top=l_mjezad.top",
             "Csiforgj.left=w_mjezad.right+20",
             "Csiforgj.right=Csiforgj.left+320",

             "l_datu.top=l_mjezad.bottom+10",
             "l_datu.left=form.left+50",

             "w_datu.top=l_datu.top",
             "w_datu.left=l_datu.right+20",

             "l_datod.top=l_datu.bottom+10",
             "l_datod.left=form.left+50",

             "w_datod.top=l_datod.top",
             "w_datod.left=w_datu.left",

             "l_datdo.top=l_datod.top",
             "l_datdo.left=w_datod.right+20",

             "w_datdo.top=l_datdo.top",
             "w_datdo.left=l_datdo.right+20",

             "l_neto.top=l_datod.bottom+10",
             "l_neto.left=form.left+50",

             "w_neto.top=l_neto.top",
             "w_neto.left=w_datu.left",

             "l_postpor.top=l_neto.bottom+10",
             "l_postpor.left=form.left+50",

             "w_postpor.top=l_postpor.top",
             "w_postpor.left=w_datu.left",

             "l_porez.top=l_postpor.bottom+10",
             "l_porez.left=form.left+50",

             "w_porez.top=l_porez.top",
             "w_porez.left=w_datu.left",

             "l_prirez.top=l_porez.bottom+10",
             "l_prirez.left=form.left+50",

             "w_prirez.top=l_prirez.top",
             "w_prirez.left=w_datu.left",

             "l_bruto.top=l_prirez.bottom+10",
             "l_bruto.left=form.left+50",

             "w_bruto.top=l_bruto.top",
             "w_bruto.left=w_datu.left",

             "l_tipugo.top=l_bruto.bottom+10",
             "l_tipugo.left=form.left+50",

             "w_tipugo.top=l_tipugo.top",
             "w_tipugo.left=w_datu.left",

             "Ctipugo.top=l_tipugo.top",
             "Ctipugo.left=Csiforgj.left",
             "Ctipugo.right=Csiforgj.right",

             "l_komentar.top=l_tipugo.bottom+10",
             "l_komentar.left=form.left+50",

             "komentar_pane.top=l_komentar.bottom+10",
             "komentar_pane.left=form.left+50",
             "komentar_pane.right=linija.right",
             "komentar_pane.bottom=komentar_pane.top+120",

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
             "whelp.left=wizlaz.right+4"
          };

    // The names given to add below must match the component names used in the constraints, or the
    // layout cannot place those components.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(600,300));

    textControlsPane.add("l_brugo"       ,l_brugo      );
    textControlsPane.add("w_brugo"       ,w_brugo      );
    textControlsPane.add("l_obrada"      ,l_obrada       );
    textControlsPane.add("linija"        ,linija         );
    textControlsPane.add("l_sifrad"      ,l_sifrad     );
    textControlsPane.add("w_sifrad"      ,w_sifrad);
    textControlsPane.add("Cradniko"      ,Cradniko      );
    textControlsPane.add("l_mjezad"      ,l_mjezad       );
    textControlsPane.add("w_mjezad"      ,w_mjezad );
    textControlsPane.add("Csiforgj"      ,Csiforgj      );
    textControlsPane.add("l_datu"        ,l_datu         );
    textControlsPane.add("w_datu"        ,w_datu   );
    textControlsPane.add("l_datod"       ,l_datod         );
    textControlsPane.add("w_datod"       ,w_datod   );
    textControlsPane.add("l_datdo"       ,l_datdo         );
    textControlsPane.add("w_datdo"       ,w_datdo   );
    textControlsPane.add("l_neto"        ,l_neto         );
    textControlsPane.add("w_neto"        ,w_neto   );
    textControlsPane.add("l_postpor"     ,l_postpor      );
    textControlsPane.add("w_postpor"     ,w_postpor);
    textControlsPane.add("l_porez"       ,l_porez          );
    textControlsPane.add("w_porez"       ,w_porez   );
    textControlsPane.add("l_prirez"      ,l_prirez         );
    textControlsPane.add("w_prirez"      ,w_prirez  );
    textControlsPane.add("l_bruto"       ,l_bruto         );
    textControlsPane.add("w_bruto"       ,w_bruto   );
    textControlsPane.add("l_tipugo"      ,l_tipugo          );
    textControlsPane.add("w_tipugo"      ,w_tipugo   );
    textControlsPane.add("Ctipugo"       ,Ctipugo   );
    textControlsPane.add("l_komentar"    ,l_komentar          );
    textControlsPane.add("komentar_pane" ,komentar_pane   );

    textControlsPane.add("por"          ,por    );
    textControlsPane.add("wcancel"      ,wcancel);
    textControlsPane.add("wizlaz"       ,wizlaz);
    textControlsPane.add("whelp"        ,whelp);
    textControlsPane.add("wok"          ,wok);
    setContentPane(textControlsPane) ;

    // Overwrites the starting values set above with fresh ones, loads the run and the next number,
    // and locks the form when either is missing.
    clear_data () ;

  }  // end of konstruktor

   /**
    * Resets every visible input, then loads the run and the counter in that order, since the
    * counter read only makes sense for an open run. It returns false when either read fails; the
    * OK handler ignores the result.
    */
   private boolean clear_data ()
   {
     w_brugo.setValue(new Integer(0));
     w_sifrad.setValue(new Integer(0));
     w_mjezad.setValue(new Integer(0));
     w_datu.setValue(new Date());
     w_datod.setValue(new Date());
     w_datdo.setValue(new Date());
     w_neto.setValue(new Double(0.0));
     w_postpor.setValue(new Double(0.0));
     w_porez.setValue(new Double(0.0));
     w_prirez.setValue(new Double(0.0));
     w_bruto.setValue(new Double(0.0));
     w_tipugo.setValue(new Integer(0));
     w_komentar.setText ("");

     // citaj_tparmobr locks the form itself when no run exists or the run is closed, so only the
     // counter failure needs protect_all here.
     if ( ! citaj_tparmobr() ) return false ;
     if ( ! citaj_broj() ) { protect_all () ;  return false ; }


     // Only the worker code is left editable; the contract number and cost centre are always
     // filled by the code.
     w_sifrad.setEditable(true);
     w_brugo.setEditable(false);
     w_mjezad.setEditable(false);
     w_sifrad.requestFocusInWindow();
   return true ;
   }

   /**
    * Loads the newest processing run of the company into l_obrada, w_brobrad and w_datobr. It
    * returns false, and for a missing or closed run also locks the form, when no run exists, the
    * run is closed or the query fails.
    */
   private boolean citaj_tparmobr ()
   {
    String p_nazobr = "" ;
    // citamo tparmobr
    try
    {
      // The subquery picks the highest brobrad for the company, so with runs 5, 6 and 7 on record
      // only run 7 is read; both parameters are the same company code.
      String sql  = "select  brobrad,statobr,nazobr,datobr    from tparmobr_ug " +
                    "       where poduzece  = ?" +
                    " and brobrad =  (select max(brobrad) "+
                    " from tparmobr_ug "+
                    "  where poduzece = ? )" ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs        = stmt_read.executeQuery();
      if ( ! rs.next() )
      {
         poruka.setForeground(Color.red);
         l_obrada.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
         poruka.setText  (Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
         protect_all () ;
         rs.close();
         stmt_read.close();
         return false ;
      }

      // A run numbered 7 and named X shows as 7 - X.
      p_nazobr   = rs.getString("brobrad")+" - "+rs.getString("nazobr");
      l_obrada.setText(p_nazobr);

      int    status_brojobr   = rs.getInt("statobr");

      // A statobr of 1 marks the run as closed, so no contract can be added until a new run is
      // entered.
      if ( status_brojobr == 1 )
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
         protect_all () ;
         rs.close();
         stmt_read.close();
         return false ;
      }

      w_brobrad.setValue(new Integer(rs.getInt("brobrad")));
      w_datobr.setValue(new Date());
      try
      {
        // datobr is read as yyyy-MM-dd text; any failure to parse it, a null included, leaves the
        // current date in w_datobr.
        SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
        w_datobr.setValue(datpom.parse(rs.getString("datobr")) );
      }
      catch (Exception sqlf)
      {
         w_datobr.setValue(new Date());
      }
      rs.close();
      stmt_read.close();
      return true ;

    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;
    }
   }

   /**
    * Makes every input read-only, the comment area included; the combos and buttons are not
    * touched. It always returns true.
    */
   private boolean protect_all ()
   {
     w_brugo.setEditable(false);
     w_sifrad.setEditable(false);
     w_mjezad.setEditable(false);
     w_datu.setEditable (false);
     w_datod.setEditable (false);
     w_datdo.setEditable(false);
     w_neto.setEditable(false);
     w_postpor.setEditable (false);
     w_porez.setEditable (false);
     w_prirez.setEditable (false);
     w_bruto.setEditable(false);
     w_tipugo.setEditable(false);
     w_komentar.setEditable(false);
   return  true  ;
   }





   /**
    * Reads the next contract number from the counter row of the company and year (oj 0, sifdok
    * 780) into w_brugo. It returns false with a red message when that row is absent or the query
    * fails.
    */
   private boolean citaj_broj()
   {
    try
    {
      String sql = "select broj          from tbroj " +
            "       where poduzece  = ?" +
            "   and godina    = ?" +
            "   and oj        =  0 "            +
            "   and sifdok    =  780 " ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      ResultSet rs        = stmt_read.executeQuery();
      if ( rs.next() )
      {
         w_brugo.setValue(new Integer(rs.getInt("broj")));
         rs.close();
         stmt_read.close();
         return true ;
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj 780 misteriozno nestao :)) "));
      rs.close();
      stmt_read.close();
      return false ;
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;
    }

   }

   /**
    * Writes the shown contract number plus one back to the same counter row; the number is read
    * from the field text, which has no grouping separator, so Integer.parseInt accepts it. The row
    * count of the update is not checked.
    */
   private boolean update_broj()
   {
    try
    {
         PreparedStatement stmt  ;
         stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?" +
            "   and godina    = ?" +
            "   and oj        =  0 "            +
            "   and sifdok    =  780 ");
         stmt.setInt(   1, Integer.parseInt(w_brugo.getText())+1);
         stmt.setInt(   2, Integer.parseInt(p_poduzece.trim()));
         stmt.setInt(   3, Integer.parseInt(p_godina.trim()));
         stmt.executeUpdate();
         return true ;
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;
    }
   }



  /**
   * Validates the worker code and fills the derived fields in three steps: the worker record, the
   * tax row for the current run, and the summed hours. Any step that fails sets a red message and
   * returns false; success locks the worker code and moves focus to the contract date.
   */
  private boolean ctrl_sifrad()
  {

   // A zero code means no worker was chosen; it is rejected before any query.
   if ( Integer.parseInt(w_sifrad.getText().trim()) == 0 )
   { w_sifrad.requestFocus();
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
     return false ;
   }

    try
    {
      String sql = "select * " +
                   "from tradniko_ug "+
                   "where       poduzece = ?"+
                   " and  sifrad   = ?" ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();
      if ( rs.next() )
      {
         // The worker's cost centre goes into the visible field, and the municipality code into
         // the hidden w_opcipor, which ins_data stores as opcipor.
         w_mjezad.setValue(new Integer(rs.getInt("mjezad")));
         w_opcipor.setValue(new Integer(rs.getInt("opcinas"))) ;
         stmt_read.close();
      }
      else
      {  poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Radnik ne postoji !! "));
         w_sifrad.requestFocus();
         stmt_read.close();
         return false ;
      }
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;
    }

    // citaj neto za ugovor

    try
    {
      // Net data is looked up for the run in w_brobrad, so citaj_tparmobr must already have run;
      // without a row the worker has not been processed in this run.
      String sql = " select     * "+
              " from tneto_ug t1 "+
              " where         t1.poduzece =  ?"+
              "  AND   t1.brobrad  =  ?"+
              "  AND   t1.sifrad   =  ?" ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();
      if ( ! rs.next() )
      {  poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Nije prošla obrada za radnika - ne postoje podaci o neto plaći !! "));
        w_sifrad.requestFocus();
        stmt_read.close();
        return false ;
      }
      // Tax and surtax are copied from the run's tax amounts (poreizno and pririzno).
      w_porez.setValue(new Double(rs.getDouble("poreizno")));
      w_prirez.setValue(new Double(rs.getDouble("pririzno")));
      stmt_read.close();


      // The aggregate query returns one row even when no hours exist. Per JDBC, getDouble turns the
      // resulting nulls into 0.
      sql = " select    sum(t1.netizn) as neto,  sum(t1.brutizn) as bruto "+
              " from tradsat_ug t1 "+
              " where         t1.poduzece =  ?"+
              "  AND   t1.brobrad  =  ?"+
              "  AND   t1.sifrad   =  ?" ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
      rs        = stmt_read.executeQuery();
      if ( ! rs.next() )
      {  poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Nisu unešeni sati za radnika  !! "));
        w_sifrad.requestFocus();
        stmt_read.close();
        return false ;
      }

      // Net and gross are the sums of netizn and brutizn over all of the worker's hour rows for
      // this run.
      w_neto.setValue(new Double(rs.getDouble("neto")));
      w_bruto.setValue(new Double(rs.getDouble("bruto")));

      stmt_read.close();

      w_sifrad.setEditable(false);
      w_datu.requestFocus();

      return true ;

    }
    catch (Exception sqle)
    {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Greška kod čitanja tneto ili tradsat !! "));
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;
    }


  }



  /**
   * Returns true only when the typed contract type exists for the company; a missing type or any
   * query error gives false, and only the missing-type case sets a message.
   */
  private boolean ctrl_tipugo ()
  {
    try
    {
      String sql = " select * from tipugo "+
            " where        poduzece  = ?" +
              " and   tipugo    = ?" ;


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_tipugo.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();
      if ( ! rs.next() )
      {    w_tipugo.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Tip ugovora ne postoji ! "));
           rs.close();
           stmt_read.close();
           return false ;
      }
     rs.close();
     stmt_read.close();
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;
    }
   return true ;
  }

  /**
   * Inserts one tugovor row from the form fields and the hidden run fields, binding the 23
   * parameters in column order. It returns false on any error so that the OK handler can roll
   * back.
   */
  private boolean ins_data ()
   {

    try
    {
         PreparedStatement stmt  ;
         stmt = con.prepareStatement("insert into tugovor (  poduzece  "+     //(? 1
                                                     " ,   mjezad   "+     // ? 2
                                                     " ,   brugo    "+     // ? 3
                                                     " ,   sifrad   "+     // ? 4
                                                     " ,   datu     "+     // ? 5
                                                     " ,   datod    "+     // ? 6
                                                     " ,   datdo    "+     // ? 7
                                                     " ,   bruto    "+     // ? 8
                                                     " ,   neto     "+     // ? 9
                                                     " ,   postpor  "+     // ? 10
                                                     " ,   porez    "+     // ? 11
                                                     " ,   prirez   "+     // ? 12
                                                     " ,   brobrad  "+     // ? 13
                                                     " ,   datobr   "+     // ? 14
                                                     " ,   datisp   "+     // ? 15
                                                     " ,   rjeseno  "+     // ? 16
                                                     " ,   opcipor  "+     // ? 17
                                                     " ,   tipugo   "+     // ? 18
                                                     " ,   komentar "+     // ? 19
                                                     " ,   statvir  "+     // ? 20
                                                     " ,   izvod    "+     // ? 21
                                                     " ,   osnov    "+     // ? 22
                                                     " ,   mat            "+     // ? 23
                                                     "   ) values  (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,? )");
          // Set before binding so that the success text below appears in dark green.
          poruka.setForeground(Color.green.darker());

             stmt.setInt(   1, Integer.parseInt(p_poduzece));
             stmt.setInt(   2, Integer.parseInt(w_mjezad.getText().trim()));
             stmt.setInt(   3, Integer.parseInt(w_brugo.getText().trim()));
             stmt.setInt(   4, Integer.parseInt(w_sifrad.getText().trim()));

           try     // datum ugovora
           {
            // The text is cut as dd/MM/yyyy and rebuilt as yyyy-MM-dd for java.sql.Date.valueOf;
            // if slicing or valueOf throws, the error is printed and parameter 5 stays unbound.
            // The same pattern repeats for parameters 6, 7 and 14.
            String ddd       = w_datu.getText();
            String dday       = ddd.substring(0,2) ;
            String dmonth     = ddd.substring(3,5) ;
            String dyear      = ddd.substring(6) ;
            String novi_datum = dyear+"-"+dmonth+"-"+dday ;
            stmt.setDate(   5, java.sql.Date.valueOf(novi_datum));
           }
           catch (Exception sqlf)
           { System.out.println(sqlf);
           }

           try     // period od
           {
            String ddd       = w_datod.getText();
            String dday       = ddd.substring(0,2) ;
            String dmonth     = ddd.substring(3,5) ;
            String dyear      = ddd.substring(6) ;
            String novi_datum = dyear+"-"+dmonth+"-"+dday ;
            stmt.setDate(   6, java.sql.Date.valueOf(novi_datum));
           }
           catch (Exception sqlf)
           { System.out.println(sqlf);
           }

           try     // period do
           {
            String ddd       = w_datdo.getText();
            String dday       = ddd.substring(0,2) ;
            String dmonth     = ddd.substring(3,5) ;
            String dyear      = ddd.substring(6) ;
            String novi_datum = dyear+"-"+dmonth+"-"+dday ;
            stmt.setDate(   7, java.sql.Date.valueOf(novi_datum));
           }
           catch (Exception sqlf)
           { System.out.println(sqlf);
           }

           // These fields show grouping separators and two decimals from their pattern, so they
           // are read through MyDouble.parseDouble rather than Integer.parseInt.
           stmt.setDouble   ( 8, MyDouble.parseDouble(w_bruto.getText().trim()));
           stmt.setDouble   ( 9, MyDouble.parseDouble(w_neto.getText().trim()));
           stmt.setDouble   (10, MyDouble.parseDouble(w_postpor.getText().trim()));
           stmt.setDouble   (11, MyDouble.parseDouble(w_porez.getText().trim()));
           stmt.setDouble   (12, MyDouble.parseDouble(w_prirez.getText().trim()));
           // Run number and, further down, the run date come from the hidden fields filled by
           // citaj_tparmobr, so each contract is tied to the run shown in l_obrada.
           stmt.setInt      (13, Integer.parseInt(w_brobrad.getText()));


           try     // datum obrade
           {
            String ddd       = w_datobr.getText();
            String dday       = ddd.substring(0,2) ;
            String dmonth     = ddd.substring(3,5) ;
            String dyear      = ddd.substring(6) ;
            String novi_datum = dyear+"-"+dmonth+"-"+dday ;
            stmt.setDate(   14, java.sql.Date.valueOf(novi_datum));
           }
           catch (Exception sqlf)
           { System.out.println(sqlf);
           }

           // datisp starts as SQL NULL, and rjeseno, statvir, izvod, osnov and mat all start at
           // zero for a new contract.
           stmt.setDate(   15, null);
           stmt.setInt      (16, 0);
           stmt.setInt      (17, Integer.parseInt(w_opcipor.getText()));

           stmt.setInt      (18, Integer.parseInt(w_tipugo.getText()));
           stmt.setString   (19, w_komentar.getText());
           stmt.setInt      (20, 0 );
           stmt.setInt      (21, 0 );
           stmt.setDouble   (22, 0.0 );
           stmt.setInt      (23, 0);

           stmt.executeUpdate();
           stmt.close();
           poruka.setText("Podaci dodani");
           return true ;

    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false ;

    }
   }



 // GLAVNI PROGRAM

 public static void main(String args[], Ug30p02 prnt )
 {

   // The second parameter means the JVM launcher cannot use this method as an entry point; callers
   // pass the eight-element args and the parent frame.
   Ug30p02_1 frm = new Ug30p02_1(args,  prnt);
   frm.setVisible(true);

  }
}
