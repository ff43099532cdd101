package hr.obradex.ddk;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The parameter window of a report (the blood donors' of Ddk_menu, the investments' Iu05p01): the session values, a
 * column of labelled fields, the message line and [tampa, Izlaz and Pomo}; [tampa runs stampa()
 * and shows its BMException (no data, a wrong value) as a message.
 */
public abstract class Parametri extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public JLabel poruka;
	/** The text of the button that runs stampa() (a job that writes names its own). */
	protected String akcija = "[tampa";
	protected JPanel polja = new JPanel(new GridBagLayout());
	private int redak = 0;

	/**
	 * args needs at least seven entries, in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; with fewer the constructor throws ArrayIndexOutOfBoundsException.
	 */
	protected Parametri(String naslov, String prg, String[] args) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prg;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// IniXml.IniXml() runs first, because the options and the connection are read from IniXml
		// right after.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		polja.setBorder(BorderFactory.createEmptyBorder(12, 12, 4, 12));
	}

	/** A row of the form: the label, the field and what stands beside it (a combo, a second field). */
	protected void red(String oznaka, JComponent polje, JComponent uz) {
		GridBagConstraints c = new GridBagConstraints();
		// redak++ gives each call its own grid row, so rows show in the order red() is called.
		c.gridy = redak++;
		c.insets = new Insets(3, 4, 3, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert(oznaka)), c);
		c.gridx = 1;
		polja.add(polje, c);
		if (uz != null) {
			c.gridx = 2;
			// Only the third column stretches, so the companion takes the spare width and the
			// label and field keep their size.
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			polja.add(uz, c);
		}
	}

	protected JFormattedTextField datum(Date d) {
		JFormattedTextField f = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		f.setValue(d);
		f.setColumns(8);
		return f;
	}

	protected JFormattedTextField broj(int n, int stupaca) {
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat("#####0"));
		f.setValue(new Integer(n));
		f.setColumns(stupaca);
		return f;
	}

	/** A text field of at most n characters. */
	protected JFormattedTextField tekst(int n) {
		JFormattedTextField f;
		try {
			// One "*" per character, so tekst(3) gets the mask "***"; if the mask is refused, the
			// field has no length limit.
			f = new JFormattedTextField(new MaskFormatter("*".repeat(n)));
		} catch (Exception e) {
			f = new JFormattedTextField();
		}
		f.setValue("");
		// A one-character field is still drawn two columns wide.
		f.setColumns(Math.max(2, n));
		return f;
	}

	/** 1 January of the session's year. */
	protected Date pocetakGodine() {
		// Built with the fixed pattern dd/MM/yyyy, whatever dateFormat is set to.
		return Fun.Str2Date("01/01/" + p_godina, "dd/MM/yyyy");
	}

	/** The date typed in f; a BMException names the field where it is not a date. */
	protected Date datum(JFormattedTextField f, String oznaka) throws BMException {
		Date d = Fun.Str2DateOrNull(f.getText().trim(), dateFormat);
		if (d == null) throw new BMException(Fun.Convert("Neispravan datum: ") + Fun.Convert(oznaka));
		return d;
	}

	/** The session values followed by the values given, as the reports take them. */
	protected String[] par(String... v) {
		// The first seven places always hold the session values; par("A", "B") gives nine entries,
		// the seven, then "A", "B".
		String[] par = new String[7 + v.length];
		String[] s = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater };
		System.arraycopy(s, 0, par, 0, 7);
		System.arraycopy(v, 0, par, 7, v.length);
		return par;
	}

	/** Runs the report. */
	protected abstract void stampa() throws Exception;

	/** Adds the buttons and the message line under the fields, and sizes the window. */
	protected void zavrsi() {
		// pack() sizes the window to the rows present at this call, so every red() call must come
		// before zavrsi().
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wstampa = new JButton(Fun.Convert(akcija));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The line is cleared and reset to red before each run, so an earlier message does
				// not linger.
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				try {
					stampa();
				} catch (BMException ep) {
					poruka.setText(ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(Parametri.this, ex.getMessage());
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
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wstampa);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		// The window is kept at least 460 pixels wide, even when the rows are narrower.
		setSize(Math.max(getWidth(), 460), getHeight());
		Fun.center(this);
	}
}
