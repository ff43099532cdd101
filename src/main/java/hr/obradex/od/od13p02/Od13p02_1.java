/*
 * Collects a first and last run of the year and a refund choice, then starts the yearly tax bean
 * Od13p02_2 with them and follows its progress. main builds the bean with placeholder run values,
 * shares the message label with it, wraps it with Spin.off and registers the window as listener.
 * The run button checks the range and calls start with a fresh ten-value array. propertyChange
 * moves the bar, shows an error by its step code, and re-enables the button when the run ends or
 * fails.
 */
package hr.obradex.od.od13p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Window of the yearly tax settlement (menu "Godišnji obračun poreza"): the runs of the year from
 * and to, and whether an overpaid tax is paid back; starts Od13p02_2 off the Swing thread with
 * those as parameters 7, 8 and 9 after the 7 session values.
 */
public class Od13p02_1 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Od13p02_1";
	String helpDirectory = "";
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	/**
	 * Run numbers are typed or picked through the combos; the button reads their text, not their
	 * values.
	 */
	public JFormattedTextField w_brobradod, w_brobraddo;
	public JCheckBox b_vratiti;
	public JLabel poruka;
	public JProgressBar progressBar;
	public final JButton wobrada = new JButton(Fun.Convert("Obrada"));
	Od13p02_1 tf;
	private ProgressBean progressBean;
	/**
	 * True between the first records event and an error or step 013; the exit button ignores
	 * clicks meanwhile.
	 */
	boolean working = false;

	public Od13p02_1(String[] args) {
		super.setTitle(Fun.Convert("Godi{nji obra~un poreza"));
		tf = this;
		// Company and year are trimmed before they go to the combos and into the parameter array.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// One integer pattern shared by both fields; unlike the other forms, the fields are not
		// given a start value.
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		// Combos 25 wide, given the company and the year, each built around its number field.
		Tparmobr_Combo Cbrobradod = new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina);
		Tparmobr_Combo Cbrobraddo = new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina);
		JLabel l_od = new JLabel("Od obrade ");
		JLabel l_do = new JLabel("Do obrade ");
		b_vratiti = new JCheckBox(Fun.Convert("Vratiti prepla}eni porez"));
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
				String od = w_brobradod.getText().trim(), dok = w_brobraddo.getText().trim();
				// Both ends must be non-zero and in order: 1 to 12 passes, while 5 to 3 or 0 to 12
				// is refused with a message and nothing starts.
				if (Fun.Str2Int(od) == 0 || Fun.Str2Int(dok) == 0 || Fun.Str2Int(od) > Fun.Str2Int(dok)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Upi{ite obrade od - do !"));
					return;
				}
				// Seven session values, then first run, last run and "1" or "0" for the refund,
				// the positions the bean reads.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, od, dok,
						b_vratiti.isSelected() ? "1" : "0" };
				progressBar.setValue(0);
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
				// Stays disabled until the bean reports an error or step 013, or start throws.
				wobrada.setEnabled(false);
				try {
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
				if (working) return;
				// Closes later on the Swing thread through a WINDOW_CLOSING event rather than by
				// calling dispose here.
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
		por.setPreferredSize(new Dimension(560, 20));
		// Labels 20 from the left, fields 8 right of the labels and combos 8 right of the fields,
		// rows 14 and 12 apart, then the bar, the message and a centred bottom row of buttons; the
		// names match those given to pane.add.
		String[] constraints = { "l_od.top=form.top+20", "l_od.left=form.left+20", "w_brobradod.vcenter=l_od.vcenter",
				"w_brobradod.left=l_od.right+8", "Cbrobradod.vcenter=l_od.vcenter", "Cbrobradod.left=w_brobradod.right+8",
				"l_do.top=l_od.bottom+14", "l_do.left=l_od.left", "w_brobraddo.vcenter=l_do.vcenter",
				"w_brobraddo.left=w_brobradod.left", "Cbrobraddo.vcenter=l_do.vcenter", "Cbrobraddo.left=Cbrobradod.left",
				"b_vratiti.top=l_do.bottom+12", "b_vratiti.left=w_brobradod.left", "progressBar.top=b_vratiti.bottom+12",
				"progressBar.left=form.left+20", "progressBar.right=form.right-20", "por.top=progressBar.bottom+8",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };
		JPanel pane = new JPanel();
		pane.setLayout(new XmFormLayout(constraints));
		pane.add("l_od", l_od);
		pane.add("w_brobradod", w_brobradod);
		pane.add("Cbrobradod", Cbrobradod);
		pane.add("l_do", l_do);
		pane.add("w_brobraddo", w_brobraddo);
		pane.add("Cbrobraddo", Cbrobraddo);
		pane.add("b_vratiti", b_vratiti);
		pane.add("progressBar", progressBar);
		pane.add("por", por);
		pane.add("wcancel", wcancel);
		pane.add("wobrada", wobrada);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(620, 260);
		Fun.center(this);
	}

	// called on EDT
	public void propertyChange(PropertyChangeEvent evt) {
		// The records and value events must carry a Long, which is cut to int for the bar. An
		// ERROR event shows its step code, e.g. 009ERROR as 009, and re-enables the button. Names
		// other than these and 013 change nothing.
		Assert.isEDT();
		String ev = evt.getPropertyName();
		if ("records".equals(ev)) {
			progressBar.setMaximum((int) ((Long) evt.getNewValue()).longValue());
			working = true;
		} else if ("value".equals(ev)) {
			progressBar.setValue((int) ((Long) evt.getNewValue()).longValue());
		} else if (ev.endsWith("ERROR")) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka u koraku " + ev.substring(0, ev.length() - 5) + " !"));
			working = false;
			wobrada.setEnabled(true);
		} else if ("013".equals(ev)) {
			poruka.setText(Fun.Convert("Godi{nji obra~un poreza zavr{en."));
			progressBar.setValue(progressBar.getMaximum());
			working = false;
			wobrada.setEnabled(true);
		}
	}

	public static void main(String[] args) {
		// Set before Spin.off, so the bean's events reach propertyChange on the Swing thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Od13p02_1 ppf = null;
		try {
			// the calculation reads runs and refund choice at start; "0" until then
			String[] par = { args[0], args[1], args[2], args[3], args[4], args[5], args[6], "0", "0", "0" };
			Od13p02_2 bean = new Od13p02_2(par);
			ppf = new Od13p02_1(args);
			bean.poruka = ppf.poruka;
			// The listener is registered on the proxy before the window shows, so the first click
			// already reports progress.
			ppf.progressBean = (ProgressBean) Spin.off(bean);
			ppf.progressBean.addPropertyChangeListener(ppf);
			ppf.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
