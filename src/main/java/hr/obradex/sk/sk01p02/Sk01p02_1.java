/*
 * Shows a Swing window for editing partner selection criteria that are held in the uv_ fields of a
 * Sk01p02 form. The constructor loads configuration through IniXml and copies each criterion from
 * the parent into a formatted field, the combo box or a radio button. It then lays them out and
 * shows the window. Ok writes the edited values back to the parent, calls Sk01p02.pomrefresh on it
 * and closes the window by dispatching a stored closing event. Izlaz closes without writing
 * anything, and Pomoć opens a PDF through Fun.run.
 */
package hr.obradex.sk.sk01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Frame for the criteria dialog. Each button gets its own anonymous listener, so the frame's own
 * actionPerformed does nothing.
 */
@SuppressWarnings({"rawtypes","serial","unused"})
public class Sk01p02_1 extends MyJFrame implements ActionListener {

	// Base name of the help PDF. Pomoć appends ".pdf" to it and places it under helpDirectory.
	public String w_prghelp = "Sk01p02_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	// Pattern for the date field, read from configuration with dd/MM/yyyy given as the default.
	public String dateFormat = "";

	// Built once in the constructor and dispatched from the Ok handler's finally block, so Ok ends
	// in the same hide-and-dispose path as closing the window.
	private WindowEvent windowClosingEvent;

	private JFrame frame;

	// Owner of the criteria. They are read into the fields when the window opens and written back
	// only by Ok.
	private Sk01p02 parent;

	// Red, centred message label on the bottom row. Its initial text of spaces gives it width
	// before any message is set.
	protected JLabel poruka;

	private JFormattedTextField w_konto;
	private JFormattedTextField w_konto1;
	private JFormattedTextField w_konto2;
	private JFormattedTextField w_konto3;
	private JFormattedTextField w_sifpartod;
	private JFormattedTextField w_sifpartdo;
	private JFormattedTextField w_iznos;
	private JFormattedTextField w_doiznos;
	private JFormattedTextField w_datumdo;
	private JComboBox uvjetBrrac;
	private JFormattedTextField w_brojracuna;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;

