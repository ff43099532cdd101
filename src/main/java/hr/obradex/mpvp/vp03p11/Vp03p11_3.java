/*
 * Shows one text line of a document, read from table tractxt by company, program code and sequence
 * number, and deletes it when OK is pressed. The constructor takes its keys from args, reads
 * settings through IniXml, opens its own JDBC connection, loads the row into two read-only fields
 * and lays the form out with XmFormLayout. OK runs ctrl_all and then ins_data inside a manual
 * transaction, commits and calls pomrefresh on the parent Vp03p11. Closing the window closes the
 * connection and calls pomrefresh on the parent again.
 */
package hr.obradex.mpvp.vp03p11;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Vp03p11_3 extends MyJFrame {
//	Prozor za brisanje teksta na računu
	
	
	public String  w_prghelp = "Vp03p11_3";
	public String helpDirectory = "" ;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser ="";
	public String dbPassword ="";
	/**
	 * Opened in the constructor and closed by the windowClosing handler; if opening fails it stays
	 * null, and each later use throws into a catch block.
	 */
	public Connection con;

	/**
	 * Keys taken from args; p_poduzece and p_redni go through Integer.parseInt when querying, so
	 * they must hold integer text.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String p_prg ="";
	public String p_redni ="0";
	
	JLabel poruka;
    Vp03p11 parent;
    Vp03p11_3 frame;
    String werrmsg = "";
    JFormattedTextField  w_redni;
    JFormattedTextField  w_opis;
    /**
     * args needs at least nine entries in the order read below, or an
     * ArrayIndexOutOfBoundsException stops construction; prnt gets a pomrefresh call after each
     * committed delete and on close.
     */
    public Vp03p11_3 (String[] args, Vp03p11 prnt)
	{
		super.setTitle("Brisanje texta na računu");
		frame = this;
		parent = prnt;

          p_poduzece = args[0];
          p_nivo     = args[1];
          p_skladiste= args[2];
          p_trgovina = args[3];
          p_godina   = args[4];
          p_status   = args[5];
          p_operater = args[6];
          p_redni    = args[7];
          p_prg        = args[8];
          
    	  // A failed settings load is only printed, and construction goes on to read the options
    	  // below.
    	  try {
    		  IniXml.IniXml();
    	  }catch(Exception ep) {
    	  	ep.printStackTrace();
    	  }
		
    	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser            = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

			try {
		    	String databaseDriverName= dbDriver;
	        	// Loads the driver class named in the settings so DriverManager can find it; any
	        	// failure here or in getConnection is printed and leaves con null.
	        	Class.forName(databaseDriverName).newInstance();
	        	
	        	
	      		con  = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		
					} 
			catch (Exception sqle) {
				sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        }	
        
				// Closing and refreshing sit in separate try blocks, so a failure in one does not
				// skip the other.
				addWindowListener( new WindowAdapter()
				{
				public void windowClosing(WindowEvent e)
					{
						// zatvaranje baze
						try {
							con.close();
						} catch (Exception e2) {
						}
						// osvjezavanje roditeljskog prozora
						try {
							parent.pomrefresh();
							} catch (Exception e2) {
							}
							
						}
				}
			);	   
				setSize(550,200);
				Fun.center(this);


				DecimalFormat f_redni = new DecimalFormat("#0");
				MaskFormatter f_opis=null;
				// Every position in the mask accepts any character, so the field length is capped
				// by the mask length; a ParseException is ignored and leaves f_opis null.
				try {f_opis = new MaskFormatter( "********************************************************************************************************************************************************************************************************"  );} catch (ParseException e1) {}


                // The "#0" pattern shows whole numbers with at least one digit, so 0 shows as "0"
                // and 12 as "12".
                w_redni = new JFormattedTextField(f_redni);
				w_opis = new JFormattedTextField(f_opis);
				w_redni.setValue(new Integer(0));
				w_opis.setValue(new String(""));

				JLabel l_redni = new JLabel (Fun.Convert("Redni broj "));
				JLabel l_opis = new JLabel (Fun.Convert("Opis"));

				l_redni.setLabelFor(w_redni);
				l_opis.setLabelFor(w_opis);

				w_redni.setToolTipText(Fun.Convert("Redni broj polja"));	
				w_opis.setToolTipText(Fun.Convert("Opis - tekst sa ra?una "));

				w_redni.setColumns(2);
				w_opis.setColumns(20);

				JPanel textControlsPane; 
				poruka = new JLabel (" ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
			    poruka.setForeground(Color.green.darker());		
			    
	        	try {

				String	sql = "select "  
			        + "    poduzece "   
			        + " ,   redni    " 
			        + " ,   opis   "       
			        
			        + " from tractxt "
			        + " where   "
			        + "         poduzece = ?"
			        + " and prg      = ?"  
			        + " and  redni    = ?";

				 Fun.MyDebug(sql);
				    

			    PreparedStatement stmt_read   = con.prepareStatement(sql);
			    // Non-integer text in p_poduzece or p_redni makes parseInt throw, which the catch
			    // below handles by locking the fields.
			    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			    stmt_read.setString(2, p_prg.trim());
			    stmt_read.setInt(3, Integer.parseInt(p_redni.trim()));
				ResultSet rs = stmt_read.executeQuery();
				
				poruka.setForeground(Color.green.darker());
				// Only the first matching row is shown; with no match the message is set and the
				// fields are locked, leaving the starting values 0 and empty text.
				if (rs.next())
				{
					w_redni.setValue(new Integer(Fun.myGetInt(rs,"redni")));
					w_opis.setValue(new String(Fun.myGetString(rs,"opis")));
							
				}
				else
				{
					poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! ")); 
					protect_all();
				}	
				
				stmt_read.close();
				// Both fields end read-only and unfocusable whatever the query found, so the
				// window shows the row but offers no editing of it.
				w_redni.setEditable(false);
				w_redni.setFocusable(false);
				w_opis.setEditable(false);
				w_opis.setFocusable(false);
		
			} catch (Exception sqle) {
				protect_all();
				sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        }


				textControlsPane = new JPanel();
			    JButton wok = new JButton("OK");JButton wcancel = new JButton(Fun.Convert("Clear"));
			    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));JButton whelp = new JButton(Fun.Convert("Pomo}"));

				wok.setMnemonic(KeyEvent.VK_O);
				wcancel.setMnemonic(KeyEvent.VK_C);
				wizlaz.setMnemonic(KeyEvent.VK_I);
				whelp.setMnemonic(KeyEvent.VK_H);


				// A failed check returns before any database work. Otherwise auto-commit is turned
				// off so the delete is committed only when ins_data returns true; a false result
				// is turned into an exception so it takes the rollback path, which also shows the
				// error dialog. Auto-commit is turned back on in both paths, and after a commit OK
				// is disabled so the button cannot run a second delete.
				wok.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){  
						poruka.setText(" ");
						if(ctrl_all())	{
							try {
								con.setAutoCommit(false);
					            if(ins_data())	{
					                 con.commit();
					                 parent.pomrefresh();
					                 wok.setEnabled(false);					                 
					            }else{ // greska kod dodavanja
						    		throw new Exception( " Greska kod dodavanja  !!");
					            	} 
								} catch (Exception sqle) {
									try {
									         con.rollback();
											 con.setAutoCommit(true); 
									         System.out.println("rollback");
									         Fun.ErrDialog(null, sqle.getLocalizedMessage());				
								}  catch (Exception e2){}
								}
							try {
								con.setAutoCommit(true);
								}   catch (Exception e2){}
						}
					}});
				// Clear puts 0 and empty text back into the fields; OK then fails ctrl_all,
				// because 0 is below 1.
				wcancel.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){  clear_data(); }});

				wizlaz.addActionListener(new ActionListener(){
				 public void actionPerformed(ActionEvent e){  
				        // Hiding the frame and posting WINDOW_CLOSING later on the event thread
				        // runs the same close handler as the title-bar button, so the connection
				        // is closed and the parent refreshed.
				        SwingUtilities.invokeLater(new Runnable() {
				        public void run() {
				                    frame.setVisible(false);
				                    frame.dispatchEvent(new WindowEvent(frame,
				                            WindowEvent.WINDOW_CLOSING));

				                }
				            });
				        } });	


				whelp.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent event){
						// The help file is helpDirectory plus "/Vp03p11_3.pdf", taken from
						// w_prghelp.
						final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"} ;
						try {
						Fun.run(ppp);
						} catch(Exception en) {
							en.printStackTrace();	
						}
					}});
				
				JPanel por = new JPanel();
				por.setLayout( new GridLayout() );
				por.add( poruka );
				por.setPreferredSize(new Dimension(590, 20));
				
				// Each name here must match a name passed to textControlsPane.add below. The
				// button row hangs off wcancel, whose right edge is 5 pixels left of the form
				// centre; wok sits to its left and wizlaz and whelp to its right, all aligned to
				// the form bottom.
				String[] constraints = {"l_redni.top=form.top+20",          "l_redni.left=form.left+50",
						                "w_redni.top=l_redni.top",          "w_redni.left=l_redni.right+10",

						                "l_opis.top=l_redni.bottom+10",      "l_opis.left=form.left+50",
						                "w_opis.top=l_opis.top",            "w_opis.left=w_redni.left",
						                "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter-2",
			                
						                "wok.bottom=form.bottom-8",	"wok.right=wcancel.left-4", 
						                "wcancel.bottom=wok.bottom",	"wcancel.top=wok.top", "wcancel.right=form.hcenter-5",
				                
						                "wizlaz.bottom=wok.bottom"	,"wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
						                "whelp.bottom=wok.bottom"	,"whelp.top=wok.top","whelp.left=wizlaz.right+4"};
				
			    XmFormLayout mfm=new XmFormLayout(constraints);
			    mfm.setDebug(false);
			    textControlsPane.setLayout(mfm);  
				textControlsPane.setPreferredSize(new Dimension(300, 300));
				
				textControlsPane.add("l_redni", l_redni);
			    textControlsPane.add("w_redni", w_redni);
			    
			    textControlsPane.add("l_opis", l_opis);
			    textControlsPane.add("w_opis", w_opis);
			    textControlsPane.add("por", por);
			    
			    textControlsPane.add("wcancel", wcancel);
			    textControlsPane.add("wizlaz", wizlaz);
			    textControlsPane.add("whelp", whelp);
			    
			    textControlsPane.add("wok", wok);
			    
			    setContentPane(textControlsPane);
	} // konstruktor 


	/**
	 * Resets both fields and moves focus to the sequence number; always returns true.
	 */
	private boolean clear_data(){
		//clear formata
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_redni.requestFocusInWindow();
		
		return true;	
	}
	/**
	 * Makes both fields read-only but, unlike the constructor, leaves them focusable; always
	 * returns true.
	 */
	private boolean protect_all(){
		w_redni.setEditable(false);
		w_opis.setEditable(false);
		
		return true;	
	}	
	/**
	 * Checks the displayed texts: the sequence number must parse to 1 or more and the description
	 * must be non-blank after trim. "0" fails the first check, and "3" with a blank description
	 * fails the second. Text that is not an integer makes parseInt throw out of this method.
	 */
	private boolean ctrl_all()
	{
		if (Integer.parseInt(w_redni.getText().trim())< 1)
		{w_redni.requestFocus(); poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! ")); return false;}	
		if (w_opis.getText().trim().length()==0)
		{w_opis.requestFocus(); poruka.setText(Fun.Convert("Unos opisa je obavezan !!! ")); return false;}	
		return true;
	}

	/**
	 * Deletes the tractxt row for the company, the program code and the number shown in w_redni.
	 * It returns true whether or not a row matched, because the update count is not read, and
	 * false on any exception; the OK handler then rolls back.
	 */
	private boolean ins_data()
	{
		
    	try {
	        PreparedStatement stmt = con.prepareStatement(
	        		   "delete from tractxt " 
	        		+ "  where          "
	        		+ "         poduzece = ?"
	     	        + " and  prg      = ?"  
	     	        + " and  redni    = ?" );
	        stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt.setString(2, p_prg.trim());
	        stmt.setInt(3, Integer.parseInt(w_redni.getText().trim()));
	        
		    poruka.setForeground(Color.green.darker());
	        stmt.executeUpdate();
	        stmt.close();
	        poruka.setText("Podaci brisani");
	        w_opis.requestFocus();	

	        return true;
	        
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
	         return false;
    		}

	}



	/**
	 * The second parameter stops this from being a JVM entry point; callers pass the constructor's
	 * args and the parent window.
	 */
	public static void main(String args[], Vp03p11 prnt) 
	{	
		Vp03p11_3 frm = new Vp03p11_3( args , prnt);
		frm.setVisible(true);
	}


	
	
}
