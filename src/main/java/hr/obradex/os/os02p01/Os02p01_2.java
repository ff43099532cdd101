/*
 * Shows a Swing form for renaming one existing tvrpro_os record, identified by the company in
 * args[0] and the code in args[7]. The constructor reads settings through IniXml and opens its own
 * JDBC connection. It then shows the code in a disabled field and loads the current name through
 * popuni_polja before it builds the buttons. OK checks that the name is not blank, then runs
 * upd_data inside a transaction; after a successful update the name field is disabled. Closing the
 * window, directly or through Izlaz, closes the connection and calls pomrefresh on the parent
 * frame.
 */
package hr.obradex.os.os02p01;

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

// ** naziv: mijenjanje vrste prometa **

public class Os02p01_2 extends MyJFrame {

	public String w_prghelp = "Os02p01_2"; 
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	
	// obavezni objekti na ekranu
	JLabel poruka;
	
	// roditeljski prozor
	Os02p01 parent;
	// jbInit frame
	Os02p01_2 frame;

	//error message
	String werrmsg = "";
 
	// definicije ekranskih objekata
 	JFormattedTextField w_sifpro;
 	JFormattedTextField w_nazpro;

	/**
	 * Needs at least eight args, read by position; args[0] and args[7] must parse as ints, because
	 * the code field and both queries use them.
	 */
	public Os02p01_2(String[] args, Os02p01 prnt) {
		super.setTitle("Mijenjanje vrste prometa za OSA");
		frame = this;
		parent = prnt;
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		this.p_sifra = args[7];
		try { IniXml.IniXml(); } catch ( Exception ep ) { ep.printStackTrace();}
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");
		dbUser           = IniXml.opcije.get("dbUser","N/A");
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");
	  
		// The connection must exist before popuni_polja runs further down; if connecting fails,
		// the exception is only printed and con stays null.
		try
		{
		    String databaseDriverName = dbDriver;
		    Class.forName( databaseDriverName ).newInstance( );
			this.con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage () ); 
		}	
		// close event connection
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { frame.con.close(); } catch (Exception e1) {}
				try { frame.parent.pomrefresh(); } catch (Exception e1) {}
			}
		});
		
		
		
		// jbInit ekrana

		this.setSize(550, 160);
		Fun.center(this);
		DecimalFormat f_sifra = new DecimalFormat("##0");
	    MaskFormatter f_nazpro = null;
		try {
			f_nazpro = new MaskFormatter("******************************");
		} catch (ParseException e1) {}
	    w_sifpro = new JFormattedTextField(f_sifra);
	    w_nazpro = new JFormattedTextField(f_nazpro);
	    // The code comes from p_sifra and the field is disabled, so the record key cannot be
	    // edited; e.g. p_sifra "5" shows 5.
	    w_sifpro.setValue(new Integer(Integer.parseInt(this.p_sifra)));
	    w_sifpro.setEnabled(false);
	    w_nazpro.setValue(new String());
		JLabel l_sifpro = new JLabel(Fun.Convert("Šifra"));
		JLabel l_nazpro = new JLabel(Fun.Convert("Naziv"));
		l_sifpro.setLabelFor(w_sifpro);
		l_nazpro.setLabelFor(w_nazpro);
		w_sifpro.setToolTipText(Fun.Convert("Šifra vrste prometa"));
		w_nazpro.setToolTipText(Fun.Convert("Naziv vrste prometa"));
		w_sifpro.setColumns(2);
		w_nazpro.setColumns(30);
		// Runs after both fields exist. It replaces the empty name with the stored one, or leaves
		// it empty if no row matches.
		popuni_polja();
		w_nazpro.requestFocusInWindow();
		this.poruka = new JLabel(" ", SwingConstants.CENTER);
		this.poruka.setForeground(Color.green.darker());		
		JPanel textControlsPane = new JPanel();

		// tipke
		JButton wok = new JButton("OK");

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
	 
        // dodjeljivanje akcija tipkama
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// ocisti poruku
				poruka.setText(" ");
				//kontrola ekranskih polja			
				if ( !ctrl_flds() ) return;
		        // The update runs inside a transaction; upd_data returns false on its own errors,
		        // and those are raised here so they reach rollback rather than commit.
		        try {
		            // With auto-commit off, the update is committed or rolled back as one unit.
		            con.setAutoCommit(false);
                    // ažuriranje zapisa
					if ( !upd_data() ) throw new Exception(Fun.Convert("Gre{ka kod a`uriranja podataka"));
		            
		            con.commit();  //actually fills the DB.
		        }catch( Exception sqle ){
		          try {
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");
					// upd_data shows no dialog of its own, so this dialog is the only notice the
					// user gets of a failed update.
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
				} catch (Exception e1) {}
		        }
		        try {
					// Runs after both commit and rollback, leaving the connection in auto-commit
					// mode.
					con.setAutoCommit(true);
				} catch (Exception e1) {}
				}
		    }
		  );
			
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
				}
		    }
		  );

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
	            // Hides the frame and then posts WINDOW_CLOSING, so the listener above closes the
	            // connection and calls pomrefresh, as the title-bar close does.
	            SwingUtilities.invokeLater(new Runnable() {
	                public void run() {
	                    frame.setVisible(false);
    		            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	                }
	            });
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
		        //help
				String sNameOfPdf = helpDirectory + "/" + w_prghelp + ".pdf";
				String[] ppp = {sNameOfPdf};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(this.poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Uses the same constraints as the entry form: buttons around the form's middle, with the
		// message panel 4 pixels above them.
		String[] constraints = {
	    	    "l_sifpro.top=form.top+20",
	    	    "l_sifpro.left=form.left+20",
	    	    "w_sifpro.vcenter=l_sifpro.vcenter",
	    	    "w_sifpro.left=l_sifpro.right+8",
	    	    "l_nazpro.top=l_sifpro.bottom+12",
	    	    "l_nazpro.left=l_sifpro.left",
	    	    "w_nazpro.vcenter=l_nazpro.vcenter",
	    	    "w_nazpro.left=w_sifpro.left",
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
	    	    "whelp.left=wizlaz.right+4"
	    	};
		
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			// here is where you set the preferred size
			textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifpro", l_sifpro);
		textControlsPane.add("w_sifpro", w_sifpro);
		textControlsPane.add("l_nazpro", l_nazpro);
		textControlsPane.add("w_nazpro", w_nazpro);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
 	    setContentPane(textControlsPane);
	}

	
	/**
	 * Clears only the name, because the code stays fixed to the record being edited; it does not
	 * re-enable the name field after protect_flds has disabled it.
	 */
	private boolean clear_data() {
		this.w_nazpro.setValue(new String());
		this.w_nazpro.requestFocusInWindow();
		return true;
	}

	/**
	 * Called after a successful update, so the saved name can no longer be typed over in this
	 * window.
	 */
	private void protect_flds() {
		this.w_nazpro.setEnabled(false);
	}
	
	/**
	 * Checks only the name, because the code cannot change; a blank name is reported in poruka and
	 * stops the update.
	 */
	private boolean ctrl_flds() {
		if ( this.w_nazpro.getText().trim().length() == 0){
			w_nazpro.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;	
		}
		return true;
	}

	/**
	 * Reads nazpro for the key p_poduzece and p_sifra and puts the Fun.myGetString result into the
	 * name field; on an error it shows a dialog and the name stays empty.
	 */
	private void popuni_polja(){
		try{
			PreparedStatement stmt_read = 
				con.prepareStatement ( "select  nazpro  from tvrpro_os  where " + 
				"poduzece = ?" + 
				" and sifpro = ?" );
			stmt_read.setInt (1, Integer.parseInt(this.p_poduzece.trim()));
			stmt_read.setInt (2, Integer.parseInt(this.p_sifra));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next() ){
				this.w_nazpro.setValue(Fun.myGetString(rs, "nazpro"));
			}
		    rs.close();
	        //close statement
		    stmt_read.close();
		}
		catch( Exception sqle ){
			sqle.printStackTrace();
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}
	
	/**
	 * Updates nazpro in the row whose poduzece and sifpro match. The code is taken from the
	 * disabled field's text, which holds p_sifra as formatted by "##0". The row count from
	 * executeUpdate is not checked, so a key with no row still returns true.
	 */
	private boolean upd_data() {
		// cilj je već provjereno prije
		try{
			// priprema update
			PreparedStatement stmt = 
				con.prepareStatement ( "update tvrpro_os set "+
					    " nazpro = ? "+
						" where "+
						" poduzece= ?"+
						" and "+
						" sifpro= ?"
						);			
			//assignaj promjenjene vrijednosti
			Fun.safeSetString(stmt,1,this.w_nazpro.getText().trim(), 30);
			// Both keys are parsed without trim, unlike the query in popuni_polja.
			stmt.setInt (2, Integer.parseInt(this.p_poduzece));
			stmt.setInt (3, Integer.parseInt(this.w_sifpro.getText()));
			stmt.executeUpdate();
			//zatvaranje prepared statementa
			stmt.close();
			protect_flds();
			poruka.setText("Podaci ažurirani");
			return true;
		}
		catch ( Exception sqle )
		{
				// The error is only printed here; the rollback and the dialog are left to the OK
				// handler.
				sqle.printStackTrace();
				System.out.println ( sqle.getMessage () ); 
				return false;
		}
	}
	
	/**
	 * Takes the parent frame as well as args, unlike a standard entry point; it builds the form
	 * and shows it.
	 */
	public static void main(String[] args, Os02p01 prnt)
	{
		Os02p01_2 frm = new Os02p01_2(args, prnt);
		frm.setVisible(true);
	}


}
