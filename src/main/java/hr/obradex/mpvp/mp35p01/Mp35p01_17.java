/*
 * Builds a Swing form for picking a supplier code and a date range, then passes those values and
 * the seven startup arguments to Mp35p01_27.main when the print button is pressed. main constructs
 * one instance and calls main_1 on it. main_1 reads settings from IniXml, opens a JDBC connection
 * into that instance's con field, and then constructs a second instance, which is the frame
 * actually shown. Closing the shown frame closes the connection held by the first instance.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Mp35p01_17 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp35p01_17";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Set only in main_1. It stays null if the driver or connection step fails; windowClosing then
	 * throws inside its try, and the catch prints the exception.
	 */
	public Connection con;
	/**
	 * Joined into sNameOfPdf with no separator added, so pdfDirectory must end with one: "out/"
	 * gives "out/Rekapitulacija primki.pdf".
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Placeholder defaults; the constructor and main_1 both overwrite the p_ fields from args[0]
	 * to args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	
	protected JLabel poruka;
	public String werrmsg = " ";
	
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public Tpartner_Combo      Csifpart;
	public JCheckBox           b_sifart;
	public JCheckBox           b_nazart;
	public static JComponent   p_artikal;
	
	
	/**
	 * args must hold at least seven entries, or the assignments below throw
	 * ArrayIndexOutOfBoundsException. The constructor builds every widget but does not size or
	 * show the frame.
	 */
	public Mp35p01_17(String [] args){
		super.setTitle("Rekapitulacija prometa po dobavljaču-DOBART");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// The pattern allows whole numbers only, with at least one digit and no grouping, so the
		// initial 0 displays as "0".
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// The date fields start with the default "dd/MM/yyyy" pattern; main_1 applies the format
		// read from the ini file to the frame it shows.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// Runs after p_poduzece is copied from args[0], so the combo receives the company code
		// passed at startup rather than the "0" default.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		
    	JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
    	JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    	JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpart.setToolTipText(Fun.Convert("[ifra dobavljača čiji promet listamo "));
        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
           
        w_sifpart.setColumns(4);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
		  // poruka o greskama i dokumentacija
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));   
        
        //Lay out the text controls and the labels.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // c is reused for every cell, so this left inset of 5 applies to every component in the
        // grid.
        c.insets.left = 5;
        
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
    	          
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth =1;
    	c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth =1;
    	c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);
              
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth =1;
    	c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
                 
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth =1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth =1;
    	c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
    
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth =1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth =1;
    	c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
    
        // REMAINDER lets the message span the rest of the row. The gap from row 2 to row 13 holds
        // no components, and GridBagLayout gives empty rows no height, so the label sits directly
        // under the "Do" row.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka); 

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
       
        //Put the text controls in the left-hand column.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
    
		JPanel p = new JPanel();
		
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
 		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.addActionListener(new ActionListener() {//za STAMPU
			   public void actionPerformed(ActionEvent e) {
			       // The array has 18 slots but only indexes 0–9 are filled; the rest stay empty
			       // strings. Indexes 0–6 follow the same order the constructor reads from args,
			       // and 7–9 carry the form values.
			       String[] par={"","","","","","","","","","","","","","","","","",""};
			       par[0]=p_poduzece;
			       par[1]=p_nivo;
			       par[2]=p_skladiste;
			       par[3]=p_trgovina;
			       par[4]=p_godina;
			       par[5]=p_status;
			       par[6]="Mp35p01_27";
			       try{
		             par[6]=p_operater;
			       	 // getText returns the displayed text, including an edit that has not been
			       	 // committed yet. Dates therefore arrive in the shown frame's dateFormat
			       	 // pattern, not as parsed Date values.
			       	 par[7]=w_sifpart.getText();        		 
	                 par[8]=w_datumod.getText();
	                 par[9]=w_datumdo.getText();
	                 Mp35p01_27 myprg = new Mp35p01_27();
	            	 // The message is cleared only after this call returns normally. If it throws,
	            	 // the stack trace is printed and poruka keeps its previous text.
	            	 myprg.main(par);
	            	 poruka.setForeground(Color.red);
	            	 poruka.setText(Fun.Convert("   "));
	          
                   } catch (Exception ep){
                	   ep.printStackTrace();
                   }
               
			   }	
		}	  //edn actionlistener za stampu
		); //end addactionlinstener za stampu

		wcancel.addActionListener(new ActionListener() {//za CANCEL
			   public void actionPerformed(ActionEvent e) {
                    
			   }
		}
		); //end addactionlinstener
		
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent A) {
	        	// The help file is looked up as <helpDirectory>/Mp35p01_17.pdf; main_1 copies
	        	// helpDirectory to the frame it shows.
	        	String[] ppp = {helpDirectory +"/" +w_prghelp+".pdf"};
	            try {
	            	Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }	
	    });
	    p.add(whelp);
		p.add(wstampa1);
		// Setting the layout after the buttons were added is enough, because BoxLayout arranges
		// the existing children in insertion order: help first, then print.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
		
	}
	
	  /**
	   * Each button has its own anonymous listener, so the buttons' clicks never reach this
	   * method.
	   */
	  @Override public void actionPerformed(ActionEvent arg0) {
	  }
	  /**
	   * Loads settings, opens the database connection and shows a new frame; the shown frame is a
	   * second instance that receives the help directory and date format read here, while con
	   * belongs to this object.
	   */
	  public void main_1(final String[] args) {
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste = args[2];
		  p_trgovina = args[3];
		  p_godina = args[4];
		  p_status = args[5];
		  p_operater = args[6];

		  // This affects only frames created after it. It therefore applies to the instance built
		  // later in main_1, not to the one main already created.
		  JFrame.setDefaultLookAndFeelDecorated(true);
            
		//INI XML FAJL s OPCIJAMA
		  try {
			 // A failure here is printed, and the lookups below still run. A missing key yields
			 // "N/A", or "dd/MM/yyyy" for dateFormat.
			 IniXml.IniXml();
		  } catch (Exception ep) {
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
		  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		  sNameOfPdf = pdfDirectory +naziv_cjenika+".pdf";
		  //OPEN DB CONNECTION WITH SERVER
		  try {
			String databaseDriverName = dbDriver;
			//OCITAJ I OPEN BAZU Z INI PODACIMA
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }
	      
		  // This instance is built from the same args. It receives only helpDirectory and
		  // dateFormat; the connection and the other settings stay on this object.
		  Mp35p01_17 shown = new Mp35p01_17(args);
		  shown.helpDirectory = helpDirectory;
		  shown.dateFormat = dateFormat;
		  // The constructor set up the date fields with the default pattern, so they are
		  // reformatted here. With dateFormat "yyyy-MM-dd", today's date then displays in that
		  // form. Each field gets its own SimpleDateFormat.
		  shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		  shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		  frame = shown;
		  //When we close the window, we must also close the database connection.
		    frame.addWindowListener(new WindowAdapter(){
		    	  @Override
		    	  public void windowClosing(WindowEvent e) {
				    try{
				      con.close();
				    }catch(Exception sqle){
				      sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				    } 
				  }
		    }); 
		    // The frame is sized before Fun.center is called, so centering uses the final 500×200
		    // size. It becomes visible only after that.
		    frame.setSize(500, 200);
		    Fun.center(frame);
		    frame.setVisible(true);
		  
	  }
	  /**
	   * Two instances result: m loads settings and holds the connection, while main_1 builds and
	   * shows a second one.
	   */
	  public static void main(String[] args) {
		  Mp35p01_17 m = new Mp35p01_17(args);
		  m.main_1(args);
	  }
}
