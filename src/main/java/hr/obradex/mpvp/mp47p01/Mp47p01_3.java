/*
 * Shows one company's logo layout record from table tlogo, read-only, and deletes it when the user
 * presses Ok. The constructor takes the session context from its arguments and reads settings
 * through IniXml. It opens the one JDBC connection that every later query uses, builds and fills
 * the fields from the tlogo row for the company and unit, and lays everything out by named
 * constraints. The Ok handler first checks the unit against tpartner through ctrl_all, then runs
 * the delete through upd_tlogo. The "Donesi XML" button only refills the displayed fields from the
 * IniXml settings and writes nothing to the database.
 */
package hr.obradex.mpvp.mp47p01;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame is declared as an ActionListener, but each button gets its own anonymous listener in
 * the constructor, so the frame's own actionPerformed does nothing.
 */
public class Mp47p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String          w_prghelp   = "Mp47p01_3";
	public String          helpDirectory = "";
	public String          databaseDirectory = "";
	public String          sNameOfPdf    = "";
	public String          acrobatpath = "";
	public String          pdfDirectory = "";
	public String          dbDriver  = "";
	public String          dbUrl     = "";
	public String          dbUser    = "";
	public String          dbPassword = "";
	/**
	 * Connection opened once in the constructor and shared by the initial read, ctrl_all,
	 * upd_tlogo and the Ok handler; it stays null if the driver or the connection fails, so every
	 * later query then throws and only prints the error.
	 */
	public   Connection    con;
	
	/**
	 * Only used to build sNameOfPdf, for example pdfDirectory "/pdf/" gives
	 * "/pdf/Porezne_stope.pdf".
	 */
	public String          naziv_cjenika           = "Porezne_stope";
	public Mp47p01_3       frame;
	
	/**
	 * Session context copied from the constructor arguments; p_poduzece is the company key in
	 * every query, and p_tipugo becomes the unit shown in w_oj.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String p_tipugo   = "";
	public String w_filter   = "";


	/**
	 * Status line shared by the constructor, the Ok handler and ctrl_all; it may be created early
	 * by the initial read, and otherwise it is created blank at layout time.
	 */
	protected JLabel  poruka;
	protected JLabel  poruka1;
	public    String  werrmsg = "";
    protected JLabel    linija = null;
    protected JLabel    linija0 = null;
    protected JLabel    linija01 = null;
    protected JLabel    linija1 = null;
    protected JLabel    linija2 = null;
    protected JLabel    linija3 = null;
    protected JLabel    linija4 = null;

    /**
     * Numeric fields use the "l" suffix for the full-logo column and the "s" suffix for the
     * small-logo column; the two file fields hold paths relative to resources/.
     */
    JFormattedTextField      w_oj,w_logoxl,w_logoyl,
    w_logoxs,w_logoys,
    w_logoposxl,w_logoposyl,w_logoposxs,w_logoposys,
    w_logoposxll,w_logoposyll,w_logoposxls,w_logoposyls,w_logoofsetl,w_logoofsets,
    w_filelong,w_fileshort;

    /**
     * Partner combo bound to w_oj and the company code.
     */
    public Tpartner_Combo                Csifpart; 
	
	public Mp47p01_3 (String[] args) {
		super.setTitle("Brisanje konfiguracija log-a");
		this.setSize(700,550);
		Fun.center(this);
//		
		p_poduzece  = args[0];
		// Positions 0 to 6 are required, and a shorter array throws ArrayIndexOutOfBounds out of
		// the constructor, which main catches and prints.
		p_nivo      = args[1]; 
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4]; 
		p_status    = args[5];
		p_operater  = args[6];
		// The eighth argument is optional and defaults to "0"; it must parse as an integer at the
		// w_oj setValue below, or the constructor throws.
		try { p_tipugo    = args[7];               }
		catch (Exception ep) { p_tipugo    = "0"; }
