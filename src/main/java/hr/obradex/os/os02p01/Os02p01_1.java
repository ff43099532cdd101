/*
 * Shows a small Swing form for entering a new tvrpro_os record: a numeric code and a name of up to
 * 30 characters, tied to the company passed in args[0]. The constructor reads settings through
 * IniXml, opens its own JDBC connection, builds the fields and buttons, and wires their listeners.
 * Pressing OK runs ctrl_flds, then runs ins_data inside a transaction that is committed or rolled
 * back. ins_data refuses a code that already exists for that company. Closing the window, directly
 * or through Izlaz, closes the connection and calls pomrefresh on the parent frame.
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

// ** naziv: unos vrste prometa **

public class Os02p01_1 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf", e.g.
	 * ".../Os02p01_1.pdf".
	 */
	public String w_prghelp = "Os02p01_1"; 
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
	 * Opened in the constructor and shared by the OK handler and ins_data; it stays null if
	 * loading the driver or connecting fails, because that exception is only printed.
	 */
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
	Os02p01_1 frame;

	//error message
	String werrmsg = "";
 
	// definicije ekranskih objekata
 	JFormattedTextField w_sifpro;
 	JFormattedTextField w_nazpro;

	/**
	 * args must hold at least eight entries, which are read by position. Among the p_ fields, the
	 * database code here uses only p_poduzece, and it must parse as an int.
	 */
	public Os02p01_1(String[] args, Os02p01 prnt) {
		super.setTitle("Unos vrste prometa za OSA");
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
		// A failure to read the settings is only printed; each read below passes "N/A" as its
		// default.
		try { IniXml.IniXml(); } catch ( Exception ep ) { ep.printStackTrace();}
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");
		dbUser           = IniXml.opcije.get("dbUser","N/A");
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");
	  
		try
		{
		    String databaseDriverName = dbDriver;
		    // The driver class is loaded and instantiated before getConnection, so DriverManager
		    // can find a driver for dbUrl.
		    Class.forName( databaseDriverName ).newInstance( );
			this.con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage () ); 
		}	
		// close event connection
		addWindowListener(new WindowAdapter() {
			// Each step has its own try, so a failed close still lets pomrefresh run on the
			// parent.
			public void windowClosing(WindowEvent e) {
				try { frame.con.close(); } catch (Exception e1) {}
				try { frame.parent.pomrefresh(); } catch (Exception e1) {}
			}
		});
		
		
		
		// jbInit ekrana

		this.setSize(550, 160);
		Fun.center(this);

		// "##0" shows the code as a plain integer with at least one digit, so the initial value 0
		// appears as "0" and not as an empty field.
		DecimalFormat f_sifra = new DecimalFormat("##0");
	    MaskFormatter f_nazpro = null;
		try {
			// Each of the thirty '*' placeholders accepts any character, which caps the name at 30
			// characters; the ParseException is caught and ignored.
			f_nazpro = new MaskFormatter("******************************");
		} catch (ParseException e1) {}
	    w_sifpro = new JFormattedTextField(f_sifra);
	    w_nazpro = new JFormattedTextField(f_nazpro);
	    w_sifpro.setValue(new Integer(0));
		w_nazpro.setValue(new String());
		JLabel l_sifpro = new JLabel(Fun.Convert("Šifra "));
		JLabel l_nazpro = new JLabel(Fun.Convert("Naziv "));
		l_sifpro.setLabelFor(w_sifpro);
		l_nazpro.setLabelFor(w_nazpro);
		w_sifpro.setToolTipText(Fun.Convert("Šifra prometa"));
		w_nazpro.setToolTipText(Fun.Convert("Naziv prometa"));
		w_sifpro.setColumns(2);
		w_nazpro.setColumns(30);
		w_sifpro.requestFocusInWindow();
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
		        try {
		            // With auto-commit off, the existence check and the insert in ins_data run in
		            // one transaction.
		            con.setAutoCommit(false);
                    // upis zapisa
					boolean ok = ins_data();
		            
		            // ins_data catches its own errors and returns false, so a failed insert is
		            // rolled back here instead of committed.
		            if ( ok ) con.commit();  //actually fills the DB.
		            else con.rollback();
		        }catch( Exception sqle ){
		          // Reached when an exception escapes ins_data or commit; the rollback drops any
		          // pending work and the error is shown in a dialog.
		          try {
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
				} catch (Exception e1) {}
		        }
		        try {
					// Runs on every path past validation, so auto-commit is restored whether the
					// insert was committed or rolled back.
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
	            // Hiding the frame and then posting WINDOW_CLOSING makes the window listener run,
	            // so Izlaz closes the connection and calls pomrefresh just as the title-bar close
	            // does; invokeLater queues this after the current button event.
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
					// The PDF path is passed to Fun.run as its only argument; failures are only
					// printed.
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
		// The buttons are placed around the form's horizontal centre: wcancel's right edge is 2
		// pixels left of it, with wok to its left and wizlaz and whelp to its right, all sharing
		// wok's top and bottom; the message panel por sits 4 pixels above the button row.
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
		// The names passed to add are the identifiers that the constraint strings refer to.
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
	 * Resets the form to its starting state (code 0, empty name, focus on the code) but leaves the
	 * poruka text alone.
	 */
	private boolean clear_data() {
		this.w_sifpro.setValue(new Integer(0));
		this.w_nazpro.setValue(new String());
		this.w_sifpro.requestFocusInWindow();
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure, which focuses that field and writes the
	 * reason into poruka. Trace: "0" passes the empty and length checks but is refused as zero;
	 * "1" is refused; "123" breaks the two-digit limit; "12" with a non-blank name passes.
	 */
	private boolean ctrl_flds() {
		if ( this.w_sifpro.getText().trim().length() == 0){
			w_sifpro.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;	
		}
		if ( this.w_sifpro.getText().trim().length() > 2){
			w_sifpro.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;	
		}
		// Parsing is reached only once the text has one or two characters.
		if ( Integer.parseInt(this.w_sifpro.getText().trim()) == 0){
			w_sifpro.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;	
		}
		if ( Integer.parseInt(this.w_sifpro.getText().trim()) == 1){
			w_sifpro.requestFocus();
			poruka.setText("Šifra 1 je zabranjena ! ");
			return false;	
		}
		if ( this.w_nazpro.getText().trim().length() == 0){
			w_nazpro.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;	
		}
		return true;
	}

	
	/**
	 * Queries for a row with the same poduzece and sifpro before inserting. A match plays an error
	 * sound, shows a red message and returns false without inserting.
	 */
	private boolean ins_data() {
		// cilj je već provjereno prije
		try{
			// priprema inserta
			PreparedStatement stmt = 
				con.prepareStatement ( "insert into tvrpro_os ( "+
					    " nazpro , "+
						" poduzece, "+
						" sifpro "+
						") values (?,?,?)" );
			// provjera unesene šifre 
			PreparedStatement stmt_read = 
				con.prepareStatement ( "select * from tvrpro_os where " + 
				"      poduzece = ?" +
				" and sifpro   = ?" );
			stmt_read.setInt (1, Integer.parseInt(this.p_poduzece.trim()));
			stmt_read.setInt (2, Integer.parseInt(this.w_sifpro.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Resets the colour to green, so an earlier red duplicate message does not tint later
			// text.
			poruka.setForeground(Color.green.darker());
			if(rs.next() ){
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
				}
			// The name is trimmed and passed with 30, the same width as the name mask.
			Fun.safeSetString(stmt,1,this.w_nazpro.getText().trim(), 30);
			stmt.setInt (2, (Integer.parseInt(this.p_poduzece)));
			stmt.setInt (3, Integer.parseInt(this.w_sifpro.getText()));
			stmt.executeUpdate();
			//zatvaranje prepared statementa
			stmt.close();
			stmt_read.close();
			//clear polja
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		}
		catch ( Exception sqle )
		{
				// Any SQL or parse error is printed and shown in a dialog, and the false result
				// makes the OK handler roll back.
				sqle.printStackTrace();
				System.out.println ( sqle.getMessage () ); 
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
				return false;
		}
	}
	
	
	/**
	 * Takes the parent frame as well as args, unlike a standard entry point; it builds the form
	 * and shows it.
	 */
	public static void main(String[] args, Os02p01 prnt)
	{
		Os02p01_1 frm = new Os02p01_1(args, prnt);
		frm.setVisible(true);
	}


}
