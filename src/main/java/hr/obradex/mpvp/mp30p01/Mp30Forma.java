package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Prozor s parametrima posla maloprodaje mp30-mp49 (stampe, prijenosi, obrade): polja jedno ispod
 * drugog s oznakom lijevo, red tipki (uvijek i Pomoc) i poruka ispod. Sesija (args[0..6]) je u
 * p_ poljima, veza na bazu u con.
 */
public class Mp30Forma extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public JLabel poruka;
	JPanel polja = new JPanel(new GridBagLayout());
	JPanel tipke = new JPanel();
	int red = 0;

	/**
	 * args needs at least 7 entries. Indexes 0 to 6 are copied in order into p_poduzece, p_nivo,
	 * p_skladiste, p_trgovina, p_godina, p_status and p_operater, and a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp30Forma(String naslov, String program, String[] args) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = program;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failed settings load is only printed. The reads below still run against whatever
		// IniXml.opcije holds and fall back to their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		polja.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
	}

	/** Polje s oznakom u novom retku forme. */
	public <T extends JComponent> T polje(String oznaka, T polje) {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 5;
		c.insets.top = 2;
		c.gridy = red++;
		c.gridx = 0;
		JLabel l = new JLabel(Fun.Convert(oznaka));
		l.setLabelFor(polje);
		polja.add(l, c);
		c.gridx = 1;
		polja.add(polje, c);
		return polje;
	}

	/** Cjelobrojno polje s pocetnom vrijednoscu. */
	public JFormattedTextField broj(String oznaka, long vrijednost, int stupaca) {
		// The pattern has no grouping, so 1234567 shows as 1234567 and typed text with separators
		// does not parse.
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat("#########0"));
		f.setValue(new Long(vrijednost));
		f.setColumns(stupaca);
		f.setHorizontalAlignment(SwingConstants.RIGHT);
		return polje(oznaka, f);
	}

	/** Polje za datum u formatu iz postavki (dateFormat). */
	public JFormattedTextField datum(String oznaka, Date vrijednost) {
		JFormattedTextField f = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		f.setValue(vrijednost);
		f.setColumns(8);
		return polje(oznaka, f);
	}

	/** Tekstno polje. */
	public JFormattedTextField tekst(String oznaka, String vrijednost, int stupaca) {
		JFormattedTextField f = new JFormattedTextField();
		f.setValue(vrijednost);
		f.setColumns(stupaca);
		return polje(oznaka, f);
	}

	public JCheckBox kvacica(String oznaka, boolean odabrano) {
		JCheckBox b = new JCheckBox();
		b.setSelected(odabrano);
		return polje(oznaka, b);
	}

	/** Tipka u donjem redu; prije akcije con je ponovo otvorena veza (drugi programi je zatvaraju). */
	public JButton gumb(String tekst, final ActionListener akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				con = IniXml.getConnection();
				akcija.actionPerformed(e);
			}
		});
		tipke.add(b);
		return b;
	}

	/** Vrijednost broja iz polja (zadnja ispravna ako upisani tekst nije broj). */
	public static long vrijednost(JFormattedTextField f) {
		try {
			f.commitEdit();
		} catch (ParseException pe) {
			// ostaje zadnja ispravna vrijednost
		}
		return f.getValue() instanceof Number ? ((Number) f.getValue()).longValue() : 0;
	}

	/** Poruka ispod polja; crvena za gresku, zelena za uspjeh. */
	public void poruka(String tekst, boolean greska) {
		poruka.setForeground(greska ? Color.red : Color.green.darker());
		poruka.setText(Fun.Convert(tekst));
	}

	/** Slaze formu (polja, poruka, tipke s Pomoc) i prikazuje je na sredini ekrana. */
	public void prikazi() {
		gumb("Pomo}", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(tipke, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		setSize(Math.max(getWidth(), 420), getHeight() + 10);
		Fun.center(this);
		setVisible(true);
	}
}
