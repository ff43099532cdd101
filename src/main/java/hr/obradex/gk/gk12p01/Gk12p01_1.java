/*
 * Copies the chart-of-accounts rows in table tkontpl from one company and year to another company
 * and year, through a small Swing form. The constructor reads the launch arguments (company at
 * index 0, year at index 4), loads settings through IniXml and opens the one JDBC connection kept
 * in con. It then builds a form with read-only source fields and editable target fields. The OK
 * button runs ctrl_pod, which checks the target fields and queries tpoduzece and tkontpl, and only
 * on success runs ins_prg, which inserts a copy of each source row in one transaction. Clear
 * resets the target fields, and closing the window closes the shared connection.
 */
package hr.obradex.gk.gk12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Gk12p01_1 extends MyJFrame implements ActionListener{
		private NumberFormat cijeli_brojevi;

		/**
		 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this name +
		 * ".pdf".
		 */
		public String  w_prghelp       = "Gk12p01_1";
		public String  helpDirectory   = "";
		public String  databaseDirectory   = "";
		public String sNameOfPdf = "";
		public String acrobatpath      = "";

		public String  pdfDirectory   = "";

		/**
		 * Filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback value
		 * for each key.
		 */
		public String  dbDriver     = "";
		public String  dbUrl        = "";
		public String  dbUser       = "";
		public String  dbPassword   = "";

		/**
		 * The one connection used by ctrl_pod and ins_prg; the window-closing listener closes it.
		 */
		public Connection con;
	    /**
	     * These fields hold the positional launch arguments; in the shown code only p_poduzece and
	     * p_godina are read after assignment.
	     */
	    String  p_poduzece = "0";
	    String  p_nivo = "0";
	    String  p_skladiste = "0";
	    String  p_trgovina = "0";
	    String  p_godina = "0";
	    String  p_status = "0";
	    String  p_operater = "0";
        protected JLabel poruka;
     	public 	String werrmsg    = ""; // error message
 	    /**
 	     * w_poduzece and w_godina hold the source company and year and cannot be edited;
 	     * w_poduzece1 and w_godina1 hold the target the user types in.
 	     */
 	    public JFormattedTextField w_poduzece;
 	    public JFormattedTextField w_godina;
 	    public JFormattedTextField w_poduzece1;
 	    public JFormattedTextField w_godina1;
		Gk12p01_1 f1;

		@Override
		public void actionPerformed(ActionEvent e) {
			
		}

public Gk12p01_1 (String args[])
{

	  super.setTitle(Fun.Convert ("Početno stanje kontnog plana !!"));
	  f1 = this;

      // args needs at least seven entries, or this throws ArrayIndexOutOfBoundsException before
      // any window is built.
      p_poduzece = args[0];
      p_nivo=args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina=args[4];
      p_status = args[5];
      p_operater = args[6];

 	 // IniXml.IniXml() has to run before the opcije reads below; an exception here is only
 	 // printed, and construction continues.
 	 try {
    	       IniXml.IniXml();
	  } catch (Exception ep) {
	    ep.printStackTrace();
	    }

 	 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
 	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
 	 pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
 	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

 	 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // Loads the driver class by name and then connects; on failure the exception is printed and
      // con is left unset.
      try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }

	  f1.setSize(550,240);
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);

	  // The "###0" pattern shows integers without grouping separators, so a year shows as 2024 and
	  // not 2,024.
	  DecimalFormat  f_format       = new DecimalFormat("###0");

	  w_poduzece = new JFormattedTextField(f_format);
	  w_godina = new JFormattedTextField(f_format);
	  w_poduzece1 = new JFormattedTextField(f_format);
	  w_godina1 = new JFormattedTextField(f_format);

	  // parseInt throws NumberFormatException if the launch company or year is not numeric.
	  w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
	  w_godina.setValue(new Integer(Integer.parseInt(p_godina) ));

	  // Targets start at 0, which ctrl_pod rejects: company "0" fails the zero check, and year "0"
	  // has length 1, not 4.
	  w_poduzece1.setValue(new Integer(0));
	  w_godina1.setValue(new Integer(0));


 	  JLabel w_poduzeceLabel = new JLabel(Fun.Convert("[ifra poduze}a : "));
 	  JLabel w_godinaLabel  = new JLabel(Fun.Convert("Godina : "));
 	  JLabel w_poduzeceLabel1 = new JLabel(Fun.Convert("U poduze}e : "));
 	  JLabel w_godinaLabel1  = new JLabel(Fun.Convert("U godinu : "));

	  w_poduzeceLabel.setLabelFor(w_poduzece);
	  w_godinaLabel.setLabelFor(w_godina);
	  w_poduzeceLabel1.setLabelFor(w_poduzece1);
	  w_godinaLabel1.setLabelFor(w_godina1);

	  w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a iz kojeg se prenose podaci"));
	  w_godina.setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"));
	  w_poduzece1.setToolTipText(Fun.Convert("[ifra poduze}a u koje se prenose podaci"));
	  w_godina1.setToolTipText(Fun.Convert("Godina u koju se unose podaci"));

	  w_poduzeceLabel.setDisplayedMnemonic('P');

	  w_poduzece.setEditable(false);
	  w_godina.setEditable(false);

      w_poduzece.setColumns(5);
      w_godina.setColumns(5);
      w_poduzece1.setColumns(5);
      w_godina1.setColumns(5);

 	  poruka           = new JLabel(" ");

      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);

      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	  // Whenever the read-only source company field gains focus, focus is passed on to the target
	  // company field.
	  w_poduzece.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
    	  w_poduzece1.requestFocus();
  	   }
		 });


      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      // Labels sit right-aligned in column 0 and fields left-aligned in column 1, in rows 0 to 3.
      // The message label uses gridy 14, but GridBagLayout gives empty rows no height, so it
      // appears directly under row 3.
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;     //reset to default
      c.weightx = 0.0;                      //reset to default
      c.weighty=0.0;
      c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_poduzeceLabel, c);
      textControlsPane.add(w_poduzeceLabel);

      c.gridx = 0; c.gridy=1; c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_godinaLabel, c);
      textControlsPane.add(w_godinaLabel);

      c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_poduzeceLabel1, c);
      textControlsPane.add(w_poduzeceLabel1);

      c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_godinaLabel1, c);
      textControlsPane.add(w_godinaLabel1);
      
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1; c.gridy=0;  c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_poduzece, c);
      textControlsPane.add(w_poduzece);

      c.gridx = 1; c.gridy=1;  c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_godina, c);
      textControlsPane.add(w_godina);

      c.gridx = 1; c.gridy=2;  c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_poduzece1, c);
      textControlsPane.add(w_poduzece1);

      c.gridx = 1; c.gridy=3;  c.gridwidth = 1; c.gridheight=1;
      gridbag.setConstraints(w_godina1, c);
      textControlsPane.add(w_godina1);
      
      c.gridwidth = GridBagConstraints.REMAINDER;     //end row
      c.anchor=GridBagConstraints.CENTER;  // always center   
      c.gridx=0; c.gridy=14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
	  textControlsPane.setBorder(
	            BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(""),
	                BorderFactory.createEmptyBorder(5,5,5,5)));
	  JPanel leftPane = new JPanel();
	  BoxLayout  leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

	  leftPane.setLayout(leftBox);
	  leftPane.add(textControlsPane);


	    JPanel  p  = new JPanel();

	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener
		( new ActionListener() {
		     public void actionPerformed(ActionEvent e) {
		       // Clears the previous message first; ins_prg runs only if every check in ctrl_pod
		       // passes.
		       poruka.setText(" "); // ispraznim mu prethodne poruke

		       if(ctrl_pod()) {
		    	   ins_prg(); 
		        }

	   	 	 }
	     }

        );


		wcancel.addActionListener
		( new ActionListener() {
		     public void actionPerformed(ActionEvent e) {

		         clear_data();
	   	 	  }
	        }

        );


		whelp.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent event) {
	        	
		        // For example, helpDirectory "/help" gives "/help/Gk12p01_1.pdf", passed to
		        // Fun.run as a one-element array.
		        String ppp[] = { helpDirectory + "/"+ w_prghelp +".pdf" };
		        try {
		              Fun.run(ppp);
		            } catch (Exception e) {
		        	  e.printStackTrace();
		            }					

			}
		});		
		
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

        p.setLayout(leftBox1);
          
	  // Closing the window closes the shared connection; an exception is printed and otherwise
	  // ignored.
	  f1.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
		  try {
			    con.close();
		       }
		    catch(Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		           }
	     	  }
         	}
	      );

	  JPanel contentPane = new JPanel();
	  BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);


  	  Fun.center(this); //    pozicionira na centar ekrana
 }

