/*
 * Dialog for mailing invoices by number range. It collects invoice from/to, processing from/to and
 * five type checkboxes, packs them into a 21-slot parameter array and hands that to a
 * ProgressBean. main wraps a Vp03p06_1B in Spin.off, and the bean reports back through
 * property-change events. Those events drive the progress bar, the message and the Ok button.
 * working tracks whether a job is running, which decides whether Exit cancels the job or closes
 * the window.
 */
package hr.obradex.mpvp.vp03p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Slanje ra~una od do na mail: raspon brojeva ra~una (ili obrada) i vrste ra~una koje se {alju;
 * posao radi Vp03p06_1B izvan Swing niti (Spin), a ovaj prozor prikazuje napredak i gre{ke.
 * Parametri posla: 0-6 sesija, 7 skladi{te, 8 i 10 ra~uni od-do, 11-12 obrade od-do, 15-19 vrste
 * ra~una 1-5 (1 = {alje se).
 */
public class Vp03p06_1 extends MyJFrame implements PropertyChangeListener {

	public String w_prghelp = "Vp03p06_1";
	ProgressBean progressBean;
	/**
	 * Session args; slots 0-6 are copied into every job's parameters.
	 */
	String[] p_args;
	/**
	 * Set by the "records" event and cleared by "inserted" or "greska".
	 */
	boolean working = false;

	public JTextField w_racod = new JTextField("1", 8);
	public JTextField w_racdo = new JTextField("999999", 8);
	/**
	 * Both processing bounds start at 0.
	 */
	public JTextField w_obrod = new JTextField("0", 8);
	public JTextField w_obrdo = new JTextField("0", 8);
	public JCheckBox[] b_tip = new JCheckBox[5];
	public JProgressBar progressBar = new JProgressBar();
	public JLabel poruka = new JLabel(" ");
	public JButton wobrada = new JButton("Ok");

	public Vp03p06_1(ProgressBean progress, String[] args) {
		super.setTitle(Fun.Convert("Slanje ra~una od do na mail"));
		progressBean = progress;
		p_args = args;
		progressBean.addPropertyChangeListener(this);
		JPanel polja = new JPanel(new GridLayout(9, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("Od ra~una")));
		polja.add(w_racod);
		polja.add(new JLabel(Fun.Convert("Do ra~una")));
		polja.add(w_racdo);
		polja.add(new JLabel(Fun.Convert("Od obrade")));
		polja.add(w_obrod);
		polja.add(new JLabel(Fun.Convert("Do obrade")));
		polja.add(w_obrdo);
		for (int i = 0; i < 5; i++) {
			// Each box starts ticked when tchk flag i+1 of program Vp03p01_6 for company args[0]
			// is 1. IniXml.getConnection is called once for each of the five boxes.
			b_tip[i] = new JCheckBox("", Fun.GetChk(IniXml.getConnection(), args[0], "Vp03p01_6", i + 1) == 1);
			polja.add(new JLabel(Fun.Convert("Vrsta ra~una " + (i + 1))));
			polja.add(b_tip[i]);
		}
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		wobrada.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton("Exit");
		wcancel.setMnemonic(KeyEvent.VK_X);
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 7-20 start as empty strings. Slots 13, 14 and 20 are never filled here.
				String[] par = new String[21];
				for (int i = 0; i < par.length; i++) par[i] = i < 7 ? p_args[i] : "";
				// The job works in the session warehouse, args[2].
				par[7] = p_args[2];
				// Numbers are passed as the text of Str2Int's result, so the job receives integer
				// digits.
				par[8] = "" + Fun.Str2Int(w_racod.getText());
				// "5" marks the numbers as invoice numbers, as in the print programs.
				par[9] = "5";
				par[10] = "" + Fun.Str2Int(w_racdo.getText());
				par[11] = "" + Fun.Str2Int(w_obrod.getText());
				par[12] = "" + Fun.Str2Int(w_obrdo.getText());
				// Slots 15-19 carry "1" or "0" for types 1-5, following the order of the
				// checkboxes.
				for (int i = 0; i < 5; i++) par[15 + i] = b_tip[i].isSelected() ? "1" : "0";
				poruka.setText(" ");
				progressBar.setValue(0);
				// Ok stays disabled until the bean sends "inserted" or "greska", so a second job
				// cannot be started meanwhile.
				wobrada.setEnabled(false);
				progressBean.start(par);
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) progressBean.cancel();
				else dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wobrada);
		p.add(wcancel);
		JPanel sve = new JPanel();
		sve.setLayout(new BoxLayout(sve, BoxLayout.Y_AXIS));
		sve.add(polja);
		sve.add(progressBar);
		sve.add(poruka);
		sve.add(p);
		setContentPane(sve);
		pack();
		Fun.center(this);
	}

	/**
	 * New values for "records", "value" and "inserted" are cast to Long, so the bean must send
	 * Long for those three. "greska" carries any object, shown as text.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String ev = evt.getPropertyName();
		if ("records".equals(ev)) {
			// The maximum is the record count announced at the start of the job.
			progressBar.setMaximum(((Long) evt.getNewValue()).intValue());
			working = true;
		}
		if ("value".equals(ev)) progressBar.setValue(((Long) evt.getNewValue()).intValue());
		if ("inserted".equals(ev)) {
			progressBar.setValue(((Long) evt.getNewValue()).intValue());
			poruka.setForeground(Color.green.darker());
			// The final count is shown in green, and both working and the button are reset.
			poruka.setText(Fun.Convert("Obra|eno ra~una: " + evt.getNewValue()));
			working = false;
			wobrada.setEnabled(true);
		}
		if ("greska".equals(ev)) {
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(evt.getNewValue()));
			working = false;
			wobrada.setEnabled(true);
		}
	}

	public static void main(String[] args) {
		// The default evaluator is set before Spin.off creates the proxy below, so that proxy uses
		// ListenerSpinOver for listener calls.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			// The window receives the Spin proxy, so start and cancel go through Spin rather than
			// calling the bean directly. A failure here is shown in a dialog.
			Vp03p06_1 f = new Vp03p06_1((ProgressBean) Spin.off(new Vp03p06_1B(args)), args);
			f.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(null, ex.getMessage());
		}
	}
}
