/*
 * Opens a Swing form that inserts one row into the tjbiljeznik table for the company code passed
 * in args[0]. The constructor reads settings through IniXml, opens a JDBC connection kept in con
 * while the window is open, and builds a two-row grid for code and name with a message label and
 * OK, Clear and help buttons. OK first runs ctrl_indik to check the fields, then ins_indik, which
 * looks for an existing row with the same code and company before inserting, and then calls
 * pomrefresh on the parent window when one was given. Validation and database messages are both
 * shown in poruka.
 */
package hr.obradex.sk.sk01p04;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk01p04_1 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF. The help button joins it to helpDirectory, so helpDirectory
	 * "/docs" gives "/docs/Sk01p04.pdf".
	 */
	String w_prghelp =  "Sk01p04";

    String helpDirectory     ="";
	String databaseDirectory ="";
	String sNameOfPdf        ="";
	String acrobatpath       ="";
	String pdfDirectory      ="";
	String dbDriver 	="";
	String dbUrl 	=""; 
	String dbUser 	=""; 
	String dbPassword    ="";

    /**
     * One connection, shared by ins_indik. It is opened in the constructor and closed by the
     * window-closing listener. It stays null if opening fails.
     */
    Connection con;
    
    /**
     * Context values copied from args[0] through args[6] by the constructor. Only w_poduzece is
     * used in the SQL here, as the company key.
     */
    String w_poduzece="0" ;
    String w_nivo="0" ;
    String w_skladiste="0" ;
    String w_trgovina="0" ;
    String w_godina="0" ;
    String w_status="0" ;
    String w_operater="";
    
    /**
     * Status line for validation and database messages. It is red for errors and dark green after
     * a successful insert.
     */
    protected JLabel poruka ;
    String werrmsg="";
    
    JFormattedTextField w_sifra;
    JFormattedTextField w_naziv;    

    Sk01p04_1 f1;
    /**
     * Window told about a successful form action. It may be null, and then no refresh call is
     * made.
     */
    Sk01p04 parent = null;
    
    /**
     * args must hold at least seven entries, copied in order into w_poduzece through w_operater.
     * Fewer entries throw ArrayIndexOutOfBoundsException before the window is built.
     */
    public Sk01p04_1(String[] args,Sk01p04 prnt)
    { 
        super.setTitle("Dodavanje javnog bilje\u017enika");
        
        parent = prnt;
        f1     = this;
        f1.setSize(750,200) ;
        
        w_poduzece = args[0];
        w_nivo 	   = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        
        // Settings are loaded before any value is read. If loading throws, the error is printed
        // and the reads below still run, passing "N/A" as the fallback argument.
        try{  IniXml.IniXml();
			 
		   }catch (Exception ep){ep.printStackTrace();}
		  
		  helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		  dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		  dbUser         = IniXml.opcije.get("dbUser", "N/A");
		  dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		  
        
        try
        {
          String  databaseDriverName = dbDriver;
          // Loads and instantiates the driver class named in the settings before asking
          // DriverManager for a connection. Any failure is printed and leaves con unset.
          Class.forName(databaseDriverName).newInstance();
          // Get a connection
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
		   // Closes the shared connection when the user closes the window. Any exception from the
		   // close is printed and otherwise ignored.
		   addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                   try
                   {
                     con.close() ;
                   }
                   catch (Exception sqle)
                   {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                   }
               }
            });     
        
        Fun.center(f1);
        
        // The "##0" pattern has no grouping separator, so a code such as 1234 is shown as "1234"
        // and not "1,234". The length check in ctrl_indik depends on that.
        DecimalFormat f_sifra = new DecimalFormat("##0");
        w_sifra = new JFormattedTextField(f_sifra);
        w_naziv = new JFormattedTextField(); 
        w_sifra.setValue(new Integer(0));
        w_naziv.setValue(new String(""));
        
        JLabel l_sifra = new JLabel(Fun.Convert("[ifra  : "));
        JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : "));
        
        l_sifra.setLabelFor(w_sifra);
        l_naziv.setLabelFor(w_naziv);
        
        w_sifra.setToolTipText(Fun.Convert("[ifra "));
        w_naziv.setToolTipText(Fun.Convert("Naziv "));
        
        w_sifra.setColumns(5);
        w_naziv.setColumns(60);

        poruka = new JLabel(" ");
        
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
          
        //Lay out the text controls and the labels.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        
        // Labels go in column 0 anchored right and fields go in column 1 anchored left, so each
        // label sits beside its field on rows 0 and 1.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifra, c);
        textControlsPane.add(l_sifra);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_naziv, c);
        textControlsPane.add(l_naziv);
      
        
        
        c.anchor = GridBagConstraints.WEST;
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifra, c);
        textControlsPane.add(w_sifra);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);        
                
        // The message label spans the remaining columns on its own row. gridy 14 only needs to be
        // below rows 0 and 1, because empty GridBagLayout rows take no height.
        c.gridwidth=GridBagConstraints.REMAINDER; 
         		
        c.anchor=GridBagConstraints.CENTER;
        c.gridx=0;
        c.gridy=14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
             
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));  
                 
        //Lay out the text controls pane vertically.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
         
        
        
        JPanel p = new JPanel();
        
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
      
        // Mnemonic keys O, C and H trigger OK, Clear and help from the keyboard.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
               
        wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
        	// Clears any earlier message first, so only the outcome of this attempt is shown.
        	poruka.setText(" ");  
            if (ctrl_indik()){ 	  
              ins_indik() ;  	   	 
        	  if(parent != null) parent.pomrefresh() ; 	
            }  
         }
        });
        
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                clear_data(); 	
            }
          });          
        
        whelp.addActionListener(new ActionListener() {
                	  public void actionPerformed(ActionEvent A)
                	  {
                		String pp = helpDirectory + "/" + w_prghelp + ".pdf" ;
                	    String[] ppp = { pp };
                		try { Fun.run(ppp);  }
                		catch (Exception e) {e.printStackTrace();}  
                	  }
                    });        
        
        
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        
        // Lays the three buttons out left to right in one row, which is placed below the form.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       
         
        //Put everything together. 
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        Fun.center(this);
  }
    /**
     * Required by ActionListener but empty. Each button is served by its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) 
    {

    }
    
    /**
     * Resets the code to 0 and the name to empty. Clear calls it, and so does ins_indik after a
     * successful insert. It always returns true, and no caller uses the result.
     */
    private boolean clear_data() {
        
    	w_sifra.setValue(new Integer(0));
    	w_naziv.setValue(new String(""));

    	return true ;
    }	
    /**
     * Runs the checks in order and stops at the first failure, moving focus to the bad field and
     * setting a message. The code text must be non-empty, must not be exactly "0" and must be at
     * most three characters, so "1234" is rejected. The name must be non-blank.
     */
    private boolean ctrl_indik() {
        if (w_sifra.getText().trim().length() == 0){
            w_sifra.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre je obavezan")) ;
            return false;
        }  
        if (w_sifra.getText().trim().compareTo("0") == 0){
            w_sifra.requestFocus();
            poruka.setText(Fun.Convert("\u0160ifra ne mo`e biti 0 !")) ;
            return false;
        }  
        if (w_sifra.getText().trim().length() > 3){
            w_sifra.requestFocus();
            poruka.setText(Fun.Convert("\u0160ifra smije imati najvi{e 3 znamenki")) ;
            return false;
        }
        if (w_naziv.getText().trim().length() == 0){
            w_naziv.requestFocus();
            poruka.setText(Fun.Convert("Naziv je obavezan")) ;
            return false;
        }
       

        return true ;
    }
    
    /**
     * Looks up the code for this company first and refuses a duplicate with a red message.
     * Otherwise it inserts company, code and name, shows a green confirmation and clears the form.
     * It returns true only after an insert. Any exception, such as code text that does not parse
     * or an SQL error, is printed and returns false.
     */
    private boolean ins_indik() {
      
    	try {
    		 PreparedStatement stmt = con.prepareStatement("insert into tjbiljeznik " +
         		          "(poduzece,sifbilj,nazbilj) " +
         		          "values (?,?,?)");	
    		 
    		 String  sql         =   "select * from tjbiljeznik " +
             "where  sifbilj = ? and " +
             "poduzece = ?";  
	        PreparedStatement  stmt_read = con.prepareStatement(sql);
	        // parseInt works on the raw field text. Text that is not a plain integer throws
	        // NumberFormatException into the catch below, and nothing is inserted.
	        stmt_read.setInt(1, Integer.parseInt(w_sifra.getText()));
	        stmt_read.setInt(2, Integer.parseInt(w_poduzece));
	        ResultSet rs         = stmt_read.executeQuery() ;  
	        		 
	        if (rs.next())
	        {
	        	poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert("Podatak sa tom \u0161ifrom ve} postoji !! "));
	        	
	        	stmt_read.close();
	       	    return false;
	        }
	        else
	        {
        		 // Parameters follow the column list (poduzece, sifbilj, nazbilj), so company is
        		 // bound first here, while the lookup above binds code first.
        		 stmt.setInt   (1, Integer.parseInt(w_poduzece));
         		 stmt.setInt   (2, Integer.parseInt(w_sifra.getText()));
         		 stmt.setString(3, w_naziv.getText());
         		 
         		 stmt.executeUpdate();
         		 

         		 poruka.setForeground(Color.green.darker()) ;
         		 poruka.setText("Podaci dodani");
         		 
         		 stmt_read.close();
         		 
         		 // Clearing after an insert resets the code to 0. Pressing OK again straight away
         		 // therefore fails validation instead of retrying the same code.
         		 clear_data();
                        		 
         		return true; 
	
	        }		          		 
    	} catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());	
    		return false;
    	} 
	}
    
  /**
   * Entry point that also takes the parent window. Its signature is not main(String[]), so the JVM
   * cannot launch it; it must be called directly.
   */
  public static void main(String[] args,Sk01p04 prnt)
  {
      Sk01p04_1 tf = new Sk01p04_1(args,prnt);
      tf.setVisible(true);
   }
}
