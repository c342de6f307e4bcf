package org.d2002.emf.ewidget;

import java.util.ArrayList;
import java.util.List;

import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.emf.ewidget.binder.IEFeatureBindedControl;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A read-only combo bound to an enumerated feature: its items are the enumeration's values, named
 * by the label provider; the item chosen is set on the model, and the model's changes are shown.
 */
public class ECombo extends Composite implements IEFeatureBindedControl<Object> {

	private final Combo combo;

	private final List<Object> values = new ArrayList<Object>();

	private final FeatureBinder<Object> binder;

	public ECombo(Composite parent, int style, EStructuralFeature feature, ILabelProvider labelProvider) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		combo = new Combo(this, style | SWT.READ_ONLY);
		for (EEnumLiteral literal : ((EEnum) feature.getEType()).getELiterals()) {
			values.add(literal.getInstance());
			combo.add(labelProvider.getText(literal.getInstance()));
		}
		binder = new FeatureBinder<Object>(this) {
			@Override
			protected void setWValue(Object value) {
				combo.select(values.indexOf(value));
			}
		};
		binder.setEStructuralFeature(feature);
		combo.addListener(SWT.Selection, event -> {
			if (combo.getSelectionIndex() >= 0)
				binder.setEValue(values.get(combo.getSelectionIndex()), false);
		});
	}

	@Override
	public FeatureBinder<Object> getBinder() {
		return binder;
	}

	public Combo getCombo() {
		return combo;
	}
}
