/*
 * Shows a Swing form that collects a range of brobrad values and a range of OJ codes, then passes
 * them with the session parameters to Od20p12_1 when Ok is pressed. The constructor and main_1
 * both read the IniXml options and open a JDBC connection. The constructor uses that connection to
 * prefill both brobrad fields with the company's highest brobrad from tparmobr. main builds one
 * instance and calls main_1 on it, which reconnects and displays a second instance; closing that
 * window closes both connections. Help hands a PDF path built from helpDirectory to Fun.run.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p12 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF; the help button appends ".pdf" to it.
   */
  public String w_prghelp     = "Od20p12" ;

  public String helpDirectory    = "" ;
  public String databaseDirectory = "" ;
  public String sNameOfPdf = "" ;
  public String acrobatpath = "" ;
  public String pdfDirectory  = "" ;
  public String dbDriver      = "" ;
  public String dbUrl         = "" ;
  public String dbUser        = "" ;
  public String dbPassword    = "" ;

  public Connection con ;

  /**
   * Used only to build sNameOfPdf in main_1.
   */
  public String naziv_liste = "Pla\u0107a za " ;

  public JFrame frame;

  /**
   * Session parameters taken from args positions 0 to 6, in the declared order, and copied into
   * the first slots of the array passed to Od20p12_1.
   */
  public String p_poduzece     = "0";
  public String p_nivo         = "0";
  public String p_skladiste    = "0";
  public String p_trgovina     = "0";
  public String p_godina       = "0";
  public String p_status       ="0";
  public String p_operater     ="";
  public String w_filter       ="";
  public String werrmsg        ="";

  protected JLabel       poruka    = new JLabel(" ");

  /**
   * Each combo is bound to the text field passed to its constructor (w_sifojod or w_sifojdo), so
   * these pickers act on the OJ range fields.
   */
  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;
  private JCheckBox    b_oj;
  private JFormattedTextField w_brobradod;
  private JFormattedTextField w_brobraddo;
  /**
   * Bound to w_brobradod and w_brobraddo, scoped by company and year.
   */
  Tparmobr_Combo odCparmobr ;
  Tparmobr_Combo doCparmobr ;
  private JFormattedTextField w_sifojod;
  private JFormattedTextField w_sifojdo;

  /**
   * Needs at least seven args; a shorter array throws ArrayIndexOutOfBoundsException before any UI
   * is built.
   */
  public Od20p12(String [] args) {
    super.setTitle(  "Pla\u0107a za radnike po OJ");
    p_poduzece = args[ 0 ];
    p_nivo = args[ 1 ];
    p_skladiste = args[ 2 ];
    p_trgovina = args[ 3 ];
    p_godina = args[ 4 ];
    p_status = args[ 5 ];
    p_operater = args[ 6 ];

    // A failure here is only printed, and the lookups below still run; any option that is not
    // found falls back to the text "N/A".
    try {
       IniXml.IniXml() ;
    } catch (Exception ep){ep.printStackTrace();}

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); ;
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); ;
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); ;
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); ;
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A"); ;
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); ;
    dbUser            = IniXml.opcije.get("dbUser", "N/A"); ;
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); ;

    // If loading the driver or connecting fails, con stays null. GetBroj then fails inside its own
    // try and returns 0, so the form still opens with 0 in both brobrad fields.
    try {
      String databaseDriverName = dbDriver ;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // The pattern has no grouping separator and no forced digits, so 1234 is shown as "1234" and
    // 12 as "12". These are the strings the Ok handler reads with getText.
    DecimalFormat f_brobrad = new DecimalFormat("######");
    w_brobradod    = new JFormattedTextField(f_brobrad);
    w_brobraddo    = new JFormattedTextField(f_brobrad);
    // Both ends of the brobrad range start at the company's latest value, so pressing Ok without
    // changes covers a single brobrad.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

    w_sifojod      = new JFormattedTextField(f_brobrad);
    w_sifojdo      = new JFormattedTextField(f_brobrad);
    // The default OJ range 1 to 9999 covers every code of up to four digits.
    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));

    Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
    Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);

    odCparmobr = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
    doCparmobr = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);

    b_oj = new JCheckBox()       ;


    JLabel w_brobradodLabel = new JLabel("Od obrade");
    JLabel w_brobraddoLabel = new JLabel("Do obrade");
    JLabel w_sifojodLabel   = new JLabel("Od OJ");
    JLabel w_sifojdoLabel   = new JLabel("Do OJ");

    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    w_sifojodLabel.setLabelFor(w_sifojod);
    w_sifojdoLabel.setLabelFor(w_sifojdo);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);

    w_brobradod    .setToolTipText( Fun.Convert(  "Broj obrade" ));
    w_brobraddo    .setToolTipText( Fun.Convert(  "Broj obrade" ));
    w_sifojod      .setToolTipText( Fun.Convert(  "/u0160ifra radnika" ) );
    w_sifojdo      .setToolTipText( Fun.Convert(  "/u0160ifra radnika" ) );

    b_oj           .setToolTipText("Radnike pokazati po OJ?");

    // Starts checked, so Ok sends "1" in slot 7 unless the user clears it.
    b_oj.setSelected(true);

    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_sifojod.setColumns(6);
    w_sifojdo.setColumns(6);

   JPanel textControlsPane = new JPanel();

   // Add some buttons
    JButton wok         = new JButton("Ok");              ;
    JButton wcancel     = new JButton("Clear");          ;
    JButton whelp       = new JButton("Pomo\u0107");             ;

    wok.     setMnemonic(KeyEvent.VK_O);
    wcancel. setMnemonic(KeyEvent.VK_O);
    whelp.   setMnemonic(KeyEvent.VK_H);

    JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.setPreferredSize(new Dimension(590,20));

     // Each rule places one named component relative to the form or another component. The pickers
     // in the lower rows take their left and right edges from odCparmobr, so all four combos line
     // up in one column.
     String[] constraints = {
       "w_brobradodLabel.top=form.top+20" ,
       "w_brobradodLabel.left=form.left+20" ,

       "w_brobradod.top=w_brobradodLabel.top" ,
       "w_brobradod.left=w_brobradodLabel.right+25",

       "odCparmobr.vcenter=w_brobradod.vcenter" ,
       "odCparmobr.left=w_brobradod.right+8",
       "odCparmobr.right=form.right-20",

       "w_brobraddoLabel.top=w_brobradodLabel.bottom+16" ,
       "w_brobraddoLabel.left=form.left+20" ,

       "w_brobraddo.top=w_brobraddoLabel.top" ,
       "w_brobraddo.left=w_brobradod.left",

       "doCparmobr.vcenter=w_brobraddo.vcenter" ,
       "doCparmobr.left=odCparmobr.left",
       "doCparmobr.right=odCparmobr.right",

       "w_sifojodLabel.top=w_brobraddoLabel.bottom+16" ,
       "w_sifojodLabel.left=form.left+20" ,

       "w_sifojod.top=w_sifojodLabel.top" ,
       "w_sifojod.left=w_brobradod.left",

       "Csifojod.vcenter=w_sifojodLabel.vcenter" ,
       "Csifojod.left=odCparmobr.left",
       "Csifojod.right=odCparmobr.right",

       "w_sifojdoLabel.top=w_sifojodLabel.bottom+16" ,
       "w_sifojdoLabel.left=w_sifojodLabel.left" ,

       "w_sifojdo.top=w_sifojdoLabel.top" ,
       "w_sifojdo.left=w_sifojod.left",

       "Csifojdo.vcenter=w_sifojdoLabel.vcenter" ,
       "Csifojdo.left=odCparmobr.left",
       "Csifojdo.right=odCparmobr.right",

       "por.bottom=wcancel.top-4" ,
       "por.hcenter=form.hcenter" ,

       "wok.bottom=form.bottom-8" ,
       "wok.right=form.hcenter-20" ,

       "wcancel.bottom=wok.bottom" ,
       "wcancel.top=wok.top" ,
       "wcancel.left=wok.right+4" ,

       "whelp.bottom=wcancel.bottom" ,
       "whelp.top=wcancel.top" ,
       "whelp.left=wcancel.right+4" } ;

       // Debug output of the layout is turned off.
       XmFormLayout mfm = new XmFormLayout(constraints) ;
       mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));


    // The names given to add are the same identifiers used in the constraint strings above, so
    // keep the two in step when renaming a component.
    textControlsPane.add( "w_brobradodLabel" , w_brobradodLabel ) ;
    textControlsPane.add( "w_brobradod" , w_brobradod ) ;
    textControlsPane.add( "odCparmobr" , odCparmobr ) ;
    textControlsPane.add( "w_brobraddoLabel" , w_brobraddoLabel ) ;
    textControlsPane.add( "w_brobraddo" , w_brobraddo ) ;
    textControlsPane.add( "doCparmobr" , doCparmobr ) ;
    textControlsPane.add( "w_sifojodLabel" , w_sifojodLabel ) ;
    textControlsPane.add( "w_sifojod" , w_sifojod ) ;
    textControlsPane.add( "Csifojod" , Csifojod ) ;
    textControlsPane.add( "w_sifojdoLabel" , w_sifojdoLabel ) ;
    textControlsPane.add( "w_sifojdo" , w_sifojdo ) ;
    textControlsPane.add( "Csifojdo" , Csifojdo ) ;
    textControlsPane.add( "por" , por ) ;
    textControlsPane.add( "wcancel" , wcancel ) ;
    textControlsPane.add( "whelp" , whelp ) ;
    textControlsPane.add( "wok" , wok ) ;

    setContentPane(textControlsPane);

    // Register a listener for the buttons
