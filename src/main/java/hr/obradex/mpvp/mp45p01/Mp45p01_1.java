/*
 * Shows a small dialog that saves the rows of a price table into the tcjenik database table under
 * a name the user edits. main opens one instance, whose main_1 reads settings through IniXml,
 * opens the shared static connection con, reads w_lindi through read_chk, and then builds and
 * shows a second instance held in the static field frame. Pressing Ok copies the edited name back
 * into the caller's field, hides the window and calls snimi_tabelu, which replaces all rows stored
 * for the company and that name in one transaction. A failed save shows the window again with an
 * error; a successful one closes con.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

// snimnje cjenika ili definiraje cjenika

public class Mp45p01_1 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button joins it to helpDirectory when clicked.
   */
  public String w_prghelp = "Mp45p01_1" ;
  public String helpDirectory = "" ;
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Static, so the connection opened in main_1 on one instance is the same one the shown frame's
   * Ok handler saves through and closes.
   */
  public static Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * Window that main_1 builds and shows; the Ok handler hides, disposes and, after a failed save,
   * shows this window again.
   */
  public static JFrame frame ;
  
  /**
   * Filled from args by position. p_poduzece is put straight into SQL text and parsed with
   * Integer.parseInt for inserts, so it must be a numeric string.
   */
  public String p_poduzece  = "0";
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater  = "";
  public String p_sifart   = "0";
  public String w_filter   = "";

	protected JLabel poruka;
	public String werrmsg = " ";
  public JFormattedTextField w_cijena1;
  public JFormattedTextField w_cijena2;
  public JFormattedTextField w_cijena3;

	/**
	 * Set by read_chk from the fifth column of the third matching tchk row; it stays 0 if there
	 * are fewer rows.
	 */
	public static int w_lindi = 0;


  /**
   * Builds the form. args needs at least eight entries because args[7] is read. w_nazcije is the
   * caller's name field: it prefills the name here and receives the edited name on Ok.
   */
  public Mp45p01_1(String[] args, final JFormattedTextField w_nazcije) throws ParseException {

      super.setTitle("Snimiti cjenik");
  	setSize(400,180);
    Fun.center(this); 

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifart  = args[7];

	// The number format shows whole numbers only, with at least one digit. Each '*' in the mask
	// accepts any character, which limits the name to 30 characters.
	DecimalFormat f_cijena = new DecimalFormat("#######0");
	MaskFormatter f_naziv = new MaskFormatter("******************************");

    w_cijena1 = new JFormattedTextField(f_naziv); 
    w_cijena2 = new JFormattedTextField(f_cijena); 
    w_cijena3 = new JFormattedTextField(f_cijena); 
    w_cijena1.setValue(new String(w_nazcije.getText().trim()));
    w_cijena2.setValue(new Double(0.0));
    w_cijena3.setValue(new Double(0.0));

    JLabel w_cijena1Label = new JLabel(Fun.Convert("Snimiti cijenik")); 
    JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
    JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 ")); 

    w_cijena1Label.setLabelFor(w_cijena1); 
    w_cijena2Label.setLabelFor(w_cijena2);
    w_cijena3Label.setLabelFor(w_cijena3); 

    w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice"));
    w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba")); 
    w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi")); 

    w_cijena1.setColumns(20); 
    w_cijena2.setColumns(5); 
    w_cijena3.setColumns(5);

    poruka = new JLabel(
  	      "                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));



    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST; 
    c.fill   = GridBagConstraints.NONE;
    
    c.weightx = 0.0;
    c.weighty = 0.0; 
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena1Label, c);
    textControlsPane.add(w_cijena1Label);
    
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena1, c);
    textControlsPane.add(w_cijena1);

    // Only the name label, the name field and this message are placed on the panel. Because
    // GridBagLayout gives empty rows no height, gridy 13 puts the message directly under row 0.
    c.gridwidth  = GridBagConstraints.REMAINDER;
    c.anchor     = GridBagConstraints.CENTER;
    c.gridx      = 0;
    c.gridy      = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p     = new JPanel();

 
    JButton wok  = new JButton("Ok");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));

   whelp.setMnemonic('H');
	   wok.setMnemonic('O');

    // ne diraj ovo !!!
    wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String[] par = {"", "", "", "", "", "", "", "", ""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp45p01_5";
			
			// Any exception in this block, including one from closing the connection, is only
			// printed, and the window stays disposed.
			try {
				par[6] = p_operater;  
				par[7] = w_cijena1.getText();
				par[8] = w_cijena2.getText();
				// This must run before snimi_tabelu, which reads the name from w_nazcije for both
				// the delete and the inserts.
				w_nazcije.setText(w_cijena1.getText().trim());
			    // The window is hidden and disposed before the save runs; a failed save shows it
			    // again with the error.
			    frame.setVisible(false);
			    frame.dispose();	
			    if (!snimi_tabelu(Mp45p01.jt,w_nazcije)) {
			    	poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("Gre{ka kod snimanja cjenika !"));
			    	frame.setVisible(true);
			    	return;
			    }
			    // After a successful save the shared connection is closed, so another save needs
			    // the new connection that main_1 opens.
			    con.close();
			    
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			} catch (Exception ep) {
				ep.printStackTrace();
			} 

		}
	});
    
    wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
	});

    // ne diraj ovo !!!
    whelp.addActionListener(new ActionListener() {
  	    public void actionPerformed(ActionEvent event) {
  	      // helpDirectory is read at click time, so the value main_1 copies into this frame after
  	      // construction is the one used.
  	      String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
  	      try {
        	  Fun.run(ppp);
  	      } catch (Exception e) {
  	        e.printStackTrace();
  	      }
  	    }
    });

    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  
  }
  
  
