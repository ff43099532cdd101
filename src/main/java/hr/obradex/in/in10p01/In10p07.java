/*
 * Builds a small Swing form that takes an input invoice number, an existing investment code and a
 * replacement code. Pressing Promijeni packs these with the seven context values from args into a
 * string array and constructs In10p07_1, which performs the database change. In10p07_1 then writes
 * the outcome into this frame's protected poruka label. The constructor reads settings through
 * IniXml, opens its own JDBC connection into con and lays out the components by name with
 * XmFormLayout. The connection is closed when the window is closed from the title bar or when the
 * exit button is pressed. The help button opens a PDF named after w_prghelp.
 */
package hr.obradex.in.in10p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class In10p07 extends MyJFrame implements ActionListener{

	   public String w_prghelp="In10p07"; 
	   public String helpDirectory="";
	   public String databaseDirectory="";
	   public String sNameOfPdf="";
	   public String acrobatpath="";
	   public String pdfDirectory="";
	   public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
String dateFormat="";
    
    	/**
    	 * Opened in the constructor from the configured driver and URL, and closed by the
    	 * window-closing handler or the exit button. It stays null if opening fails, and In10p07_1
    	 * opens its own connection instead of using this one.
    	 */
    	public Connection con;
    	public String naziv_liste="";
    	
   /**
    * Lets the anonymous listeners pass this instance to In10p07_1 and dispose it.
    */
   In10p07 frame;
	
	/**
	 * Copied from args[0] to args[6] in the constructor and forwarded unchanged as par[0] to
	 * par[6]; the initial values are always overwritten.
	 */
	public String	p_poduzece="0";
	public String	p_nivo="0";
	public String	p_skladiste="0";
	public String	p_trgovina="0";
	public String	p_godina="0";
	public String	p_status="0";
	public String	p_operater="";
	  
    
    /**
     * Status line set by In10p07_1: dark green after a successful change, dark red when no row
     * matched or the update failed. Being protected, it can be reached from In10p07_1 in the same
     * package.
     */
    protected JLabel poruka;
    
    	private JFormattedTextField w_redbru;
    	private JFormattedTextField w_sifrai;
    	private JFormattedTextField w_sifrain;
        		

    public In10p07(String[] args){ 

    	super.setTitle("Ispravak investicije na ulaznom računu");  // default frame title

    	  frame = this;

    	  // args needs at least seven entries, otherwise this throws
    	  // ArrayIndexOutOfBoundsException before the window is built.
    	  p_poduzece=args[0];
    	  p_nivo=args[1];
    	  p_skladiste=args[2];
    	  p_trgovina=args[3];
    	  p_godina=args[4];
    	  p_status=args[5];
    	  p_operater=args[6];
    	  

  	    // A failure to load the configuration is only printed; the lookups below still run, and
  	    // each one passes a fallback value for a missing key.
  	    try{
           IniXml.IniXml();          
        }  
        catch(Exception ep){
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
      dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    	  sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		
    	  try{
    		  // Loading and instantiating the configured driver class registers it with
    		  // DriverManager; any failure leaves con null and is only printed.
    		  String databaseDriverName=dbDriver;
    	      //Naμe drajver
    	      Class.forName(databaseDriverName).newInstance();
    	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	    }
    	  catch (Exception sqle) {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    	  }
    	  
  	    
    	  // Runs only when the window is closed through the title bar; a null con makes close()
    	  // throw, and that is caught and printed like any other close error.
    	  addWindowListener(new WindowAdapter() {
    	           public void windowClosing(WindowEvent e) {
    	        	   try {
    						con.close();

    						}
    	        	   catch (Exception sqle) {
    	       			sqle.printStackTrace();
    	       			System.out.println(sqle.getMessage());
    	       			}

    	       	 }
    	  	    });
   

    	  	
    	  JLabel l_redbru;
    	  JLabel l_sifrai;
    	  JLabel l_sifrain;
    	  	  
    	  
    	  	  // These patterns have no grouping separator, so 1234 shows as "1234". That matters
    	  	  // because In10p07_1 passes this text to Integer.parseInt, which would reject
    	  	  // "1,234".
    	  	  DecimalFormat redbru=new DecimalFormat("#0");
    	      DecimalFormat sifrai=new DecimalFormat("###0");

    	      w_redbru=new JFormattedTextField(redbru);
    	      w_sifrai=new JFormattedTextField(sifrai);
    		
    	      w_sifrain=new JFormattedTextField(sifrai);
    	  
    	  // Because every field starts at 0, pressing Promijeni without editing sends invoice 0
    	  // with both codes 0.
    	  w_redbru.setValue(new Integer(0));
    	  w_sifrai.setValue(new Integer(0));
    	  w_sifrain.setValue(new Integer(0));
    	 
    	  l_redbru    = new JLabel (Fun.Convert("Broj UR-a"));
    	  l_sifrai    = new JLabel (Fun.Convert("Investicija"));
    	  l_sifrain   = new JLabel (Fun.Convert("Inv. zamjena"));
    	  
    	  
    	  
    	   
    	  l_redbru.setLabelFor(w_redbru);
    	  l_sifrai.setLabelFor(w_sifrai);
    	  l_sifrain.setLabelFor(w_sifrain);
    	  
          w_redbru.setToolTipText(Fun.Convert("Broj UR-a"));
          w_sifrai.setToolTipText(Fun.Convert("Šifra investicije"));
          w_sifrain.setToolTipText(Fun.Convert("Nova šifra inv."));
    	

        w_redbru.setColumns(6);
        w_sifrai.setColumns(8);
        w_sifrain.setColumns(8);
         
     
        poruka = new JLabel("                                       ");
      	poruka.setHorizontalAlignment(SwingConstants.CENTER);
      	poruka.setForeground(Color.green.darker());
      	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      	
      	JPanel por= new JPanel(); 
  		por.setLayout(new GridLayout()); 
  		por.add(poruka); 
  		// A width of 490 fits inside the 500 px frame width set at the end of the constructor.
  		por.setPreferredSize(new Dimension (490,25));
  		
        JButton wstampa = new JButton(Fun.Convert("Promijeni"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp  = new JButton(Fun.Convert("Pomoć"));
        
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        
        JPanel textControlsPane = new JPanel();


        // Each rule attaches an edge or centre of a named component to another component or to the
        // form. For example, w_redbru sits 50 px right of its label, and the other two fields copy
        // its left edge so all three line up. The names must match the ones given to add below.
        String[] constraints = {
        		"l_redbru.top=form.top+20",
        	    "l_redbru.left=form.left+20",
        	    "w_redbru.vcenter=l_redbru.vcenter",
        	    "w_redbru.left=l_redbru.right+50",
        	    
        	    "l_sifrai.top=l_redbru.bottom+12",
        	    "l_sifrai.left=l_redbru.left",
        	    "w_sifrai.vcenter=l_sifrai.vcenter",
        	    "w_sifrai.left=w_redbru.left",
        	     
          	    "l_sifrain.top=l_sifrai.bottom+12",
        	    "l_sifrain.left=l_sifrai.left",
        	    "w_sifrain.vcenter=l_sifrain.vcenter",
        	    "w_sifrain.left=w_redbru.left",
        	    
        	    "por.bottom=wizlaz.top-4",
        	    "por.hcenter=form.hcenter",
        	    
        	    "wizlaz.bottom=form.bottom-8",
        	    "wizlaz.hcenter=form.hcenter",
        	    "wstampa.bottom=wizlaz.bottom",
        	    "wstampa.top=wizlaz.top",
        	    "wstampa.right=wizlaz.left-4",
        	    "whelp.bottom=wizlaz.bottom",
        	    "whelp.top=wizlaz.top",
        	    "whelp.left=wizlaz.right+4",
          	 
        	   };

        XmFormLayout mfm = new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);

        textControlsPane.add("l_redbru", l_redbru);
        textControlsPane.add("w_redbru", w_redbru);
        textControlsPane.add("l_sifrai", l_sifrai);
        textControlsPane.add("w_sifrai", w_sifrai);
        textControlsPane.add("l_sifrain", l_sifrain);
        textControlsPane.add("w_sifrain", w_sifrain);
        
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
         
  	  wstampa.addActionListener( //anonimous inner class
        	      new ActionListener() {
        	        public void actionPerformed(ActionEvent e) {
        	        	// There are thirteen slots, all starting as "0"; indexes 0 to 9 are filled
        	        	// below and are the only ones In10p07_1 reads.
        	        	String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0","0"};	
        	        	par[0]=p_poduzece;
        	        	par[1]=p_nivo;
        	        	par[2]=p_skladiste;
        	        	par[3]=p_trgovina;
        	        	par[4]=p_godina;
        	        	par[5]=p_status;
        	        	try{
        	        	par[6]=p_operater;
        	        	// The trimmed raw text is sent, not the field's committed value; for
        	        	// example, typing " 15 " yields par[7]="15".
        	        	par[7]=w_redbru.getText().trim();
        	        	par[8]=w_sifrai.getText().trim();
        	        	par[9]=w_sifrain.getText().trim();
        	         	In10p07_1 m= null;
        	        	
	    		     	// The update, the commit and the status message all complete inside this
	    		     	// constructor, on the event thread, before the handler returns.
	    		     	m = new In10p07_1(par,frame);
	        	

	        	try{
	        		m.wait(100);     		
	        		}
	        		catch(Exception e1){}
  				
        	        		}//try glavni
  					catch (Exception ex){ex.printStackTrace();}
        	        
        	        }
        	    }
        	  );
      
  	  wizlaz.addActionListener( //anonimous inner class
      	      new ActionListener() {
      	        public void actionPerformed(ActionEvent e) {
      	      	// Disposing releases the window. The connection is closed here first, since
      	      	// the windowClosing handler runs only when the window is closed through the title bar.
      	      	try {
      	      		con.close();
      	      	}
      	      	catch (Exception sqle) {
      	      		sqle.printStackTrace();
      	      		System.out.println(sqle.getMessage());
      	      	}
      	      	frame.setVisible(false);
    			frame.dispose();  // dispose this frame
      	        	
      	        }
      	    }
      	  );

  	  whelp.addActionListener(new ActionListener(){
  		   
       	 public void actionPerformed(ActionEvent evt){
      		  // Builds helpDirectory + "/" + w_prghelp + ".pdf" and passes it to Fun.run as a
      		  // one-element array; any failure is only printed.
      		  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

      		   try{
      			Fun.run(ppp);
      		   }
      		   catch(Exception e){
      		   e.printStackTrace();
      		   }      		        
       		        
      		        }

      	  });

    	
    	
    	
    	setContentPane(textControlsPane);
       setSize(500, 280);
        Fun.center(this);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e){

        
    }
    
	/**
	 * Expects the same seven arguments as the constructor, which builds and shows the frame
	 * itself.
	 */
	public static void main(String[] args){

		In10p07 m = new In10p07(args);
        m.setVisible(true); 
	}
}