//-----------------------------------------------------------------------------
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            // Twenty slots. Slots 12 to 19 stay empty strings, so the receiver always gets a
            // full-length array.
            String[] par = { "","","","","","","",
                             "","","","","","","",
                             "","","","","","" };
            par[ 0 ] = p_poduzece ;
            par[ 1 ] = p_nivo ;
            par[ 2 ] = p_skladiste ;
            par[ 3 ] = p_trgovina ;
            par[ 4 ] = p_godina ;
            par[ 5 ] = p_status ;
            par[ 6 ] = "Od20p12_1" ;

            try {
                par[ 6 ] = p_operater ;
                // Slot 7 carries the checkbox as "1" when checked and "0" when not.
                if (b_oj.isSelected()){
                    par[ 7 ] ="1";
                }else{
                    par[ 7 ] ="0";
                }

                // Slots 8 to 11 take the field text as displayed, for example "15", "15", "1",
                // "9999" with the defaults. Text that has been typed but not committed is passed
                // unchanged.
                par[ 8 ] = w_brobradod.getText() ;
                par[ 9 ] = w_brobraddo.getText() ;
                par[ 10 ] = w_sifojod.getText() ;
                par[ 11 ] = w_sifojdo.getText() ;

                // The report runs synchronously on the event thread, so the form is unresponsive
                // until Od20p12_1.main returns.
                Od20p12_1 myprg = new Od20p12_1();
                myprg.main(par);

                poruka.setForeground(Color.red);
                poruka.setText("");

            } catch (Exception ep){ep.printStackTrace();}

        }
    });