/**
 * Required because the class implements ActionListener; the buttons use their own anonymous
 * listeners instead.
 */
public void actionPerformed(ActionEvent e) {  
}

	  /**
	   * Deletes the stored rows for the company and name, then inserts table rows until a row
	   * whose code is 0 or not a number. It returns false only when a failure happens while w_unos
	   * is true, after a rollback.
	   */
	  private boolean snimi_tabelu(JTable jt, JFormattedTextField w_nazcije) {
		  
	     PreparedStatement stmt1 ;

			String w_sifart = "";
			String w_nazart = "";
			String w_jm ="";
            double w_cijena1 = 0.0;
            double w_cijena2 = 0.0;
	  		int petlja = 0;
	  		int brojac = 0;
	  		boolean w_unos = true;
			
	  	try{
	  		// Turning auto-commit off makes the delete and all inserts one transaction, which the
	  		// finally block commits or leaves rolled back.
	  		con.setAutoCommit(false);
	  		
			 // The company code is joined into the SQL text, while the price list name is bound as
			 // a parameter.
			 stmt1 = con.prepareStatement("delete from tcjenik where                   poduzece = "+p_poduzece+
					    " and  nazcije = ?"
					    );
			stmt1.setString(1,w_nazcije.getText().trim());
			stmt1.executeUpdate();
			stmt1.close(); 
			// w_unos is true only while a statement is in progress whose failure must roll back;
			// it starts true, so a failed delete also rolls back.
			w_unos = false;
	   		// The loop never changes petlja before returning; it ends only through a return or an
	   		// exception.
	   		while (petlja == 0){
        
	     	        	    // Column order is code, name, unit, first price and second price.
	     	        	    w_sifart = jt.getValueAt(brojac,0).toString().trim();
	     				    w_nazart = jt.getValueAt(brojac,1).toString();
	     				    w_jm     = jt.getValueAt(brojac,2).toString();
	     				    // A price that cannot be parsed is saved as 0.0 rather than stopping
	     				    // the save.
	     				    try {w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,3).toString());}
	     				    catch (Exception sqle){w_cijena1 = 0.0;}
	     				    try {w_cijena2 = MyDouble.parseDouble(jt.getValueAt(brojac,4).toString());}
	     				    catch (Exception sqle){w_cijena2 = 0.0;}
	     	         try {
            		     	// Example: with codes "12", "15" and "0" in rows 0 to 2, rows 0 and 1
            		     	// are inserted, and row 2 returns true, after which the finally block
            		     	// commits.
            		     	if(Integer.parseInt(w_sifart) == 0){
            		     		petlja = 1;
            			    	   return true;
            		     	}
	    				  } catch (Exception sqle){petlja = 1;
	    				                            return true;}
	  		            // The counter moves on only after the end check, so the row that ends the
	  		            // loop is never inserted.
	  		            brojac++;
            		     	
			     // A new statement is prepared for each row and closed after its insert.
			     w_unos = true;
			     stmt1 = con.prepareStatement("insert into tcjenik" +
						    "(poduzece ,nazcije,sifart,nazart,jmjere,cijena1,cijena2) " +
						    "values (?,?,?,?,?,?,?)");
			      
						    stmt1.setInt(1,Integer.parseInt(p_poduzece));
						    stmt1.setString(2,w_nazcije.getText().trim());
						    stmt1.setInt(3,Integer.parseInt(w_sifart));
						    stmt1.setString(4,w_nazart);
						    stmt1.setString(5,w_jm);
						    stmt1.setDouble(6,w_cijena1);
						    stmt1.setDouble(7,w_cijena2);

						    stmt1.executeUpdate();
						    stmt1.close();
						    w_unos = false;
			}	
			}
			
		   catch (Exception sqle){
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   // If a failure happens while w_unos is false, such as a cell read throwing, the
			   // catch only prints it. The finally block then commits the rows already inserted,
			   // and the method returns true.
			   if (w_unos) {
				   try {con.rollback();} catch (Exception e) {e.printStackTrace();}
				   return false;
			   }
		   }
		   finally {
			   try {
				   // The finally block also runs after the returns inside the try, so every normal
				   // return commits and restores auto-commit.
				   if (!w_unos) con.commit();
				   con.setAutoCommit(true);
			   } catch (Exception e) {e.printStackTrace();}
		   }
		   	
	 return true;
	 }

  
  /**
   * Reads the tchk rows for this company and program 'Mp25p01', ordered by the first three
   * columns, to set w_lindi. It always returns true and only prints errors.
   */
  private boolean read_chk() {
	  
	     String sql= "";
	     Statement stmt_read;
	     ResultSet rs;
	     
	     try {
	       sql = "select * from tchk where  poduzece     = " + p_poduzece + 
	   		   " and program  = 'Mp25p01' "+
	       " order by 1,2,3 " ;
	   
	       stmt_read = con.createStatement();
	       rs = stmt_read.executeQuery(sql);
	       // The first two rows are skipped; only the third is read.
	       rs.next();
	       rs.next();
	      

	       if (rs.next()){
	   	    // Column 5 must hold an integer string; otherwise the exception is printed and w_lindi
	   	    // keeps its old value.
	   	    w_lindi = Integer.parseInt(rs.getString(5));}	
	       rs.close();
	       stmt_read.close();
    	   }
	       catch (Exception sqle){ sqle.printStackTrace();
	                               System.out.println(sqle.getMessage());
    	   }
  
	     return true;
	  }


  /**
   * Loads settings, opens the connection and shows a new dialog. Its field values reach the new
   * frame only through the static con and the copied helpDirectory.
   */
  public void main_1(String[] args, JFormattedTextField w_nazcije) throws ParseException {
	  
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
      
	  // This affects only frames created afterwards, which includes the one built below.
	  JFrame.setDefaultLookAndFeelDecorated(true);
	  
	  
      // ubacuje stanje ostalih opcija iz ini.xml-a
      try {
			// A failed load is only printed; the lookups below still run and use "N/A" as their
			// default argument.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
     this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	 this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	 this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	 this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 this.dbUser = IniXml.opcije.get("dbUser", "N/A");
	 this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

     
	  // No separator is added, so pdfDirectory needs a trailing one. For example, "/pdf/" gives
	  // "/pdf/Rekapitulacija primki.pdf".
	  sNameOfPdf = this.pdfDirectory + naziv_cjenika + ".pdf";

	     // konektira bazu
	     try {
	         String databaseDriverName = this.dbDriver;

	         Class.forName(databaseDriverName).newInstance();
	         // If this fails, con keeps its previous value, so later queries on it fail and are
	         // printed.
	         con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
	     } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	     }

    // dohvaæanje podataka iz tablice chk
    read_chk();
    

	
    // A second instance is built here and stored in the static frame; closing it closes the shared
    // connection.
    frame = new Mp45p01_1(args,w_nazcije);
    ((Mp45p01_1) frame).helpDirectory = helpDirectory;
    frame.addWindowListener(new WindowAdapter() {
      	  public void windowClosing(WindowEvent e) {
        	  try {
                con.close();} catch (Exception sqle){ sqle.printStackTrace();
                System.out.println(sqle.getMessage());}
  			   }
      	 });

    frame.setVisible(true);
  }

  
	  /**
	   * Entry point with the caller's name field. The instance m only carries configuration and
	   * the connection setup; the window the user sees is the one main_1 creates.
	   */
	  public static void main(String[] args, JFormattedTextField w_nazcije) throws ParseException {

	Mp45p01_1 m = new Mp45p01_1(args,w_nazcije);
	m.main_1(args,w_nazcije);
  }
}
