/*
 * Swing window that runs one tax and surtax transfer through a ProgressBean and shows its
 * progress. The bean reports back through property-change events: "records" sets the bar's
 * maximum, "value" moves it, "inserted" shows the final count and totals, and "greska" shows an
 * error in red. The working flag, which those events set and clear, decides whether Izlaz cancels
 * the run or closes the window. main wraps the bean with Spin.off, and propertyChange asserts that
 * it runs on the event dispatch thread.
 */
package hr.obradex.ug.ug14p04;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Prozor za obradu poreza i prireza na virman s prikazom napretka.
 */
public class Ug14p04 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	String w_prghelp = "Ug14p04";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	Connection con;
	Connection dbfcon;

	// Podaci iz parametara---
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;
	//---

	JLabel poruka;

	String w_nazpart = "";
	/**
	 * Self-reference so the anonymous listeners can use the frame as a dialog parent and close
	 * target.
	 */
	Ug14p04 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p04");

	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * True from the "records" event until "inserted" or "greska" arrives.
	 */
	boolean working = false;

	/**
	 * Kept as a field so the listeners and propertyChange can disable and re-enable it.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	/**
	 * Konstruktor s argumentima programa.
	 * 
	 * @param progress bean koji izvodi obradu
	 * @param args lista argumenata
	 */
	public Ug14p04(ProgressBean progress, String[] args) {
		super.setTitle("Porezi i prirezi na virman");
		JButton wcancel;
		JButton whelp;
		tf = this;

		progressBean = progress;

		// args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown here.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any start call, so no progress event is missed.
		progressBean.addPropertyChangeListener(this);

		// Podaci iz ini datoteke---
		try {
			// A load failure is only logged, and construction continues to read the options below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ug14p04", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Format datuma
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing the window cancels the bean, including a close dispatched by the Izlaz button.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		wcancel = new JButton(Fun.Convert("Izlaz"));
		whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');

		wobrada.setMnemonic('O');

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// start receives two empty parameters.
				String[] par = { "", "" };
				try {
					progressBar.setValue(0);
					// The button stays disabled after a successful run and is re-enabled only by a
					// failed start here or by a "greska" event.
					wobrada.setEnabled(false);
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// During a run Izlaz only cancels; otherwise it hides the frame and then sends
				// WINDOW_CLOSING, which also reaches the cancel in the window listener.
				if (working) {
					progressBean.cancel();
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tf.setVisible(false);
							tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With the default helpDirectory this gives "N/A/Ug14p04.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The progress bar fills the top with 20 px margins, the message strip sits under it, and
		// Izlaz is centred at the bottom with Prijenos 8 px to its left and Pomoć 8 px to its
		// right. The names must match the keys used in the add calls below.
		String[] constraints = { "progressBar.top=form.top+20", "progressBar.left=form.left+20",
				"progressBar.right=form.right-20", "progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 100));

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 150);
		Fun.center(this);

	}

	public void propertyChange(PropertyChangeEvent evt) {

		Assert.isEDT();

		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) {
			// The vector holds, in order, the Long count, the Double tax and the Double surtax.
			Vector tri = (Vector) evt.getNewValue();

			long ins = ((Long) tri.get(0)).longValue();
			double porez = ((Double) tri.get(1)).doubleValue();
			double prirez = ((Double) tri.get(2)).doubleValue();
			progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			// Both amounts are formatted with zero decimals and trimmed, after the count phrase
			// from Padez.
			poruka.setText(Fun.Convert(
					Padez((int) ins) + " Porez: " + RFormat.RFormat(porez, 0, 16).trim() + " Prirez: " + RFormat.RFormat(prirez, 0, 16).trim()));
			working = false;
		}

		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}

	}

	/**
	 * Vraća poruku o broju obrađenih stavki u odgovarajućem padežu.
	 * 
	 * @param sta broj obrađenih stavki
	 * @return poruka s padežima
	 */
	public String Padez(int sta) {
		String res = "";

		int mod = sta % 10;
		// brojevi koji završavaju na 11-14 uzimaju genitiv množine
		int teen = sta % 100;
		if ((mod == 2 || mod == 3 || mod == 4) && (teen < 12 || teen > 14)) {
			res = "Obra|ene " + sta + " stavke.";
		} else if (mod == 1 && teen != 11) {
			res = "Obra|ena " + sta + " stavka.";
		} else {
			res = "Obra|eno " + sta + " stavaka.";
		}
		return (res);
	}
	/**
	 * Used to start the Ug14p04.
	 */
	public static void main(String[] args) {

		// Installs the evaluator that Spin.off uses for the proxy created below.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Ug14p04 ppf = null;
		try {
			ProgressBean progressBean = new Ug14p04_1(args);
			// The frame gets the Spin proxy, not the bean itself, so its calls go through Spin.
			ppf = new Ug14p04((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Ug14p04", "main", ex);
			ex.printStackTrace();
			// ppf is still null if the constructor threw, so the error dialog then has no parent
			// frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
