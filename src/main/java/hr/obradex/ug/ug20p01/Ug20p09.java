/*
 * Builds a small Swing form that collects a range of processing numbers and a range of OJ codes
 * for one company. It passes them, together with the caller's launch arguments, to Ug20p09_1 as a
 * twenty-slot string array. The constructor reads the launch arguments and the IniXml options and
 * opens a JDBC connection. It then uses that connection through GetBroj to prefill both
 * processing-number fields with the company's highest stored brobrad. main builds one instance and
 * calls main_1 on it, which rereads the options, reopens that instance's connection, and builds
 * and shows a second instance as the visible window.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class Ug20p09 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Ug20p09";
  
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
   * Stays null when loading the driver or connecting fails, because those exceptions are only
   * printed; GetBroj then fails inside its own try and returns 0.
   */
  public Connection con;
  /**
   * Joined straight onto pdfDirectory in main_1 with no separator added, so the directory option
   * must end with one.
   */
  public String naziv_liste = "Naknade po OJ ";

  public JFrame frame;
  
  /**
   * Hold the seven launch arguments in order; an args array shorter than seven entries throws
   * ArrayIndexOutOfBoundsException in the constructor.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  public String w_filter = "";
  public String werrmsg = "";

  protected JLabel poruka = new JLabel(" ");
  
  /**
   * Each combo is built around the matching OJ code field and the company argument; the layout
   * constraints place it to the right of that field.
   */
  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;
  
  /**
   * Its state becomes par[7]: "1" when selected, "0" otherwise; it starts selected.
   */
  private JCheckBox b_oj;

  private JFormattedTextField w_brobradod;
  private JFormattedTextField w_brobraddo;
  private JFormattedTextField w_sifojod;
  private JFormattedTextField w_sifojdo;
  
  public Ug20p09(String[] args){
    super.setTitle("Naknade po OJ");
 
  // -------------------- inicijalizacija parametara prilikom poziva -------------------
  p_poduzece = args[0];
  p_nivo    = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
  // --------------------- citanje direktorija iz IniXml postavki --------------
    try {
        // A load failure is only printed; the option reads below still run, and the second
        // argument of each get is the value used when the key has none.
        IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  
       
  // ------------------------- kreiranje connection -----------------------------------
     try {
      String databaseDriverName = dbDriver;
      // Creating an instance of the driver class named in the options lets it register with
      // DriverManager before getConnection looks for a driver matching dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
    }

	// --------------------- deklaracija i formatiranje komponenti -----------------------------------
	DecimalFormat f_brobrad = new DecimalFormat( "######");
	w_brobradod = new JFormattedTextField( f_brobrad );
	w_brobraddo = new JFormattedTextField( f_brobrad );
	// Both fields get the same GetBroj result, so the default range covers only the latest
	// processing number: a maximum of 57 gives 57 to 57. The query runs twice.
	w_brobradod.setValue( new Integer( GetBroj(p_poduzece)));
	w_brobraddo.setValue( new Integer( GetBroj(p_poduzece)));

	w_sifojod = new JFormattedTextField( f_brobrad );
	w_sifojdo = new JFormattedTextField( f_brobrad );
	// The default OJ range 1 to 9999 spans every code of up to four digits.
	w_sifojod.setValue( new Integer( 1 ) );
	w_sifojdo.setValue( new Integer( 9999 ) );

    Csifojod = new Torgjed_Combo( w_sifojod,15, p_poduzece, 40);
    Csifojdo = new Torgjed_Combo( w_sifojdo,15, p_poduzece, 40);
  	
  	b_oj    = new JCheckBox(); 

	JLabel w_brobradodLabel = new JLabel("Od obrade");
	JLabel w_brobraddoLabel = new JLabel("Do obrade");
	JLabel w_sifojodLabel = new JLabel("Od OJ");
	JLabel w_sifojdoLabel = new JLabel("Do OJ");
		
	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);	
	w_sifojodLabel.setLabelFor(w_sifojod);
	w_sifojdoLabel.setLabelFor(w_sifojdo);
	Calendar calendar = Calendar.getInstance();

	calendar.add(Calendar.DATE, -5);

	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

	w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
	w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));

	b_oj.setToolTipText("");


    b_oj.setSelected(true);
    
    w_brobradod.setColumns(6); 
	w_brobraddo.setColumns(6); 

	w_sifojod.setColumns(6);   
	w_sifojdo.setColumns(6);   

	JPanel textControlsPane = new JPanel();
	
	JButton wok = new JButton("Ok");
	JButton wcancel = new JButton("Clear");
	JButton whelp = new JButton("Pomoć");
	wok.setMnemonic('O');
	wcancel.setMnemonic('O');
	whelp.setMnemonic('H');

	JPanel por = new JPanel();
  	por.setLayout(new GridLayout());
  	por.setPreferredSize(new Dimension(590, 20));
 
	// Each rule ties an edge or centre of a named component to another component's edge or to the
	// form, with a pixel offset. For example, w_brobradod's left edge sits 25 pixels right of its
	// label.
	String[] constraints = {
				"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",

				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",

				"w_brobraddoLabel.top=w_brobradodLabel.top",
				"w_brobraddoLabel.left=w_brobradod.right+20",

				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20",


				"w_sifojodLabel.top=w_brobradodLabel.bottom+16",
				"w_sifojodLabel.left=w_brobradodLabel.left",
				"w_sifojod.top=w_sifojodLabel.top",
				"w_sifojod.left=w_brobradod.left",
				"Csifojod.vcenter=w_sifojodLabel.vcenter",
				"Csifojod.left=w_brobraddoLabel.left",

				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
				"w_sifojdoLabel.left=w_sifojodLabel.left",
				"w_sifojdo.top=w_sifojdoLabel.top",
				"w_sifojdo.left=w_sifojod.left",				
				"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
				"Csifojdo.left=Csifojod.left",
			
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"};
	
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    
  	// These names are the keys the constraint strings refer to; renaming a component on only one
  	// side leaves its rules without a target.
  	textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
  	textControlsPane.add("w_brobradod", w_brobradod);
  	textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
  	textControlsPane.add("w_brobraddo", w_brobraddo);

  	textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
  	textControlsPane.add("w_sifojod", w_sifojod);
  	textControlsPane.add("Csifojod", Csifojod);

  	textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
  	textControlsPane.add("w_sifojdo", w_sifojdo);
  	textControlsPane.add("Csifojdo", Csifojdo);
  
  // na dnu
  	textControlsPane.add("por", por);
	textControlsPane.add("wcancel", wcancel);
  	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);

  	setContentPane(textControlsPane);
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
	      //--------------------------- parametri za ispis --------------------------------------------------
	      String[] par = {"","","","","","","","","","","","","","","","","","","",""};
	      par[0] = p_poduzece;
	      par[1] = p_nivo;
	      par[2] = p_skladiste;
	      par[3] = p_trgovina;
	      par[4] = p_godina;
	      par[5] = p_status;
	      par[6] = "Ug20p09_1";
          try {	
          	 par[6] = p_operater;

			if ( b_oj.isSelected() ) {
	    		par[7] = "1";
			}
			else {
	    		par[7] = "0";
			}

			// getText sends the text as currently shown, unparsed, so validation of the ranges is
			// left to Ug20p09_1.
			par[8] = w_brobradod.getText();			
			par[9] = w_brobraddo.getText();		


			par[10] = w_sifojod.getText();			
			par[11] = w_sifojdo.getText();								

			// Any exception from the report run is printed and the form stays open for another
			// run.
			Ug20p09_1 myprg = new Ug20p09_1();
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
       	// -------------------------- otvaranje help-a za ovaj program ------------------
		String[] ppp = {(helpDirectory+"/"+w_prghelp+".pdf")};
      	try {
            Fun.run(ppp);
      	} catch (Exception e) {
        	e.printStackTrace();
      	}
       }
    });
    
  }   

