/*
 * A Swing form that collects a customer code, a date range and two yes/no options, and passes them
 * with the caller's context to the Vp07p03_3p program. The constructor copies seven context values
 * from args, reads settings through IniXml, builds the form and wires three buttons. The print
 * button packs context and form values into a 13-slot string array and calls Vp07p03_3p.main with
 * it. The exit button dispatches the stored closing event, which the window listener turns into
 * dispose. The help button opens a PDF from the help directory.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p03_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp07p03_3";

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
	public Connection con;

	public JFrame frame;

	/**
	 * Context values from the caller, kept as strings and forwarded unchanged in slots 0 to 5 and
	 * 7 of the print array.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	public String w_filter="";
	/**
	 * Set by main after construction; the exit button dispatches this event.
	 */
	WindowEvent windowClosingEvent;

	protected JLabel poruka;
	public String werrmsg=" ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;
	private JCheckBox b_godina;
	private JCheckBox b_dvo;

	/**
	 * args must hold at least seven entries in the order listed below, or the indexing throws
	 * before any window is built.
	 */
	public Vp07p03_3(String[] args) {
		super.setTitle("Listanje izlaznih faktura za partnera");
		frame = this;

		// 0 poduzece;
		// 1 nivo;
		// 2 skladiste;
		// 3 trgovina;
		// 4 godina;
		// 5 status;
		// 6 operater

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		// Called before any component is created.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failed settings load is only printed, so the lookups below then return their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// A missing key gives "N/A", so a missing help directory yields a help path of
		// "N/A/Vp07p03_3.pdf".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The pattern read here parses and shows both date fields, so typed dates must match it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Dispose releases only this frame, so a calling program keeps running after the form
		// closes.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		setSize(500, 200);
		Fun.center(this);

		// Whole numbers only, with no grouping separator and at least one digit, so a code of 0
		// shows as "0".
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina=new JCheckBox();
		b_dvo=new JCheckBox();
		// Fills both date fields before the window is shown.
		PostaviDatume(w_datumod, w_datumdo);
		// The combo gets the code field and the company value from args[0].
		Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_dvo = new JLabel("Po datumu DVO-a");
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);
		l_dvo.setLabelFor(b_dvo);
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_dvo.setToolTipText("Lista po datumu DVO-a ili po datumu fakture?");
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Both options start ticked, so an untouched form sends "1" in slots 11 and 12.
		b_godina.setSelected(true);
		b_dvo.setSelected(true);
		// The blank text reserves width for later messages in this label.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so each cell sets its own grid
		// position and span before it is registered.
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;	
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		// The combo spans columns 2 to 4, matching the width of the date row below.
		c.gridx = 2;c.gridy = 0;c.gridwidth = 3;c.gridheight = 1;	
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);


		c.gridx = 0;c.gridy = 1;c.gridwidth =  1;c.gridheight = 1;	
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;c.gridy = 1;c.gridwidth =  1;c.gridheight = 1;	
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		// Column 2 stays empty in this row, which separates the two date pairs.
		c.gridx = 3;c.gridy = 1;c.gridwidth =  1;c.gridheight = 1;	
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 4;c.gridy = 1;c.gridwidth =  1;c.gridheight = 1;	
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// Option labels span columns 0 to 2 and their checkboxes sit in column 4, in line with the
		// "to" date field.
		c.gridx = 0;c.gridy = 2;c.gridwidth =  3;c.gridheight = 1;	
		gridbag.setConstraints(l_godina, c);
        textControlsPane.add(l_godina);
		c.gridx = 4;c.gridy = 2;c.gridwidth =  1;c.gridheight = 1;	
		gridbag.setConstraints(b_godina, c);
        textControlsPane.add(b_godina);

		c.gridx = 0;c.gridy = 3;c.gridwidth =  3;c.gridheight = 1;	
		gridbag.setConstraints(l_dvo, c);
        textControlsPane.add(l_dvo);
		c.gridx = 4;c.gridy = 3;c.gridwidth =  1;c.gridheight = 1;	
		gridbag.setConstraints(b_dvo, c);
        textControlsPane.add(b_dvo);

		// REMAINDER lets the message label take the whole bottom row, centered under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// Tako smo uredili pozicije i velicine komponenti. sad je jox i frame = komponenta


		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));
		// Ovo je da se napravi okvir

		// Boxalyout je da se iskoordiniraju komponente i prozor da bude po veliini
		// komponenti

		JPanel leftPane = new JPanel();
		// A horizontal box holding the bordered grid panel.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// pane je komponenta a textControlsPane je jedna od komponenti u njoj pa se ona
		// ukljucuje u pane.

		JPanel p = new JPanel();
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Thirteen slots; every slot is filled below before the call, so none stays empty.
				String[] par={"","","","","","","","","","","","",""};

				//			 0 poduzece;
				//			 1 nivo;
				//			 2 skladiste;
				//			 3 trgovina;
				//			 4 godina;
				//			 5 status;
				//			 6 program koji se poziva
				//			 7 operater
				//			 8 w_datumod
				//			 9 w_datumdo
				//			 10 sifra kupca
				//			 11 godina samo
				//			 12 po datumu DVO-a

				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				// Slot 6 names the program being started, which is why the operator moves to slot
				// 7.
				par[6]="Vp07p03_3p";
				
				try {
					par[7]=p_operater;
					// Dates and code are sent as the raw field text, so unparsed typing or an
					// empty code field is passed on as it is.
					par[8]=w_datumod.getText();
					par[9]=w_datumdo.getText();
					par[10]=w_sifpart.getText();
					// Checkbox states are sent as "1" for ticked and "0" for unticked.
					if (b_godina.isSelected()){
						par[11]="1";
					}else{
						par[11]="0";
					}
					if (b_dvo.isSelected()){
						par[12]="1";
					}else{
						par[12]="0";
					}
					// main is static, so the new instance serves only as the call target.
					Vp07p03_3p myprg= new Vp07p03_3p();
					myprg.main(par);
					// Clearing the message only runs if the call returns without an exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));

				} catch (BMException ep) {
					// A BMException shows its message in a dialog; any other exception is only
					// printed and the form stays open.
					Fun.ErrDialog(frame, ep.getMessage());
				}catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This goes through the same windowClosing handler as the title-bar close button.
				frame.dispatchEvent(windowClosingEvent);
			}
		});
		whelp.addActionListener(new ActionListener (){ 
			public void actionPerformed(ActionEvent A){
				// Poziva help instaliran kod produkcije
				String[]ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				// Failures to open the help file are only printed.
				try{
					Fun.run(ppp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		//     Na kraju samo jox dodamo panele, dugmad itd.
		p.add(wstampa);
		p.add(wcancel);
		p.add(whelp);
		// Buttons are laid out left to right in the order added: print, exit, help.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		// A vertical box puts the form panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		
	}
	/**
	 * Empty; every button has its own listener, so this method receives no events.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// Od 1. sijecnja tekuce godine do danas
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
		// o_do is left at the current moment and becomes the end date.
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(o_od);
			// Only day and month are changed, so the start keeps today's year and clock time; a
			// run on any day in June gives 1 January of that year at the current time.
			gc.set(GregorianCalendar.DAY_OF_MONTH,1);
			gc.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
			o_od.setTime(gc.getTimeInMillis());
			// Each field gets a new Date, so later changes to o_od or o_do do not reach the
			// fields.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	public static void main(String [] args) {

		try {
			Vp07p03_3 tf = new Vp07p03_3(args);
			// The closing event is stored after construction and before the frame is shown.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
