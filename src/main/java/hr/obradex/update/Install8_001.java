/*
 * Reuses the Update001 download window for the Java 8 installation. After the base constructor
 * builds the form, it overwrites the address and file fields from the install8Url and install8File
 * settings, then resets the message and repacks. main wires an Update002 through Spin exactly as
 * Update001.main does.
 */
package hr.obradex.update;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Instalacija JAVA 8 verzije programa: prozor nove verzije (Update001) koji preuzima instalaciju
 * programa za Javu 8 s adrese iz postavke install8Url u datoteku iz postavke install8File.
 */
public class Install8_001 extends Update001 {

	public Install8_001(ProgressBean progress, String[] args) {
		super(progress, args);
		w_prghelp = "Install8_001";
		setTitle("Instalacija JAVA 8 verzije programa");
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// These replace the args[7] and args[8] values the base constructor put in the fields; the
		// address defaults to empty.
		w_adresa.setText(IniXml.opcije.get("install8Url", ""));
		w_datoteka.setText(IniXml.opcije.get("install8File", "./instalacija8.zip"));
		poruka.setForeground(Color.blue.darker());
		poruka.setText(Fun.Convert("Preuzimanje instalacije programa za Javu 8"));
		pack();
		Fun.center(this);
	}

	public static void main(String[] args) {
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Install8_001 ppf = null;
		try {
			ProgressBean progressBean = new Update002(args);
			// The Spin.off proxy makes start run off the Swing event thread while its events still
			// update the window.
			ppf = new Install8_001((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			// ppf is still null if construction failed, so the dialog then has no parent window.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
