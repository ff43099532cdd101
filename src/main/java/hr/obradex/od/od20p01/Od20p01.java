/*
 * Builds and shows a Swing form that collects filter choices and hands them to Od20p01_1. Settings
 * come from IniXml and are used to open a JDBC connection. main builds one instance, whose
 * constructor loads the settings, connects, presets the processing-number range from the company's
 * highest brobrad in tparmobr, and lays out the form. main_1 then reloads the settings,
 * reconnects, and creates and shows a second instance. Pressing Ok packs the seven incoming args
 * plus the form's choices into a string array and calls Od20p01_1.main with it.
 */
package hr.obradex.od.od20p01;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p01 extends MyJFrame implements ActionListener {
	//ova klasa uzima sve ulazne parametre i parametre iz postavki (poduzece operater ...)
	//gradi sistemski prozor
	//poziva klasu Od20p01_1 kojoj predaje parametre u string polju
	
	public  String w_prghelp = "Od20p01"; //prog. name                                             			
	/**
	 * These settings are read from IniXml.opcije, with "N/A" given as the fallback value. The
	 * constructor fills them and main_1 fills them again on its own instance.
	 */
	public  String helpDirectory   = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	
	/**
	 * Each instance opens its own connection. It stays null if the driver cannot be loaded or the
	 * connection fails, because those errors are only printed.
	 */
	public Connection con;
	public String naziv_liste = "Rekapitulacija po vrstama sati";
	public  JFrame frame;
	
	/**
	 * These default to "0" but are overwritten from args[0] to args[6] before any use. args
	 * therefore needs at least seven elements, or the constructor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public  String p_poduzece   = "0"; 
	public  String p_nivo       = "0";
	public  String p_skladiste  = "0";
	public  String p_trgovina   = "0";
	public  String p_godina     = "0";
	public  String p_status     = "0";
	public  String p_operater   = "";

	public String w_filter="";
	public String werrmsg = "";
	
	/**
	 * This red, centered status line spans the bottom row of the grid. It is cleared after
	 * Od20p01_1.main returns normally.
	 */
	protected JLabel poruka;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JCheckBox b_rsati;
	private JCheckBox b_oj;
	private JFormattedTextField w_vrsatod;
	private JFormattedTextField w_vrsatdo;
    private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
 
	/**
	 * Setup order matters here. Settings load first, then the connection opens, and the connection
	 * must exist before GetBroj runs to preset the processing-number fields.
	 */
	public Od20p01(String[] args) {
		super.setTitle("Radnici po vrstama sati");

		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
        p_trgovina   = args[3];  
	    p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
	    
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");

       try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager. If dbDriver is "N/A"
			// or unknown, the exception is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
	   catch( Exception sqle ) {
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage());
		 }
		 		 
		// With '#' only patterns and no grouping, a value like 1234 displays as "1234". getText
		// later sends exactly that text in par.
		DecimalFormat f_vrsat   = new DecimalFormat("####");
		DecimalFormat f_brobrad   = new DecimalFormat("######");
				
		w_brobradod = new JFormattedTextField(f_brobrad);		
		w_brobraddo = new JFormattedTextField(f_brobrad);		
		w_vrsatod  = new JFormattedTextField(f_vrsat);		
		w_vrsatdo  = new JFormattedTextField(f_vrsat);		
		// Both ends of the processing range start at the same value, the company's highest
		// brobrad. For example, if the maximum is 42, both fields show 42 and par[13] and par[14]
		// are "42" unless edited. If GetBroj fails, both show 0.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		// The hours-type range starts wide open, from 1 to 9999, so by default no type is
		// excluded.
		w_vrsatod.setValue(new Integer(1));
		w_vrsatdo.setValue(new Integer(9999));
	
		b_rsati = new JCheckBox();
		b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici", true);
		button2 = new JRadioButton("Aktivni", false);
		button3 = new JRadioButton("Oti\u0161li", false);
		button4 = new JRadioButton("\u0160ifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");		
		JLabel w_vrsatodLabel  = new JLabel("Od vrste");
		JLabel w_vrsatdoLabel  = new JLabel("Do vrste");
				
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_vrsatodLabel.setLabelFor(w_vrsatod);
		w_vrsatdoLabel.setLabelFor(w_vrsatdo);
				
		// Each group allows one selected button. Because button1 and button4 start selected,
		// par[8] and par[9] get a value on Ok unless code deselects them.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);	
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);	
		
		//default days
       Calendar calendar = Calendar.getInstance();
	   calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    	w_vrsatod.setToolTipText(Fun.Convert("/u0160ifra vrsate sati od "));
	    w_vrsatdo.setToolTipText(Fun.Convert("/u0160ifra vrsate sati do "));

		b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
		// b_rsati is selected but never added to the panel, so par[10] goes out as "1" and the
		// user cannot change it.
		b_rsati.setSelected(true);
		JLabel bl_oj = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(false);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_vrsatod.setColumns(4);
		w_vrsatdo.setColumns(4);

		// The spaces give the label a nonempty preferred width when the grid is laid out, before
		// any message is set.
		poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);    
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
        // copy, so changing gridx and gridy afterward does not move components already placed.
        GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
 
	    c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;//reset to default

        //place labels and fields
        c.weightx = 0.0;  //reset to default
        c.weighty = 0.0;

		// Rows 2 to 6 hold the form: row 2 the processing range, row 3 the hours-type range, row 4
		// the worker-status radios, row 5 the sort radios, and row 6 the OJ checkbox. Columns run
		// from 0 to 3.
		c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobradodLabel, c);
        textControlsPane.add(w_brobradodLabel);
		c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobradod, c);
        textControlsPane.add(w_brobradod);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobraddoLabel, c);
        textControlsPane.add(w_brobraddoLabel);
		c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobraddo, c);
        textControlsPane.add(w_brobraddo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatodLabel, c);
        textControlsPane.add(w_vrsatodLabel);
		c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatod, c);
        textControlsPane.add(w_vrsatod);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatdoLabel, c);
        textControlsPane.add(w_vrsatdoLabel);
		c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatdo, c);
        textControlsPane.add(w_vrsatdo);
 	
		c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);
		c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);
		c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button3, c);
        textControlsPane.add(button3);

		c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button4, c);
        textControlsPane.add(button4);
		c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button5, c);
        textControlsPane.add(button5);

		c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(bl_oj, c);
        textControlsPane.add(bl_oj);
		c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_oj, c);
        textControlsPane.add(b_oj);
		c.gridx = 0;
        c.gridy = 7;		
        // Anchor and width change only here, so only the message label spans all columns and is
        // centered.
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor = GridBagConstraints.CENTER;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
		
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p=new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
				
       	wok.addActionListener(new ActionListener() { 
           public void actionPerformed(ActionEvent e) { 
          	   // Twenty slots are allocated. Slots 0 to 14 are filled below and slots 15 to 19 go
          	   // out as empty strings.
          	   String[] par  = new String[]{"","","","","","","","","","","","","","","","","","","",""};
			   par[0] = p_poduzece;   
			   par[1] = p_nivo;
			   par[2] = p_skladiste;
			   par[3] = p_trgovina; 
			   par[4] = p_godina; 
			   par[5] = p_status; 
			   par[6] = "Od20p01_1"; 
			   try {
				   // par[6] is sent as the operator taken from args[6].
				   par[6] = p_operater;   

				   // The flags are encoded as digit strings. par[7] is "1" when the OJ box is
				   // ticked. par[8] is "1", "2" or "3" for button1, button2 or button3. par[9] is
				   // "1" for button4 and "2" for button5.
				   if (b_oj.isSelected()) par[7] = "1"; else par[7] = "0";
				   if (button1.isSelected()) par[8] = "1"; 
				   if (button2.isSelected()) par[8] = "2"; 
				   if (button3.isSelected()) par[8] = "3"; 
				   if (button4.isSelected()) par[9] = "1"; 
				   if (button5.isSelected()) par[9] = "2"; 
				   
				  	if (b_rsati.isSelected()) par[10] = "1"; else par[10] = "0";

					// The field text is sent as displayed, not the parsed value. A typed entry
					// that the formatter has not committed may still be sent as typed.
					par[11]  = w_vrsatod.getText();
					par[12]  = w_vrsatdo.getText();
					par[13]  = w_brobradod.getText();
					par[14]  = w_brobraddo.getText();

				    // Any exception thrown by Od20p01_1 is caught below and printed. In that case
				    // the message label is not cleared.
				    Od20p01_1   myprg = new Od20p01_1();

				    myprg.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText("");
			   }
			   catch (Exception ep) {
	    	       	  ep.printStackTrace();
			   }				
           } 
       	});

       	wcancel.addActionListener(new ActionListener() { 
        	public void actionPerformed(ActionEvent e) { 
		    	
        	} 
       	});
        whelp.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
            // The help path is built from helpDirectory and the program name, giving helpDirectory
            // + "/Od20p01.pdf", and passed to Fun.run.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             try {
               Fun.run(ppp);
             }
             catch (Exception e) {
               e.printStackTrace();
             }
         }
       });
	   
        // Only Ok and help are added to the button row, laid out left to right.
        p.add(wok);
        p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);		
    }

  	/**
  	 * Returns 0 when the query finds no row or any step throws. A null con counts as a throw,
  	 * since prepareStatement then raises NullPointerException, which is caught.
  	 */
  	private int GetBroj( String w_poduzece) {
   		int res = 0;
   		try
   		{
  			String  sql  =" select max(brobrad) "+
  		                  "   from  tparmobr "+
						  " where poduzece = ?";
 	    	// The company is bound as a parameter rather than concatenated into the SQL.
 	    	PreparedStatement stmt_read = con.prepareStatement(sql);
 	    	stmt_read.setString(1, w_poduzece);
    		ResultSet rs = stmt_read.executeQuery();
        	if (rs.next())
        	{
 	    		res = Fun.myGetInt(rs,1);
        	}
        	rs.close();
        	stmt_read.close();
   		}
        catch( Exception sqle ) {
	      sqle.printStackTrace();
  	      System.out.println( sqle.getMessage());
         }
   		return res;
   	}	
	/**
	 * The buttons use their own anonymous listeners. This method only satisfies the ActionListener
	 * interface the class declares.
	 */
	public void actionPerformed(ActionEvent e) {
        // do nothing
    }

    /**
     * This runs on the instance that main already built. It repeats the args copy and settings
     * load, then creates and shows a separate Od20p01 as the visible window.
     */
    public void main_1(String[] args) {
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
        p_trgovina   = args[3];  
	    p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
	    
        // This affects only JFrames created after the call, so it must run before the frame below
        // is constructed.
        JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");

		// The PDF name is concatenated from pdfDirectory and the list title with no separator. It
		// is computed only on this instance and is not placed into par.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

      try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The constructor of this instance already opened a connection, so it is closed before
			// being replaced. Without this it would stay open.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
	   catch( Exception sqle ) {
	      sqle.printStackTrace();
  		 System.out.println( sqle.getMessage());
		}

        //Create and set up the window.
        frame = new Od20p01(args);
 		// Closing the window only closes the connections, the shown frame's and this one's. Disposal
 		// and exit are left to the frame's default close operation.
 		frame.addWindowListener(new WindowAdapter() {
	    // If either connection is null, close throws, and the exception is caught and printed. A
	    // failure on the frame's connection skips closing this instance's connection.
	    @Override
	    public void windowClosing(WindowEvent e) {
	         try {
	         	((Od20p01) frame).con.close();
	         	con.close();
	         }
	         catch( Exception sqle ) {
	      		sqle.printStackTrace();
  	      		System.out.println( sqle.getMessage());
        	}
       }
    });		

        // The size is set before Fun.center is called, so centering runs with the final 550 by 220
        // size.
        frame.setSize(550,220);
		Fun.center(frame);

        //Display the window.
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // The constructor loads settings, connects and builds a form. main_1 then reuses this
        // instance's fields and connection slot while showing a new frame.
        Od20p01 m = new Od20p01(args);
        m.main_1(args);
    }
}
