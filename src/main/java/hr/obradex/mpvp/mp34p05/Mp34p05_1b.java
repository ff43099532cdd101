/*
 * A Swing form that starts a job through a ProgressBean and shows the bean's property events on a
 * progress bar, the message line and the Obrada button. main wraps Mp34p05_2b with Spin.off so the
 * job's calls run off the event thread, while ListenerSpinOver brings listener events back onto
 * it. Subclasses add their fields before slozi and override parametri to check and extend the
 * parameters. The working flag decides whether Izlaz cancels the job or closes the form.
 */
package hr.obradex.mpvp.mp34p05;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Prihvat Z-obracuna sa svih kasa trgovine: Obrada pokrece Mp34p05_2b izvan Swing dretve (Spin) i
 * prikazuje napredak iz dogadaja koje on salje ("total", "records", "value", "inserted", "greska").
 */
public class Mp34p05_1b extends Mp30Forma implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	protected ProgressBean progressBean;
	protected JProgressBar progressBar = new JProgressBar();
	protected JButton wobrada;
	/**
	 * True from the first "total" or "records" event until "inserted" or "greska" arrives.
	 */
	boolean working = false;

	public Mp34p05_1b(String naslov, String program, String[] args, ProgressBean progress) {
		super(naslov, program, args);
		progressBean = progress;
		// The listener is registered before any start, so no event from the job is lost.
		progressBean.addPropertyChangeListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window always asks the bean to cancel, whether or not a job is
				// running.
				progressBean.cancel();
			}
		});
		progressBar.setStringPainted(true);
	}

	/** Polja forme, tipke i prikaz; podklase prije toga dodaju svoja polja. */
	protected void slozi() {
		polje("Napredak", progressBar);
		wobrada = gumb("Obrada", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri();
				// A null means a subclass rejected the input and has already shown its own
				// message. The button stays enabled.
				if (par == null) return;
				poruka(" ", false);
				progressBar.setValue(0);
				// Re-enabled only by an "inserted" or "greska" event, or here if start throws.
				wobrada.setEnabled(false);
				try {
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					poruka(String.valueOf(ex.getMessage()), true);
					wobrada.setEnabled(true);
				}
			}
		});
		gumb("Izlaz", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job runs, the first click only cancels it and the form stays open.
				if (working)
					progressBean.cancel();
				else
					dispose();
			}
		});
		prikazi();
	}

	/** Parametri obrade: sesija; null kad neki upisani podatak ne valja. */
	protected String[] parametri() {
		// Nine entries. Slots 7 and 8 are left empty for subclasses to fill, as Mp34p06_1b does.
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "", "" };
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Events must arrive on the event thread, which ListenerSpinOver in main arranges.
		Assert.isEDT();
		String ime = evt.getPropertyName();
		Object v = evt.getNewValue();
		if ("total".equals(ime) || "records".equals(ime)) {
			// Both events carry a Long count, which becomes the bar's maximum and marks the job as
			// running.
			progressBar.setMaximum((int) ((Long) v).longValue());
			working = true;
		}
		if ("value".equals(ime)) progressBar.setValue((int) ((Long) v).longValue());
		if ("inserted".equals(ime)) {
			// On completion the bar is filled to its maximum, whatever the last "value" was.
			progressBar.setValue(progressBar.getMaximum());
			poruka("Prihva}eno slogova: " + v, false);
			working = false;
			wobrada.setEnabled(true);
		}
		if ("greska".equals(ime)) {
			poruka(String.valueOf(v), true);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	public static void main(String[] args) {
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			ProgressBean bean = (ProgressBean) Spin.off(new Mp34p05_2b(args));
			new Mp34p05_1b("Prihvat Z-obra~una sa kasa", "Mp34p05_1b", args, bean).slozi();
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(null, ex.getMessage());
		}
	}
}
