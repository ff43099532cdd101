package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp35p04.Mp35p04_17;
import hr.obradex.util.IniXml;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

/** Rekapitulacija prometa (Mp35p04_17): the form's dates. */
public class Mp35p04Test {

	/** With dateFormat dd.MM.yyyy in the settings, a date typed in that pattern is taken. */
	@Test
	public void datumPoPostavci() throws Exception {
		TestUtil.db();
		IniXml.IniXml();
		String stari = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		IniXml.opcije.put("dateFormat", "dd.MM.yyyy");
		try {
			Mp35p04_17 f = TestUtil.pokreni(Mp35p04_17.class, () -> Mp35p04_17.main(TestUtil.args(9354, "Mp35p04_17")));
			TestUtil.upisi(f.w_datumod, "05.03.2026");
			TestUtil.onEdt(() -> {
				f.w_datumod.commitEdit();
				return null;
			});
			assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("05.03.2026"), f.w_datumod.getValue());
		} finally {
			IniXml.opcije.put("dateFormat", stari);
			TestUtil.zatvori();
		}
	}
}
