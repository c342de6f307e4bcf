// Stand-in for EMF's common UI cell editor, which no registry serves: only createItems, the labels
// of a combo's items.
package org.eclipse.emf.common.ui.celleditor;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;

public class ExtendedComboBoxCellEditor {

	/**
	 * The labels of the list's objects, in the list's order. With sorted, the list itself is first
	 * sorted by label, so that a combo's index still points into it.
	 */
	@SuppressWarnings("unchecked")
	public static String[] createItems(List<?> list, ILabelProvider labelProvider, boolean sorted) {
		if (sorted) {
			Collator collator = Collator.getInstance();
			((List<Object>) list).sort(Comparator.comparing(labelProvider::getText, collator));
		}
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = labelProvider.getText(list.get(i));
		return items;
	}
}
