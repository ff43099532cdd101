/*
 * Shows a parameter form for a report, then hands the entered values and the session parameters to
 * Vt34p01_10.main as a 20-slot string array. The constructor does all of the setup. It reads
 * settings through IniXml, opens a JDBC connection, builds the formatted fields and their combos,
 * and lays them out with XmFormLayout. The OK handler builds the array. The export handler stores
 * a file path in outFile, sets bcsv and clicks OK, so that one run receives the path in slot 12.
 * Closing the window closes the connection, and the Exit button reaches that close by sending a
 * WINDOW_CLOSING event.
 */
package hr.obradex.vt.vt34p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Holds the session parameters taken from the command line, the settings read from the
 * configuration, and the input fields whose text becomes the report parameters.
 */
public class Vt34p01_1 extends MyJFrame {
	
	
	
	
	public String w_prghelp="Vt33p01_1"; 
	
	
	/**
	 * Filled in the constructor from IniXml.opcije; any key that is missing gets "N/A" as its
	 * value, except dateFormat, which falls back to dd/MM/yyyy.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String dateFormat = "";
	/**
	 * Session parameters copied from args[0] to args[7]; p_poduzece and p_godina are later parsed
	 * as integers, so they must hold digits.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String p_sifra="";
	JLabel	poruka;
	Vt34p01_1 frame;
	String werrmsg="";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;
	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;	
	
	/**
	 * Shared between the two handlers: the export handler sets these, and the OK handler reads
	 * them and then clears bcsv.
	 */
	boolean bcsv=false;
	String outFile="";
	
	
	
	/**
	 * Needs at least eight arguments, or an ArrayIndexOutOfBoundsException is thrown; a
	 * non-numeric args[0] or args[4] throws NumberFormatException further down.
	 */
	public Vt34p01_1(String args[]){
		super.setTitle("34 - CIJEPLJENJA ŽOVOTINJA");
		frame=this;
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		p_sifra=args[7];
			    
		
		// A failed configuration load is only printed, and construction carries on with whatever
		// IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		 
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				 
		dbUser = IniXml.opcije.get("dbUser", "N/A");
				 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		

		// If the driver or the connection fails, the error is printed and con stays null.
		try {
			String databaseDriverName = this.dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(this.dbUrl, this.dbUser,
					this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
			    
		// Closes the connection when the window closes; any exception, including the one from a
		// null con, is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}					
			}
		});	
		
		setSize(500, 250);
		Fun.center(this);


