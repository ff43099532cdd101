/*
 * Shows one membership row from table f_tclan in a read-only window and deletes it when the user
 * confirms. The constructor takes ten values from args and loads settings and the shared
 * connection through IniXml. It then reads the row keyed by company, partner, device and status
 * into disabled fields and builds the buttons and a form layout driven by named constraints. OK
 * runs ctrl_flds, which checks that the shown partner and device exist, and then runs ins_data
 * inside a manual transaction that either commits or rolls back. Closing the window, by Izlaz or
 * by the window manager, and an OK that passed its checks both call the parent's pomrefresh.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * A frame opened from Ft02p01 for a single record; the keys it deletes by come only from the
 * constructor arguments, never from the field contents.
 */
public class Ft02p01_3 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Ft02p01_3.pdf.
	 */
	public String w_prghelp = "Ft02p01_3"; 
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
	 * Connection obtained from IniXml in the constructor; the OK handler turns its auto-commit off
	 * for the delete and back on afterwards, on both the success and the failure path.
	 */
	public Connection con;
	
	/**
	 * Display pattern for both date fields, taken from the settings with dd/MM/yyyy as the
	 * fallback; dates from the database are parsed separately as yyyy-MM-dd.
	 */
	String dateFormat = ""; 
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifpart = "0";
	public String p_sifsp = "0";
	/**
	 * Status of the record being shown; this value, not p_status, is the fourth key in both the
	 * read and the delete.
	 */
	public String p_stat = "0";
	
	JLabel poruka;
	/**
	 * Calling frame whose pomrefresh is invoked after a validated OK and on every window close;
	 * exceptions from it are ignored.
	 */
	Ft02p01  parent;
	Ft02p01_3 frame; 
	
	/**
	 * Set by ins_data on failure and turned by the OK handler into the exception message that the
	 * error dialog shows.
	 */
	String werrmsg = "";
	//..........................objekti.............................................
	JFormattedTextField w_sifpart ;
	JFormattedTextField w_sifsp ;
	JFormattedTextField w_datumod ;
	JFormattedTextField w_datumdo ;
	JFormattedTextField w_opis ;
	JFormattedTextField w_status ;
	   
	public  Tpartner_Combo Csifpart;
	public  F_Tsprave_Combo Csifsp;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * args must hold at least ten entries in this order: company, level, warehouse, shop, year,
	 * status, operator, partner code, device code, record status; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Ft02p01_3 (String[] args,Ft02p01 prnt) {
		super.setTitle("Brisanje članarina");
		frame = this; 
		parent = prnt; 
		p_poduzece  = args[0];
		p_nivo  = args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater  = args[6];
		p_sifpart  = args[7];
		p_sifsp  = args[8];
		p_stat  = args[9];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
				ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    con = IniXml.getConnection();
		
	    // Every close request, including the one Izlaz posts, refreshes the parent so its listing
	    // can reflect a deletion.
	    this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
        	    try {
        	    	parent.pomrefresh(); 
			    } catch (Exception ia) {	
				}
       		}
        }); 
	    this.setSize(600,300);
	    Fun.center(this); 
		
		MaskFormatter f_opis = null ;
		// The pattern #####0 has no grouping separator, so a code such as 12345 shows as 12345
		// rather than 12,345; ctrl_flds sends this text unchanged into its queries.
		DecimalFormat f_sifpart= new DecimalFormat("#####0");
		DecimalFormat f_sifsp= new DecimalFormat("#####0");
		DecimalFormat f_status= new DecimalFormat("#####0");

		//...........   TEXT FIELD OBJEKTI     .................................................
		try {
			// Sixty asterisks make a mask that accepts any character in each of sixty positions.
			f_opis = new MaskFormatter("************************************************************");
			} catch (ParseException exc) {
			}

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifpart = new JLabel("Korisnik");
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("Šifra korisnika");		
		w_sifpart.setColumns(6);
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

		w_sifsp = new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifsp = new JLabel("Sprava-usluga");
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");		
		w_sifsp.setColumns(6);
		// p_poduzece must parse as an int here, for example "3", or a NumberFormatException ends
		// construction.
		Csifsp = new F_Tsprave_Combo(w_sifsp,15, Integer.parseInt(p_poduzece));

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new java.util.Date());
		w_datumod.setHorizontalAlignment(JTextField.LEFT);
		JLabel l_datumod = new JLabel("Početak");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");		
		w_datumod.setColumns(6);
		
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setHorizontalAlignment(JTextField.LEFT);
		JLabel l_datumdo = new JLabel("Kraj");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj važenja članarine");		
		w_datumdo.setColumns(6);

		w_opis = new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel("Opis");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");		
		w_opis.setColumns(30);
		
		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_status = new JLabel("Status");
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status članarine 0-aktivna");		
		w_status.setColumns(6);
		
		// Every input is disabled, so the window only displays the record and Clear can change
		// nothing but what is shown.
		w_sifpart.setEnabled(false);
		w_sifsp.setEnabled(false);
		Csifpart.getComponent(0).setEnabled(false);
		Csifsp.getComponent(0).setEnabled(false);
		w_datumod.setEnabled(false);
		w_datumdo.setEnabled(false);
		w_opis.setEnabled(false);
		w_status.setEnabled(false);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		
		//...........     CITANJE TABELE   .......................................
		try {
			// Looks the record up by the same four keys that ins_data deletes by; if several rows
			// match, only the first returned is shown.
			String sql =  
					  "select" 
					+ "   sifpart    "
					+ ",  datumod    "
					+ ",  datumdo    "
					+ ",  opis       "
					+ ",  status     "
					+ ",  sifsp      "
					+ "    from  f_tclan "
					+ " where poduzece = ?"
					+ " and   sifpart  = ?"
					+ " and   sifsp    = ?"
					+ " and   status   = ?"
					;
			Fun.MyDebug("ispravak-"+sql);
			PreparedStatement stmt_read =con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// Partner and device codes are trimmed and bound as strings, like the company and
			// status keys.
			stmt_read.setString(2, p_sifpart.trim());
			stmt_read.setString(3, p_sifsp.trim());
			stmt_read.setString(4, p_stat);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())	{
			    w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
			    w_sifsp.setValue(new Integer(Fun.myGetInt(rs,"sifsp")));
			    w_opis.setValue(Fun.myGetString(rs,"opis"));
			    w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
				// Dates arrive as yyyy-MM-dd text; if the value is null or cannot be parsed, the
				// exception is ignored and the field keeps the current date set earlier.
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datumod.setValue(datpom.parse(rs.getString("datumod")));
				} catch (Exception e1) {
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datumdo.setValue(datpom.parse(rs.getString("datumdo")));
				} catch (Exception e1) {
				}
			} else {
	 			// With no matching row the fields keep their defaults and a red message appears,
	 			// but the window is still built and OK stays usable.
	 			poruka.setForeground(Color.red);
	 			poruka.setText(Fun.Convert("Podaci misteriozno nestali "));
			}
			rs.close();                               
			stmt_read.close();       
	    } catch( Exception sqle )    {  
	        sqle.printStackTrace();  
	        System.out.println(sqle.getMessage());
	        // On a query error the constructor returns here, so no buttons or layout are added to
	        // the frame.
	        return;
	    }
		//....................    BUTTONI     ..............................................
		JPanel textControlsPane = new JPanel();
	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}")); 
		wok.setMnemonic(KeyEvent.VK_O); 		
		wcancel.setMnemonic(KeyEvent.VK_C); 		
		wizlaz.setMnemonic(KeyEvent.VK_I); 
		whelp.setMnemonic(KeyEvent.VK_H); 
	    
		//...................    ACTION LISTENERI     ..........................................
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// A failed check leaves the database untouched and keeps the red message that
				// ctrl_flds set.
				if (ctrl_flds()) {
					try {
						// Auto-commit is switched off so the delete becomes permanent only on
						// commit; a false result from ins_data is raised as an exception carrying
						// werrmsg, which sends control to the rollback.
						con.setAutoCommit(false);
						if (!ins_data()) throw new Exception(werrmsg);
						con.commit(); 
					} catch (Exception sqle){
						try {
						con.rollback(); 
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (Exception ea) {
						}
					}
					try {
						// Restores auto-commit after a commit as well as after a rollback, so the
						// shared connection leaves this handler in its usual mode.
						con.setAutoCommit(true);
					} catch (Exception ea) {
					}
					try {
						parent.pomrefresh(); 
					} catch (Exception ia) {	
				}
				}
				// OK is disabled after any click, whether or not validation passed, so one window
				// makes at most one delete attempt.
				wok.setEnabled(false);
				}
			});

	    wcancel.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	    	   // Resets only the displayed values; a later delete still uses the keys from the
	    	   // constructor arguments.
	    	   clear_data();
	       }
	     });  
	    
	    wizlaz.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	    // Hiding the frame and then posting WINDOW_CLOSING on the event thread runs the
	    	    // window listener, so Izlaz refreshes the parent just as the close box does.
	    	    SwingUtilities.invokeLater(new Runnable() {
	    	        public void run() {
	    	        	frame.setVisible(false);
	    	            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	    	        }
	    	    });
	    	}
	    });	 
	    
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) { 
				// Builds a one-element argument array holding the help PDF path and hands it to
				// Fun.run.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
			    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}});		 
	    //...................    LAYOUT      ...............................................	    
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
	    
		// Each entry ties an edge or centre of a named component to the form or to another
		// component, plus a pixel offset. Labels sit at x 20, fields at 120 and combos at 220,
		// with rows 12 pixels apart. The button row sits 8 pixels above the bottom, and wcancel
		// ends 2 pixels left of the centre, with wok to its left and wizlaz and whelp to its
		// right.
		String[] constraints = {
                  "l_sifpart.top=form.top+20",
                  "l_sifpart.left=form.left+20",
                  "w_sifpart.vcenter=l_sifpart.vcenter",
                  "w_sifpart.left=form.left+120",
                  "Csifpart.vcenter=l_sifpart.vcenter",
                  "Csifpart.left=form.left+220",
                  
                  "l_sifsp.top=l_sifpart.bottom+12",
                  "l_sifsp.left=form.left+20",
                  "w_sifsp.vcenter=l_sifsp.vcenter",
                  "w_sifsp.left=form.left+120",
                  "Csifsp.vcenter=l_sifsp.vcenter",
                  "Csifsp.left=form.left+220",

                  "l_datumod.top=l_sifsp.bottom+12",
                  "l_datumod.left=form.left+20",
                  "w_datumod.vcenter=l_datumod.vcenter",
                  "w_datumod.left=form.left+120",

                  "l_datumdo.top=l_datumod.bottom+12",
                  "l_datumdo.left=form.left+20",
                  "w_datumdo.vcenter=l_datumdo.vcenter",
                  "w_datumdo.left=form.left+120",

                  "l_opis.top=l_datumdo.bottom+12",
                  "l_opis.left=form.left+20",
                  "w_opis.vcenter=l_opis.vcenter",
                  "w_opis.left=w_sifpart.left",

                  "l_status.top=l_opis.bottom+12",
                  "l_status.left=form.left+20",
                  "w_status.vcenter=l_status.vcenter",
                  "w_status.left=form.left+120",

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
			// Optionally detect and report constraint errors.   
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300,300));
			// The string passed to add is the name the constraints refer to, so it must match
			// exactly; the order of the add calls does not set any position.
			textControlsPane.add("l_sifpart",l_sifpart);
			textControlsPane.add("w_sifpart",w_sifpart);
			textControlsPane.add("Csifpart",Csifpart);
			textControlsPane.add("l_sifsp",l_sifsp);
			textControlsPane.add("w_sifsp",w_sifsp);
			textControlsPane.add("Csifsp",Csifsp);
			textControlsPane.add("l_opis",l_opis);
			textControlsPane.add("w_opis",w_opis);
			textControlsPane.add("l_status",l_status);
			textControlsPane.add("w_status",w_status);
			textControlsPane.add("l_datumod",l_datumod);
			textControlsPane.add("w_datumod",w_datumod);
			textControlsPane.add("l_datumdo",l_datumdo);
			textControlsPane.add("w_datumdo",w_datumdo);
			textControlsPane.add("por",por);
			textControlsPane.add("wcancel", wcancel);
			textControlsPane.add("wizlaz", wizlaz);
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);

			setContentPane(textControlsPane);

	}

	/**
	 * Always returns true, and the Clear handler ignores the result.
	 */
	private boolean clear_data () { 
		w_sifpart.setValue(new Integer(0));
		w_sifsp.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_sifpart.requestFocusInWindow();
		return true;
	}

	/**
	 * Returns false, with a red message and focus on the field, when the partner code in w_sifpart
	 * or the device code in w_sifsp has no row for the current company; an exception in either
	 * query is printed and that check counts as passed.
	 */
	private boolean ctrl_flds () { 
        try {
            String sql = " select"
                + "    nazpart1"
                + "  from tpartner"
                +  "  where sifpart  = ?"
                +  "   and poduzece = ?" ;
            PreparedStatement stmt_read =con.prepareStatement(sql);
            // The displayed text of the field, for example 123 under the #####0 format, is bound
            // as the key.
            stmt_read.setString(1, w_sifpart.getText().trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next())	{
     			poruka.setForeground(Color.red);
     			poruka.setText(Fun.Convert("Partner ne postoji ! "));
    			w_sifpart.requestFocus();
    			rs.close();
    			stmt_read.close();
     			return false;
            }
            rs.close();                               
            stmt_read.close();
        } catch( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
        try {
            String sql = " select"
                + "    naziv"
                + "  from f_tsprave"
                +  "  where sifsp  = ?"
                +  "   and poduzece = ?" ;
            PreparedStatement stmt_read =con.prepareStatement(sql);
            // Same check as for the partner, this time against f_tsprave with the device code
            // text.
            stmt_read.setString(1, w_sifsp.getText().trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next())	{
     			poruka.setForeground(Color.red);
     			poruka.setText(Fun.Convert("Sprava ne postoji ! "));
    			w_sifsp.requestFocus();
    			rs.close();
    			stmt_read.close();
     			return false;
            }
            rs.close();                               
            stmt_read.close();
        } catch( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
    	return true; 
	}

	/**
	 * Despite its name, this method deletes every f_tclan row matching the four key parts taken
	 * from args. Matching no rows is not treated as an error. Exceptions are caught, printed and
	 * reported by a false return, on which the caller rolls back.
	 */
	private boolean ins_data () { 
    	try  {
    		PreparedStatement stmt = con.prepareStatement(
    				"delete from  f_tclan"
    				+ " where poduzece = ?"
    				+ " and   sifpart  = ?"
    				+ " and   sifsp    = ?"
    				+ " and   status   = ?"
    				);
    		stmt.setString(1, p_poduzece);
    		stmt.setString(2, p_sifpart.trim());
    		stmt.setString(3, p_sifsp.trim());
    		stmt.setString(4, p_stat);
    		stmt.executeUpdate();
    		stmt.close();
 			// The success message is set before the caller commits and keeps whatever colour the
 			// label last had.
 			poruka.setText("Podaci brisani");
	    } catch( Exception sqle ) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        werrmsg = sqle.getMessage();
	        return false;
	    }
    	return true; 
	}
	
	/**
	 * Because it takes two parameters, this is not a JVM entry point; the parent frame calls it
	 * directly and passes itself as prnt.
	 */
	public static void main(String[] args,Ft02p01 prnt) {
		Ft02p01_3  frm = new Ft02p01_3(args,prnt);
		frm.setVisible(true);
	}
}
