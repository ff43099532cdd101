/*
 * A dialog that deletes one row of m_trobgrup, keyed by the company number and code passed in from
 * the parent Ma01p03. The constructor reads the connection settings through IniXml, opens its own
 * JDBC connection, and shows the code as a locked field. It loads the matching name read-only
 * through popuni_polja. OK runs del_data inside a transaction and commits or rolls back. Closing
 * the window closes the connection and asks the parent to refresh its list, so the parent shows
 * the result of the delete.
 */
package hr.obradex.ma.ma01p03;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p03_3 extends MyJFrame  {

	public String w_prghelp = "Ma01p03_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened once in the constructor and shared by popuni_polja, del_data and the OK handler. It
	 * is closed only by the window-closing handler. If opening fails it stays null, and every
	 * later use fails inside its own catch block.
	 */
	public Connection con;
	/**
	 * These are filled from args in the constructor. Of them, only p_poduzece and p_sifra are read
	 * in this class: they form the key of the row to show and delete.
	 */
	public String p_poduzece ="0";
	public String p_nivo ="0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;
	Ma01p03 parent;
	Ma01p03_3 frame;
	/**
	 * Set by del_data when it fails, so the OK handler can rethrow the message and show it in the
	 * error dialog.
	 */
	String werrmsg = "";
	
	JFormattedTextField w_sifrogr;                      
	JFormattedTextField w_nazrogr;                      
    

	/**
	 * args must hold at least eight entries, indexes 0 to 7. Index 0 must parse as an integer,
	 * because both queries call Integer.parseInt on p_poduzece.
	 */
	public Ma01p03_3(String[] args, Ma01p03 prnt) {
		
		super.setTitle("Brisanje robne grupe");
		frame = this;
		parent = prnt;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina =args[4];
		p_status = args[5];
		p_operater =args[6];
		p_sifra = args[7];

		try {
			// Configuration must be loaded before the opcije reads below. A load failure is only
			// printed, and each read then still passes "undef" as its second argument.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver  =IniXml.opcije.get("dbDriver", "undef");
	 	dbUrl =  IniXml.opcije.get("dbUrl", "undef");
     	dbUser =  IniXml.opcije.get("dbUser", "undef"); 
	 	dbPassword = IniXml.opcije.get("dbPassword", "undef");
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection.
			// Any failure is reported in an error dialog, and the window is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}

		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
				try {
					// Called after the connection is closed, so the parent reloads its list and
					// drops a deleted group. Any exception from the parent is ignored.
					parent.pomrefresh();
				} catch (Exception e1) {
				}										

			}
		});
		setSize(550, 160);
		Fun.center(this);  
		               /*  
		                  Polja - odgovarajuce tm tabele
		               */                                              
		MaskFormatter f_sifra     = null;
		MaskFormatter f_nazrogr = null;
		try {				
		 	 // A '*' in a MaskFormatter accepts any character. The code mask therefore takes
		 	 // exactly ten characters of any kind, and the name mask is far longer. A
		 	 // ParseException here would leave the formatters null.
		 	 f_sifra = new MaskFormatter("**********");
		 	 f_nazrogr = new MaskFormatter("******************************************************************************************************************************************************");
		} catch (ParseException excp) {};
		w_sifrogr = new JFormattedTextField(f_sifra);                        
		w_nazrogr = new JFormattedTextField(f_nazrogr);                        

        // The code comes only from the parent and is disabled, so the row being deleted cannot be
        // changed in this dialog.
        w_sifrogr.setValue(new String(p_sifra));
        w_sifrogr.setEnabled(false);                    
        w_nazrogr.setValue(new String());

        JLabel l_sifrogr    = new JLabel(Fun.Convert("[ifra robne grupe"));
        JLabel l_nazrogr    = new JLabel(Fun.Convert("Naziv robne grupe"));
        l_sifrogr.setLabelFor(w_sifrogr);	                             
        l_nazrogr.setLabelFor(w_nazrogr);	                             
        w_sifrogr.setToolTipText(Fun.Convert("\u0160ifra robne grupe"));                  
        w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));                    
        w_sifrogr.setColumns(10);	                                     
        w_nazrogr.setColumns(80);
        // This must run after the connection is opened and w_nazrogr is created, because
        // popuni_polja writes into it. protect_flds then locks the name, so the name field is only
        // for display.
        popuni_polja();   
        protect_flds();
        /*
        
          Poruka i botuni
         */

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		

		// ok box
		JButton wok = new JButton("OK");
		// cancel box
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		// izlaz button
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
       // help button	
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// mnemonic
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			poruka.setText(" ");
			
			try {
				// Auto-commit is turned off so the delete can be committed or rolled back as one
				// unit.
				con.setAutoCommit(false);
				// del_data reports failure by returning false rather than throwing. Raising an
				// exception with werrmsg sends control to the rollback path.
				if (!del_data()) throw new Exception(werrmsg);
				con.commit();
			} catch (Exception sqle){	
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage());
			} catch (Exception e1) {}
			}
			// Auto-commit is restored on both the success and the failure path, so other uses of
			// the shared connection go back to committing each statement.
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {}
		}
    });
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Dispatching WINDOW_CLOSING runs the window listener above. Exit therefore closes
				// the connection and refreshes the parent, just like closing the window.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the directory plus the program name: a helpDirectory of /help
				// gives /help/Ma01p03_3.pdf.
				String[] ppp = { helpDirectory+"/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wok.requestFocusInWindow();
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name on the left of a constraint must match the string given to
		// textControlsPane.add below, so renaming a component means changing both places.
		String[] constraints = {
				                "l_sifrogr.top=form.top+20",
		                        "l_sifrogr.left=form.left+20",
		                        "w_sifrogr.vcenter=l_sifrogr.vcenter",
		                        "w_sifrogr.left=l_sifrogr.right+8",   
		                        
		                        "l_nazrogr.top=l_sifrogr.bottom+12",
         		        		"l_nazrogr.left=l_sifrogr.left",
                        		"w_nazrogr.vcenter=l_nazrogr.vcenter",
		                        "w_nazrogr.left=w_sifrogr.left",
		                        "w_nazrogr.right=form.right-20",
		                        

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
		                        "whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_sifrogr", l_sifrogr);
        textControlsPane.add("w_sifrogr", w_sifrogr);
        textControlsPane.add("l_nazrogr", l_nazrogr);
        textControlsPane.add("w_nazrogr", w_nazrogr);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	
	}
	/**
	 * Only the name field is emptied. The locked code stays, so pressing OK afterwards still
	 * deletes the same row. It always returns true.
	 */
	private boolean clear_data(){                
		w_nazrogr.setValue(new String());
		return true;
	}
	private void protect_flds(){
	    w_nazrogr.setEnabled(false);    	
	}
	/**
	 * The company number is parsed to an int and the code is trimmed, so " 12 " is searched as
	 * "12". Only the first row is read. If no row matches, the name stays empty. Errors are
	 * printed and shown in a dialog, not rethrown.
	 */
	private void popuni_polja(){
        try {
        String sql = "select  nazrogr  from m_trobgrup "
         + " where poduzece = ? "
         + "   and sifrogr  = ?";                     
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setString(2, p_sifra.trim());
		ResultSet rs = stmt_read.executeQuery();         
 	    if (rs.next()) {
 	    	w_nazrogr.setValue(Fun.myGetString(rs,"nazrogr"));
  		}
		rs.close();
		stmt_read.close();
        }
		catch (Exception sqle) {                  
			sqle.printStackTrace();
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}		

	}

	private boolean del_data(){                
		try {
			PreparedStatement stmt = con.prepareStatement("delete from m_trobgrup  where "
				+ " poduzece= ? and  sifrogr = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
		    // The key is read from the code field's text, not from p_sifra. Because the field is
		    // disabled, it still holds the value set from p_sifra. The 10 passed here matches the
		    // ten-position code mask.
		    Fun.safeSetString(stmt, 2, w_sifrogr.getText().trim(), 10);              

			// The returned row count is not checked. If no row matches, nothing is deleted and
			// "Podaci obrisani" is still shown.
			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			poruka.setText("Podaci obrisani");
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
		return true;
	}

	/**
	 * This is not a JVM entry point, because it takes the parent frame as a second argument. It
	 * builds the dialog and shows it.
	 */
	public static void main(String[] args, Ma01p03 prnt) {
		Ma01p03_3 frm = new Ma01p03_3(args, prnt);
		frm.setVisible(true);
	}

}
