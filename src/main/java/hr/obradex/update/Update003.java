package hr.obradex.update;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;

/**
 * Preuzimanje programa za podr{ku na daljinu (test.tim.Tim001): prozor nove verzije (Update001) s
 * adresom iz postavke timUrl i datotekom koju Tim001 zatim pokre}e (TeamViewer9.exe, na Linuxu
 * TeamViewerQS.tar.gz); preuzima Update003_1.
 */
public class Update003 extends Update001 {

	public Update003(ProgressBean progress, String[] args) {
		super(progress, args);
		w_prghelp = "Update003";
		setTitle(Fun.Convert("Preuzimanje programa za podr{ku"));
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The fallback "\\" applies only when the property is missing.
		String filesep = System.getProperty("file.separator", "\\");
		// The name must equal "Linux" exactly. Every other system, including macOS, gets the .exe
		// name.
		String datoteka = System.getProperty("os.name").equals("Linux") ? "TeamViewerQS.tar.gz" : "TeamViewer9.exe";
		w_adresa.setText(IniXml.opcije.get("timUrl", ""));
		// The path is relative to the working directory, e.g. "./TeamViewerQS.tar.gz" on Linux.
		w_datoteka.setText("." + filesep + datoteka);
		poruka.setForeground(Color.blue.darker());
		poruka.setText(Fun.Convert("Program za podr{ku ne postoji: preuzmite ga."));
		pack();
		Fun.center(this);
	}
}
