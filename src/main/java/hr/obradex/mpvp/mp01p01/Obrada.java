package hr.obradex.mpvp.mp01p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.off.ListenerSpinOver;
import spin.Spin;

/**
 * The window of a batch job that a ProgressBean does off the Swing thread (as Mp08p01_14 runs
 * Mp08p01_15): the job's fields above, Obrada to start it with the values parametri() gives, the
 * progress bar and the lines the job reports (records, value, list, inserted or kraj, greska),
 * Izlaz to stop it or close. The retail batch windows (Mp25p13, Mp25p14, Mp25p16, Mp25p19, Mp29p04)
 * are made of it.
 */
public abstract class Obrada extends MyJFrame implements PropertyChangeListener {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String[] p_args;
	protected ProgressBean progressBean;
	public JPanel polja = new JPanel(new GridBagLayout());
	public JTextArea w_opis;
	public JProgressBar progressBar;
	public JLabel poruka;
	public JButton wobrada;
	boolean working = false;
	private int red = 0;

	protected Obrada(String naslov, String prg, String[] args) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prg;
		p_args = args;
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		w_opis = new JTextArea(10, 60);
		w_opis.setEditable(false);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		wobrada = new JButton("Obrada");
		wobrada.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri();
				if (par == null) return;
				poruka.setText(" ");
				w_opis.setText("");
				progressBar.setValue(0);
				wobrada.setEnabled(false);
				try {
					// The bean is made once and reused, so the listener is added only once and
					// later runs do not deliver their events twice.
					if (progressBean == null) {
						// propertyChange asserts that it runs on the EDT, so the bean's events
						// must be delivered back there.
						Spin.setDefaultOffEvaluator(new ListenerSpinOver());
						progressBean = (ProgressBean) Spin.off(posao());
						progressBean.addPropertyChangeListener(Obrada.this);
					}
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					poruka.setForeground(Color.red);
					poruka.setText(String.valueOf(ex.getMessage()));
				}
				// The button is enabled again as soon as start returns, and also after an error.
				wobrada.setEnabled(true);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job is running, Izlaz cancels it instead of closing the window; once the
				// job has ended, Izlaz closes.
				if (working && progressBean != null) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window cancels a running job so that it does not keep going unseen.
				if (working && progressBean != null) progressBean.cancel();
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wobrada);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel sredina = new JPanel(new BorderLayout());
		sredina.add(new JScrollPane(w_opis), BorderLayout.CENTER);
		sredina.add(progressBar, BorderLayout.SOUTH);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(sredina, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(760, 560);
	}

	/** Adds one line of the job's fields: its label and components. */
	protected void red(String naslov, Component... c) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = red++;
		g.anchor = GridBagConstraints.WEST;
		g.insets.top = 2;
		g.insets.left = 6;
		g.gridx = 0;
		polja.add(new JLabel(Fun.Convert(naslov)), g);
		for (int i = 0; i < c.length; i++) {
			g.gridx = i + 1;
			// The last component takes the rest of the row.
			g.gridwidth = i == c.length - 1 ? GridBagConstraints.REMAINDER : 1;
			polja.add(c[i], g);
		}
	}

	/** The session values with room for n values in all (the rest blank). */
	protected String[] par(int n) {
		String[] par = new String[n];
		// The first seven places are the session values from p_args, the rest are blank; for
		// example, par(9) gives the seven values and two "".
		for (int i = 0; i < n; i++)
			par[i] = i < 7 ? p_args[i] : "";
		return par;
	}

	/** The job, made once, on the first Obrada. */
	protected abstract ProgressBean posao() throws Exception;

	/** The values the job starts with, or null (with the message shown) where a field is wrong. */
	protected abstract String[] parametri();

	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String ime = evt.getPropertyName();
		Object v = evt.getNewValue();
		if ("records".equals(ime)) {
			// working becomes true only once the job reports its record count; until then Izlaz
			// closes instead of cancelling.
			progressBar.setMaximum((int) ((Number) v).longValue());
			working = true;
		} else if ("value".equals(ime)) {
			progressBar.setValue((int) ((Number) v).longValue());
		} else if ("list".equals(ime)) {
			w_opis.append(String.valueOf(v));
		} else if ("inserted".equals(ime) || "kraj".equals(ime) || "cancelled".equals(ime)) {
			if (v instanceof Number) progressBar.setValue((int) ((Number) v).longValue());
			// While working, "inserted" only moves the bar; the end message shows for kraj or
			// cancelled, or for "inserted" when no record count came before it.
			if (!"inserted".equals(ime) || !working) {
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Obrada zavr{ena: ") + v);
			}
			if (!"inserted".equals(ime)) working = false;
		} else if ("greska".equals(ime)) {
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(v));
			// An error ends the working state, so the next Izlaz closes the window.
			working = false;
		}
	}
}