		// The pattern has no grouping separator, so a code such as 9999 is shown as 9999 with no
		// thousands mark.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");
		
		
		w_datumod             = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo             = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got         = new JFormattedTextField(f_sifskla);
		w_sifskla_vp          = new JFormattedTextField(f_sifskla);
		w_grupa_got           = new JFormattedTextField(f_grupa);
		w_grupa_vp            = new JFormattedTextField(f_grupa);
		
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// The defaults 1 and 9999 give the widest warehouse range, and the group codes start at 0.
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));
		
		
		
		// Moves the from date to the first day of January of the session year and keeps today's
		// time of day; the to date stays at today.
		GregorianCalendar dod = new GregorianCalendar();
		
		dod.setTime((Date) (w_datumdo.getValue()));
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		
		
		// Each combo is bound to its text field and filtered by the company code from p_poduzece.
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15,Integer.parseInt(p_poduzece));
		Csifskla_vp  = new Tskladis_Combo(w_sifskla_vp, 15,Integer.parseInt(p_poduzece));
		
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15,Integer.parseInt(p_poduzece));
		Cgrupa_vp  = new Trobgrup_Combo(w_grupa_vp, 15,Integer.parseInt(p_poduzece));
		

		// Fun.Convert wraps every user-visible string, including the Pomo} and uspje{no texts.
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));
		
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);
		
		

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
		
		
		
		
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);
		
		
		
		w_datumod.requestFocusInWindow();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green is the normal message colour; the OK handler switches it to red, and the export
		// handler sets it back to green after its run.
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wexport=new JButton(Fun.Convert("Export u CSV")); 
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wexport.setMnemonic(KeyEvent.VK_E);
	      
	    //RUN
	    wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
				poruka.setText(" ");				
				if (ctrl_flds()) {

					 // Slot layout: 0–5 hold the session values, 6–7 the dates, 8–9 the warehouse
					 // range, 10–11 the group codes and 12 the CSV path or an empty string; the
					 // remaining slots stay empty.
					 String par[] = {"","","","","","","","","","","","","","","","","","","",""};
					 par[0]=p_poduzece;
					 par[1]=p_nivo;
					 par[2]=p_skladiste;
					 par[3]=p_trgovina;
					 par[4]=p_godina;
					 par[5]=p_status;
					 par[6]="Vt33p01_1";
					 try {
						
						 	// getText passes the strings as displayed, so the dates arrive in the
						 	// configured dateFormat rather than as Date objects.
						 	par[6]=w_datumod.getText();
						 	par[7]=w_datumdo.getText();
						 	par[8]=w_sifskla_got.getText();
						 	par[9]=w_sifskla_vp.getText();
						 	par[10]=w_grupa_got.getText();
						 	par[11]=w_grupa_vp.getText();
						 	
						 	
						 	if(bcsv){
						 		par[12] = outFile;			
							}
							else{
								par[12] = "";
							}
							// Cleared after every run, so a later plain OK press does not reuse
							// the last export path.
							bcsv=false;
						
						 	Fun.MyDebug("stampammmmmm!!!");
						 	
							// main is static and runs on the event dispatch thread, so the form
							// waits until the report returns.
							Vt34p01_10 myprg=new Vt34p01_10();							
							myprg.main(par);							
							poruka.setForeground(Color.red);
					 		poruka.setText(Fun.Convert("   "));
					 		
						} catch (Exception ep) {
							ep.printStackTrace();
						}

					
				}
			}
		});
	    
	    //CLEAR
	    wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
	    
	    
	    //EXIT
	    wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				 // Hides the frame, then sends WINDOW_CLOSING, so the listener registered above
				 // closes the connection.
				 SwingUtilities.invokeLater(new Runnable() {
		              public void run() {  
					     frame.setVisible (false);
					     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				      }
				    });				
			}
		});
	    
	    
	    //HELP
	    whelp.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent event) {
    		// The help document is the PDF named by w_prghelp inside helpDirectory.
    		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
    		try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}

    		}
    		});
	    
	    
	    //EXPORT U CSV
	    wexport.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		
	    		FileDialog saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE);
	    		saveFile.setDirectory("c:\\");
	    		// The proposed name is Rk, then the current day, month and two-digit year as
	    		// ddMMyy, then .csv.
	    		saveFile.setFile("Rk"+Fun.FormatDate(new java.util.Date(), "ddMMyy")+".csv");		
	    		if(saveFile.getFile() == null){
	    		return;
	    		}
	    		// The path joins the dialog's directory and file name. Then bcsv is set and OK is
	    		// clicked, so the report runs at once with this path in slot 12.
	    		outFile = saveFile.getDirectory() + saveFile.getFile();
	    		bcsv=true;
	    		wok.doClick();
	    		poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));				
	    	}
	    });
	    wexport.setVisible(false);
	    
	    
		
		
        JPanel por = new JPanel();
    	por.setLayout(new GridLayout());
    	por.add(poruka);
    	// 590 is wider than the 500-pixel frame, so the centred message keeps the full frame
    	// width.
    	por.setPreferredSize(new Dimension(590,20));
		
   	
		// Each name matches a key given to textControlsPane.add. The buttons hang from wcancel,
		// whose right edge sits 40 pixels right of centre: wok and wexport chain to its left, and
		// wizlaz and whelp chain to its right.
		String constraints[] =
         {"l_datumod.top=form.top+40","l_datumod.left=form.left+80","w_datumod.top=l_datumod.top",
		  "w_datumod.left=l_datumod.right+20", "l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20",
         "w_datumdo.top=l_datumod.top","w_datumdo.left=l_datumdo.right+20",
         "l_sifskla_got.top=l_datumod.bottom+10","l_sifskla_got.left=form.left+20",
         "w_sifskla_got.top=l_sifskla_got.top","w_sifskla_got.left=l_sifskla_got.right+20",
         "Csifskla_got.top=w_sifskla_got.top", "Csifskla_got.left=w_sifskla_got.right+20",
         "l_sifskla_vp.top=l_sifskla_got.bottom+10","l_sifskla_vp.left=form.left+20",
         "w_sifskla_vp.top=l_sifskla_vp.top","w_sifskla_vp.left=w_sifskla_got.left",
         "Csifskla_vp.top=w_sifskla_vp.top","Csifskla_vp.left=w_sifskla_vp.right+20",
         "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8","wok.right=wexport.left-4",
         "wexport.bottom=form.bottom-8","wexport.right=wcancel.left-4",
         "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter+40",
         "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
         "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"
		 
         };

		 // Debug output from the form layout is turned off.
		 XmFormLayout mfm = new XmFormLayout(constraints);
		 mfm.setDebug(false);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(300,300));
		 // These keys must match the constraint names exactly, or the layout cannot place the
		 // component.
		 textControlsPane.add("l_datumod", l_datumod);
		 textControlsPane.add("w_datumod", w_datumod);
		 textControlsPane.add("l_datumdo", l_datumdo);
		 textControlsPane.add("w_datumdo", w_datumdo);
		 textControlsPane.add("l_sifskla_got", l_sifskla_got);
		 textControlsPane.add("w_sifskla_got", w_sifskla_got);
		 textControlsPane.add("Csifskla_got", Csifskla_got);
		 textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
		 textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
		 textControlsPane.add("Csifskla_vp", Csifskla_vp);
		 textControlsPane.add("por",por);
		 textControlsPane.add("wcancel", wcancel);
		 textControlsPane.add("wizlaz", wizlaz);
		 textControlsPane.add("whelp", whelp);
		 textControlsPane.add("wok", wok);
		 textControlsPane.add("wexport",wexport);

		
		 setContentPane(textControlsPane);	
	     
		   

		 
	}

	private boolean clear_data() {
		
		
		return true;
	}

	private boolean ctrl_flds() {
		
		
		return true;
	}

	/**
	 * Passes the raw arguments straight to the constructor and shows the frame; closing the window
	 * closes the connection but does not dispose the frame.
	 */
	public static void main(String[] args) {
		
		Vt34p01_1 frm=new Vt34p01_1(args);
		frm.setVisible(true);
		
	}
	
}
