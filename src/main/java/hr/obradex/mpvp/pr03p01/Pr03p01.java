/*
 * Shows a small Swing form for printing normativs. The user enters a from/to range of normativ
 * numbers and can ask for each normativ on a new page. The constructor loads its settings from
 * IniXml, builds and lays out the controls, wires the buttons and shows the window. The print
 * button packs the seven context arguments, the range and the page flag into a ten-entry array and
 * passes it to a new Pr03p01_1. The help button opens a PDF named after w_prghelp, and the exit
 * button hides and disposes the frame.
 */
package hr.obradex.mpvp.pr03p01;

import hr.obradex.util.BMException;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pr03p01 extends MyJFrame 
{
 public String w_prghelp = "Pr03p01";	
 public String helpDirectory = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = ""; 
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 public  JFrame frame;
 public String p_poduzece="0";	
 public String p_nivo="0";	
 public String p_skladiste="0";	
 public String p_trgovina="0";
 public String p_godina="0";
 public String p_status="0";
 public String p_operater="";	
 protected JLabel poruka;
 private JFormattedTextField w_odnorm;
 private JFormattedTextField w_donorm;
 private JCheckBox b_stranica;
/**
 * args must hold at least seven entries: company, level, store, shop, year, status and operator.
 */
public Pr03p01(String[] args) 
{
	super.setTitle("Štampa normativa");
	frame=this;	
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
	p_operater  = args[6];
	try {
	  hr.obradex.util.IniXml.IniXml();
	} catch (Exception ep) 
	{
	   ep.printStackTrace();
	}
	helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
	pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
	dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
	dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
	//Add a window listener for close button (does nothing)
	addWindowListener(new WindowAdapter() 
	{
		// The handler is empty, so closing the window adds no action of its own here.
		public void windowClosing(WindowEvent e) 
		{
		}
	});
	// The pattern "########0" shows whole numbers with no grouping and at least one digit, so 42
	// appears as "42" and 0 as "0".
	java.text.DecimalFormat fnorm  = new java.text.DecimalFormat("########0");
	w_odnorm =  new JFormattedTextField(fnorm);
	w_donorm =  new JFormattedTextField(fnorm);
	b_stranica =  new JCheckBox();
	
	// The default range of 0 to 999999999 covers every normativ number of up to nine digits.
	w_odnorm.setValue(new Long(0));
	w_donorm.setValue(new Long(999999999L));
	b_stranica.setSelected(false);
	//create labels and text controls
	JLabel l_odnorm = new JLabel(hr.obradex.util.Fun.Convert("Od normativa"));
	JLabel l_donorm = new JLabel(hr.obradex.util.Fun.Convert("Do normativa"));
	JLabel l_stranica = new JLabel(hr.obradex.util.Fun.Convert("Na novu str."));
	//assign mnemonic to the label
	l_donorm.setLabelFor(w_donorm);
	l_odnorm.setLabelFor(w_odnorm);
	//assign tooltip texts to the controls
	w_donorm.setToolTipText(hr.obradex.util.Fun.Convert("Do normativa"));
	w_odnorm.setToolTipText(hr.obradex.util.Fun.Convert("Od normativa"));
	b_stranica.setToolTipText(hr.obradex.util.Fun.Convert("Svaki normativ na novu stranicu"));
	//make the text controls small
	w_odnorm.setColumns(6);
	w_donorm.setColumns(6);
	// make program messages bar
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));	
    JPanel por=new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);			
	// The message bar asks for 490 pixels, which is wider than the 320-pixel frame.
	por.setPreferredSize(new Dimension (490, 20));
	//create standard buttons
	JButton wstampa = new JButton(hr.obradex.util.Fun.Convert("Štampa"));
	JButton wizlaz = new JButton(hr.obradex.util.Fun.Convert("Izlaz"));
	JButton whelp= new JButton(hr.obradex.util.Fun.Convert("Pomoć"));
	//set accelerator keys (alt-p, alt-i, alt-t) for the buttons
	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);
	//create text panel where edit controls will be placed
	JPanel textControlsPane = new JPanel();
	//array that holds constraints for variable dialog layout
	String bounds[] = {
	"l_odnorm.top=form.top+20"
	,"l_odnorm.left=form.left+20"
	,"w_odnorm.vcenter=l_odnorm.vcenter"
	,"w_odnorm.left=l_odnorm.right+8"
	,"l_donorm.top=l_odnorm.bottom+12"
	,"l_donorm.left=l_odnorm.left"
	,"w_donorm.vcenter=l_donorm.vcenter"
	,"w_donorm.left=w_odnorm.left"
	,"l_stranica.top=l_donorm.bottom+12"
	,"l_stranica.left=l_donorm.left"
	,"b_stranica.vcenter=l_stranica.vcenter"
	,"b_stranica.left=w_odnorm.left"
	,"por.bottom=wizlaz.top-4"
	,"por.hcenter=form.hcenter"
	,"wizlaz.bottom=form.bottom-8"
	,"wizlaz.hcenter=form.hcenter"
	,"wstampa.bottom=wizlaz.bottom"
	,"wstampa.top=wizlaz.top"
	,"wstampa.right=wizlaz.left-4"
	,"whelp.bottom=wizlaz.bottom"
	,"whelp.top=wizlaz.top"
	,"whelp.left=wizlaz.right+4"
	};
	//create layout manager and put constraints to the main panel
	 XmFormLayout mfm  = new XmFormLayout(bounds);
	//add labels and text controls to the text controls panel
	 textControlsPane.setLayout(mfm);
	// Each name passed to add must match a component name used in the bounds constraints, so the
	// layout can place it.
	textControlsPane.add("l_odnorm", l_odnorm);
	textControlsPane.add("w_odnorm", w_odnorm);
	textControlsPane.add("l_donorm", l_donorm);
	textControlsPane.add("w_donorm", w_donorm);
	textControlsPane.add("l_stranica", l_stranica);
	textControlsPane.add("b_stranica", b_stranica);
	textControlsPane.add("por",por);
	textControlsPane.add("wstampa",wstampa);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);

	//add action listeners to all three buttons
	wstampa.addActionListener(new ActionListener() 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Entries stay "0" unless filled below, so par[9] is "1" only when the new-page box is
			// ticked.
			String par[] ={"0","0","0","0","0","0","0","0","0","0"};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;			
			try {
			    par[6] = p_operater;
                // getText returns the displayed text, so the defaults are sent as "0" and
                // "999999999".
                par[7] = w_odnorm.getText().trim();
                par[8] = w_donorm.getText().trim();
                if (b_stranica.isSelected()) par[9] = "1";
                Pr03p01_1 m = new Pr03p01_1(par);
                
                // Any exception from this wait is dropped by the empty catch, so the message bar
                // is still cleared afterwards.
                try {m.wait(1L);} catch (Exception ep){;}
                 poruka.setText(hr.obradex.util.Fun.Convert(" "));
			} catch (BMException ep) 
			{
			   // BMException messages are shown directly in a dialog. Other exceptions also print
			   // their stack trace.
			   hr.obradex.util.Fun.ErrDialog(frame, ep.getMessage());
			} catch (Exception ex)
			{
			   ex.printStackTrace();
			   hr.obradex.util.Fun.ErrDialog(frame, ex.getMessage());
			}			
		}
	});
	wizlaz.addActionListener(new ActionListener() 
	{
		public void actionPerformed(ActionEvent e) 
		{
			setVisible(false);
			dispose();
		}
	});
	//call the help window
	whelp.addActionListener(new ActionListener() 
	{
	public void actionPerformed(ActionEvent event) 
	{          
		// The help file path is helpDirectory followed by "/Pr03p01.pdf". If the setting is
		// missing, it starts with "N/A".
		String [] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
		try {
			hr.obradex.util.Fun.run(ppp);         
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	});
	//add text control panel to the main content pane
	setContentPane(textControlsPane);
	//set frame size
	setSize(320, 190);
	//center the frame on the screen
	hr.obradex.util.Fun.center(this);
	// The frame is already visible when the constructor returns.
	setVisible(true);

}

public static void main(String[] args) 
{
   Pr03p01 m = new Pr03p01(args);
   // show() makes the frame visible again, which the constructor has already done.
   m.show();	   
}

}
