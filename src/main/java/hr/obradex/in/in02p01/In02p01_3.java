/*
 * Shows one kind of works from i_tradovi, keyed by the company in args[0] and the code in args[7],
 * and deletes it when OK is pressed. The constructor reads connection options from IniXml, opens
 * its own JDBC connection, fills the name with popuni_polja and then disables both fields, so the
 * form only confirms the row to be removed. The OK handler wraps del_data in a transaction and
 * commits or rolls back on its boolean result. Closing the window, directly or through Izlaz,
 * closes the connection and then calls the parent's pomrefresh.
 */
package hr.obradex.in.in02p01;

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

public class In02p01_3 extends MyJFrame  {

	public String w_prghelp = "In02p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Session values copied from args[0] to args[7] by the constructor; here only p_poduzece,
	 * parsed as an int, and p_sifra reach the SQL.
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
	In02p01 parent;
	/**
	 * Holds this frame so the anonymous listeners can hide it and send it the closing event.
	 */
	In02p01_3 frame;
	String werrmsg = "";
	
	JFormattedTextField w_sifrad;                      
	JFormattedTextField w_nazrad;                      
    

	public In02p01_3(String[] args, In02p01 prnt) {
		
		super.setTitle("Brisanje vrste radova");
		frame = this;
		parent = prnt;
		
		// args needs at least eight entries; a shorter array throws ArrayIndexOutOfBoundsException
		// before the frame is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina =args[4];
		p_status = args[5];
		p_operater =args[6];
		p_sifra = args[7];

		// The options must be loaded before the opcije lookups below; a load failure is only
		// printed, and each lookup then falls back to its "undef" default.
		try {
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
		// The driver class is loaded by name before the connection opens; any failure is only
		// printed, and con is then left without a connection.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		// Runs for the window's close box and for Izlaz, which sends this same event. Each step
		// has its own try, so a failed close still lets the parent's pomrefresh run.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
				try {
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
		MaskFormatter f_nazrad = null;
		try {				
		 	 // A '*' in a MaskFormatter accepts any character, so the code takes exactly 10
		 	 // characters and the name a long fixed width. A ParseException leaves the formatter
		 	 // null.
		 	 f_sifra = new MaskFormatter("**********");
		 	 f_nazrad = new MaskFormatter("******************************************************************************************************************************************************");
		} catch (ParseException excp) {};
		w_sifrad = new JFormattedTextField(f_sifra);                        
		w_nazrad = new JFormattedTextField(f_nazrad);                        

        // The code is fixed to p_sifra and disabled, so the row that OK deletes cannot be changed
        // on the form.
        w_sifrad.setValue(new String(p_sifra));
        w_sifrad.setEnabled(false);                    
        w_nazrad.setValue(new String());

        JLabel l_sifrad    = new JLabel(Fun.Convert("[ifra vrste radova"));
        JLabel l_nazrad    = new JLabel(Fun.Convert("Naziv vrste radova"));
        l_sifrad.setLabelFor(w_sifrad);	                             
        l_nazrad.setLabelFor(w_nazrad);	                             
        w_sifrad.setToolTipText(Fun.Convert("\u0160ifra vrste radova"));                  
        w_nazrad.setToolTipText(Fun.Convert("Naziv vrste radova"));                    
        w_sifrad.setColumns(10);	                                     
        w_nazrad.setColumns(80);
        // popuni_polja has to run before protect_flds, so the name is loaded and then locked.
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
		
		// Autocommit is switched off so the delete only becomes permanent on commit. A false
		// result from del_data rolls back; an exception rolls back and shows its message. In every
		// case autocommit is switched back on at the end.
		wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			poruka.setText(" ");
			
			try {
				con.setAutoCommit(false);
				if (del_data())
					con.commit();
				else
					con.rollback();
			} catch (Exception sqle){	
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage());
			} catch (Exception e1) {}
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {}
		}
    });
		// Only the name is blanked; the code stays, so a later OK still deletes the row for
		// p_sifra.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// invokeLater runs after the current event; the frame is hidden first, and then
				// the closing event lets the window listener close the connection and refresh the
				// parent.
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
				// The help file is named after w_prghelp, so it opens helpDirectory +
				// "/In02p01_3.pdf".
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

		// Each constraint names components by the keys passed to textControlsPane.add, so these
		// names must match. The right edge of wcancel sits 2 px left of the form's centre, wok
		// sits left of it, and wizlaz and whelp follow to the right.
		String[] constraints = {
				                "l_sifrad.top=form.top+20",
		                        "l_sifrad.left=form.left+20",
		                        "w_sifrad.vcenter=l_sifrad.vcenter",
		                        "w_sifrad.left=l_sifrad.right+8",   
		                        
		                        "l_nazrad.top=l_sifrad.bottom+12",
         		        		"l_nazrad.left=l_sifrad.left",
                        		"w_nazrad.vcenter=l_nazrad.vcenter",
		                        "w_nazrad.left=w_sifrad.left",
		                        "w_nazrad.right=form.right-20",
		                        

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

        textControlsPane.add("l_sifrad", l_sifrad);
        textControlsPane.add("w_sifrad", w_sifrad);
        textControlsPane.add("l_nazrad", l_nazrad);
        textControlsPane.add("w_nazrad", w_nazrad);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	
	}
	/**
	 * Always returns true; the Clear handler ignores the result.
	 */
	private boolean clear_data(){                
		w_nazrad.setValue(new String());
		return true;
	}
	private void protect_flds(){
	    w_nazrad.setEnabled(false);    	
	}
	/**
	 * Reads nazrad for the company and the trimmed p_sifra. When no row matches, the name keeps
	 * the empty value set in the constructor. Errors, including a non-numeric p_poduzece, are
	 * printed and shown in a dialog.
	 */
	private void popuni_polja(){
        try {
        String sql = "select  nazrad  from i_tradovi "
         + " where poduzece = ? "
         + "   and sifrad  = ?";                     
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setString(2, p_sifra.trim());
		ResultSet rs = stmt_read.executeQuery();         
 	    if (rs.next()) {
 	    	w_nazrad.setValue(Fun.myGetString(rs,"nazrad"));
  		}
		rs.close();
		stmt_read.close();
        }
		catch (Exception sqle) {                  
			sqle.printStackTrace();
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}		

	}

	/**
	 * Deletes by company and by the code shown in w_sifrad. It returns false only on an exception,
	 * which makes the OK handler roll back. The number of deleted rows is not checked, so zero
	 * matches still reports success.
	 */
	private boolean del_data(){                
		try {
			PreparedStatement stmt = con.prepareStatement("delete from i_tradovi  where "
				+ " poduzece= ? and  sifrad = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
		    // The length 10 passed here matches the width of the code's mask.
		    Fun.safeSetString(stmt, 2, w_sifrad.getText().trim(), 10);              

			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			// The green status label, cleared at the start of each OK, reports the delete.
			poruka.setText("Podaci obrisani");
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Builds the form for the given parent and shows it; because of the extra parameter, the JVM
	 * cannot start the program here.
	 */
	public static void main(String[] args, In02p01 prnt) {
		In02p01_3 frm = new In02p01_3(args, prnt);
		frm.setVisible(true);
	}

}
