/*
 * Shows a small Swing form where the user picks a processing number, then prints or exports a work
 * list by handing a 13-slot parameter array to Od20p22_1. The constructor reads settings through
 * IniXml, opens one JDBC connection kept for the window's life, and builds the form with
 * XmFormLayout. The CSV export reuses the print button: it sets bcsv and outFile, calls doClick,
 * and then reads bok to learn whether the run succeeded. Closing the window closes the connection.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od20p22 extends MyJFrame {
	Connection   con;
	String w_prghelp = "Od20p22";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
    String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	JFrame frame;
    /**
     * The context values default to "0" and are replaced from the command-line arguments, then
     * copied unchanged into slots 0–6 of GetParams.
     */
    String p_poduzece = ""+0; 
    String p_nivo = ""+0; 
    String p_skladiste = ""+0; 
    String p_trgovina = ""+0; 
    String p_godina = ""+0; 
    String p_status = ""+0;
    String p_operater = "";  
	JLabel poruka;
	Tparmobr_Combo Cparmobr;
	JFormattedTextField w_brobrad;
	/**
	 * bcsv is true only during the export's doClick, so GetParams fills slot 10 with outFile just
	 * for exports.
	 */
	boolean bcsv = false;
	/**
	 * bok is cleared at the start of each print run and set only after Od20p22_1 is constructed
	 * without throwing.
	 */
	boolean bok = false;
	String outFile = "";
	/**
	 * args needs at least seven elements, or the reads below throw ArrayIndexOutOfBoundsException
	 * before the window is built.
	 */
	public Od20p22(String[] args) {
		super.setTitle("Listanje radne liste nakon unosa");
        frame = this;
        p_poduzece = args[0]; 
        p_nivo = args[1]; 
        p_skladiste = args[2]; 
        p_trgovina = args[3]; 
        p_godina = args[4]; 
        p_status = args[5];
        p_operater = args[6];
    		// A failure here is only printed, and construction continues with whatever
    		// IniXml.opcije then holds.
    		try {
    			IniXml.IniXml();
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		}
    		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// If loading the driver or connecting fails, con stays null and the form is still shown.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Any exception from close is swallowed, including the NullPointerException when the
		// connection was never opened.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
			}
		});
		DecimalFormat f_brobrad = new DecimalFormat("#####0"); 
		DecimalFormat f_int = new DecimalFormat("###0");
	    w_brobrad = new JFormattedTextField(f_brobrad);
	    // The combo is linked to w_brobrad and gets the company and year.
	    Cparmobr = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);
	    // Starting at 0 makes GetParams reject a print until a number is entered.
	    w_brobrad.setValue(new Integer(0));
		 
	    //************************************  labels
	    JLabel l_brobrad = new JLabel("Broj obrade");
	    JLabel l_itmfrom = new JLabel("Od OJ");
	    JLabel l_itmto = new JLabel("Do OJ");
	    l_brobrad.setLabelFor(w_brobrad);
	    w_brobrad.setToolTipText("Broj obrade");
	    w_brobrad.setColumns(6);

	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(490, 20));
	    //***********************************buttons
	    final JButton wstampa = new JButton(Fun.Convert("Štampa"));
	    final JButton wexport = new JButton(Fun.Convert("Export u CSV"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    wstampa.setMnemonic(KeyEvent.VK_T);
	   //************************************* panel
	    JPanel textControlsPane = new JPanel();
	    // Each name used in these constraints must match the string passed to textControlsPane.add
	    // below, or that component is not placed.
	    String[] constraints = {
	    		"l_brobrad.top=form.top+20",
			    "l_brobrad.left=form.left+20", 
			    "w_brobrad.vcenter=l_brobrad.vcenter", 
			    "w_brobrad.left=l_brobrad.right+8", 
			    "Cparmobr.vcenter=l_brobrad.vcenter",
			    "Cparmobr.left=w_brobrad.right+8",
			    "Cparmobr.right=form.right-20",
			    "por.bottom=wizlaz.top-4",
			    "por.hcenter=form.hcenter",
			    "wizlaz.bottom=form.bottom-8",
			    "wizlaz.left=form.hcenter+2",
			    "wexport.bottom=wizlaz.bottom",
			    "wexport.top=wizlaz.top",
			    "wexport.right=form.hcenter-2",
			    "wstampa.bottom=wizlaz.bottom",
			    "wstampa.top=wizlaz.top",
			    "wstampa.right=wexport.left-4",
			    "whelp.bottom=wizlaz.bottom",
			    "whelp.top=wizlaz.top",
			    "whelp.left=wizlaz.right+4"
	    };
        XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.add("l_brobrad", l_brobrad);
	    textControlsPane.add("w_brobrad", w_brobrad);
	    textControlsPane.add("Cparmobr",Cparmobr);
	  
	    textControlsPane.add("por", por);
	    textControlsPane.add("wstampa", wstampa);
	    textControlsPane.add("wexport", wexport);
	    textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);
	    //**************************
	    wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The save directory comes from the operator's stored "savedir" property, with a
				// fixed drive root when none is stored. The suggested name is built from the
				// number, so 42 gives rl42.csv.
				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Radna lista na disketu"), FileDialog.SAVE);
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
				if (defdir.compareTo("") == 0) {
					defdir = "c:\\";
				}
				saveFile.setDirectory(defdir);
				saveFile.setFile("rl" + w_brobrad.getText().trim() + ".csv");
				// The FileDialog is modal, so this call blocks until the user closes it, and
				// getFile returns null on cancel.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile() == null) {
					return;
				}
				outFile = saveFile.getDirectory() + saveFile.getFile();
				// doClick runs the print listener on this thread before returning, so GetParams
				// sees bcsv true. Resetting it afterwards keeps a later plain print from writing
				// to outFile.
				bcsv = true;
				wstampa.doClick();
				bcsv = false;
				// bok is still false when GetParams or Od20p22_1 threw, so the directory is not
				// remembered and no success message appears.
				if (!bok) {
					return;
				}
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
	    wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					bok = false;
					Od20p22_1 myprg = new Od20p22_1(GetParams());
					try { myprg.wait(1); } catch (Exception ef) {}
					bok = true;
					poruka.setText(Fun.Convert(" "));		    			   
				} catch (BMException ep) {
					// A BMException, for example a zero processing number, is shown in an error
					// dialog. Other exceptions are only printed.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
			}
		});
	    wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
	    
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The help file path is helpDirectory, a slash, the program name and ".pdf".
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
			    		try {
			    			Fun.run(ppp);
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    		}
            }
        });
	    //***********************
		setContentPane(textControlsPane);
		setSize(500, 196);
		Fun.center(this);
		setVisible(true);
	}

    /**
     * Slots 0–6 hold the context values, slot 7 the trimmed number text, and slot 10 the CSV path
     * or "". Slots 8, 9, 11 and 12 stay "". For example, text "15" gives par[7] = "15". A number
     * that Fun.Str2Long turns into 0 throws BMException instead.
     */
    public String[] GetParams() throws Exception {
	    final String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "" };
	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
	    par[6] = p_operater;
		String brobrad = w_brobrad.getText().trim();
		long lbro = Fun.Str2Long(brobrad);
		par[7] = brobrad; 
		if (lbro == 0) {throw new BMException("Unesi broj obrade!");}
		if (bcsv) {
			par[10] = outFile;
		} else {
			par[10] = "";
		}
    		return par;
    }
	/**
	 * The constructor has already made the window visible, so the second setVisible call changes
	 * nothing.
	 */
	public static void main(String[] args) {
		Od20p22 m = new Od20p22(args);
		m.setVisible(true);
	}
}
