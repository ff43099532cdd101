/*
 * Edits the two values kept for one company in table tpdvgla: the fields labelled Porezna
 * ispostava and Nacionalna klasifikacija. The constructor takes the company from args[0], loads
 * settings through IniXml, opens a JDBC connection and reads the existing row to fill the two
 * masked fields. OK calls ins_all. ins_all looks the company's row up again and calls update_gla
 * if the row exists, or insert_gla if it does not. Each of these writes the current field texts
 * and shows a green success message. The connection is closed when the user closes the window.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The interface's actionPerformed is empty; each button has its own anonymous listener.
 */
public class Pd31p01_99 extends MyJFrame implements ActionListener {
	
    
    /**
     * The help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp                  = "Pd31p01_99"; 
    
     //defaultne vrijednosti    
     
    public String p_poduzece			     = "0";
    public String p_godina                   = "0";
    
     //konfiguracija programa    
     
	public String helpDirectory              = "";
	/**
	 * Filled in the constructor from IniXml.opcije. The db values feed DriverManager, and
	 * helpDirectory is used by the help button.
	 */
	public String databaseDirectory          = "";
	public String sNameOfPdf 			     = "";
	public String acrobatpath 			     = "";
	public String pdfDirectory 			     = "";
	public String dbDriver  			     = "";
	public String dbUrl     			     = "";
    public String dbUser    			     = "";
    public String dbPassword			     = "";

   //greske i poruke
    
    protected JLabel poruka;
    public String werrmsg                    = "";
    
   //vrijednosti polja maske
    
    public JFormattedTextField w_porupr;
    /**
     * Masked fields whose getText, with the mask's padding, is the value written to tpdvgla.
     */
    public JFormattedTextField w_nackla;
    
   //konekcija
    
     public Connection con;
    
/**
 * Implementacija Kontrukta klase
 * @param args parametri programa
 */     
    public Pd31p01_99 ( String[] args) throws ParseException {
    
// 1. naslov prozora	
	 super.setTitle("Podaci iz glave porezne prijave");

	
// 2. velicina i pozicija prozora	

	 setSize(550, 250);
     Fun.center(this);  
    	
// 3. definiranje komponenti
	
	     
     //uzmi entry parametre	 

      p_poduzece                            = args[0];  

      //datoteka parametara 
       
     try {
        // Only args[0] is read above. It must parse as an int for the header query below,
        // otherwise NumberFormatException ends the constructor in that query's catch. A failure to
        // load the settings is only printed.
        IniXml.IniXml();
		} catch (Exception ep) {
		ep.printStackTrace();
	  }
        
      helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl                    = IniXml.opcije.get("dbUrl","N/A");
	  dbUser                   = IniXml.opcije.get("dbUser","N/A");
	  dbPassword               = IniXml.opcije.get("dbPassword","N/A");

  
      //Priprema DB konekcije	 

	     try{
     	    String databaseDriverName = dbDriver;             
            Class.forName(databaseDriverName).newInstance();
            String url = dbUrl;
            String username = dbUser; 
            String password = dbPassword;
            // If any step here throws, the user is told, con stays null and the header query
            // below fails and ends the constructor early.
            con = DriverManager.getConnection(url,username,password );}
          catch(Exception  sqle)
            {sqle.printStackTrace(); System.out.println(sqle.getMessage());
             Fun.ErrDialog(null, Fun.Convert("Nije mogu}e spajanje na bazu podataka: ") + sqle.getMessage()); };
   
      //kraj DB konekcije	 

	     addWindowListener
	        (
	            new WindowAdapter() {
	                // Runs when the user closes the window. Any exception from close, including
	                // one caused by a null con, is swallowed.
	                public void windowClosing(WindowEvent e) { //called when the window is closing

	                    try {
	                        con.close();
	                    } catch (Exception e1){}

	                }
	           }
	     
	    );

            	    	  
      // maske polja
    	 
      MaskFormatter mf_porupr = new MaskFormatter("*************************");  
      // In MaskFormatter "*" accepts any character, so each field takes free text up to its mask
      // length. getText returns the text padded to that length with the placeholder, which is a
      // space by default. The read-back trim above the fields relies on this.
      MaskFormatter mf_nackla = new MaskFormatter("***************");  
       
      w_porupr = new JFormattedTextField(mf_porupr);
      w_nackla = new JFormattedTextField(mf_nackla);

      // labele komponenata        
      JLabel w_poruprLabel          = new JLabel(Fun.Convert("Porezna ispostava "));
      JLabel w_nacklaLabel          = new JLabel(Fun.Convert("Nacionalna klasifikacija "));
       
      // povezivanje labela sa poljima za pozicioniranje kursora
      w_poruprLabel.setLabelFor(w_porupr);
      w_nacklaLabel.setLabelFor(w_nackla);
      
      //tooltip tekst
      w_porupr.setToolTipText(Fun.Convert("Nadle\u017ena ispostava porezne uprave"));
      w_nackla.setToolTipText(Fun.Convert("Broj\u0103ana oynaka (\u0161ifra) djelatnosti prema nacionalnoj klasifikaciji"));

      // mnemonics za shortcut tipke
      w_poruprLabel.setDisplayedMnemonic(KeyEvent.VK_P);
      
      
      try {
    	    //dohvati zaglavlje
    
	          String sql = "select * from tpdvgla where poduzece = ?";
	          // Binds the company as an integer parsed from the string argument.
	          PreparedStatement stmt_read = con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	          ResultSet rs = stmt_read.executeQuery(); 
		    	 
	          // Only the first matching row is used. If no row exists, both fields stay empty and
	          // the first OK inserts one.
	          if (rs.next()) 
	          {
	        	  // Values are trimmed to fit the fixed-length masks; a null column leaves its
	        	  // field empty.
	        	  String s_porupr = rs.getString("porupr");
	        	  String s_nackla = rs.getString("nackla");
	        	  if (s_porupr != null) w_porupr.setValue(s_porupr.trim());
	        	  if (s_nackla != null) w_nackla.setValue(s_nackla.trim());
	          }
		    	 
	          rs.close();          
	          stmt_read.close();
    
		    } 
       catch(Exception sqle)
       {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      // Any failure in the read, including a null con or a non-numeric company, returns
		      // before the panels below are built.
		      return;
       }
     
       // definiraj velicinu prozora polja
     
      w_porupr.setColumns(15);
      w_nackla.setColumns(10);
      
      // za ispis poruka
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       
//	 10. panel sa komponentama
//	 11 Panel gumba OK Clear i Pomoc
        
    //panel text kontrola
         
        JPanel textControlsPane = new JPanel();
      
        // layout za komponente
        GridBagLayout gridbag    = new GridBagLayout();
        GridBagConstraints c     = new GridBagConstraints();

        // The same constraints object serves every cell, so this 20-pixel left gap applies to all
        // of them.
        c.insets.left            = 20; 
        
       //objedini layout i panel za text controls
             textControlsPane.setLayout(gridbag); 
             
       //dodaj labele komponente u text controls panel
             
             c.anchor                 = GridBagConstraints.WEST;     //left of space
             c.fill                   = GridBagConstraints.NONE;     //reset to default
             c.weightx                = 0.0;                         //reset to default
             c.weighty                = 0.0;                         //reset to default
             c.gridx                  = 0;
             c.gridy                  = 0;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_poruprLabel, c);
             textControlsPane.add(w_poruprLabel);
            
