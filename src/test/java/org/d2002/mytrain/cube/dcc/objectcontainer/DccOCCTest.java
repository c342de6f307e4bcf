/*
 * Drives the model tree's context menu in the host window to add a folder and then a decoder under
 * "Décodeurs". After each step it counts the model's top-level objects of that type, and it
 * finally expands the node to see both children.
 */
package org.d2002.mytrain.cube.dcc.objectcontainer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The decoders' context menu in the host's model tree: "Ajouter" a folder, then a decoder.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class DccOCCTest {

	@Test
	void addsAFolderAndADecoder() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			RapClient window = host.open();
			String decoders = window.find("D\u00e9codeurs");
			// The tree is the parent of the Décodeurs item; its menu acts on the selected item, so
			// the item is selected first.
			String tree = window.parent(decoders);
			window.select(tree, decoders);
			String menu = window.widgets.get(tree).get("menu").asString();

			window.choose(menu, "Ajouter");
			// Ajouter opens a submenu, found again by its text, where the type to create is
			// chosen.
			window.choose(window.widgets.get(window.find("Ajouter")).get("menu").asString(), "Folder");
			assertEquals(1, count(host, Folder.class));

			window.choose(menu, "Ajouter");
			window.choose(window.widgets.get(window.find("Ajouter")).get("menu").asString(), "Decoder");
			assertEquals(1, count(host, Decoder.class));

			// Both new objects appear under Décodeurs once it is expanded.
			window.expand(decoders);
			assertEquals(2, window.all("parent", decoders).size());
		}
	}

	/**
	 * Counts only the model's top-level objects of the given type.
	 */
	private static long count(DccHostFixture host, Class<? extends EObject> type) {
		return host.model.getContents().stream().filter(type::isInstance).count();
	}
}
