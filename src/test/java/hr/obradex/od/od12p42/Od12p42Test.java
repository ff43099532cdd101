package hr.obradex.od.od12p42;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Liste radnicima na e-mail: the list of each worker with an address made and sent; a refused send is reported. */
public class Od12p42Test {
	static final int POD = 9677;
	Connection con = db();
	/**
	 * Read when the instance is made, before podaci overrides it, so pocisti can put the previous
	 * value back.
	 */
	String smtp = IniXml.opcije.get("smtpMailSrv", "localhost");

	@BeforeEach
	void podaci() throws Exception {
		// a host that resolves nowhere (RFC 6761), so that the sending fails whether a mail server runs here or not
		IniXml.opcije.put("smtpMailSrv", "smtp.invalid");
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		IniXml.opcije.put("smtpMailSrv", smtp);
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listeNaMail() throws Exception {
		Od12p42.main(args(POD, "Od12p42"));
		Od12p42 f = cekaj(Od12p42.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			// An empty sender is tried first and must be refused with its own message.
			f.w_from.setValue("");
			return null;
		});
		klik(f, "Slanje");
		assertEquals("Unesi e-mail adresu po\u0161iljatelja!", poruka("OK"));
		onEdt(() -> {
			f.w_from.setValue("place@test.example");
			return null;
		});
		klik(f, "Slanje");
		String msg = poruka("OK");
		// With the host unresolvable nothing goes out: the count is 0, and the failed worker is
		// named.
		assertTrue(msg.startsWith("Poslano lista: 0"), msg);
		assertTrue(msg.contains("1 Horvat"), msg);
		// The other worker of OdPodaci's data must not appear in the message at all.
		assertTrue(!msg.contains("Kovac"), msg);
		// The list's PDF stays in pdfDir even though the send failed, and the test deletes it.
		File lista = new File(pdfDir(), "Lista_1_1.pdf");
		String t = pdfTekst(lista);
		// 100840 is 1.008,40 with dots and commas dropped.
		assertTrue(t.replaceAll("[.,]", "").contains("100840"), t);
		assertTrue(t.contains("Redovni rad"), t);
		lista.delete();
	}

}
