/*
 * Shows a Swing window that splits a comment text into labelled fields and joins the edited fields
 * back into it. The constructor reads connection settings from IniXml and queries up to twenty
 * tkomentar rows for the company and program taken from args. It lays out one label and text area
 * per row in a GridBagLayout, each sized by the row's brredova. It then hands the caller's
 * JTextArea text, written as "label : value" lines, to Puni_polja one slot at a time, in slot
 * order, because each call consumes the part it has parsed; the original text is put back
 * afterwards. OK writes every labelled field back as "label : value \n" lines into that same
 * JTextArea and closes the window, and Help opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The buttons use their own anonymous listeners, so the ActionListener this class implements gets
 * an empty handler.
 */
public class Vp04p03_skomentar extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the Help button builds as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp    = "Vp04p03_skomentar";
	// Driveri 

	public String         helpDirectory    = "";
	/**
	 * These settings, together with helpDirectory above, are filled from IniXml.opcije in the
	 * constructor, and each falls back to "N/A" when its key is absent.
	 */
	public String         databaseDirectory    = "";
	/**
	 * Set to pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so a pdfDirectory of
	 * "C:/pdf/" gives "C:/pdf/Porezne_stope.pdf" and pdfDirectory must end with its own separator.
	 */
	public String         sNameOfPdf  = "";
	public String         acrobatpath = "";
	public String         pdfDirectory= "";
	public String         dbDriver    = ""; 
	public String         dbUrl       = ""; 
	public String         dbUser      = "";  
	public String         dbPassword  = "";   
	
	/**
	 * Opened in the constructor and closed in the finally block after the query, so nothing after
	 * construction can use it. It stays null when loading the driver or connecting fails, and
	 * prepareStatement then throws before any slot is filled.
	 */
	public Connection    con;		
	public String naziv_cjenika="Porezne_stope";
	
    public Vp04p03_skomentar frame;
    /**
     * The p_ values are copied from args[0] to args[7]. The query uses only p_poduzece, trimmed
     * and parsed as an int, and p_program, trimmed.
     */
    public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_program    = "";
	public String w_filter = "";
    

     
	/**
	 * Red, centred message label that the constructor places in the first grid row below the last
	 * slot.
	 */
	protected     JLabel poruka;
	protected     JLabel poruka1;
	public        String werrmsg      = "";
	
	/**
	 * Holds a copy of the caller's text taken before parsing starts, because Puni_polja rewrites
	 * the caller's area while it parses; the finally block restores it from this copy.
	 */
	public JTextArea w_glava;
	/**
	 * Every label starts as " ", which trims to "", so the OK handler skips a slot whose label was
	 * never replaced by a database row.
	 */
	protected     JLabel lab1;
	protected     JLabel lab2;
	protected     JLabel lab3;
	protected     JLabel lab4;
	protected     JLabel lab5;
	protected     JLabel lab6;
	protected     JLabel lab7;
	protected     JLabel lab8;
	protected     JLabel lab9;
	protected     JLabel lab10;
	protected     JLabel lab11;
	protected     JLabel lab12;
	protected     JLabel lab13;
	protected     JLabel lab14;
	protected     JLabel lab15;
	protected     JLabel lab16;
	protected     JLabel lab17;
	protected     JLabel lab18;
	protected     JLabel lab19;
	protected     JLabel lab20;

	/**
	 * Placeholders with the text " ". A slot that gets a row replaces its area with one whose
	 * height is brredova rows and whose text starts as the row's vrijednost.
	 */
	public JTextArea w_polje1;
	public JTextArea w_polje2;
	public JTextArea w_polje3;
	public JTextArea w_polje4;
	public JTextArea w_polje5;
	public JTextArea w_polje6;
	public JTextArea w_polje7;
	public JTextArea w_polje8;
	public JTextArea w_polje9;
	public JTextArea w_polje10;
	public JTextArea w_polje11;
	public JTextArea w_polje12;
	public JTextArea w_polje13;
	public JTextArea w_polje14;
	public JTextArea w_polje15;
	public JTextArea w_polje16;
	public JTextArea w_polje17;
	public JTextArea w_polje18;
	public JTextArea w_polje19;
	public JTextArea w_polje20;
	/**
	 * Each area sits in its own scroll pane, and the pane, not the area, is what gets placed in
	 * the grid.
	 */
	public JScrollPane             polje1_pane;
	public JScrollPane             polje2_pane;
	public JScrollPane             polje3_pane;
	public JScrollPane             polje4_pane;
	public JScrollPane             polje5_pane;
	public JScrollPane             polje6_pane;
	public JScrollPane             polje7_pane;
	public JScrollPane             polje8_pane;
	public JScrollPane             polje9_pane;
	public JScrollPane             polje10_pane;
	public JScrollPane             polje11_pane;
	public JScrollPane             polje12_pane;
	public JScrollPane             polje13_pane;
	public JScrollPane             polje14_pane;
	public JScrollPane             polje15_pane;
	public JScrollPane             polje16_pane;
	public JScrollPane             polje17_pane;
	public JScrollPane             polje18_pane;
	public JScrollPane             polje19_pane;
	public JScrollPane             polje20_pane;
	/**
	 * Set by main to the window it opens, and only when the constructor returns normally.
	 */
	public  static JFrame tf;
	/**
	 * Assigned near the end of the constructor. The focus listener reads it only when an event
	 * arrives, so it is set by the time the listener first runs.
	 */
	public JScrollPane jsp = null;
	Vector vnames = new Vector();
	public JCheckBox w_daliglava;   
	
	/**
	 * args must have at least eight elements; a shorter array throws before the window is built,
	 * and main catches that.
	 */
	public Vp04p03_skomentar(String[] args,JTextArea w_koment) {
		
		super.setTitle("Komentar forma");  			
		setSize(800,600);	
		Fun.center(this);
			
		p_poduzece     =    args[0];
		p_nivo         =    args[1];
		p_skladiste    =    args[2];
		p_trgovina     =    args[3];
		p_godina       =    args[4];
		p_status       =    args[5];
		p_operater     =    args[6];
		p_program      =    args[7];
		
		try {
			// Loads the option set that the get calls below read; a failure here is only printed,
			// and construction goes on to those reads.
			hr.obradex.util.IniXml.IniXml();
                       } catch(Exception ep) {
			             ep.printStackTrace();
		              }
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory     = IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"  ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"   ,"N/A");               
		dbDriver          = IniXml.opcije.get("dbDriver"      ,"N/A"); 
		dbUrl             = IniXml.opcije.get("dbUrl"         ,"N/A"); 
		dbUser            = IniXml.opcije.get("dbUser"        ,"N/A");  
		dbPassword        = IniXml.opcije.get("dbPassword"    ,"N/A");  
		sNameOfPdf       = pdfDirectory+naziv_cjenika+".pdf";
    
		try
		{		    
			String databaseDriverName = dbDriver;
			// Loading the class by name lets a JDBC driver register itself with DriverManager
			// before getConnection picks a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();												
		    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );			
		}	
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			// After a failure con stays null, and the query block below then fails and goes
			// straight to its catch and finally.
			System.out.println (sqle.getMessage());
		}

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
			}			   
		}); 
         	        
        //create a text area
        w_glava       = new JTextArea(15,50);
        w_glava.setLineWrap(false);
        w_glava.setText("");
                  
		
        // Taken before any call to Puni_polja, so this copy still holds the full, unparsed text.
        w_glava.setText(w_koment.getText());
        

        	        	        
        w_daliglava  = new JCheckBox();
                                                      
        // The twenty placeholder slots ensure that the OK handler and the Puni_polja calls never
        // see a null label or area, even when fewer rows come back.
        w_polje1   = new JTextArea(1,40);
        w_polje1.setText(" ");
        polje1_pane= new JScrollPane (w_polje1);
        lab1 = new JLabel(" ");

        w_polje2   = new JTextArea(1,40);
        w_polje2.setText(" ");
        polje2_pane= new JScrollPane (w_polje2);
        lab2 = new JLabel(" ");
   
        w_polje3   = new JTextArea(1,40);
        w_polje3.setText(" ");
        polje3_pane= new JScrollPane (w_polje3);
        lab3 = new JLabel(" ");
       
        w_polje4   = new JTextArea(1,40);
        w_polje4.setText(" ");
        polje4_pane= new JScrollPane (w_polje4);
        lab4 = new JLabel(" ");
        
        w_polje5   = new JTextArea(1,40);
        w_polje5.setText(" ");
        polje5_pane= new JScrollPane (w_polje5);
        lab5 = new JLabel(" ");
    
        w_polje6   = new JTextArea(1,40);
        w_polje6.setText(" ");
        polje6_pane= new JScrollPane (w_polje6);
        lab6 = new JLabel(" ");
        
        w_polje7   = new JTextArea(1,40);
        w_polje7.setText(" ");
        polje7_pane= new JScrollPane (w_polje7);
        lab7 = new JLabel(" ");
 
        w_polje8   = new JTextArea(1,40);
        w_polje8.setText(" ");
        polje8_pane= new JScrollPane (w_polje8);
        lab8 = new JLabel(" ");
       
        w_polje9   = new JTextArea(1,40);
        w_polje9.setText(" ");
        polje9_pane= new JScrollPane (w_polje9);
        lab9 = new JLabel(" ");
                                     
        w_polje10   = new JTextArea(1,40);
        w_polje10.setText(" ");
        polje10_pane= new JScrollPane (w_polje10);
        lab10 = new JLabel(" ");
     
        w_polje11   = new JTextArea(1,40);
        w_polje11.setText(" ");
        polje11_pane= new JScrollPane (w_polje11);
        lab11 = new JLabel(" ");
     
        w_polje12   = new JTextArea(1,40);
        w_polje12.setText(" ");
        polje12_pane= new JScrollPane (w_polje12);
        lab12 = new JLabel(" ");
     
        w_polje13   = new JTextArea(1,40);
        w_polje13.setText(" ");
        polje13_pane= new JScrollPane (w_polje13);
        lab13 = new JLabel(" ");

        w_polje14   = new JTextArea(1,40);
        w_polje14.setText(" ");
        polje14_pane= new JScrollPane (w_polje14);
        lab14 = new JLabel(" ");

        w_polje15   = new JTextArea(1,40);
        w_polje15.setText(" ");
        polje15_pane= new JScrollPane (w_polje15);
        lab15 = new JLabel(" ");

        w_polje16   = new JTextArea(1,40);
        w_polje16.setText(" ");
        polje16_pane= new JScrollPane (w_polje16);
        lab16 = new JLabel(" ");

        w_polje17   = new JTextArea(1,40);
        w_polje17.setText(" ");
        polje17_pane= new JScrollPane (w_polje17);
        lab17 = new JLabel(" ");

        w_polje18   = new JTextArea(1,40);
        w_polje18.setText(" ");
        polje18_pane= new JScrollPane (w_polje18);
        lab18 = new JLabel(" ");

        w_polje19   = new JTextArea(1,40);
        w_polje19.setText(" ");
        polje19_pane= new JScrollPane (w_polje19);
        lab19 = new JLabel(" ");
        
        w_polje20   = new JTextArea(1,40);
        w_polje20.setText(" ");
        polje20_pane= new JScrollPane (w_polje20);
        lab20 = new JLabel(" ");
                       
        JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
        JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave")); 
                
        w_glavaLabel.setLabelFor(w_glava);
        wl_daliglava.setLabelFor(w_daliglava);
        		
        w_glava.setToolTipText(Fun.Convert("Komentar"));
        w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
       
       // c is shared and changed for each component before setConstraints copies it, so the left
       // inset of 20 and the top inset of 3 apply to every cell.
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c  = new GridBagConstraints();
                     
       textControlsPane.setLayout(gridbag);
       c.insets.left = 20;
       c.insets.top = 3;
                                    
       	// Next free grid row. For brredova values 1, 3 and 2 the slots start at rows 1, 2 and 5,
       	// and it ends at 7.
       	int  p_brojac = 0;
       	try {  
       		// The order by redni fixes which row goes into which slot and the order in which
       		// labels are searched for in the caller's text.
       		String sql=    "select  poduzece   ,  program    ,  redni      ,  opis       ,  brredova   ,  vrijednost     "+
	                        " from tkomentar "+		      
			                " where      poduzece = ?"+
			                " and program  = ?"+
			                " order by poduzece,program,redni";
        
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        // A p_poduzece that is not numeric throws NumberFormatException here, so every slot
	        // stays a placeholder and the window keeps its 800x600 size.
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setString(2, p_program.trim());
	        ResultSet rs = stmt_read.executeQuery();
	       
	        // pom is the row's brredova. It sets both the area's row count and the number of grid
	        // rows the area spans.
	        int pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje1   = new JTextArea(pom,40);
	            w_polje1.setLineWrap(false);
	            w_polje1.setText(Fun.myGetString(rs,"vrijednost"));  
	    
	            polje1_pane= new JScrollPane (w_polje1);  	        
				        
		        lab1 = new JLabel(rs.getString("opis").trim());
		                            
		        // Only the first slot steps forward before placing, so it starts at row 1. Every
		        // later slot starts at the row where the previous area's block ended.
		        p_brojac = p_brojac + 1;  
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= 1;  
		        gridbag.setConstraints(lab1, c);                             
		        textControlsPane.add(lab1);
		                 
		       	c.anchor=GridBagConstraints.WEST;  			          
				// With pom of 3 and p_brojac of 1, the area covers grid rows 1 to 3 and the next
				// slot starts at row 4.
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje1_pane, c) ;		
				textControlsPane.add(polje1_pane);
				p_brojac = p_brojac + pom;
				
	            }
	        
	        pom=0;
	        // Slot 2 has to be read before slot 1 can be parsed, because slot 2's label marks
	        // where slot 1's value ends in the caller's text.
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje2   = new JTextArea(pom,40);
	            w_polje2.setLineWrap(false);
	            w_polje2.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje2_pane= new JScrollPane (w_polje2);
	            
	            lab2 = new JLabel(rs.getString("opis").trim());
		                                		      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= 1;  
		        gridbag.setConstraints(lab2, c);                             
		        textControlsPane.add(lab2);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje2_pane, c) ;		
				textControlsPane.add(polje2_pane);
				p_brojac = p_brojac + pom;
	        }
				// Parses slot 1. When there is no second row, lab2 is still " ", which trims to
				// the empty string. Puni_polja then finds it at position 0 and gives slot 1 the
				// rest of the text.
				Puni_polja(w_koment,lab1,lab2,w_polje1); 
                
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje3   = new JTextArea(pom,40);
	            w_polje3.setLineWrap(false);
	            w_polje3.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje3_pane= new JScrollPane (w_polje3);
	            
	            lab3 = new JLabel(rs.getString("opis").trim());
		                                		      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= 1;  
		        gridbag.setConstraints(lab3, c);                             
		        textControlsPane.add(lab3);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje3_pane, c) ;		
				textControlsPane.add(polje3_pane);
				p_brojac = p_brojac + pom; 
	        }
				// Each call parses the slot before the one just read and picks up from where the
				// previous call left the caller's text.
				Puni_polja(w_koment,lab2,lab3,w_polje2);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje4   = new JTextArea(pom,40);
	            w_polje4.setLineWrap(false);
	            w_polje4.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje4_pane= new JScrollPane (w_polje4);  	        
				        
		        lab4 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        // From slot 4 onward the label spans the same pom rows as its area, and the EAST
		        // anchor centres it vertically against that block. Slots 1 to 3 use a one-row
		        // label.
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab4, c);                             
		        textControlsPane.add(lab4);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje4_pane, c) ;		
				textControlsPane.add(polje4_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab3,lab4,w_polje3); 
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje5   = new JTextArea(pom,40);
	            w_polje5.setLineWrap(false);
	            w_polje5.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje5_pane= new JScrollPane (w_polje5);  	        
				        
		        lab5 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab5, c);                             
		        textControlsPane.add(lab5);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje5_pane, c) ;		
				textControlsPane.add(polje5_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab4,lab5,w_polje4); 
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje6   = new JTextArea(pom,40);
	            w_polje6.setLineWrap(false);
	            w_polje6.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje6_pane= new JScrollPane (w_polje6);  	        
				        
		        lab6 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab6, c);                             
		        textControlsPane.add(lab6);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje6_pane, c) ;		
				textControlsPane.add(polje6_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab5,lab6,w_polje5);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje7   = new JTextArea(pom,40);
	            w_polje7.setLineWrap(false);
	            w_polje7.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje7_pane= new JScrollPane (w_polje7);  	        
				        
		        lab7 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab7, c);                             
		        textControlsPane.add(lab7);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje7_pane, c) ;		
				textControlsPane.add(polje7_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab6,lab7,w_polje6);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje8   = new JTextArea(pom,40);
	            w_polje8.setLineWrap(false);
	            w_polje8.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje8_pane= new JScrollPane (w_polje8);  	        
				        
		        lab8 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab8, c);                             
		        textControlsPane.add(lab8);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje8_pane, c) ;		
				textControlsPane.add(polje8_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab7,lab8,w_polje7);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje9   = new JTextArea(pom,40);
	            w_polje9.setLineWrap(false);
	            w_polje9.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje9_pane= new JScrollPane (w_polje9);  	        
				        
		        lab9 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab9, c);                             
		        textControlsPane.add(lab9);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje9_pane, c) ;		
				textControlsPane.add(polje9_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab8,lab9,w_polje8);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje10   = new JTextArea(pom,40);
	            w_polje10.setLineWrap(false);
	            w_polje10.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje10_pane= new JScrollPane (w_polje10);  	        
				        
		        lab10 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab10, c);                             
		        textControlsPane.add(lab10);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje10_pane, c) ;		
				textControlsPane.add(polje10_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab9,lab10,w_polje9);
																	
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje11   = new JTextArea(pom,40);
	            w_polje11.setLineWrap(false);
	            w_polje11.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje11_pane= new JScrollPane (w_polje11);  	        
				        
		        lab11 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab11, c);                             
		        textControlsPane.add(lab11);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje11_pane, c) ;		
				textControlsPane.add(polje11_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab10,lab11,w_polje10);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje12   = new JTextArea(pom,40);
	            w_polje12.setLineWrap(false);
	            w_polje12.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje12_pane= new JScrollPane (w_polje12);  	        
				        
		        lab12 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab12, c);                             
		        textControlsPane.add(lab12);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje12_pane, c) ;		
				textControlsPane.add(polje12_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab11,lab12,w_polje11);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje13   = new JTextArea(pom,40);
	            w_polje13.setLineWrap(false);
	            w_polje13.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje13_pane= new JScrollPane (w_polje13);  	        
				        
		        lab13 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab13, c);                             
		        textControlsPane.add(lab13);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje13_pane, c) ;		
				textControlsPane.add(polje13_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab12,lab13,w_polje12);

				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje14   = new JTextArea(pom,40);
	            w_polje14.setLineWrap(false);
	            w_polje14.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje14_pane= new JScrollPane (w_polje14);  	        
				        
		        lab14 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab14, c);                             
		        textControlsPane.add(lab14);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje14_pane, c) ;		
				textControlsPane.add(polje14_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab13,lab14,w_polje13);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje15   = new JTextArea(pom,40);
	            w_polje15.setLineWrap(false);
	            w_polje15.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje15_pane= new JScrollPane (w_polje15);  	        
				        
		        lab15 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab15, c);                             
		        textControlsPane.add(lab15);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje15_pane, c) ;		
				textControlsPane.add(polje15_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab14,lab15,w_polje14);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje16   = new JTextArea(pom,40);
	            w_polje16.setLineWrap(false);
	            w_polje16.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje16_pane= new JScrollPane (w_polje16);  	        
				        
		        lab16 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab16, c);                             
		        textControlsPane.add(lab16);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje16_pane, c) ;		
				textControlsPane.add(polje16_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab15,lab16,w_polje15);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje17   = new JTextArea(pom,40);
	            w_polje17.setLineWrap(false);
	            w_polje17.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje17_pane= new JScrollPane (w_polje17);  	        
				        
		        lab17 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab17, c);                             
		        textControlsPane.add(lab17);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje17_pane, c) ;		
				textControlsPane.add(polje17_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab16,lab17,w_polje16);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje18   = new JTextArea(pom,40);
	            w_polje18.setLineWrap(false);
	            w_polje18.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje18_pane= new JScrollPane (w_polje18);  	        
				        
		        lab18 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab18, c);                             
		        textControlsPane.add(lab18);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje18_pane, c) ;		
				textControlsPane.add(polje18_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab17,lab18,w_polje17);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje19   = new JTextArea(pom,40);
	            w_polje19.setLineWrap(false);
	            w_polje19.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje19_pane= new JScrollPane (w_polje19);  	        
				        
		        lab19 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab19, c);                             
		        textControlsPane.add(lab19);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje19_pane, c) ;		
				textControlsPane.add(polje19_pane);
				p_brojac = p_brojac + pom; 
	        }
				Puni_polja(w_koment,lab18,lab19,w_polje18);
				
	        pom=0;
	        if(rs.next())  {
	        	
	        	pom=rs.getInt("brredova");
	        	w_polje20   = new JTextArea(pom,40);
	            w_polje20.setLineWrap(false);
	            w_polje20.setText(Fun.myGetString(rs,"vrijednost"));
	    
	            polje20_pane= new JScrollPane (w_polje20);  	        
				        
		        lab20 = new JLabel(rs.getString("opis").trim());
		                                	      
		        c.anchor=GridBagConstraints.EAST;    			          
		        c.gridx = 0; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;  
		        gridbag.setConstraints(lab20, c);                             
		        textControlsPane.add(lab20);
		                  
		       	c.anchor=GridBagConstraints.WEST;  			          
				c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 1; c.gridheight= pom;
				gridbag.setConstraints(polje20_pane, c) ;		
				textControlsPane.add(polje20_pane);
				p_brojac = p_brojac + pom; 
	        }
				// Parses slot 19, using slot 20's label as its end marker.
				Puni_polja(w_koment,lab19,lab20,w_polje19);
				
				// The last slot passes an empty label as the end marker. indexOf("") finds 0, so
				// the rest of the text goes into field 20.
				Puni_polja(w_koment,lab20,new JLabel(""),w_polje20);
				
	        // Runs only when every step above succeeded; on an exception the catch is taken and
	        // the finally still closes the connection.
	        stmt_read.close();
	        
	        // Window height is 20 pixels per grid row plus 100. For example, 7 rows give 240,
	        // which is applied, while 26 rows give 620, which is not, so the window keeps 600.
	        int pom_ccc = p_brojac*20 + 100;
	        
	        if(pom_ccc < 601)
	        	setSize(800,pom_ccc);	

		    // Centred again because the height may have changed since the first centring.
		    Fun.center(this);
	        
	        
	       } catch (Exception sqle) {
			       // Any failure in the query or layout (no connection, a bad company number, an
			       // SQL error) leaves the remaining slots as placeholders and skips the resize.
			       sqle.printStackTrace();
			       System.out.println (sqle.getMessage());
	       } finally {
	    	   // Parsing above consumes w_koment, so the caller's text is put back from the copy.
	    	   w_koment.setText(w_glava.getText());
	    	   // Closed here because the window reads and writes only its own fields from this
	    	   // point on.
	    	   try {
	    		   if (con != null) con.close();
	    	   } catch (Exception ec) {
	    		   ec.printStackTrace();
	    	   }
	        
           }
		
       // Starts unticked every time the window opens.
       w_daliglava.setSelected(false);                    
                
       poruka = new JLabel("                                   "); 
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka1 = new JLabel("    "); 
       poruka1.setHorizontalAlignment(SwingConstants.CENTER);
       poruka1.setForeground(Color.red);
              
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
       c.anchor=GridBagConstraints.CENTER;     			          
	   // Placed in the first grid row after the last slot block, spanning two columns from the
	   // field column.
	   c.gridx = 1; c.gridy = p_brojac; c.gridwidth = 2; c.gridheight= 1;
	   gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
                    
       JButton wok = new JButton("Ok");
  	   JButton wcancel = new JButton(Fun.Convert("Clear"));
  	   JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
  	    // Alt+O, Alt+C and Alt+H trigger the three buttons.
  	    wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
        
        wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
				// Builds the same format that Puni_polja parses. A label "Broj" with the field
				// text " 12 " adds "Broj : 12 \n".
				String result ="";
				// The check runs on the trimmed label, so placeholder slots whose label is " " add
				// nothing.
				if(lab1.getText().trim().compareTo("")!=0)
				  result =result + lab1.getText().trim()+" : "+w_polje1.getText().trim()+" \n"; 
				if(lab2.getText().trim().compareTo("")!=0)
					  result =result + lab2.getText().trim()+" : "+w_polje2.getText().trim()+" \n"; 
				if(lab3.getText().trim().compareTo("")!=0)
					  result =result + lab3.getText().trim()+" : "+w_polje3.getText().trim()+" \n"; 
				if(lab4.getText().trim().compareTo("")!=0)
					  result =result + lab4.getText().trim()+" : "+w_polje4.getText().trim()+" \n"; 
				if(lab5.getText().trim().compareTo("")!=0)
					  result =result + lab5.getText().trim()+" : "+w_polje5.getText().trim()+" \n"; 
				if(lab6.getText().trim().compareTo("")!=0)
					  result =result + lab6.getText().trim()+" : "+w_polje6.getText().trim()+" \n"; 
				if(lab7.getText().trim().compareTo("")!=0)
					  result =result + lab7.getText().trim()+" : "+w_polje7.getText().trim()+" \n"; 
				if(lab8.getText().trim().compareTo("")!=0)
					  result =result + lab8.getText().trim()+" : "+w_polje8.getText().trim()+" \n"; 
				if(lab9.getText().trim().compareTo("")!=0)
					  result =result + lab9.getText().trim()+" : "+w_polje9.getText().trim()+" \n"; 
				if(lab10.getText().trim().compareTo("")!=0)
					  result =result + lab10.getText().trim()+" : "+w_polje10.getText().trim()+" \n"; 
				if(lab11.getText().trim().compareTo("")!=0)
					  result =result + lab11.getText().trim()+" : "+w_polje11.getText().trim()+" \n"; 
				if(lab12.getText().trim().compareTo("")!=0)
					  result =result + lab12.getText().trim()+" : "+w_polje12.getText().trim()+" \n"; 
				if(lab13.getText().trim().compareTo("")!=0)
					  result =result + lab13.getText().trim()+" : "+w_polje13.getText().trim()+" \n"; 
				if(lab14.getText().trim().compareTo("")!=0)
					  result =result + lab14.getText().trim()+" : "+w_polje14.getText().trim()+" \n"; 
				if(lab15.getText().trim().compareTo("")!=0)
					  result =result + lab15.getText().trim()+" : "+w_polje15.getText().trim()+" \n"; 
				if(lab16.getText().trim().compareTo("")!=0)
					  result =result + lab16.getText().trim()+" : "+w_polje16.getText().trim()+" \n"; 
				if(lab17.getText().trim().compareTo("")!=0)
					  result =result + lab17.getText().trim()+" : "+w_polje17.getText().trim()+" \n"; 
				if(lab18.getText().trim().compareTo("")!=0)
					  result =result + lab18.getText().trim()+" : "+w_polje18.getText().trim()+" \n"; 
				if(lab19.getText().trim().compareTo("")!=0)
					  result =result + lab19.getText().trim()+" : "+w_polje19.getText().trim()+" \n"; 
				if(lab20.getText().trim().compareTo("")!=0)
					  result =result + lab20.getText().trim()+" : "+w_polje20.getText().trim()+" \n"; 
				
				// Replaces the caller's text entirely, unless no slot has a label. Slots with an
				// empty label contribute nothing.
				if(result.compareTo("")!=0)
				w_koment.setText(result); 
				// Closes this window.
				Vp04p03_skomentar.this.setVisible(false);	    			
                // Disposes only this window. The caller's text area keeps whatever was written
                // into it above.
                Vp04p03_skomentar.this.dispose(); 
				}
				catch (Exception sqle)
				{
					// Only printed, so the window stays open if building the result or closing
					// fails.
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}

			}
		});
                  
        wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
        
         whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is formed from helpDirectory and w_prghelp with "/" between them, even
				// when helpDirectory is "N/A".
				String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
			    try {
			    // Hands the one-element array to Fun.run; any exception is printed and the window
			    // stays open.
			    Fun.run(ppp);
			    } catch(Exception e) {
			    	e.printStackTrace();
			    }
			}
		});
                
		
         JPanel p = new JPanel( );
		 p.add(wok);
		 p.add(wcancel);;
		 p.add(whelp);
		 // The layout is set after the buttons are added; BoxLayout lays out whatever children the
		 // panel holds, so they still line up left to right.
		 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		 p.setLayout(leftBox1);
		   
		 // A vertical BoxLayout stacks its children in the order they were added.
		 JPanel cPane = new JPanel();
		 BoxLayout box = new BoxLayout(cPane,BoxLayout.Y_AXIS );
		 cPane.setLayout( box );	
	                                           
		 // The next steps depend on this order: the focus listener loop runs only after all grid
		 // children are in place.
		 cPane.add(textControlsPane);
		 
		 
		 // Keeps a focused grid child in view by moving the scroll pane's viewport.
		 FocusListener fokusiraj=new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
					// The location is relative to textControlsPane, which is the viewport's view,
					// so it is in the same coordinates as the view rectangle.
					Point cp=e.getComponent().getLocation();
					Rectangle vr=jsp.getViewport().getViewRect();
					// If the component's top lies outside the visible band, the view is centred on
					// it. With a view height of 400 and a component at y 900, the view moves to y
					// 700.
					if(cp.y>vr.y+vr.height || cp.y < vr.y) {
						vr.y=cp.y-vr.height/2;
					}
					// Clamped so that centring on a component near the top never asks for a
					// negative view position.
					if(vr.y<0) {
						vr.y=0;
					}
					jsp.getViewport().setViewPosition(new Point(vr.x,vr.y));
				}
			};
   
		 // Covers every direct child of textControlsPane, meaning the labels, the slot scroll
		 // panes and poruka, so it must run after all of them have been added.
		 for(int co=0;co<textControlsPane.getComponentCount();co++) {
			textControlsPane.getComponent(co).addFocusListener(fokusiraj);
		 }
		    
		 // A Swing component has only one parent, so putting textControlsPane into the scroll
		 // pane's viewport takes it out of cPane. cPane ends up holding only jsp and the button
		 // row.
		 jsp=new JScrollPane(textControlsPane);

		 // cPane uses BoxLayout, which places children by add order, so jsp goes above the button
		 // row no matter what constraint is passed.
		 cPane.add(jsp,BorderLayout.NORTH);
		 
		 cPane.add( p ,BorderLayout.SOUTH);

		 // The vertical box becomes the whole window content.
		 setContentPane( cPane );  	         
		 
                 
	} 
	
	/**
	 * Required by the ActionListener interface; no component registers this object as a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
			    
	// Takes the value after lab1's "label :" out of the comment text, up to where lab2 starts
	public void Puni_polja(JTextArea w_koment,JLabel lab1,JLabel lab2,JTextArea w_polje1) {
	
		String w_right="";
		String w_right1="";
		String w_right2="";
		String s_komentar="";
		int pozicija=0;
		int pozicija1=0;
		int pozicija2=0;
       	// Any exception, such as a substring range that is out of bounds, is swallowed. The field
       	// and the caller's text then keep whatever they held when the exception occurred.
       	try {  
       		// Reads the text as left by the previous call, not the original text, so the calls
       		// must run in slot order.
       		s_komentar = w_koment.getText();	     
			// When the label is not found, pozicija is -1 and the substring below starts at 0, so
			// parsing continues from the first colon of the whole text.
			pozicija = s_komentar.indexOf(lab1.getText().trim());
			// Starting one character past the label's first character lets the colon search below
			// look past the label to its separator.
			w_right=s_komentar.substring(pozicija+1,s_komentar.length());
			// Takes the first colon after that point as the separator between label and value.
			pozicija1=w_right.indexOf(":");
			w_right1=w_right.substring(pozicija1+1);
			// The caller's text is cut here already, so the next call searches only what follows
			// this slot's colon.
			w_koment.setText(w_right1);
			// lab2 trimmed to the empty string gives 0, which the check below treats as the last
			// slot.
			pozicija2 = w_right1.indexOf(lab2.getText().trim());
			// A next label found at position 0, or not found, means no further label follows. That
			// is the case when lab2 is empty, since indexOf("") is 0. The whole remainder is taken
			// as this field's value and the text is cleared.
			if (pozicija2 <= 0) {
				// Blank remainders are skipped, so the field keeps the vrijednost loaded from the
				// database.
				w_right2=w_right1.trim();
				if(w_right2.trim().compareTo("")!=0) {
					w_polje1.setText(w_right2);            	   
				}
				w_koment.setText("");
				return;
			}
			// Drops the space after the colon and the " \n" before the next label. For " x \nB : y
			// \n" with the next label "B" at position 4, this takes characters 1 to 2, giving "x".
			// Math.max keeps the end from falling below the start when the next label sits at
			// position 1 or 2.
			w_right2=w_right1.substring(1,Math.max(1,pozicija2-2));
			
			if(w_right2.trim().compareTo("")!=0) {
				w_polje1.setText(w_right2);            	   
			}
			// The caller's text now starts at the next label, ready for the next call.
			w_right1=w_right1.substring(pozicija2);
			// If the rest is blank, the caller's text keeps the value set above, which starts
			// after this slot's colon.
			if(w_right1.trim().compareTo("")!=0) {
				w_koment.setText(w_right1);
			}
       	} catch (Exception e) {};
       			
	} 
	  
	  
	
	/**
	 * Not a JVM entry point because of the extra parameter; callers invoke it directly. It stores
	 * the window in the static tf.
	 */
	public static void main(String[] args,JTextArea w_koment) {
		// Any exception from the constructor, such as args with fewer than eight elements, is
		// printed here and no window is shown.
		try {
			// The window edits w_koment itself, so OK writes its result straight into the caller's
			// area.
			tf = new Vp04p03_skomentar(args,w_koment);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
			  
	}
}
