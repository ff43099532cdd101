package hr.obradex.util.regexp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Named groups, as IraRN_B reads invoice numbers ("brrac/prostor/napl") from a description. */
class PatternTest {

	@Test
	void namedGroupsOfAMatch() {
		Matcher m = Pattern.compile("(?<brrac>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)[-|/](?<napl>\\d+)").matcher("123/PP1/2");
		assertTrue(m.matches());
		Map<String, String> g = m.namedGroups();
		// The map keeps the order in which the groups are written in the pattern.
		assertEquals("{brrac=123, prostor=PP1, napl=2}", g.toString());
		assertEquals("PP1", m.group("prostor"));
		assertEquals(Arrays.asList("123", "PP1", "2"), m.orderedGroups());
		// An unknown name throws instead of giving null.
		assertThrows(IllegalArgumentException.class, () -> m.group("godina"));
	}

	/** Only capturing groups count: not (?:, look-behinds, escaped or bracketed parentheses. */
	@Test
	void groupNamesFollowTheCapturingGroups() {
		Pattern p = Pattern.compile("(a)(?:b)(?<x>c)(?<=c)(?<!q)\\([(](?<y>d)\\Q(?<z>\\E");
		// The unnamed first group takes the place null, so names line up with group numbers.
		assertEquals(Arrays.asList(null, "x", "y"), p.groupNames());
		Matcher m = p.matcher("abc((d(?<z>");
		assertTrue(m.matches());
		assertEquals("{x=c, y=d}", m.namedGroups().toString());
	}
}