/**
 * Resets both target fields to 0 and puts focus in the target company field; the Clear listener
 * ignores the returned true.
 */
private boolean clear_data() {

	w_poduzece1.setValue(new Integer(0));
	w_godina1.setValue(new Integer(0));
    w_poduzece1.requestFocus();

	return true;	
	
	
}

/**
 * Checks run in a fixed order and stop at the first failure: company empty, company "0", company
 * longer than four characters, year empty, year not exactly four characters, then the two database
 * checks. Each failure focuses the field concerned, shows a red message and returns false.
 */
private boolean ctrl_pod() {


	  if(w_poduzece1.getText().trim().length()==0)
	  {
        w_poduzece1.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));
		  return false;
	  }

	  if(w_poduzece1.getText().trim().compareTo("0")==0)
	  {
      w_poduzece1.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
		  return false;
	  }

	  // Measures the trimmed text, so "12345" is rejected and "1234" passes.
	  if(w_poduzece1.getText().trim().length()>4)
	  {
          w_poduzece1.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
		  return false;
	  }

 	  if(w_godina1.getText().trim().length()==0)
	  {
          w_godina1.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos godine obavezan"));
		  return false;
	  }
	  // "24" is rejected and "2024" passes; only the length is compared here.
	  if(w_godina1.getText().trim().length()!=4)
	  {
          w_godina1.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
		  return false;
	  }
 	  // The target company and year must have a row in tpoduzece. If there is none the copy is
 	  // refused; an exception in this query is only printed, and the checks go on.
 	  try    // provjeriti postoji li poduzeće za tu godinu u tabeli tpoduzece
	  {  		 
	 	   String sql = "select * from tpoduzece "
	 		     + "where       poduzece = ?"
	 		     + " and  godina   = ?";
	 		PreparedStatement   stmt_read  = con.prepareStatement(sql);
	 		stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
	 		stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));

	 		ResultSet     rs         = stmt_read.executeQuery();
			if(!rs.next())
			{
	            w_poduzece1.requestFocus();
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Nije otvorena godina za poduzeće  !!"));
	          	rs.close();
	 		   	   stmt_read.close();
				 return false;
			}
	      	rs.close();
	 		stmt_read.close();
	      } catch(Exception sqle) {
	      	sqle.printStackTrace();
	      	System.out.println(sqle.getMessage());
	      }

	      // Counts the tkontpl rows already held by the target, and any count above 0 refuses the
	      // copy. With a count of 0 the method falls through to return true.
	      try    // provjeriti ima li kontni plan odredišnog poduzeća već podataka
		  {  		 
		 	   String sql = "select count(*) from tkontpl "
		 		     + "where       poduzece = ?"
		 		     + " and  godina   = ?";
		 		PreparedStatement   stmt_read  = con.prepareStatement(sql);
		 		stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
		 		stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));
		 		ResultSet     rs         = stmt_read.executeQuery();

		 		if ( rs.next())
				{
		 			  int count = rs. getInt(1);
		 			  if(count > 0)
		 			  {
			            w_poduzece1.requestFocus();
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Kontni plan već ima podataka prenos nije moguć !!"));
			          	rs.close();
			 		   	stmt_read.close();
						return false;
		 			  }
				}

		      	rs.close();
		 		stmt_read.close();
		      } catch(Exception sqle) {
		      	sqle.printStackTrace();
		      	System.out.println(sqle.getMessage());
		      }

	return true;
}

