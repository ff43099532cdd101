/*
 * Shows a small Swing form for adding one row to the tzupanije table: an integer code (sifzup) and
 * a text name (nazzup). main copies seven positional arguments into static fields, loads settings
 * through IniXml and opens the shared static JDBC connection con. Only then does it build the
 * frame, because ins_zup uses con. Pressing OK clears the status line and runs ctrl_zup on the
 * code text; if that passes it runs ins_zup, which looks for an existing code before inserting.
 * Clear resets both fields, Help hands a PDF path to Fun.run, and closing the window closes con.
 */
package hr.obradex.mpvp.mp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp09p01_1 extends MyJFrame  implements ActionListener{
	/**
	 * Integer-only format for the code field with grouping switched off, so a value such as 1000
	 * is shown and read as plain digits and not split by a grouping separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF: the Help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * e.g. help/Mp09p01_1.pdf when helpDirectory is help.
	 */
	public static  String w_prghelp = "Mp09p01_1";
	public static  String helpDirectory = "";
	public static  String databaseDirectory = "";
	public static  String sNameOfPdf = "";
	public static  String acrobatpath = "";
	public static  String pdfDirectory = "";
	/**
	 * Connection settings, filled by main from IniXml before the driver is loaded and
	 * getConnection is called.
	 */
	public static  String dbDriver = "";
	public static  String dbUrl = "";
	public static  String dbUser = "";
	public static  String dbPassword = "";
	/**
	 * One connection shared by every instance and method: set in main, used by ins_zup and closed
	 * when the window closes. If loading the driver or connecting throws, the exception is only
	 * printed and con stays unset.
	 */
	public static Connection con;    
    /**
     * Copied from args[0] to args[6] in main, in this order.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    //status line
    protected JLabel poruka;

    public String werrmsg = "";

    //code and name of the county
    public JFormattedTextField w_sifzup ;
    public JFormattedTextField w_nazzup ;
     
    /**
     * This constructor sets up the GUI.
     */
    public Mp09p01_1() {
    	
    	super.setTitle(Fun.Convert("Dodavanje nove `upanije"));
    	
    	cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        w_sifzup = new JFormattedTextField(cijeli_brojevi);
        w_nazzup = new JFormattedTextField();
        // Start values are code 0 and an empty name, the same pair clear_data restores.
        w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
       
      //Labels to identify the fields
        JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
        JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
        
      //Associate each label with its field.
        l_sifzup.setLabelFor(w_sifzup);
        l_nazzup.setLabelFor(w_nazzup);
        
	    w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
	    w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));

	    // Widths are in characters: 5 columns leave room for the at most three digits ctrl_zup
	    // accepts, and 35 are for the name.
	    w_sifzup.setColumns(5);
	    w_nazzup.setColumns(35);

	    //Add a status line.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,  0, 0, 0));
        
        //Create a panel for the text fields.  
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        
        // Column 0 holds the labels, anchored right against their fields, and column 1 holds the
        // fields, anchored left. fill NONE and zero weights keep each component at its preferred
        // size.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // setConstraints stores a copy of c, so the same constraints object can be changed and
        // reused for each following component.
        gridbag.setConstraints(l_sifzup, c);
        textControlsPane.add(l_sifzup);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazzup, c);
        textControlsPane.add(l_nazzup);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifzup, c);
        textControlsPane.add(w_sifzup);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazzup, c);
        textControlsPane.add(w_nazzup);

       
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Row 14 only places the status line after rows 0 and 1. Empty rows take no space, so it
        // sits right under the name field, and REMAINDER spans both columns so CENTER centres it
        // under the whole form.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //Wrap the field panel.
        JPanel leftPane = new JPanel();
        BoxLayout  leftBox =  new BoxLayout(leftPane,BoxLayout.Y_AXIS);  
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        JPanel p = new JPanel();
        //Add buttons.
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic((int)'O');
        wcancel.setMnemonic((int)'C');
        whelp.setMnemonic((int)'H');
        
        wok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// A single space rather than empty text keeps the label at one line of height
        		// while no message is shown. ins_zup runs only when ctrl_zup passes, and
        		// Mp09p01.pomrefresh() is called after it whatever it returns, since its result is
        		// ignored.
        		poruka.setText(" ");
        		if(ctrl_zup()){ins_zup();Mp09p01.pomrefresh();}
        		
        	}
        });

      wcancel.addActionListener(new ActionListener() {
      	public void actionPerformed(ActionEvent e) {
      		clear_data();
      		
      	}
      });

      whelp.addActionListener(new ActionListener() {
      	public void actionPerformed(ActionEvent event) {
      		
      		 // One-element argument array for Fun.run; any exception from it is only printed.
      		 String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
      		 try {
      			Fun.run(ppp);
      		} catch (Exception e) {
      			e.printStackTrace();
      		}
      		
      	}
      });
        
       p.add(wok);
       p.add(wcancel);
       p. add(whelp);
       BoxLayout  leftBox1 =  new BoxLayout(p,BoxLayout.X_AXIS);  
       p.setLayout(leftBox1);

        
      JPanel contentPane = new JPanel();
      
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout (box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);   
      
   
     }
    
    /**
     * Required by the ActionListener declaration but empty; every button has its own anonymous
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
       	
    }

    
   /**
    * Resets the code to 0 and the name to empty text; it always returns true.
    */
   private boolean clear_data(){
	   
	     
	    w_sifzup.setValue(new Integer(0));
	    w_nazzup.setValue(new String(""));
        
        return true;
   }
   
    /**
     * Checks the trimmed text of the code field in three steps and stops at the first failure,
     * moving focus back to the field and writing a message to the status line. Empty text fails,
     * exactly 0 fails, and more than three characters fails. For example 12 passes, 0 fails the
     * second check and 1234 fails the third. The name is not checked.
     */
    private boolean ctrl_zup(){
	    if(w_sifzup.getText().trim().length()==0){w_sifzup.requestFocus();
	                                                poruka.setText((Fun.Convert("Unos {ifre `upanije je obavezan")));return false;
	                                            }
       	if(w_sifzup.getText().trim().compareTo("0")==0){w_sifzup.requestFocus();
       	                                                 poruka.setText((Fun.Convert("[ifra `upanije ne mo`e biti 0 !")));return false;
       	                                                }
       	if(w_sifzup.getText().trim().length()>3){w_sifzup.requestFocus();
                                                  poruka.setText((Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki")));return false;
                                                   }
        return true;
   }
    
    /**
     * Inserts the county only if no row with the same code exists yet. Returns true on success and
     * false on a duplicate code or any exception. An exception is printed and shown in red on
     * the status line.
     */
    private boolean ins_zup(){
	   
	   try {
		
		 
		 PreparedStatement stmt = con.prepareStatement("insert into tzupanije values (?,?)");
		 
		// The lookup runs before the insert so that a code already present is reported on the
		// status line instead of being inserted. Text that Integer.parseInt cannot read throws and
		// ends in the catch block below, which shows the message.
		PreparedStatement stmt_read = con.prepareStatement("select * from tzupanije where  sifzup = ?");
		stmt_read.setInt(1, Integer.parseInt(w_sifzup.getText()));
		ResultSet rs = stmt_read.executeQuery();										 
		if (rs.next()){
			 poruka.setForeground(Color.red);
			 poruka.setText((Fun.Convert("@upanija ve} postoji !! ")));
			 stmt_read.close();
			 return false;  
		}
		// Parameter 1 is the code and 2 the name, matched by position to the table's columns
		// because the insert names none.
		stmt.setInt(1, Integer.parseInt(w_sifzup.getText()));
		stmt.setString(2,w_nazzup.getText());
		stmt.executeUpdate();
		// Success is shown in darker green, and the fields are then cleared so the next entry
		// starts from 0 and an empty name.
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		stmt_read.close();
		clear_data();
		return true;
	
	
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
		return false;
	}
		 
    }
    
	public static void main(String[] args) {
	
	// Expects at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
	// before any window is built.
	w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

		
	 // Must run before the frame is created, because it affects only frames made afterwards.
	 JFrame.setDefaultLookAndFeelDecorated(true);
	 
	 
		//Setting connection parameters from ini xml file
		
		try {
			// Must run before the reads below, which take each setting from IniXml.opcije with N/A
			// passed as the value for a missing key. A failure here is only printed, so the reads
			// still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		
		
		helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword =  IniXml.opcije.get("dbPassword", "N/A");


		
	// Connection to database
		
		try {
		    final String databaseDriverName = dbDriver;
		    // Loading the driver class by name lets it register with DriverManager before
		    // getConnection is called. A failure is printed and execution continues, so the window
		    // still opens.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		 
		 
		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}    
     
		   //Create and set up the window.
        JFrame frame = new Mp09p01_1();
        frame.addWindowListener(new WindowAdapter() {
        	@Override
        	public void windowClosing(WindowEvent e) {
        		
        	//close the database connection
        	try {
        		// Releases the shared connection when the user closes the window; an error while
        		// closing is only printed.
        		con.close();
        		} catch (Exception sqle) {
        			sqle.printStackTrace();
        			System.out.println(sqle.getMessage());
        		}    
        		
        	}
          });

        //Display the window.
        frame.pack();
        // pack runs first so the frame already has its final size when Fun.center is called.
        Fun.center(frame);
        frame.setVisible(true);

		}
}
