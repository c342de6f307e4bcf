// Stand-in for the host program's (org.d2002.mytrain.core) object editor, not rebuilt: the form
// editor whose pages the plug-in factories add with addPage; here each page is made at once in a tab
// of the host's folder, with no workbench site.
package org.d2002.mytrain.core.editors;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class EMFObjectEditor extends FormEditor {

	private final CTabFolder folder;

	private final FormToolkit formToolkit;

	public EMFObjectEditor(CTabFolder folder) {
		this.folder = folder;
		formToolkit = new FormToolkit(folder.getDisplay());
		folder.addDisposeListener(event -> formToolkit.dispose());
	}

	@Override
	protected void addPages() {
	}

	@Override
	public FormToolkit getToolkit() {
		return formToolkit;
	}

	@Override
	public int addPage(IFormPage page) {
		page.initialize(this);
		Composite composite = new Composite(folder, SWT.NONE);
		composite.setLayout(new FillLayout());
		page.createPartControl(composite);
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(page.getTitle());
		item.setControl(composite);
		pages.add(page);
		if (folder.getSelectionIndex() < 0)
			folder.setSelection(item);
		return pages.size() - 1;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		ModelManager.getInstance().getResourceManager().save(monitor, false, true);
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
