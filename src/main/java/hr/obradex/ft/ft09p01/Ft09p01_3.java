/*
 * Shows one row of table f_terminx for a company and code handed in by the parent screen, and
 * deletes that row after the user confirms. The constructor copies the arguments into fields and
 * gets settings and a connection from IniXml. It then reads the row into read-only fields and lays
 * out the controls by name with XmFormLayout. OK runs ctrl_flds and then ins_data inside a manual
 * transaction. The parent's pomrefresh is called after each OK and when the window closes.
 */
package hr.obradex.ft.ft09p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft09p01_3 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	public  String w_prghelp          = "Ft09p01_3";
	public  String helpDirectory      = "";
	public  String databaseDirectory  = "";
	public  String sNameOfPdf         = "";
	public  String acrobatpath        = "";
    public  String pdfDirectory       = "";
	public  String dbDriver			  = "";
	public  String dbUrl			  = "";
	public  String dbUser			  = "";
	public  String dbPassword		  = "";
	public  Connection con;
	/**
	 * These fields are filled from args positions 0 to 7 in the constructor; only p_poduzece and
	 * p_sifsp are used for the lookup and the delete.
	 */
	public  String p_poduzece     = "0";
	public  String p_nivo         = "0";
	public  String p_skladiste    = "0";
	public  String p_trgovina     = "0";
	public  String p_godina       = "0";
	public  String p_status       = "0";
	public  String p_operater     = "";
	public  int    p_sifsp        = 0;
	
	
	JLabel  poruka;
	Ft09p01 parent;
	Ft09p01_3 frame;
	
	String   werrmsg = "";
	
	JFormattedTextField w_sifnap;
	JFormattedTextField w_opis;
	JFormattedTextField w_status;
	
	public Ft09p01_3(String[] args, Ft09p01 prnt)
	{
		
	  super.setTitle("Brisanje radnika-usluga za terminski plan");
	
	  frame = this;
	  parent = prnt;
	  p_poduzece     = args[0];
	  p_nivo         = args[1];
	  p_skladiste    = args[2];
	  p_trgovina     = args[3];
	  p_godina       = args[4];
	  p_status       = args[5];
	  p_operater     = args[6];
	  try {
		  // If args[7] is not an integer, the exception is swallowed and p_sifsp stays 0, which
		  // ctrl_flds later rejects as a missing code.
		  p_sifsp       = Integer.parseInt(args[7].trim());
	  }
	  catch (Exception e){};
	  try 
	   { 
		 // A failure to load settings is only printed, and construction goes on to read options
		 // and the connection.
		 IniXml.IniXml();
	   }
	  catch (Exception ep){ep.printStackTrace();} 	
	  helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	  con               = IniXml.getConnection();
	  
	  addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			
		  // Lets the parent screen reload after the delete; any exception, including a null
		  // parent, is ignored.
		  try { parent.pomrefresh(); }  catch (Exception ce) {} 
		 }
	  });
	
	  
	  setSize(550,200);
	  Fun.center(this); 
	  
	  MaskFormatter      f_opis   = null;
	  // The pattern has no grouping separator, so code 1234 shows as "1234" and the field text can
	  // be used directly as the SQL key.
	  DecimalFormat      f_sifnap = new DecimalFormat("#####0");
	  DecimalFormat      f_status = new DecimalFormat("0");
	  // Each of the 60 asterisks accepts any character; if the mask fails to parse, f_opis stays
	  // null and the field gets no mask.
	  try {f_opis   = new MaskFormatter("************************************************************");} catch (ParseException pe) {};		
	  
	  w_sifnap = new JFormattedTextField(f_sifnap);
	  w_opis   = new JFormattedTextField(f_opis);
	  w_status = new JFormattedTextField(f_status);

	  // The field text made from this value, not p_sifsp itself, is the key for both the lookup
	  // and the delete.
	  w_sifnap.setValue(new Integer(p_sifsp));
	  w_opis.setValue(new String()); 
	  w_status.setValue(new Integer(0)); 
	  w_sifnap.setHorizontalAlignment(SwingConstants.RIGHT);
	  w_status.setHorizontalAlignment(SwingConstants.RIGHT);
	  
	  JLabel    l_sifnap  = new JLabel("Šifra sprave-usluge");
	  JLabel    l_opis    = new JLabel("Opis");
	  JLabel    l_status  = new JLabel("Status");
	  
	  
	  l_sifnap.setLabelFor(w_sifnap);
	  l_opis.setLabelFor(w_opis);
	  
	  w_sifnap.setToolTipText("Šifra sprave-usluge");
	  w_opis.setToolTipText("Opis");
	  w_status.setToolTipText("Status sprave-usluge 0-aktivan"); 
	  
	  w_sifnap.setColumns(6);
	  w_opis.setColumns(30);
	  w_status.setColumns(1);
	  
	  // All three fields are display-only, so the row to delete is fixed by the caller's
	  // arguments.
	  w_sifnap.setEditable(false);
	  w_opis.setEditable(false);
	  w_status.setEditable(false);

	   // message label must exist before the lookup below can report a missing record
	   poruka = new JLabel(" ");
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.green.darker());

	   String sql = "";
	   	try {
		   sql = "select "
			   + " poduzece   "
			   + ",  sifra      "
			   + ",  naziv      "
			   + ",  status    "			   
			   + "  from  f_terminx "	
			   + " where poduzece = ?"
			   +   " and   sifra    = ?"
			   ;
			   
			   PreparedStatement stmt_read = con.prepareStatement(sql);   
			   stmt_read.setString(1, p_poduzece);
			   // The code is bound as a trimmed string, for example "42", to match the sifra
			   // column.
			   stmt_read.setString(2, w_sifnap.getText().trim());
			   ResultSet rs = stmt_read.executeQuery();
			   // Only the first matching row is read; description and status come from it.
			   if (rs.next())
			   {
			   	  w_opis.setValue(Fun.myGetString(rs,"naziv"));
			   	  w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
			   }
			   else
			   {   poruka.setForeground(Color.red);
			   	   // A missing row is only reported in red; the description keeps the value set
			   	   // earlier.
			   	   poruka.setText(Fun.Convert("Podaci misteriozno nestali sprava= "+w_sifnap.getText().trim()+" ne postoji !" ) );
			   }
			   rs.close();
		       stmt_read.close();
	    }
		catch (Exception sqle)
		  {
			sqle.printStackTrace();  System.out.println(sqle.getMessage());return;
		  }
	  
	   JPanel textControlsPane = new JPanel();	  
	  
	   
	   JButton wok    = new JButton("OK");
	   JButton wcancel = new JButton(Fun.Convert("Clear"));
	   JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	   JButton whelp  = new JButton(Fun.Convert("Pomo}"));
	   
	   wok.setMnemonic(KeyEvent.VK_O);
	   wcancel.setMnemonic(KeyEvent.VK_C);
	   wizlaz.setMnemonic(KeyEvent.VK_I);
	   whelp.setMnemonic(KeyEvent.VK_H);
	  
	   wok.addActionListener(new ActionListener() 
		{
	   	  public void actionPerformed(ActionEvent e)
	   	   {
	   		// Clears the previous message so that only the result of this attempt is shown.
	   		poruka.setText(" ");	   	
		   	if (ctrl_flds())
		   	{ 
		   	  try 
		   	    {  
		   	      // With auto-commit off, the delete in ins_data is applied only by the commit
		   	      // below or undone by rollback.
		   	      con.setAutoCommit(false);

	   	          // ins_data catches its own SQL errors and returns false; that result is raised
	   	          // here so the delete is rolled back and reported instead of committed.
	   	          if (!ins_data()) throw new Exception(werrmsg);
		   	      
		   		  // Also reached when the user declines the confirmation, in which case nothing
		   		  // has been changed.
		   		  con.commit();
		   		  
		   	    }
		        catch (Exception sqle)
		        {
		            try
			         { 
		              con.rollback();
		              con.setAutoCommit(true);
		              System.out.println("rollback");
		              Fun.ErrDialog(null,sqle.getLocalizedMessage());
			         }
		            catch (Exception sqleq){};
		        }
		   	    // Restores auto-commit after both commit and rollback, since the rollback branch
		   	    // may itself fail before doing so.
		   	    try { con.setAutoCommit(true); } catch (Exception ee) {};
		   	    try { parent.pomrefresh(); }     catch (Exception ce) {};
		   	    // OK is disabled after one attempt, whether the delete was confirmed, declined or
		   	    // failed.
		   	    wok.setEnabled(false);
		   	} 
	   	 }
		});
	   
	   wcancel.addActionListener(new ActionListener() 
		{
		 // Clear has no action.
		 public void actionPerformed(ActionEvent e)
	   	   {}
		});
	   
	   	   
	   wizlaz.addActionListener(new ActionListener() 
		{
		 public void actionPerformed(ActionEvent e)
	   	   {
		    SwingUtilities.invokeLater(new Runnable() 
		     { public void run() 
		       {
		    	frame.setVisible(false);	  
		        // Sending WINDOW_CLOSING runs the window listener, so exiting also refreshes the
		        // parent.
		        frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
		       }
		     }
		    );
	   	   }
		});
	   
	  
	   whelp.addActionListener(new ActionListener() 
		  {
			public void actionPerformed(ActionEvent event)
			{
		    	 String[] ppp = new String[1];
				 // The help file path is helpDirectory followed by "/Ft09p01_3.pdf".
				 ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
			
				try {
				     Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	   	   }
		 }); 
	   
	   JPanel por = new JPanel();
	   por.setLayout(new GridLayout());
	   por.add(poruka);
	   por.setPreferredSize(new Dimension(590,20) );   
	   

       // Each constraint names components by the strings passed to add below, so a rename must be
       // made in both places.
       String[] constraints = new String[] {
    	        "l_sifnap.top=form.top+20",
    	        "l_sifnap.left=form.left+20",
    	        "w_sifnap.vcenter=l_sifnap.vcenter",
    	        "w_sifnap.left=l_sifnap.right+30",
    	        "l_opis.top=l_sifnap.bottom+12",
    	        "l_opis.left=l_sifnap.left",
    	        "w_opis.vcenter=l_opis.vcenter",
    	        "w_opis.left=w_sifnap.left",
    	        "l_status.top=l_opis.bottom+12",
    	        "l_status.left=l_opis.left",
    	        "w_status.vcenter=l_status.vcenter",
    	        "w_status.left=w_opis.left",
     	        "por.bottom=wcancel.top-4",
    	        "por.hcenter=form.hcenter",  
    	        "wok.bottom=form.bottom-8",
    	        "wok.right=wcancel.left-4",
    	        "wcancel.bottom=wok.bottom",
    	        "wcancel.top=wok.top",
    	        "wcancel.right=form.hcenter-2",
    	        "wizlaz.bottom=wok.bottom",
    	        "wizlaz.top=wok.top",
    	        "wizlaz.left=wcancel.right+4",
    	        "whelp.bottom=wok.bottom",
    	        "whelp.top=wok.top",
    	        "whelp.left=wizlaz.right+4",
    	        };

       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300,300));
              
       textControlsPane.add("l_sifnap", l_sifnap);
       textControlsPane.add("w_sifnap", w_sifnap);
       textControlsPane.add("l_opis",   l_opis);
       textControlsPane.add("w_opis",   w_opis);
       textControlsPane.add("l_status", l_status);
       textControlsPane.add("w_status", w_status);
       textControlsPane.add("por",      por);
       textControlsPane.add("wcancel",  wcancel);
       textControlsPane.add("wizlaz",   wizlaz);
       textControlsPane.add("whelp",    whelp);
       textControlsPane.add("wok",      wok);
	   setContentPane(textControlsPane);
	 
	}
	
	 
	 
	 /**
	  * Checks run in order, and the first failure focuses its field, sets the message and returns
	  * false. For example "0" passes both length checks but fails the zero check.
	  */
	 private boolean ctrl_flds()
	  {
		if (w_sifnap.getText().trim().length() == 0)
		   {
		    w_sifnap.requestFocus();
		    poruka.setText( Fun.Convert("Unos šifre je obavezan ! ") );
		    return false;		
		   }     	 
	
		if (w_sifnap.getText().trim().length() > 6)
		{
		 w_sifnap.requestFocus();
		 poruka.setText( Fun.Convert("Šifra ne može biti duža od 6 mjesta ! ") );
		 return false;		
		}     	 

	 
		// The earlier checks guarantee 1 to 6 characters, so an int can hold any value that parses
		// here.
		if (Integer.parseInt(w_sifnap.getText().trim()) == 0)
		{
		 w_sifnap.requestFocus();
		 poruka.setText(Fun.Convert("Unos šifre je obavezan ! ") );
		 return false;
		}     	 

		// The description comes from the database row, so this fails when the lookup found
		// nothing.
		if (w_opis.getText().trim().length() == 0)
		{
		 w_opis.requestFocus();
		 poruka.setText("Unos naziva naziva je obavezan ! ");
		 return false;
		}     
   
		return true;	
	 }
	 
	 /**
	  * Returns true when the user declines or the delete succeeds. It returns false only on an
	  * exception, storing its message in werrmsg for the OK handler to raise.
	  */
	 private boolean ins_data()
	 {
		 
	 try {
		  
		  // Declining returns true so that the OK handler commits with no change instead of
		  // rolling back.
		  if (Fun.DaNeDialog(frame,"Želite li stvarno brisati podatke ??"))  
		  {
		      PreparedStatement stmt =  con.prepareStatement("delete from f_terminx "
		   		    + "  where poduzece = ?"
		   		 	+    " and   sifra    = ?"
		   		    ); 
		     stmt.setString(1, p_poduzece);
		     stmt.setString(2, w_sifnap.getText().trim());
		     // The row count is not checked, so "Podaci brisani" is shown even when no row
		     // matched.
		     stmt.executeUpdate();
		     stmt.close();
	    	 poruka.setText("Podaci brisani");
		  }
		  else return true;
		}
	  catch (Exception sqle)
		{
		  sqle.printStackTrace();  System.out.println(sqle.getMessage()); werrmsg = sqle.getLocalizedMessage(); return false;
		}
	  return true;
	 }	 
	 
	 
	/**
	 * The extra parent parameter means this is a helper for the calling screen, not a JVM entry
	 * point; it builds the window and shows it.
	 */
	public static void main(String[] args, Ft09p01 prnt) 
	 {
      Ft09p01_3 frm = new Ft09p01_3(args,prnt);
      frm.setVisible(true);       
	 }
}