//		
		try { IniXml.IniXml(); }
		catch (Exception ep) {
			// A failed config load is only printed, so the opcije lookups below may return their
			// "N/A" defaults.
			ep.printStackTrace();
		}
		// Each setting falls back to "N/A" when absent, so a missing dbDriver or dbUrl makes the
		// connection attempt below fail.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
//
		try {  
			String databaseDriverName = dbDriver;
			// Loads and instantiates the JDBC driver class named in the config before
			// DriverManager is asked for a connection.
			Class.forName(databaseDriverName).newInstance();
//
			con = java.sql.DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closes the shared connection when the window closes; an error here, including a
				// null connection after a failed connect, is swallowed.
				try { con.close(); } 
				catch (Exception e1) { } 
			}
		});
		//
		DecimalFormat  f_sifra = new DecimalFormat ("###0");	
		// Each '*' in a MaskFormatter accepts any character, so this mask allows free text up to
		// its fixed length; if construction fails the formatter stays null.
		MaskFormatter  f_naziv = null;
		// The "###0" pattern shows integers without grouping separators, which matters because
		// w_oj's text is used as an SQL key; for example, 1234 displays as "1234" rather than
		// "1,234".
		try { f_naziv = new MaskFormatter("******************************************************************************************"); } catch (Exception e) { }
		//
		w_oj         = new JFormattedTextField(f_sifra);
		// Every field starts with a typed value, Integer 0 or an empty String, so the display is
		// defined even when no tlogo row is found.
		w_logoxl     = new JFormattedTextField(f_sifra);
		w_logoyl     = new JFormattedTextField(f_sifra);
		w_logoxs     = new JFormattedTextField(f_sifra);
		w_logoys     = new JFormattedTextField(f_sifra);
		w_logoposxl  = new JFormattedTextField(f_sifra);
		w_logoposyl  = new JFormattedTextField(f_sifra);
		w_logoposxs  = new JFormattedTextField(f_sifra);
		w_logoposys  = new JFormattedTextField(f_sifra);
		w_logoposxll = new JFormattedTextField(f_sifra);
		w_logoposyll = new JFormattedTextField(f_sifra);
		w_logoposxls = new JFormattedTextField(f_sifra);
		w_logoposyls = new JFormattedTextField(f_sifra);
		w_logoofsetl = new JFormattedTextField(f_sifra);
		w_logoofsets = new JFormattedTextField(f_sifra);
		w_filelong   = new JFormattedTextField(f_naziv);
		w_fileshort  = new JFormattedTextField(f_naziv);
		//
		w_oj         .setValue(new Integer(0));
		w_logoxl     .setValue(new Integer(0));
		w_logoyl     .setValue(new Integer(0));
		w_logoxs     .setValue(new Integer(0));
		w_logoys     .setValue(new Integer(0));
		w_logoposxl  .setValue(new Integer(0));
		w_logoposyl  .setValue(new Integer(0));
		w_logoposxs  .setValue(new Integer(0));
		w_logoposys  .setValue(new Integer(0));
		w_logoposxll .setValue(new Integer(0));
		w_logoposyll .setValue(new Integer(0));
		w_logoposxls .setValue(new Integer(0));
		w_logoposyls .setValue(new Integer(0));
		w_logoofsetl .setValue(new Integer(0));
		w_logoofsets .setValue(new Integer(0));
		w_filelong   .setValue(new String(""));
		w_fileshort  .setValue(new String(""));
		//
		Csifpart = new Tpartner_Combo(w_oj,15,p_poduzece);
