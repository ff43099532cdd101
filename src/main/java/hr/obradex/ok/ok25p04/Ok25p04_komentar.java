/*
 * Opens a small window for editing a copy of a caller's comment text. The constructor copies the
 * text of the passed-in JTextArea into its own area. It then lays out a label, a scrolling editor
 * and two message labels in a grid panel, with Ok and help buttons below. Pressing Ok writes the
 * edited text back into the caller's area and disposes the window, so changes reach the caller
 * only through Ok. Settings are loaded through IniXml, and each directory or database entry falls
 * back to "N/A" when its key is missing.
 */
package hr.obradex.ok.ok25p04;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Ok25p04_komentar extends MyJFrame implements ActionListener {
	public String w_prghelp = "Ok25p04_komentar";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Filled in the constructor from pdfDirectory, naziv_cjenika and the ".pdf" suffix.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";

	public Ok25p04_komentar frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	protected JLabel poruka;
	protected JLabel poruka1;

	public String werrmsg = "";

	/**
	 * Holds the working copy of the comment; the caller's area is not touched until Ok is pressed.
	 */
	public JTextArea w_glava;

	// ------------------ Glavni formular --------------------------------
	public static JFrame tf;

	/**
	 * Created, labelled and given a tooltip, and it starts deselected.
	 */
	public JCheckBox w_daliglava;

	/**
	 * args must hold at least seven entries because indices 0 to 6 are read in order; fewer throws
	 * ArrayIndexOutOfBoundsException before any component is built. w_koment must be non-null
	 * because its text is read here and written back on Ok.
	 */
	public Ok25p04_komentar(String[] args, JTextArea w_koment) {
		// Podatci iz ulaznih argumenata
		super.setTitle("Komentar");
		setSize(650, 380);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// If loading the settings throws, the trace is printed and construction goes on to the
		// lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup returns "N/A" for an absent key, so a missing helpDirectory makes the help
		// path "N/A/Ok25p04_komentar.pdf".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// With pdfDirectory "out/" this gives "out/Porezne_stope.pdf"; unlike the help path, no
		// separator is added here.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// The closing handler is empty, so closing through the title bar never copies the edited
		// text back.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		w_glava = new JTextArea(15, 50);
		// Without wrapping, long lines scroll horizontally inside glava_pane.
		w_glava.setLineWrap(false);
		w_glava.setText("");
		// The editor starts from the caller's current text and works on this copy.
		w_glava.setText(w_koment.getText());
		JScrollPane glava_pane = new JScrollPane(w_glava);
	
		w_daliglava = new JCheckBox();
		
		JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava = new JLabel(Fun.Convert("Da li \u0161tampati tekst glave"));
	

		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);
		
		w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun
				.Convert("Da li \u0161tampati tekst glave ra\u010duna ili koristiti logo"));
		w_daliglava.setSelected(false);
		
		// The padding spaces give the label a preferred width before any message text is set.
		poruka = new JLabel(
				"                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka1 = new JLabel(
				"    ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
	
		// The single constraints object c is reused for every component, and each field keeps its
		// value for later adds until overwritten; that is why position and span are set again
		// before each add.
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		
	    
		// poruka1 sits in row 0 from column 2, spanning four columns above the label.
		c.gridx = 2; 
	       c.gridy = 0; 
	       c.gridwidth = 4; 
	       c.gridheight = 1; 
	       gridbag.setConstraints(poruka1, c); 
		textControlsPane.add(poruka1);
		
		c.gridx = 0; 
	       c.gridy = 1; 
	       c.gridwidth = 1; 
	       c.gridheight = 1; 
	       gridbag.setConstraints(w_glavaLabel, c); 
		textControlsPane.add(w_glavaLabel);
		// The scroll pane covers columns 0 to 3 and rows 2 to 4, and fill stays NONE, so it keeps
		// the preferred size of the 15 by 50 area.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 4;
		c.gridheight = 3;
	       gridbag.setConstraints(glava_pane, c); 
		
		textControlsPane.add(glava_pane);

		// REMAINDER ends the row at poruka. gridy 19 only needs to exceed the rows above, because
		// empty grid rows take no height.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; 
	       c.gridy = 19; 
	       gridbag.setConstraints(poruka, c); 
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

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
				try {

					// The text is copied back before dispose, so the caller's area already holds
					// it when the window goes away.
					w_koment.setText(w_glava.getText());
					

					// Closes this editor instance, whichever one Ok was pressed on.
					Ok25p04_komentar.this.setVisible(false);
					Ok25p04_komentar.this.dispose();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/docs" the one-element array holds
				// "/docs/Ok25p04_komentar.pdf"; a failure in Fun.run is printed and the window
				// stays open.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);

		p.add(whelp);

		// Setting the layout after the buttons were added keeps them, now laid out left to right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// Glue these panes together:
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		// Stacks the text panel above the button row.
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * The buttons use their own anonymous listeners, so this interface method has an empty body.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Not a JVM entry point because of the extra parameter; callers invoke it directly and it
	 * stores the new frame in the static tf.
	 */
	public static void main(String[] args, JTextArea w_koment) {

		// A constructor failure, such as too few args, is caught here and printed, and tf keeps
		// its previous frame because the assignment never happens.
		try {

			tf = new Ok25p04_komentar(args, w_koment);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