	// args must hold at least one element, because args[0] is read unconditionally.
	public Sk01p02_1(String[] args, Sk01p02 form) {

	    super.setTitle("Uvjeti za odabir partnera ");

	    this.parent = form;
	    this.sNameOfPdf = args[0];
				
		Fun.center(this);

		windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {	
				setVisible(false);
				dispose();
			}
		});
		
		// A failure to load configuration is only printed, and construction continues regardless.
		try {
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Integer pattern with no grouping. DecimalFormat parses whole numbers to Long, which is
		// the type the Ok handler casts to; for example, "4021" becomes Long 4021.
		DecimalFormat f_sifpart= new DecimalFormat("#######0");
		// Amounts show grouping and two decimals in the default locale, for example 1234.5 as
		// 1,234.50 under an English locale.
		DecimalFormat f_iznos= new DecimalFormat("###,###,##0.00");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		
		w_konto = new JFormattedTextField(f_sifpart);
		w_konto1 = new JFormattedTextField(f_sifpart);
		w_konto2 = new JFormattedTextField(f_sifpart);
		w_konto3 = new JFormattedTextField(f_sifpart);
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_iznos = new JFormattedTextField(f_iznos);
		w_doiznos = new JFormattedTextField(f_iznos);
		w_datumdo = new JFormattedTextField(f_datum);
		w_brojracuna = new JFormattedTextField(f_sifpart);
		
		// The first item added, >=, stays selected unless setSelectedItem below finds an equal
		// entry.
		uvjetBrrac = new JComboBox();
        uvjetBrrac.addItem(">=");
        uvjetBrrac.addItem("=");
        uvjetBrrac.addItem("<=");
        uvjetBrrac.setEditable(false);		

		w_konto.setValue(new Long(parent.uv_konto));
		w_konto1.setValue(new Long(parent.uv_konto1));
		w_konto2.setValue(new Long(parent.uv_konto2));
		w_konto3.setValue(new Long(parent.uv_konto3));
		w_sifpartod.setValue(new Long(parent.uv_sifpartod));
		w_sifpartdo.setValue(new Long(parent.uv_sifpartdo));
		w_iznos.setValue(new Double(parent.uv_iznos));
		w_doiznos.setValue(new Double(parent.uv_doiznos));
		w_datumdo.setValue(parent.uv_datumdo);
		// JComboBox matches by equals, so the copied string selects the same entry. A value other
		// than >=, = or <= leaves >= selected, because the box is not editable.
		uvjetBrrac.setSelectedItem(new String(parent.uv_uvjetBrrac));
		w_brojracuna.setValue(new Long(parent.uv_brojracuna));

		JLabel w_kontoLabel = new JLabel(Fun.Convert("[ifra konta"));
		JLabel w_sifpartodLabel = new JLabel("Od partnera");
		JLabel w_sifpartdoLabel = new JLabel("Do partnera");
		JLabel w_iznosLabel = new JLabel("Iznos dugovanja");
		JLabel w_doiznosLabel = new JLabel("Do");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel w_brojracunaLabel = new JLabel("Broj(koli\u010dina) ra\u010duna");
		
		w_kontoLabel.setLabelFor(w_konto);
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_iznosLabel.setLabelFor(w_iznos);
		w_doiznosLabel.setLabelFor(w_doiznos);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_brojracunaLabel.setLabelFor(w_brojracuna);
		
		w_konto.setToolTipText(Fun.Convert("[ifra konta za kojega se radi selekcija"));
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojega se listaju podaci"));
		w_iznos.setToolTipText(Fun.Convert("Najmanji iznos dugovanja koji se jo{ uzima u obzir"));
		w_doiznos.setToolTipText(Fun.Convert("Najve}i iznos dugovanja koji se jo{ uzima u obzir"));
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		uvjetBrrac.setToolTipText(Fun.Convert("Uvjet za koli\u010dinu ra\u010duna"));
		
		w_konto.setColumns(5);
		w_konto1.setColumns(5);
		w_konto2.setColumns(5);
		w_konto3.setColumns(5);
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_iznos.setColumns(12);
		w_doiznos.setColumns(12);
		w_datumdo.setColumns(6);
		w_brojracuna.setColumns(5);

		// The three options mirror the parent's two flags. Ostali is the one requested as selected
		// when neither uv_vikendas nor uv_kreveti is set.
		button1 = Fun.sredi_dugmice("samo Vikenda\u0161i", "resources/images/buttons/rb.gif", parent.uv_vikendas);		
		button2 = Fun.sredi_dugmice("Ostali", "resources/images/buttons/rb.gif", !parent.uv_vikendas && !parent.uv_kreveti);		
		button3 = Fun.sredi_dugmice("samo Kreveti", "resources/images/buttons/rb.gif", parent.uv_kreveti);		

		// ButtonGroup.add deselects a selected button that is added after the group already has a
		// selection. If both flag buttons came back selected, button3, which is added first, is
		// the one that stays selected.
		ButtonGroup group = new ButtonGroup();
		group.add(button3);
		group.add(button1);
		group.add(button2);
	
				
		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Prepare text controls pane with all its components.

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. setConstraints stores a copy,
		// which is why each placement sets gridx, gridy, gridwidth and gridheight again before the
		// call.
		GridBagConstraints c = new GridBagConstraints();

		// The five-pixel left inset applies to every cell, because c is never reset.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		// Row 1 holds the label in column 0 and four account-code fields in columns 1 to 4, which
		// makes it the widest row of the grid.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kontoLabel, c);
		textControlsPane.add(w_kontoLabel); // Konto
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_konto, c);
		textControlsPane.add(w_konto); // Konto
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_konto1, c);
		textControlsPane.add(w_konto1); // Konto1
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_konto2, c);
		textControlsPane.add(w_konto2); // Konto2
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_konto3, c);
		textControlsPane.add(w_konto3); // Konto3		

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel); // Od partnera
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod); // Od partnera

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel); // Do partnera
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo); // Do partnera

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosLabel, c);
		textControlsPane.add(w_iznosLabel); // Iznos duga
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznos, c);
		textControlsPane.add(w_iznos); // Iznos duga
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doiznosLabel, c);
		textControlsPane.add(w_doiznosLabel); // Do iznos
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doiznos, c);
		textControlsPane.add(w_doiznos); // Do iznos

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel); // Do datum
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo); // Do datum

		c.gridx = 0;
		c.gridy = 6;
		// The label spans columns 0 and 1, so the condition combo lands in column 2 and the count
		// field in column 3.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojracunaLabel, c);
		textControlsPane.add(w_brojracunaLabel); // Broj ra\u010duna
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(uvjetBrrac, c);
		textControlsPane.add(uvjetBrrac); // Uvjet za broj ra\u010duna
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojracuna, c);
		textControlsPane.add(w_brojracuna); // Broj ra\u010duna
		
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3); // samo Kreveti
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1); // samo Vikendasi
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2); // Ostali

		// REMAINDER makes the message fill the rest of row 8.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka); // Poruka

		// Add a border
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Put everything together.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Izlaz");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			// Each criterion is copied back in turn. The four account codes and the invoice count
			// each have their own empty catch, so a value that is not a Long, such as null, leaves
			// that parent field unchanged. A failure in any other step has different results:
			// fields written before it keep their new values, pomrefresh is skipped, the message
			// goes to an error dialog, and finally still closes the window.
			public void actionPerformed(ActionEvent e) {
				try {
					try {parent.uv_konto = ((Long) w_konto.getValue()).longValue();} catch(Exception e1){}
					try {parent.uv_konto1 = ((Long) w_konto1.getValue()).longValue();} catch(Exception e1){}
					try {parent.uv_konto2 = ((Long) w_konto2.getValue()).longValue();} catch(Exception e1){}
					try {parent.uv_konto3 = ((Long) w_konto3.getValue()).longValue();} catch(Exception e1){}
					parent.uv_sifpartod = ((Long) w_sifpartod.getValue()).longValue();
					parent.uv_sifpartdo = ((Long) w_sifpartdo.getValue()).longValue();
					// Amounts are parsed from the displayed text with MyDouble rather than taken
					// from getValue, so the text reaches the parser with the grouping of f_iznos.
					parent.uv_iznos = MyDouble.parseDouble(w_iznos.getText());
					parent.uv_doiznos = MyDouble.parseDouble(w_doiznos.getText());
					parent.uv_datumdo = ((Date) w_datumdo.getValue());
					parent.uv_uvjetBrrac = uvjetBrrac.getSelectedItem().toString();
					try {parent.uv_brojracuna = ((Long) w_brojracuna.getValue()).longValue();} catch(Exception e1){}
					parent.uv_vikendas = button1.isSelected();
					parent.uv_kreveti = button3.isSelected();

					// Runs only after every criterion has been stored, so the refresh sees the
					// complete new set.
					Sk01p02.pomrefresh(parent);

				} catch (Exception er) {

					er.printStackTrace();
					Fun.ErrDialog(frame, er.getMessage());

				} finally {

					// Dispatching the stored WINDOW_CLOSING event runs the window listener above.
					// The window is hidden and disposed whether or not the update succeeded.
					dispatchEvent(windowClosingEvent);
				}
			}
		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "help" this builds "help/Sk01p02_1.pdf". If the key was
				// missing, the path is built under "N/A". Errors from Fun.run are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				}
				catch(Exception e)
				{
				   e.printStackTrace();				   
				}
			}

		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// The layout is set after the buttons are added, and it places Ok, Izlaz and Pomoć left to
		// right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
		setSize(600, 300);
		
		// Centres the window again now that setSize has given it 600 by 300.
		Fun.center(this);
		
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {}

	// Not a JVM entry point, since the second parameter does not fit the main signature. It opens
	// the dialog for the given form, with args[0] stored as the PDF name.
	public static void main (String[] args, Sk01p02 form)
	{
		Sk01p02_1 m = new Sk01p02_1(args, form);
		m.setVisible(true);

	}
	
}
