/*
 * Opens an editing window for a free-text comment that belongs to the caller, and splits that
 * comment into labelled fields. The labels, the field heights and the default values come from the
 * tkomentar table for the given company and program. The constructor reads the connection settings
 * and queries the rows in redni order, building up to 20 label and text-area pairs. After each new
 * pair it calls Puni_polja to cut the previous field's value out of the caller's text, using the
 * next label as the end marker. Parsing consumes the caller's JTextArea, so its text is kept in
 * w_glava and put back afterwards. On Ok, the fields are written back as "label : value \n" lines,
 * which is the shape Puni_polja parses, so a comment can make a round trip through the form.
 */
package hr.obradex.mpvp.mp50p01;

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
 * Each instance opens its own connection in the constructor and closes it before the constructor
 * ends. The 20 lab/w_polje/pane triples are filled in row order, and every slot past the row count
 * keeps its blank placeholder.
 */
public class Mp50p01_komentar extends MyJFrame implements  ActionListener {

	// Variable declarations go here.
	public  String                           w_prghelp="Mp50p01_komentar";			                                 // program name
	/**
	 * Filled from IniXml in the constructor; each lookup passes "N/A" as the fallback value.
	 */
	public  String                           helpDirectory="";
	public  String                           databaseDirectory="";
	public  String                           sNameOfPdf="";
	public  String                           acrobatpath="";
	public  String                           pdfDirectory="";
	/**
	 * The four connection settings are used once, in the constructor, to open con.
	 */
	public  String                           dbDriver="";
	public  String                           dbUrl="";
	public  String                           dbUser="";
	public  String                           dbPassword="";
	/**
	 * Open only while the constructor loads the rows; it is closed right after, so listeners
	 * cannot query with it.
	 */
	public  Connection                       con;  
    public  String 			                 naziv_cjenika = "Porezne_stope";
	public  Mp50p01_komentar                 frame;  
     
    /**
     * The p_ values are copied from args[0] to args[7]; only p_poduzece (parsed as an int) and
     * p_program feed the query.
     */
    public  String                           p_poduzece = "0"; 
	public  String                           p_nivo = "0"; 
	public  String                           p_skladiste = "0"; 
	public  String                           p_trgovina = "0"; 
	public  String                           p_godina = "0"; 
	public  String                           p_status = "0"; 
    public  String                           p_operater = "";
    public  String                           p_program = "";
    public  String                           w_filter="";

	/**
	 * Red, centred message labels; poruka is placed in the first free grid row below the fields.
	 */
	protected JLabel 					      poruka,poruka1;
	public    String                          werrmsg="";
	/**
	 * Holds a copy of the caller's comment taken before parsing, so the caller's text can be
	 * restored after Puni_polja has consumed it. It is not placed in any panel.
	 */
	public    JTextArea                       w_glava;       
	protected JLabel                          info;           
	protected JLabel                          lab1,lab2,lab3,lab4,lab5;    
	protected JLabel                          lab6,lab7,lab8,lab9,lab10;	
	protected JLabel                          lab11,lab12,lab13,lab14,lab15; 
	protected JLabel                          lab16,lab17,lab18,lab19,lab20;		
	/**
	 * The 20 value areas start as 1x40 holding " ". Their trimmed text is therefore empty, and Ok
	 * skips them unless a table row replaces them.
	 */
	public    JTextArea                       w_polje1;
	public    JTextArea                       w_polje2;
	public    JTextArea                       w_polje3;
	public    JTextArea                       w_polje4;
	public    JTextArea                       w_polje5;
	public    JTextArea                       w_polje6;
    public    JTextArea                       w_polje7;
	public    JTextArea                       w_polje8;
	public    JTextArea                       w_polje9;
	public    JTextArea                       w_polje10;
	public    JTextArea                       w_polje11;
    public    JTextArea                       w_polje12;
	public    JTextArea                       w_polje13;
	public    JTextArea                       w_polje14;
	public    JTextArea                       w_polje15;
	public    JTextArea                       w_polje16;
    public    JTextArea                       w_polje17;
	public    JTextArea                       w_polje18;
	public    JTextArea                       w_polje19;
	public    JTextArea                       w_polje20;
    /**
     * Each pane wraps its text area; only the panes of rows read from the table are added to the
     * grid.
     */
    public    JScrollPane                   polje1_pane;
    public    JScrollPane                   polje2_pane;
    public    JScrollPane                   polje3_pane;
    public    JScrollPane                   polje4_pane;
    public    JScrollPane                   polje5_pane;
    public    JScrollPane                   polje6_pane;
    public    JScrollPane                   polje7_pane;
    public    JScrollPane                   polje8_pane;
    public    JScrollPane                   polje9_pane;
    public    JScrollPane                  polje10_pane;
    public    JScrollPane                  polje11_pane;
    public    JScrollPane                  polje12_pane;
    public    JScrollPane                  polje13_pane;
    public    JScrollPane                  polje14_pane;
    public    JScrollPane                  polje15_pane;
    public    JScrollPane                  polje16_pane;
    public    JScrollPane                  polje17_pane;
    public    JScrollPane                  polje18_pane;
    public    JScrollPane                  polje19_pane;
    public    JScrollPane                  polje20_pane;

