/*
 * Shows a form for changing the description of one existing row in p_prsredvls, identified by its
 * integer code. The caller passes the code in args[7] and the current description in args[8]; the
 * code field is read-only, so the row being changed cannot be switched. The constructor opens a
 * JDBC connection into con, which is closed when the window closes. Pressing "Izmijeni" runs
 * mje_prsredvls, which builds an update keyed on the displayed code and binds the new description.
 * After a successful update, editing and both action buttons are turned off, and the parent window
 * is asked to refresh after every press.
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pn01p03_2  extends MyJFrame implements ActionListener {

    private NumberFormat       cijeli_brojevi;

    /**
     * Holds the same base name as the add window, so both windows open the same help PDF.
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
    Connection con;
	  
				
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";  
    JLabel poruka ; 
  
    String werrmsg = "";
    JFormattedTextField w_sifprsrvla,w_opis;
    /**
     * Kept as fields, unlike the help button, because mje_prsredvls disables them after a
     * successful update.
     */
    JButton wcancel,wok ;
    Pn01p03 parent;
    
    Pn01p03_2 frame;

    /**
     * args must hold at least nine entries: positions 0 to 6 are settings copied into fields, 7 is
     * the code as a decimal integer string, and 8 is the current description. A non-numeric
     * args[7] makes parseInt throw, and the window is never built.
     */
    public Pn01p03_2(String [] args, Pn01p03 prnt) {

 	 super.setTitle( Fun.Convert("Izmjena vrste vlasništva prijevoznog sredstva"));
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
    	   

   	   

 	 	 
 	 	
    	     	// On a failed connection con stays null; the update and the close on exit then
    	     	// throw; the update's error is shown in poruka.
    	     	try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
        //   		connecting to database
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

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
     	    
     	 	cijeli_brojevi = NumberFormat.getIntegerInstance();
     	 	cijeli_brojevi.setGroupingUsed(false);
     	 	
     	 	w_sifprsrvla = new JFormattedTextField(cijeli_brojevi);
     	 	w_opis = new JFormattedTextField();
     	 	
     	 	// These starting values are overwritten a few lines below by the values taken from
     	 	// args.
     	 	w_sifprsrvla.setValue(new Integer(0));
     	 	w_opis.setValue(new String(""));
     	 	
     	 	JLabel l_sifprsrvla = new JLabel(Fun.Convert("Šifra"));
     	 	JLabel l_opis = new JLabel(Fun.Convert("Opis"));
     	 	
     	 	l_sifprsrvla.setLabelFor(w_sifprsrvla);
     		l_opis.setLabelFor(w_opis);
            
     		w_sifprsrvla.setToolTipText(Fun.Convert("Šifra vrste vlasništva prijevoznog sredstva"));
     		w_opis.setToolTipText(Fun.Convert("Opis vrste vlasništva prijevoznog sredstva"));
     		
     		// Passing the code through Integer lets the integer format display it; for example,
     		// "7" shows as 7.
     		w_sifprsrvla.setValue(new Integer(Integer.parseInt(args[7])));
     		w_opis.setValue(new String(args[8]));
     		
     		// The code is the key of the row being edited, so it is fixed for the life of the
     		// window and clear_data leaves it alone.
     		w_sifprsrvla.setEditable(false);
     		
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
               // Row 14 places the message below rows 0 and 1; the empty rows between them take no
               // space.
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
         	       wok = new JButton("Izmijeni");
         	       wcancel = new JButton(Fun.Convert("Clear"));
         	  JButton whelp = new JButton(Fun.Convert("Pomo}"));
         	      
         	  wok.setMnemonic(KeyEvent.VK_O);
         	  wcancel.setMnemonic(KeyEvent.VK_C);
         	  whelp.setMnemonic(KeyEvent.VK_H);

         	  wok.addActionListener(new ActionListener(){
         		public void actionPerformed(ActionEvent e){
         			   poruka.setText(" ");
          		       // The return value is ignored; success and failure are both reported only
          		       // through poruka.
          		       mje_prsredvls();
                           // Runs whether or not the update succeeded.
                           parent.pomrefresh();
         			    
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
  
    
    // clear svih edit kontrola
    private boolean  clear_data() {
    	 
     // Clears only the description and the message; the read-only code is kept so a new
     // description can still be saved for the same row.
     w_opis.setValue(new String(""));  
     poruka.setText(new String(" "));

    	   
        return true;
     }
    
    /**
     * Writes the current description to the row whose code is shown. On success it shows a green
     * message and locks the description field and both action buttons, so each window applies at
     * most one change. On any exception it shows red text that includes the exception message and
     * returns false.
     */
    private boolean  mje_prsredvls() {
    	
    	// The text of the no-grouping integer field, for example "12", which gives the condition
    	// "where sifprsrvla = 12".
    	String wxx = w_sifprsrvla.getText().trim();
    	// The code text becomes part of the SQL itself, while the description is bound as
    	// parameter 1.
    	String sql = "update p_prsredvls        "  +
		             "set    opis        =  ?   "  +
		             "where  sifprsrvla      =  "  + wxx;
    	
   
     	try {
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1,w_opis.getText());
			stmt.executeUpdate();		
			stmt.close();
			
			poruka.setText(Fun.Convert("Vrsta vlasništva prijevoznog sredstva izmijenjena."));
			poruka.setForeground(Color.green.darker());  
			 
			// After this, only the help button and closing the window remain usable.
			w_opis.setEditable(false);
			wcancel.setEnabled(false);
			wok.setEnabled(false);
	       	
			
	    }catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Appends the exception message to the fixed prefix, so the user sees the cause
			// reported by the driver.
			poruka.setText(Fun.Convert("Izmjena nije uspjela: ") + sqle.getMessage());
			poruka.setForeground(Color.red);
			return false;
		}
		return true;
    }
     
   
       
 
    /**
     * Takes the parent window as a second argument, so it is called directly with the nine-entry
     * args array and not used as a JVM launch entry point.
     */
    public static void main(String[] args,Pn01p03 prnt) {
        Pn01p03_2      tf   = new Pn01p03_2(args,prnt);
         tf.setVisible(true);
              
    }

 	
}
