package org.d2002.emf.ewidget.binder;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;

/**
 * A form page bound to a model object: the bound controls that createFormContent puts in the
 * form's body take the page's model, which may be set before the page is created.
 */
public abstract class EObjectBindedFormPage<M extends EObject> extends FormPage implements IEObjectBindedControl<M> {

	private final ObjectBinder<M> binder = new ObjectBinder<M>(this);

	public EObjectBindedFormPage(String id, String title) {
		super(id, title);
	}

	public EObjectBindedFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	public ObjectBinder<M> getBinder() {
		return binder;
	}

	/** The form's body, once the page is being created. */
	@Override
	public Widget getWidget() {
		IManagedForm form = getManagedForm();
		return form == null ? null : form.getForm().getBody();
	}

	/** After the content is made, hands the page's model to its bound controls. */
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		binder.resetBinding();
	}
}