//
		JLabel  l_oj         = new JLabel(Fun.Convert("Oj"));
		// The unicode escapes are Croatian letters; each text passes through Fun.Convert before
		// display.
		JLabel  l_logox      = new JLabel(Fun.Convert("Veli\u010dina slike X "));
		JLabel  l_logoy      = new JLabel(Fun.Convert("Veli\u010dina slike Y "));
		JLabel  l_logoposy   = new JLabel(Fun.Convert("(A4) Udaljenost od dna stranice"));
		JLabel  l_logoposx   = new JLabel(Fun.Convert("(A4) Udaljenost od desnog ruba"));
		JLabel  l_logoposyl  = new JLabel(Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od dna stranice"));
		JLabel  l_logoposxl  = new JLabel(Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od desnog ruba"));
		JLabel  l_logoofsetl = new JLabel(Fun.Convert("Pomak prvog reda od po\u010detka stranice"));
		JLabel  l_logoofsets = new JLabel(Fun.Convert("Pomak prvog reda od po\u010detka stranice"));
		JLabel  l_filelong   = new JLabel(Fun.Convert("Path za veliki logo resources/ "));
		JLabel  l_fileshort  = new JLabel(Fun.Convert("Path za mali logo   resources/ "));

		//
		l_oj        .setLabelFor(w_oj);
		// Some labels are linked to fields other than those beside them in the layout, for example
		// l_logoposx to w_logoposxll, which affects focus and accessibility, not position.
		l_logox     .setLabelFor(w_logoxl);
		l_logoy     .setLabelFor(w_logoyl);
		l_logoposx  .setLabelFor(w_logoposxll);
		l_logoposy  .setLabelFor(w_logoposyll);
		l_logoposxl .setLabelFor(w_logoposxl);
		l_logoposyl .setLabelFor(w_logoposyl);
		l_logoofsetl.setLabelFor(w_logoofsetl);
		l_logoofsets.setLabelFor(w_logoofsets);
		l_filelong  .setLabelFor(w_filelong);
		l_fileshort .setLabelFor(w_fileshort);
		//
		w_oj        .setColumns(3);
		// Three columns fit the integer fields, and thirty fit the file paths.
		w_logoxl    .setColumns(3);
		w_logoyl    .setColumns(3);
		w_logoxs    .setColumns(3);
		w_logoys    .setColumns(3);
		w_logoposxl .setColumns(3); 
		w_logoposyl .setColumns(3); 
		w_logoposxs .setColumns(3);
		w_logoposys .setColumns(3);
		w_logoposxll.setColumns(3);
		w_logoposyll.setColumns(3);
		w_logoposxls.setColumns(3);
		w_logoposyls.setColumns(3);
		w_logoofsetl.setColumns(3);
		w_logoofsets.setColumns(3);
		w_filelong  .setColumns(30);
		w_fileshort .setColumns(30);
		
		// The unit comes from the eighth argument, for example "12" shows as 12, and its displayed
		// text is the oj key for every later query. All fields are read-only, so the Ok handler
		// deletes exactly the record loaded here.
		w_oj        .setValue(new Integer(Integer.parseInt(p_tipugo)));
		w_oj        .setEditable(false);
		w_logoxl    .setEditable(false);
		w_logoyl    .setEditable(false);
		w_logoxs    .setEditable(false);
		w_logoys    .setEditable(false);
		w_logoposxl .setEditable(false); 
		w_logoposyl .setEditable(false); 
		w_logoposxs .setEditable(false);
		w_logoposys .setEditable(false);
		w_logoposxll.setEditable(false);
		w_logoposyll.setEditable(false);
		w_logoposxls.setEditable(false);
		w_logoposyls.setEditable(false);
		w_logoofsetl.setEditable(false);
		w_logoofsets.setEditable(false);
		w_filelong  .setEditable(false);
		w_fileshort .setEditable(false);
		//
		// UCITAVANJE PODATAKA
		//
		try {
			// Loads the tlogo row for this company and unit to fill the display; the unit is read
			// back from w_oj's formatted text and trimmed.
			String sql = "select *    "
				       + "from tlogo  "
				       + "where poduzece = ? "
				       + " and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, w_oj.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			//
			if (!rs.next()) {
				// When no row matches, the status label is created here in red and the fields keep
				// their zero and empty defaults; the focus request is passed on to w_logoxl by the
				// focus listener below.
				poruka = new JLabel("");
				poruka         .setForeground(Color.red);
				poruka         .setText(Fun.Convert("PODACI VE\u0106 POSTOJE !! "));
				w_oj           .requestFocus();
			}
			else {
				// Copies each column into its matching field. A column that is NULL in SQL reads
				// as 0 through getInt.
				w_logoxl    .setValue (new Integer(rs.getInt   ("logoxl"))); 
		        w_logoyl    .setValue (new Integer(rs.getInt   ("logoyl")));
		        w_logoxs    .setValue (new Integer(rs.getInt   ("logoxs"))); 
		        w_logoys    .setValue (new Integer(rs.getInt   ("logoys"))); 
		        w_logoposxl .setValue (new Integer(rs.getInt   ("logoposxl")));
		        w_logoposyl .setValue (new Integer(rs.getInt   ("logoposyl")));
		        w_logoposxs .setValue (new Integer(rs.getInt   ("logoposxs"))); 
		        w_logoposys .setValue (new Integer(rs.getInt   ("logoposys"))); 
		        w_logoposxll.setValue (new Integer(rs.getInt   ("logoposxll")));
		        w_logoposyll.setValue (new Integer(rs.getInt   ("logoposyll")));
		        w_logoposxls.setValue (new Integer(rs.getInt   ("logoposxls")));
		        w_logoposyls.setValue (new Integer(rs.getInt   ("logoposyls")));
		        w_logoofsetl.setValue (new Integer(rs.getInt   ("logoofsetl"))); 
		        w_logoofsets.setValue (new Integer(rs.getInt   ("logoofsets"))); 
		        w_filelong.   setValue(new String (rs.getString("filelong")));
		        w_fileshort.  setValue(new String (rs.getString("fileshort")));
		        //
		        w_logoxl      .requestFocus();
			}
			// The result set and statement are closed only on the success path; an exception skips
			// straight to the catch, which prints it.
			rs          .close(); 
			stmt_read   .close();			
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//
		// PORUKA
		//
		if (poruka == null) poruka    = new JLabel("                                   ");
		poruka    .setHorizontalAlignment(JLabel.CENTER);
		poruka    .setForeground(Color.red);
		// The status label sits in its own panel with a fixed preferred size, so message changes
		// do not resize the layout.
		JPanel por = new JPanel();
		por        .setLayout(new GridLayout());
		por        .add(poruka); 
		por        .setPreferredSize(new Dimension(590, 20));
		 //
	    linija       = new JLabel("___________________________________________________________________________________");
	    linija       .setHorizontalAlignment(JLabel.CENTER);  
	    linija       .setForeground(Color.black.darker());
	    linija0       = new JLabel("___________________________________________________________________________________");
	    linija0      .setHorizontalAlignment(JLabel.CENTER);  
	    linija0      .setForeground(Color.black.darker());
	    // Column headings roughly above the full-logo fields at left+400 and the small-logo fields
	    // at left+520.
	    linija01      = new JLabel("KOMPLETAN LOGO                MALI LOGO");
	    linija01     .setHorizontalAlignment(JLabel.CENTER);  
	    linija01     .setForeground(Color.black.darker());
	    linija1       = new JLabel("___________________________________________________________________________________");
	    linija1      .setHorizontalAlignment(JLabel.CENTER);  
	    linija1      .setForeground(Color.black.darker());
	    linija2       = new JLabel("___________________________________________________________________________________");
	    linija2      .setHorizontalAlignment(JLabel.CENTER);  
	    linija2      .setForeground(Color.black.darker());
	    linija3       = new JLabel("___________________________________________________________________________________");
	    linija3      .setHorizontalAlignment(JLabel.CENTER);  
	    linija3      .setForeground(Color.black.darker());
	    linija4       = new JLabel("___________________________________________________________________________________");
	    linija4      .setHorizontalAlignment(JLabel.CENTER);  
	    linija4      .setForeground(Color.black.darker());

	    
		//
		// RUTINA '0'
		//
		w_oj.addFocusListener(new FocusAdapter() {
			// w_oj is not editable, so any focus it gains, including the explicit requests in the
			// handlers, is passed straight on to the first logo field.
			public void focusGained(FocusEvent e) {
				w_logoxl.requestFocus();
			}
		});
		//
		// DUGMAD
		//
        JButton  wok       = new JButton("Ok");
        // wcancel shares the O mnemonic with wok, and its listener below is empty.
        JButton  wcancel   = new JButton(Fun.Convert("Clear"));
        JButton  whelp     = new JButton(Fun.Convert("Pomo}"));
        JButton  wizlaz    = new JButton(Fun.Convert("Donesi XML"));
		 //
		wok        .setMnemonic(KeyEvent.VK_O);
		wcancel    .setMnemonic(KeyEvent.VK_O);
		whelp      .setMnemonic(KeyEvent.VK_H);
		wizlaz     .setMnemonic(KeyEvent.VK_D);
		 //
		 // ACTION LISTENERS
		 //
		wok.addActionListener(new ActionListener() {
			   // The delete runs only when ctrl_all confirms the unit exists in tpartner. The
			   // tlogo row is then looked up again so that a row already gone is reported instead
			   // of running a delete that matches nothing.
			   public void actionPerformed(ActionEvent e) {
				try {
					if (ctrl_all()) {
						String sql = "select *    "
							       + "from tlogo  "
							       + "where poduzece = ? "
							       + " and   oj       = ?";
						// Unlike the initial read, this lookup uses w_oj's text untrimmed; with
						// the "###0" format the text has no padding, so both produce the same key.
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, p_poduzece.trim());
						stmt_read.setString(2, w_oj.getText());
						ResultSet rs = stmt_read.executeQuery();
						//
						if (rs.next()) {
	                    	// On a failed delete the handler returns early, which skips the
	                    	// refresh and leaves Ok enabled, so the user can retry.
	                    	if (!upd_tlogo()) {
								poruka.setForeground(Color.red);
								poruka.setText("Brisanje nije uspjelo !! ");
								rs          .close(); 
								stmt_read   .close();
								return;
							}
							// The affected-row count is not checked in upd_tlogo, so this message
							// means the delete statement ran without an exception.
							poruka.setForeground(Color.green.darker());
							poruka.setText("Podaci brisani !");
						}
						else {
							// Reached when the row that the constructor displayed, or did not
							// find, is no longer present.
							poruka         .setForeground(Color.red);
							poruka         .setText(Fun.Convert("PODACI MISTERIOZNO NESTALI !! "));
							w_oj           .requestFocus();
						}
						// After both the found and not-found branches, the handler calls
						// Mp47p01.pomrefresh and then disables Ok, so one window performs at most
						// one successful delete.
						rs          .close(); 
						stmt_read   .close();			
						//
						Mp47p01.pomrefresh();
						//
						wok.setEnabled(false);
					}
				} catch( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		   });		
		// The Clear handler has an empty body.
		wcancel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
			}
		   });
		// Replaces the displayed full-logo values with those from the IniXml settings; the
		// small-logo size and position fields are left as they were, and the small offset is set
		// to 0.
		wizlaz.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				// Builds the ten-slot array from Mp47p01's static context, with slot 6 holding
				// "Mp47p01_5" and slots 7 to 9 left empty.
				String[] par = {"","","","","","","","","",""}; 
				par[0] = Mp47p01.w_poduzece;
				par[1] = Mp47p01.w_nivo; 
				par[2] = Mp47p01.w_skladiste;
				par[3] = Mp47p01.w_trgovina;
				par[4] = Mp47p01.w_godina;
				par[5] = Mp47p01.w_status;
				par[6] =  "Mp47p01_5";
				//
				try { 
					// A missing setting comes back as "N/A" and makes its parseInt throw. Fields
					// set before the failing line keep their new values and the rest keep their
					// old ones; for example, a missing logoposY leaves the size fields and
					// w_logoposxl updated.
					String logoFile       = IniXml.opcije.get("logoFile","N/A");
					String logoX          = IniXml.opcije.get("logoX","N/A");
					String logoY          = IniXml.opcije.get("logoY","N/A");
					String logoposX       = IniXml.opcije.get("logoposX","N/A");
					String logoposY       = IniXml.opcije.get("logoposY","N/A");
					String logoposXr      = IniXml.opcije.get("logoposXr","N/A");
					String logoposYr      = IniXml.opcije.get("logoposYr","N/A");
					String logoOfset      = IniXml.opcije.get("logoOfset","N/A");
					// Strips everything up to and including the first '/'; for example,
					// "images/logo.png" gives index 6 and "logo.png", while a value with no '/'
					// gives -1 and is kept whole.
					int pom = logoFile.indexOf("/");
					// The non-portrait settings logoposX and logoposY fill the A4 row, and the
					// settings ending in "r" fill the A4 ležeći row.
					w_logoxl.     setValue(new Integer(Integer.parseInt(logoX)));       
			        w_logoyl.     setValue(new Integer(Integer.parseInt(logoY)));
			        w_logoposxl.  setValue(new Integer(Integer.parseInt(logoposX)));
			        w_logoposyl.  setValue(new Integer(Integer.parseInt(logoposY)));
			        w_logoposxll. setValue(new Integer(Integer.parseInt(logoposXr)));
			        w_logoposyll. setValue(new Integer(Integer.parseInt(logoposYr)));
			        w_logoofsetl. setValue(new Integer(Integer.parseInt(logoOfset)));
			        w_logoofsets. setValue(new Integer(0));
			        // Both file fields get the same path, so the small logo shows the same file as
			        // the full one.
			        w_filelong.   setValue(new String (logoFile.substring(pom+1)));
			        w_fileshort.  setValue(new String (logoFile.substring(pom+1)));
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		   });
		 // end of XML Button
	     //
		whelp.addActionListener(new ActionListener() {
			   // Hands Fun.run the path of this screen's help PDF; any failure is only printed.
			   public void actionPerformed(ActionEvent event) {
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		        try { Fun.run(ppp); }
		        catch (Exception e) { e.printStackTrace(); }
			   }
			  });
		// end of Help Button
		 //
		 // CONTENT PANE
		 //
		JPanel textControlsPane = new JPanel();
		// Each string places a component edge relative to the form or to another component. The
		// names used here are the same ones passed to add below, so a renamed component must
		// change on both sides.
		String[] constraints = {
			"l_oj.top=form.top+20","l_oj.left=form.left+50",
			"w_oj.top=l_oj.top","w_oj.left=l_oj.right+20",
			"Csifpart.top=l_oj.top","Csifpart.left=w_oj.right+20",
			// linija
			"linija.top=Csifpart.bottom","linija.left=form.left+50",
            		// linija 01
			"linija01.top=linija.bottom","linija01.left=form.left+350",
            		// linija 0
			"linija0.top=linija01.bottom-10","linija0.left=form.left+50",
			// velicina slike
			"l_logox.top=linija0.bottom+10","l_logox.left=form.left+50",
			"w_logoxl.top=l_logox.top","w_logoxl.left=form.left+400",
			"w_logoxs.top=l_logox.top","w_logoxs.left=form.left+520",
			"l_logoy.top=l_logox.bottom+15","l_logoy.left=form.left+50",
			"w_logoyl.top=l_logoy.top","w_logoyl.left=form.left+400",
			"w_logoys.top=l_logoy.top","w_logoys.left=form.left+520",
            // linija 1
			"linija1.top=w_logoyl.bottom","linija1.left=form.left+50",
            // pozicija (A4)
			"l_logoposx.top=linija1.bottom+10","l_logoposx.left=form.left+50",
			"w_logoposxl.top=l_logoposx.top","w_logoposxl.left=form.left+400",
			"w_logoposxs.top=l_logoposx.top","w_logoposxs.left=form.left+520",
			"l_logoposy.top=l_logoposx.bottom+15","l_logoposy.left=form.left+50",
			"w_logoposyl.top=l_logoposy.top","w_logoposyl.left=form.left+400",
			"w_logoposys.top=l_logoposy.top","w_logoposys.left=form.left+520",
            // linija 2
			"linija2.top=w_logoposyl.bottom","linija2.left=form.left+50",
            // pozicija (A4 lezeci)
			"l_logoposxl.top=linija2.bottom+10","l_logoposxl.left=form.left+50",
			"w_logoposxll.top=l_logoposxl.top","w_logoposxll.left=form.left+400",
			"w_logoposxls.top=l_logoposxl.top","w_logoposxls.left=form.left+520",
			"l_logoposyl.top=l_logoposxl.bottom+15","l_logoposyl.left=form.left+50",
			"w_logoposyll.top=l_logoposyl.top","w_logoposyll.left=form.left+400",
			"w_logoposyls.top=l_logoposyl.top","w_logoposyls.left=form.left+520",
            // linija 3
			"linija3.top=w_logoposyll.bottom","linija3.left=form.left+50",
			// pomak prvog reda
			"l_logoofsetl.top=linija3.bottom+10","l_logoofsetl.left=form.left+50",
			"w_logoofsetl.top=l_logoofsetl.top","w_logoofsetl.left=form.left+400",
			"w_logoofsets.top=l_logoofsetl.top","w_logoofsets.left=form.left+520",
            //  linija 4
			"linija4.top=w_logoofsetl.bottom","linija4.left=form.left+50",
			// filelong
			"l_filelong.top=linija4.bottom+15","l_filelong.left=form.left+50",
			"w_filelong.top=l_filelong.top","w_filelong.left=l_filelong.right+20",
			// fileshort
			"l_fileshort.top=l_filelong.bottom+15","l_fileshort.left=form.left+50",
			"w_fileshort.top=l_fileshort.top","w_fileshort.left=l_fileshort.right+20",
			 //
			"por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",  "wok.right=wcancel.left-4",
			"wcancel.bottom=wok.bottom", "wcancel.top=wok.top","wcancel.right=form.hcenter-2",
			"wizlaz.bottom=wok.bottom",  "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
			"whelp.bottom=wok.bottom",   "whelp.top=wok.top",  "whelp.left=wizlaz.right+4"
			 //
		};
		// Debug output of the form layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		// The preferred size of 800 by 600 is larger than the 700 by 550 set on the frame.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 600));

		// Every name added here is referenced by a constraint string above.
		textControlsPane.add("l_oj",l_oj);
		textControlsPane.add("w_oj",w_oj);
		textControlsPane.add("Csifpart",Csifpart);
		textControlsPane.add("l_logox",l_logox);
		textControlsPane.add("w_logoxl",w_logoxl);
		textControlsPane.add("w_logoxs",w_logoxs);
		textControlsPane.add("l_logoy"  ,l_logoy);
		textControlsPane.add("w_logoyl" ,w_logoyl);
		textControlsPane.add("w_logoys" ,w_logoys);
		textControlsPane.add("l_logoposx" ,l_logoposx);
		textControlsPane.add("w_logoposxl"  ,w_logoposxl );
		textControlsPane.add("w_logoposxs"  ,w_logoposxs );
		textControlsPane.add("l_logoposy" ,l_logoposy);
		textControlsPane.add("w_logoposyl"  ,w_logoposyl );
		textControlsPane.add("w_logoposys"  ,w_logoposys );
		textControlsPane.add("l_logoposxl" ,l_logoposxl);
		textControlsPane.add("w_logoposxll"  ,w_logoposxll );
		textControlsPane.add("w_logoposxls"  ,w_logoposxls );
		textControlsPane.add("l_logoposyl" ,l_logoposyl);
		textControlsPane.add("w_logoposyll"  ,w_logoposyll );
		textControlsPane.add("w_logoposyls"  ,w_logoposyls );
		textControlsPane.add("l_logoofsetl",l_logoofsetl);
		textControlsPane.add("w_logoofsetl",w_logoofsetl);
		textControlsPane.add("w_logoofsets",w_logoofsets);
		textControlsPane.add("l_filelong",l_filelong);
		textControlsPane.add("w_filelong",w_filelong);
		textControlsPane.add("l_fileshort",l_fileshort);
		textControlsPane.add("w_fileshort",w_fileshort);
	    //
		textControlsPane.add("linija",linija);
		textControlsPane.add("linija0",linija0);
		textControlsPane.add("linija01",linija01);
		textControlsPane.add("linija1",linija1);
		textControlsPane.add("linija2",linija2);
		textControlsPane.add("linija3",linija3);
		textControlsPane.add("linija4",linija4);
		//
		textControlsPane.add("por",por);
		// The buttons are centred as a row. wcancel ends just left of the form's horizontal
		// centre, wok sits to its left, and wizlaz and whelp follow to its right, with the status
		// panel directly above.
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		// The form panel replaces the frame's content pane, so these components make up the whole
		// window.
		this.setContentPane(textControlsPane);
	}
	  //
	  //--- actionPerformed ---
	  //
	public void  actionPerformed(ActionEvent e) {
	}
	//
	private boolean ctrl_all () {
		// Confirms that the unit in w_oj is a partner code (sifpart) of this company in tpartner,
		// and returns true only when a matching row exists and no exception occurs.
		try {
			String sql = "select *          "
				       + "from tpartner  "
				       + "where poduzece  = ? "
				       + "   and sifpart   = ?";
			//
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is bound untrimmed here, while the initial tlogo read trims it, so
			// padding in args[0] would match there but not here.
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_oj.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			//
			if (!rs.next()) {
				// When the unit is missing from tpartner, the user gets a red message and the Ok
				// handler does nothing further.
				poruka         .setForeground(Color.red);
				poruka         .setText(Fun.Convert("Oj ne postoji u partnerima !! "));
				w_oj           .requestFocus();
				rs           .close(); 
				stmt_read    .close(); 
				return false;
			}
			// Resources are closed on both outcomes before returning, but an exception skips these
			// closes.
			rs           .close(); 
			stmt_read    .close(); 
		}
	    catch( Exception sqle ) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	// Any database error, including a null connection, counts as a failed check, so
	    	// nothing is deleted.
	    	return false;
	    }
		return true;
	}
	//
	private boolean upd_tlogo () {
		// Deletes every tlogo row for this company and unit, and returns false only when an
		// exception occurs; deleting zero rows still returns true.
		try { 
			PreparedStatement  stmt ; 
			// The delete uses the same key as the reads, company plus the unit text of w_oj, so it
			// removes the record that the window displayed.
			stmt = con.prepareStatement("delete from tlogo  "
									 + "where poduzece  = ? "
									 + " and  oj        = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_oj.getText());
			// The row count that executeUpdate returns is discarded.
			stmt.executeUpdate();
			stmt.close();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		// The caller treats true as success and shows "Podaci brisani !".
		return true;
	}

	/**
	 * Entry point that passes the command-line arguments straight to the constructor and shows the
	 * window.
	 */
	public static void main(String args[]) {
		try {
			// Too few arguments or a non-numeric eighth argument throws from the constructor; the
			// error is printed with "Error in main" and no window appears.
			Mp47p01_3 m= new Mp47p01_3(args);
			m.setVisible(true);
	   }
	   catch(Exception e) {
		  	e.printStackTrace();
			System.out.println("Error in main");
	   }
	}
// end of main
}
