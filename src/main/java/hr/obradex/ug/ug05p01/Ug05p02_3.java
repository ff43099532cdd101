/*
 * Shows one row of table tpnets_ug, picked by the key in args[7], in read-only fields and deletes
 * that row when OK is pressed. main copies args[0] to args[6] into static fields, loads options
 * through IniXml and opens the shared static Connection before it builds the frame, because the
 * constructor reads the row through that connection. OK runs ctrl_dok and then ins_dok, and only
 * when both return true does it call Ug05p02.pomrefresh and disable itself. Closing the window
 * closes the shared connection.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug05p02_3 extends MyJFrame implements ActionListener
 {
   /**
    * Integer format with grouping turned off, so 1234 formats as "1234" rather than with a
    * separator.
    */
   private NumberFormat cijeli_brojevi;
   
   /**
    * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public static String w_prghelp = "Ug05p02_3";
   /**
    * The options from here to dbPassword are filled in main from IniXml.opcije, and each falls
    * back to "N/A" when its key is absent.
    */
   public static String helpDirectory = "";
   public static String databaseDirectory = "";
   public static String sNameOfPdf = "";
   public static String acrobatpath = "";
   public static String pdfDirectory = "";
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   
   /**
    * Opened in main, used by the constructor and ins_dok, and closed in windowClosing; if opening
    * fails it stays null, so the constructor's createStatement throws and the error is only
    * printed.
    */
   public static Connection con;
   /**
    * These seven statics receive args[0] to args[6] in main, in declaration order.
    */
   public static String w_poduzece = "0";
   public static String w_nivo = "0";
   public static String w_skladiste = "0";
   public static String w_trgovina = "0";
   public static String w_godina = "0";
   public static String w_status = "0";
   public static String w_operater = "";
      
   /**
    * Status line: red for check failures and a missing row, dark green after a delete.
    */
   protected JLabel poruka;

   public String werrmsg = "";
   
   public JFormattedTextField w_sifpnetp;
   public JFormattedTextField w_odcifre;
   public JFormattedTextField w_docifre;
   public JFormattedTextField w_fixpnetp;
   public JFormattedTextField w_pospnetp;
   
   public Ug05p02_3(String[] args)
     {
      super.setTitle("Brisanje stopa kriznog poreza");
      setSize(500,300);
      Fun.center(this);
      
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      
      // "####,##0.00" shows two decimals with groups of three, so 1234.5 displays as 1,234.50
      // (separators follow the default locale); "#0" shows whole numbers without grouping.
      DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
      DecimalFormat f_sifra = new DecimalFormat("#0");
      
      w_sifpnetp = new JFormattedTextField(f_sifra);
      w_odcifre = new JFormattedTextField(f_iznos);
      w_docifre = new JFormattedTextField(f_iznos);
      w_fixpnetp = new JFormattedTextField(f_iznos);
      w_pospnetp = new JFormattedTextField(f_iznos);
      
      // Zeros give every field a value of the right type before the row is read, and they stay if
      // the read fails.
      w_sifpnetp.setValue(new Integer(0));
      w_odcifre.setValue(new Double(0.0));
      w_docifre.setValue(new Double(0.0));
      w_fixpnetp.setValue(new Double(0.0));
      w_pospnetp.setValue(new Double(0.0));
      
      // Labele
      JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
      JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
      JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
      JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
      JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

      // Postavke formi
      l_sifpnetp.setLabelFor(w_sifpnetp);
      l_odcifre.setLabelFor(w_odcifre);
      l_docifre.setLabelFor(w_docifre);
      l_fixpnetp.setLabelFor(w_fixpnetp);
      l_pospnetp.setLabelFor(w_pospnetp);

      w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
      w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
      w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
      w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
      w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));
      
      // poruka
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);

      // citaj
      w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));
      try 
      {
      	// The key is taken from the field's formatted text, so args[7] = "5" yields "... sifpnets
      	// = 5"; "#0" adds no separators that would break the SQL.
      	String sql = " select * from tpnets_ug where         sifpnets = " + w_sifpnetp.getText();
      
       	Statement stmt_read = null;
       	stmt_read = con.createStatement();
       	ResultSet rs = stmt_read.executeQuery(sql);
       	// Only the first matching row is used; when none matches, the fields keep their zeros and
       	// the message is shown.
       	if (rs.next())
       	  {
       	  	w_odcifre.setValue(new Double(rs.getDouble("odplace")));
       	  	w_docifre.setValue(new Double(rs.getDouble("doplace")));
       	  	w_fixpnetp.setValue(new Double(rs.getDouble("fixpnets")));
       	  	w_pospnetp.setValue(new Double(rs.getDouble("pospnets")));
       	  }
       	else
       	  {
       	  	poruka.setForeground(Color.red); 
       	  	poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
       	  }
   	 	 rs.close();
   	 	 stmt_read.close();
   	}
      catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      
      // Every field is read-only because the form only shows the row that will be deleted.
      w_sifpnetp.setEditable(false);
      w_odcifre.setEditable(false);
      w_docifre.setEditable(false);
      w_fixpnetp.setEditable(false);
      w_pospnetp.setEditable(false);
      
      w_sifpnetp.setColumns(4);
      w_odcifre.setColumns(7);
      w_docifre.setColumns(7);
      w_fixpnetp.setColumns(7);
      w_pospnetp.setColumns(7);
      
      // EH
      w_sifpnetp.addFocusListener(new FocusAdapter() 
        {
         public void focusGained(FocusEvent e) {w_odcifre.requestFocus();} 
        } ); 
      
      // P2Area
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      
      textControlsPane.setLayout(gridbag);
      
      // One constraints object is reused for every cell; GridBagLayout stores a copy on each
      // setConstraints call, so later changes do not affect cells already placed.
      c.anchor = GridBagConstraints.EAST;
      c.insets.bottom = 10;
      
      // Labels go in column 0, anchored EAST, in rows 0 to 4, each with a 10-pixel bottom inset.
      c.fill = GridBagConstraints.NONE; c.weightx = 0.0; c.weighty = 0.0;
      c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(l_sifpnetp,c);
      textControlsPane.add(l_sifpnetp);
       
      c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(l_odcifre,c);
      textControlsPane.add(l_odcifre);
   
      c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(l_docifre,c);
      textControlsPane.add(l_docifre);

      c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(l_fixpnetp,c);
      textControlsPane.add(l_fixpnetp);
	   
      c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(l_pospnetp,c);
      textControlsPane.add(l_pospnetp);
	   
      // From here on the anchor is WEST, so the fields line up on the left of column 1, next to
      // their labels.
      c.anchor = GridBagConstraints.WEST;   
      c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpnetp,c);
      textControlsPane.add(w_sifpnetp);
       
      c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_odcifre,c);
      textControlsPane.add(w_odcifre);
   
      c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_docifre,c);
      textControlsPane.add(w_docifre);

      c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_fixpnetp,c);
      textControlsPane.add(w_fixpnetp);
	   
      c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_pospnetp,c);
      textControlsPane.add(w_pospnetp);
	         
      // REMAINDER makes the message cell span both columns; the empty rows 5 to 13 take no space,
      // so it sits straight below row 4.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      
      c.gridx = 0; c.gridy = 14;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);
	    
      textControlsPane.setBorder( BorderFactory.createCompoundBorder(
			  BorderFactory.createTitledBorder(""),
			  BorderFactory.createEmptyBorder(5,5,5,5)));
      
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      
      // P3Area
      JPanel buttonPane = new JPanel();

      JButton wok = new JButton("OK");
      // Clear resets the fields through clear_data; it does not touch the database.
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
     
      wok.setMnemonic('O');
      wcancel.setMnemonic('C');
      whelp.setMnemonic('H');
      
      wok.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
           	 // Blanks the previous message before the checks, so only the current outcome shows.
           	 poruka.setText(" ");
           	 // && skips ins_dok when ctrl_dok fails, so no delete is tried on invalid input.
           	 if (ctrl_dok() && ins_dok())
           	  {
           	 	// The list in Ug05p02 is refreshed and OK is disabled only when validation and the
           	 	// delete pass, so a second click cannot repeat the delete.
           	 	Ug05p02.pomrefresh();
           	 	wok.setEnabled(false);
           	  }
            }
        });

        wcancel.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
           	 clear_data(); 	
            }
        });
 
        whelp.addActionListener(new ActionListener() 
         {
            public void actionPerformed(ActionEvent evt) 
            { 
           	 // A one-element command holding the PDF path is passed to Fun.run; any exception is
           	 // only printed.
           	 String [] helpCommand = { helpDirectory + "/" 
     				    + w_prghelp + ".pdf"};
           	 try
           	  {
           		Fun.run(helpCommand);
       		  }
       	     catch (Exception e) {e.printStackTrace(); }
            }
        });
          
 
        buttonPane.add(wok);	
        buttonPane.add(wcancel);
        buttonPane.add(whelp);
        // BoxLayout on the X axis places the three buttons side by side, in the order they were
        // added.
        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);
      
      // P4Area
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);
   
      setContentPane(contentPane);
    }
   
   /**
    * Required by the implemented interface; each button has its own anonymous listener, so this
    * method does nothing.
    */
   public void actionPerformed(ActionEvent e) 
     {
      
     }
   
   // =================== clear ==================================
   private boolean clear_data()
	 {
      w_sifpnetp.setValue(new Integer(0));
      w_odcifre.setValue(new Double(0.0));
      w_docifre.setValue(new Double(0.0));
      w_fixpnetp.setValue(new Double(0.0));
      w_pospnetp.setValue(new Double(0.0));
      
      w_sifpnetp.requestFocus();
    	
     return true;
	 }
   
