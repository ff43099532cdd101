/*
 * Opens a window where the user edits a copy of the text in a caller-supplied JTextArea. Pressing
 * OK writes the edited text back into that area and disposes the window. The constructor reads
 * seven positional arguments and loads directory and database settings through IniXml. It then
 * builds a GridBagLayout panel holding the label, the scrolling text area and two red message
 * labels, and puts the OK and help buttons below it. The static main builds the window, keeps it
 * in tf and shows it.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import javax.swing.SwingConstants;

public class Mp41p01f_komentar extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF: with helpDirectory "help" the help button opens
	 * "help/Mp41p01f_komentar.pdf".
	 */
	public	String	w_prghelp			= "Mp41p01f_komentar";
	public	String	helpDirectory		= "";
	public	String	databaseDirectory	= "";
	public	String	sNameOfPdf			= "";
	public	String	acrobatpath			= "";
	public	String	pdfDirectory		= "";
	public	String	dbDriver			= "";
	public	String	dbUrl				= "";
	public	String	dbUser				= "";
	public	String	dbPassword			= "";


	public Connection		con;
	public String			naziv_cjenika	= "Porezne_stope";
	public Mp41p01f_komentar frame;
	public 	String	p_poduzece		= "0";
	public 	String	p_nivo			= "0";
	public 	String	p_skladiste		= "0";
	public 	String	p_trgovina		= "0";
	public 	String	p_godina		= "0";
	public 	String	p_status		= "0";
	public 	String	p_operater		= "";

	public	String	w_filter		= "";

	protected JLabel poruka;
	protected JLabel poruka1;

	public	String	werrmsg			= "";

	public JTextArea		w_glava;
	/**
	 * Each call to main overwrites this with the newly created window.
	 */
	public static JFrame tf;
	public JCheckBox		w_daliglava;

	/**
	 * args needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before any
	 * component exists. w_koment is both the source of the initial text and the target written on
	 * OK.
	 */
	public Mp41p01f_komentar(String[] args, final JTextArea w_koment)
	{
		super.setTitle( "Komentar" );

		setSize(700, 500);
//		Center the window
		Fun.center(this);

		p_poduzece		= args[0];
		p_nivo			= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina		= args[4];
		p_status		= args[5];
		p_operater		= args[6];


		// A load failure is only printed, so construction continues to the option lookups.
		try	{
			IniXml.IniXml();
		}
		catch	(Exception ep)
		{
			ep.printStackTrace();
		}//catch

		// Each option missing from IniXml.opcije becomes "N/A", so a missing helpDirectory makes
		// the help path "N/A/Mp41p01f_komentar.pdf".
		helpDirectory		= IniXml.opcije.get("helpDirectory",		"N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory",	"N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory",			"N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath",			"N/A");
		dbDriver			= IniXml.opcije.get("dbDriver",				"N/A");
		dbUrl				= IniXml.opcije.get("dbUrl",				"N/A");
		dbUser				= IniXml.opcije.get("dbUser",				"N/A");
		dbPassword			= IniXml.opcije.get("dbPassword",			"N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// The handler does nothing, so closing from the title bar never copies the text back; only
		// OK writes to w_koment.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {}
		});

		//Create the text area
		w_glava = new JTextArea( 15, 50 );
		w_glava.setLineWrap(false);
		w_glava.setText("");

		// Only the text is copied, so edits here leave the caller's area unchanged until OK is
		// pressed.
		w_glava.setText(w_koment.getText());

		//Lay out the text area
		JScrollPane glava_pane = new JScrollPane(w_glava);

		//Labels to identify the text areas
		w_daliglava = new JCheckBox();
		JLabel w_glavaLabel =	new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava	 =	new JLabel(Fun.Convert("Da li \u0161tampati tekst glave"));

		//Tell accessibility tools about label/textfield pairs
		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);

		//Set the default text field tooltip
		w_glava.setToolTipText(	Fun.Convert("Komentar"));

		w_daliglava.setToolTipText(	Fun.Convert("Da li \u0161tampati tekst glave ra\u010duna ili koristiti logo"));

		w_daliglava.setSelected(false);

		poruka = new JLabel(	"                                   ");
		poruka.setHorizontalAlignment( SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka1 = new JLabel(	"    ");
		poruka1.setHorizontalAlignment( SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// c is reused for every component, so this 5-pixel left inset applies to all of them.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);



		//Add poruka1
		c.anchor = GridBagConstraints.WEST;
		// Later blocks change only the fields they set, so WEST anchoring and NONE fill carry over
		// to the label and the scroll pane.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		//Add glavaLabel
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_glavaLabel, c);
		textControlsPane.add(w_glavaLabel);


		//Add glava_pane
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 4;
		c.gridheight = 3;
		gridbag.setConstraints(glava_pane, c);
		textControlsPane.add(glava_pane);

		//Add poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 19;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder( ""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


		JPanel p = new JPanel();

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);


		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{

					// The text is written back before the window is hidden and disposed, so the
					// caller already holds it when this window goes.
					w_koment.setText(w_glava.getText());

					// Closes this editor window itself, whichever instance it is.
					Mp41p01f_komentar.this.setVisible(false);
					Mp41p01f_komentar.this.dispose();

				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});



		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Fun.run receives a one-element array holding the PDF path built from
				// helpDirectory and w_prghelp.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});


		p.add(wok);
		p.add(whelp);

		// BoxLayout along X places the buttons left to right in the order they were added, OK
		// first.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	} //Mp41p01f_komentar


	public void actionPerformed( ActionEvent e)
	{
	}

	/**
	 * Because of the second parameter this is not a JVM entry point. Other code calls it with the
	 * seven-value argument array and the text area to edit. Any construction failure is printed,
	 * and the window is then not shown.
	 */
	public static void main(String[] args, JTextArea w_koment)
	{
		try
		{
			tf = new Mp41p01f_komentar(args, w_koment);
			tf.setVisible(true);
		}
		catch	( Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
