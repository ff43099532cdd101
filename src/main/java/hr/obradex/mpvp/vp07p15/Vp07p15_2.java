/*
 * Merges several OPZ-STAT-1 XML reports from one folder into a single report file, run from a
 * small Swing window. The constructor reads the company and operator from the arguments and
 * proposes the folder saved for that operator. The "Spoji" button passes the folder and output
 * fields to Spoji. Spoji unmarshals every readable report and checks that all share the cut-off
 * date of the first. It then groups customers by their K2 and K3 values, renumbers customers and
 * invoices, recomputes the sums and writes the result, using the first report's header and body as
 * the frame.
 */
package hr.obradex.mpvp.vp07p15;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.xml.opzstat1.ObrazacOPZ;
import hr.obradex.xml.opzstat1.SKupac;
import hr.obradex.xml.opzstat1.SKupci;
import hr.obradex.xml.opzstat1.SRacun;
import hr.obradex.xml.opzstat1.SRacuni;
import hr.obradex.xml.opzstat1.STijelo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * OPZ-STAT-1 agregator: joins the OPZ-STAT-1 files of one cut-off date (one for each book or
 * program, made by Vp07p15) that lie in a folder into one report: a customer that appears in
 * several files gets one block with all its invoices, the numbers and sums made again.
 */
public class Vp07p15_2 extends MyJFrame {

	public String w_prghelp = "Vp07p15_2";
	public String helpDirectory = "";

	public String p_poduzece = "0";
	public String p_operater = "";

	public JLabel poruka;
	public JTextField w_mapa;
	public JTextField w_datoteka;
	public JButton wok;
	/**
	 * Same object as this, kept so the anonymous listeners can reach the window to dispose or
	 * close it.
	 */
	Vp07p15_2 frame;