// =================== ctrl_dok ===============================
   private boolean ctrl_dok()
	 {
	  if (w_sifpnetp.getText().trim().length() == 0)
		{
		 w_sifpnetp.requestFocus();
		 poruka.setText(Fun.Convert("Unos šifre je obavezan."));
		 
		 return false;
		}
	  if (w_sifpnetp.getText().trim().compareTo("0") == 0)
		{
		 w_sifpnetp.requestFocus();
		 poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
		 return false;
		}
	  if (w_sifpnetp.getText().trim().length() > 2)
		{
		 w_sifpnetp.requestFocus();
		 poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
		 return false;
		}
	  double pom = 0.0;
      // The text is formatted by f_iznos, for example "1,500.00", and MyDouble.parseDouble turns
      // it into a number; 0.00 is rejected.
      pom = MyDouble.parseDouble(w_docifre.getText()); 
      if (pom <= 0.0)
      {
       w_docifre.requestFocus();
       poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
       return false;
      } 

     return true;
	 }
   
   // ================ delete ===========================
   private boolean ins_dok()
		{
        try 
          {
           String sql = " delete from tpnets_ug      where                         sifpnets = " + w_sifpnetp.getText();
       
           PreparedStatement stmt = con.prepareStatement(sql);
           stmt.executeUpdate();
           // The colour is set again because the message may be red from an earlier check.
           poruka.setForeground(Color.green.darker()); 
           poruka.setText("Podaci brisani !");
           return true;
          }
          catch(Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           Fun.ErrDialog(null, sqle.getLocalizedMessage());
           return false;
          }
	  }
   
   /**
    * Needs at least eight arguments: args[0] to args[6] are stored here, and args[7], the key, is
    * read by the constructor.
    */
   public static void main(String[] args) 
   {
	 w_poduzece = args[0]; 
	 w_nivo = args[1]; 
	 w_skladiste = args[2]; 
	 w_trgovina = args[3]; 
	 w_godina = args[4]; 
	 w_status = args[5]; 
	 w_operater = args[6]; 
	 try {
	  JFrame.setDefaultLookAndFeelDecorated(true);
	  
	  try
		{
		 // A failure to load the options is only printed, and the code goes on to read
		 // IniXml.opcije.
		 IniXml.IniXml();
		}
		catch (Exception ep) {ep.printStackTrace();}
	  
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
		dbUser      = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
		
		try
           {
              String databaseDriverName = dbDriver;
        	  // Loads and instantiates the configured driver class, then connects with the
        	  // configured URL and credentials; on any failure con stays null.
        	  Class.forName(databaseDriverName).newInstance();
        	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }
           catch(Exception sqle)
           {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
	  
	  // Built only after the connection attempt, because the constructor reads the row through
	  // con.
	  JFrame frame = new Ug05p02_3(args);
      frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) 
          {
         	 try
	   	        {
         		  // Closes the shared connection when the window closes; an exception here,
         		  // including one from a null con, is only printed.
         		  con.close();
		   	    }
                catch (Exception sqle)
		   	    {
		   	      sqle.printStackTrace();
		              System.out.println(sqle.getMessage());
		   	    }
          }
      });
      
      frame.setVisible(true);
	 }
	 catch (Exception e) 
	{ 
      // Catches the failures thrown while building the frame, such as a missing or non-numeric
      // args[7].
      e.printStackTrace();
      System.out.println("Error in main" );
    }
   }
 }
