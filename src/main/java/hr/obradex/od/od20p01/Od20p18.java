/*
 * A Swing form that collects a range of processing numbers, a range of worker codes and one
 * checkbox, then runs Od20p18_1 or Od20p18_2 by passing them a 20-slot string array. The
 * constructor reads settings through IniXml, opens a JDBC connection and then calls GetBroj, which
 * needs that connection to prefill both processing-number fields with the company's highest
 * brobrad. The static main builds one instance and calls main_1 on it. main_1 reopens that
 * instance's connection and builds a second instance, which becomes the visible window. Closing
 * that window closes the connections of both instances.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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

/**
 * The buttons use their own anonymous listeners rather than this class's actionPerformed.
 */
public class Od20p18 extends MyJFrame  implements ActionListener {
  public String  w_prghelp = "Od20p18";
  public  String      helpDirectory    = "";
  public  String      databaseDirectory    = "";
  public  String      sNameOfPdf    = "";
  public  String      acrobatpath    = "";
  public  String      pdfDirectory    = "";
  public  String      dbDriver  = "";
  public  String      dbUrl  = "";
  public  String      dbUser  = "";
  public  String      dbPassword  = "";
  /**
   * Stays null if loading the driver or connecting fails; GetBroj then catches the resulting
   * exception and returns 0.
   */
  public  Connection con;
  /**
   * Read only in main_1, where it forms the middle part of sNameOfPdf.
   */
  public String naziv_liste = "Pla\u0107a za ";
  public JFrame frame;

  /**
   * Each p_ field defaults to "0" but is overwritten from args[0] to args[6], so args needs at
   * least seven entries or an ArrayIndexOutOfBoundsException is thrown.
   */
  public  String      p_poduzece        = "0";
  public  String      p_nivo            = "0";
  public  String      p_skladiste       = "0";
  public  String      p_trgovina       = "0";
  public  String      p_godina       = "0";
  public  String      p_status       = "0";
  public  String      p_operater      = "";


  public String w_filter = "";
  public String         werrmsg="";

  protected JLabel poruka = new JLabel(" ");

  /**
   * Each combo is constructed with the formatted field it sits next to, the width 15 and the
   * company code; the parmobr combos also get the year.
   */
  public Tradniko_Combo Csifradod ; 
  public Tradniko_Combo Csifraddo ; 
  private JCheckBox b_oj;
  private JCheckBox b_go;
  private JFormattedTextField w_brobradod;
  private JFormattedTextField w_brobraddo;
  Tparmobr_Combo odCparmobr ;
  Tparmobr_Combo doCparmobr ;
  private JFormattedTextField w_sifradod;
  private JFormattedTextField w_sifraddo;