             c.gridx                  = 1;
             c.gridy                  = 0;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_porupr, c);
             textControlsPane.add(w_porupr);
            
             c.gridx                  = 0;
             c.gridy                  = 1;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_nacklaLabel, c);
             textControlsPane.add(w_nacklaLabel);
            
             c.gridx                  = 1;
             c.gridy                  = 1;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_nackla, c);
             textControlsPane.add(w_nackla);

           
             // gridy 14 puts the message below both field rows. It spans the rest of the width and
             // is centered.
             c.gridwidth              = GridBagConstraints.REMAINDER; //end row
             c.anchor                 = GridBagConstraints.CENTER;   //center
             
          //postavi poziciju ispisa poruka
             c.gridx                  = 0;
             c.gridy                  = 14;
            
          //prikazi poruku
             gridbag.setConstraints(poruka, c);
             textControlsPane.add(poruka);
            
          //stvori border oko teksta
             textControlsPane.setBorder
   		     (
                     BorderFactory.createCompoundBorder
                             				(
                             				BorderFactory.createTitledBorder(""),
                             				BorderFactory.createEmptyBorder(5,5,5,5)
                                            )
                      );

             
       
       //BoxLayout related work
             JPanel leftPane      = new JPanel();
             BoxLayout leftBox    = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
             leftPane.setLayout(leftBox);
             leftPane.add(textControlsPane);
           
    //panel za gumbe
         
             JPanel buttonPane = new JPanel();
            
             // All three buttons are added to the button row further down, in the order OK, Clear,
             // help.
             JButton wok = new JButton("OK");            
             JButton wcancel = new JButton(Fun.Convert("Clear"));
             JButton whelp = new JButton(Fun.Convert("Pomo}"));

            // mnemonics za shortcut tipke
             wok.setMnemonic(KeyEvent.VK_O);
             wcancel.setMnemonic(KeyEvent.VK_C);
             whelp.setMnemonic(KeyEvent.VK_H);
      
          // ok gumb
             
             wok.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                	 
                   // Clears any earlier message first. On success insert_gla or update_gla sets
                   // its own green text.
                   poruka.setText(" ");
                  
                   // On failure the error is printed to the console and shown in the message label.
                   if (!ins_all()) {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Gre{ka kod spremanja podataka"));
                   }
                 }
             });
          
      // clear gumb
             wcancel.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) 
                 {
                	 
                 }
             });
           
      // help gumb za pomoc
             whelp.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent event) 
                 {
                	 // For example, helpDirectory "help" gives "help/Pd31p01_99.pdf". Failures are
                	 // only printed.
                	 String[] ppp = {helpDirectory + "/" +w_prghelp +".pdf"};
                 	     
                	 try
                	  {
                 	      Fun.run(ppp); }
                 	      catch (Exception e) { e.printStackTrace();
                 	      }
                 }
             });

          // FlowLayout related work
                  buttonPane.add(wok); 
                  buttonPane.add(wcancel);
                  buttonPane.add(whelp);
                 
          // BoxLayout                  
                  BoxLayout leftBox1  = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
                  // The horizontal BoxLayout replaces JPanel's default FlowLayout and places the
                  // buttons side by side with no gaps.
                  buttonPane.setLayout(leftBox1);


      // Stacks the field panel above the button row.
      JPanel contentPane      = new JPanel();
      BoxLayout box           =  new BoxLayout(contentPane, BoxLayout.Y_AXIS );
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);
             
      setContentPane(contentPane);
      }
    
    /**
     * Implementacija interfejsa ActionListener 
     */   
      
      public void actionPerformed(ActionEvent e) { }
      
    /**
    * Insert Update                
    */    
      private boolean ins_all() {
    	  
      // Decides between update and insert by reading the row again at save time, not from what the
      // constructor saw. A row created since the window opened is therefore updated rather than
      // inserted a second time.
      try {

          String sql = "select * from tpdvgla where poduzece = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          boolean ok;
          ResultSet rs = stmt_read.executeQuery(); 
    	 
          if (rs.next()) 
	          {
        	   // The result set is still open while update_gla or insert_gla runs on the same
        	   // connection, and it is closed only afterwards.
        	   ok = update_gla();
	          }
          else
	          {  	
	            ok = insert_gla();
	          }
    	 
          rs.close();          
          stmt_read.close();
          // Returns false when the chosen write reports failure; an exception anywhere above also
          // yields false through the catch.
          if (!ok) return false;
          
      } 
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
  
      return true;
      }

    /**
     * Insert zaglavlja porezne prijave                
     */    
      private boolean insert_gla()
      {        
         try
           {
            // The values are bound by position, so the statement relies on the table's columns
            // being ordered as company, Porezna ispostava value, then Nacionalna klasifikacija
            // value.
            PreparedStatement stmt = con.prepareStatement("insert into tpdvgla values (?,?,?)");
            
                           
            stmt.setInt(1,Integer.parseInt(p_poduzece));
            // Both texts include the mask's padding, so a short entry is stored padded to the full
            // mask length.
            stmt.setString    (2,w_porupr.getText());
            stmt.setString    (3,w_nackla.getText()); 
            
            stmt.executeUpdate();
            
            // Green marks success, as opposed to the red used for errors.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            
            stmt.close();
                
            return true;
         }
      catch(Exception  sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
        }
   
      }
      
    /**
     * Update zaglavlja porezne prijave                
     */    
      private boolean update_gla()
      {
        try
          {   
            // Overwrites both columns with the current field texts whether or not they changed.
            // The number of affected rows is not checked.
            PreparedStatement stmt = con.prepareStatement
         ("update tpdvgla set "+
                  "             porupr =  ?, "+
                  "             nackla =  ? "+
                  "        where poduzece = ?");
                  
            stmt.setString(1,w_porupr.getText()); 
            stmt.setString(2,w_nackla.getText());          
            // A non-numeric company throws here and the method returns false before anything is
            // written.
            stmt.setInt(3,Integer.parseInt(p_poduzece));
            
            stmt.executeUpdate();

	    	poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci promijenjeni");
            
            stmt.close();
                
            return true;
         }
         catch(Exception e)
         {           
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
         }
      }
      
/**
 * Kreiranje objekta klase 
 * @param args parametri programa
 */
 
    public static void main(String[] args) {
      try {
          // The constructor can throw ParseException from MaskFormatter; that and any other
          // exception is printed, and the window is not shown.
          Pd31p01_99 frm = new Pd31p01_99 (args);
          frm.setVisible(true);
      } 
      catch(Exception e)
      {
      	e.printStackTrace();
      	System.out.println("Error in main");
      }
    }
}