/**
 * Source rows are chosen by the read-only source fields, and the new rows get the values from the
 * target fields.
 */
private boolean ins_prg() {

	 try    
  {  		 
 	   // Auto-commit is turned off so all inserts below form one transaction: commit after the
 	   // loop, rollback in the catch. The finally block turns auto-commit back on so later work on
 	   // the shared con commits right away again.
 	   con.setAutoCommit(false);
 	   // The source company and year text is placed straight into the SQL. Every column is
 	   // selected and read by name in the loop.
 	   String sql = "select * from tkontpl "
 		     + "where       poduzece = " + w_poduzece.getText()
 		     + " and  godina   = " + w_godina.getText();
 		Statement   stmt_read  = con.createStatement();

 		ResultSet     rs         = stmt_read.executeQuery(sql);
		
		// Each source row is copied with only the company and year replaced by the target values,
		// so one run duplicates the whole chart of accounts. All inserts run in one transaction, and a
		// failure partway rolls back the rows already inserted.
		while(rs.next())
		{
	      // dodati podatke       
	     PreparedStatement  stmt  = con.prepareStatement( "insert into tkontpl(  poduzece "
			  										+ ",  godina   "
			  										+ ",  oznaka   "
				  									+ ",  konto    "
			  										+ ",  nazkon   "
			  										+ ",  pogonsko "
			  										+ ",  podbil   "
			  										+ ",  dali_rj  "
			  										+ ",  dalivt   "
			  										+ ",  dali_plan_nab  "			  										+ ",  siforgj        "
			  										+ ",  dali_izvor     "
			  										+ ",  pilir             "
			  										+ ") values "
			  										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?)");		                    		

			 // Parameters 1 and 2 get the target company and year. Parameters 3 to 13 copy the
			 // current source row in the same order as the insert column list, so changing that
			 // list means changing these indexes too.
			 stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));		 	    
		 	 stmt.setInt(2,Integer.parseInt(w_godina1.getText()));
		 	 stmt.setInt(3,rs.getInt("oznaka"));		 	    
		 	 stmt.setString(4,rs.getString("konto"));
		 	 stmt.setString(5,rs.getString("nazkon"));
		 	 stmt.setInt(6,rs.getInt("pogonsko"));		 	    
		 	 stmt.setInt(7,rs.getInt("podbil"));
		 	 stmt.setString(8,rs.getString("dali_rj"));		 	    
		 	 stmt.setInt(9,rs.getInt("dalivt"));
		 	 stmt.setInt(10,rs.getInt("dali_plan_nab"));		 	    
		 	 stmt.setInt(11,rs.getInt("siforgj"));
		 	 stmt.setInt(12,rs.getInt("dali_izvor"));		 	    
		 	 stmt.setInt(13,rs.getInt("pilir"));		 	    
	
				
 	  		// One statement is prepared, run and closed for each source row.
 	  		stmt.executeUpdate();
 	  		stmt.close();
		}
        // Commit is reached only after every row has been inserted. With zero source rows it still
        // commits and shows "Podaci dodani" even though nothing was copied.
        con.commit();
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
      	rs.close();
 		stmt_read.close();
	 } catch(Exception sqle) {
	      	sqle.printStackTrace();
	      	System.out.println(sqle.getMessage());
	      	// The rollback undoes the rows inserted so far. The false return is ignored by the OK
	      	// listener.
	      	try { con.rollback(); } catch(Exception re) { re.printStackTrace(); }
      		return false;
	 } finally {
	      	try { con.setAutoCommit(true); } catch(Exception ae) { ae.printStackTrace(); }
	 }

	return true;
}

/**
 * Passes the command-line arguments straight to the constructor, which reads seven of them.
 */
public static void main(String args[]) {


            Gk12p01_1 tf = new Gk12p01_1(args);
            tf.setVisible(true);

	      }  // end main


}  // end class Gk12p01_1
