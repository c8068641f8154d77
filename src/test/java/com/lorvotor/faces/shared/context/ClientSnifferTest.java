/*
 * Checks how ClientSniffer reads user-agent strings: which family (IE, Gecko or Opera) it finds,
 * what version the isX(version) checks accept, and when isUpLevel holds. Each agent passes at its
 * parsed version and fails just above it. A Gecko rv is read as major plus minor in hundredths, so
 * rv:1.9 is 1.09 and not 1.9.
 */
package com.lorvotor.faces.shared.context;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClientSnifferTest {

	@Test
	public void tellsIeAndOperaWithTheirVersions() {
		ClientSniffer ie = new ClientSniffer("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		assertTrue(ie.isIE(6.0) && !ie.isIE(7.0) && !ie.isGecko() && !ie.isOpera() && ie.isUpLevel());
		ClientSniffer opera = new ClientSniffer("Opera/9.80 (Windows NT 6.1; U; en) Presto/2.2.15 Version/10.00");
		// Opera/9.80 is read as 9.8, so the check at 9.9 fails.
		assertTrue(opera.isOpera(9.8) && !opera.isOpera(9.9) && !opera.isIE() && opera.isUpLevel());
	}

	@Test
	public void readsTheGeckoRvWithItsMinorParts() {
		ClientSniffer firefox = new ClientSniffer("Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.20) Gecko/20081217 Firefox/2.0.0.20");
		assertTrue(firefox.isGecko(1.08) && !firefox.isGecko(1.09) && !firefox.isIE() && firefox.isUpLevel());
	}

	@Test
	public void readsAGeckoRvThatRunsToTheEnd() {
		// Here rv:1.9 is the last token, with nothing after it, and it still reads as 1.09.
		ClientSniffer sniffer = new ClientSniffer("Mozilla/5.0 (X11; Linux i686) Gecko/20100101 rv:1.9");
		assertTrue(sniffer.isGecko(1.09) && !sniffer.isGecko(1.1));
	}

	@Test
	public void ieOrOperaMarkerWithNoVersionAfterItIsVersionZero() {
		// A bare MSIE or Opera marker, or Opera Mobi with no number, still names the family but at
		// version 0, and version 0 is not up-level.
		ClientSniffer ie = new ClientSniffer("Mozilla/4.0 (compatible; Windows NT 5.1) MSIE");
		assertTrue(ie.isIE(0) && !ie.isIE(0.01) && !ie.isUpLevel());
		String[] agents = { "Mozilla/4.0 (compatible; Windows NT 5.1) Opera", "Mozilla/5.0 (Linux; Opera Mobi) Presto/2.12" };
		for (int i = 0; i < agents.length; i++) {
			ClientSniffer opera = new ClientSniffer(agents[i]);
			assertTrue(agents[i], opera.isOpera(0) && !opera.isOpera(0.01) && !opera.isUpLevel());
		}
	}

	@Test
	public void readsTheLeadingDigitsOfEachRvPart() {
		ClientSniffer beta = new ClientSniffer("Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9b5) Gecko/2008032620 Firefox/3.0b5");
		// rv:1.9b5 gives 1.09: only the leading digits of each part count, so the b5 suffix is
		// dropped.
		assertTrue(beta.isGecko(1.09) && !beta.isGecko(1.1));
		// This agent carries Trident, IEMobile and like Gecko, yet it reads as Gecko 11.0 from
		// rv:11.0 and not as IE.
		ClientSniffer phone = new ClientSniffer("Mozilla/5.0 (Mobile; Windows Phone 8.1; Android 4.0; ARM; Trident/7.0; Touch; rv:11.0; "
				+ "IEMobile/11.0; NOKIA; Lumia 635) like iPhone OS 7_0_3 Mac OS X AppleWebKit/537 (KHTML, like Gecko) Mobile Safari/537");
		assertTrue(phone.isGecko(11.0) && !phone.isGecko(11.01) && !phone.isIE());
	}

	@Test
	public void emptyOrUnknownAgentIsNoFamily() {
		// A null agent, an empty one and a non-browser tool all give no family and no up-level.
		String[] agents = { null, "", "curl/7.68.0" };
		for (int i = 0; i < agents.length; i++) {
			ClientSniffer sniffer = new ClientSniffer(agents[i]);
			assertFalse(sniffer.isIE() || sniffer.isGecko() || sniffer.isOpera() || sniffer.isUpLevel());
		}
	}

	@Test
	public void likeGeckoWebKitAgentIsGeckoWithNoVersion() {
		// A WebKit agent saying like Gecko counts as Gecko at version 0, so it is not up-level.
		ClientSniffer chrome = new ClientSniffer("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
		assertTrue(chrome.isGecko() && !chrome.isGecko(0.01) && !chrome.isIE() && !chrome.isOpera() && !chrome.isUpLevel());
	}
}
