// Stand-in for the host program's (org.d2002.mytrain.core) object editor, not rebuilt: the form
// editor whose pages the plug-in factories add with addPage.
package org.d2002.mytrain.core.editors;

import org.eclipse.ui.forms.editor.FormEditor;

public abstract class EMFObjectEditor extends FormEditor {
}
