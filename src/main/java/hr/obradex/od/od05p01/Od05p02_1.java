/*
 * Swing form for entering one tax bracket row (code, lower and upper base amount, fixed amount and
 * percentage) into the table tpnets. main copies seven command-line arguments into static fields,
 * loads settings through IniXml, opens the shared static JDBC connection con and then shows the
 * form. On OK, ctrl_dok validates the fields, ins_dok checks that the code is not already stored
 * and inserts the row, and Od05p02.pomrefresh() is then called. The window listener added in main
 * closes con when the window closes, so con must be open before any insert is tried.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od05p02_1 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public static String w_prghelp = "Od05p02_1"; 
  /**
   * The settings below stay empty until main fills them from IniXml, with "N/A" for any missing
   * key.
   */
  public static String helpDirectory    = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Single connection shared by every insert; it stays null if opening it in main failed.
   */
  public static Connection con; 
  /**
   * Filled in order from args[0] to args[6] in main; the defaults apply only when the form is
   * built without main.
   */
  public static String w_poduzece       = "0";
  public static String w_nivo           = "0";
  public static String w_skladiste      = "0";
  public static String w_trgovina       = "0";
  public static String w_godina         = "0";
  public static String w_status         = "0";
  public static String w_operater       = "";
  

  /**
   * Status line: red for errors and dark green after a successful insert, so ins_dok sets red
   * again before showing the duplicate message.
   */
  protected JLabel    poruka;
  public    String    werrmsg = "";
  
  /**
   * The five inputs, bound in this order to the five parameters of the insert in ins_dok.
   */
  public JFormattedTextField w_sifpnetp;
  public JFormattedTextField w_odcifre;
  public JFormattedTextField w_docifre;
  public JFormattedTextField w_fixpnetp;
  public JFormattedTextField w_pospnetp;

 
  public Od05p02_1() {
	
	super.setTitle("Unos stopa kriznog poreza");  
	setSize(500,300);
	Fun.center(this);
	
	  
	// ----------------------------------------------------    
    // FORMATIRANJE ZAP05PA VRIJEDNOSTI
    // ----------------------------------------------------    
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    // Amounts are shown with two decimals and grouping in threes, e.g. 1234.5 is shown as 1,234.50
    // with the default locale's separators.
    DecimalFormat        f_iznos  = new DecimalFormat( "####,##0.00");
    // Integer pattern without grouping, so the code text can go straight to Integer.parseInt in
    // ins_dok.
    DecimalFormat        f_sifra  = new DecimalFormat( "#0");
	
    
    // ----------------------------------------------------
	// FORMATIRANJE ZAPISA
	// ----------------------------------------------------
    w_sifpnetp = new JFormattedTextField(f_sifra);
    w_odcifre  = new JFormattedTextField(f_iznos);
    w_docifre  = new JFormattedTextField(f_iznos);
    w_fixpnetp = new JFormattedTextField(f_iznos);
    w_pospnetp = new JFormattedTextField(f_iznos);
    
    // Same starting values that clear_data restores.
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0d));
    w_docifre.setValue(new Double(0d));
    w_fixpnetp.setValue(new Double(0d));
    w_pospnetp.setValue(new Double(0d));
    
    JLabel l_sifpnetp  = new JLabel(Fun.Convert("Šifra poreza : "));
    JLabel l_odcifre   = new JLabel(Fun.Convert("Od iznosa osnovice : "));
    JLabel l_docifre   = new JLabel(Fun.Convert("Do iznosa osnovice : "));
    JLabel l_fixpnetp  = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp  = new JLabel(Fun.Convert("Postotni iznos poreza : "));
    
    l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre.setLabelFor(w_odcifre);
    l_docifre.setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);
    
    w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
    w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
    w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));
    
    w_sifpnetp.setColumns(4);
    w_odcifre.setColumns(7);
    w_docifre.setColumns(7);
    w_fixpnetp.setColumns(7);
    w_pospnetp.setColumns(7);
    
    // A single space rather than empty text keeps the label's height, so the layout does not jump
    // when a message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // ----------------------------------------------------
    // Create a panel that uses GridBagLayout.
    // ----------------------------------------------------
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    
    textControlsPane.setLayout(gridbag);
    
    // One constraints object is reused for every cell; values set here, such as the bottom gap of
    // 10, carry over to every later component.
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);

   
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);

    
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);
    
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);
    
    
    // Column 1 holds the input fields and is left-aligned, while the labels in column 0 are
    // right-aligned toward them.
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);
    
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);
    
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);
    
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);
    
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth    = 1;
    c.gridheight   = 1;
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);
    
    // The message spans all columns; gridy 14 only places it below row 4, since empty grid rows
    // take no space.
    c.gridwidth    = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
           BorderFactory.createTitledBorder(""),
		   BorderFactory.createEmptyBorder(5, 5, 5, 5)));    
    // ----------------------------------------------------
    // Create panel that uses BoxLayout.
    // ----------------------------------------------------
    JPanel leftPane = new JPanel();
    
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    // ----------------------------------------------------
    // The following code creates and initializes the buttons
    // ----------------------------------------------------
    JPanel buttonPane = new JPanel();
    JButton wok      = new JButton("OK");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    
    // Mnemonics let Alt+O, Alt+C and Alt+H trigger the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

       
    // loading action
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  // Clears the previous message before a new check; the result of ins_dok is not tested,
    	  // so pomrefresh runs after every validation that passes.
    	  poruka.setText(" ");
    	  if (ctrl_dok()) {
    	    ins_dok();
    	    Od05p02.pomrefresh();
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
    	 // With helpDirectory "help" the path is "help/Od05p02_1.pdf", handed to Fun.run as a
    	 // one-element array; failures are only printed.
    	 String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
         try {Fun.run(ppp);}
         catch (Exception e) {e.printStackTrace();}
      }
   });
      
   buttonPane.add(wok);
   buttonPane.add(wcancel);
   buttonPane.add(whelp);
     		
   // The buttons are laid out in one horizontal row.
   BoxLayout buttonBox = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
   buttonPane.setLayout(buttonBox);
       
   // ----------------------------------------------------
   // Create content panel of JFrame.
   // ----------------------------------------------------
   JPanel contentPane = new JPanel();
   
   BoxLayout contentBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
   contentPane.setLayout(contentBox);
   contentPane.add(leftPane);
   contentPane.add(buttonPane);
   
   setContentPane(contentPane);
    
 
  }
  	  
  /**
   * Satisfies the ActionListener interface; the buttons use their own anonymous listeners instead.
   */
  public void actionPerformed(ActionEvent e) {
  }

  
 
  /**
   * Resets every field to zero and moves focus back to the code field; it always returns true.
   */
  private boolean clear_data() {
	
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0d));
    w_docifre.setValue(new Double(0d));
    w_fixpnetp.setValue(new Double(0d));
    w_pospnetp.setValue(new Double(0d));
    
    w_sifpnetp.requestFocus();
		
    return true;
    
  }

  /**
   * Checks run in order and stop at the first failure, which focuses the field, shows a message
   * and returns false. They read the displayed text rather than the committed value: "12" passes,
   * while "0" and "100" fail. Only the code and the upper bound are checked.
   */
  private boolean ctrl_dok() {
	
	 
	// Šifra poreza  
	if (w_sifpnetp.getText().trim().length() == 0) {
		 w_sifpnetp.requestFocus();
		 poruka.setText(Fun.Convert("Unos šifre je obavezan."));
		 return false;
    }
	// šifra porezaa ne smije biti 0
	if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
		 w_sifpnetp.requestFocus();
		 poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
		 return false;
    }
	// šifra mora imati najviše dvije znamenke 
	if (w_sifpnetp.getText().trim().length() > 2) {
		 w_sifpnetp.requestFocus();
		 poruka.setText(Fun.Convert("Šifra smije imati najvi{e 2 znamenki"));
		 return false;
    }
	 
	// Do iznosa osnovice mora biti veći od 0
	double pom = 0d;
	// Zero or a negative upper bound fails, e.g. the initial "0.00" parses to 0 and is rejected.
	pom = MyDouble.parseDouble(w_docifre.getText());
	if (pom <= 0) { 
		 w_docifre.requestFocus();
		 poruka.setText(Fun.Convert("Iznos do mora biti ve\b7u0107i od 0 !"));
		 return false;
	}
		 
	return true;
  }
	
  /**
   * Returns false without inserting when the code already exists or when any exception occurs,
   * including a null con or text that does not parse; it returns true after a row is inserted.
   */
  private boolean ins_dok() {
	
	try {
			
		// The insert lists no columns, so it relies on tpnets having exactly five columns in the
		// order bound below.
		PreparedStatement stmt = con.prepareStatement("insert into tpnets values (?,?,?,?,?)");
		
		// provjeri postojanjr poreznog razreda
		String sql = " select * from tpnets where         " +
		             "sifpnets = ?";
		
		PreparedStatement  stmt_read  = con.prepareStatement(sql);
		// Looks the code up first; any existing row with that code blocks the insert.
		stmt_read.setInt(1,Integer.parseInt(w_sifpnetp.getText()));
		ResultSet  rs         = stmt_read.executeQuery();
			 
		if (rs.next()) {
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
		    stmt_read.close();
			return false;
	    }
		
		// Parameters 1 to 5 follow the form order: code, lower bound, upper bound, fixed amount,
		// percentage.
		stmt.setInt(1,Integer.parseInt(w_sifpnetp.getText()));
		stmt.setDouble(2,MyDouble.parseDouble(w_odcifre.getText()));
		stmt.setDouble(3,MyDouble.parseDouble(w_docifre.getText()));
		stmt.setDouble(4,MyDouble.parseDouble(w_fixpnetp.getText()));
		stmt.setDouble(5,MyDouble.parseDouble(w_pospnetp.getText()));
		
	    stmt.executeUpdate();
		
	    poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci dodani");
	    stmt_read.close();
	    // The form is cleared only after a successful insert, so rejected input stays visible for
	    // correction.
	    clear_data();
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
	  
	return true;
	  
  } 

  /**
  * main metoda: čita postavke, otvara vezu na bazu i prikazuje formu
  */
  public static void main(String args[]) {
	
	// Fewer than seven arguments throws here, before the try block, so no form is shown.
	w_poduzece       = args[0];
	w_nivo           = args[1];  
	w_skladiste      = args[2]; 
	w_trgovina       = args[3]; 
	w_godina         = args[4];
	w_status         = args[5]; 
	w_operater       = args[6];
	
	try {
		JFrame.setDefaultLookAndFeelDecorated(true);
		// Ini file
		
		try { IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory           = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory       = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory            = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath             = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver                = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");
		dbUser                  = IniXml.opcije.get("dbUser", "N/A");
		dbPassword              = IniXml.opcije.get("dbPassword", "N/A");
		      
		String	databaseDriverName 		= dbDriver;
		// open connection on database
		try {
			// Loads the configured JDBC driver class, then connects; on failure con stays null and
			// the form still opens, but inserts fail in ins_dok.
			Class.forName(databaseDriverName).newInstance();
			
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
			
		JFrame frame = new Od05p02_1();
		// Closes the shared connection when the window closes; an error while closing is only
		// printed.
		frame.addWindowListener(new WindowAdapter() {
      	  public void windowClosing(WindowEvent e) {
      		try {
      			Od05p02_1.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
      	  }
      	});
        
        frame.setVisible(true);
    } catch (Exception e) {
    	e.printStackTrace(); 
    	System.out.println("Error in main");
    }
  }

}
