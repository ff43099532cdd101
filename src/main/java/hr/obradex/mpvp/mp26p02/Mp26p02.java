/*
 * Shows a parameter window for a receipts recap: it collects ranges of partner code,
 * transaction-kind code, date and receipt number, plus a set of sort checkboxes, and hands them as
 * strings to Mp26p02_1. main builds one instance and calls main_1 on it. main_1 loads settings
 * through IniXml, opens a JDBC connection, then builds a second instance, which is the one
 * displayed. The constructor reads seven launch arguments into the p_ fields, creates the inputs
 * with default ranges and lays them out in a grid. The OK handler packs the launch values, the
 * field texts and a sort list into one array for Mp26p02_1.main.
 */
package hr.obradex.mpvp.mp26p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class Mp26p02 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp26p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built in main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
	 * pdfDirectory must end with one: "out/" gives "out/Porezne_stope.pdf".
	 */
	public String sNameOfPdf = "";
	public String pdfDirectory = "";

	
	public String acrobatpath = "";
	

public String dbDriver = "";

public String dbUrl = "";

public String dbUser = "";

public String dbPassword = "";


	/**
	 * Opened in main_1 on the instance main_1 runs on, not on the displayed frame; it stays null
	 * if the driver or getConnection fails.
	 */
	public Connection con;

	/**
	 * Static, so a value read from the configuration in main_1 applies to every instance built
	 * afterwards, including the displayed one; the instance built in main still uses this default.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	public String naziv_cjenika = "Porezne_stope";

	public JFrame frame;
	/**
	 * Launch values copied from args[0] to args[6], and passed on unchanged as par[0] to par[6];
	 * p_godina must parse as an int because the constructor builds the start date from it.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Rebuilt on each OK press from the checked sort boxes, as comma-prefixed qualified column
	 * names, and sent as par[15].
	 */
	public String w_filter = "";
	
 
	protected JLabel poruka;
	public String werrmsg = ""; 
	public JFormattedTextField w_sifpartod;	public JFormattedTextField w_sifpartdo;	public JFormattedTextField w_sifpromod;	public JFormattedTextField w_sifpromdo;	public JFormattedTextField w_datumod;	
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;

public Tpartner_Combo Csifpartod;
public Tpartner_Combo Csifpartdo;

public Tvrprom_Combo1 Csifpromod;
public Tvrprom_Combo1 Csifpromdo;

public JCheckBox b_brdost;
public JCheckBox b_datdost;
public JCheckBox b_bropri;
public JCheckBox b_datpri;
public JCheckBox b_sifpart;
public JCheckBox b_sifprom;

	
	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException on the first
	 * missing index.
	 */
	public Mp26p02(String[]args) {
		super.setTitle("Rekapitulacija primki");
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];


		// The patterns use no grouping separators, so getText later gives plain digits, e.g.
		// 99999999 rather than a grouped form.
		final DecimalFormat f_bropri = new DecimalFormat("#####0");
		final DecimalFormat f_sifpart = new DecimalFormat("#######0");
		final DecimalFormat f_sifprom = new DecimalFormat("###0");
		// Reads the static dateFormat at construction time, so the date fields follow whatever
		// format was loaded before this constructor ran.
		final SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField( new SimpleDateFormat(dateFormat));
		w_bropriod= new JFormattedTextField(f_bropri);
		w_broprido= new JFormattedTextField(f_bropri);
		
		b_brdost = new JCheckBox();
		b_datdost = new JCheckBox();
		b_bropri = new JCheckBox();
		b_datpri = new JCheckBox();
		b_sifpart= new JCheckBox();
		b_sifprom= new JCheckBox();


		// Default ranges span the widest values the patterns allow: partner 0 to 99999999, kind 0
		// to 9999, receipt 0 to 999999.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());	
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_datumdo.setValue(new Date());	

