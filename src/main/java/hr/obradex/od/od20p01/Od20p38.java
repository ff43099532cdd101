/*
 * A Swing form that gathers a year, a from/to range of processing numbers, an organisational-unit
 * level and a worker category. It passes them, together with seven launch arguments, to Od20p38_1
 * when the print button is pressed. The constructor copies the launch arguments into the p_ fields
 * and reads options through IniXml. It then builds the fields, positions them by named
 * XmFormLayout constraints and wires three buttons. GetParams is the only bridge from the form to
 * Od20p38_1: it validates the input and returns a 12-element array, where indices 0–6 echo the
 * launch arguments and indices 7–11 carry form values.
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
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p38 extends MyJFrame  {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp   = "Od20p38";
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
	 * These "0" defaults are always overwritten by the constructor from args, and GetParams copies
	 * them unchanged into par[0]..par[6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
    JLabel poruka;
    Tparmobr_Combo    odCparmobr, doCparmobr;
    
    JFormattedTextField w_godina,w_odbrobrad,w_dobrobrad;
    JComboBox nivoCombo;
    JRadioButton button1, button2, button3;

	public Od20p38(String[] args) {
		super.setTitle("Rekapitulacija plaća po mjesecima");
		frame = this;
		
		// Precondition: args must hold at least seven entries in this fixed order, or the
		// constructor throws ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece          = args[0];
		p_nivo              = args[1];
		p_skladiste         = args[2];
		p_trgovina          = args[3];
		p_godina            = args[4];
		p_status            = args[5];
		p_operater          = args[6];
		// A failing IniXml load is only printed, and construction goes on to the option reads
		// below.
		try	{
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	
		// The adapter's windowClosing does nothing, so closing from the title bar rests on the
		// frame's default close operation, while the Izlaz button hides and disposes the window
		// itself.
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {}});
		
		DecimalFormat f_godina         = new DecimalFormat("###0");		
		DecimalFormat f_brobrad        = new DecimalFormat("#####0");
		DecimalFormat f_stern         = new DecimalFormat("0");

		w_godina       = new JFormattedTextField(f_godina);		
		w_odbrobrad    = new JFormattedTextField(f_brobrad);
		w_dobrobrad    = new JFormattedTextField(f_brobrad);
		
		// The displayed texts "10".."50" are never read back; GetParams sends the selected index,
		// so choosing "30" yields "2".
		nivoCombo           = new JComboBox();
		nivoCombo.addItem("10");
		nivoCombo.addItem("20");
		nivoCombo.addItem("30");
		nivoCombo.addItem("40");
		nivoCombo.addItem("50");
		
		// The ButtonGroup keeps exactly one of the three selected, with button1 as the default, so
		// GetParams always finds one to map into par[11].
		button1             = new JRadioButton("Svi radnici",    true);
		button2             = new JRadioButton("Stalni",       false);
		button3             = new JRadioButton("Sezonci",          false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		// Each combo is built with its matching processing-number text field, plus the company and
		// year from the launch arguments.
		odCparmobr          = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece, p_godina);
		doCparmobr          = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece, p_godina);
		
		// The year field starts from the launch year, but both processing numbers start at 0, so
		// GetParams rejects the form until the user enters nonzero numbers.
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		nivoCombo.setSelectedIndex(0);

		
		JLabel l_godina    = new JLabel("Za godinu");
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_nivo      = new JLabel("Nivo OJ");
		
		l_godina.setLabelFor(w_godina);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_nivo.setLabelFor(nivoCombo);
		
		w_godina.setToolTipText("Podaci za godinu ...");
		w_odbrobrad.setToolTipText("Od broja obrade");
		w_dobrobrad.setToolTipText("Do broja obrade");
		nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");

		w_godina.setColumns(4);
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		
		// The run of spaces gives the status label a visible width before any text is set; the
		// print handler clears it after building the result.
		poruka   = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		 		    
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));
		
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		JPanel textControlsPane = new JPanel();
		// Every name on the left of these rules must equal a string passed to textControlsPane.add
		// below, or that component gets no position. Labels form a column at form.left+20, with
		// each row 14 pixels under the previous one. The radio buttons are centred around button2,
		// 25 pixels apart. The button row is anchored with Izlaz centred 8 pixels above the bottom
		// edge and the status panel 4 pixels above it.
		String constraints[] = {
				"l_godina.top=form.top+20",                  
				"l_godina.left=form.left+20",                  
				"w_godina.vcenter=l_godina.vcenter",           
				"w_godina.left=l_godina.right+8",              
				"l_odbrobrad.top=l_godina.bottom+14",        
				"l_odbrobrad.left=l_godina.left",              
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter",   
				"w_odbrobrad.left=w_godina.left",              
				"odCparmobr.vcenter=l_odbrobrad.vcenter",    
				"odCparmobr.left=w_odbrobrad.right+8",         
				"odCparmobr.right=form.right-20",              
				"l_dobrobrad.top=l_odbrobrad.bottom+14",     
				"l_dobrobrad.left=l_odbrobrad.left",           
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter",   
				"w_dobrobrad.left=w_odbrobrad.left",           
				"doCparmobr.vcenter=l_dobrobrad.vcenter",    
				"doCparmobr.left=odCparmobr.left",             
				"doCparmobr.right=odCparmobr.right",           
				"l_nivo.top=l_dobrobrad.bottom+14",          
				"l_nivo.left=l_dobrobrad.left",                
				"nivoCombo.vcenter=l_nivo.vcenter",          
				"nivoCombo.left=w_dobrobrad.left",             
				"button2.top=l_nivo.bottom+30",              
				"button2.hcenter=form.hcenter",                
				"button1.vcenter=button2.vcenter",             
				"button1.right=button2.left-25",               
				"button3.vcenter=button2.vcenter",             
				"button3.left=button2.right+25",               
				"por.bottom=wizlaz.top-4",                   
				"por.hcenter=form.hcenter",                    
				"wizlaz.bottom=form.bottom-8",               
				"wizlaz.hcenter=form.hcenter",                 
				"wstampa.bottom=wizlaz.bottom",              
				"wstampa.top=wizlaz.top",                    
				"wstampa.right=wizlaz.left-4",               
				"whelp.bottom=wizlaz.bottom",                
				"whelp.top=wizlaz.top",                      
				"whelp.left=wizlaz.right+4"                  
	    };
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);			
		textControlsPane.add("l_godina",        l_godina);
		textControlsPane.add("w_godina",        w_godina);
		textControlsPane.add("l_odbrobrad",     l_odbrobrad);
		textControlsPane.add("w_odbrobrad",     w_odbrobrad);
		textControlsPane.add("odCparmobr",      odCparmobr);
		textControlsPane.add("l_dobrobrad",     l_dobrobrad);
		textControlsPane.add("w_dobrobrad",     w_dobrobrad);
		textControlsPane.add("doCparmobr",      doCparmobr);
		textControlsPane.add("l_nivo",          l_nivo);
		textControlsPane.add("nivoCombo",       nivoCombo);
		textControlsPane.add("button1",         button1);
		textControlsPane.add("button2",         button2);
		textControlsPane.add("button3",         button3);
		textControlsPane.add("por",             por);
		textControlsPane.add("wstampa",         wstampa);
		textControlsPane.add("wizlaz",          wizlaz);
		textControlsPane.add("whelp",           whelp);
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {						
				try	    {					
					// GetParams runs first; a validation failure throws BMException before
					// Od20p38_1 is constructed, and the catch below shows its message in an error
					// dialog.
					Od20p38_1 myprg    = new Od20p38_1(GetParams());
						
					try	{
						myprg.wait(1);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
					} 
				catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage());
					} 
				catch (Exception ex) {
					ex.printStackTrace();
					}
				} 
			});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding before dispose removes the window at once; dispose then releases its
				// native resources.
				setVisible(false);
				dispose();
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				   // Fun.run receives a one-element array holding the PDF path built from the
				   // configured help directory.
				   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				   try {
					   Fun.run(ppp);
					   } catch (Exception e) {e.printStackTrace();}	    		       
			}
		});
		
		setContentPane(textControlsPane);
		// The 500-pixel width leaves room for the 490-pixel status panel set above.
		setSize(500,300);
		Fun.center(this);
		setVisible(true);	
	}

	/**
	 * Fields are checked in a fixed order: year, then start number, then end number. The first one
	 * that parses to zero stops the method with its own BMException. Each trimmed field text, not
	 * its parsed number, goes into par[7]..par[9], so a year typed as " 2 " is stored as "2".
	 */
	public String[] GetParams()  throws Exception  {
		int igod;
		long lbro;
		// Twelve slots: 0–6 for the launch arguments and 7–11 for the form values; the last five
		// start empty and are all filled before the method returns.
		String[] par = {"0","0","0","0","0","0","0","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		String godina = w_godina.getText().trim();
		igod = Fun.Str2Int(godina);
		par[7] = godina;
		if (igod == 0) throw new BMException("Unesi godinu!");

		String odbrobrad = w_odbrobrad.getText().trim(); 
		lbro = Fun.Str2Long(odbrobrad);
		par[8] = odbrobrad;
		// Only zero is rejected here; nothing in this method compares the start number with the
		// end number.
		if (lbro == 0) throw new BMException("Unesi početni broj obrade!");
		
		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9] = dobrobrad;
		if (lbro == 0) throw new BMException("Unesi završni broj obrade!");
		
		// The level is sent as the zero-based combo index, from "0" for the first entry to "4" for
		// the last.
		par[10] = ""+nivoCombo.getSelectedIndex();		 
		// The mapping is not in button order: "Svi radnici" becomes "2", "Stalni" becomes "0" and
		// "Sezonci" becomes "1".
		if (button1.isSelected()) par[11] = "2";
		if (button2.isSelected()) par[11] = "0";
		if (button3.isSelected()) par[11] = "1";
		return par;
	}	

    /**
     * Command-line arguments go straight to the constructor, so launching from the shell also
     * needs the seven positional values.
     */
    public static void main(String args[]) {
    	Od20p38 m=new Od20p38(args);
    	m.setVisible(true);
	}	
}
