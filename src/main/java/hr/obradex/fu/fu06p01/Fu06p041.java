/*
 * Shows a dialog for choosing a price type; the tenth argument selects the choices, with 5 giving
 * eleven codes and 2 giving four. The constructor stores the ten arguments, then creates the
 * matching radio buttons in one ButtonGroup and picks the matching XmFormLayout constraint set.
 * Pressing OK builds a ten-element parameter array with the selected code in slot 9. It forwards
 * that array to Fu06p014 or Fu06p011 based on the code's first digit, then hides and disposes the
 * dialog. Creation, layout, adding components and the OK handler all branch on the same wtip
 * value, so they must stay in step.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;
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
import java.sql.Connection;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu06p041 extends MyJFrame implements ActionListener {

	/*
	 * atributi
	 */
	String w_prghelp = "Fu06p041"; // naziv programa za HELp
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = ""; // naziv pdf-a za otvaranje
	String acrobatpath = "";
	String pdfDirectory = "";

	// ...baza podataka,...
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con; // veza na bazu
	String dateFormat = "";

	// ...iz menu-a,...
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_tip = "";
	String w_brodok_param = "";
	String w_brodok = "";
	int w_sifpart = 0;
	String wbuttons[] = null;

	JLabel poruka;
	String werrmsg = "";

	JFormattedTextField w_broobr; // od broja obrade
	JFormattedTextField w_od; // od
	JFormattedTextField w_do; // do
	JButton wok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JRadioButton button6;
	private JRadioButton button7;
	private JRadioButton button8;
	private JRadioButton button9;
	private JRadioButton button10;
	private JRadioButton button11;
	Fu06p041 f1;

	/**
	 * Parsed from args[9]; only the values 5 and 2 create buttons, choose a layout and fill in a
	 * price code.
	 */
	int wtip = 0;

	/**
	 * konstruktor
	 * 
	 * @param args
	 *            Standardni parametri.
	 */
	public Fu06p041(String[] args) {
		super.setTitle("Odaberi tip cijene");
		f1 = this;
		setSize(450, 250);
		Fun.center(this);

		// parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3].trim();
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_brodok = args[7];
		w_brodok_param = args[8];
		wtip = Integer.parseInt(args[9]);

		// ... labela...
		JLabel l_broobr = new JLabel("Odaberi tip cijene");

		l_broobr.setLabelFor(w_broobr);

		// One group is shared by whichever set is built, so exactly one price code can be selected
		// at a time.
		ButtonGroup group = new ButtonGroup();
		if (wtip == 5) {
			button1 = new JRadioButton("511", false);
			button2 = new JRadioButton("512", false);
			button3 = new JRadioButton("513", false);
			button4 = new JRadioButton("514", false);
			button5 = new JRadioButton("515", false);
			button6 = new JRadioButton("516", false);
			button7 = new JRadioButton("517", false);
			button8 = new JRadioButton("518", false);
			button9 = new JRadioButton("812", false);
			button10 = new JRadioButton("822", false);
			// The last code of each set starts selected ("823" here, "205" in set 2), so OK always
			// finds a selection.
			button11 = new JRadioButton("823", true);

			group.add(button1);
			group.add(button2);
			group.add(button3);
			group.add(button4);
			group.add(button5);
			group.add(button6);
			group.add(button7);
			group.add(button8);
			group.add(button9);
			group.add(button10);
			group.add(button11);
		}

		if (wtip == 2) {
			button1 = new JRadioButton("202", false);
			button2 = new JRadioButton("203", false);
			button3 = new JRadioButton("204", false);
			button4 = new JRadioButton("205", true);

			group.add(button1);
			group.add(button2);
			group.add(button3);
			group.add(button4);
		}

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// konstrukcija forme
		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		/*
		 * Mnemonics...davanje fokusa sa Alt
		 */
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		/*
		 * ActionListenerovi
		 */
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				/*
				 * ... OK gumb stiskan
				 */
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				// The buttons are mutually exclusive, so at most one of these checks sets par[9]
				// and their order does not matter.
				if (wtip == 5) {
					if (button1.isSelected()) {
						par[9] = "511";
					}
					if (button2.isSelected()) {
						par[9] = "512";
					}
					if (button3.isSelected()) {
						par[9] = "513";
					}
					if (button4.isSelected()) {
						par[9] = "514";
					}
					if (button5.isSelected()) {
						par[9] = "515";
					}
					if (button6.isSelected()) {
						par[9] = "516";
					}
					if (button7.isSelected()) {
						par[9] = "517";
					}
					if (button8.isSelected()) {
						par[9] = "518";
					}
					if (button9.isSelected()) {
						par[9] = "812";
					}
					if (button10.isSelected()) {
						par[9] = "822";
					}
					if (button11.isSelected()) {
						par[9] = "823";
					}
				}

				if (wtip == 2) {
					if (button1.isSelected()) {
						par[9] = "202";
					}
					if (button2.isSelected()) {
						par[9] = "203";
					}
					if (button3.isSelected()) {
						par[9] = "204";
					}
					if (button4.isSelected()) {
						par[9] = "205";
					}
				}

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu06p011";
				try {
					// Replaces the program name set just above, so the callee receives the
					// operator in slot 6.
					par[6] = w_operater;
					par[7] = w_brodok;
					par[8] = w_brodok_param;

					/*
					 * ... tipovi cijena koji počinju s 8 idu na Fu06p014, ostali na Fu06p011
					 */
					if (par[9].substring(0, 1).compareTo("8") == 0) {
						Fu06p014.main(par);
					} else {
						Fu06p011.main(par);
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
					// Hiding and disposing come after the callee's main inside the try, so if that
					// call throws, the dialog stays open and the trace is printed.
					setVisible(false);
					dispose();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/*
		 * zatvori konekciju
		 */
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// ...postavi poruku
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		/*
		 * XmFormLayout Manager
		 */
		String[] constraints5 = {

		"button1.bottom=form.bottom-100", "button1.hcenter=form.hcenter-150",
				"button2.bottom=form.bottom-100",
				"button2.hcenter=form.hcenter-50",
				"button3.bottom=form.bottom-100",
				"button3.hcenter=form.hcenter+50",
				"button4.bottom=form.bottom-100",
				"button4.hcenter=form.hcenter+150",

				"button5.bottom=form.bottom-65", "button5.hcenter=form.hcenter-150",
				"button6.bottom=form.bottom-65",
				"button6.hcenter=form.hcenter-50",
				"button7.bottom=form.bottom-65",
				"button7.hcenter=form.hcenter+50",
				"button8.bottom=form.bottom-65",
				"button8.hcenter=form.hcenter+150",

				"button9.bottom=form.bottom-150", "button9.hcenter=form.hcenter-100",
				"button10.bottom=form.bottom-150",
				"button10.hcenter=form.hcenter",
				"button11.bottom=form.bottom-150",
				"button11.hcenter=form.hcenter+100",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wok.right+10" };

		// Set 2 puts its four codes on the form's vertical centre line, centred at -150, -50, +50
		// and +150 px from the horizontal centre.
		String[] constraints2 = {

		"button1.vcenter=form.vcenter", "button1.hcenter=form.hcenter-150",
				"button2.vcenter=form.vcenter",
				"button2.hcenter=form.hcenter-50",
				"button3.vcenter=form.vcenter",
				"button3.hcenter=form.hcenter+50",
				"button4.vcenter=form.vcenter",
				"button4.hcenter=form.hcenter+150",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wok.right+10" };

		// Stays null unless wtip is 5 or 2, since only those values choose a constraint set.
		XmFormLayout mfm = null;

		if (wtip == 5) {
			mfm = new XmFormLayout(constraints5);
		}
		if (wtip == 2) {
			mfm = new XmFormLayout(constraints2);
		}

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The names passed to add must match the keys in the chosen constraint set; each set lists
		// only the buttons built for its wtip.
		if (wtip == 5) {
			textControlsPane.add("button1", button1);
			textControlsPane.add("button2", button2);
			textControlsPane.add("button3", button3);
			textControlsPane.add("button4", button4);
			textControlsPane.add("button5", button5);
			textControlsPane.add("button6", button6);
			textControlsPane.add("button7", button7);
			textControlsPane.add("button8", button8);
			textControlsPane.add("button9", button9);
			textControlsPane.add("button10", button10);
			textControlsPane.add("button11", button11);
		}

		if (wtip == 2) {
			textControlsPane.add("button1", button1);
			textControlsPane.add("button2", button2);
			textControlsPane.add("button3", button3);
			textControlsPane.add("button4", button4);
		}

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	} // kraj konstruktora

	/*
	 * gumbi
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {

	} // kraj actionperformed

	/**
	 * @param args
	 *            Standardni parametri
	 */
	public static void main(String[] args) {
		// args must follow the ten-element layout the constructor parses by index.
		JFrame frame = new Fu06p041(args);
		frame.setVisible(true);
	}

} // kraj