// Builds the start date as the first of January of p_godina, keeping the current time of day. The
// day is set to 1 before the month, so a day such as 31 cannot overflow into a shorter month; a
// non-numeric p_godina throws NumberFormatException.
GregorianCalendar dod = new  GregorianCalendar();
dod.setTime((Date) (w_datumdo.getValue()));
dod.set(Calendar.DAY_OF_MONTH,1);
dod.set(Calendar.MONTH,GregorianCalendar.JANUARY );
dod.set(Calendar.YEAR,Integer.parseInt(p_godina) );
Date odset = new Date();
odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset);
		

		
// Each combo gets the text field it belongs to, a width argument of 15 and the company code from
// args[0].
Csifpartod = new Tpartner_Combo(w_sifpartod, 15,args[0]);
Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,args[0]);	

Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15,args[0]);
Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15,args[0]);	

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		
		JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));

		JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
		JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));	
		JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
		JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));

		
		
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);	
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);

		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);
		
		
		w_sifpartod.setToolTipText(Fun
				.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun
				.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun
				.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun
				.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun
				.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun
				.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun
				.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun
				.Convert("Primka do kojeg se listaju podaci"));	

		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));


		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);	
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);


		// Only the receipt-number box starts checked, so an untouched OK sends ",t1.bropri" as the
		// sort list.
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		
		
		
		// Message line in red, cleared after a successful hand-off to Mp26p02_1; the spaces give
		// it an initial width.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		Border borderporuka = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		poruka.setBorder(borderporuka);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell, so each cell must set gridx, gridy,
		// gridwidth and gridheight again; anchor, fill and insets carry over unchanged.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Rows 1 to 4 hold range pairs: the "from" label and field sit in columns 0 and 1, the
		// "to" label and field in columns 3 and 4. Partner and kind rows also put their combos in
		// columns 2 and 5.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		
		
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		
		
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		
		
		
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);	
	
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);	
		
		
		
		
		
	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpromodLabel, c);
	textControlsPane.add(w_sifpromodLabel);
	
	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpromod, c);
	textControlsPane.add(w_sifpromod);
	
	
	c.gridx = 2;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifpromod, c);
	textControlsPane.add(Csifpromod);
	
	
	
	c.gridx = 3;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpromdoLabel, c);
	textControlsPane.add(w_sifpromdoLabel);	
	
	c.gridx = 4;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpromdo, c);
	textControlsPane.add(w_sifpromdo);
	
	
	c.gridx = 5;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifpromdo, c);
	textControlsPane.add(Csifpromdo);	
	
	
	
	
	
	
	
	c.gridx = 0;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_bropriodLabel, c);
	textControlsPane.add(w_bropriodLabel);
	
	c.gridx = 1;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_bropriod, c);
	textControlsPane.add(w_bropriod);
	
	
	
	
	
	c.gridx = 3;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_bropridoLabel, c);
	textControlsPane.add(w_bropridoLabel);	
	
	c.gridx = 4;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_broprido, c);
	textControlsPane.add(w_broprido);
	
	
	
	
	
	
	
	
	// Rows 5 to 10 hold one sort option each: a label spanning columns 2 and 3 and its checkbox in
	// column 4.
	c.gridx = 2;
	c.gridy = 5;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(bl_brdost, c);
	textControlsPane.add(bl_brdost);
	
	
	
	
	
	c.gridx = 4;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_brdost, c);
	textControlsPane.add(b_brdost);	
	

	
	
	c.gridx = 2;
	c.gridy = 6;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(bl_datdost, c);
	textControlsPane.add(bl_datdost);	
	
	
	c.gridx = 4;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_datdost, c);
	textControlsPane.add(b_datdost);
	
	
	
	
	
	
	c.gridx = 2;
	c.gridy = 7;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(bl_bropri, c);
	textControlsPane.add(bl_bropri);
	
	
	c.gridx = 4;
	c.gridy = 7;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_bropri, c);
	textControlsPane.add(b_bropri);
	
	
	
	c.gridx = 2;
	c.gridy = 8;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(bl_datpri, c);
	textControlsPane.add(bl_datpri);	
	
	
	c.gridx = 4;
	c.gridy = 8;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_datpri, c);
	textControlsPane.add(b_datpri);
	
	
	
	c.gridx = 2;
	c.gridy = 9;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(bl_sifpart, c);
	textControlsPane.add(bl_sifpart);
	
	
	c.gridx = 4;
	c.gridy = 9;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_sifpart, c);
	textControlsPane.add(b_sifpart);
	
	
	
	c.gridx = 2;
	c.gridy = 10;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(bl_sifprom, c);
	textControlsPane.add(bl_sifprom);
	
	
	c.gridx = 4;
	c.gridy = 10;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_sifprom, c);
	textControlsPane.add(b_sifprom);
	
	
	
	
	
	
		
		
		
		
		
		
		
		
		// Changes the reused constraints to span the rest of the row and centre the message.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		// The titled border has empty text, so it draws only a frame around the grid, padded by
		// five pixels on each side.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();


		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);


		wok.addActionListener(new ActionListener(){               //anonymous inner class
			public void actionPerformed(ActionEvent e)
			{

				// Reset first so that earlier presses do not accumulate. Checked boxes are
				// appended in a fixed order: delivery number, delivery date, receipt number,
				// receipt date, partner, kind. For example, receipt number plus partner gives
				// ",t1.bropri,t2.sifpart"; with nothing checked the string stays empty.
				w_filter="";
				
				if (b_brdost.isSelected()) w_filter=w_filter+",t2.brdost";
				if (b_datdost.isSelected()) w_filter=w_filter+",t2.datdost";
				if (b_bropri.isSelected()) w_filter=w_filter+",t1.bropri";
				if (b_datpri.isSelected()) w_filter=w_filter+",t1.datpri";
				if (b_sifpart.isSelected()) w_filter=w_filter+",t2.sifpart";
				if (b_sifprom.isSelected()) w_filter=w_filter+",t2.sifprom";
				

				// Eighteen slots. Indices 0 to 15 are filled below, and 16 and 17 are sent as
				// empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" ,""};
				par[0] = (p_poduzece);
				par[1] = (p_nivo);
				par[2] = (p_skladiste);
				par[3] = (p_trgovina);
				par[4] = (p_godina);
				par[5] = (p_status);
				par[6] = ("Mp26p02_1");
				
				
				try {


	// Slot 6 ends up holding the operator. The field values are sent as displayed text (getText),
	// in the formats set up in the constructor, not as parsed numbers or dates.
	par[6] = (p_operater);
	par[7] = (w_sifpartod.getText());
	par[8] = (w_sifpartdo.getText());
	
	par[9] = (w_sifpromod.getText());
	par[10] = (w_sifpromdo.getText());
	
	par[11] = (w_datumod.getText());
	par[12] = (w_datumdo.getText());
	
	par[13] = (w_bropriod.getText());
	par[14] = (w_broprido.getText());
	
	par[15] = (w_filter);
	
	
					// Runs the report's main synchronously on the event thread, so the window does
					// not respond until it returns. The message is cleared only if no exception
					// escapes; otherwise the exception is just printed.
					Mp26p02_1 myprg = new Mp26p02_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					
}
				catch (Exception ep) {
					ep.printStackTrace();
					
				}
			}
		});	
		
		
		wcancel.addActionListener(new ActionListener(){               //anonymous inner class
			public void actionPerformed(ActionEvent e)
			{



			}	});
		
		
		whelp.addActionListener(new ActionListener(){               //anonymous inner class
			public void actionPerformed(ActionEvent e)
			{
				// Passes a one-element array holding the help PDF path to Fun.run; helpDirectory
				// on this instance is set by main_1 after construction.
				String[] ppp = { helpDirectory +"/"+ w_prghelp +  ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});	
		


		
		
		// The button row uses a horizontal BoxLayout and sits under the field grid in a vertical
		// content pane.
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);


		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}
	
		public void actionPerformed(ActionEvent e) {
	
		

	}

	/**
	 * Repeats the argument copying, loads the settings, connects, then builds and shows a new
	 * frame. Every failure along the way is printed and then ignored, so later steps run with the
	 * default values or a null connection.
	 */
	public void main_1(String[] args) {
p_poduzece=args[0];
p_nivo=args[1];
p_skladiste=args[2];
p_trgovina=args[3];
p_godina=args[4];

p_status=args[5];
p_operater=args[6];



		JFrame.setDefaultLookAndFeelDecorated(true);
		try {

// If loading fails, the lookups below still run; each lookup falls back to its second argument,
// "N/A" or the default date pattern.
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
	// Must run before the new Mp26p02 is built below, because the constructor reads this static
	// field when it creates the date fields.
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		String databaseDriverName = "";

		try {
			databaseDriverName = dbDriver;
			// Loads and instantiates the configured JDBC driver class before DriverManager is
			// asked for a connection; an "N/A" driver name throws here and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Of the settings read here, only helpDirectory is copied to the new frame, because its
		// help button reads its own field. The database values and con stay on this instance.
		Mp26p02 shown = new Mp26p02(args);
		shown.helpDirectory = helpDirectory;
		frame = shown;
		// Closes the connection held by this instance when the window is closing. If the
		// connection was never opened, the null call throws and is caught and printed.
		frame.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
			try {

				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		});
		
		
		// The fixed location is set before Fun.center is called on the frame.
		frame.setLocation(110,130);
		frame.setSize(800,300);

		Fun.center(frame);
		frame.setVisible(true);


	}

	/**
	 * The instance built here only runs main_1 and is never made visible; main_1 builds and shows
	 * the frame that is displayed.
	 */
	public static void main(String[] args) {
Mp26p02 m = new Mp26p02(args);
m.main_1(args);

	}

}
