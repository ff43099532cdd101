/*
 * Window that starts the calculation of the open run of contracts and follows its progress. main
 * builds the worker Ug13p01_2 and this window, wraps the worker with Spin.off, and registers the
 * window as its listener. Pressing Obrada calls start through that proxy. The worker's events come
 * back to propertyChange, which runs on the EDT. There, "records" and "value" move the progress
 * bar, step names from KORACI update the message, and a name ending in ERROR shows the failed step
 * in red. The working flag, set by "records" and cleared at the last step or on an error, makes
 * the exit button do nothing while the calculation runs.
 */
package hr.obradex.ug.ug13p01;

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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Window of the calculation of the contracts (menu "Obrada ugovora"): shows the open run
 * (tparmobr_ug, statobr = 0) and starts Ug13p01_2 off the Swing thread; the steps it reports
 * ("001" ... "013", an error as "xxxERROR") move the progress bar and the message.
 */
public class Ug13p01_1 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help PDF opened from helpDirectory.
	 */
	String w_prghelp = "Ug13p01_1";
	String helpDirectory = "";
	/**
	 * Menu arguments args[0] to args[6]. Only the company is trimmed, because it is parsed as an
	 * int in otvorenaObrada.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	/**
	 * The full argument array, passed unchanged to the worker's start.
	 */
	String[] args;
	public JLabel poruka;
	public JLabel l_obrada;
	public JProgressBar progressBar;
	/**
	 * Public and final so it can be enabled and disabled from the listeners. It is enabled again
	 * only after an error or a failed start.
	 */
	public final JButton wobrada = new JButton(Fun.Convert("Obrada"));
	Ug13p01_1 tf;
	/**
	 * Set by main to the Spin proxy of the worker. It is null if the window is built any other
	 * way.
	 */
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until step "013" or an error. While it is true, Izlaz is
	 * ignored.
	 */
	boolean working = false;

	/** The messages of the steps, as Ug13p01_2 numbers them. */
	static final HashMap<String, String> KORACI = new HashMap<String, String>();
	static {
		KORACI.put("001", "parametri obrade");
		KORACI.put("003", "izra~un bruto vrijednosti");
		KORACI.put("005", "izra~un minulog rada");
		KORACI.put("006", "izra~un bruto osnovice");
		KORACI.put("007", "izra~un doprinosa");
		KORACI.put("008", "izra~un neto pla}e po satima");
		KORACI.put("009", "izra~un poreza iz neto pla}e");
		KORACI.put("009H", "izra~un kriznog poreza");
		KORACI.put("010", "izra~un ~lanarine");
		KORACI.put("011", "obustave");
		KORACI.put("012", "punjenje RS obrasca");
		KORACI.put("013", "punjenje JOPPD-a");
	}

	/**
	 * Needs at least seven arguments. The run label is read from the database while the window is
	 * built.
	 */
	public Ug13p01_1(String[] args) {
		super.setTitle(Fun.Convert("Obrada ugovora"));
		tf = this;
		this.args = args;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		l_obrada = new JLabel(otvorenaObrada());
		l_obrada.setHorizontalAlignment(JLabel.CENTER);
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
				// The bar and message are reset before each start, and the button is disabled so
				// the calculation cannot be started twice.
				progressBar.setValue(0);
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
				wobrada.setEnabled(false);
				try {
					// The Spin proxy runs start off the EDT. Only an exception thrown by the call
					// itself reaches this catch and re-enables the button.
					progressBean.start(tf.args);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exiting is refused while the calculation runs, because there is no cancel call
				// here.
				if (working) return;
				// The window is hidden and then sent a WINDOW_CLOSING event later on the EDT, so
				// MyJFrame's close handling runs.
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
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// XmFormLayout constraints: the run label at the top, then the bar across the form, then
		// the message, with the three buttons centred at the bottom around Izlaz.
		String[] constraints = { "l_obrada.top=form.top+12", "l_obrada.hcenter=form.hcenter",
				"progressBar.top=l_obrada.bottom+10", "progressBar.left=form.left+20", "progressBar.right=form.right-20",
				"por.top=progressBar.bottom+8", "por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8" };
		JPanel pane = new JPanel();
		pane.setLayout(new XmFormLayout(constraints));
		pane.add("l_obrada", l_obrada);
		pane.add("progressBar", progressBar);
		pane.add("por", por);
		pane.add("wcancel", wcancel);
		pane.add("wobrada", wobrada);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(640, 170);
		Fun.center(this);
	}

	/** "Obrada N - name" of the open run, or the message that there is none. */
	String otvorenaObrada() {
		// Takes the open run (statobr = 0) with the highest brobrad, because it sorts descending
		// and limits to one row.
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps = con.prepareStatement("select brobrad, nazobr from tparmobr_ug where poduzece = ? and statobr = 0 "
					+ " order by brobrad desc limit 1");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = ps.executeQuery();
			String s = rs.next() ? "Obrada " + rs.getInt(1) + " - " + Fun.myGetString(rs, 2).trim()
					: Fun.Convert("Nisu uneseni parametri obrade !");
			rs.close();
			ps.close();
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			// On any database error the label shows a single space, so it keeps its height.
			return " ";
		}
	}

	// called on EDT
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String ev = evt.getPropertyName();
		if ("records".equals(ev)) {
			// The event values are Long and are narrowed to int for JProgressBar.
			progressBar.setMaximum((int) ((Long) evt.getNewValue()).longValue());
			working = true;
		} else if ("value".equals(ev)) {
			progressBar.setValue((int) ((Long) evt.getNewValue()).longValue());
		} else if (ev.endsWith("ERROR")) {
			// Cutting the five letters of "ERROR" gives the step key. For example, "007ERROR"
			// shows "izra~un doprinosa", and an unknown key such as "002ERROR" shows the whole
			// event name.
			String korak = KORACI.get(ev.substring(0, ev.length() - 5));
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka: " + (korak == null ? ev : korak) + " !"));
			working = false;
			wobrada.setEnabled(true);
		} else if (KORACI.containsKey(ev)) {
			// "013" is the last step. It fills the bar and clears working, but leaves Obrada
			// disabled.
			if ("013".equals(ev)) {
				poruka.setText(Fun.Convert("Obrada ugovora zavr{ena."));
				progressBar.setValue(progressBar.getMaximum());
				working = false;
			} else {
				poruka.setText(Fun.Convert("Zavr{en " + KORACI.get(ev)));
			}
		}
	}

	public static void main(String[] args) {
		// The evaluator must be set before Spin.off, so listener calls from the worker thread
		// reach propertyChange on the EDT.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Ug13p01_1 ppf = null;
		try {
			// The worker is built first. If its constructor throws, ppf is still null and the
			// error dialog has no parent.
			Ug13p01_2 bean = new Ug13p01_2(args);
			ppf = new Ug13p01_1(args);
			// the calculation writes its "no parameters" message to this label
			bean.poruka = ppf.poruka;
			ppf.progressBean = (ProgressBean) Spin.off(bean);
			ppf.progressBean.addPropertyChangeListener(ppf);
			ppf.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