    /**
     * Static reference to the last frame created by main; each call to main replaces it.
     */
    public static JFrame                   tf;
    public    JScrollPane                  jsp=null;  
  	Vector vnames = new Vector();
  	/**
  	 * Set to true only when every step of loading ran without an exception. Ok overwrites the
  	 * caller's text only in that case, so a failed query leaves the comment as it was.
  	 */
  	private   boolean                      w_ucitano = false;
 
	/**
	 * Gets a label and a tooltip, and is cleared after loading.
	 */
	public    JCheckBox                    w_daliglava; 
	/**
	 * Kept as a field so the anonymous Ok listener can be attached after the layout is built.
	 */
	public    JButton                      wok = null;  
	
	/**
	 * args must hold at least 8 entries (indices 0 to 7), or an ArrayIndexOutOfBoundsException
	 * leaves the constructor before any window is built. w_koment is read, consumed by parsing,
	 * restored, and replaced on Ok.
	 */
	public Mp50p01_komentar(String[] args,JTextArea w_koment) {         // constructor of this class
		super.setTitle("Komentar forma");
		setSize(800, 600);                                      	        // size
		// Centred at 800x600 first, then resized and centred again once the number of grid rows is
		// known.
		Fun.center(this);  		                                            // center the application window
       
       	p_poduzece =  args[0];                                                                        
	 	p_nivo = args[1];
	 	p_skladiste = args[2];
	 	p_trgovina =  args[3];
	 	p_godina =    args[4];
	 	p_status   =  args[5]; 
        p_operater =  args[6]; 
        p_program  =  args[7]; 
    
        try{		        
        	// Loads the options; a failure is printed and the lookups below still run.
        	IniXml.IniXml();
        }
        catch(Exception ep){ep.printStackTrace(); } 	
        helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
        dbUser                = IniXml.opcije.get("dbUser", "N/A");
        dbPassword            = IniXml.opcije.get("dbPassword", "N/A");

        // The PDF path is built from pdfDirectory and naziv_cjenika.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      
        try {    
            String databaseDriverName = dbDriver;
            // Instantiating the driver class named in the settings lets DriverManager find it. If
            // this or the connection fails, con stays null, the query below throws, and w_ucitano
            // stays false.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);            
        }
        catch( Exception sqle )     {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {   
            }                        
        });
        
        
        // A 15x50 area that receives the caller's full text as a copy.
        w_glava                     = new JTextArea(15,50);                         // komentar na uvodu
       	w_glava.setLineWrap(false);     
       	w_glava.setText("");	     		
		w_glava.setText(w_koment.getText());

		w_daliglava                  = new JCheckBox();
		info                         = new JLabel("<CTRL+TAB> prelaz u drugo polje ");
		
