/*
 * Shows a window for one annual leave calculation run and drives it through a ProgressBean that
 * otvori wraps with Spin.off, so start runs away from the Swing thread while that thread keeps
 * painting. The bean reports through property change events: "records" sets the bar's maximum,
 * "value" its position, and any name ending in "ERROR" counts an error and shows a message chosen
 * by its prefix. After start returns, the Obrada handler shows the finished message only if no
 * error arrived during the run. Subclasses pass their own title, help name and finished message
 * through the protected constructor and gotovo.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Window of the annual leave calculation (menu "Obrada godišnjeg odmora"): starts Od17p02_1 off
 * the Swing thread, which writes each worker's leave days (go_tradnik_dani, tradniko.danago) for
 * the year; its steps ("001" the workers read, "002" one worker done, "xxxERROR") move the bar.
 */
public class Od17p02 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Names the help PDF helpDirectory/<w_prghelp>.pdf; subclasses overwrite it after the
	 * constructor.
	 */
	String w_prghelp = "Od17p02";
	String helpDirectory = "";
	String[] args;
	public JLabel poruka;
	public JProgressBar progressBar;
	public final JButton wobrada = new JButton(Fun.Convert("Obrada"));
	MyJFrame tf;
	/**
	 * Holds the Spin proxy, not the bean itself, and must be set by otvori before Obrada is
	 * pressed.
	 */
	ProgressBean progressBean;
	/**
	 * Errors reported in the current run; reset when Obrada is pressed and read after start
	 * returns.
	 */
	int greske = 0;

	public Od17p02(String[] args) {
		this(args, "Obrada godi{njeg odmora");
	}

	protected Od17p02(String[] args, String naslov) {
		super.setTitle(Fun.Convert(naslov));
		tf = this;
		this.args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// args[4] is the year, so args needs at least five entries.
		JLabel l_godina = new JLabel(Fun.Convert("Godina " + args[4].trim()));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wobrada.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				progressBar.setValue(0);
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
				greske = 0;
				// Disabled while the run lasts, so no second start can begin while the Swing
				// thread keeps handling clicks; it is enabled again after both success and
				// failure.
				wobrada.setEnabled(false);
				try {
					// returns when the calculation has ended; the Swing thread goes on meanwhile
					progressBean.start(Od17p02.this.args);
					// propertyChange has raised greske during the run, so a run with any error
					// keeps its red message instead of this one.
					if (greske == 0) {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(gotovo()));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
				wobrada.setEnabled(true);
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden and sent WINDOW_CLOSING later on the Swing thread, so the
				// frame's close handling runs as a normal window event.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						tf.setVisible(false);
						tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// With no helpDirectory option, the path starts with N/A.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(560, 20));
		String[] constraints = { "l_godina.top=form.top+12", "l_godina.hcenter=form.hcenter",
				"progressBar.top=l_godina.bottom+10", "progressBar.left=form.left+20", "progressBar.right=form.right-20",
				"por.top=progressBar.bottom+8", "por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8" };
		JPanel pane = new JPanel();
		pane.setLayout(new XmFormLayout(constraints));
		pane.add("l_godina", l_godina);
		pane.add("progressBar", progressBar);
		pane.add("por", por);
		pane.add("wcancel", wcancel);
		pane.add("wobrada", wobrada);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(600, 170);
		Fun.center(this);
	}

	/** The message of a finished run. */
	protected String gotovo() {
		return "Obrada godi{njeg odmora zavr{ena.";
	}

	// called on EDT
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String ev = evt.getPropertyName();
		if ("records".equals(ev)) {
			// Values arrive as Long and are cast to int; a record count of 120 and a value of 30
			// show the bar at 25%.
			progressBar.setMaximum((int) ((Long) evt.getNewValue()).longValue());
		} else if ("value".equals(ev)) {
			progressBar.setValue((int) ((Long) evt.getNewValue()).longValue());
		} else if (ev.endsWith("ERROR")) {
			greske++;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(ev.startsWith("001") ? "Nema radnika za obradu !"
					: ev.startsWith("002") ? "Gre{ka kod obrade radnika (" + greske + ") !" : "Obrada prekinuta !"));
		}
	}

	/** Shows the window with its calculation proxied off the Swing thread. */
	protected static void otvori(Od17p02 ppf, ProgressBean bean) {
		// Calling start on the proxy that Spin.off returns runs the bean off the Swing thread; the
		// listener is registered through that proxy.
		ppf.progressBean = (ProgressBean) Spin.off(bean);
		ppf.progressBean.addPropertyChangeListener(ppf);
		ppf.setVisible(true);
	}

	public static void main(String[] args) {
		// The evaluator must be set before otvori, so the bean's events reach propertyChange on
		// the Swing thread, as propertyChange asserts.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			Od17p02 ppf = new Od17p02(args);
			Od17p02_1 bean = new Od17p02_1(args);
			// the calculation shows its messages over this window
			bean.tf = ppf;
			bean.poruka = ppf.poruka;
			otvori(ppf, bean);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(null, ex.getMessage());
		}
	}
}