// dohvacanje zadnjeg broja obrade za poduzece
  private int GetBroj(String w_poduzece) {
  int res = 0;
		try {									
			//---- definiranje upita		
			String sql = " select max(brobrad)    from  tparmobr_ug"
	                  + "  where poduzece = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Trimming first lets " 12 " parse as 12; a non-numeric value throws
			// NumberFormatException, which the catch below turns into the 0 result.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// A MAX query without GROUP BY yields a single row, so this branch is the normal path.
			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);		
			} 			

	     	rs.close();
            stmt_read.close();			
		} catch (Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
		}
    	return res;
  }



  /**
   * Left empty because every button registers its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  
  
    /**
     * Reruns the argument and option reading on this instance before building the frame that is
     * actually shown.
     */
    public void main_1(String[] args) {
    
      p_poduzece = args[0];
      p_nivo    = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
      
   	
    // Swing applies this setting only to frames created afterwards, so it must stay before the
    // frame is built below.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
        IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  
    // With pdfDirectory "out/", this gives "out/Naknade po OJ .pdf", keeping the trailing space of
    // naziv_liste.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      // Closes the connection this instance's constructor opened, so reconnecting below does not
      // leave it open.
      if (con != null) con.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }
       
     try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
 
	// This constructor call reads args again, opens its own connection and prefills its fields
	// through it, independently of this instance.
	frame = new Ug20p09(args);
	// Closing the window closes the connection opened in main_1 and the one the shown frame
	// opened in its own constructor.
	frame.addWindowListener(new WindowAdapter() {
	@Override
	public void windowClosing(WindowEvent e) {
	try {
      if (((Ug20p09) frame).con != null) ((Ug20p09) frame).con.close();
      con.close();
	  } catch (Exception sqle) {
			sqle.printStackTrace();
	  		System.out.println(sqle.getMessage()); 
	  }
	}
  });
   

  // The explicit size replaces the panel's 300x300 preferred size as the window size.
  frame.setSize(500, 230);
  Fun.center(frame);
  frame.setVisible(true);
  }
  
  
  /**
   * The instance built here only serves as the receiver of main_1; the window the user sees is the
   * one main_1 creates.
   */
  public static void main(String[] args) {
    Ug20p09 m = new Ug20p09(args);
    m.main_1(args );

  }



}