	/**
	 * args needs at least seven elements: index 0 is the company and index 6 the operator; other
	 * indexes are not read here.
	 */
	public Vp07p15_2(String[] args) {
		super.setTitle("OPZ-STAT-1 agregator");
		frame = this;
		p_poduzece = args[0];
		p_operater = args[6];
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Proposes the folder stored under the operator's "savedir" property for program Vp07p15;
		// an empty value falls back to the user's home folder.
		String mapa = Fun.getUserProp(IniXml.getConnection(), p_operater, "Vp07p15", "savedir").trim();
		if (mapa.length() == 0) mapa = System.getProperty("user.home");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		w_mapa = new JTextField(mapa, 30);
		// The output defaults to OPZ_ukupno.xml inside the proposed folder; Spoji skips it while
		// reading, so it can stay in the same folder across runs.
		w_datoteka = new JTextField(new File(mapa, "OPZ_ukupno.xml").getPath(), 30);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; polja.add(new JLabel(Fun.Convert("Mapa s OPZ datotekama")), c);
		c.gridx = 1; polja.add(w_mapa, c);
		c.gridx = 0; c.gridy = 1; polja.add(new JLabel(Fun.Convert("Zajedni~ka datoteka")), c);
		c.gridx = 1; polja.add(w_datoteka, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; polja.add(poruka, c);

		wok = new JButton("Spoji");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The colour is reset to red before each run so a BMException message shows in
					// red; a success turns it green and shows the file count n[0] and customer
					// count n[1].
					poruka.setForeground(Color.red);
					int[] n = Spoji(new File(w_mapa.getText().trim()), new File(w_datoteka.getText().trim()));
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Spojeno datoteka: " + n[0] + ", kupaca: " + n[1]));
				} catch (BMException ep) {
					poruka.setText(ep.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends a closing event instead of calling dispose directly, so the same
				// windowClosing listener runs as when the title bar close is used.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);} catch (Exception ep) {ep.printStackTrace();}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(gumbi);
		setContentPane(contentPane);
		setSize(560, 170);
		Fun.center(this);
	}

	/**
	 * Joins the OPZ-STAT-1 files of the folder (all *.xml but the output) into the output file;
	 * returns the number of files and of customers.
	 */
	public int[] Spoji(File mapa, File izlaz) throws BMException {
		// listFiles returns null when the path is not a readable folder, and that case becomes a
		// message for the user.
		File[] datoteke = mapa.listFiles();
		if (datoteke == null) throw new BMException(Fun.Convert("Mapa " + mapa.getPath() + " ne postoji!"));
		// Sorting fixes the reading order, so the report taken as the frame and the order of
		// customers and invoices are the same on every run.
		Arrays.sort(datoteke);
		try {
			JAXBContext jc = JAXBContext.newInstance(ObrazacOPZ.class);
			Unmarshaller um = jc.createUnmarshaller();
			ObrazacOPZ prvi = null;
			LinkedHashMap<String, SKupac> kupci = new LinkedHashMap<String, SKupac>();
			BigDecimal opzIznos = BigDecimal.ZERO, opzPdv = BigDecimal.ZERO;
			int n = 0;
			for (File f : datoteke) {
				// Only plain files whose names end in .xml, in any letter case, are tried.
				if (!f.isFile() || !f.getName().toLowerCase().endsWith(".xml")) continue;
				// Canonical paths are compared so the output file is skipped even when it is named
				// through a different relative path.
				if (f.getCanonicalPath().equals(izlaz.getCanonicalPath())) continue;
				Object o;
				try {
					// Files that do not parse as this XML are skipped quietly, and so are parsed
					// objects of another type.
					o = um.unmarshal(f);
				} catch (Exception e) {
					continue;		// nije OPZ-STAT-1
				}
				if (!(o instanceof ObrazacOPZ)) continue;
				ObrazacOPZ opz = (ObrazacOPZ) o;
				// The first valid report becomes the frame. Every later one must have the same
				// NaDan date, compared as formatted strings, or the whole merge stops before any
				// output is written.
				if (prvi == null) {
					prvi = opz;
				} else if (Fun.FormatDate(opz.getZaglavlje().getNaDan().getTime()).compareTo(
						Fun.FormatDate(prvi.getZaglavlje().getNaDan().getTime())) != 0) {
					throw new BMException(Fun.Convert("Datoteka " + f.getName() + " nije za isti dan kao " + "ostale!"));
				}
				for (SKupac k : opz.getTijelo().getKupci().getKupacs()) {
					// Customers are keyed by K2 and K3 joined with a colon. The first object seen
					// for a key is kept, and later ones only add their invoices to it. For
					// example, key "1:55" with two invoices in one file and one in the next gives
					// one customer with three invoices.
					SKupac s = kupci.get(k.getK2() + ":" + k.getK3());
					if (s == null) {
						kupci.put(k.getK2() + ":" + k.getK3(), k);
					} else {
						s.getRacuni().getRacuns().addAll(k.getRacuni().getRacuns());
					}
				}
				// These two totals are taken from each file as stored and added up, not recomputed
				// from invoices.
				opzIznos = opzIznos.add(opz.getTijelo().getOPZUkupanIznosRacunaSPdv());
				opzPdv = opzPdv.add(opz.getTijelo().getOPZUkupanIznosPdv());
				n++;
			}
			// A folder with no valid report gives an error rather than an empty output file.
			if (n == 0) throw new BMException(Fun.Convert("U mapi nema OPZ-STAT-1 datoteka!"));

			SKupci sk = new SKupci();
			BigDecimal[] uk = Vp07p15_1.zero(5);
			int k1 = 0;
			// LinkedHashMap keeps first-seen order, so K1 numbers customers 1, 2, 3 in that order,
			// and R1 numbers each customer's invoices from 1.
			for (SKupac k : kupci.values()) {
				k.setK1(BigInteger.valueOf(++k1));
				BigDecimal[] ku = Vp07p15_1.zero(5);
				SRacuni racuni = new SRacuni();
				int r1 = 0;
				for (SRacun r : k.getRacuni().getRacuns()) {
					r.setR1(BigInteger.valueOf(++r1));
					// R6 to R10 go to indexes 0 to 4 of both the per-customer sums ku and the
					// report sums uk.
					BigDecimal[] v = {r.getR6(), r.getR7(), r.getR8(), r.getR9(), r.getR10()};
					for (int i = 0; i < 5; i++) {
						ku[i] = ku[i].add(v[i]);
						uk[i] = uk[i].add(v[i]);
					}
					racuni.getRacuns().add(r);
				}
				k.setRacuni(racuni);
				// The customer is passed on together with its five sums; what is set from them is
				// decided in Vp07p15_1.
				Vp07p15_1.zakljuci(k, ku);
				sk.getKupacs().add(k);
			}
			// The body of the first report is reused, so any field not set below keeps that first
			// file's value.
			STijelo tijelo = prvi.getTijelo();
			tijelo.setKupci(sk);
			tijelo.setUkupanIznosRacunaObrasca(uk[0]);
			tijelo.setUkupanIznosPdvObrasca(uk[1]);
			tijelo.setUkupanIznosRacunaSPdvObrasca(uk[2]);
			tijelo.setUkupniPlaceniIznosRacunaObrasca(uk[3]);
			tijelo.setNeplaceniIznosRacunaObrasca(uk[4]);
			tijelo.setOPZUkupanIznosRacunaSPdv(opzIznos);
			tijelo.setOPZUkupanIznosPdv(opzPdv);

			Marshaller m = jc.createMarshaller();
			// Formatted output writes the XML with line breaks and indentation.
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			FileOutputStream out = new FileOutputStream(izlaz);
			m.marshal(prvi, out);
			out.close();
			return new int[] {n, kupci.size()};
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			Vp07p15_2 tf = new Vp07p15_2(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
