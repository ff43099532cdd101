/*
 * Editor window for a comment held in another window's JTextArea. It copies that text into its own
 * wrapped text area and, on Ok, writes the edit back and disposes itself. The constructor also
 * loads IniXml settings; the help button uses helpDirectory to open a PDF named after w_prghelp.
 * The layout is a GridBagLayout panel of message labels, caption and scroll pane, stacked above a
 * row of buttons with BoxLayout. The static main takes the caller's text area and keeps the new
 * window in tf.
 */
package hr.obradex.mpvp.vp04p03;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class     Vp04p03_komentar  extends MyJFrame implements ActionListener
{
	// Program specific  
	public String w_prghelp    = "Vp04p03_komentar" ;
	public String helpDirectory   = ""; 
	public String databaseDirectory   = ""; 
	public String sNameOfPdf 	  	  = "";	
	public String acrobatpath 	  = "";
	public String pdfDirectory 	  = "";	
	public String dbDriver   		  = ""; 
	public String dbUrl   			  = ""; 
	public String dbUser   			  = "";
	public String dbPassword   		  = "";
	public Connection con       ;	
	public   String naziv_cjenika = "Porezne_stope";
 public   Vp04p03_komentar  frame;  
  //parametri 	
    public String p_poduzece  = "0";
	 public String p_nivo 	     = "0";                            
	 public String p_skladiste   = "0";                            
	 public String p_trgovina    = "0";                            
	 public String p_godina      = "0";                            	                                            
	 public String p_status      = "0";  
	 public String p_operater    = "";
   public String w_filter="";
   protected JLabel poruka;
   protected JLabel poruka1;

 public String werrmsg =  "";
 /**
  * Working copy of the comment; the caller's text area is untouched until Ok is pressed.
  */
 public 		JTextArea      	w_glava ; 
 
 /**
  * Static, so opening a second editor replaces this reference.
  */
 public    static JFrame          tf ; 
 
 public        JCheckBox          w_daliglava;    
    
 	
  /************************************************************************************************************/
	// Konstruktor ---------------------------------------------------------------------------------------------------------

	public Vp04p03_komentar ( String[]     sifra, final JTextArea w_koment)  
	{   
	        super.setTitle("Komentar");
		
		setSize(650, 380);
                 	 Fun.center(this);
                // sifra must have at least seven elements (indices 0 to 6), or the constructor
                // throws.
                p_poduzece    = sifra[0] ; 
	               p_nivo        = sifra[1] ;                      
	               p_skladiste   = sifra[2] ;                      
	               p_trgovina    = sifra[3] ;         
	               p_godina      = sifra[4] ;                                            
	               p_status      = sifra[5] ;  
	               p_operater    = sifra[6] ; 
                        
		 try     {
		        		// A failure while loading settings is only printed and construction
		        		// continues.
		        		IniXml.IniXml();
		    }
		    catch  (Exception ep)
		    {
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
		    sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";
		 
         // Closing the window runs no code here, so the caller's text is not written back.
         this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         }
      });	
      
          w_glava   = new JTextArea(15, 50);
          w_glava.setLineWrap(true);
          w_glava.setText("");
           // Copies the caller's text once at construction, overwriting the empty text set just
           // before.
           w_glava.setText(w_koment.getText());
          JScrollPane glava_pane = new JScrollPane(w_glava);                     
                              
          w_daliglava        = new  JCheckBox() ;
         
           // Labels to identify the fields    
             final   JLabel  w_glavaLabel          = new JLabel(Fun.Convert("Komentar: "));
             final   JLabel  wl_daliglava          = new JLabel(Fun.Convert("Da li štampati tekst glave"));
             w_glavaLabel.setLabelFor(w_glava);
             wl_daliglava.setLabelFor(w_daliglava);

             //Tool Tips
             w_glava.setToolTipText(Fun.Convert("Komentar"));
             w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
  
             w_daliglava.setSelected(false);

		// Error messages 

		poruka    = new JLabel("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka1   = new JLabel("    ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);

		 // Border za poruke
          		  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    	// Layout text panela pomocu gridbag layouta
   		 // --------------------------------------------------------------------------------------------------------------------------				
	  	JPanel textControlsPane = new JPanel();
	  	// One constraints object is reused for every component; GridBagLayout.setConstraints
	  	// stores a copy, so later changes to c do not alter components already placed.
	  	GridBagLayout gridbag   = new GridBagLayout();
     	     	  GridBagConstraints c = new GridBagConstraints();

           c.insets.left    = 5;
	  	textControlsPane.setLayout(gridbag);
	  	c.anchor = GridBagConstraints.WEST;
	  	c.fill = GridBagConstraints.NONE;      
	  	c.weightx = 0.0;               
	  	c.weighty = 0.0;  

	  	    // 1. red
	  	c.gridx = 2;
	  	// Row 0 holds the poruka1 message label, starting at column 2 and spanning four columns.
	  	c.gridy = 0;
	  	c.gridwidth = 4;
        	c.gridheight = 1;
                // adding to the panel
          	gridbag.setConstraints(poruka1, c);
	  	textControlsPane.add(poruka1);    

	  	 // 2. red
	  	c.gridx = 0;
	  	c.gridy = 1;
	  	c.gridwidth = 1;
        	c.gridheight = 1;
                // adding to the panel
          	gridbag.setConstraints(w_glavaLabel, c);
	  	textControlsPane.add(w_glavaLabel);  
	  	
	  	  // 3. red
	  	c.gridx = 0;
	  	c.gridy = 2;
	  	c.gridwidth = 4;
        	// The scroll pane spans four columns and three rows below the caption.
        	c.gridheight = 3;
                // adding to the panel
          	gridbag.setConstraints(glava_pane, c);
	  	textControlsPane.add(glava_pane);  
	  	 
	  	 // REMAINDER with gridy 19 puts poruka last and centered; the empty rows in between take
	  	 // no height in GridBagLayout.
	  	 c.gridwidth = GridBagConstraints.REMAINDER;     
          c.anchor    = GridBagConstraints.CENTER; 
		c.gridx = 0; 
		c.gridy = 19;        

		gridbag.setConstraints(poruka, c);
	  	textControlsPane.add(poruka);   
	  	  	     
		 // -----------------------------------------------------------------------------------------------------------------------------------
	  	  textControlsPane.setBorder( BorderFactory.createCompoundBorder(
		       BorderFactory.createTitledBorder(""), 
		        BorderFactory.createEmptyBorder(5,5,5,5)));
	  //-----------------------------------------------------------------------------------------------------------------------------------
	  	JPanel leftPane = new JPanel();
	  	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	  	leftPane.setLayout(leftBox);   
	  	leftPane.add(textControlsPane);
		
	// Panel sa gumbima
	  JPanel p = new JPanel();
 	
	  // Only wok and whelp are added to the button panel below.
	  JButton wok  	    = new JButton("Ok");
	  JButton wcancel  	= new JButton(Fun.Convert("Clear"));
          JButton whelp  	= new JButton(Fun.Convert("Pomo}"));
                   
	  	// Postavljanje shortcutova
          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_O);
          whelp.setMnemonic(KeyEvent.VK_H);
	 
	// Obrada dogadjaja
	  wok.addActionListener(new ActionListener()
	  {
		public void actionPerformed(ActionEvent e) 
		{ try  {
                
                   // Writes the edit back before disposing this window.
                   w_koment.setText(w_glava.getText());
                   // The caller's area already holds the edit at this point; dispose releases the
                   // window's resources after hiding it.
                   Vp04p03_komentar.this.setVisible(false);
                         Vp04p03_komentar.this.dispose();
                         
              } catch (Exception sqle)
	       {
	       	  sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	       }}
	  });
	  wcancel.addActionListener(new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		           
		}
	  });
	 whelp.addActionListener(new ActionListener()
	  {
		public void actionPerformed(ActionEvent e) 
		
		{
		 
	// Pomoc
	 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
          
	 System.out.println(ppp);
  	
    	              try     {
    	                     // Fun.run gets a one-element array holding helpDirectory +
    	                     // "/Vp04p03_komentar.pdf"; any failure is only printed.
    	                     Fun.run(ppp);
     	              }  
    	             catch (Exception e1) {e1.printStackTrace();}
		          
			} //actionPerformed()
        	}); //pomocListener
	
	  	 p.add(wok);
		 p.add(whelp);
		
		 // X_AXIS places the buttons side by side.
		 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  	 p.setLayout(leftBox1);
	    // Container	   
		
	  	JPanel contentPane = new JPanel();
	  	// Y_AXIS stacks the form above the button row.
	  	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  	contentPane.setLayout(box);
	 
	  	// Postavljanje dijelova Framea
	  	contentPane.add(leftPane);
	  	contentPane.add(p);   
          
        // FRAME END
	  setContentPane(contentPane); 
	} 
	
   	public void actionPerformed(ActionEvent e){}

	 /**
	  * With a second JTextArea parameter this is not a JVM entry point; code that owns the text
	  * area calls it, and the new window is kept in the static tf. Construction errors are
	  * printed.
	  */
	 public static void main(String[] sifra,  final JTextArea text)
	{
		try {
			
			       tf= new Vp04p03_komentar(sifra,text);
	           tf.setVisible(true);
            }
	    catch   (Exception e)
	        {
		        e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	   
}
