/*
 * Shows a small Swing form for choosing a range of processing numbers for one company and passes
 * that choice to Ug20p04_1. The static main builds one instance and then calls main_1 on it;
 * main_1 reloads the settings, replaces that instance's JDBC connection and opens a second
 * Ug20p04, which becomes the visible window. Each constructor reads the seven launch arguments,
 * loads the IniXml settings and opens its own connection. It then queries that connection through
 * GetBroj to prefill both range fields. Pressing Ok packs the launch arguments and the form values
 * into a 20-slot array for Ug20p04_1.main, and closing the window closes both connections.
 */
package hr.obradex.ug.ug20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p04 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF, so the help button opens helpDirectory + "/Ug20p04.pdf".
   */
  public String w_prghelp = "Ug20p04";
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
   * Opened by the constructor and replaced in main_1; GetBroj reads through it, so it must be open
   * before GetBroj runs.
   */
  public Connection con;
  /**
   * Read only in main_1, where it becomes the middle part of sNameOfPdf.
   */
  public String naziv_liste = "Ugovori za ";
  /**
   * Set in main_1 to the window that is actually shown; that frame holds its own con, separate
   * from this instance's.
   */
  public  JFrame frame;
  /**
   * The launch parameters p_poduzece through p_operater start as "0" or empty, but the constructor
   * and main_1 both overwrite them from args[0] to args[6].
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
  private JCheckBox b_oj;
  private JFormattedTextField w_brobradod,w_brobraddo;
  
  //================================================
  public Ug20p04(String[] args) {
    //================================================
    super.setTitle("Ugovori za poduzeće");
    // args must hold at least seven elements; fewer throws ArrayIndexOutOfBoundsException before
    // any settings or UI are loaded.
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
     try {
        // A failure to load the settings is only printed, and construction goes on to the lookups
        // below, each of which supplies "N/A" as its default.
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
        // The driver class is loaded by its name from the dbDriver setting before connecting. If
        // either step fails, the exception is printed and con stays null, so GetBroj below falls
        // into its catch and yields 0.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }	catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
      
    	// The pattern has no grouping or decimals, so a value of 1234 is displayed, and read back
    	// by getText, as "1234".
    	DecimalFormat f_brobrad = new DecimalFormat("######");
    	w_brobradod   = new JFormattedTextField(f_brobrad);
    	w_brobraddo   = new JFormattedTextField(f_brobrad);
    	// Both ends of the range start at the company's highest stored processing number, so a
    	// maximum of 57 gives the range 57 to 57, which is only the latest one.
    	w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    	w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    	b_oj=new JCheckBox();

    	JLabel w_brobradodLabel = new JLabel("Od obrade");
    	JLabel w_brobraddoLabel = new JLabel("Do obrade");
    	w_brobradodLabel.setLabelFor(w_brobradod);
    	w_brobraddoLabel.setLabelFor(w_brobraddo);
    	java.util.Calendar calendar = java.util.Calendar.getInstance();
    	calendar.add( java.util.Calendar.DATE, -5 );
    	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        b_oj.setToolTipText("Suradnike pokazati po OJ?");
        // Selected by default, so Ok sends "1" in slot 7 unless the user clears it.
        b_oj.setSelected(true);
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);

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

      // Each name before a dot matches a key passed to textControlsPane.add below, and form stands
      // for the panel itself. The range row starts 20 px from the top-left corner, and the buttons
      // hang off the bottom edge with wok's right side 20 px left of centre.
      final String[] constraints2 = {
         "w_brobradodLabel.top=form.top+20",
         "w_brobradodLabel.left=form.left+20",
         "w_brobradod.top=w_brobradodLabel.top",
         "w_brobradod.left=w_brobradodLabel.right+25",
         "w_brobraddoLabel.top=w_brobradodLabel.top",
         "w_brobraddoLabel.left=w_brobradod.right+20",
         "w_brobraddo.top=w_brobraddoLabel.top",
         "w_brobraddo.left=w_brobraddoLabel.right+20",
         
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
         
         textControlsPane.add("por",por);
         textControlsPane.add("wcancel",wcancel);
         textControlsPane.add("whelp",whelp);
         textControlsPane.add("wok",wok);
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Twenty empty strings, so Ug20p04_1 receives "" rather than null in every slot this
          // form leaves unset (10 to 19).
          String[] par={"","","","","","","","","","","","","","","","","","","",""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[6]="Ug20p04_1";
          try {
          	par[6] = p_operater;
          	// Slot 7 carries the OJ checkbox as "1" or "0".
          	if (b_oj.isSelected())
     			par[7] = "1";
     		else
     			par[7] = "0";
     		// getText returns the text as displayed, so an edit that has not yet been committed to
     		// the field's value is still sent as typed.
     		par[8] = w_brobradod.getText();
     		par[9] = w_brobraddo.getText();
          Ug20p04_1 myprg=new Ug20p04_1();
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
        	// With the setting missing, helpDirectory is "N/A" and the path becomes
        	// "N/A/Ug20p04.pdf".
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
       	// The instance built here is never shown; main_1 uses it only as the launcher that owns a
       	// connection and creates the visible frame.
       	Ug20p04 m = new Ug20p04(args);
       	m.main_1(args);
    }
    /**
     * Repeats the argument and settings loading done by the constructor, then builds, centres and
     * shows a fresh Ug20p04 at 400 by 180.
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
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
                  
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");

      // No separator is inserted, so a pdfDirectory of "out/" gives "out/Ugovori za .pdf".
      sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // The connection opened by this instance's constructor is closed before it is replaced.
        if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }	catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
  //--------------------------------------
    frame = new Ug20p04(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Closes the launcher's connection and the one held by the displayed frame.
          if (((Ug20p04) frame).con != null) ((Ug20p04) frame).con.close();
          // Reached only when closing the frame's connection did not throw, because both calls
          // share one try block; any exception is printed and then ignored.
          con.close();
         }	catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
      }
    });
    
    
    
    frame.setSize(400,180);
    Fun.center(frame);
    frame.setVisible(true);
  }
}
