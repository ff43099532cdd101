/*
 * Builds a Swing window that takes a start date, a work-station number and an operator code, then
 * calls Mp41p01_11.main with a positional argument array describing the chosen report scope. The
 * constructor reads settings through IniXml, opens one JDBC connection held in con and closed when
 * the window closes, and places the controls with XmFormLayout constraint strings keyed by
 * component name. Each of five buttons builds the same 30-element array: slots 0–5 carry the
 * caller's context, slot 7 the date text, slot 8 the work station and slot 9 the operator. In slot
 * 8, "0" widens the scope to all work stations, and in slot 9, "" widens it to all operators.
 * Settings must be loaded before the fields that use w_tipizda and dateFormat are built.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp41p01_50 extends MyJFrame implements ActionListener {

	// ===========================================================================
	// Deklaracije
	// ===========================================================================

		public String w_prghelp = "Mp41p01_50";
		/**
		 * These settings are filled in the constructor from IniXml.opcije. A missing key falls
		 * back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
		 */
		public String helpDirectory = "";
		public String databaseDirectory = "";
		public String sNameOfPdf = "";
		public String acrobatpath = "";
		public String pdfDirectory = "";
		public String dbDriver = "";
		public String dbUrl = "";
		public String dbUser = "";
		public String dbPassword = "";
		public String dateFormat = "";
		/**
		 * Opened once in the constructor. It stays null if loading the driver or connecting fails,
		 * because that exception is only printed.
		 */
		public Connection con;
	// Naziv cjenika, koristi se za ime PDF datoteke.
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Set to this frame in the constructor, so the anonymous listeners reach its fields through
	 * f1.
	 */
	public Mp41p01_50 f1;
	/**
	 * Copied from args[0] to args[6] in the constructor. Slots 0–5 of every launch array get these
	 * values unchanged, and p_operater also goes to slot 6.
	 */
	public String p_poduzece = "0" , p_nivo = "0", p_skladiste = "0", p_trgovina = "0";
	public String p_godina = "0", p_status = "0", p_operater = "";

	// Type i Filter odabira za izlaz.
	public String w_tipizda = "";					// Odabrano radno mjesto.
	/**
	 * Every button handler sets this to "order by barcode" before it launches the report.
	 */
	public String w_filter  = "";

	/**
	 * Red, centred label that sits just above the wok/whelp row. After a launch returns, each
	 * handler resets it to blank text.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_datumod;		// Datum od kada radimo obracun.
	public JTextArea w_komentar;
	public JFormattedTextField w_rm;			// Radno mjesto
	public JFormattedTextField w_oper;			// Sifra operatera oper_Cauthor
	public Tauthor_Combo Cauthor;			// Za prikaz naziva operatera.

	// ===========================================================================
	//
	//								Konstruktor
	//
	// p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater
	// ===========================================================================
	public Mp41p01_50(String[] args) {
		super.setTitle("X obračun - radno mjesto , operater ");				// Naslov prozora.
		f1 = this;
	    setSize(550,350);
	    Fun.center(this);
		// The caller must pass at least seven arguments in the order listed above. With fewer,
		// this copy throws ArrayIndexOutOfBoundsException and no window is built.
		p_poduzece = args[0]; p_nivo = args[1];    p_skladiste = args[2]; p_trgovina = args[3];
		p_godina = args[4];   p_status = args[5];  p_operater = args[6];
		try {
    		// If loading fails, the trace is printed and construction carries on with whatever
    		// IniXml.opcije then returns.
    		IniXml.IniXml();
    	} catch(Exception ep) {ep.printStackTrace();}
        // w_tipizda is later turned into an Integer for w_rm, so a non-numeric RadnoMjesto value
        // throws NumberFormatException out of the constructor. It is also baked into the wok1 and
        // wok3 labels.
        w_tipizda 		= IniXml.opcije.get("RadnoMjesto","2");		// Po defaultu radno mjesto 2
        helpDirectory 	= IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory 	= IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath 	= IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver 		= IniXml.opcije.get("dbDriver", "N/A");
        dbUrl 			= IniXml.opcije.get("dbUrl", "N/A");
        dbUser 			= IniXml.opcije.get("dbUser", "N/A");
        dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
        dateFormat 		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // No separator is inserted. For example, pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija
        // primki.pdf", so the configured directory has to end with one.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try{ // JDBC load driver.
		   		String databaseDriverName = dbDriver;
		  		// Loads the configured driver class so that DriverManager can find a driver for
		  		// dbUrl on the next line.
		  		Class.forName(databaseDriverName).newInstance();
		  		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   } catch (Exception sqle) {
		     // After a failure the window is still built and shown, just without a connection.
		     sqle.printStackTrace();
		     System.out.println( sqle.getMessage() );
		   }

		// ========================================
		// Završetak programa.
		// ========================================
	     addWindowListener(new WindowAdapter() {	             	// Zatvaranje konekcije.
	               @Override
				public void windowClosing(WindowEvent e) {
	                     try {
	                     // If connecting failed, con is null here; that exception, like any close
	                     // failure, is swallowed.
	                     f1.con.close();
	                     }
	                     catch (Exception e1) {}
	               }
	     });

			// =====================================================================
			// Datum od kada radimo
			// =====================================================================
			 w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
			 // Starts at today's date, shown in dateFormat. Handlers send getText(), so the report
			 // gets the formatted string, not a Date.
			 w_datumod.setValue(new Date()) ;
			 JLabel w_datumodLabel = new JLabel((Fun.Convert("Od datuma")));
			 w_datumodLabel.setLabelFor(w_datumod);
			 w_datumod.setToolTipText(Fun.Convert("X obračun za  "));
			 w_datumod.setColumns(6) ;

			// =====================================================================
			// Radno mjesto
			// =====================================================================
			 DecimalFormat f_rm = new DecimalFormat("0"); // radno mjesto
			 // The "0" pattern shows whole numbers without grouping, so a RadnoMjesto of "2" shows
			 // as 2. The wok handler passes that text as slot 8.
			 w_rm = new JFormattedTextField(f_rm);
			 w_rm.setValue(new Integer(w_tipizda)) ;		// Inicijalno radno mjesto.
			 JLabel l_rm = new JLabel((Fun.Convert("Radno mjesto")));
			 w_rm.setToolTipText(Fun.Convert("Ako je 0 ide za sva radna mjesta "));
			 w_rm.setColumns(1) ;
			// =====================================================================
			// Opcija 50 - sifra operatera.
			// =====================================================================
			 MaskFormatter mf_naziv = null;
			 try {
					// Each of the twenty '*' positions accepts any character, which limits the
					// operator code to 20 characters.
					mf_naziv	= new MaskFormatter("********************");
				} catch(Exception ep) { }
			 w_oper = new JFormattedTextField(mf_naziv);
			 w_oper.setValue(new String("")) ;
			 JLabel l_oper = new JLabel((Fun.Convert("Operater")));
			 // Gets w_oper, 15 and p_poduzece. The combo is what goes on the panel; w_oper itself
			 // is never added. The wok handler checks the combo's first child text field.
			 Cauthor = new Tauthor_Combo(w_oper, 15,p_poduzece);        // Prikaz author-a - comboboxa.
			 // Sets the caller's operator only after the combo has been built around w_oper.
			 w_oper.setValue(new String( p_operater)) ;
			 w_oper.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));


			// =====================================================================
			// Pogreška.
			// =====================================================================
			poruka 	= new JLabel( "                                                            " );
			poruka.setHorizontalAlignment( SwingConstants.CENTER );
			poruka.setForeground( Color.red );
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

			JPanel 		p = new JPanel();
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton 	whelp = new JButton(Fun.Convert("Pomo}"));		// Help
			JButton 	wok = new JButton(Fun.Convert("Ok"));

			whelp.setMnemonic(KeyEvent.VK_H);
			wok.setMnemonic(KeyEvent.VK_O);

	        // The labels capture p_operater and w_tipizda at construction, and the wok1–wok4
	        // handlers send those same values. Editing w_rm or the operator field therefore
	        // changes only what wok sends; only the date is read live by all five.
	        final JButton wok1 = new JButton(Fun.Convert("Operater " + p_operater + " - radno mjesto " + w_tipizda));
	        final JButton wok2 = new JButton(Fun.Convert("Operater " + p_operater + " - sva radna mjesta"));
	        final JButton wok3 = new JButton(Fun.Convert("Svi operaterateri za radno mjesto " + w_tipizda));
	        final JButton wok4 = new JButton(Fun.Convert("Svi operaterateri za sva radna mjesta "));
			// wok4: slot 8 is "0" (all work stations) and slot 9 is "" (all operators).
			wok4.addActionListener(new ActionListener() { // Podatci
	            public void actionPerformed(ActionEvent e) {
	            	f1.w_filter = "order by barcode";
	 	  			// All thirty slots start as "" and only slots 0–9 are set, so Mp41p01_11 gets
	 	  			// empty strings in slots 10–29.
	 	  			String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    			par[0] = p_poduzece; 	par[1] = p_nivo; 		par[2] = p_skladiste; par[3] = p_trgovina;
	    			par[4] = p_godina;  	par[5] = p_status;  	par[6] = "Mp41p01_10";
	    			try {
	    				// Slot 6 ends up holding p_operater, replacing the value assigned just
	    				// above.
	    				par[6] = p_operater; 	par[7] = w_datumod.getText(); 	par[8] = "0";
	    				par[9] = "";
	             		Mp41p01_11.main(par);
	             		// This runs only if Mp41p01_11.main returns normally. On an exception the
	             		// trace is printed and the label is left as it was.
	             		poruka.setForeground( Color.red );
						poruka.setText(Fun.Convert("   ") );
	    			} catch(Exception ep) { ep.printStackTrace(); }
	            }
	        }) ;

			// wok3: slot 8 is the configured work station w_tipizda and slot 9 is "", so all
			// operators at that station are included.
			wok3.addActionListener(new ActionListener() { // Podatci
	            public void actionPerformed(ActionEvent e) {
	            	f1.w_filter = "order by barcode";
	 	  			String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    			par[0] = p_poduzece; 	par[1] = p_nivo; 		par[2] = p_skladiste; par[3] = p_trgovina;
	    			par[4] = p_godina;  	par[5] = p_status;  	par[6] = "Mp41p01_10";
	    			try {
	    				par[6] = p_operater; 	par[7] = w_datumod.getText(); 	par[8] = String.valueOf(w_tipizda);
	    				par[9] = "";
	             		Mp41p01_11.main(par);
	             		poruka.setForeground( Color.red );
						poruka.setText(Fun.Convert("   ") );
	    			} catch(Exception ep) { ep.printStackTrace(); }
	            }
	        }) ;

			// wok1: both filters are narrowed, with slot 8 set to w_tipizda and slot 9 to
			// p_operater.
			wok1.addActionListener(new ActionListener() { // Podatci
	            public void actionPerformed(ActionEvent e) {
	            	f1.w_filter = "order by barcode";
	 	  			String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    			par[0] = p_poduzece; 	par[1] = p_nivo; 		par[2] = p_skladiste; par[3] = p_trgovina;
	    			par[4] = p_godina;  	par[5] = p_status;  	par[6] = "Mp41p01_10";
	    			try {
	    				par[6] = p_operater; 	par[7] = w_datumod.getText(); 	par[8] = String.valueOf(w_tipizda);
	    				par[9] = p_operater;
	             		Mp41p01_11.main(par);
	             		poruka.setForeground( Color.red );
						poruka.setText(Fun.Convert("   ") );
	    			} catch(Exception ep) { ep.printStackTrace(); }
	            }
	        }) ;

			// wok2: slot 8 is "0" for all work stations, while slot 9 keeps the caller's operator
			// p_operater.
			wok2.addActionListener(new ActionListener() { // Podatci
	            public void actionPerformed(ActionEvent e) {
	            	f1.w_filter = "order by barcode";
	 	  			String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    			par[0] = p_poduzece; 	par[1] = p_nivo; 		par[2] = p_skladiste; par[3] = p_trgovina;
	    			par[4] = p_godina;  	par[5] = p_status;  	par[6] = "Mp41p01_10";
	    			try {
	    				par[6] = p_operater; 	par[7] = w_datumod.getText(); 	par[8] = "0";
	    				par[9] = p_operater;
	             		Mp41p01_11.main(par);
	             		poruka.setForeground( Color.red );
						poruka.setText(Fun.Convert("   ") );
	    			} catch(Exception ep) { ep.printStackTrace(); }
	            }
	        }) ;

			// The only handler that reads the edited fields. Slot 8 is w_rm's displayed text, so
			// typing 0 widens the scope to all stations. Slot 9 is w_oper's text, or "" when the
			// combo's first child field is blank.
			wok.addActionListener(new ActionListener() { // Podatci
	            public void actionPerformed(ActionEvent e) {
	            	f1.w_filter = "order by barcode";
	 	  			String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    			par[0] = p_poduzece; 	par[1] = p_nivo; 		par[2] = p_skladiste; par[3] = p_trgovina;
	    			par[4] = p_godina;  	par[5] = p_status;  	par[6] = "Mp41p01_10";
	    			try {
	    				par[6] = p_operater; 	par[7] = w_datumod.getText();
	    				par[8] = f1.w_rm.getText();
	    				// Tu uzimam direktno text iz polja, a ne getValue() koji moze vratiti i null.
	    				if( ( (JTextField)f1.Cauthor.getComponent(0)).getText().trim().compareTo("") == 0)
	    					par[9] = "";
	    				else
	    					par[9] = f1.w_oper.getText();

	             		Mp41p01_11.main(par);
	             		poruka.setForeground( Color.red );
						poruka.setText(Fun.Convert("   ") );
	    			} catch(Exception ep) { ep.printStackTrace(); }
	            }
	        }) ;

	        wcancel.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e)
	            {
	            }
	        });

	        whelp.addActionListener(new ActionListener() {
	     		public void actionPerformed(ActionEvent event) {
	      			// Builds helpDirectory + "/" + "Mp41p01_50.pdf" and hands it to Fun.run. For
	      			// example, helpDirectory "/help" gives "/help/Mp41p01_50.pdf".
	      			String[] ppp = { f1.helpDirectory + "/" + f1.w_prghelp + ".pdf" };
	      			try { Fun.run(ppp); } catch(Exception e) {e.printStackTrace();}
	     		}
	      	 });

	        p.add(wok);
	        p.add(whelp);
	        // The X axis places the buttons side by side in the order they were added, with wok on
	        // the left.
	        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);

			JPanel textControlsPane = new JPanel();
	        // Each name must match the key used in textControlsPane.add below. The layout stacks
	        // from the bottom: wok4 sits 8 px above the form's bottom edge, each earlier button 8
	        // px above the next, then p, then poruka 4 px above p.
	        String[] constraints = {
			    // ===============================================================================
			    //  Naziv polja.
			    // ===============================================================================
	        	"w_datumodLabel.top=form.top+20", "w_datumodLabel.left=form.left+20",
	        	"w_datumod.top=w_datumodLabel.top", "w_datumod.left=w_datumodLabel.right+30",
	        	"l_rm.top=w_datumodLabel.bottom+15", "l_rm.left=form.left+20",
	        	"w_rm.top=l_rm.top", "w_rm.left=w_datumod.left",
	        	"l_oper.top=l_rm.bottom+15", "l_oper.left=form.left+20",
	        	"Cauthor.bottom=l_oper.bottom", "Cauthor.left=w_datumod.left",
	        	"poruka.bottom=p.top-4", "poruka.hcenter=form.hcenter",

			    // ===============================================================================
			    //  Alternative
			    // ===============================================================================
			    "p.bottom=wok1.top-8", "p.hcenter=form.hcenter",
			    "wok1.bottom=wok2.top-8", "wok1.left=form.left+20", "wok1.right=form.right-20",
			    "wok2.bottom=wok3.top-8", "wok2.left=form.left+20", "wok2.right=form.right-20",
			    "wok3.bottom=wok4.top-8", "wok3.left=form.left+20", "wok3.right=form.right-20",
			    "wok4.bottom=form.bottom-8", "wok4.left=form.left+20", "wok4.right=form.right-20"
			    } ;
	        XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);
	        // Only the preferred size is set. The frame's own size of 550 by 350, set at the
	        // start, decides the space the layout gets.
	        textControlsPane.setPreferredSize(new Dimension(300, 300));

	        textControlsPane.add("w_datumodLabel", w_datumodLabel);    textControlsPane.add("w_datumod", w_datumod);
	        textControlsPane.add("w_rm", w_rm);    textControlsPane.add("l_rm", l_rm);
	        textControlsPane.add("l_oper", l_oper);    	textControlsPane.add("Cauthor", Cauthor);
	        textControlsPane.add("poruka", poruka);
	        textControlsPane.add("p", p);
	        textControlsPane.add("wok1", wok1);textControlsPane.add("wok2", wok2);textControlsPane.add("wok3", wok3);
	        textControlsPane.add("wok4", wok4);


			setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}
	// ===========================================================================
	//
	//								Main
	// ===========================================================================
	public static void main(String args[])
	{
	    // Construction failures such as missing arguments or a bad RadnoMjesto land here. They are
	    // printed, and no window is shown.
	    try {  // Zatvaranje je definirano gore.
	    		Mp41p01_50 m = new Mp41p01_50(args);
	    		m.setVisible(true);
	    } catch(Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	}
}