  public Od20p18 (String[] args) { 
    super.setTitle("Pla\u0107a za radnike za slati - kuvertiranje II");
  p_poduzece =  args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
    // A failed settings load is only printed, so the lookups below still run and can fall back to
    // "N/A".
    try {
	  IniXml.IniXml ();
	} catch (Exception ep) {
	  ep.printStackTrace();
	}
	helpDirectory =        IniXml.opcije.get ("helpDirectory", "N/A");
	databaseDirectory =        IniXml.opcije.get ("databaseDirectory", "N/A");
	pdfDirectory =         IniXml.opcije.get ("pdfDirectory",  "N/A");
	acrobatpath =          IniXml.opcije.get ("acrobatpath",   "N/A");
	dbDriver =             IniXml.opcije.get ("dbDriver",      "N/A");
	dbUrl =                IniXml.opcije.get ("dbUrl",         "N/A");
	dbUser =               IniXml.opcije.get ("dbUser",        "N/A");
	dbPassword =           IniXml.opcije.get ("dbPassword",    "N/A");
	try {
	  String databaseDriverName = dbDriver ;
	  // The driver class is loaded by name before connecting; any failure here leaves con as it
	  // was.
	  Class.forName(databaseDriverName).newInstance() ;
	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
	} catch (Exception sqle) { 
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage()) ;
	}
    // The pattern has no grouping and no fraction digits, so a value of 42 shows as "42" and 1234
    // as "1234".
    DecimalFormat f_brobrad = new DecimalFormat("######");
    w_brobradod = new JFormattedTextField(f_brobrad);
    w_brobraddo = new JFormattedTextField(f_brobrad);
    // Both ends start at the highest processing number, so by default only the latest processing
    // is covered; this call must come after con is opened above.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    w_sifradod  = new JFormattedTextField(f_brobrad);
    w_sifraddo  = new JFormattedTextField(f_brobrad);
    // The default worker range 1 to 9999 covers every code that fits in four digits.
    w_sifradod.setValue(new Integer(1));
    w_sifraddo.setValue(new Integer(9999));
    Csifradod  = new  Tradniko_Combo(w_sifradod,15,p_poduzece);
    Csifraddo  = new  Tradniko_Combo(w_sifraddo,15,p_poduzece);
    odCparmobr  = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
    doCparmobr  = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);
    b_oj  = new JCheckBox();
    b_go  = new JCheckBox();
    JLabel w_brobradodLabel = new JLabel("Od obrade");
    JLabel w_brobraddoLabel = new JLabel("Do obrade");
    JLabel w_sifradodLabel = new JLabel("Od radnika");
    JLabel w_sifraddoLabel = new JLabel("Do radnika");
    JLabel bl_go = new JLabel("Ispisivati stanje GO?");

	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);
	w_sifradodLabel.setLabelFor(w_sifradod);
	w_sifraddoLabel.setLabelFor(w_sifraddo);
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
    w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
    b_oj.setToolTipText("Radnike pokazati po OJ?") ;
    b_oj.setSelected(true);
    b_go.setToolTipText("Ispisivati stanje godi\u0161njeg odmora?") ;
    b_go.setSelected(false);
    
    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_sifradod.setColumns(6);
    w_sifraddo.setColumns(6);
    JPanel textControlsPane = new JPanel();
    JButton wokL = new JButton("Ok L");
    JButton wokR = new JButton("Ok R");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomo\u0107");
    wokL.setMnemonic(KeyEvent.VK_O);
    wokR.setMnemonic(KeyEvent.VK_R);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));
    // Each rule has the form "name.edge=other.edge+offset", and each name must match a name given
    // to add below. For example, w_brobraddoLabel.top is the bottom of the first label plus 16, so
    // the rows stack 16 pixels apart. Every combo shares the left and right edges of odCparmobr.
    // wokL's right edge sits 60 pixels left of the centre, and the other buttons follow it 4
    // pixels apart.
    String[] constraints = {
      "w_brobradodLabel.top=form.top+20",
      "w_brobradodLabel.left=form.left+20",
      "w_brobradod.top=w_brobradodLabel.top",
      "w_brobradod.left=w_brobradodLabel.right+25",
      "odCparmobr.vcenter=w_brobradod.vcenter",
      "odCparmobr.left=w_brobradod.right+8",
      "odCparmobr.right=form.right-20",
      "w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
      "w_brobraddoLabel.left=form.left+20",
      "w_brobraddo.top=w_brobraddoLabel.top",
      "w_brobraddo.left=w_brobradod.left",
      "doCparmobr.vcenter=w_brobraddo.vcenter",
      "doCparmobr.left=odCparmobr.left",
      "doCparmobr.right=odCparmobr.right",
      "w_sifradodLabel.top=w_brobraddoLabel.bottom+16",
      "w_sifradodLabel.left=form.left+20",
      "w_sifradod.top=w_sifradodLabel.top",
      "w_sifradod.left=w_brobradod.left",
      "Csifradod.vcenter=w_sifradodLabel.vcenter",
      "Csifradod.left=odCparmobr.left",
      "Csifradod.right=odCparmobr.right",
      "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
      "w_sifraddoLabel.left=form.left+20",
      "w_sifraddo.top=w_sifraddoLabel.top",
      "w_sifraddo.left=w_sifradod.left",
      "Csifraddo.vcenter=w_sifraddoLabel.vcenter",
      "Csifraddo.left=odCparmobr.left",
      "Csifraddo.right=odCparmobr.right",
      "bl_go.top=w_sifraddoLabel.bottom+16",
      "bl_go.left=w_sifradodLabel.left",
      "b_go.top=bl_go.top",
      "b_go.right=w_sifraddo.right",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      "wokL.bottom=form.bottom-8",
      "wokL.right=form.hcenter-60",
      "wokR.bottom=wokL.bottom",
      "wokR.top=wokL.top",
      "wokR.left=wokL.right+4",
      "wcancel.bottom=wokR.bottom",
      "wcancel.top=wokR.top",
      "wcancel.left=wokR.right+4",
      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4",
    };
    XmFormLayout mfm = new  XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // These string keys are the names the constraint rules refer to.
    textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
    textControlsPane.add("w_brobradod",w_brobradod);
    textControlsPane.add("odCparmobr",odCparmobr);
    textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
    textControlsPane.add("w_brobraddo",w_brobraddo);
    textControlsPane.add("doCparmobr",doCparmobr);
    textControlsPane.add("w_sifradodLabel",w_sifradodLabel);
    textControlsPane.add("w_sifradod",w_sifradod);
    textControlsPane.add("Csifradod",Csifradod);
    textControlsPane.add("w_sifraddoLabel",w_sifraddoLabel);
    textControlsPane.add("w_sifraddo",w_sifraddo);
    textControlsPane.add("Csifraddo",Csifraddo);
    textControlsPane.add("bl_go",bl_go);
    textControlsPane.add("b_go",b_go);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wokL",wokL);
    textControlsPane.add("wokR",wokR);
    setContentPane(textControlsPane);
    wokL.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
		// Slots 0 to 5 carry the startup context, 6 the operator, 7 is "1" or "0" for the GO
		// checkbox, 8 and 9 the processing range and 10 and 11 the worker range; slots 12 to 19
		// stay empty strings.
		String par[] = {"","","","","","","","","","","","","","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;       
		par[5] = p_status;       
		par[6] = "Od20p18_1";       
		try {
          par[6] = p_operater;
          if (b_go.isSelected()) par[7] = "1"; else par[7] = "0";
          // getText passes the field text exactly as shown, so an edited but uncommitted value is
          // sent as typed.
          par[8] = w_brobradod.getText();
          par[9] = w_brobraddo.getText();
          par[10] = w_sifradod.getText();
          par[11] = w_sifraddo.getText();
          // Any exception thrown while the other program runs is printed, and the form stays open.
          Od20p18_1 myprg = new Od20p18_1();
		  myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(""); 
		} catch (Exception ep) {
		  ep.printStackTrace();
		} 
      }
    });
    // Same parameter layout as the L button; only the program that gets started differs.
    wokR.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
		String par[] = {"","","","","","","","","","","","","","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;       
		par[5] = p_status;       
		par[6] = "Od20p18_2";       
		try {
          par[6] = p_operater;
          if (b_go.isSelected()) par[7] = "1"; else par[7] = "0";
          par[8] = w_brobradod.getText();
          par[9] = w_brobraddo.getText();
          par[10] = w_sifradod.getText();
          par[11] = w_sifraddo.getText();
          Od20p18_2 myprg = new Od20p18_2();
		  myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(""); 
		} catch (Exception ep) {
		  ep.printStackTrace();
		} 
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	    // The help PDF path is the help directory, a slash, then this program's name. With the
	    // setting missing it becomes "N/A/Od20p18.pdf".
	    String[] ppp		= {helpDirectory 		+ "/" + w_prghelp + ".pdf"};
	    try {
				Fun.run(ppp);
	    } catch (Exception e) {
		  e.printStackTrace();
	    }
      }
    });
  }

	/**
	 * Returns the largest brobrad in tparmobr for the given company, or 0 when there is no row or
	 * any step throws. A company code that is not numeric throws NumberFormatException inside the
	 * try, so the result is 0. What a NULL maximum gives depends on Fun.myGetInt.
	 */
	private int GetBroj(String w_poduzece) {
        int res = 0;
        try {
		  String sql = " select max(brobrad) " +
					   "   from  tparmobr " +
					   "  where poduzece = ?";
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  // The code is trimmed first, so a value such as " 12" still parses as 12.
		  stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next()) {
			res = Fun.myGetInt(rs,1);
		  }
		  rs.close();
		  stmt_read.close();
		} catch (Exception sqle) { 
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage()) ;
		}
		return res;
	}

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Resets the parameters and settings on this instance, replaces its connection, and then opens a
   * new Od20p18 as the visible window. That new instance opens its own connection in its
   * constructor, so two connections stay open while the window is shown.
   */
  public void main_1 (String[] args) {
		p_poduzece =  args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
    JFrame.setDefaultLookAndFeelDecorated(true);
	try {
	  IniXml.IniXml ();
	} catch (Exception ep) {
	  ep.printStackTrace();
	}
	helpDirectory =        IniXml.opcije.get ("helpDirectory", "N/A");
	databaseDirectory =        IniXml.opcije.get ("databaseDirectory", "N/A");
	pdfDirectory =         IniXml.opcije.get ("pdfDirectory",  "N/A");
	acrobatpath =          IniXml.opcije.get ("acrobatpath",   "N/A");
	dbDriver =             IniXml.opcije.get ("dbDriver",      "N/A");
	dbUrl =                IniXml.opcije.get ("dbUrl",         "N/A");
	dbUser =               IniXml.opcije.get ("dbUser",        "N/A");
	dbPassword =           IniXml.opcije.get ("dbPassword",    "N/A");
	// No separator is added, so pdfDirectory must end with one for the name to land inside it.
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
	try {
	  String databaseDriverName = dbDriver ;
	  Class.forName(databaseDriverName).newInstance() ;
	  // Closes the connection the constructor opened before opening a new one, so it is not left
	  // open.
	  if (con != null) con.close();
	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
	} catch (Exception sqle) { 
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage()) ;
	}
    //Create and set up the window.
	  
	frame = new Od20p18(args);
	  // The anonymous listener closes the connection of the frame it is attached to and con of
	  // the instance running main_1.
	  frame.addWindowListener(new java.awt.event.WindowAdapter() {
		  @Override
		public void windowClosing(WindowEvent e) {
			// If closing the frame's connection throws, the close of this instance's connection
			// below is skipped.
			try {
				((Od20p18) frame).con.close();
				con.close();
			} catch (Exception sqle) { 
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage()) ;
			}
		  }
		});
    
    //Display the window.
    frame.setSize(500, 280);
    Fun.center(frame);
    frame.setVisible(true);
  }
  
  /**
   * The instance m also runs the full constructor, including its connection and query, but it is
   * never shown; it only serves as the object that main_1 runs on.
   */
  public static void main(String[] args) {
	Od20p18 m = new Od20p18(args);
	  m.main_1(args);
  }
}
