/*
 * Shows a Swing form that selects a range of processing numbers and a range of worker codes for
 * one company and passes them to Ug20p05_1. The static main builds one instance and calls main_1
 * on it, which reloads the settings, replaces that instance's JDBC connection and opens a second
 * Ug20p05 as the visible window. Each constructor reads seven launch arguments, loads the IniXml
 * settings, connects, and prefills the processing range from GetBroj. The worker-code fields start
 * at 1 to 9999, and each is paired with a Tradniko_ComboUg. Ok fills a 20-slot array for
 * Ug20p05_1.main, and closing the window closes both connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_ComboUg;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p05 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF, so the help button opens helpDirectory + "/Ug20p05.pdf".
   */
  public String w_prghelp = "Ug20p05";
  public String helpDirectory = "";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Opened by the constructor and replaced in main_1; GetBroj and nothing else in this class
   * queries it, so it must be open before GetBroj runs.
   */
  public Connection con;
  /**
   * Read only in main_1, where it forms the middle of sNameOfPdf.
   */
  public String naziv_liste = "Plaća za ";
  /**
   * Set in main_1 to the window that is shown; that frame keeps its own con, separate from this
   * instance's.
   */
  public  JFrame frame;
  /**
   * These fields default to "0" or empty but are always overwritten from args[0] to args[6], both
   * in the constructor and again in main_1.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  public String w_filter="";
  public String werrmsg="";
  protected JLabel poruka=new JLabel(" ");
  /**
   * Each combo is built around one of the worker-code fields, with 15 and the company code as its
   * other arguments, and is laid out beside that field.
   */
  public Tradniko_ComboUg Csifradod;public Tradniko_ComboUg Csifraddo;

  private JCheckBox b_oj;
  private JFormattedTextField w_brobradod,w_brobraddo,w_sifradod,w_sifraddo;
  
  //================================================
  public Ug20p05(String[] args) {
    //================================================
    super.setTitle("Plaća za radnike");
    // args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before
    // anything else is built.
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
     try {
        // A failure to load the settings is printed and construction continues, and each lookup
        // below supplies "N/A" as its default.
        IniXml.IniXml();
      }
      catch (Exception ep){ep.printStackTrace();}
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");
      try {
        String databaseDriverName = dbDriver;
        // The driver class named by dbDriver is loaded before connecting. If either step fails,
        // the exception is printed and con stays null, so GetBroj then catches the resulting
        // exception and returns 0.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }	catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
      
    	// This one format, with no grouping and no decimals, is shared by all four numeric fields,
    	// so a worker code of 9999 is displayed and sent as "9999".
    	DecimalFormat f_brobrad = new DecimalFormat("######");
    	w_brobradod   = new JFormattedTextField(f_brobrad);
    	w_brobraddo   = new JFormattedTextField(f_brobrad);
    	// Both ends of the processing range start at the company's latest processing number, so a
    	// maximum of 12 yields the range 12 to 12.
    	w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    	w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    	
    	w_sifradod    = new JFormattedTextField(f_brobrad);
    	w_sifraddo    = new JFormattedTextField(f_brobrad);
    	// The worker-code range opens at 1 to 9999, so by default it spans every code up to four
    	// digits.
    	w_sifradod.setValue(new Integer(1));
    	w_sifraddo.setValue(new Integer(9999));
    	Csifradod = new Tradniko_ComboUg(w_sifradod, 15,p_poduzece);
        Csifraddo = new Tradniko_ComboUg(w_sifraddo, 15,p_poduzece);
    	
        b_oj=new JCheckBox();
       

    	JLabel w_brobradodLabel = new JLabel("Od obrade");
    	JLabel w_brobraddoLabel = new JLabel("Do obrade");
    	JLabel w_sifradodLabel  = new JLabel("Od radnika");
    	JLabel w_sifraddoLabel  = new JLabel("Do radnika");
    	w_brobradodLabel.setLabelFor(w_brobradod);
    	w_brobraddoLabel.setLabelFor(w_brobraddo);
    	w_sifradodLabel.setLabelFor(w_sifradod);
    	w_sifraddoLabel.setLabelFor(w_sifraddo);
    	java.util.Calendar calendar = java.util.Calendar.getInstance();
    	calendar.add( java.util.Calendar.DATE, -5 );
    	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    	w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
        w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        // Selected by default, so Ok sends "1" in slot 7 unless the user clears it.
        b_oj.setSelected(true);
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifradod.setColumns(6);
        w_sifraddo.setColumns(6);

        JPanel textControlsPane = new JPanel();
      JButton wok     = new JButton ("Ok");
      JButton wcancel = new JButton ("Clear");
      JButton whelp   = new JButton ("Pomoć");
      wok.setMnemonic     (KeyEvent.VK_O);
      wcancel.setMnemonic (KeyEvent.VK_O);
      whelp.setMnemonic   (KeyEvent.VK_H);
     
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.setPreferredSize(new Dimension(590, 20));

      // Names before each dot match the keys used in textControlsPane.add below, and form is the
      // panel itself. The second and third rows sit 16 px below the row above, reusing the first
      // row's left edges. Each combo is vertically centred on its label and aligned under the "Do
      // obrade" label's left edge.
      final String[] constraints2 = {
         "w_brobradodLabel.top=form.top+20",
         "w_brobradodLabel.left=form.left+20",
         "w_brobradod.top=w_brobradodLabel.top",
         "w_brobradod.left=w_brobradodLabel.right+25",
         "w_brobraddoLabel.top=w_brobradodLabel.top",
         "w_brobraddoLabel.left=w_brobradod.right+20",
         "w_brobraddo.top=w_brobraddoLabel.top",
         "w_brobraddo.left=w_brobraddoLabel.right+20",
         
         "w_sifradodLabel.top=w_brobradodLabel.bottom+16",
         "w_sifradodLabel.left=w_brobradodLabel.left",
         "w_sifradod.top=w_sifradodLabel.top",
         "w_sifradod.left=w_brobradod.left",
         "Csifradod.vcenter=w_sifradodLabel.vcenter",
         "Csifradod.left=w_brobraddoLabel.left",
         "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
         "w_sifraddoLabel.left=w_sifradodLabel.left",
         "w_sifraddo.top=w_sifraddoLabel.top",
         "w_sifraddo.left=w_sifradod.left",
         "Csifraddo.vcenter=w_sifraddoLabel.vcenter",
         "Csifraddo.left=Csifradod.left",
        
         "por.bottom=wcancel.top-4",
         "por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8",
         "wok.right=form.hcenter-20",
         "wcancel.bottom=wok.bottom",
         "wcancel.top=wok.top",
         "wcancel.left=wok.right+4",
         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4",
         };
         XmFormLayout mfm = new XmFormLayout(constraints2);
         mfm.setDebug(false);

         textControlsPane.setLayout(mfm);
         textControlsPane.setPreferredSize(new Dimension(300,300));

         textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
         textControlsPane.add("w_brobradod",w_brobradod);
         textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
         textControlsPane.add("w_brobraddo",w_brobraddo);
         textControlsPane.add("w_sifradodLabel",w_sifradodLabel);
         textControlsPane.add("w_sifradod",w_sifradod);
         textControlsPane.add("Csifradod",Csifradod);
         textControlsPane.add("w_sifraddoLabel",w_sifraddoLabel);
         textControlsPane.add("w_sifraddo",w_sifraddo);
         textControlsPane.add("Csifraddo",Csifraddo);
         textControlsPane.add("por",por);
         textControlsPane.add("wcancel",wcancel);
         textControlsPane.add("whelp",whelp);
         textControlsPane.add("wok",wok);
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Twenty empty strings, so Ug20p05_1 gets "" rather than null in slots 12 to 19, which
          // this form leaves unset.
          String[] par={"","","","","","","","","","","","","","","","","","","",""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[6]="Ug20p05_1";
          try {
           	par[6] = p_operater;
           	// Slot 7 carries the OJ checkbox as "1" or "0".
           	if (b_oj.isSelected())
     			par[7] = "1";
     		else
     			par[7] = "0";
     		// Slots 8 to 11 take each field's displayed text, so an uncommitted edit is sent
     		// exactly as typed: processing range first, then worker range.
     		par[8] = w_brobradod.getText();
     		par[9] = w_brobraddo.getText();
     		par[10] = w_sifradod.getText();
     		par[11] = w_sifraddo.getText();
          Ug20p05_1 myprg=new Ug20p05_1();
          // Called directly from the button handler; any exception it throws is caught and printed
          // below, and this form stays open.
          myprg.main(par);
           poruka.setForeground(Color.red);
           poruka.setText("");
          }
          catch (Exception ep){ep.printStackTrace();}
         }
        });
        wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
          }
      });
      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        	// When the setting is missing, helpDirectory is "N/A" and the path becomes
        	// "N/A/Ug20p05.pdf".
        	String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
            try {
              Fun.run(ppp);

            }
            catch (Exception e) {
              e.printStackTrace();
            }
        }
      });
        setContentPane(textControlsPane);
  } //--------KRAJ KONSTRUKTORA--------------------------------

  
  /**
   * Returns the largest brobrad in tparmobr_ug for the given company, read through Fun.myGetInt.
   * It returns 0 when the query yields no row or when any exception occurs, including one caused
   * by a null con.
   */
  private int GetBroj(String w_poduzece) {
  	int res=0;
  	  try {
        String sql = " select max(brobrad) "+
  	    "   from  tparmobr_ug "+
  	    " where poduzece = ?";
  	   
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
        	res=Fun.myGetInt(rs, 1);
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
      
  	return res;
  }
  //==========================================
   public void actionPerformed(ActionEvent e) {
   //==========================================
   }

   //==========================================
    public static void main(String[] args) {
       	// This instance is never made visible; main_1 uses it as the launcher that owns a
       	// connection and builds the shown frame.
       	Ug20p05 m = new Ug20p05(args);
       	m.main_1(args);
    }
    /**
     * Repeats the constructor's argument and settings loading, then builds, centres and shows a
     * fresh Ug20p05 at 500 by 230, which is taller than Ug20p04 to fit the two worker-code rows.
     */
    public void main_1(String[] args) {
   //==========================================
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];

      JFrame.setDefaultLookAndFeelDecorated(true);
      try {
        IniXml.IniXml();
      }
      catch (Exception ep){ep.printStackTrace();}
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
                  
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");

      // No separator is added between the parts, so a pdfDirectory of "out/" yields "out/Plaća za
      // .pdf".
      sNameOfPdf=pdfDirectory+ naziv_liste +".pdf";
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // The connection opened by this instance's constructor is closed before a new one replaces
        // it.
        if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        
       }	catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
  //--------------------------------------
    frame = new Ug20p05(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // The launcher's and the shown frame's connections are closed when the window closes.
          ((Ug20p05) frame).con.close();
          // Reached only when closing the frame's connection above did not throw, because both
          // calls share one try block; any exception is printed and then ignored.
          con.close();
         }	catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
      }
    });
    
    frame.setSize(500,230);
    Fun.center(frame);
    frame.setVisible(true);
  }
}
