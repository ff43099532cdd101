/*
 * Shows a small window where the user edits a price-list name of up to 30 characters, prefilled
 * from a caller's text field. On Ok, the trimmed name is written back into that field, and
 * Vp45p01.pomrefresh1 is called when the name is not blank. main builds one instance, whose main_1
 * loads settings through IniXml, opens the static JDBC connection con, reads w_lindi from table
 * tchk, then creates and shows a second instance stored in the static frame. The Ok handler and
 * the window-closing handler both close con, and the Ok handler also disposes frame, so main_1
 * must have set both before the window is used.
 */
package hr.obradex.mpvp.vp45p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp45p01_2 extends MyJFrame implements ActionListener  {

	 public String w_prghelp    = "Vp45p01_2";
	 public String helpDirectory    = "";
	 public String databaseDirectory    = "";
	 public String sNameOfPdf     = "";
	 public String acrobatpath     = "";
	 public String pdfDirectory     = "";
	 public String dbDriver     = "";
	 public String dbUrl     = "";
	 public String dbUser     = "";
	 public String dbPassword     = "";
	 /**
	  * Shared by all instances: opened in main_1 and closed by the Ok button or when the window
	  * closes; stays null if loading the driver or connecting fails.
	  */
	 public static Connection con;
	 public String  naziv_cjenika = "Rekapitulacija primki";
	 /**
	  * The window actually shown, set in main_1; the Ok handler hides and disposes this one.
	  */
	 public static JFrame frame;
	
	/*******************************************************/
	/***************  pozivni parametri  *******************/
	/*******************************************************/
	 public String p_poduzece="0",p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0",p_status="0",p_operater="",p_sifart="0",w_filter="";
	
	/*******************************************************/
	/*******************************************************/
	
	   protected JLabel poruka;
       public String    werrmsg=" ";
       
       public JFormattedTextField w_cijena1,w_cijena2,w_cijena3;      
       /**
        * Filled by read_chk from column 5 of the third tchk row; keeps its previous value (0 at
        * start) when that row is missing or the query fails.
        */
       public static int       w_lindi=0;
   
   /**
    * Needs args with at least eight entries, since args[7] is read. Text from w_nazcije seeds the
    * name field, and the same field receives the edited name on Ok.
    */
   public Vp45p01_2(String[] args, JFormattedTextField w_nazcije) throws ParseException 
	{
	super.setTitle("U\u010ditaj cjenik");
    setSize(400,180);
    Fun.center(this);
	
	p_poduzece = args[0] ;
	p_nivo     = args[1] ;
	p_skladiste= args[2] ;
	p_trgovina = args[3] ;
	p_godina   = args[4] ;
	p_status   = args[5] ;
	p_operater = args[6] ;
	p_sifart   = args[7] ;

        // Integer-only display: a value of 12.7 shows as 13, and 0 shows as 0.
        DecimalFormat  f_cijena = new DecimalFormat("#######0");
		// Thirty '*' positions, each accepting any character, so the name holds at most 30
		// characters, and getText can return trailing padding, which the Ok handler trims.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

  		
  		w_cijena1 = new JFormattedTextField(f_naziv);
   		w_cijena2 = new JFormattedTextField(f_cijena);
   		w_cijena3 = new JFormattedTextField(f_cijena);

   		// Trimmed so the caller's text fits the 30-position mask without its own surrounding
   		// spaces.
   		w_cijena1.setValue(new String(w_nazcije.getText().trim()));		
   		w_cijena2.setValue(new Double(0));
   		w_cijena3.setValue(new Double(0));

        JLabel w_cijena1Label = new JLabel(Fun.Convert("U\u010ditaj cjenik"));
        JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));

        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);
        
        w_cijena1.setToolTipText(Fun.Convert("U\u010ditaj cjenik"));
        w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
        
        w_cijena1.setColumns(20);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);

        poruka=new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default

        // Row 0 holds the label in column 0 and the name field in column 1.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);

        c.gridwidth=GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // The empty rows between 0 and 13 have no components, so GridBagLayout gives them no
        // height and the message appears directly under the name.
        c.gridy = 13;                                 //message row, below the fields
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

	    JPanel p = new JPanel() ;
	    
	    JButton wok     = new JButton("Ok") ;
	    JButton wcancel = new JButton(Fun.Convert("Clear")) ;
	    JButton whelp   = new JButton(Fun.Convert("Pomo}")) ;
      
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wok.setMnemonic(KeyEvent.VK_O);
	    	    
	    // The name is written back to w_nazcije before the refresh call, so pomrefresh1 sees the
	    // new value.
	    wok.addActionListener(new ActionListener() {
           
	        @Override
           public void actionPerformed(ActionEvent e) {
	        	
	    	String[] par = {"","","","","","","","","" };
	    	
	    	par[0]=p_poduzece;
	    	par[1]=p_nivo;
	    	par[2]=p_skladiste;
	    	par[3]=p_trgovina;
	    	par[4]=p_godina;
	    	par[5]=p_status;
	    	par[6]="Vp45p01_5";
	    	
	    	try{
        	
	    	par[6]=p_operater;
        	
	    	par[7]=w_cijena1.getText();
	    	par[8]=w_cijena2.getText();  
	    	w_nazcije.setText(w_cijena1.getText().trim());
	    	
	    	// A blank name skips the refresh, but the window and the connection are still closed
	    	// below.
	    	if (w_nazcije.getText().trim().compareTo("")!=0){
	    		Vp45p01.pomrefresh1(w_nazcije);
	    	}

           // Uses the static frame set in main_1; if frame is null, the NullPointerException is
           // caught and printed below.
           frame.setVisible(false);
           frame.dispose();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
           // After this, con stays closed for every instance until main_1 opens a new connection.
           if (con != null) con.close();
            	}
            	catch (Exception ep){
            	ep.printStackTrace();
            	}

           }
       });
	    	    
	    wcancel.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
	    }
		 });
		
	    whelp.addActionListener(new ActionListener()	{      
		   public void actionPerformed(ActionEvent event)	{
	  
	  // The help path is helpDirectory plus /Vp45p01_2.pdf, e.g. /help/Vp45p01_2.pdf when
	  // helpDirectory is /help; helpDirectory is empty unless main_1 copied it in.
	  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	
	  try	{
		  Fun.run(ppp);
		  
	  }catch (Exception e)	{e.printStackTrace();}	
	}});

      p.add(wok);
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

   public void actionPerformed(ActionEvent e)	{
	}


   /**
    * Selects tchk rows for the current company and program Mp25p01, ordered by the first three
    * columns, skips two rows and parses column 5 of the third into w_lindi. Fewer than three rows
    * leave w_lindi unchanged; a null connection, an SQL error or a non-numeric value is printed
    * and also leaves it unchanged. Returns true in every case.
    */
   private boolean read_chk(){	

	try{

  	    String sql="select * from tchk " + 
                    "where  poduzece     = ? "+ 
                    "and program  = 'Mp25p01' "+
          		    "order by 1,2,3 " ;
		
  		PreparedStatement stmt_read = con.prepareStatement(sql);
  		stmt_read.setString(1, p_poduzece);

  		ResultSet rs = stmt_read.executeQuery();

  		// the value is taken from the third row
  		rs.next();  
		rs.next();
		
		if(rs.next()){
		
		w_lindi= Integer.parseInt(rs.getString(5));
	}

    rs.close();
    stmt_read.close();

    } catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
	return true;

  }

 /**
  * Reads only args[0] to args[6], but the constructor it calls reads args[7], so args still needs
  * eight entries.
  */
 public void  main_1(String[] args, JFormattedTextField w_nazcije) throws ParseException
 {

		p_poduzece = args[0] ;
		p_nivo     = args[1] ;
		p_skladiste= args[2] ;
		p_trgovina = args[3] ;
		p_godina   = args[4] ;
		p_status   = args[5] ;
		p_operater = args[6] ;
		
		JFrame.setDefaultLookAndFeelDecorated(true);

  		//databaza
     try{                      
	      IniXml.IniXml();
	    }
	    catch (Exception ep){
	   	 ep.printStackTrace();
	    }
	    
  		// Each setting falls back to N/A when absent; a missing helpDirectory, for instance, gives
  		// a help path of N/A/Vp45p01_2.pdf.
  		helpDirectory   		= IniXml.opcije.get("helpDirectory","N/A");
  		databaseDirectory    	= IniXml.opcije.get("databaseDirectory","N/A");
  		pdfDirectory      		= IniXml.opcije.get("pdfDirectory","N/A");
  		acrobatpath      		= IniXml.opcije.get("acrobatpath","N/A");
  		dbDriver      	= IniXml.opcije.get("dbDriver","N/A");
    	dbUrl       	= IniXml.opcije.get("dbUrl","N/A");
	    dbUser      	= IniXml.opcije.get("dbUser","N/A");
	    dbPassword      = IniXml.opcije.get("dbPassword","N/A");
  		
  		// No separator is inserted, so pdfDirectory must end with one: with /pdf/ the result is
  		// /pdf/Rekapitulacija primki.pdf.
  		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		
		try { 

			String databaseDriverName = dbDriver;
					
			Class.forName(databaseDriverName).newInstance();

			// On failure con keeps its previous value, possibly null, and read_chk then fails
			// inside its own try block.
			con = DriverManager.getConnection( dbUrl, dbUser,dbPassword );
	    } 
	    catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    }
	    
    	read_chk();
	   	// The new instance starts with an empty helpDirectory, so the value read here is copied
	   	// over for its help button.
	   	frame = new Vp45p01_2(args,w_nazcije);
	   	((Vp45p01_2) frame).helpDirectory = helpDirectory;
	   	
// 	   otkazivanje programa      
   	frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try { 
		// Throws NullPointerException when no connection was opened; it is caught and printed.
		con.close(); 
      } catch (Exception sqle) {
          sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
      }
       }
      });

	frame.setVisible(true);  
	 
          	
 }
 
/**
 * Takes the caller's text field as a second parameter, so this is not a standard program entry
 * point. The instance built here only runs main_1, which builds and shows a separate instance.
 */
public static void main(String[] args, JFormattedTextField w_nazcije) throws ParseException {
	Vp45p01_2  m = new Vp45p01_2(args,w_nazcije);
m.main_1(args,w_nazcije);
}

}