        // Every field and label starts with " ", so that when the table has fewer than 20 rows the
        // unused labels trim to "". Puni_polja treats an empty label as the end marker, and Ok
        // skips blank pairs.
        w_polje1                       =  new JTextArea(1,40);                        
       	w_polje1.setText(" ");	     		
        polje1_pane                       =  new JScrollPane(w_polje1);
		lab1                         =  new JLabel(" ");
       	w_polje2                       =  new JTextArea(1,40);                        
       	w_polje2.setText(" ");	     		
        polje2_pane                       =  new JScrollPane(w_polje2);
        lab2                         =  new JLabel(" ");
       	w_polje3                       =  new JTextArea(1,40);                        
       	w_polje3.setText(" ");	     		
        polje3_pane                       =  new JScrollPane(w_polje3);
        lab3                         =  new JLabel(" ");
       	w_polje4                       =  new JTextArea(1,40);                        
       	w_polje4.setText(" ");	     		
        polje4_pane                       =  new JScrollPane(w_polje4);
        lab4                         =  new JLabel(" ");
       	w_polje5                       =  new JTextArea(1,40);                        
       	w_polje5.setText(" ");	     		
        polje5_pane                       =  new JScrollPane(w_polje5);
        lab5                         =  new JLabel(" ");
		w_polje6                       =  new JTextArea(1,40);                        
       	w_polje6.setText(" ");	     		
        polje6_pane                       =  new JScrollPane(w_polje6);
        lab6                         =  new JLabel(" ");
		w_polje7                       =  new JTextArea(1,40);                        
       	w_polje7.setText(" ");	     		
        polje7_pane                       =  new JScrollPane(w_polje7);
        lab7                         =  new JLabel(" ");
       	w_polje8                       =  new JTextArea(1,40);                        
       	w_polje8.setText(" ");	     		
        polje8_pane                       =  new JScrollPane(w_polje8);
        lab8                         =  new JLabel(" ");
		w_polje9                       =  new JTextArea(1,40);                        
       	w_polje9.setText(" ");	     		
        polje9_pane                       =  new JScrollPane(w_polje9);
        lab9                         =  new JLabel(" ");
        w_polje10                      =  new JTextArea(1,40);                        
       	w_polje10.setText(" ");	     		
        polje10_pane                       =  new JScrollPane(w_polje10);
        lab10                         =  new JLabel(" ");
        w_polje11                      =  new JTextArea(1,40);                        
       	w_polje11.setText(" ");	     		
        polje11_pane                       =  new JScrollPane(w_polje11);
        lab11                         =  new JLabel(" ");
        w_polje12                      =  new JTextArea(1,40);                        
       	w_polje12.setText(" ");	     		
        polje12_pane                       =  new JScrollPane(w_polje12);
        lab12                         =  new JLabel(" ");
        w_polje13                      =  new JTextArea(1,40);                        
       	w_polje13.setText(" ");	     		
        polje13_pane                       =  new JScrollPane(w_polje13);
        lab13                         =  new JLabel(" ");
        w_polje14                      =  new JTextArea(1,40);                        
       	w_polje14.setText(" ");	     		
        polje14_pane                       =  new JScrollPane(w_polje14);
        lab14                         =  new JLabel(" ");
        w_polje15                      =  new JTextArea(1,40);                        
       	w_polje15.setText(" ");	     		
        polje15_pane                       =  new JScrollPane(w_polje15);
        lab15                         =  new JLabel(" ");
        w_polje16                      =  new JTextArea(1,40);                        
       	w_polje16.setText(" ");	     		
        polje16_pane                       =  new JScrollPane(w_polje16);
        lab16                         =  new JLabel(" ");
        w_polje17                      =  new JTextArea(1,40);                        
       	w_polje17.setText(" ");	     		
        polje17_pane                       =  new JScrollPane(w_polje17);
        lab17                         =  new JLabel(" ");
        w_polje18                      =  new JTextArea(1,40);                        
       	w_polje18.setText(" ");	     		
        polje18_pane                       =  new JScrollPane(w_polje18);
        lab18                         =  new JLabel(" ");
        w_polje19                      =  new JTextArea(1,40);                        
       	w_polje19.setText(" ");	     		
        polje19_pane                       =  new JScrollPane(w_polje19);
        lab19                         =  new JLabel(" ");
        w_polje20                      =  new JTextArea(1,40);                        
       	w_polje20.setText(" ");	     		
        polje20_pane                       =  new JScrollPane(w_polje20);
        lab20                         =  new JLabel(" ");
      
    
        // Captions for w_glava and the checkbox, linked to them with setLabelFor.
        JLabel     w_glavaLabel               = new JLabel(Fun.Convert("Komentar: ")); 
        JLabel     wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));  

	    w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);

	    w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
	

		//  Layout the text controls pane.

		JPanel     textControlsPane = new JPanel(); 
		// Column 0 holds the labels anchored EAST and column 1 holds the scroll panes anchored
		// WEST, both with a 20 px left inset and a 3 px top inset.
		GridBagLayout  gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
        c.insets.left=20; 
		c.insets.top=3;
        // Next free grid row. Each field occupies brredova grid rows, so the counter advances by
        // that count after each field.
        int p_brojac=0; 		
        try {
    		// Fetches every comment row for the company and program, ordered by redni. That order
    		// fixes both the layout order and the order in which the labels are searched for in
    		// the caller's text.
    		String sql = 
				"select  poduzece   ,  program    ,  redni      ,  opis       ,  brredova   ,  vrijednost     "+
				" from tkomentar where      poduzece = ?"+
				" and program  = ?" +		
			    " order by poduzece,program,redni";
   				
			PreparedStatement stmt_read = con.prepareStatement(sql);	
			// A non-numeric p_poduzece throws NumberFormatException here, which the outer catch
			// takes: no fields are built and w_ucitano stays false.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, p_program.trim());
	        ResultSet rs               = stmt_read.executeQuery();
       	    // pom holds brredova of the current row. It is both the text area's height in lines
       	    // and the field's gridheight, and it is reset before each read.
       	    int pom=0;		
	        // The first row replaces the placeholder. The table's vrijednost is the default text,
	        // and it stays unless the parsed comment gives a non-blank value.
	        if (rs.next()) {     
           	  pom=rs.getInt("brredova");
         	  w_polje1                       =  new JTextArea(pom,40);                        
       		  w_polje1.setLineWrap(false);     
       		  w_polje1.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	  polje1_pane                       =  new JScrollPane(w_polje1);
		      // A NULL opis makes getString return null, so trim throws and loading stops at this
		      // row through the outer catch.
		      lab1=new JLabel(rs.getString("opis").trim()); 
              // Only the first field increments p_brojac before placement, so the first row lands
              // at gridy 1.
              p_brojac=p_brojac+1;
			  c.anchor = GridBagConstraints.EAST;       
              c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(lab1, c);textControlsPane.add(lab1);
			  c.anchor = GridBagConstraints.WEST;  
              // The field spans pom grid rows; for example, brredova 3 at p_brojac 1 takes rows 1
              // to 3, and the next label starts at row 4.
              c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje1_pane, c);textControlsPane.add(polje1_pane);		        
              p_brojac=p_brojac+pom;	      
            }
       	    pom=0;		
	        // Second row, built the same way but without the extra increment.
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
         	  w_polje2                       =  new JTextArea(pom,40);                        
       		  w_polje2.setLineWrap(false);     
       		  w_polje2.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	  polje2_pane                       =  new JScrollPane(w_polje2);
		      lab2=new JLabel(rs.getString("opis").trim()); 
           	  c.anchor = GridBagConstraints.EAST;
              c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(lab2, c);textControlsPane.add(lab2);
			  c.anchor = GridBagConstraints.WEST;  
              c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje2_pane, c);textControlsPane.add(polje2_pane);
			  p_brojac=p_brojac+pom;
           } 
		    // Field 1 can be filled only now, because its end marker is lab2, which is known only
		    // after the second row is read. If there was no second row, lab2 is still " ", and all
		    // remaining text goes into w_polje1.
		    Puni_polja(w_koment,lab1,lab2,w_polje1) ;  // puni w_polje1
       	    pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
         	  w_polje3                       =  new JTextArea(pom,40);                        
       		  w_polje3.setLineWrap(false);     
       		  w_polje3.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	  polje3_pane                       =  new JScrollPane(w_polje3);
		      lab3=new JLabel(rs.getString("opis").trim());
           	  c.anchor = GridBagConstraints.EAST;       
              c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(lab3, c);textControlsPane.add(lab3);
			  c.anchor = GridBagConstraints.WEST;  
              c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje3_pane, c);textControlsPane.add(polje3_pane);
			  p_brojac=p_brojac+pom;
           } 
		    // From here on the pattern repeats: after row N is read, Puni_polja fills field N-1,
		    // bounded by the labels N-1 and N.
		    Puni_polja(w_koment,lab2,lab3,w_polje2) ;  // puni w_polje2
       	    pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
         	  w_polje4                       =  new JTextArea(pom,40);                        
       		  w_polje4.setLineWrap(false);     
       		  w_polje4.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	  polje4_pane                       =  new JScrollPane(w_polje4);
		      lab4=new JLabel(rs.getString("opis").trim());
           	  c.anchor = GridBagConstraints.EAST;       
              // From the fourth row on, the label's gridheight is pom; the first three labels use
              // 1.
              c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab4, c);textControlsPane.add(lab4);
			  c.anchor = GridBagConstraints.WEST;  
              c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje4_pane, c);textControlsPane.add(polje4_pane);
			  p_brojac=p_brojac+pom;
           } 
		    // Field 3 is filled once lab4 is known.
		    Puni_polja(w_koment,lab3,lab4,w_polje3) ;  // puni w_polje3
       	    pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
          	  w_polje5                       =  new JTextArea(pom,40);                        
       		  w_polje5.setLineWrap(false);     
       		  w_polje5.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	  polje5_pane                       =  new JScrollPane(w_polje5);
		      lab5=new JLabel(rs.getString("opis").trim());
           	  c.anchor = GridBagConstraints.EAST;       
              c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab5, c);textControlsPane.add(lab5);
			  c.anchor = GridBagConstraints.WEST;  
              c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje5_pane, c);textControlsPane.add(polje5_pane);
			  p_brojac=p_brojac+pom;
           } 
		    // Each call continues from where the previous call left w_koment, so the labels must
		    // appear in the comment in redni order.
		    Puni_polja(w_koment,lab4,lab5,w_polje4) ;  // punim polje4
           
            pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
         	 w_polje6                       =  new JTextArea(pom,40);                        
       		 w_polje6.setLineWrap(false);     
       		 w_polje6.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje6_pane                       =  new JScrollPane(w_polje6);
		     lab6=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab6, c);textControlsPane.add(lab6);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje6_pane, c);textControlsPane.add(polje6_pane);
			 p_brojac=p_brojac+pom;
           }   
		   // Field 5, bounded by lab5 and lab6.
		   Puni_polja(w_koment,lab5,lab6,w_polje5) ;  // punim polje5
     				  
            pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
         	 w_polje7                       =  new JTextArea(pom,40);                        
       		 w_polje7.setLineWrap(false);     
       		 w_polje7.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje7_pane                       =  new JScrollPane(w_polje7);
		     lab7=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab7, c);textControlsPane.add(lab7);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje7_pane, c);textControlsPane.add(polje7_pane);
			 p_brojac=p_brojac+pom;
           } 
		   // Field 6, bounded by lab6 and lab7.
		   Puni_polja(w_koment,lab6,lab7,w_polje6) ;  // punim polje6
		
            pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
          	  w_polje8                       =  new JTextArea(pom,40);                        
       		  w_polje8.setLineWrap(false);     
       		  w_polje8.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	  polje8_pane                       =  new JScrollPane(w_polje8);
		      lab8=new JLabel(rs.getString("opis").trim());
           	  c.anchor = GridBagConstraints.EAST;       
              c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab8, c);textControlsPane.add(lab8);
			  c.anchor = GridBagConstraints.WEST;  
              c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje8_pane, c);textControlsPane.add(polje8_pane);
			  p_brojac=p_brojac+pom;
           } 
		    // Field 7; a label that is missing from the remaining text makes Puni_polja start from
		    // the beginning of what is left.
		    Puni_polja(w_koment,lab7,lab8,w_polje7) ;  // punim polje7
		   	 
            pom=0;		
	        if (rs.next()) {   
				    pom=rs.getInt("brredova");
           	 w_polje9                       =  new JTextArea(pom,40);                        
       		 w_polje9.setLineWrap(false);     
       		 w_polje9.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje9_pane                       =  new JScrollPane(w_polje9);
		     lab9=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab9, c);textControlsPane.add(lab9);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje9_pane, c);textControlsPane.add(polje9_pane);
			 p_brojac=p_brojac+pom;
           } 
           // Field 8, bounded by lab8 and lab9.
           Puni_polja(w_koment,lab8,lab9,w_polje8) ;  // punim polje8 

            pom=0;		
     		if (rs.next()) {   
				    pom=rs.getInt("brredova");
           
         	 w_polje10                       =  new JTextArea(pom,40);                        
       		 w_polje10.setLineWrap(false);     
       		 w_polje10.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje10_pane                       =  new JScrollPane(w_polje10);
		     lab10=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab10, c);textControlsPane.add(lab10);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje10_pane, c);textControlsPane.add(polje10_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 9, bounded by lab9 and lab10.
           Puni_polja(w_koment,lab9,lab10,w_polje9) ;  // punim polje9 

            pom=0;		
	        if (rs.next()) {        	          
				    pom=rs.getInt("brredova");
           	 w_polje11                       =  new JTextArea(pom,40);                        
       		 w_polje11.setLineWrap(false);     
       		 w_polje11.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje11_pane                       =  new JScrollPane(w_polje11);
		     lab11=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab11, c);textControlsPane.add(lab11);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje11_pane, c);textControlsPane.add(polje11_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 10, bounded by lab10 and lab11.
           Puni_polja(w_koment,lab10,lab11,w_polje10) ;  // punim polje10 

            pom=0;		
	        if (rs.next()) {        	          
				    pom=rs.getInt("brredova");
           	 w_polje12                       =  new JTextArea(pom,40);                        
       		 w_polje12.setLineWrap(false);     
       		 w_polje12.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje12_pane                       =  new JScrollPane(w_polje12);
		     lab12=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab12, c);textControlsPane.add(lab12);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje12_pane, c);textControlsPane.add(polje12_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 11, bounded by lab11 and lab12.
           Puni_polja(w_koment,lab11,lab12,w_polje11) ;
       	 	 
            pom=0;		
	        if (rs.next()) {     
				    pom=rs.getInt("brredova");
           	 w_polje13                       =  new JTextArea(pom,40);                        
       		 w_polje13.setLineWrap(false);     
       		 w_polje13.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje13_pane                       =  new JScrollPane(w_polje13);
		     lab13=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab13, c);textControlsPane.add(lab13);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje13_pane, c);textControlsPane.add(polje13_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 12, bounded by lab12 and lab13.
           Puni_polja(w_koment,lab12,lab13,w_polje12) ;
       
            pom=0;		
	        if (rs.next()) {               
				    pom=rs.getInt("brredova");
           	 w_polje14                       =  new JTextArea(pom,40);                        
       		 w_polje14.setLineWrap(false);     
       		 w_polje14.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje14_pane                       =  new JScrollPane(w_polje14);
		     lab14=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab14, c);textControlsPane.add(lab14);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje14_pane, c);textControlsPane.add(polje14_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 13, bounded by lab13 and lab14.
           Puni_polja(w_koment,lab13,lab14,w_polje13);
       		    	
            pom=0;		
	        if (rs.next()) {                 
				    pom=rs.getInt("brredova");
           	 w_polje15                       =  new JTextArea(pom,40);                        
       		 w_polje15.setLineWrap(false);     
       		 w_polje15.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje15_pane                       =  new JScrollPane(w_polje15);
		     lab15=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab15, c);textControlsPane.add(lab15);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje15_pane, c);textControlsPane.add(polje15_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 14, bounded by lab14 and lab15.
           Puni_polja(w_koment,lab14,lab15,w_polje14) ; 
            
            pom=0;		
	        if (rs.next()) {                  
				    pom=rs.getInt("brredova");
           	 w_polje16                       =  new JTextArea(pom,40);                        
       		 w_polje16.setLineWrap(false);     
       		 w_polje16.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje16_pane                       =  new JScrollPane(w_polje16);
		     lab16=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab16, c);textControlsPane.add(lab16);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje16_pane, c);textControlsPane.add(polje16_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 15, bounded by lab15 and lab16.
           Puni_polja(w_koment,lab15,lab16,w_polje15);
            
            pom=0;		
	        if (rs.next()) {                 
				    pom=rs.getInt("brredova");
           	 w_polje17                       =  new JTextArea(pom,40);                        
       		 w_polje17.setLineWrap(false);     
       		 w_polje17.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje17_pane                       =  new JScrollPane(w_polje17);
		     lab17=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab17, c);textControlsPane.add(lab17);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje17_pane, c);textControlsPane.add(polje17_pane);
			 p_brojac=p_brojac+pom;
           }
           // Field 16, bounded by lab16 and lab17.
           Puni_polja(w_koment,lab16,lab17,w_polje16) ;  
             
              pom=0;		
	        if (rs.next()) {                    
			    pom=rs.getInt("brredova");
           	 w_polje18                       =  new JTextArea(pom,40);                        
       		 w_polje18.setLineWrap(false);     
       		 w_polje18.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje18_pane                       =  new JScrollPane(w_polje18);
		     lab18=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab18, c);textControlsPane.add(lab18);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje18_pane, c);textControlsPane.add(polje18_pane);
			 p_brojac=p_brojac+pom;
           }  
           // Rows beyond the table's count leave their slot's label blank, so the call for the
           // last real row takes all remaining text and clears w_koment.
           Puni_polja(w_koment,lab17,lab18,w_polje17) ;  // puni w_polje17 

			pom=0;		
	        if (rs.next()) {                    
			    pom=rs.getInt("brredova");
           	 w_polje19                       =  new JTextArea(pom,40);                        
       		 w_polje19.setLineWrap(false);     
       		 w_polje19.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje19_pane                       =  new JScrollPane(w_polje19);
		     lab19=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab19, c);textControlsPane.add(lab19);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje19_pane, c);textControlsPane.add(polje19_pane);
			 p_brojac=p_brojac+pom;
           }  
           // Field 18, bounded by lab18 and lab19.
           Puni_polja(w_koment,lab18,lab19,w_polje18) ;  // puni w_polje18 
  	   			
			pom=0;		
	        if (rs.next()) {                    
			    pom=rs.getInt("brredova");
           	 w_polje20                       =  new JTextArea(pom,40);                        
       		 w_polje20.setLineWrap(false);     
       		 w_polje20.setText(Fun.myGetString(rs,"vrijednost"));	     		
         	 polje20_pane                       =  new JScrollPane(w_polje20);
		     lab20=new JLabel(rs.getString("opis").trim());
           	 c.anchor = GridBagConstraints.EAST;       
             c.gridx = 0;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(lab20, c);textControlsPane.add(lab20);
			 c.anchor = GridBagConstraints.WEST;  
             c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 1;c.gridheight = pom;gridbag.setConstraints(polje20_pane, c);textControlsPane.add(polje20_pane);
			 p_brojac=p_brojac+pom;
           }  
           // Field 19, bounded by lab19 and lab20; rows beyond the twentieth are never read.
           Puni_polja(w_koment,lab19,lab20,w_polje19) ;  
		   // The last field is passed an empty label as the end marker, since there is no 21st
		   // label, so it takes all remaining text.
		   Puni_polja(w_koment,lab20,new JLabel(""),w_polje20) ;  // punim polje20 	                 
            // Closing the statement also closes its result set, as JDBC requires.
            stmt_read.close(); 
				
			// Reached only if every row was read and parsed without an exception escaping to the
			// outer catch.
			w_ucitano=true;
			// The height is 20 px per grid row plus 100. For example, p_brojac 11 gives 320. From
			// 26 rows on the result exceeds 600, and the earlier 800x600 size stays.
			int pom_ccc=p_brojac*20+100;
			if ( pom_ccc < 601 ) {setSize(800, pom_ccc);}
			Fun.center(this);  		                                            // center the application window
				 
		} 
		catch( Exception sqle )     {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      
			// The caller's text is restored from w_glava, since parsing consumed w_koment.
			w_koment.setText(w_glava.getText());
			// Runs even when loading failed; the null check covers a connection that was never
			// opened.
			try { if (con != null) con.close(); } catch (Exception ecl) {}
			w_daliglava.setSelected(false);
			poruka=new JLabel("                                   ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka1=new JLabel("    ");
			poruka1.setHorizontalAlignment(SwingConstants.CENTER);
			poruka1.setForeground(Color.red);         
			// Below, poruka goes into row p_brojac, the first row after the fields, spanning two
			// columns, and the CTRL+TAB hint goes one row lower. In a JTextArea Tab inserts a tab
			// character, which is why the hint names Ctrl+Tab.
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));     
	        {c.anchor = GridBagConstraints.CENTER;c.gridx = 1;c.gridy = p_brojac;c.gridwidth = 2;c.gridheight = 1;gridbag.setConstraints(poruka, c);textControlsPane.add(poruka);}
            {c.anchor = GridBagConstraints.WEST;c.gridx = 0;c.gridy = p_brojac+1;c.gridwidth = 2;c.gridheight = 1;gridbag.setConstraints(info, c);textControlsPane.add(info);}
		    // Ok rebuilds the comment text from the fields; Clear and the help button sit beside
		    // it in the same row.
		    wok=new JButton ("Ok");   	 
			JButton                 wcancel     = new JButton(Fun.Convert("Clear")); 
			JButton                 whelp      = new JButton(Fun.Convert("Pomo}"));
			// Alt+O, Alt+C and Alt+H trigger the three buttons.
			wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_C);
          whelp.setMnemonic(KeyEvent.VK_H);
		   // Builds one line per non-blank label or value pair in slot order and hands the result
		   // back through w_koment.
		   wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){             
                  try {  
				        // Each line has the form label + " : " + value + " \n". The trailing " \n"
				        // is what Puni_polja's pozicija2-2 cuts off when the text is parsed again.
				        String result="";  
						String razmak=" : ";
				       	// A pair is written if either its label or its value is non-blank. For
				       	// example, label "Grad" with value "x1" gives "Grad : x1 \n", and an
				       	// unused slot (both " ") is skipped.
				       	if (lab1.getText().trim().compareTo("") !=0 || w_polje1.getText().trim().compareTo("") !=0) {
							// With a blank label, razmak is empty, so the line holds only the
							// value.
							if (lab1.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab1.getText().trim()+razmak+w_polje1.getText().trim()+" \n";
						}
						if (lab2.getText().trim().compareTo("") !=0 || w_polje2.getText().trim().compareTo("") !=0) {
							if (lab2.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab2.getText().trim()+razmak+w_polje2.getText().trim()+" \n";
						}
						if (lab3.getText().trim().compareTo("") !=0 || w_polje3.getText().trim().compareTo("") !=0) {
							if (lab3.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab3.getText().trim()+razmak+w_polje3.getText().trim()+" \n";
						}
						// The same rule applies to every remaining slot; values are trimmed, so
						// leading and trailing spaces typed by the user are lost.
						if (lab4.getText().trim().compareTo("") !=0 || w_polje4.getText().trim().compareTo("") !=0) {
							if (lab4.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab4.getText().trim()+razmak+w_polje4.getText().trim()+" \n";
						}
						if (lab5.getText().trim().compareTo("") !=0 || w_polje5.getText().trim().compareTo("") !=0) {
							if (lab5.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab5.getText().trim()+razmak+w_polje5.getText().trim()+" \n";
						}
						if (lab6.getText().trim().compareTo("") !=0 || w_polje6.getText().trim().compareTo("") !=0) {
							if (lab6.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab6.getText().trim()+razmak+w_polje6.getText().trim()+" \n";
						}
						if (lab7.getText().trim().compareTo("") !=0 || w_polje7.getText().trim().compareTo("") !=0) {
							if (lab7.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab7.getText().trim()+razmak+w_polje7.getText().trim()+" \n";
						}
					    if (lab8.getText().trim().compareTo("") !=0 || w_polje8.getText().trim().compareTo("") !=0) {
							if (lab8.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab8.getText().trim()+razmak+w_polje8.getText().trim()+" \n";
						}
   						if (lab9.getText().trim().compareTo("") !=0 || w_polje9.getText().trim().compareTo("") !=0) {
							if (lab9.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab9.getText().trim()+razmak+w_polje9.getText().trim()+" \n";
						}
						// Slot 10; razmak is reset by each pair, so one pair's separator never
						// carries into the next.
						if (lab10.getText().trim().compareTo("") !=0 || w_polje10.getText().trim().compareTo("") !=0) {
							if (lab10.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab10.getText().trim()+razmak+w_polje10.getText().trim()+" \n";
						}
						 if (lab11.getText().trim().compareTo("") !=0 || w_polje11.getText().trim().compareTo("") !=0) {
							if (lab11.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab11.getText().trim()+razmak+w_polje11.getText().trim()+" \n";
						}
						if (lab12.getText().trim().compareTo("") !=0 || w_polje12.getText().trim().compareTo("") !=0) {
							if (lab12.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab12.getText().trim()+razmak+w_polje12.getText().trim()+" \n";
						}
						if (lab13.getText().trim().compareTo("") !=0 || w_polje13.getText().trim().compareTo("") !=0) {
							if (lab13.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab13.getText().trim()+razmak+w_polje13.getText().trim()+" \n";
						}
						if (lab14.getText().trim().compareTo("") !=0 || w_polje14.getText().trim().compareTo("") !=0) {
							if (lab14.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab14.getText().trim()+razmak+w_polje14.getText().trim()+" \n";
						}
						if (lab15.getText().trim().compareTo("") !=0 || w_polje15.getText().trim().compareTo("") !=0) {
							if (lab15.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab15.getText().trim()+razmak+w_polje15.getText().trim()+" \n";
						}
						// Slot 16.
						if (lab16.getText().trim().compareTo("") !=0 || w_polje16.getText().trim().compareTo("") !=0) {
							if (lab16.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab16.getText().trim()+razmak+w_polje16.getText().trim()+" \n";
						}
						if (lab17.getText().trim().compareTo("") !=0 || w_polje17.getText().trim().compareTo("") !=0) {
							if (lab17.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab17.getText().trim()+razmak+w_polje17.getText().trim()+" \n";
						}
						if (lab18.getText().trim().compareTo("") !=0 || w_polje18.getText().trim().compareTo("") !=0) {
							if (lab18.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab18.getText().trim()+razmak+w_polje18.getText().trim()+" \n";
						}
						if (lab19.getText().trim().compareTo("") !=0 || w_polje19.getText().trim().compareTo("") !=0) {
							if (lab19.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab19.getText().trim()+razmak+w_polje19.getText().trim()+" \n";
						}
						// The last slot; after it, result holds every kept line, each one ending
						// in " \n".
						if (lab20.getText().trim().compareTo("") !=0 || w_polje20.getText().trim().compareTo("") !=0) {
							if (lab20.getText().trim().compareTo("") !=0) {razmak=" : ";} else {razmak="";}
				        	result=result+lab20.getText().trim()+razmak+w_polje20.getText().trim()+" \n";
						}
					    // When the fields were loaded, this overwrites the caller's text area, which
					    // is the only output of the form.
					    if (w_ucitano) {w_koment.setText(result);}
			  		    
						// The window closes only after result has been handed back; any exception
						// from hiding or disposing is ignored.
						try{
							// Closes this editor window itself, whichever instance it is.
							Mp50p01_komentar.this.setVisible(false);
							Mp50p01_komentar.this.dispose();
						}
						catch(Exception e1){}	

				  }             
					catch( Exception sqle )     {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
                }            
 			});                                      
		   wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){  
				}
			});
			  // Passes a one-element array holding the help PDF path to Fun.run; any exception is
			  // printed.
			  whelp.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent event) { 
                       String [] ppp = new String  [] {
                       helpDirectory+"/"+w_prghelp+".pdf"
                       };
                       try  {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
                        }
              });
			 
			// Button row, laid out left to right.
			JPanel     p    = new JPanel();
			p.add(wok); p.add( wcancel );p.add(whelp); 
            BoxLayout  leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);
	
			// Vertical BoxLayout, so components appear in the order they are added.
			JPanel     cPane    = new JPanel();
			BoxLayout  box  = new BoxLayout(cPane, BoxLayout.Y_AXIS);
			cPane.setLayout(box);
		    // Wrapping textControlsPane in jsp below moves it out of cPane, since a Swing
		    // component has only one parent. cPane ends up holding jsp and then the button row.
		    cPane.add( textControlsPane);
			
			// scroll the focused component into view
			FocusListener fokusiraj = new FocusAdapter() {
					// If the focused component's top lies outside the visible rectangle, the view
					// is centred on it. For example, y=900 with view y=0 and height 400 gives view
					// y=700, and negative results are clamped to 0.
					public void focusGained(FocusEvent e) {
						Point cp    = e.getComponent().getLocation();
						Rectangle vr = jsp.getViewport().getViewRect();    
						if(cp.y > (vr.y+vr.height)||cp.y<vr.y){
							vr.y = cp.y - (vr.height/2);
						}
						if(vr.y<0){
							vr.y=0;
						}
						jsp.getViewport().setViewPosition(new Point(vr.x,vr.y));    
					}
				};
			// Attached to each direct child of the grid: the labels, scroll panes, poruka and
			// info. jsp is read only when an event fires, so it is set by then.
			for(int co=0;co<textControlsPane.getComponentCount();co++){
				textControlsPane.getComponent(co).addFocusListener(fokusiraj);
			}
			
			
			// Scroll pane around the grid; the focus listener moves its viewport.
			jsp = new JScrollPane(textControlsPane);
			
			
			// BoxLayout ignores the NORTH and SOUTH constraints; only the order of the add calls
			// places jsp above p.
			cPane.add(jsp,BorderLayout.NORTH);
			
			
            cPane.add(p,BorderLayout.SOUTH);
            // Replaces the frame's content pane with the vertical stack of grid and buttons.
            setContentPane(cPane);
	
	}       

	/**
	 * The class's own ActionListener method does nothing; each button has its own anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e)  {
	}

		

/**
 * Cuts the value for one field out of w_koment, sets it into w_polje1 when it is non-blank, and
 * leaves w_koment holding the text from lab2 onward. Example: labels "Ime" and "Grad" with text
 * "Ime : abc \nGrad : x1 \n" give w_polje1 "abc" and leave "Grad : x1 \n"; the next call, with an
 * empty end label, yields "x1".
 */
public void 	Puni_polja(JTextArea w_koment,JLabel lab1,JLabel lab2,JTextArea w_polje1) {
		
		      
              // ide punjenje w_koment u polje po tagu "lab1"
			  String s_komentar="";
			  // pozicija is lab1's index, pozicija1 the first colon after it, and pozicija2 lab2's
			  // index in the text after that colon.
			  int pozicija=0;
			  int pozicija1=0;
			  int pozicija2=0;
			  String w_right="";
			  String w_right1="";
			  String w_right2="";
			
			  try{
			       s_komentar=w_koment.getText();   // sve
				   // If lab1 is not found, indexOf returns -1, and the substring below starts at
				   // 0, keeping all the text. If it is found, the substring skips only the label's
				   // first character before the colon search.
				   pozicija=s_komentar.indexOf(lab1.getText().trim());  // nadji poziciju oznake lab1
				   w_right=s_komentar.substring(pozicija+1,s_komentar.length());  // pocevsi od pozicije oznake + 1 
                 
				   // With no colon, pozicija1 is -1, and the whole remainder is kept.
				   pozicija1=w_right.indexOf(":");
				   w_right1=w_right.substring(pozicija1+1);  // pocinje za jedan desno od dvotocke 
				   // w_koment now starts just after the colon, so the next call searches from
				   // here.
				   w_koment.setText(w_right1);
				   
				   pozicija2=w_right1.indexOf(lab2.getText().trim());  // nadji poziciju oznake lab2 
				   // A position of 0 means lab2 directly follows or is empty, -1 that it is missing.
				   // An empty label happens when no row filled that slot, because indexOf("") is 0.
				   // In that case all of the remaining text goes into this field and w_koment is
				   // cleared.
				   if (pozicija2<=0) 
				                     { w_right2=w_right1.trim(); 
									   // A blank parsed value keeps the text the field already
									   // had, i.e. the table's vrijednost.
									   if (w_right2.trim().compareTo("") !=0) {w_polje1.setText(w_right2);}
									   w_koment.setText("");
									 }
				   else            {	 
					                  // Skips the space after the colon and the " \n" before lab2.
					                  // Example: " abc \nGrad" gives pozicija2 6 and
					                  // substring(1,4) "abc". Math.max keeps the end at least 1
					                  // when lab2 is very close.
					                  w_right2=w_right1.substring(1,Math.max(1,pozicija2-2)); // tekst do oznake lab2
									  if (w_right2.trim().compareTo("") !=0) {w_polje1.setText(w_right2);}
									  // Leaves only lab2 and what follows, for the call that fills
									  // the next field.
									  w_right1=w_right1.substring(pozicija2); // stavi stringu od druge pozicije nadalje 
                                      // A blank remainder is not written back, so w_koment keeps
                                      // the text after the colon.
                                      if (w_right1.trim().compareTo("") !=0) {w_koment.setText(w_right1);}
									}
			  }
			  catch(Exception e){
			  }			
		}	

	/**
	 * Static helper that takes an extra JTextArea argument: it builds the form for that text area,
	 * stores it in tf and shows it, and prints any exception, including one caused by args being
	 * too short.
	 */
	public static void main(String[] args,JTextArea w_koment) {
			
			try  {
				tf = new Mp50p01_komentar(args,w_koment);
				tf.setVisible(true);      
			}
			catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");}
	   }

}
