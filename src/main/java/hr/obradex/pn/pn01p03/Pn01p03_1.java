/*
 * Shows a form for adding one row (an integer code and a description) to table p_prsredvls. The
 * constructor reads settings through IniXml, opens one JDBC connection into con, which every later
 * query uses and which is closed when the window closes, and then builds the form. Pressing
 * "Dodaj" clears the message, runs ctrl_prsredvls, and only if that returns true runs
 * ins_prsredvls and asks the parent window to refresh. Every outcome is reported in the poruka
 * label, red for errors and dark green for success.
 */
package hr.obradex.pn.pn01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pn01p03_1  extends MyJFrame implements ActionListener {

    /**
     * Integer-only format with grouping turned off, so 1234 is shown as "1234" and not "1,234";
     * the digit-count check in ctrl_prsredvls relies on the text holding only digits.
     */
    private NumberFormat       cijeli_brojevi;

    /**
     * Base name of the help file that the help button opens as helpDirectory + "/" + this +
     * ".pdf".
     */
    String w_prghelp = "Pn01p03_1";
 
    String  helpDirectory  = "";
    String  databaseDirectory  = "";
    String  sNameOfPdf  = "";
    String  acrobatpath  = "";
    String  pdfDirectory = "";
    String  dbDriver = "";
    String  dbUrl = "";
    String  dbUser = "";
    String  dbPassword = "";
    /**
     * Shared by ins_prsredvls and the window-closing handler; it stays null if the connection
     * attempt in the constructor fails.
     */
    Connection con;
	  
				
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";  
    /**
     * Single status line; errors set it to red and a successful insert sets it to dark green.
     */
    JLabel poruka ; 
  
    String werrmsg = "";
    JFormattedTextField w_sifprsrvla,w_opis;
    
    Pn01p03 parent;
    
    Pn01p03_1 frame;

    /**
     * args must hold at least seven entries, because positions 0 to 6 are copied below; a shorter
     * array throws ArrayIndexOutOfBoundsException before the window is built.
     */
    public Pn01p03_1(String [] args, Pn01p03 prnt) {

 	 super.setTitle( Fun.Convert("Dodavanje vrste vlasništva prijevoznog sredstva"));
 	 frame = this;
 	 parent = prnt ;
    	w_poduzece = args[0] ;
    	w_nivo = args[1] ;
    	w_skladiste = args[2] ;
    	w_trgovina = args[3] ;
    	w_godina = args[4]  ;
    	w_status = args[5]  ;
    	w_operater = args[6]  ;
    	try {
    		// A failure to load the settings is only printed, and construction continues with
    		// whatever the lookups below return.
    		IniXml.IniXml();
    	} catch (Exception ep){
    		ep.printStackTrace();
    	}
    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
    	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
    	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");  
    	acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
    	dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
    	dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
    	dbUser = IniXml.opcije.get("dbUser","N/A"); 
    	dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
    	   
       

    	try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by name before DriverManager is
			// asked for a connection; any failure is printed and con stays unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
//   		connecting to database
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

   // Closing the window releases the connection; if con was never set, the resulting exception is
   // caught and printed.
   addWindowListener( new WindowAdapter() {

         	  public void windowClosing(WindowEvent e) {

         		  try{
         		  con.close();
         		}catch(Exception sqle){
         			sqle.printStackTrace();
         			System.out.println(sqle.getMessage());
         		}
                 
               }
     
            }
 
      );  
    	
    	setSize(600,300);
 	    Fun.center(this);
 	    
 	 	// Built before the code field so that field parses and displays whole numbers only.
 	 	cijeli_brojevi = NumberFormat.getIntegerInstance();
 	 	cijeli_brojevi.setGroupingUsed(false);
 	 	
 	 	w_sifprsrvla = new JFormattedTextField(cijeli_brojevi);
 	 	w_opis = new JFormattedTextField();
 	 	
 	 	
 	 	
 	 	JLabel l_sifprsrvla = new JLabel(Fun.Convert("Šifra"));
 	 	JLabel l_opis = new JLabel(Fun.Convert("Opis"));
 	 	
 	 	l_sifprsrvla.setLabelFor(w_sifprsrvla);
 		l_opis.setLabelFor(w_opis);
        
 		w_sifprsrvla.setToolTipText(Fun.Convert("Šifra vrste vlasništva prijevoznog sredstva"));
 		w_opis.setToolTipText(Fun.Convert("Opis vrste vlasništva prijevoznog sredstva"));
 		
 		// Starts the code field at 0, which ctrl_prsredvls rejects, so the user must type a code
 		// before an insert can pass validation.
 		w_sifprsrvla.setValue(new Integer(0));
 		w_opis.setValue(new String(""));
 		
                w_sifprsrvla.setColumns(5);
                w_opis.setColumns(35);     

 		   poruka = new JLabel(" ");
     	   poruka.setHorizontalAlignment(JLabel.CENTER);
     	   
     	   poruka.setForeground(Color.red);
     	   
     	   // do poruka vise nema maskice
     	   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
         
     	   JPanel textControlsPane = new JPanel();
           GridBagLayout gridbag = new GridBagLayout();
           GridBagConstraints c = new GridBagConstraints();

           textControlsPane.setLayout(gridbag);

           // Labels sit in column 0 aligned right, against the fields in column 1.
           c.anchor = GridBagConstraints.EAST ; 
           c.fill = GridBagConstraints.NONE;       //reset to default
           c.weightx = 0.0;                        //reset to default
           c.weighty = 0.0;                        //reset to default

           // xxxxx labels

           c.gridx = 0;
           c.gridy = 0;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints(l_sifprsrvla, c);
           textControlsPane.add(l_sifprsrvla);

           c.gridx = 0;
           c.gridy = 1;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints(l_opis, c);
           textControlsPane.add(l_opis);
          
        
           
           // xxxxxxx textfields

           c.anchor = GridBagConstraints.WEST ; 
       
           c.gridx = 1;
           c.gridy = 0;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints(w_sifprsrvla, c);
           textControlsPane.add(w_sifprsrvla);

           c.gridx = 1;
           c.gridy = 1;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints(w_opis, c);
           textControlsPane.add(w_opis);

           
           // xxxxxx poruka 
           
           c.gridwidth = GridBagConstraints.REMAINDER;       //end row
           c.anchor = GridBagConstraints.CENTER;
           c.gridx = 0;
           // Row 14 only needs to come after rows 0 and 1; GridBagLayout gives the empty rows in
           // between no height, so the message appears directly under the fields.
           c.gridy = 14;
           gridbag.setConstraints(poruka, c);
           textControlsPane.add(poruka);
      


           textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        		   BorderFactory.createEmptyBorder(5, 5, 5, 5)));
           
           
           JPanel leftPane = new JPanel();
           BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
           leftPane.setLayout(leftBox);
           
           leftPane.add(textControlsPane);
           
           JPanel p = new JPanel();
           JButton wok = new JButton("Dodaj");
           JButton wcancel = new JButton(Fun.Convert("Clear"));
           JButton whelp = new JButton(Fun.Convert("Pomo}"));
            
           wok.setMnemonic(KeyEvent.VK_O);
           wcancel.setMnemonic(KeyEvent.VK_C);
           whelp.setMnemonic(KeyEvent.VK_H);

           wok.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
            	  
            	  poruka.setText(" ");
                  // Validation runs first, so no database work happens for an empty, zero or
                  // over-long code.
                  if ( ctrl_prsredvls() == true ) {
                	  
                	  ins_prsredvls();
                      // Runs after every insert attempt that passed validation, including one that
                      // ins_prsredvls refused as a duplicate.
                      parent.pomrefresh();
            	  }
              }
           });

           wcancel.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
                 clear_data();
              }
           });

           whelp.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent A){
				String [] ppp = new String[1];
				// For example, a helpDirectory of "/help" gives "/help/Pn01p03_1.pdf".
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf"; 
//				pozovi metodu run
				try {			
					Fun.run(ppp);
				} catch (Exception e){
					e.printStackTrace();
				}

			}
          });
          p.add(wok);
          p.add(wcancel);
          p.add(whelp);

          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
          p.setLayout(leftBox1);


          JPanel contentPane = new JPanel();

          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
          contentPane.setLayout(box);

          contentPane.add(leftPane);
          contentPane.add(p);

          setContentPane(contentPane);
 	
    }

    public void actionPerformed(ActionEvent e){
    	
    } 	
    
  
    
    
    /**
     * Resets both fields to their starting values; the code goes back to 0, so pressing Dodaj
     * right away stops at the zero check.
     */
    private boolean  clear_data() {
    	
    	w_sifprsrvla.setValue(new Integer(0));
 	    w_opis.setValue(new String(""));
    	  
        return true;
     }
    
    /**
     * Checks the displayed text of the code field in three steps and stops at the first failure,
     * which focuses the field and sets a red message. Empty text fails, then text exactly equal to
     * "0", then text longer than four characters. For example, "12345" has length 5 and is
     * rejected, while "1234" passes.
     */
    private boolean ctrl_prsredvls() {
    	
    	if ( w_sifprsrvla.getText().trim().length() == 0 ) {
      		w_sifprsrvla.requestFocus();
    		poruka.setText( Fun.Convert("Unos šifre vrste vlasništva prijevoznog sredstva je obavezan!") );
    		poruka.setForeground(Color.red);
    		return false;
    	}
    	
    	// This compares the text itself, so only the exact text "0" is caught here.
    	if ( w_sifprsrvla.getText().trim().compareTo("0") == 0 ) {
      		w_sifprsrvla.requestFocus();
    		poruka.setText( Fun.Convert("Šifra vrste vlasništva prijevoznog sredstva ne može biti 0!") );
    		poruka.setForeground(Color.red);
    		return false;
    	}
    	  

    	if ( w_sifprsrvla.getText().trim().length() > 4 ) {
      		w_sifprsrvla.requestFocus();
    		poruka.setText( Fun.Convert("Šifra vrste vlasništva prijevoznog sredstva smije imati najviše 4 znamenke!") );
    		poruka.setForeground(Color.red);
    		return false;
    	}
          
    	   
        return true;
    }
    
    
   
    
    
    /**
     * Looks up the code first and inserts only when no row has it. The method returns false on a
     * duplicate or on any exception and true after a successful insert. The code text is parsed
     * twice, once for the lookup and once for the insert.
     */
    private boolean ins_prsredvls() { 

		try {

			// The insert names no columns, so the table's columns must be in the order code,
			// description to match the two parameters.
			PreparedStatement stmt = con.prepareStatement("insert into p_prsredvls values (?,?)");
			
			String sql = "select sifprsrvla " + "," + 
					     "            opis           " + 					     
					     " from      p_prsredvls    " +
					     " where     sifprsrvla = ?" ;
			
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// parseInt on the raw text throws for non-numeric input; that lands in the catch
			// below, which prints it and reports it in poruka.
			stmt_read.setInt(1, Integer.parseInt(w_sifprsrvla.getText()));
			ResultSet rs;
			rs = stmt_read.executeQuery();

			// An existing row with this code stops the method before the insert statement is used,
			// and the form is left as it is so the user can change the code.
			if (rs.next()==true) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pod ovom šifrom već postoji vrsta vlasništva prijevoznog sredstva!"));
				stmt_read.close();
				return false;
			} 
			
			// Code is bound as an int and the description as the field's raw text.
			stmt.setInt(1, Integer.parseInt(w_sifprsrvla.getText()));
			stmt.setString(2, w_opis.getText());
						
			stmt.executeUpdate();			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani.");			

			stmt_read.close();
			
			// The form is cleared only after a successful insert, and the green message stays
			// visible.
			this.clear_data();
			
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu dodani!"));
			return false;
		}
		return true;
    }
   
    
 
    
    
 
    /**
     * Because this takes a second parameter, the JVM does not use it as a launch entry point;
     * callers pass the same args array the constructor needs, together with the parent window.
     */
    public static void main(String[] args, Pn01p03 prnt) {
        Pn01p03_1      tf   = new Pn01p03_1(args, prnt);
         tf.setVisible(true);
              
    }
	
}
