/*
 * Shows a window for importing a bank statement file: the user picks one of four file formats and
 * a file, and the frame hands both to a ProgressBean that does the processing while the window
 * only reflects its progress. main wraps the bean with Spin, so its work runs on another thread
 * and its property-change events come back on the event thread. propertyChange turns those events
 * into progress bar updates, appended text lines, and a final success or error message. A working
 * flag is set by the records event and cleared on completion or error, and it decides whether the
 * exit button cancels the job or closes the window. The JDBC connection opened in the constructor
 * is used here only to look up the starting directory, and it is closed when the window closes.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Li06p01 extends MyJFrame implements PropertyChangeListener {
    String w_prghelp = "Li06p01";

    String helpDirectory = "";          // Iz XML-a
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";            // Iz XML-a
    String pdfDirectory = "";            // Iz XML-a

    String dbDriver = "";               // Iz XML-a
    String dbUrl = "";                  // Iz XML-a
    String dbUser = "";                 // Iz XML-a
    String dbPassword = "";             // Iz XML-a
    String dateFormat = "";
    Connection con;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String infilename = null;
    
    /**
     * Key passed to Fun.GetCheck together with the company and the program name to read the stored
     * starting directory for the file dialog.
     */
    public static String FINAPATH = "FINAPATH";
    
    
    JLabel poruka;         // poruka korisniku

    String w_nazpart = "";
    
	Li06p01 tf;
	final static Logger logger = Logger.getLogger("hr.obradex.li.li06p01");	

	JComboBox cStand;
	JTextArea w_opis;
	
	private JProgressBar progressBar;  
	private ProgressBean progressBean;
	/**
	 * True from the records event until the inserted or greska event; while it is true the exit
	 * button cancels the job instead of closing the window.
	 */
	boolean working = false;
	
	/**
	 * This is a field rather than a local because propertyChange re-enables it after a greska
	 * event.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

    /**
     * Constructor
     * @param args 
     */
    @SuppressWarnings("unchecked")
	public Li06p01(Object progress, String[] args) {
		super.setTitle("Prihvat izvoda");

		tf = this;

		// The argument must implement ProgressBean. main passes a Spin proxy of Li06p01_1, so
		// every bean call below goes through that proxy.
		progressBean = (ProgressBean) progress;
		
		//------------------------------------------------------------------------------
		// Parametri
		p_poduzece = args[0];
		// args must hold at least seven entries, indexes 0 to 6, or the constructor throws
		// ArrayIndexOutOfBoundsException.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The listener is registered before any start call, so the first records event is not
		// missed.
		progressBean.addPropertyChangeListener(this);


		//------------------------------------------------------------------------------
        // XML
		try {
			// A configuration load failure is only logged, and construction continues with
			// whatever IniXml.opcije then returns.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Li06p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		//------------------------------------------------------------------------------
        // DB
	    dbDriver = IniXml.opcije.get("dbDriver", "undef");
	    dbUrl = IniXml.opcije.get("dbUrl", "undef");
	    dbUser = IniXml.opcije.get("dbUser", "undef");
	    dbPassword = IniXml.opcije.get("dbPassword", "undef");
	    
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the configuration is loaded by reflection. If loading or
			// connecting fails, the error is only printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Li06p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//------------------------------------------------------------------------------
		// Zatvori prozor
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent e) {
				try {
					// The running job is cancelled before the connection is closed, and any
					// exception from either call is swallowed.
					progressBean.cancel();
					con.close();
				} catch (Exception ex1) {
					;
				}
			};
		});
    	
		//------------------------------------------------------------------------------
		// definicija komponenti
		cStand = new JComboBox();
		// The order of these items matters, because the selected index plus one becomes the format
		// code sent to the bean.
		cStand.addItem("1 - FINA - stari format");
		cStand.addItem("2 - Novi format od 04.06.2012");
		cStand.addItem("3 - Novi format od 04.06.2012 BEZ POŠTANSKIH UREDA");
		cStand.addItem("4 - SEPA (camt.053 format)");
		//
		if(Fun.FormatDate(new Date(), "yyyyMMdd").compareTo("20160606") >= 0){
			// ako si preko ove pozicije prešao onda je defaultna opcija 4 = SEPA
			cStand.setSelectedIndex(3);
		} else {
			// Before the cutoff the default is index 1, the second format. The check above
			// compares yyyyMMdd strings, which sort the same way as the dates because the width is
			// fixed and the year comes first.
			cStand.setSelectedIndex(1);
		}
		// dok nisi prešao na ovom poslužitelju je defaultna opcija 2
		
		JLabel l_stand = new JLabel("Format datoteke");
		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));

		l_stand.setLabelFor(cStand);
		l_opis.setLabelFor(w_opis);

		cStand.setToolTipText("Standardizacija über alles");
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground (Color.green.darker());
		
		
	    JPanel textControlsPane = new JPanel();
	    // Read-only, wrapping area of 6 rows by 50 columns; it only receives lines from list
	    // events.
	    w_opis = new JTextArea(6, 50);
	    w_opis.setLineWrap(true);
	    w_opis.setEditable(false);
	    w_opis.setAutoscrolls(true);
	    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
	    w_opis.setText("");
	    JScrollPane opis_pane = new JScrollPane(w_opis);
		
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		//==============================================================================
		// Gumbi

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wobrada.setMnemonic('O');

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Five slots are sent, but only par[0] (format code) and par[1] (full file path)
				// are filled.
				String par[] = {"", "", "", "", ""};
				try {
					
					poruka.setForeground (Color.green.darker());
					poruka.setText(" ");
					
					Object fr = tf;
					// Walks up the parent chain until it reaches a Frame that can own the
					// FileDialog. If the chain ends without one, fr becomes null.
					while(fr!=null && !(fr instanceof Frame))
						fr = ((Component)fr).getParent();

					FileDialog saveFile = new  FileDialog((Frame) fr, Fun.Convert("Odaberi datoteku za prihvat"), FileDialog.LOAD);

					//---------------------------------------------------------------------------------------------------
					// Odredi direktorij -> pdir
					
					String pdir = Fun.GetCheck(con, p_poduzece, w_prghelp, FINAPATH);
					
					// An empty stored directory falls back to drive A.
					if (pdir.length() == 0) pdir = "A:\\";
					saveFile.setDirectory(pdir);

					saveFile.setFile("*.*");
					// A LOAD FileDialog is modal, so this blocks until the user picks a file or
					// cancels. On cancel getFile returns null and nothing is started.
					saveFile.setVisible(true);
	    			saveFile.setVisible(false);
					if(saveFile.getFile() == null) return;

					// Preuzmi parametre za obradu
					par[0] = (1 + cStand.getSelectedIndex()) + "";
					// The directory and file name are joined directly to form the path the bean
					// reads.
					par[1] = saveFile.getDirectory() + saveFile.getFile();

                    progressBar.setValue(0);
					// Disabled so a second start cannot be issued while one runs. It is enabled
					// again by a greska event or by the catch below.
					wobrada.setEnabled(false);
					
					// Through the Spin proxy the work runs on another thread, while the window
					// keeps handling events, including this bean's property changes.
					progressBean.start(par);

				} catch(Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// During a run the exit button only cancels. The window is closed by pressing it
				// again after working has been cleared.
				if(working == true) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				// The help file path is built from the configured help directory and the program
				// name, then opened through Fun.run. Errors are only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		});


		//----------------------------------------------------------------------------------
		// main pane
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// Each rule ties one edge of a named component to another component or to the form. The
		// names must match the keys used in the add calls below: wobrada sits left of wcancel,
		// whelp right of it, and the message row sits above them.
		String constraints[] = {
				"l_stand.top=form.top+20",
				"l_stand.left=form.left+20",
				"cStand.vcenter=l_stand.vcenter",
				"cStand.left=l_stand.right+12",
				"cStand.right=form.right-20",
				"l_opis.top=l_stand.bottom+12",
				"l_opis.left=l_stand.left",
				"opis_pane.top=l_opis.bottom+4",
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8"};
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_stand", l_stand);
		textControlsPane.add("cStand", cStand);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		
		
		//----------------------------------------------------------------------------------
	    setContentPane(textControlsPane);
	    
		setSize(660,460);
		Fun.center(this);
	}
	//----------------------------------------------------------------------------------

    public void propertyChange (PropertyChangeEvent evt) {
    	// Spin's ListenerSpinOver evaluator, set in main, delivers these callbacks on the event
    	// thread, and this assertion checks that.
    	Assert.isEDT();
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) {
         	// records carries the total item count as a Long, which becomes the bar maximum after
         	// an int cast.
         	long rec = ((Long)evt.getNewValue()).longValue();
        	progressBar.setMaximum((int)rec);
         	working = true;
         }
        if ("value".equals(evname)) {
         	long status = ((Long)evt.getNewValue()).longValue();
        	progressBar.setValue((int)status);
         }
        if ("inserted".equals(evname)) {
         	// inserted carries a two-element Vector, a Long count then a Double total amount.
         	// Other element types make the casts throw.
         	Vector dva = (Vector)evt.getNewValue();
         	long ins = ((Long)dva.get(0)).longValue();
         	double iznos = ((Double)dva.get(1)).doubleValue();
        	progressBar.setValue((int)ins);
            poruka.setForeground (Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int)ins) + " Ukupni iznos: " + RFormat.RFormat(iznos,0,18)));
			working = false;
         }
        if ("list".equals(evname)) {
         	// Each list value is appended as is, with no separator added, so the bean must supply
         	// any line breaks.
         	String line = ((String)evt.getNewValue()).toString();
        	w_opis.append(line);
         }
        // greska carries an error text. It is shown in red, and the start button is enabled again
        // for another attempt.
        if ("greska".equals(evname)) {
        	String opis = ((String)evt.getNewValue()).toString();
            poruka.setForeground (Color.red);
            poruka.setText(opis);
            working = false;
			wobrada.setEnabled(true);
         }
    }
    
    /**
     * Builds the success message for sta items, choosing one of three phrasings from the last one
     * and last two digits of the count.
     */
    public String Padez(int sta) {
    	String res = "Uspje{no ";
    	int mod = sta % 10;
    	// brojevi 11-14 (i 111-114 itd.) uzimaju genitiv mnozine
    	int mod100 = sta % 100;
    	// Counts ending in 2, 3 or 4 take the first phrasing unless the last two digits are 12 to
    	// 14. For example, 22 gives mod 2 and mod100 22, so it goes here, while 12 falls through.
    	if((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14)) {
    		res = res + "preba~ene " + sta + " stavke.";
    	} else {
    		// Counts ending in 1 take the second phrasing, except 11. For example, 21 goes here;
    		// 11, 12 and 5 all get the third phrasing.
    		if(mod == 1 && mod100 != 11) {
    			res = res + "preba~ena " + sta + " stavka.";
    		} else {
    			res = res + "preba~eno " + sta + " stavaka.";
    		}
    	}
    	return res;
    }
	
	
	public static void main(String[] args) {
		// SpinEvent deafult evaluator.
		Spin.setDefaultOffEvaluator(
				new ListenerSpinOver()
		);

		// If construction fails, ppf is still null and the error dialog gets no owner.
		Li06p01 ppf = null;

		try {
			// The processing bean is built from the same argument array as the window.
			ProgressBean progressBean = new Li06p01_1(args);
			ppf = new Li06p01(Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Li06p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