//-----------------------------------------------------------------------------
    wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      }
    });
//-----------------------------------------------------------------------------
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

              // With the default options this resolves to "<helpDirectory>/Od20p12.pdf". If the
              // helpDirectory option is absent, it becomes "N/A/Od20p12.pdf".
              String ppp[] = {
                      helpDirectory+"/"+w_prghelp+".pdf"};
              try{
                Fun.run(ppp) ;
              }
              catch (Exception e) {e.printStackTrace();}

      }
    });
  }
//-----------------------------------------------------------------------------
  private   int GetBroj(String w_poduzece) {
     // Result of max(brobrad) for the company, or 0 when no row comes back or any exception occurs
     // (including a null connection). The statement and result set are closed only on the success
     // path.
     int res = 0;

     try{

       String sql = " select max(brobrad)    "+
                    "   from  tparmobr  "+
                    "  where poduzece = ? " ;
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       ResultSet rs  = stmt_read.executeQuery();

       if (rs.next()){
          res = Fun.myGetInt(rs,1);
       }
       rs.close();
       stmt_read.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
    }
    return res;
  }

//-----------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e){

  }

  /**
   * Repeats the constructor's parameter and option setup on this instance, then builds and
   * displays a separate instance as the visible window.
   */
  public void main_1(String[] args) {

		    p_poduzece = args[ 0 ];
		    p_nivo = args[ 1 ];
		    p_skladiste = args[ 2 ];
		    p_trgovina = args[ 3 ];
		    p_godina = args[ 4 ];
		    p_status = args[ 5 ];
		    p_operater = args[ 6 ];

    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
       IniXml.IniXml() ;
    } catch (Exception ep){ep.printStackTrace();}

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); ;
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); ;
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); ;
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); ;
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A"); ;
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); ;
    dbUser            = IniXml.opcije.get("dbUser", "N/A"); ;
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); ;

	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf" ;

	    try {
	      String databaseDriverName = dbDriver ;
	      Class.forName(databaseDriverName).newInstance();
	      // This instance already opened a connection in its constructor, so that connection is
	      // closed before it is replaced, leaving only one open per instance.
	      if (con != null) con.close();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

	    // The new frame runs the constructor again and so opens its own connection, separate from
	    // con on this instance.
	    frame =     new Od20p12(args);
	      // On close, the connections held by the shown frame and by this instance are closed. Any
	      // failure is printed and does not block the window from closing.
	      frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		  try {
		    // The cast is needed to reach the shown instance's own connection. Both connections
		    // must be closed here, since each instance opened one.
		    Od20p12 shown = (Od20p12) frame;
		    if (shown.con != null) shown.con.close();
		    con.close();
		  } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }
		}
	      });
      // The fixed size overrides the panel's preferred 300 by 300.
      frame.setSize(500,230);

      Fun.center(frame) ;
      frame.setVisible(true);


  }

  /**
   * The instance built here does the setup and passes args to main_1, which creates the window
   * that is displayed.
   */
  public static void main(String[] args) {
     Od20p12 m = new Od20p12(args);
     m.main_1( args );
  }
}
