/*
 * Provides a Swing form for adding one workplace row to the tradmje table: a code, a name, a
 * points value and a complexity chosen through a combo box. main copies seven command-line
 * arguments into static fields, loads options through IniXml, opens the shared static JDBC
 * connection and only then builds and shows the frame. The connection must therefore exist before
 * OK is pressed. The OK button runs ctrl_dok to validate input, then ins_dok to reject a duplicate
 * code or insert the row, then asks Od04p01 to refresh. Closing the window closes the same
 * connection.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tslozenost_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Od04p01_1 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;    
  /**
   * Base name of the help PDF; the help button joins it to helpDirectory as
   * helpDirectory/Od04p01_1.pdf.
   */
  public static String w_prghelp        =  "Od04p01_1";
  public static String helpDirectory    =  "";
  public static String databaseDirectory=  "";
  public static String sNameOfPdf       =   "";
  public static String acrobatpath    =   "";
  public static String pdfDirectory    =   "";
  //~ ==================================================DATABASE==========================================================
  public static String dbDriver          =   "";
  /**
   * Together with dbDriver, dbUser and dbPassword, filled from the options in main and used once
   * there to open con.
   */
  public static String dbUrl             =   "";
  public static String dbUser            =   "";
  public static String dbPassword        =   "";
  /**
   * Single connection shared by every database call in the class; set in main and closed when the
   * window closes.
   */
  public static Connection con;
  // za konekciju
  //~ ================================================AUTORIZACIJA==========================================================
  public static String w_poduzece        = "0";
  public static String w_nivo            = "0";
  public static String w_skladiste       = "0";
  public static String w_trgovina        = "0";
  public static String w_godina          = "0";
  public static String w_status          = "0";
  public static String w_operater        = "";
  /**
   * Status line under the fields; red for validation and duplicate errors, dark green after a
   * successful insert.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifram;
  
  public JFormattedTextField w_nazram;

  public JFormattedTextField w_brbod;
  
  /**
   * Holds the complexity value that ins_dok parses; it is handed to Tslozenost_Combo and not added
   * to the panel itself, so the combo is what the user sees.
   */
  JFormattedTextField w_slozenost;
  Tslozenost_Combo Cslozenost;

  public Od04p01_1()  throws ParseException {
    super.setTitle("Dodavanje radnog mjesta");
    setSize(650, 220);
    Fun.center(this);
    // Pogozi za formatiranje ulaza / ispisa
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false); 
    // formati
    DecimalFormat f_slozenost   = new DecimalFormat(         "#0");
    // Three decimals are always shown, so 12.5 displays as 12.500.
    DecimalFormat f_brbod   = new DecimalFormat("#####0.000");
    DecimalFormat f_sifram   = new DecimalFormat(         "###0");
    // Each '*' in a MaskFormatter accepts any character, so the name field takes free text up to
    // the mask length.
    MaskFormatter f_nazram   = new MaskFormatter("****************************************************************");
    // definicije
    w_sifram = new JFormattedTextField(f_sifram);
    w_nazram = new JFormattedTextField(f_nazram);
    w_brbod = new JFormattedTextField(f_brbod);
    w_slozenost = new JFormattedTextField(f_slozenost);
    // inicijalne vrijednosti
    w_sifram.setValue(new Integer(0));  
    w_nazram.setValue(new String("")  );     
    w_brbod.setValue(new Double(0.0));
    w_slozenost.setValue(new Integer(0));
    // komentari
    JLabel l_sifram= new JLabel(Fun.Convert("[ifra radnog mjesta : ")); 
    JLabel l_nazram= new JLabel(Fun.Convert("Naziv radnog mjesta : ")); 
    JLabel l_brbod= new JLabel(Fun.Convert("Broj bodova : ")); 
    JLabel l_slozenost= new JLabel(Fun.Convert("Slo\u017eenost : "));     
  // vezivanje u labele
    l_sifram.setLabelFor(w_sifram);
    l_nazram.setLabelFor(w_nazram);
    l_brbod.setLabelFor(w_brbod);
  // tooltip    
    w_sifram.setToolTipText(Fun.Convert("[ifra radnog mjesta"));   
    w_nazram.setToolTipText(Fun.Convert("Naziv radnog mjesta"));   
    w_brbod.setToolTipText(Fun.Convert("Broj bodova"));  
  // Velicina
    w_sifram.setColumns(4);
    w_nazram.setColumns(41);
    w_brbod.setColumns(4);
    
    // Built after w_slozenost has its initial value of 0, and placed in the grid in place of that
    // field.
    Cslozenost = new Tslozenost_Combo(w_slozenost,15);
 
    poruka     = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels sit in column 0 aligned right and fields in column 1 aligned left, which lines each
    // label up against its field.
    c.anchor = GridBagConstraints.EAST;    
    c.insets.left=10;
    c.insets.top=2;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;    
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifram, c);
    textControlsPane.add(l_sifram);
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazram, c);
    textControlsPane.add(l_nazram);
    
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_brbod, c);
    textControlsPane.add(l_brbod);
    
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_slozenost, c);
    textControlsPane.add(l_slozenost); 
      
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifram, c); 
    textControlsPane.add(w_sifram);
    
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazram, c);
    textControlsPane.add(w_nazram);
    
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brbod, c);
    textControlsPane.add(w_brbod);
    
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cslozenost, c);
    textControlsPane.add(Cslozenost);  
    /* gridx and gridy specify the row and column at the upper left of the
    component's display area.
    gridwidth and gridheight specify the number of columns and
    rows that the component's display area will occupy.
    */    
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    c.anchor = GridBagConstraints.CENTER;  //reset to default    
    c.gridx = 0;
    c.gridy = 14;    
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));    
   
    JPanel leftPane    =  new JPanel();    
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p =  new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);  
  
    JButton JB_bn=new JButton(Fun.Convert("Neto/Bruto"));
    JB_bn.setMnemonic(KeyEvent.VK_N);
    
    wok.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        // A single space rather than empty text keeps the label's height, so the form does not
        // jump when a message appears.
        poruka.setText(" ");
        // Validation must pass before the database is touched; the refresh runs whenever
        // validation passes, whatever ins_dok returns, including a duplicate.
        if(ctrl_dok()) {
          ins_dok();
          Od04p01.pomrefresh();
        }
      }    
    });              
    wcancel.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }     
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Hands a one-element array holding the PDF path to Fun.run; any failure is only printed.
        String ppp[]={""};
        ppp[0]= helpDirectory +"/"+ Od04p01_1.w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });     
    JB_bn.addActionListener(new ActionListener() {    // NETO/BRUTO
      public void actionPerformed(ActionEvent event) {
        // Seven slots in the same order main expects: six authorization values from Od04p01, then
        // the program id "Od04p01_6" used only for the permission check.
        String par[]={"","","","","","",""};
        par[0]=Od04p01.w_poduzece;
        par[1]=Od04p01.w_nivo;
        par[2]=Od04p01.w_skladiste;
        par[3]=Od04p01.w_trgovina;
        par[4]=Od04p01.w_godina;
        par[5]=Od04p01.w_status;
        par[6]="Od04p01_6";
        if(Autorizacija.Autorizacija(par)) {
          try {  
            // Once access is granted, slot 6 is reused for the operator, so Od04p01_6.main
            // receives the same seven-argument layout as this class's main.
            par[6]=Od04p01.w_operater;
            Od04p01_6.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));             
          } catch(Exception ep) { 
            ep.printStackTrace();        
          } 
        } // Autorizacija
      } // event
    });     
    
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    // The layout is set after the buttons are added; BoxLayout X_AXIS places them left to right in
    // the order they were added.
    p.add(JB_bn, BorderLayout.CENTER);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);
    }



    /**
     * Required by the ActionListener interface but left empty; each button has its own anonymous
     * listener.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
    }
    
  /**
   * Resets all four inputs to their starting values so the next record can be typed; the boolean
   * result is always true.
   */
  private boolean clear_data() {
    w_sifram.setValue(new Integer(0));
    w_nazram.setValue(new String("")  );
    w_brbod.setValue(new Double(0.0));
    w_sifram.requestFocus();
    w_slozenost.setValue(new Integer(0));
    return(true);      
  }
  
  /**
   * Checks run in order and stop at the first failure, which focuses the offending field and shows
   * a message. Examples: "" fails the first check, "0" the second, "12345" (five characters) the
   * third. A blank name fails, and a points value that parses to zero or less, such as 0.000,
   * fails. The complexity is not checked here.
   */
  private boolean ctrl_dok() {
    // Ispravnost ulaza 
  if(w_sifram.getText().trim().length() == 0) {
    w_sifram.requestFocus();
    poruka.setText(Fun.Convert("Unos {ifre radnog mjesta je obavezan."));
    return false; 
  } 
  if(w_sifram.getText().trim().compareTo("0") == 0) {
    w_sifram.requestFocus();
    poruka.setText(Fun.Convert("[ifra radnog mijesta ne mo`e biti 0 !"));
    return false; 
  } 
  // The code pattern ###0 has no grouping, so the text length equals the digit count and at most
  // four digits pass.
  if(w_sifram.getText().trim().length()   > 4 ) {
    w_sifram.requestFocus();
    poruka.setText(Fun.Convert("[ifra radnog mjesta smije imati najvi{e 4 znamenki"));
    return false; 
  }   
  if(w_nazram.getText().trim().compareTo("") == 0) {
    w_nazram.requestFocus();
    poruka.setText(Fun.Convert("Unos naziva radnog mjesta je obavezan!"));
    return false; 
  } 
  double pom=0;
  pom=MyDouble.parseDouble(w_brbod.getText());
  if(pom <= 0) {
    w_brbod.requestFocus();
    poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
    return false; 
  }
  return(true);    
  }
  /**
   * Looks for an existing row with the same company and code first; only when none is found are
   * the five values bound and inserted. A non-numeric code or complexity makes Integer.parseInt
   * throw, which lands in the catch and shows an error dialog, so nothing is inserted. Returns
   * true only after a successful insert.
   */
  private boolean ins_dok() {
	PreparedStatement stmt;
	try {
		stmt = con.prepareStatement("insert into tradmje (poduzece, sifram, nazram, brbod, slozenost) values (?,?,?,?,?)");
		String sql= " select * from tradmje where "+
        "        poduzece = ?  and "+    
        "  sifram   = ?";  

		PreparedStatement stmt_read = con.prepareStatement(sql);    
		stmt_read.setInt(1,Integer.parseInt(w_poduzece));
		stmt_read.setInt(2,Integer.parseInt(w_sifram.getText()));
   	ResultSet rs = stmt_read.executeQuery();
   	// Any matching row means the code is taken for this company; the insert statement is left
   	// unused and false is returned.
   	if (rs.next()) {
   		poruka.setForeground(Color.red);
   		poruka.setText(Fun.Convert("Radmo mjesto ve} postoji !!"));
   		stmt_read.close();
   		return false;    
   	} else {

    
    stmt.setInt(1,Integer.parseInt(w_poduzece));    
    stmt.setInt(2,Integer.parseInt(w_sifram.getText()));    
    stmt.setString(3,w_nazram.getText());    
    stmt.setDouble(4,MyDouble.parseDouble(w_brbod.getText()));    
    stmt.setInt(5,Integer.parseInt(w_slozenost.getText()));   
    stmt.executeUpdate();               
    // darker() gives a green that reads on the default background and marks success apart from the
    // red errors.
    poruka.setForeground(Color.green.darker());
       
    poruka.setText("Podaci dodani");
    stmt_read.close();
      // Clearing comes after the message, so the form is reset for the next entry while "Podaci
      // dodani" stays visible.
      clear_data();
      return(true);
	   		}
	} catch (Exception sqle) {
		sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	Fun.ErrDialog(null, sqle.getLocalizedMessage());
  } 
  return false;
	} 	
  /**
   * Expects at least seven arguments; the copies below sit outside the try block, so a shorter
   * array throws before any window opens.
   */
  public static void main(String args[])  {
      w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2]; 
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
    try {
      JFrame.setDefaultLookAndFeelDecorated(true);
      try {
    	  // A failure to load options is only printed, and the lookups below still run, each with
    	  // "N/A" as its fallback.
    	  IniXml.IniXml();
      } catch (Exception ep) {
    	  ep.printStackTrace();        
      }
      helpDirectory     =IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");                  
      pdfDirectory 		=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath 		=IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver 			=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl 				=IniXml.opcije.get("dbUrl", "N/A");
      dbUser 				=IniXml.opcije.get("dbUser", "N/A");
      dbPassword		=IniXml.opcije.get("dbPassword", "N/A");
      
        try     {
            String databaseDriverName = dbDriver; // za konekciju
            // Get a JDBC driver.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	Fun.ErrDialog(null, sqle.getLocalizedMessage());
    	// When the connection cannot be opened, the error is shown and main returns, so the form
    	// is never created without con.
    	return;
    }

      JFrame frame = new Od04p01_1();
      frame.addWindowListener(new WindowAdapter()
      {   @Override
          public void windowClosing(WindowEvent e) {
         try {
            con.close();
          }	catch (Exception sqle) {
        	  sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());
        	  }
         }
     });
     frame.setVisible(true);            
    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");              
    }
  }   
}
