/*
 * Asks for a company number and starts the program listing for it. The constructor reads ini
 * options through IniXml, derives a PDF file name and gets a connection. It then builds a
 * one-field form with a message label. The Ok button passes the trimmed company text as the only
 * argument to Po10p01_5.main, and the help button hands this screen's PDF path under helpDirectory
 * to Fun.run.
 */
package hr.obradex.pos.po10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Po10p01_4 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Mp02p01_4"; /* ime hlp datoteke bez 4 karaktera ---pdf */
	public String helpDirectory = "";
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "" ; 
	public String acrobatpath = "";
	public String pdfDirectory =  "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	public Connection con;
	/**
	 * Base name used to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Programi";
	protected JLabel poruka;
	public String werrmsg = "";
	/* -------------- formatirana polja */
	public JFormattedTextField w_poduzece;
	Po10p01_4 f1;

	public Po10p01_4() {
		super.setTitle(Fun.Convert("[tampa programa"));
		f1 = this;
		f1.setSize(350, 240);
		/*-----------------------------inicijalizacija varijabli iz ini file-a---------------*/
		try {
			// A failure here is only printed, and construction goes on to the lookups below, each
			// with "N/A" as its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
		databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));	
		pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
		acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));
		// No separator is inserted, so pdfDirectory must end with one: "/r/" gives
		// "/r/Programi.pdf", while "/r" gives "/rProgrami.pdf".
		sNameOfPdf = new StringBuilder().append(pdfDirectory).append(naziv_cjenika).append(".pdf").toString();
		/*----------------------------- database connection---------------------------*/
		con=IniXml.getConnection();
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		/* -------------- formatirana polja */	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Grouping is off, so a company such as 1234 shows as "1234" and reaches Po10p01_5 in that
		// form.
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		/*--------------------------- naslovi ----------------*/
		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
		/*--------------------------------------------------------------*/

		JTextField[] textFields = { w_poduzece };
		// The loop runs once, tying the single label to the company field so its P mnemonic moves
		// focus there.
		for (int i = 0; i < textFields.length; i++)
			w_poduzeceLabel.setLabelFor(textFields[i]);
		w_poduzece.setToolTipText("Poduzece za koje se listaju podaci");
		/*-----------------------------------------------------------------------------------*/
		/*---------------------------duzine polja ----------------*/
		w_poduzeceLabel.setDisplayedMnemonic('P');
		w_poduzece.setColumns(5);
		// The run of spaces gives the label a width before any message is shown.
		poruka = new JLabel("                                      ");
		/*----------------------------- postavi u sredinu -----------*/
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/*----------------------------- layout : formated text iz JLabela i textControlsPane.textfields --------------*/
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 1 is empty and collapses, so the message sits directly under the field, spanning
		// both columns.
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		/* Put everything together, using BoxLayout. */
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try { // pokreni listu programa za uneseno poduzece
					String[] wparm = { "" };
					// The text is passed as typed, including empty or non-numeric text; any
					// checking is left to Po10p01_5.
					wparm[0] = w_poduzece.getText().trim();
					Po10p01_5 myprg = new Po10p01_5();
					myprg.main(wparm);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) { 
				// The help path is helpDirectory, a slash, w_prghelp and ".pdf", passed to Fun.run
				// as a one-element array.
				String[] ppp = { new StringBuilder ().append(helpDirectory).append ("/").append (w_prghelp) .append (".pdf").toString() }; 
				try {
					Fun.run(ppp);
				} catch (Exception e) { 
					e.printStackTrace(); 
				} 
			} 
		}); 
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		//-----------------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		//-----------------------------------------------------------------------------------
		Fun.center(this);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Standard entry point: builds the frame and shows it, with no arguments passed on.
	 */
	public static void main(String[] args) {
		Po10p01_4 tf = new Po10p01_4();
		tf.setVisible(true);
	}

}
